// Stand-in for the Cosmic platform's upload listener (default no-ops).
package kd.bos.form.control.events;

public interface UploadListener {
	default void upload(UploadEvent evt) {
	}

	default void remove(UploadEvent evt) {
	}
}
