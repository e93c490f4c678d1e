/*
 * Maintains a list of referenced data sources, one entry row per entity with its alias and custom
 * number, and sets up union-field choices and a filter grid for them. Custom parameters supply a
 * main entity, whose fields fill the main union-field combo, and an import entity, whose fields
 * fill the import union-field combo and the filter grid. Clicking a row rebuilds those import
 * controls for that row's entity, and the page cache keeps the last row index so repeat clicks
 * skip the work. Toolbar buttons either open a modal whose returned map becomes a new row, or ask
 * for confirmation and then delete the selected rows.
 */
package kd.bos.print.business.designer.plugin.datasource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityTypeUtil;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.QueryEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.mulentities.QuerySelectField;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.OpenStyle;
import kd.bos.form.ShowType;
import kd.bos.form.control.AbstractGrid;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.control.events.RowClickEventListener;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.dao.MetaCategory;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.metadata.entity.commonfield.LargeTextField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;

public class RefDatasourcePlugin extends AbstractFormPlugin implements RowClickEventListener {

	private static final String PROJECT_NAME = "bos-print-business";
	// 界面上的按钮Key
	private static final String BTN_CLOSR = "btnclose";
	private static final String BTN_OK = "btnok";
	// 界面上的单据体的Key
	private static final String ENTRY_KEY = "entryentity";
	/**
	 * Page cache key for the row whose entity last set up the import controls; it is stored as a
	 * string and removed after deletes.
	 */
	private static final String CURRENT_ROW_INDEX = "currentRowIndex";
	private static final String PD_ADDREFDATASOURCE = "pd_addrefdatasource";

	/**
	 * Control keys: the combo of main entity fields, the combo of import entity fields, and the
	 * filter grid.
	 */
	private static final String MAINENTITY_UNIONFIELD = "mainunionfield";
	private static final String IMPORT_ENTITY_ID = "importentityId";
	private static final String KEY_FILTERGRID = "filtergridap";
	private static final String IMPOETENTITY_UNIONFIELD = "importunionfield";

	private static final String QUERY_ENTITY = "queryentity";
	private static final String ALIAS = "alias";
	private static final String UNION_FIELD = "unionfield";
	private static final String CUS_NUMBER = "customnumber";

	/**
	 * 注册事件监听函数
	 */
	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		addClickListeners(new String[] { BTN_CLOSR, BTN_OK });
		addItemClickListeners(new String[] { "dstoolbarap" });
		EntryGrid entryGrid = getControl(ENTRY_KEY);
		entryGrid.addRowClickListener(this);
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		final Map<String, Object> cusParams = this.getView().getFormShowParameter().getCustomParams();
		// With no custom parameters the controls are left as built.
		if (cusParams != null) {
			if (!ObjectUtils.isEmpty(cusParams.get("mainentityId"))) {
				String mainentityId = (String) cusParams.get("mainentityId");
				List<ComboItem> billHeadCols = getQueryFiled(mainentityId);
				ComboEdit sortfield = getView().getControl(MAINENTITY_UNIONFIELD);
				sortfield.setComboItems(billHeadCols);
			}
			FilterGrid filterGrid = getView().getControl(KEY_FILTERGRID);
			if (!ObjectUtils.isEmpty(cusParams.get(IMPORT_ENTITY_ID))) {
				initControlData(cusParams.get(IMPORT_ENTITY_ID).toString());
			} else {
				// Without an import entity the filter grid is given an empty column list.
				filterGrid.setFieldColumns(new ArrayList<>());
			}
		}

	}

	/**
	 * Points the import union-field combo and the filter grid at the given entity id. For a query
	 * entity the filter may use only its select fields, listed by alias. For any entity the filter
	 * columns come from EntityTypeUtil, and the grid is tied to the entity number, both looked up
	 * from the id.
	 */
	private void initControlData(String importentityId) {
		FilterGrid filterGrid = getView().getControl(KEY_FILTERGRID);
		List<ComboItem> billHeadCols = getQueryFiled(importentityId);
		ComboEdit sortfield = getView().getControl(IMPOETENTITY_UNIONFIELD);
		sortfield.setComboItems(billHeadCols);
		String entityNumber = MetadataDao.getEntityNumberById(importentityId);
		MainEntityType entityType = EntityMetadataCache.getDataEntityTypeById(importentityId);
		if (entityType instanceof QueryEntityType) {
			List<String> filterFieldKeys = new ArrayList<>(10);
			List<QuerySelectField> slectFields = ((QueryEntityType) entityType).getSelectFields();
			for (QuerySelectField field : slectFields) {
				filterFieldKeys.add(field.getAlias());
			}
			filterGrid.setFilterFieldKeys(filterFieldKeys);
		}
		EntityTypeUtil helper = new EntityTypeUtil();
		List<Map<String, Object>> cols = helper.getFilterColumns(entityType, true);
		filterGrid.setFilterColumns(cols);
		filterGrid.setEntityNumber(entityNumber);
	}

	/**
	 * 根据实体ID获取可选字段列表
	 * 
	 * @param entityId
	 */
	private List<ComboItem> getQueryFiled(String entityId) {

		List<ComboItem> entries = new ArrayList<>();
		// Reads runtime metadata for the id; a query entity lists its select fields as display
		// name and alias, and any other entity falls back to its header fields.
		EntityMetadata entityMetadata = (EntityMetadata) MetadataDao.readRuntimeMeta(entityId, MetaCategory.Entity);
		MainEntity rootEntiry = entityMetadata.getRootEntity();
		// 判断是否是查询实体
		if (rootEntiry instanceof QueryEntity) {
			List<QuerySelectField> mainSelectFields = ((QueryEntity) rootEntiry).getSelectFields();
			for (QuerySelectField field : mainSelectFields) {
				entries.add(new ComboItem(new LocaleString(field.getDisplayName()), field.getAlias()));
			}
		} else {// 单据实体字段
			entries = getBillHeadFields(entityMetadata);
		}
		return entries;
	}

	/**
	 * Builds combo items for a non-query entity: first the internal id with a localized caption,
	 * then the header fields of the kinds accepted below.
	 */
	private List<ComboItem> getBillHeadFields(EntityMetadata entityMetadata) {

		List<ComboItem> entries = new ArrayList<>();
		entries.add(new ComboItem(new LocaleString(
				ResManager.loadKDString("内码", "RefDatasourcePlugin_0", PROJECT_NAME, new Object[0])), "id"));
		List<EntityItem<?>> entities = entityMetadata.getRootEntity().getItems();
		if (!entities.isEmpty()) {
			for (EntityItem<?> entity : entities) {
				if (entity instanceof Field) {
					// By Java precedence this reads as a text field that is neither multilingual
					// nor large text, or an integer, decimal or basedata field; all other field
					// kinds are left out.
					if (entity instanceof TextField && 
						!((entity instanceof MuliLangTextField) || (entity instanceof LargeTextField))
							|| entity instanceof IntegerField || entity instanceof DecimalField
							|| entity instanceof BasedataField) {
						entries.add(new ComboItem(entity.getName(), entity.getKey()));
					}
				}
			}

		}
		return entries;
	}

	@Override
	public void entryRowClick(RowClickEvent e) {

		int rowIndex = e.getRow();

		// A negative row index means no data row was hit, so nothing changes.
		if (rowIndex < 0) {
			return;
		}
		DynamicObject importentity = (DynamicObject) this.getModel().getValue(QUERY_ENTITY, rowIndex);

		// The row's entity object carries the entity id under dentityid, which drives the control
		// rebuild.
		String entityId = importentity.getString("dentityid");
		String cacheRowIndex = this.getPageCache().get(CURRENT_ROW_INDEX);
		// With a cached row, a click on the same row does nothing and a click on another row
		// updates the cache and rebuilds; with 2 cached, clicking row 0 caches 0 and rebuilds,
		// while clicking row 2 returns at once.
		if (StringUtils.isNotBlank(cacheRowIndex)) {
			if (rowIndex != Integer.parseInt(cacheRowIndex)) {
				this.getPageCache().put(CURRENT_ROW_INDEX, String.valueOf(rowIndex));
				initControlData(entityId);
			}
			return;
		}

		// First click since opening or since a delete: cache the row and build the controls.
		this.getPageCache().put(CURRENT_ROW_INDEX, String.valueOf(rowIndex));
		initControlData(entityId);
	}

	/**
	 * 处理工具栏上面按钮点击事件
	 */
	@Override
	public void itemClick(ItemClickEvent evt) {
		if ("btndel".equals(evt.getItemKey())) {
			deleteRefQueryEntity();
		} else if ("btnnew".equals(evt.getItemKey())) {
			addRefQueryEntity();
		}
	}

	/**
	 * 弹出窗口添加新的引用查询实体
	 */
	private void addRefQueryEntity() {
		// The modal gets the id from this form's own entityId parameter; its result comes back in
		// closedCallBack under action adddatasource.
		String entityId = getCurrentEntityId();
		FormShowParameter parameter = new FormShowParameter();
		parameter.setFormId(PD_ADDREFDATASOURCE);
		OpenStyle style = new OpenStyle();
		style.setShowType(ShowType.Modal);
		parameter.setOpenStyle(style);
		parameter.setCustomParam("currentEntityId", entityId);
		parameter.setCloseCallBack(new CloseCallBack(this, "adddatasource"));
		this.getView().showForm(parameter);
	}

	private void deleteRefQueryEntity() {

		int rowIndex = this.getModel().getEntryCurrentRowIndex(ENTRY_KEY);
		// Deleting needs a current row; the answer from the confirm dialog comes back in
		// confirmCallBack under the id deleteRefQueryEntity.
		if (rowIndex >= 0) {
			ConfirmCallBackListener confirmCallBacks = new ConfirmCallBackListener("deleteRefQueryEntity", this);
			this.getView().showConfirm(ResManager.loadKDString("当前选择的数据源可能已被使用，您确认需要删除么？",
					"RefDatasourcePlugin_1",PROJECT_NAME, new Object[0]), MessageBoxOptions.OKCancel,
					confirmCallBacks);
		} else {
			this.getView().showTipNotification(
					ResManager.loadKDString("请先选择删除行", "RefDatasourcePlugin_2", PROJECT_NAME, new Object[0]));
		}
	}

	/**
	 * 二次交互时处理确认回调。
	 * 
	 * @param event 关闭二次交互对话框事件信息。
	 */
	@Override
	public void confirmCallBack(MessageBoxClosedEvent event) {
		super.confirmCallBack(event);
		if (event.getCallBackId().equals("deleteRefQueryEntity")) {
			if (MessageBoxResult.Yes.equals(event.getResult())) {
				AbstractGrid grid = this.getView().getControl(ENTRY_KEY);
				// Deletion uses the grid's selected rows, not only the current row checked before
				// confirming.
				int[] rowIndex = grid.getEntryState().getSelectedRows();
				// 从后往前删除，避免前面的删除使后面的行号错位
				int[] sortedRows = rowIndex.clone();
				Arrays.sort(sortedRows);
				// Rows are sorted ascending and then walked backwards, so selected rows 1 and 3
				// are deleted as 3 then 1 and the lower index stays valid.
				for (int j = sortedRows.length - 1; j >= 0; j--) {
					this.getModel().deleteEntryRow(ENTRY_KEY, sortedRows[j]);
				}
				// Dropping the cached index makes the next row click rebuild the controls, even on
				// the same index.
				this.getPageCache().remove(CURRENT_ROW_INDEX);
			}
		}
	}

	/**
	 * 处理子页面传递的数据
	 */
	@Override
	public void closedCallBack(ClosedCallBackEvent evt) {
		super.closedCallBack(evt);
		// A null result adds no row.
		if (evt.getReturnData() != null) {
			IDataModel model = this.getModel();
			if ("adddatasource".equals(evt.getActionId())) {
				@SuppressWarnings("unchecked")
				Map<String, Object> retData = (Map<String, Object>) evt.getReturnData();
				Object queryEntityObj = retData.get(QUERY_ENTITY);
				Object alias = retData.get(ALIAS);
				Object customnumber = retData.get(CUS_NUMBER);

				int rowIndex = model.createNewEntryRow(ENTRY_KEY);
				model.setValue(QUERY_ENTITY, queryEntityObj, rowIndex);
				model.setValue(ALIAS, alias, rowIndex);
				model.setValue(CUS_NUMBER, customnumber, rowIndex);

				IClientViewProxy viewProxy = this.getView().getService(IClientViewProxy.class);
				// The new row is selected on the client and in the proxy's entry state and made
				// the model's current row, so a delete right after acts on it; the cached row
				// index and import controls are left unchanged.
				viewProxy.invokeControlMethod(ENTRY_KEY, "selectRows", rowIndex);
				viewProxy.getEntryState(ENTRY_KEY).selectRow(rowIndex);
				this.getModel().setEntryCurrentRowIndex(ENTRY_KEY, rowIndex);
			}
		}
	}

	private String getCurrentEntityId() {
		// Read from the custom parameter entityId, which is separate from the mainentityId used
		// for the union fields.
		return this.getView().getFormShowParameter().getCustomParam("entityId");
	}

}
