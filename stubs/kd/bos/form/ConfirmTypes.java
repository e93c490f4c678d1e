// Stand-in for the Cosmic platform's confirm box kinds.
package kd.bos.form;

public enum ConfirmTypes {
	Default
}
