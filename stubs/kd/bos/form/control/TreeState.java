// Stand-in for the Cosmic platform's tree state: the focused node and the checked nodes as the client sends them.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TreeState {
	private Map<String, Object> focusNode;
	private final List<Map<String, Object>> checkedNodes = new ArrayList<>();

	public Map<String, Object> getFocusNode() {
		return focusNode;
	}

	public void setFocusNode(Map<String, Object> focusNode) {
		this.focusNode = focusNode;
	}

	public List<Map<String, Object>> getCheckedNodes() {
		return checkedNodes;
	}
}
