// Stand-in for the Cosmic platform's tree list plugin base: a node click makes it the current node and reloads the list.
package kd.bos.list.plugin;

import java.util.EventObject;

import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.list.ITreeListView;
import kd.bos.list.ITreeModel;
import kd.bos.list.events.BuildTreeListFilterEvent;

public abstract class StandardTreeListPlugin extends AbstractListPlugin {
	public ITreeListView getTreeListView() {
		return (ITreeListView) getView();
	}

	public ITreeModel getTreeModel() {
		return getTreeListView().getTreeModel();
	}

	public void initializeTree(EventObject e) {
	}

	public void refreshNode(RefreshNodeEvent e) {
	}

	public void treeNodeClick(TreeNodeEvent e) {
		getTreeModel().setCurrentNodeId(e.getNodeId());
		getTreeListView().refresh();
	}

	public void buildTreeListFilter(BuildTreeListFilterEvent e) {
	}
}
