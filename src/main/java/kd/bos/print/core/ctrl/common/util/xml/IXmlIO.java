/*
 * Contract that holds a numeric version plus arbitrary parameter objects, each stored and looked
 * up by its Class key.
 */
package kd.bos.print.core.ctrl.common.util.xml;

public interface IXmlIO
{
	public void setVersion(double version);

	public double getVersion();

	public Object getParameter(Class parameterClass);

	public void setParameter(Class parameterClass, Object parameter);
}
