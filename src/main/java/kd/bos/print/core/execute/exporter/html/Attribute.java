/*
 * Name/value pair for an HTML attribute that sorts by its order number, so order 1 comes before
 * order 5 and equal orders compare as 0.
 */
package kd.bos.print.core.execute.exporter.html;

/**
 * html 属性（名、值），按 order 排先后
 */
public class Attribute implements Comparable<Attribute> {
	private final String name;
	private final String value;
	private final int order;

	public Attribute(String name, String value, int order) {
		this.name = name;
		this.value = value;
		this.order = order;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int compareTo(Attribute o) {
		return Integer.compare(order, o.order);
	}
}
