/*
 * Contract pairing a tag string with a way to derive a key from a given value.
 */
package kd.bos.print.core.ctrl.common.util.xml;

public abstract interface IXmlMap
{
	public abstract String getTag();

	public abstract Object getKey(Object value);
}
