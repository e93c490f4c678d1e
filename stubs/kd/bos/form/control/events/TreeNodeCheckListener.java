// Stand-in for the Cosmic platform's TreeNodeCheckListener (default no-op).
package kd.bos.form.control.events;

public interface TreeNodeCheckListener {
	default void treeNodeCheck(TreeNodeCheckEvent evt) {
	}
}
