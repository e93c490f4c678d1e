// Stand-in for the Cosmic platform's tree list view: its tree model; refresh reloads the list.
package kd.bos.list;

public interface ITreeListView {
	ITreeModel getTreeModel();

	void refresh();
}
