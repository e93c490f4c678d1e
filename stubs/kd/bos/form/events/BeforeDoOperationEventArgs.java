// Stand-in for the Cosmic platform's before-operation event; the source is the operation.
package kd.bos.form.events;

import java.util.EventObject;

public class BeforeDoOperationEventArgs extends EventObject {
	private static final long serialVersionUID = 1L;

	public BeforeDoOperationEventArgs(Object operate) {
		super(operate);
	}
}
