// Stand-in for the Cosmic platform's confirm kinds of an operation.
package kd.bos.form;

public enum ConfirmTypes {
	Default
}
