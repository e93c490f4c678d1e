// Stand-in for the Cosmic platform's metadata log kinds.
package kd.bos.metadata.dao;

public enum MetaLogType {
	PageImport;

	public String getValue() {
		return name();
	}
}
