/*
 * Header or footer container. Unlike the other controls here, its type is a stored field that
 * defaults to Header. fromJson binds the JSON type key into it, so a Footer object keeps reporting
 * Footer. Children are appended by PrintMetadata.parseControls into the list this class creates.
 */
package kd.bos.print.api.metedata.control;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

import kd.bos.print.core.model.designer.common.IContainer;

/**
 * 页眉（type 为 Header）或页脚（Footer）：每页都打印的区域，子控件位置相对区域
 */
public class HeadFooter extends Control implements IContainer {
	private String type = "Header";
	private List<Control> children = new ArrayList<>();

	@Override
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Control> getChildren() {
		return children;
	}

	public void setChildren(List<Control> children) {
		this.children = children;
	}

	/**
	 * Counts the live children list and is kept out of JSON output.
	 */
	@JSONField(serialize = false)
	public int getChildrenCount() {
		return children.size();
	}
}
