// Stand-in for the Cosmic platform's attachment panel: keeps its upload listeners for the host to fire.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.control.events.UploadListener;

public class AttachmentPanel extends Control {
	public final List<UploadListener> uploadListeners = new ArrayList<>();

	public AttachmentPanel(String key) {
		super(key);
	}

	public void addUploadListener(UploadListener listener) {
		uploadListeners.add(listener);
	}
}
