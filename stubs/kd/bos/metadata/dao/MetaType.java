// Stand-in for the Cosmic platform's metadata kinds named in metadata logs.
package kd.bos.metadata.dao;

public enum MetaType {
	Form;

	public String getValue() {
		return name();
	}
}
