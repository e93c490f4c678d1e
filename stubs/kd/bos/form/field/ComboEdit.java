// Stand-in for the Cosmic platform's combo field editor: records its items.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.Control;

public class ComboEdit extends Control {
	public List<ComboItem> comboItems = new ArrayList<>();

	public ComboEdit(String key) {
		super(key);
	}

	public void setComboItems(List<ComboItem> items) {
		this.comboItems = items;
	}
}
