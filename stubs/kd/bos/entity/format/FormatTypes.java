// Stand-in for the Cosmic platform's format kinds: the kinds the print module formats with.
package kd.bos.entity.format;

public enum FormatTypes {
	Number
}
