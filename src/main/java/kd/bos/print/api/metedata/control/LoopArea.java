/*
 * Loop area container: child controls plus a per-row container height. PrintMetadata.parseControls
 * strips children from the JSON before binding and then adds them into the list created here.
 */
package kd.bos.print.api.metedata.control;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

import kd.bos.print.core.model.designer.common.IContainer;

/**
 * 循环区域：对分录 bindField 的每一行向下重复一次容器（高 containerHeight），子控件位置相对容器
 */
public class LoopArea extends Control implements IContainer {
	/**
	 * 0 when the JSON omits it.
	 */
	private int containerHeight;
	private List<Control> children = new ArrayList<>();

	@Override
	public String getType() {
		return "LoopArea";
	}

	public int getContainerHeight() {
		return containerHeight;
	}

	public void setContainerHeight(int containerHeight) {
		this.containerHeight = containerHeight;
	}

	public List<Control> getChildren() {
		return children;
	}

	public void setChildren(List<Control> children) {
		this.children = children;
	}

	/**
	 * Reflects the live children list and is kept out of JSON output, as in HeadFooter.
	 */
	@JSONField(serialize = false)
	public int getChildrenCount() {
		return children.size();
	}
}
