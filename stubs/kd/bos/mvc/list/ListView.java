// Stand-in for the Cosmic platform's (tree) list view of an entity, with the host's part: it loads the rows through
// the plugins' filter events (buildTreeListFilter for the current node, setFilter, packageData per row), runs the
// list operations refresh / enable / disable between before- and afterDoOperation, and records like FormView.
package kd.bos.mvc.list;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.bill.BillShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.tree.TreeNode;
import kd.bos.form.FormConfig;
import kd.bos.form.FormShowParameter;
import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.list.BillList;
import kd.bos.list.IListView;
import kd.bos.list.ITreeListView;
import kd.bos.list.ITreeModel;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.plugin.AbstractListPlugin;
import kd.bos.list.plugin.StandardTreeListPlugin;
import kd.bos.mvc.form.FormView;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;

public class ListView extends FormView implements ITreeListView, IListView {
	/** the rows of the last load */
	public List<DynamicObject> rows = new ArrayList<>();
	private final String billFormId;
	private final ListSelectedRowCollection selectedRows = new ListSelectedRowCollection();
	private TreeNode root;
	private Object currentNodeId;
	private final ITreeModel treeModel = new ITreeModel() {
		public TreeNode getRoot() {
			return root;
		}

		public void setRoot(TreeNode node) {
			root = node;
		}

		public Object getCurrentNodeId() {
			return currentNodeId;
		}

		public void setCurrentNodeId(Object nodeId) {
			currentNodeId = nodeId;
		}
	};

	public ListView(String billFormId, FormShowParameter parameter, AbstractFormPlugin... plugins) {
		super(parameter, plugins);
		this.billFormId = billFormId;
		addControl(new BillList("billlistap"));
		addPlugins(FormConfig.load(billFormId).getPluginClasses(true));
	}

	/** opens the list: initialize, registerListener, initializeTree, afterBindData, then loads the rows */
	@Override
	public void open() {
		fire(AbstractFormPlugin::initialize);
		fire(p -> p.registerListener(new EventObject(this)));
		fire(p -> {
			if (p instanceof StandardTreeListPlugin) {
				((StandardTreeListPlugin) p).initializeTree(new EventObject(this));
			}
		});
		fire(p -> p.afterBindData(new EventObject(this)));
		refresh();
	}

	public void clickNode(String nodeId) {
		fire(p -> {
			if (p instanceof StandardTreeListPlugin) {
				((StandardTreeListPlugin) p).treeNodeClick(new TreeNodeEvent(this, nodeId));
			}
		});
	}

	public List<TreeNode> expandNode(String nodeId) {
		RefreshNodeEvent e = new RefreshNodeEvent(this, nodeId);
		fire(p -> {
			if (p instanceof StandardTreeListPlugin) {
				((StandardTreeListPlugin) p).refreshNode(e);
			}
		});
		return e.getChildNodes();
	}

	public void select(Object... pks) {
		selectedRows.clear();
		for (Object pk : pks) {
			selectedRows.add(new ListSelectedRow(pk));
		}
	}

	/** a click on the row's hyperlink: unless a plugin cancels, the bill opens (beforeShowBill first) */
	public void hyperLinkClick(Object pk) {
		HyperLinkClickArgs args = new HyperLinkClickArgs(new BillListHyperLinkClickEvent(this, new ListSelectedRow(pk)));
		fire(p -> ((AbstractListPlugin) p).billListHyperLinkClick(args));
		if (!args.isCancel()) {
			BillShowParameter bill = new BillShowParameter();
			bill.setFormId(billFormId);
			bill.setCustomParam("pkId", pk);
			fire(p -> ((AbstractListPlugin) p).beforeShowBill(new BeforeShowBillFormEvent(this, bill)));
			showForm(bill);
		}
	}

	@Override
	public void refresh() {
		List<QFilter> filters = new ArrayList<>();
		if (currentNodeId != null) {
			BuildTreeListFilterEvent e = new BuildTreeListFilterEvent(this, currentNodeId);
			fire(p -> {
				if (p instanceof StandardTreeListPlugin) {
					((StandardTreeListPlugin) p).buildTreeListFilter(e);
				}
			});
			filters.addAll(e.getQFilters());
		}
		SetFilterEvent setFilter = new SetFilterEvent(this);
		fire(p -> ((AbstractListPlugin) p).setFilter(setFilter));
		filters.addAll(setFilter.getCustomQFilters());
		List<DynamicObject> loaded = new ArrayList<>();
		for (DynamicObject row : ORM.load(billFormId, filters.toArray(new QFilter[0]), setFilter.getOrderBy())) {
			PackageDataEvent e = new PackageDataEvent(this, row);
			fire(p -> ((AbstractListPlugin) p).packageData(e));
			loaded.add(e.getRowData());
		}
		rows = loaded;
	}

	@Override
	public void invokeOperation(String operateKey) {
		super.invokeOperation(operateKey);
		if ("refresh".equals(operateKey)) {
			refresh();
		} else if ("enable".equals(operateKey) || "disable".equals(operateKey)) {
			AbstractOperate operate = new AbstractOperate(operateKey);
			fire(p -> p.beforeDoOperation(new BeforeDoOperationEventArgs(operate)));
			OperationResult result = new OperationResult();
			// Enable and disable here only write fenable by SQL for each selected key and always
			// report success, with no validation and no operation plugins; the Cosmic platform
			// runs them as operations through its operation service, whose validators can refuse
			// rows.
			for (Object pk : selectedRows.getPrimaryKeyValues()) {
				DB.execute(DBRoute.basedata, "update " + ORM.table(billFormId) + " set fenable=? where fid=?",
						new Object[] { "enable".equals(operateKey) ? "1" : "0", pk });
				result.getSuccessPkIds().add(pk);
			}
			result.setSuccess(true);
			fire(p -> p.afterDoOperation(new AfterDoOperationEventArgs(operate, operateKey, result)));
			refresh();
		}
	}

	public ListSelectedRowCollection getSelectedRows() {
		return selectedRows;
	}

	public String getBillFormId() {
		return billFormId;
	}

	public String getEntityTypeId() {
		return billFormId;
	}

	/** a list runs the operations of its bill's form */
	@Override
	protected String getOperationFormId() {
		return billFormId;
	}

	public ITreeModel getTreeModel() {
		return treeModel;
	}
}
