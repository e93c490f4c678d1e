// Stand-in for the Cosmic platform's tree model of a tree list: the root and the current node.
package kd.bos.list;

import kd.bos.entity.tree.TreeNode;

public interface ITreeModel {
	TreeNode getRoot();

	void setRoot(TreeNode root);

	Object getCurrentNodeId();

	void setCurrentNodeId(Object nodeId);
}
