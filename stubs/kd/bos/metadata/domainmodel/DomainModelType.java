// Stand-in for the Cosmic platform's domain model type: the designer's model version.
package kd.bos.metadata.domainmodel;

public class DomainModelType {
	private static final String VERSION = "1.0";

	public static String getVersion() {
		return VERSION;
	}
}
