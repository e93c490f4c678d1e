// Stand-in for the Cosmic platform's hyperlink click event.
package kd.bos.form.events;

import java.util.EventObject;

public class HyperLinkClickEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public HyperLinkClickEvent(Object source) {
		super(source);
	}
}
