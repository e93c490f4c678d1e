// Stand-in for the Cosmic platform's function packet (app unit) of an app.
package kd.bos.entity.devportal;

public class AppFunctionPacketElement {
	private final String id;

	public AppFunctionPacketElement(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
