// Stand-in for the Cosmic platform's developer (ISV) info of the data center.
package kd.bos.isv;

public class ISVInfo {
	private final String id;
	private final String name;

	public ISVInfo(String id, String name) {
		this.id = id;
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
