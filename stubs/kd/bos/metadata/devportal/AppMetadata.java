// Stand-in for the Cosmic platform's app metadata: number, version element and function packets (app units).
package kd.bos.metadata.devportal;

import java.util.List;

import kd.bos.entity.devportal.AppFunctionPacketElement;

public class AppMetadata {
	private final String number;
	private final AppElement appElement;
	private final List<AppFunctionPacketElement> appFunctionPackets;

	public AppMetadata(String number, AppElement appElement, List<AppFunctionPacketElement> appFunctionPackets) {
		this.number = number;
		this.appElement = appElement;
		this.appFunctionPackets = appFunctionPackets;
	}

	public String getNumber() {
		return number;
	}

	public AppElement getAppElement() {
		return appElement;
	}

	public List<AppFunctionPacketElement> getAppFunctionPackets() {
		return appFunctionPackets;
	}
}
