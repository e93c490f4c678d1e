// Stand-in for the Cosmic platform's hyperlink click arguments (cancel = the platform doesn't open the bill).
package kd.bos.form.events;

public class HyperLinkClickArgs {
	private final HyperLinkClickEvent event;
	private boolean cancel;

	public HyperLinkClickArgs(HyperLinkClickEvent event) {
		this.event = event;
	}

	public HyperLinkClickEvent getHyperLinkClickEvent() {
		return event;
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
