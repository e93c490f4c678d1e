// Stand-in for the Cosmic platform's app element of an app metadata.
package kd.bos.metadata.devportal;

public class AppElement {
	private final String version;

	public AppElement(String version) {
		this.version = version;
	}

	public String getVersion() {
		return version;
	}
}
