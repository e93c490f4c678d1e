/*
 * Tests the reference datasource editor (RefDatasourcePlugin) and its add dialog
 * (AddImportEntityPlugin). deployEntities deploys main entity me1 (bd_main) with text,
 * multilingual text, integer and basedata fields, and query entity qe1 (q_orders) with one select
 * field, orderno. The editor fills the mainunionfield and importunionfield combos and the filter
 * grid from the entity ids in its params. Rows added through the dialog store an alias and a
 * customnumber. Clicking a row points the import combo and the filter at that row's entity, and
 * btndel removes the current row after a confirm.
 */
package kd.bos.print.business.designer.plugin.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.serialization.DcxmlSerializer;
import kd.bos.entity.datamodel.FormDataModel;
import kd.bos.entity.mulentities.QuerySelectField;
import kd.bos.form.FormShowParameter;
import kd.bos.form.MessageBoxResult;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.FilterGrid;
import kd.bos.form.control.events.RowClickEvent;
import kd.bos.form.field.ComboEdit;
import kd.bos.metadata.dao.MetadataDao;
import kd.bos.metadata.deploy.DeployMetadata;
import kd.bos.metadata.entity.DesignEntityMeta;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.QueryEntity;
import kd.bos.metadata.entity.businessfield.BasedataField;
import kd.bos.metadata.entity.commonfield.IntegerField;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.entity.commonfield.TextField;
import kd.bos.mvc.form.FormView;

public class RefDatasourcePluginTest {

	@BeforeClass
	public static void deployEntities() {
		MainEntity main = new MainEntity();
		main.getItems().addAll(List.of(field(new TextField(), "billno"), field(new MuliLangTextField(), "remark"),
				field(new IntegerField(), "qty"), field(new BasedataField(), "org")));
		QueryEntity query = new QueryEntity();
		QuerySelectField select = new QuerySelectField();
		select.setAlias("orderno");
		select.setDisplayName("Order No");
		query.getSelectFields().add(select);
		deploy("me1", "bd_main", main);
		deploy("qe1", "q_orders", query);
	}

	/**
	 * Gives the field its key and an upper-cased name, so billno is named BILLNO.
	 */
	private static EntityItem<?> field(EntityItem<?> field, String key) {
		field.setKey(key);
		field.setName(new LocaleString(key.toUpperCase()));
		return field;
	}

	/**
	 * The QueryEntity is passed as the root entity through this MainEntity parameter. Both
	 * entities are deployed under unit u and app a.
	 */
	private static void deploy(String id, String number, MainEntity root) {
		EntityMetadata entity = new EntityMetadata();
		entity.setRootEntity(root);
		DesignEntityMeta meta = new DesignEntityMeta();
		meta.setId(id);
		meta.setNumber(number);
		meta.setData(entity);
		DeployMetadata deploy = new DeployMetadata();
		deploy.setId(id);
		deploy.getDesignMetas().add(meta);
		MetadataDao.deployMetadata(new DcxmlSerializer(DeployMetadata.getDCBinder()).serializeToString(deploy, null), "u", "a");
	}

	/**
	 * Combo item values in display order.
	 */
	private static List<String> values(FormView view, String combo) {
		return ((ComboEdit) view.getControl(combo)).comboItems.stream().map(i -> i.value).collect(Collectors.toList());
	}

	@Test
	public void fillsCombosAddsAndDeletesADatasource() {
		FormShowParameter p = new FormShowParameter();
		p.setCustomParam("mainentityId", "me1");
		p.setCustomParam("importentityId", "qe1");
		p.setCustomParam("entityId", "me1");
		FormView view = new FormView(p, new RefDatasourcePlugin());
		view.addControl(new EntryGrid("entryentity"));
		view.addControl(new ComboEdit("mainunionfield"));
		view.addControl(new ComboEdit("importunionfield"));
		FilterGrid filter = new FilterGrid("filtergridap");
		view.addControl(filter);
		view.open();
		// The main combo lists id first and leaves out remark, the multilingual text field. The
		// import combo and filter grid start from qe1's select field.
		assertEquals(List.of("id", "billno", "qty", "org"), values(view, "mainunionfield"));
		assertEquals(List.of("orderno"), values(view, "importunionfield"));
		assertEquals(List.of("orderno"), filter.filterFieldKeys);
		assertEquals("orderno", filter.filterColumns.get(0).get("fieldName"));
		assertEquals("q_orders", filter.entityNumber);

		view.itemClick("btnnew");
		assertEquals("pd_addrefdatasource", view.shownForms.get(0).getFormId());
		assertEquals("me1", view.shownForms.get(0).getCustomParam("currentEntityId"));
		// The dialog is opened on the parameter the editor produced, so it sees currentEntityId
		// me1.
		FormView add = new FormView(view.shownForms.get(0), new AddImportEntityPlugin());
		add.open();
		DynamicObject entity = new DynamicObject(new DynamicObjectType("t_bos_entityobject"));
		entity.set("number", "q_orders");
		entity.set("name", new LocaleString("Orders"));
		entity.set("dentityid", "me1");
		// Choosing q_orders is expected to fill the alias, and btnok then returns data for the
		// editor.
		add.change("queryentity", entity);
		add.click("btnok");
		// Passing the dialog's returned data into closeShownForm adds the new row and makes it
		// current.
		view.closeShownForm(add.returnedData);
		Map<String, Object> row = ((FormDataModel) view.getModel()).entries.get("entryentity").get(0);
		assertEquals("Orders", row.get("alias").toString());
		// customnumber is the entity number plus ":importentity", here "q_orders:importentity".
		assertEquals("q_orders:importentity", row.get("customnumber"));
		assertEquals(0, view.getModel().getEntryCurrentRowIndex("entryentity"));
		((EntryGrid) view.getControl("entryentity")).rowClickListeners.forEach(l -> l.entryRowClick(new RowClickEvent(view, 0)));
		assertEquals(List.of("id", "billno", "qty", "org"), values(view, "importunionfield"));
		assertEquals("bd_main", filter.entityNumber);

		view.itemClick("btndel");
		assertEquals(1, view.confirms.size());
		view.answer(MessageBoxResult.Yes);
		assertEquals(0, ((FormDataModel) view.getModel()).entries.get("entryentity").size());
	}

	@Test
	public void theRowThatTakesADeletedRowsPlaceShowsItsOwnEntity() {
		FormView view = new FormView(new FormShowParameter(), new RefDatasourcePlugin());
		EntryGrid grid = new EntryGrid("entryentity");
		view.addControl(grid);
		view.addControl(new ComboEdit("importunionfield"));
		FilterGrid filter = new FilterGrid("filtergridap");
		view.addControl(filter);
		view.open();
		for (String id : new String[] { "me1", "qe1" }) {
			DynamicObject entity = new DynamicObject(new DynamicObjectType("t_bos_entityobject"));
			entity.set("dentityid", id);
			view.getModel().setValue("queryentity", entity, view.getModel().createNewEntryRow("entryentity"));
		}
		grid.rowClickListeners.forEach(l -> l.entryRowClick(new RowClickEvent(view, 0)));
		assertEquals("bd_main", filter.entityNumber);
		// Both the grid selection and the model's current row index are set before the delete,
		// since the test sets both.
		grid.getEntryState().selectRow(0);
		view.getModel().setEntryCurrentRowIndex("entryentity", 0);
		view.itemClick("btndel");
		view.answer(MessageBoxResult.Yes);
		grid.rowClickListeners.forEach(l -> l.entryRowClick(new RowClickEvent(view, 0)));
		assertEquals("q_orders", filter.entityNumber);
	}

	@Test
	public void addRefusesAnEmptyEntityOrAlias() {
		FormView add = new FormView(new FormShowParameter(), new AddImportEntityPlugin());
		add.open();
		add.click("btnok");
		add.getModel().setValue("queryentity", new DynamicObject(new DynamicObjectType("t_bos_entityobject")));
		add.click("btnok");
		assertEquals("[tip: 实体不允许为空, tip: 别名不允许为空]", add.notices.toString());
		assertNull(add.returnedData);
	}

	@Test
	public void deleteWithoutACurrentRowAsksForOne() {
		FormView view = new FormView(new FormShowParameter(), new RefDatasourcePlugin());
		view.addControl(new EntryGrid("entryentity"));
		view.addControl(new FilterGrid("filtergridap"));
		view.open();
		assertEquals(List.of(), ((FilterGrid) view.getControl("filtergridap")).fieldColumns);
		view.itemClick("btndel");
		assertEquals("[tip: 请先选择删除行]", view.notices.toString());
	}
}
