/*
 * Shows a tree of fields in a dialog, lets the user pick one node or check several, and returns
 * the pick to the opening form. The caller passes the tree as JSON, a multi-select flag and, for
 * multi-select, a comma-separated list of node ids to pre-check. Clicks, checks and double-clicks
 * store the current pick as JSON in the page cache under one key. The OK button or a double-click
 * reads that entry and returns it to the parent as a string.
 */
package kd.bos.form.plugin.print;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.control.Control;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.TreeNodeCheckEvent;
import kd.bos.form.control.events.TreeNodeCheckListener;
import kd.bos.form.control.events.TreeNodeClickListener;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.form.plugin.AbstractFormPlugin;

public class Variablefieldf7Plugin extends AbstractFormPlugin implements TreeNodeClickListener, TreeNodeCheckListener {

	/**
	 * Custom parameter keys read from the show parameter: the tree JSON, the multi-select flag,
	 * and the ids to pre-check.
	 */
	private static final String CustParamKey_TreeNodes = "treenodes";
	private static final String CustParamKey_IsMulti = "ismulti";
	private static final String CustParamKey_SelectedNodeIds = "nodeids";

	private static final String Key_btnOK = "btnok";
	private static final String Key_btnCancel = "btncancel";
	private static final String Key_TreeView = "tv_fields";

	/**
	 * Page cache key holding the current pick as JSON: a single node map after a click or
	 * double-click, a list of node maps after a check.
	 */
	private static final String CacheKey_SelectedNodes = "nodes";

	@Override
	public void initialize() {
		super.initialize();
		addClickListeners(new String[] { Key_btnOK, Key_btnCancel });
		TreeView tv = getView().getControl(Key_TreeView);
		tv.addTreeNodeClickListener(this);
		tv.addTreeNodeCheckListener(this);

		// The mode is fixed here from the show parameter; fillTreeNodes sets the same flag again
		// after the nodes are added.
		if (isMultiSelected()) {
			tv.setMulti(true);
		} else {
			tv.setMulti(false);
		}
	}

	@Override
	public void afterBindData(EventObject e) {
		super.afterBindData(e);
		// The tree arrives as JSON of one root TreeNode; blank or missing JSON gets a placeholder
		// root instead.
		String json = getView().getFormShowParameter().getCustomParam(CustParamKey_TreeNodes);

		fillTreeNodes(json);
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control ctlSource = (Control) evt.getSource();
		if (Key_btnOK.equalsIgnoreCase(ctlSource.getKey())) {
			btnOk();
		} else if (Key_btnCancel.equalsIgnoreCase(ctlSource.getKey())) {
			getView().close();
		}
	}

	@Override
	public void treeNodeClick(TreeNodeEvent e) {

		// In multi mode the pick comes only from check events, so a plain click must not overwrite
		// the checked list.
		if (isMultiSelected()) {
			return;
		}

		TreeView treeView = (TreeView) e.getSource();

		Map<String, Object> focusNode = treeView.getTreeState().getFocusNode();
		getPageCache().put(CacheKey_SelectedNodes, SerializationUtils.toJsonString(focusNode));
	}

	@Override
	public void treeNodeCheck(TreeNodeCheckEvent e) {

		TreeView treeView = (TreeView) e.getSource();

		// The whole checked list replaces the cached pick on every check or uncheck, so the cache
		// follows the tree after each change.
		List<Map<String, Object>> checkedNodes = treeView.getTreeState().getCheckedNodes();

		getPageCache().put(CacheKey_SelectedNodes, SerializationUtils.toJsonString(checkedNodes));
	}

	/**
	 * 双击节点，把当前焦点节点返回给父页面
	 */
	@Override
	public void treeNodeDoubleClick(TreeNodeEvent e) {

		TreeView treeView = (TreeView) e.getSource();
		Map<String, Object> focusNode = treeView.getTreeState().getFocusNode();

		// The pick is cached first because btnOk reads it from the page cache; in multi mode this
		// single node map replaces any checked list.
		getPageCache().put(CacheKey_SelectedNodes, SerializationUtils.toJsonString(focusNode));
		btnOk();
	}

	private void btnOk() {
		String selectNodes = getPageCache().get(CacheKey_SelectedNodes);

		// Multi mode returns the cached string as is, with no check for an empty pick or for
		// parent nodes.
		if (isMultiSelected()) {
			getView().returnDataToParent(selectNodes);
			getView().close();
			return;
		}
		// Single mode needs a pick: if no node has been clicked yet, the cache entry is blank.
		if (StringUtils.isBlank(selectNodes)) {
			String msg = ResManager.loadKDString("请选择映射字段", "Variablefieldf7Plugin_0",
					"bos-noteprint", new Object[0]);
			getView().showMessage(msg);
			return;
		} else {
			Map<String, Object> focusNode = (Map<String, Object>) SerializationUtils.fromJsonString(selectNodes,
					Map.class);

			// Only leaf nodes may be returned; a node whose isParent value prints as true is
			// refused and the dialog stays open.
			if ("true".equals(focusNode.get("isParent").toString())) {
				String msg = ResManager.loadKDString("请勿选择父节点", "Variablefieldf7Plugin_1",
						"bos-noteprint", new Object[0]);
				getView().showMessage(msg);
				return;
			}
		}

		getView().returnDataToParent(selectNodes);
		getView().close();
	}

	private boolean isMultiSelected() {
		String isMulti = getView().getFormShowParameter().getCustomParam(CustParamKey_IsMulti);

		// Only the exact string true enables multi mode; a missing parameter or TRUE gives false.
		if ("true".equals(isMulti)) {
			return true;
		}
		return false;
	}

	private void fillTreeNodes(String strJson) {

		//没有预设树节点机构
		if (StringUtils.isBlank(strJson)) {
			// Placeholder root with id 0, an empty parent id and a localized title, so the tree is
			// not empty; nothing else is loaded.
			TreeNode root = new TreeNode("", "0", ResManager.loadKDString("单据字段列表", "QuerySelectFieldList_0",
					"bos-designer-plugin", new Object[0]));
			TreeView tree = getView().getControl(Key_TreeView);
			tree.addNode(root);
			return;
		}

		TreeNode rootNode = SerializationUtils.fromJsonString(strJson, TreeNode.class);
		TreeView tree = getView().getControl(Key_TreeView);
		tree.addNode(rootNode);

		if (isMultiSelected()) {
			tree.setMulti(true);

			String cacheNodeIds = getView().getFormShowParameter().getCustomParam(CustParamKey_SelectedNodeIds);

			// Pre-checking applies only in multi mode; for ids a,b each id is looked up under the
			// root, and ids that are not found are skipped.
			if (StringUtils.isNotBlank(cacheNodeIds)) {
				String arr[] = StringUtils.split(cacheNodeIds, ",");

				List<TreeNode> selectedNodes = new ArrayList<TreeNode>();

				for (String nodeId : arr) {
					TreeNode node = rootNode.getTreeNode(nodeId, 5);

					if (node != null) {
						selectedNodes.add(node);
					}
				}

				// Pre-checked nodes are not written to the page cache here; the cache fills only
				// on the next check event.
				if (selectedNodes.size() > 0) {
					tree.checkNodes(selectedNodes);
				}
			}
		}
	}
}
