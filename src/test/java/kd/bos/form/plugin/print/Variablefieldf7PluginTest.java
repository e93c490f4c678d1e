/*
 * Tests Variablefieldf7Plugin, a field picker whose tree comes as JSON in the treenodes param,
 * with ismulti "true" switching to checkbox selection. open adds the shared tv_fields tree before
 * opening the view. Tests then set focus or checked state on the tree, fire its listeners and
 * click btnok, which either adds a notice and stays open or returns JSON and closes.
 */
package kd.bos.form.plugin.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.TreeView;
import kd.bos.form.control.events.TreeNodeCheckEvent;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.mvc.form.FormView;

public class Variablefieldf7PluginTest {
	/**
	 * JUnit 4 creates a new test instance per test method, so each test gets its own tree.
	 */
	private final TreeView tree = new TreeView("tv_fields");

	private FormView open(String treeJson) {
		return open(treeJson, "false");
	}

	private FormView open(String treeJson, String isMulti) {
		FormShowParameter p = new FormShowParameter();
		p.setCustomParam("treenodes", treeJson);
		p.setCustomParam("ismulti", isMulti);
		FormView view = new FormView(p, new Variablefieldf7Plugin());
		view.addControl(tree);
		view.open();
		return view;
	}

	/**
	 * The focus map, with isParent as a string, is set before the click listeners run, so the
	 * plugin sees this node as focused for the later btnok.
	 */
	private void clickNode(String id, boolean isParent) {
		tree.getTreeState().setFocusNode(Map.of("id", id, "isParent", String.valueOf(isParent)));
		tree.clickListeners.forEach(l -> l.treeNodeClick(new TreeNodeEvent(tree, id)));
	}

	@Test
	public void returnsTheChosenFieldAndRefusesAParent() {
		TreeNode root = new TreeNode("", "head", "Head");
		root.setChildren(List.of(new TreeNode("head", "billno", "Bill No")));
		FormView view = open(SerializationUtils.toJsonString(root));
		// getTreeNode with depth 5 finds billno, showing the JSON was rebuilt with head's
		// children.
		assertEquals("billno", tree.nodes.get(0).getTreeNode("billno", 5).getId());

		clickNode("head", true);
		view.click("btnok");
		assertEquals("[message: 请勿选择父节点]", view.notices.toString());
		assertFalse(view.closed);

		clickNode("billno", false);
		view.click("btnok");
		assertEquals("billno", SerializationUtils.fromJsonString((String) view.returnedData, Map.class).get("id"));
		assertTrue(view.closed);
	}

	@Test
	public void multiSelectReturnsTheCheckedFields() {
		TreeNode root = new TreeNode("", "head", "Head");
		root.setChildren(List.of(new TreeNode("head", "billno", "Bill No"), new TreeNode("head", "date", "Date")));
		FormView view = open(SerializationUtils.toJsonString(root), "true");
		// Checked nodes are filled in before the check event fires, so the plugin reads both ids
		// when notified.
		tree.getTreeState().getCheckedNodes().addAll(List.of(Map.of("id", "billno"), Map.of("id", "date")));
		tree.checkListeners.forEach(l -> l.treeNodeCheck(new TreeNodeCheckEvent(tree)));
		view.click("btnok");
		assertEquals(2, SerializationUtils.fromJsonString((String) view.returnedData, List.class).size());
		assertTrue(view.closed);
	}

	@Test
	public void withoutNodesShowsAnEmptyListAndAsksForAField() {
		// With no treenodes, the tree still gets one node, with id "0", and btnok asks for a field
		// instead of returning data.
		FormView view = open(null);
		assertEquals("0", tree.nodes.get(0).getId());
		view.click("btnok");
		assertEquals("[message: 请选择映射字段]", view.notices.toString());
		assertFalse(view.closed);
	}
}
