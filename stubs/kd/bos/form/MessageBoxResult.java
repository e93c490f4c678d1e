// Stand-in for the Cosmic platform's message box answers (OK is reported as Yes).
package kd.bos.form;

public enum MessageBoxResult {
	Yes, No, Cancel
}
