// Stand-in for the Cosmic platform's tree list filter event: the filters of the clicked node (null ones ignored).
package kd.bos.list.events;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

import kd.bos.orm.query.QFilter;

public class BuildTreeListFilterEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Object nodeId;
	private final List<QFilter> qFilters = new ArrayList<>();
	private boolean cancel;

	public BuildTreeListFilterEvent(Object source, Object nodeId) {
		super(source);
		this.nodeId = nodeId;
	}

	public Object getNodeId() {
		return nodeId;
	}

	public void addQFilter(QFilter filter) {
		if (filter != null) {
			qFilters.add(filter);
		}
	}

	public List<QFilter> getQFilters() {
		return qFilters;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
