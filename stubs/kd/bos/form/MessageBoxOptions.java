// Stand-in for the Cosmic platform's message box buttons.
package kd.bos.form;

public enum MessageBoxOptions {
	YesNo, OKCancel
}
