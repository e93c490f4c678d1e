/*
 * Backs a tree-plus-list page for managing print templates. The tree holds clouds and their apps,
 * taken from the runtime subsystem tree. Clicking a node narrows the list to the forms under it,
 * and toolbar items create, copy, delete, import, export and toggle the default flag of templates.
 * Node ids get a cloud_ or app_ prefix so that later handlers can tell node kinds apart. Most
 * actions check a permission item and a registered developer (ISV) first, then open modal forms
 * whose close callbacks refresh the list. Completed changes are recorded through createLogInfo and
 * LogServiceHelper.
 */
package kd.bos.form.plugin.print;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.bill.BillShowParameter;
import kd.bos.cache.CacheFactory;
import kd.bos.context.RequestContext;
import kd.bos.data.BusinessDataWriter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.exception.OrmException;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.OrmUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlParameter;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.entity.EntityObjectReader;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PackageDataEvent;
import kd.bos.entity.devportal.AppFunctionPacketElement;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.tree.TreeNode;
import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.ShowType;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.form.control.events.RefreshNodeEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.control.events.TreeNodeEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.BillListHyperLinkClickEvent;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.HyperLinkClickArgs;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.events.SetFilterEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.isv.ISVService;
import kd.bos.list.BillList;
import kd.bos.list.events.BeforeShowBillFormEvent;
import kd.bos.list.events.BuildTreeListFilterEvent;
import kd.bos.list.plugin.StandardTreeListPlugin;
import kd.bos.log.api.AppLogInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.dao.MetaCacheUtils;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.devportal.AppMetadata;
import kd.bos.metadata.domainmodel.DomainModelType;
import kd.bos.metadata.form.DesignFormMeta;
import kd.bos.metadata.form.DesignFormMetaL;
import kd.bos.metadata.form.PrintMetadata;
import kd.bos.mvc.list.ListView;
import kd.bos.orm.query.QFilter;
import kd.bos.print.api.utils.ConfigConstUtil;
import kd.bos.print.business.utils.OldPrintTemplateUtil;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.devportal.AppMetaServiceHelper;
import kd.bos.servicehelper.devportal.BizAppServiceHelp;
import kd.bos.servicehelper.log.LogServiceHelper;
import kd.bos.servicehelper.operation.DeleteServiceHelper;
import kd.bos.servicehelper.permission.PermissionServiceHelper;
import kd.bos.svc.util.print.PrintFileUtil;

/**
 * Handles toolbar item clicks and list events on top of the standard tree-list behaviour. Apart
 * from the localized error message it keeps no instance state. The selected node lives in the tree
 * model, and the page cache also receives it on tree clicks.
 */
public class ManagePrintInfoListEdit extends StandardTreeListPlugin implements RowClickEventListener, ItemClickListener {

    /**
     * Written to only while cleaning up the export work folders in exportPageSource.
     */
    private static final Log log = LogFactory.getLog(ManagePrintInfoListEdit.class);
    /**
     * Prepended to app node ids in getCloudNodes, so app id 123 becomes node id app_123. The
     * import and export items recover the raw id as the text after the first underscore.
     */
    private static final String PREFIX_APP = "app_";
    /**
     * Prepended to cloud node ids, so cloud id 88 becomes cloud_88. buildTreeListFilter takes the
     * text after the first underscore to get 88 back.
     */
    private static final String PREFIX_CLOUD = "cloud_";
    /**
     * These three button keys are hidden in initialize and switched on or off together by
     * setBarItemEnable.
     */
    private static final String BTN_NEW = "btnnew";
    private static final String BTN_EDIT = "btnedit";
    private static final String BTN_DELETE = "btndel";
    /**
     * Table updated by raw SQL in updateInfo through its fisdefault, fbillformid and fid columns.
     */
    private static final String TABLENAME ="t_bas_printtplinfo";
    /**
     * Permission item ids checked by newCheckPagePermission against the bas_manageprinttpl entity:
     * add here, then edit and delete below.
     */
    public static final String ADDNEW_PERMID = "47156aff000000ac";
    public static final String EDIT_PERMID = "4715a0df000000ac";
    public static final String DELETE_PERMID = "4715e1f1000000ac";
    private static final String BOS_FORM_BUSINESS = "bos-form-business";
    private static final String MODELTYPE = "modeltype";
    private static final String BILLFORMID = "billformid";
    private static final String BILLLISTAP = "billlistap";
    private static final String BAS_MANAGEPRINTTPL = "bas_manageprinttpl";
    private static final String PRINTTPLID_ID = "printtplid_id";
    private static final String BOS_DEVPORTAL_UNITRELFORM = "bos_devportal_unitrelform";
    private static final String BIZAPP = "bizapp";
	private static final String NUMBER = "number";
	private static final String BIZUNITID = "bizunitid";
	private static final String BIZAPPID = "bizappid";
	/**
	 * Root of the per-request export work folders built in exportPageSource.
	 */
	private static final String USER_HOME = PrintFileUtil.normalize(System.getProperty("user.home"));
	private static final String  DOWNLOADPATH ="KINGDEEDOWNLOAD";
    /**
     * Toolbar keys for setting and clearing the default flag. updateInfo also compares against
     * them to choose which SQL to run.
     */
    public static final String TBLSETDEFAULT = "tblsetdefault";
    public static final String TBLSETUNDEFAULT ="tblsetundefault";
	/**
	 * Shown when a list row exists but its printtplid reference can no longer be loaded.
	 */
	private String errDataMsg = ResManager.loadKDString("当前模版数据不存在，可能是历史脏数据导致，请检查确认后删除当前记录或重建模版。", "ManagePrintInfoListEdit_7", "bos-noteprint");

    public void afterCreateNewData(EventObject e) {
    }

    @Override
    public void initialize() {
        super.initialize();
        // The three button keys are always hidden. When the old print feature is closed, the new,
        // copy, import and export items are hidden as well, and itemClick also returns early for
        // those keys.
        this.getView().setVisible(Boolean.FALSE,BTN_NEW, BTN_EDIT, BTN_DELETE);
        if(ConfigConstUtil.isOldPrintClose()){
            this.getView().setVisible(Boolean.FALSE,"tblnew", "tblcopy","tblimport","tblexport");
        }
    }

    /**
     * The tree is built once, when the tree is initialized; refreshNode later reads children from
     * this cached model.
     */
    public void initializeTree(EventObject e) {
        initTree();
    }

    /**
     * 过滤条件设置
     */
    @Override
    public void setFilter(SetFilterEvent e) {
        super.setFilter(e);
        // 设置过滤条件
        e.addCustomQFilter(new QFilter("type", "!=", "B"));
        //按照id升序排列
        e.setOrderBy("id");
    }

    @Override
    public void packageData(PackageDataEvent e) {
        super.packageData(e);
        //处理元数据丢失，printtplid_id字段有数据，但是printtplid里没有数据的情况
        DynamicObject rowData = e.getRowData();
        DynamicObject printtpObj = rowData.getDynamicObject("printtplid");
        // When the printtplid reference is null but printtplid_id still holds a value, a stub
        // object is built with both id and number set to that raw id. The row then shows the id
        // instead of an empty cell, which lets the user find and delete the row.
        if(printtpObj == null) {
            // The stub must use the reference property's own complex type so that the list can
            // bind its id and number fields.
            BasedataProp basedataProp = (BasedataProp) rowData.getDynamicObjectType().getProperty("printtplid");
            DynamicObject dynamicObject = new DynamicObject(basedataProp.getDynamicComplexPropertyType());
            Object printtplid = rowData.get(PRINTTPLID_ID);
            dynamicObject.set("id", printtplid);
            dynamicObject.set(NUMBER, printtplid);
            rowData.set("printtplid",dynamicObject);
            e.setRowData(rowData);
        }
    }

    /**
     * 初始化树信息
     */
    private void initTree() {
        // The root id is "root"; isTopNodeId compares the current node against it to decide that
        // no filter applies.
        TreeNode root = new TreeNode();
        root.setText(ResManager.loadKDString("全部", "TreeListModel_0", "bos-noteprint"));
        root.setId("root");
        root.setParentid("");
        root.setIsOpened(true);

        List<TreeNode> cloudNodes = getCloudNodes();

        root.setChildren(cloudNodes);

        getTreeModel().setRoot(root);
        getTreeModel().setCurrentNodeId(root.getId());
        // With isSetAll true, all three buttons are disabled while the root is current.
        setBarItemEnable(false, true);
    }

    private List<TreeNode> getCloudNodes() {
        // Returns a root whose children are the clouds, each with its apps as children. A null
        // root or null child list gives an empty result.
        TreeNode root = (TreeNode) BizAppServiceHelp.getRuntimeSubsysTree(null, null, null, "app");
        List<TreeNode> clouds = null;
        if (root != null) {
            clouds = root.getChildren();
        }
        if (clouds == null) {
            return new ArrayList(0);
        }
        // An explicit Iterator is used so that clouds can be removed while the list is being
        // walked.
        Iterator<TreeNode> cloudIterator = clouds.iterator();
        while (cloudIterator.hasNext()) {
            TreeNode cloud = cloudIterator.next();
            String cloudNodeId = PREFIX_CLOUD + cloud.getId();
            // The ids are rewritten in place on the nodes returned by the helper. Cloud 88 becomes
            // cloud_88, and its apps point at that new id through setParentid.
            cloud.setId(cloudNodeId);
            cloud.setData("cloud");
            List<TreeNode> apps = cloud.getChildren();
            // A cloud whose child list is null is dropped from the tree. A cloud with an empty
            // child list is kept.
            if (apps == null) {
                cloudIterator.remove();
                continue;
            }
            Iterator<TreeNode> appIterator = apps.iterator();
            while (appIterator.hasNext()) {
                TreeNode app = appIterator.next();
                String appNodeId = PREFIX_APP + app.getId();
                app.setId(appNodeId);
                app.setParentid(cloudNodeId);
                app.setData("app");
            }
        }
        return clouds;
    }

    /**
     * Looks up the node in the tree built by initTree. An unknown id gives a new empty list. For
     * other nodes the stored child list is returned as is, which may be null. An app node with an
     * empty child list gets the immutable empty list.
     */
    private List<TreeNode> getChildNodes(String parentId) {
        TreeNode root = getTreeModel().getRoot();

        TreeNode parent = root.getTreeNode(parentId, 20);

        if (parent == null) {
            return new ArrayList<>();
        }

        if (!parentId.startsWith(PREFIX_APP)) {
            return parent.getChildren();
        }

        if ((parent.getChildren() != null) && (parent.getChildren().isEmpty())) {
            return Collections.emptyList();
        }

        return parent.getChildren();
    }

    /**
     * 设置按钮的可用状态
     *
     * @param enable   按钮是否可用
     * @param isSetAll 是否全部设置
     */
    private void setBarItemEnable(boolean enable, boolean isSetAll) {
        // 设置按钮的可用状态
        if (isSetAll) {
            this.getView().setEnable(Boolean.valueOf(enable), new String[]{BTN_NEW, BTN_EDIT, BTN_DELETE});
        } else {
            this.getView().setEnable(Boolean.valueOf(enable), new String[]{BTN_NEW});
            this.getView().setEnable(Boolean.valueOf(!enable), new String[]{BTN_EDIT, BTN_DELETE});
        }
    }

    /**
     * 刷新树节点
     *
     * @param e -
     */
    public void refreshNode(RefreshNodeEvent e) {
        // Children come from the cached tree model and are not reloaded from the subsystem
        // service.
        String nodeId = e.getNodeId().toString();

        List<TreeNode> childNodes = getChildNodes(nodeId);

        e.setChildNodes(childNodes);
    }

    @Override
    public void treeNodeClick(TreeNodeEvent treenodeevent) {
        String nodeId = treenodeevent.getNodeId().toString();
        // The clicked id is stored in the page cache under "nodeId" before the default click
        // handling runs.
        getPageCache().put("nodeId", nodeId);
        super.treeNodeClick(treenodeevent);
    }

    /**
     * The filter depends on the node kind. The root adds a null filter, so every row shows. A
     * cloud_ or app_ node restricts billformid to the entity numbers of that cloud or app. Any
     * other id is treated as a form id. The event is then cancelled, so the list uses only what is
     * added here.
     */
    public void buildTreeListFilter(BuildTreeListFilterEvent e) {
        // 获取树节点的值
        String nodeId = e.getNodeId().toString();

        QFilter filter = null;

        if (!isTopNodeId(nodeId)) {
            if (nodeId.startsWith(PREFIX_CLOUD)) {
                // substringAfter cuts at the first underscore, so "cloud_88" gives "88".
                String cloudId = StringUtils.substringAfter(nodeId, "_");
				filter = new QFilter("billformid", "in", EntityObjectReader.loadEntityNumbersInCloud(cloudId, new QFilter[0]));
            } else if (nodeId.startsWith(PREFIX_APP)) {
                String appId = StringUtils.substringAfter(nodeId, "_");
				filter = new QFilter("billformid", "in", EntityObjectReader.loadEntityNumbersInApp(appId, new QFilter[0]));
            } else {
                // A node without a prefix is compared directly with the template's form id.
                filter = new QFilter("billformid", "=", nodeId);
            }
        }
        e.addQFilter(filter);
        e.setCancel(true);
    }

    private boolean isTopNodeId(String currNodeId) {
        return currNodeId.equals(getTreeModel().getRoot().getId());
    }


    /**
     * Requires the query permission item and a registered developer, then opens the form designer
     * for the clicked template instead of the default detail form.
     */
    public void billListHyperLinkClick(HyperLinkClickArgs evt) {
		boolean isHasPermisson = newCheckPagePermission("47150e89000000ac");
		if (!isHasPermisson) {
			throw new KDBizException(ResManager.loadKDString("没有查询权限，请添加权限后再试。", "ManagePrintInfoListEdit_1", "bos-noteprint"));
		}
        String currentIsv = ISVService.getISVInfo().getId();

        if (StringUtils.isBlank(currentIsv)) {
            String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
            throw new KDBizException(errorMsg);
        }

        ListSelectedRow listSelectedRow = ((BillListHyperLinkClickEvent) evt.getHyperLinkClickEvent()).getCurrentRow();
        Long pkid = (Long) listSelectedRow.getPrimaryKeyValue();
        Map<Object, DynamicObject> cacheObjs = BusinessDataServiceHelper.loadFromCache(new Object[]{pkid}, BAS_MANAGEPRINTTPL);
        DynamicObject infoObj = cacheObjs.get(pkid);
        // When the row is missing from the cache, the method returns before cancelling, so the
        // default hyperlink handling still runs.
        if (infoObj == null){
            return;
        }
        // Cancels the default hyperlink action; from here on this method decides what opens.
        evt.setCancel(true);

        String tplId = infoObj.getString(PRINTTPLID_ID);
        Object printtplid = infoObj.get("printtplid");
        // A missing reference means the template metadata is gone, so only the error message is
        // shown.
        if(printtplid == null){
            this.getView().showMessage(errDataMsg);
            return;
        }
        gotoPageDesinger(this.getView(),tplId,"bos_devportal_bizpagelist");
    }

    /**
     * 打开单据界面前触发该事件
     *
     */
    @Override
    public void beforeShowBill(BeforeShowBillFormEvent e) {
        // When the current node is a form node, that is neither the root nor a cloud or app node,
        // its id is passed as billformid and tree_parent_id is cleared. A bill opened from there
        // is then tied to that form.
        super.beforeShowBill(e);
        BillShowParameter param = e.getParameter();
        String currentNodeId = getTreeModel().getCurrentNodeId().toString();
        String rootId = getTreeModel().getRoot().getId();
        // The prefixes are checked with contains rather than startsWith, so an id holding either
        // prefix anywhere counts as a cloud or app node.
        if (!(currentNodeId.contains(PREFIX_CLOUD) || currentNodeId.contains(PREFIX_APP)) && !rootId.equals(currentNodeId)) {
            param.setCustomParam("tree_parent_id", null);
            param.setCustomParam(BILLFORMID, currentNodeId);
        }
    }


    /**
     * Routes toolbar items. Each branch checks its own permission item, and most also check for a
     * registered developer before acting.
     */
    public void itemClick(ItemClickEvent evt) {
        String itemKey = evt.getItemKey();
        // Read once per click; the new, copy, import and export branches do nothing when the old
        // print feature is closed.
        boolean closed = ConfigConstUtil.isOldPrintClose();
        if ("tblnew".equals(itemKey)) {
            if (closed) {
                return;
            }
			boolean isHasPermisson = newCheckPagePermission(ADDNEW_PERMID);
			if (!isHasPermisson) {
				throw new KDBizException(ResManager.loadKDString("没有新建权限，请添加权限后再试。", "ManagePrintInfoListEdit_12", "bos-noteprint"));
			}

            String currentIsv = ISVService.getISVInfo().getId();

            if (StringUtils.isBlank(currentIsv)) {
                String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
                throw new KDBizException(errorMsg);
            }

            createPrintTemplate();

        } else if ("tbldel".equals(itemKey)) {
			boolean isHasPermisson = newCheckPagePermission(DELETE_PERMID);
			if (!isHasPermisson) {
				throw new KDBizException(ResManager.loadKDString("没有删除权限，请添加权限后再试。", "ManagePrintInfoListEdit_13", "bos-noteprint"));
			}
            deleteInfo();

        }else if ("tblcopy".equals(itemKey)) {
            if (closed) {
                return;
            }
			boolean isHasPermisson = newCheckPagePermission(ADDNEW_PERMID);
			if (!isHasPermisson) {
				throw new KDBizException(ResManager.loadKDString("没有新建权限，请添加权限后再试。", "ManagePrintInfoListEdit_12", "bos-noteprint"));
			}
			copyPrintTemplate();

        }else if (TBLSETDEFAULT.equals(itemKey)) {
            // The description is already localized here and is passed again with its resource id;
            // setTblDefaultState shows it only for disabled templates.
            setTblDefaultState(itemKey, ResManager.loadKDString("当前模板为禁用状态，无法设置为默认模板", "ManagePrintInfoListEdit_0", "bos-noteprint"), "ManagePrintInfoListEdit_0");

        }else if (TBLSETUNDEFAULT.equals(itemKey)) {
            setTblDefaultState(itemKey, ResManager.loadKDString("当前模板为禁用状态，无法撤销默认模板", "ManagePrintInfoListEdit_2", "bos-noteprint"), "ManagePrintInfoListEdit_2");

        }else if ("tblimport".equals(itemKey)){
            if (closed) {
                return;
            }
			String currentNodeId = getTreeModel().getCurrentNodeId().toString();
			// Import needs an app node, because the app id is cut from the node id below.
			if (!currentNodeId.contains(PREFIX_APP)) {
				this.getView().showMessage(ResManager.loadKDString("请先选择应用节点", "ManagePrintInfoListEdit_3", "bos-noteprint"));
				return;
			}
            
            String currentIsv = ISVService.getISVInfo().getId();

            if (StringUtils.isBlank(currentIsv)) {
                String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
                throw new KDBizException(errorMsg);
            }
            
            // The app id is the text after the first underscore, for example "app_123" gives
            // "123".
            String appId = currentNodeId.substring(currentNodeId.indexOf('_')+1, currentNodeId.length());
            AppMetadata appMeta = AppMetaServiceHelper.loadAppMetadataFromCacheById(appId, false);
            AppFunctionPacketElement appFunctionPacketElement = null;
            // When the app metadata is not found, nothing happens and no message is shown.
            if (appMeta != null){
                 // The first function packet of the app is used as the target unit of the import
                 // form.
                 appFunctionPacketElement = appMeta.getAppFunctionPackets().get(0) ;
                 importPage(appId,appFunctionPacketElement.getId());
            }
        }else if ("tblexport".equals(itemKey)){
            if (closed) {
                return;
            }
			String currentNodeId = getTreeModel().getCurrentNodeId().toString();
			if (!currentNodeId.contains(PREFIX_APP)) {
				this.getView().showMessage(ResManager.loadKDString("请先选择应用节点", "ManagePrintInfoListEdit_3", "bos-noteprint"));
				return;
			}
			// Export also works per app, and its app number names the zip file.
			String appId = currentNodeId.substring(currentNodeId.indexOf('_')+1, currentNodeId.length());
			exportSource(appId);
        }
    }

    /**
     * Needs the edit permission and exactly one selected row. No selection returns silently, and
     * more than one row shows a tip. The template must load, have its reference and be enabled; a
     * disabled one gets the given description as an error. A row already in the requested state
     * gets a tip. Otherwise the flag is written, the list is refreshed and the change is logged.
     */
    private void setTblDefaultState(String itemKey, String description, String resourceID) {
        //权限校验
        boolean isHasPermisson = newCheckPagePermission(EDIT_PERMID);
        if (!isHasPermisson) {
            throw new KDBizException(ResManager.loadKDString("没有编辑权限，请添加权限后再试。", "ManagePrintInfoListEdit_14", "bos-noteprint"));
        }

        BillList billList = this.getView().getControl(BILLLISTAP);

        ListSelectedRowCollection selectedRows = billList.getSelectedRows();

        if (selectedRows.isEmpty()) {
            return;
        }
        if (selectedRows.size() > 1) {
            this.getView().showTipNotification(ResManager.loadKDString("请选中一行。", "ManagePrintInfoListEdit_15", "bos-noteprint"));
            return;
        }

        String currentIsv = ISVService.getISVInfo().getId();

        if (StringUtils.isBlank(currentIsv)) {
            String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
            throw new KDBizException(errorMsg);
        }
        ListSelectedRow listSelectedRow = selectedRows.get(0);
        Long pkid = (Long) listSelectedRow.getPrimaryKeyValue();
        Map<Object, DynamicObject> cacheObjs = BusinessDataServiceHelper.loadFromCache(new Object[]{pkid}, BAS_MANAGEPRINTTPL);
        DynamicObject infoObj = cacheObjs.get(pkid);
        if (infoObj == null){
            return;
        }

        Object printtplid = infoObj.get("printtplid");
        if(printtplid == null){
            this.getView().showMessage(errDataMsg);
            return;
        }
        String formId = infoObj.getString("billformId_id");

        // Enable and default state are read fresh with queries rather than taken from the cached
        // row.
        if (getTplEnable(pkid)) {
            boolean isdefault = getIsdefault(pkid);
            if (isdefault && TBLSETDEFAULT.equals(itemKey)) {
                this.getView().showTipNotification(ResManager.loadKDString("已经为默认模板状态。", "ManagePrintInfoListEdit_16", "bos-noteprint"));
                return;
            }
            if (!isdefault && TBLSETUNDEFAULT.equals(itemKey)) {
                this.getView().showTipNotification(ResManager.loadKDString("已经为非默认模板状态。", "ManagePrintInfoListEdit_17", "bos-noteprint"));
                return;
            }
            updateInfo(pkid, formId, itemKey);
            this.getTreeListView().refresh();
            //打日志
            AppLogInfo appLogInfo = createLogInfo();
            // Safe to dereference here because the null printtplid case returned earlier.
            Object number = infoObj.getDynamicObject("printtplid").get("number");
            if (TBLSETDEFAULT.equals(itemKey)) {
                this.getView().showSuccessNotification(ResManager.loadKDString("设为默认模板成功。", "ManagePrintInfoListEdit_18", "bos-noteprint"));
                appLogInfo.setOpName(ResManager.loadKDString("设为默认模板", "ManagePrintInfoListEdit_19", "bos-noteprint"));
                appLogInfo.setOpDescription(String.format(ResManager.loadKDString("编号%s，设为默认模板成功", "ManagePrintInfoListEdit_20", "bos-noteprint"), number));
                LogServiceHelper.addLog(appLogInfo);
            } else {
                this.getView().showSuccessNotification(ResManager.loadKDString("撤销默认模板成功。", "ManagePrintInfoListEdit_21", "bos-noteprint"));
                appLogInfo.setOpName(ResManager.loadKDString("撤销默认模板", "ManagePrintInfoListEdit_22", "bos-noteprint"));
                appLogInfo.setOpDescription(String.format(ResManager.loadKDString("编号%s，撤销默认模板成功", "ManagePrintInfoListEdit_23", "bos-noteprint"), number));
                LogServiceHelper.addLog(appLogInfo);
            }
        } else {
            this.getView().showErrorNotification(ResManager.loadKDString(description, resourceID, "bos-noteprint"));
        }

    }

    /**
     * Queries the enable column of one list row. Only the string "1" means enabled; any other
     * value gives false.
     */
    public boolean getTplEnable(Long pkid) {
        boolean enable = false;
        // 根据id生成过滤条件
        QFilter[] qFilters = new QFilter[]{new QFilter("id", "=", pkid)};
        DynamicObject pageRelInfo = QueryServiceHelper.queryOne(BAS_MANAGEPRINTTPL, "enable", qFilters);
        String tplenable = (String) pageRelInfo.get("enable");
        if (tplenable.equals("1")){
            enable = true;
        }
        return enable;
    }

    /**
     * Queries the isdefault column of one list row and unboxes it to a primitive.
     */
    public boolean getIsdefault(Long pkid) {
        boolean isdefault = false;
        // 根据id生成过滤条件
        QFilter[] qFilters = new QFilter[]{new QFilter("id", "=", pkid)};
        DynamicObject pageRelInfo = QueryServiceHelper.queryOne(BAS_MANAGEPRINTTPL, "isdefault", qFilters);
        Boolean tblsetdefault = (Boolean) pageRelInfo.get("isdefault");
        if (tblsetdefault) {
            isdefault = true;
        }
        return isdefault;
    }

    /**
     * A copy refreshes only when the copy form returned data, and an import always refreshes. Any
     * other action with returned data, which is how the create-template form closes, is read as a
     * map with success, formid and message keys. Success refreshes the list and opens the designer
     * for the new form.
     */
    public void closedCallBack(ClosedCallBackEvent e) {
        if ("copyprinttemplate".equals(e.getActionId())) {
            if (e.getReturnData() != null) {
				this.getTreeListView().refresh();
            }
        } else if ("importpagecallback".equals(e.getActionId())) {
			this.getTreeListView().refresh();
        } else if (e.getReturnData() != null) {
            Map<String, Object> returnData = (Map<String, Object>) e.getReturnData();
			// Only a success value whose text is exactly "true" counts as success.
			if ("true".equals(returnData.get("success").toString())) {
				String formId = returnData.get("formid").toString();
				this.getTreeListView().refresh();
				gotoPageDesinger(this.getView(), formId, "bos_devportal_bizpagelist");
			} else {
                if(returnData.get("message") != null){
                    this.getView().showErrorNotification(returnData.get("message").toString());
                }else {
                    this.getView().showErrorNotification(ResManager.loadKDString("页面创建失败！", "ManagePrintInfoListEdit_24", "bos-noteprint"));
                }
            }
        }
    }

    /**
     * Finds the app that owns the form through the unit-relation entity and shows an error when
     * there is none. It then opens the form designer in a new window with the page id, number, app
     * id, model type and current domain model version.
     */
    public static void gotoPageDesinger(IFormView view, String id, String pageNumber) {
        QFilter qFormId = new QFilter("form", "=", id);
        DynamicObject pageRelInfo = QueryServiceHelper.queryOne(BOS_DEVPORTAL_UNITRELFORM, "bizapp,bizunit", new QFilter[]{qFormId});
        // A null query result, meaning no relation row, counts as blank here.
        if (StringUtils.isBlank(pageRelInfo)){
			view.showErrorNotification(ResManager.loadKDString("页面创建失败，应用和应用单元之间没有关联！", "ManagePrintInfoListEdit_25", "bos-noteprint"));
            return;
        }
        String appId = pageRelInfo.getString(BIZAPP);
        DynamicObject pageInfo = OldPrintTemplateUtil.loadSingleFromCache(id);

        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("ide_formdesigner");
        parameter.setCustomParam("id", id);
        parameter.setCustomParam("number", pageInfo.get("number"));
        parameter.setCustomParam(BIZAPPID, appId);
        parameter.setClientParam(MODELTYPE, pageInfo.get(MODELTYPE));
        parameter.setClientParam("modelver", DomainModelType.getVersion());
        parameter.getOpenStyle().setShowType(ShowType.NewWindow);
        view.showForm(parameter);
    }

    /**
     * Converts the numeric check result: only 1 gives true.
     */
    public static boolean checkPagePermission(String permissionItemId) {
        long userId = Long.parseLong(RequestContext.get().getUserId());
        int flag = PermissionServiceHelper.checkFunctionPermission(userId, 0L, BAS_MANAGEPRINTTPL, permissionItemId);
        boolean isHasPermission = flag==1?true:false;
        return isHasPermission;
    }

	/**
	 * Used by every handler in this class. It asks for the specific permission item on
	 * bas_manageprinttpl for the current user, with no organization passed.
	 */
	private static boolean newCheckPagePermission(String permissionItemId) {
		long userId = RequestContext.get().getCurrUserId();
		return PermissionServiceHelper.hasSpecificPerm(userId,null, BAS_MANAGEPRINTTPL, permissionItemId);
    }

    /**
     * Opens the modal new-template form with an empty app, unit and entity and with the current
     * node id. Its close callback id matches no explicit branch, so closedCallBack treats it
     * through the general returned-map branch.
     */
    private void createPrintTemplate() {
        String currentNodeId = this.getTreeModel().getCurrentNodeId().toString();
        Map<String, Object> map = new HashMap();
        map.put(MODELTYPE, "PrintModel");
        map.put("bizappid", "");
        map.put("bizunitid", "");
        map.put("name", null);
        map.put(NUMBER, null);
        map.put("bizentity", "");
        map.put("isprinttemplate", "true");
        map.put("currentNodeId", currentNodeId);

        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_devp_newprinttpl");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParams(map);
        CloseCallBack callBack = new CloseCallBack(this, "createprinttemplate");
        parameter.setCloseCallBack(callBack);
		parameter.setCaption(ResManager.loadKDString("创建打印模板页面 ", "ManagePrintInfoListEdit_26", "bos-noteprint"));
        this.getView().showForm(parameter);
    }

    /**
     * Needs exactly one selected row, with none and with several giving different tips, and a
     * registered developer. It loads the row, then opens the copy form with the source template id
     * as bizentity, its number and the unit and app that own it.
     */
    private void copyPrintTemplate() {
        BillList billList = this.getView().getControl(BILLLISTAP);

        ListSelectedRowCollection selectedRows = billList.getSelectedRows();

        if (selectedRows.isEmpty()) {
			this.getView().showTipNotification(ResManager.loadKDString("请选择需要复制的模板。", "ManagePrintInfoListEdit_27", "bos-noteprint"));
            return;
        }

        if (selectedRows.size() != 1) {
			this.getView().showTipNotification(ResManager.loadKDString("请选中一行。", "ManagePrintInfoListEdit_15", "bos-noteprint"));
            return;
        }

        String currentIsv = ISVService.getISVInfo().getId();

        if (StringUtils.isBlank(currentIsv)){
            String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
            throw new KDBizException(errorMsg);
        }
        ListSelectedRow listSelectedRow = selectedRows.get(0);
        Long pkid = (Long)listSelectedRow.getPrimaryKeyValue();
        DynamicObject obj = BusinessDataServiceHelper.loadSingleFromCache(pkid, BAS_MANAGEPRINTTPL);
        if (obj == null){
            return;
        }

        Object printtplid = obj.get("printtplid");
        if(printtplid == null){
            this.getView().showMessage(errDataMsg);
            return;
        }

        String tplId = obj.getString(PRINTTPLID_ID);
        // Both lookups return an empty string when no unit-relation row exists for the template.
        String bizUnitId = getUnitId(tplId);
        String bizAppId = getAppId(tplId);

        // The number is read through the dotted path into the referenced template object.
        String number = (String)obj.get("printtplid.number");
        Map<String, Object> map = new HashMap();
        map.put(MODELTYPE, "PrintModel");
        map.put(BIZUNITID, bizUnitId);
        map.put(BIZAPPID, bizAppId);
        map.put("bizentity", tplId);
        map.put(NUMBER, number);
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_devp_copyprinttpl");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParams(map);
        CloseCallBack callBack = new CloseCallBack(this, "copyprinttemplate");
        parameter.setCloseCallBack(callBack);
        this.getView().showForm(parameter);
    }

    /**
     * Returns the bizunit of the unit-relation row whose form equals fromId, or "" when there is
     * none.
     */
    private String getUnitId(String fromId) {
        String unitId = "";
        QFilter qFormId = new QFilter("form", "=", fromId);
        DynamicObject pageRelInfo = QueryServiceHelper.queryOne(BOS_DEVPORTAL_UNITRELFORM, "bizunit", new QFilter[]{qFormId});
        if (!StringUtils.isBlank(pageRelInfo)) {
            unitId = pageRelInfo.getString("bizunit");
        }
        return unitId;
    }

    /**
     * Same lookup as getUnitId, but returns the bizapp column.
     */
    private String getAppId(String fromId) {
        String appId = "";
        QFilter qFormId = new QFilter("form", "=", fromId);
        DynamicObject pageRelInfo = QueryServiceHelper.queryOne(BOS_DEVPORTAL_UNITRELFORM, "bizapp", new QFilter[]{qFormId});
        if (!StringUtils.isBlank(pageRelInfo)) {
            appId = pageRelInfo.getString("bizapp");
        }
        return appId;
    }


    /**
     * Setting the default writes '1' to the chosen row, then '0' to every other row with the same
     * form id. The chosen row is left as the only default of that form. Clearing writes '0' to the
     * chosen row only, and the second statement is not run.
     */
    private void updateInfo(Long id,String billFormId, String itemKey) {
        String UPDATEOTHER_SQL = "update %s set  fisdefault = ? where fbillformid = ? and fid <> ?";
        String UPDATE_SQL = "update %s set  fisdefault = ? where fid = ?";
        String sql = String.format(UPDATE_SQL, TABLENAME);
        String fisdefaultSelf = "1";
        String fisdefaultOtrher = "0";
        SqlParameter[] params = new SqlParameter[2];
        if(TBLSETUNDEFAULT.equals(itemKey)){
            fisdefaultSelf = "0";
            fisdefaultOtrher = "0";
        }
        params[0] = new SqlParameter("fisdefault", Types.CHAR, fisdefaultSelf);
        params[1] = new SqlParameter("fid", Types.BIGINT, id);

        String sql1 = String.format(UPDATEOTHER_SQL, TABLENAME);
        SqlParameter[] otherParams = new SqlParameter[3];
        otherParams[0] = new SqlParameter("fisdefault", Types.CHAR,fisdefaultOtrher);
        otherParams[1] = new SqlParameter("fbillformid", Types.VARCHAR,billFormId);
        otherParams[2] = new SqlParameter("fid", Types.BIGINT, id);
        try {
            // Both updates run under one transaction handle, which try-with-resources closes on
            // exit.
            try (TXHandle h = TX.required()) {
                DB.execute(DBRoute.basedata, sql, params);
                if (TBLSETDEFAULT.equals(itemKey)) {
                DB.execute(DBRoute.basedata, sql1, otherParams);
				}
            }
        } catch (KDException ex) {
            // Framework and ORM exceptions pass through unchanged; any other exception is wrapped
            // as a KDException with the SQL error code and its message.
            throw ex;
        } catch (OrmException ex) {
            throw ex;
        } catch (Exception ex) {
			throw new KDException(ex, BosErrorCode.sQL, new Object[] {String.format("Error:%s.", ex.getMessage())});
        }
    }

    /**
     * Only validates the selection and the developer registration. The actual deletion happens in
     * confirmCallBack once the user confirms the box with the id delete_comfirm.
     */
    private void deleteInfo() {
        BillList billList = this.getView().getControl(BILLLISTAP);

        ListSelectedRowCollection selectedRows = billList.getSelectedRows();

        if (selectedRows == null || selectedRows.isEmpty()) {
			this.getView().showTipNotification(ResManager.loadKDString("请选择需要删除的模板", "ManagePrintInfoListEdit_28", "bos-noteprint"));
            return;
        }

        String currentIsv = ISVService.getISVInfo().getId();

        if (StringUtils.isBlank(currentIsv)) {
            String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
            throw new KDBizException(errorMsg);
        }
        this.getView().showConfirm(ResManager.loadKDString("删除当前模板，将无法恢复，确认要删除当前模板吗？", "ManagePrintInfoListEdit_29", "bos-noteprint"), MessageBoxOptions.OKCancel, new ConfirmCallBackListener("delete_comfirm", this));
    }

    @Override
    public void confirmCallBack(MessageBoxClosedEvent event) {

        super.confirmCallBack(event);
        String callBackId = event.getCallBackId();
        if (callBackId.equals("delete_comfirm")) {
            if (event.getResult().equals(MessageBoxResult.Yes)) {
				// This second check reads the developer name instead of the id, because the name
				// also appears in the blocked-template message.
				String isvName = ISVService.getISVInfo().getName();
				if(isvName == null){
                    this.getView().showErrorNotification(ResManager.loadKDString("删除失败！当前数据中心未注册开发商，请用超级用户登录并注册开发商！", "ManagePrintInfoListEdit_4", "bos-noteprint"));
					return;
				}
                // The selection is read from the list view that raised the event, not from the
                // bill list control.
                ListView listview = (ListView) event.getSource();
                ListSelectedRowCollection selectedRows = listview.getSelectedRows();
                Map<String, List<String>> allTplIds = getPrintTplId(selectedRows);
                List<String> canDelTplNumbers = new ArrayList<>(10);
                Object[] canDelTplIds = allTplIds.get("canDelTplIds").toArray();
                Object[] notDelTplIds = allTplIds.get("notDelTplIds").toArray();

                // Numbers are looked up before deleting, because the metadata rows they come from
                // are removed below.
                for (Object id : canDelTplIds) {
					String number = MetadataDao.getNumberById((String) id);
					canDelTplNumbers.add(number);
				}

				QFilter[] qFilters = new QFilter[]{new QFilter("printtplid", "in", canDelTplIds)};

                // successCount is the number of list rows removed. showDelInfo uses it to compute
                // the totals it shows.
                int successCount = DeleteServiceHelper.delete(BAS_MANAGEPRINTTPL, qFilters);
                BusinessDataWriter.delete(OrmUtils.getDataEntityType(DesignFormMeta.class), canDelTplIds);
                BusinessDataWriter.delete(OrmUtils.getDataEntityType(DesignFormMetaL.class), canDelTplIds);
                if(notDelTplIds.length > 0){
                    showDelInfo(successCount,notDelTplIds);
                }else {
					this.getView().showSuccessNotification(ResManager.loadKDString("删除成功。", "ManagePrintInfoListEdit_30", "bos-noteprint"));
                }
				StringBuilder descBuilder = new StringBuilder();
				for (String tplNumber : canDelTplNumbers) {
					// Each deleted number is removed from the distributed metadata cache and added
					// to the log text followed by a full-width comma.
					MetaCacheUtils.removeDistributeCache(new String[]{tplNumber});
					descBuilder.append(tplNumber).append("，");
				}
				this.getView().invokeOperation("refresh");
                //记录日志
                AppLogInfo appLogInfo = createLogInfo();
				appLogInfo.setOpName(ResManager.loadKDString("删除", "ManagePrintInfoListEdit_31", "bos-noteprint"));
				// The description is the localized number label, then the numbers each followed by
				// a comma, then the success text.
				appLogInfo.setOpDescription(descBuilder.insert(0, ResManager.loadKDString("编号", "ManagePrintInfoListEdit_32", "bos-noteprint"))
						.append(ResManager.loadKDString("删除成功。", "ManagePrintInfoListEdit_30", "bos-noteprint")).toString());
                LogServiceHelper.addLog(appLogInfo);
            }
        }

    }

    /**
     * Several blocked templates open a modal result form with totals, and a single one shows a
     * notification. For example, 3 deleted rows and 2 blocked ids give total 5, success 3, failed
     * 2.
     */
    public void showDelInfo(int successCount, Object[] notDelTplIds){
        String isvName = ISVService.getISVInfo().getName();
        if(notDelTplIds.length>1){
            FormShowParameter parameters = new FormShowParameter();
            parameters.getOpenStyle().setShowType(ShowType.Modal);
            parameters.setFormId("bos_operationresult");
            parameters.setShowTitle(false);

            int allCount = successCount + notDelTplIds.length;
			String title = String.format(ResManager.loadKDString("共%1$s张单据，删除成功%2$s张，失败%3$s张", "ManagePrintInfoListEdit_8", "bos-noteprint"),
					allCount, successCount, (allCount - successCount));
			parameters.setCustomParam("title", title);
			StringBuilder buf = new StringBuilder();
			String msg = String.format(ResManager.loadKDString("不属于当前开发商%s的模板无法删除。", "ManagePrintInfoListEdit_33", "bos-noteprint"), isvName);
			buf.append(msg);
            parameters.setCustomParam("errorMsg", buf.toString().trim());
            this.getView().showForm(parameters);
        }else {
			this.getView().showErrorNotification(String.format(ResManager.loadKDString("不属于当前开发商%s的模板无法删除。", "ManagePrintInfoListEdit_33", "bos-noteprint"), isvName));
        }
    }

    /**
     * For each selected row it loads the list row and skips rows missing from the cache. A
     * template with metadata is deletable when the current developer id equals a fixed developer
     * id or matches the metadata's developer, ignoring case; otherwise it is blocked. Metadata
     * that exists but cannot be read puts the id in neither list. A template whose metadata is
     * gone is deletable, so orphan rows can be removed.
     */
    public Map<String, List<String>> getPrintTplId (ListSelectedRowCollection selectedRows) {
        Map<String, List<String>> allTplIds = new HashMap<>();
        List<String> canDelTplIds = new ArrayList<>();
        List<String> notDelTplIds = new ArrayList<>();
        for (ListSelectedRow listSelectedRow : selectedRows) {
            Long pkid = (Long) listSelectedRow.getPrimaryKeyValue();
            Map<Object, DynamicObject> cacheObjs = BusinessDataServiceHelper.loadFromCache(new Object[]{pkid}, BAS_MANAGEPRINTTPL);
            DynamicObject infoObj = cacheObjs.get(pkid);
            if (infoObj == null){
                continue;
            }
            String tplId = infoObj.getString(PRINTTPLID_ID);
            if(OldPrintTemplateUtil.exists(tplId)){
                PrintMetadata meta = OldPrintTemplateUtil.findOldPrintMetadata(tplId);
                if (meta != null){
                    String currentIsv = ISVService.getISVInfo().getId();
                    boolean isKingdee = StringUtils.equals(currentIsv, "kingdee");
                    if(isKingdee || meta.getIsv().equalsIgnoreCase(currentIsv)) {
                        canDelTplIds.add(tplId);
                    }else {
                        notDelTplIds.add(tplId);
                    }
                }
            }else {//删除元数据丢失的脏数据
                canDelTplIds.add(tplId);
            }
        }
        allTplIds.put("canDelTplIds",canDelTplIds);
        allTplIds.put("notDelTplIds",notDelTplIds);
        return allTplIds;
    }

	/**
	 * Needs a selection and a registered developer. It collects the template id of each selected
	 * row that loads from the cache; rows missing from the cache are dropped.
	 */
	private void exportSource(String appId) {
        BillList billList = this.getView().getControl(BILLLISTAP);

        ListSelectedRowCollection selectedRows = billList.getSelectedRows();

        if (selectedRows.isEmpty()) {
			this.getView().showTipNotification(ResManager.loadKDString("请选择需要导出的模板。", "ManagePrintInfoListEdit_5", "bos-noteprint"));
            return;
        }


        String currentIsv = ISVService.getISVInfo().getId();

        if (StringUtils.isBlank(currentIsv)) {
            String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
            throw new KDBizException(errorMsg);
        }
        Map<Object, DynamicObject> cacheObjs = BusinessDataServiceHelper.loadFromCache(selectedRows.getPrimaryKeyValues(), BAS_MANAGEPRINTTPL);
        List<Object> bizIds = cacheObjs.values().stream().map(o -> o.get(PRINTTPLID_ID)).collect(Collectors.toList());

        exportPageSource(appId, bizIds);
    }

    /**
     * Builds a work folder under the user home: download folder, app number, SHA-256 of the
     * request trace id, then datamodel, app version, main and app number. The hash gives each
     * request its own folder name. Each template's metadata is exported there, zipped, and
     * published as a temporary download URL.
     */
    private void exportPageSource(String bizAppId, List<Object> tplIds) {
    	AppMetadata appMeta = AppMetaServiceHelper.loadAppMetadataFromCacheById(bizAppId, false);
		String bizAppNumber = appMeta.getNumber();
		String appVersion = appMeta.getAppElement().getVersion();
		String appNumberPath = USER_HOME + File.separator + DOWNLOADPATH +File.separator + bizAppNumber;
		String traceIdHash = Hashing.sha256().hashString(RequestContext.get().getTraceId(),
				Charsets.UTF_8).toString();
		String traceIdPath = appNumberPath + File.separator + traceIdHash;
		String localPath = traceIdPath + File.separator + "datamodel" + File.separator + appVersion + File.separator
				+ "main" + File.separator + bizAppNumber;

        List<File> fileList = new ArrayList<>();

        for (Object bizId : tplIds) {
            // Templates whose metadata no longer exists are skipped without a message.
            if (OldPrintTemplateUtil.exists(bizId)){
                PrintMetaUtils.expFormMetadata((String) bizId, localPath, "EXPORT_PAGE");
            }
        }

        InputStream in = null;
		try {
			PrintMetaUtils.zipFiles(bizAppNumber, localPath, fileList);

			String downloadFile = localPath + File.separator + bizAppNumber + ".zip";
			Path downloadPath = Paths.get(PrintMetaUtils.checkFilePath(downloadFile));
			in = Files.newInputStream(downloadPath);
			// The zip is kept in the temporary file cache for 7200 seconds, that is two hours, and
			// opened through its URL.
			String urls = CacheFactory.getCommonCacheFactory().getTempFileCache().saveAsUrl(bizAppNumber + ".zip", in,
					7200);
			this.getView().openUrl(urls);
        } catch (Exception e2) {
            getView().showErrorNotification(e2.getMessage());
            return;
		} finally {
			// Closes the stream and deletes the request folder. The app-number folder is removed
			// only when no other request folder is left in it.
			try {
				if (in != null) {
					in.close();
				}
				File traceIdFile = new File(traceIdPath);
				if (traceIdFile.exists()) {
					PrintMetaUtils.deleteKd(traceIdFile);
					File appNumberFile = new File(appNumberPath);
					if ((appNumberFile.listFiles()).length == 0) {
						boolean appNumDelete = appNumberFile.delete();
						if (appNumDelete) {
							log.info(appNumberFile + "delete:" + appNumDelete);
						}
					}
				}
			} catch (IOException ioExp) {
				log.error(ioExp);
			}
		}
		// Reached only when export, zipping and upload all succeeded.
		this.getView().showSuccessNotification(ResManager.loadKDString("导出成功", "ManagePrintInfoListEdit_6", "bos-noteprint"));
		AppLogInfo appLogInfo = createLogInfo();
		appLogInfo.setOpName(ResManager.loadKDString("导出", "ManagePrintInfoListEdit_34", "bos-noteprint"));
		appLogInfo.setOpDescription(ResManager.loadKDString("导出成功", "ManagePrintInfoListEdit_6", "bos-noteprint"));
		LogServiceHelper.addLog(appLogInfo);
    }

    /**
     * Opens the modal import form for the given app and unit with bizunitType "1"; closing it
     * refreshes the list through the importpagecallback branch.
     */
    private void importPage(String bizAppId,String selectedUnitId) {
        FormShowParameter parameter = new FormShowParameter();
        parameter.setFormId("bos_importprinttpl");
        parameter.getOpenStyle().setShowType(ShowType.Modal);
        parameter.setCustomParam(BIZUNITID, selectedUnitId);
        parameter.setCustomParam("bizunitType", "1");
        parameter.setCustomParam(BIZAPPID, bizAppId);
        CloseCallBack callBack = new CloseCallBack(this, "importpagecallback");
        parameter.setCloseCallBack(callBack);
        this.getView().showForm(parameter);
    }

    /**
     * Enable and disable require a registered developer; the exception stops the operation before
     * it runs.
     */
    public void beforeDoOperation(BeforeDoOperationEventArgs args){
        AbstractOperate operate = (AbstractOperate) args.getSource();
        String opKey = operate.getOperateKey();
		if (("disable".equals(opKey)) || ("enable".equals(opKey))) {
            String currentIsv = ISVService.getISVInfo().getId();
            if (StringUtils.isBlank(currentIsv)){
                String errorMsg = ResManager.loadKDString("当前数据中心未注册开发商，请用超级用户登录并注册开发商。", "ManagePrintInfoListEdit_11", "bos-noteprint");
                throw new KDBizException(errorMsg);
            }
        }
    }

    /**
     * Only successful operations are logged. The row numbers come from the succeeded primary keys.
     * Enable and disable each write one log entry, and other operation keys write none.
     */
    public void afterDoOperation(AfterDoOperationEventArgs afterDoOperationEventArgs) {
        OperationResult opResult = afterDoOperationEventArgs.getOperationResult();
        if (opResult != null && opResult.isSuccess()){
            String opKey = afterDoOperationEventArgs.getOperateKey();
            //记录日志
            AppLogInfo appLogInfo = createLogInfo();
            Map<Object, DynamicObject> cacheObjs = BusinessDataServiceHelper.loadFromCache(opResult.getSuccessPkIds().toArray(), BAS_MANAGEPRINTTPL);
            Iterator<Map.Entry<Object, DynamicObject>> cacheObjsIt = cacheObjs.entrySet().iterator();
            StringBuilder descBuilder = new StringBuilder();
            if ("disable".equals(opKey)) {
                appLogInfo.setOpName(ResManager.loadKDString("禁用", "ManagePrintInfoListEdit_35", "bos-noteprint"));
                while (cacheObjsIt.hasNext()) {
                    DynamicObject dy = cacheObjsIt.next().getValue();
                    descBuilder.append(dy.get("printtplid.number")).append("，");
                }
				appLogInfo.setOpDescription(descBuilder.insert(0, ResManager.loadKDString("编号", "ManagePrintInfoListEdit_32", "bos-noteprint"))
						.append(ResManager.loadKDString("禁用成功", "ManagePrintInfoListEdit_36", "bos-noteprint")).toString());
                LogServiceHelper.addLog(appLogInfo);
            }
            else if ("enable".equals(opKey)) {
                appLogInfo.setOpName(ResManager.loadKDString("启用", "ManagePrintInfoListEdit_37", "bos-noteprint"));
                while (cacheObjsIt.hasNext()) {
                    DynamicObject dy = cacheObjsIt.next().getValue();
                    descBuilder.append(dy.get("printtplid.number")).append("，");
                }
				appLogInfo.setOpDescription(descBuilder.insert(0, ResManager.loadKDString("编号", "ManagePrintInfoListEdit_32", "bos-noteprint"))
						.append(ResManager.loadKDString("启用成功", "ManagePrintInfoListEdit_38", "bos-noteprint")).toString());
                LogServiceHelper.addLog(appLogInfo);
            }
        }
    }

    /**
     * Fills user, organization, client IP, time and client type from the request context. The app
     * is taken from the show parameter, or "cts" when that is blank, and is resolved by number to
     * its bizapp primary key. The object id is the entity-object primary key of
     * bas_manageprinttpl.
     */
    private AppLogInfo createLogInfo(){
        AppLogInfo appLogInfo = new AppLogInfo();
        appLogInfo.setUserID(Long.parseLong(RequestContext.get().getUserId()));
        appLogInfo.setOrgID(RequestContext.get().getOrgId());
        appLogInfo.setClientIP(RequestContext.get().getLoginIP());
        appLogInfo.setOpTime(new Date());
        String appId = getView().getFormShowParameter().getAppId();
        if(StringUtils.isBlank(appId)){
            appId = "cts";
        }
        DynamicObject bizApp = BusinessDataServiceHelper.loadSingleFromCache("bos_devportal_bizapp", new QFilter[]{new QFilter(NUMBER, "=", appId)});
        appLogInfo.setBizAppID(String.valueOf(bizApp.getPkValue()));
		DynamicObject bizObj = BusinessDataServiceHelper.loadSingleFromCache("bos_entityobject", new QFilter[]{
				new QFilter(NUMBER, "=", BAS_MANAGEPRINTTPL)});
        appLogInfo.setBizObjID(String.valueOf(bizObj.getPkValue()));
        appLogInfo.setClientType(RequestContext.get().getClient());

        return appLogInfo;
    }
}
