// Stand-in for the Cosmic platform's tree node check event.
package kd.bos.form.control.events;

import java.util.EventObject;

public class TreeNodeCheckEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public TreeNodeCheckEvent(Object source) {
		super(source);
	}
}
