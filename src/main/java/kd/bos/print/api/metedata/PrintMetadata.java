/*
 * Print template model and its JSON reader. fromJson lets fastjson bind the plain top-level
 * fields, then rebuilds the pages itself, because controls are polymorphic. Each control object's
 * type picks a concrete Control class from CONTROL_TYPES, and container children are parsed the
 * same way, recursively. Getters return the live lists that fromJson appends to, while setters
 * replace them whole.
 */
package kd.bos.print.api.metedata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.print.api.metedata.control.Barcode;
import kd.bos.print.api.metedata.control.Control;
import kd.bos.print.api.metedata.control.Currency;
import kd.bos.print.api.metedata.control.HeadFooter;
import kd.bos.print.api.metedata.control.LoopArea;
import kd.bos.print.api.metedata.control.Picture;
import kd.bos.print.api.metedata.control.Text;
import kd.bos.print.api.metedata.control.grid.cardgrid.CardGrid;
import kd.bos.print.api.metedata.control.grid.datagrid.DataGrid;
import kd.bos.print.api.metedata.control.grid.layoutgrid.LayoutGrid;
import kd.bos.print.core.ctrl.reportone.r1.print.common.R1PrintInfo;
import kd.bos.print.core.model.designer.common.IContainer;

/**
 * 打印模板：打印设置、打印插件（类名）与设计页，每页是一组控件；以 JSON 保存
 */
public class PrintMetadata {
	/**
	 * Filled once during class initialization. Header and Footer both map to HeadFooter, which
	 * keeps the bound type in its own field. A control type missing here makes parseControls throw
	 * IllegalArgumentException.
	 */
	private static final Map<String, Class<? extends Control>> CONTROL_TYPES = new HashMap<>();
	static {
		CONTROL_TYPES.put("Text", Text.class);
		CONTROL_TYPES.put("Currency", Currency.class);
		CONTROL_TYPES.put("Picture", Picture.class);
		CONTROL_TYPES.put("Barcode", Barcode.class);
		CONTROL_TYPES.put("LoopArea", LoopArea.class);
		CONTROL_TYPES.put("Header", HeadFooter.class);
		CONTROL_TYPES.put("Footer", HeadFooter.class);
		CONTROL_TYPES.put("DataGrid", DataGrid.class);
		CONTROL_TYPES.put("LayoutGrid", LayoutGrid.class);
		CONTROL_TYPES.put("CardGrid", CardGrid.class);
	}

	private String id;
	private String name;
	/**
	 * The non-null defaults mean a template JSON without r1PrintInfo, plugins or pages still
	 * yields usable objects.
	 */
	private R1PrintInfo r1PrintInfo = new R1PrintInfo();
	/** 拼接打印：后一设计页接在前一页剩余的空间里 */
	private boolean splicePrint;
	private List<String> plugins = new ArrayList<>();
	private List<List<Control>> pages = new ArrayList<>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public R1PrintInfo getR1PrintInfo() {
		return r1PrintInfo;
	}

	public void setR1PrintInfo(R1PrintInfo r1PrintInfo) {
		this.r1PrintInfo = r1PrintInfo;
	}

	public boolean isSplicePrint() {
		return splicePrint;
	}

	public void setSplicePrint(boolean splicePrint) {
		this.splicePrint = splicePrint;
	}

	public List<String> getPlugins() {
		return plugins;
	}

	public void setPlugins(List<String> plugins) {
		this.plugins = plugins;
	}

	public List<List<Control>> getPages() {
		return pages;
	}

	public void setPages(List<List<Control>> pages) {
		this.pages = pages;
	}

	/**
	 * 由 JSON 读出模板，控件按 type 还原为各自的类
	 */
	public static PrintMetadata fromJson(String json) {
		JSONObject obj = JSON.parseObject(json);
		// Pages are taken out of the parsed object before binding, so fastjson never tries to
		// build the abstract Control type. A JSON without pages leaves the page list empty.
		JSONArray pageArray = (JSONArray) obj.remove("pages");
		PrintMetadata metadata = obj.toJavaObject(PrintMetadata.class);
		if (pageArray != null) {
			for (Object page : pageArray) {
				// Each page must be a JSON array of controls; anything else fails the cast with
				// ClassCastException.
				metadata.getPages().add(parseControls((JSONArray) page));
			}
		}
		return metadata;
	}

	@SuppressWarnings("unchecked")
	private static List<Control> parseControls(JSONArray array) {
		// Order is kept, so a page of a Text followed by a DataGrid becomes [Text, DataGrid].
		List<Control> controls = new ArrayList<>(array.size());
		for (Object item : array) {
			JSONObject obj = (JSONObject) item;
			// A missing or unrecognized type aborts the whole parse with IllegalArgumentException;
			// a missing type shows as null in the message.
			String type = obj.getString("type");
			Class<? extends Control> cls = CONTROL_TYPES.get(type);
			if (cls == null) {
				throw new IllegalArgumentException("Unknown control type: " + type);
			}
			// Children are stripped before binding for the same reason as pages, then parsed and
			// added into the container's own list. A control with children whose class is not an
			// IContainer fails the cast.
			JSONArray children = (JSONArray) obj.remove("children");
			Control control = obj.toJavaObject(cls);
			if (children != null) {
				((List<Control>) ((IContainer) control).getChildren()).addAll(parseControls(children));
			}
			controls.add(control);
		}
		return controls;
	}
}
