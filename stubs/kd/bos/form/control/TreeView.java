// Stand-in for the Cosmic platform's tree view control: records its nodes and checks, keeps listeners for the host to fire.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.events.TreeNodeCheckListener;
import kd.bos.form.control.events.TreeNodeClickListener;

public class TreeView extends Control {
	public final List<TreeNodeClickListener> clickListeners = new ArrayList<>();
	public final List<TreeNodeCheckListener> checkListeners = new ArrayList<>();
	public final List<TreeNode> nodes = new ArrayList<>();
	public final List<TreeNode> checkedNodes = new ArrayList<>();
	public boolean multi;
	private final TreeState treeState = new TreeState();

	public TreeView(String key) {
		super(key);
	}

	public void addTreeNodeClickListener(TreeNodeClickListener listener) {
		clickListeners.add(listener);
	}

	public void addTreeNodeCheckListener(TreeNodeCheckListener listener) {
		checkListeners.add(listener);
	}

	public void setMulti(boolean multi) {
		this.multi = multi;
	}

	public TreeState getTreeState() {
		return treeState;
	}

	public void addNode(TreeNode node) {
		nodes.add(node);
	}

	public void checkNodes(List<TreeNode> nodes) {
		checkedNodes.addAll(nodes);
	}
}
