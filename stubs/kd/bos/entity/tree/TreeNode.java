// Stand-in for the Cosmic platform's tree node (a bean: read from JSON).
package kd.bos.entity.tree;

import java.util.List;

public class TreeNode {
	private String id;
	private String parentid;
	private String text;
	private boolean isOpened;
	private Object data;
	private List<TreeNode> children;

	public TreeNode() {
	}

	public TreeNode(String parentid, String id, String text) {
		this.parentid = parentid;
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setParentid(String parentid) {
		this.parentid = parentid;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setIsOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public List<TreeNode> getChildren() {
		return children;
	}

	public void setChildren(List<TreeNode> children) {
		this.children = children;
	}

	/** this node or a descendant with the id, searched down to the given depth */
	public TreeNode getTreeNode(String nodeId, int depth) {
		if (nodeId.equals(id)) {
			return this;
		}
		if (depth <= 0 || children == null) {
			return null;
		}
		for (TreeNode child : children) {
			TreeNode found = child.getTreeNode(nodeId, depth - 1);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
