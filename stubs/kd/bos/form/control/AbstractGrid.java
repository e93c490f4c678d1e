// Stand-in for the Cosmic platform's grid control base.
package kd.bos.form.control;

public class AbstractGrid extends Control {
	private final EntryState entryState = new EntryState();

	public AbstractGrid(String key) {
		super(key);
	}

	public EntryState getEntryState() {
		return entryState;
	}
}
