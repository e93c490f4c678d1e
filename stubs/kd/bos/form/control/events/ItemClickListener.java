// Stand-in for the Cosmic platform's ItemClickListener (default no-op).
package kd.bos.form.control.events;

public interface ItemClickListener {
	default void itemClick(ItemClickEvent evt) {
	}
}
