// Stand-in for the Cosmic platform's tree node click listener (default no-ops).
package kd.bos.form.control.events;

public interface TreeNodeClickListener {
	default void treeNodeClick(TreeNodeEvent evt) {
	}

	default void treeNodeDoubleClick(TreeNodeEvent evt) {
	}
}
