// Stand-in for the Cosmic platform's RowClickEventListener (default no-op).
package kd.bos.form.control.events;

public interface RowClickEventListener {
	default void entryRowClick(RowClickEvent evt) {
	}
}
