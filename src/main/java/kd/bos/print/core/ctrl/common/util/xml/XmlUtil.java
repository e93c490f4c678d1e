/*
 * Groups attribute-name constants with small hook types: save hooks report how many children a
 * source holds, and load hooks create an empty container presized to a length. The abstract bases
 * supply newObject for ArrayList and HashMap and carry protected fields that subclasses can use
 * for the built object and key. ASaveMap answers the count from a Map's entries.
 */
package kd.bos.print.core.ctrl.common.util.xml;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class XmlUtil
{
	private static final Log log = LogFactory.getLog(XmlUtil.class);
	public static final String ATTR_NAME = "name";
	public static final String ATTR_VALUE = "value";
	public static final String ATTR_TYPE = "type";

	public static abstract interface ISaveHook
	{
		public abstract int getChildCount(Object source);
	}

	public static abstract interface ILoadHook
	{
		public abstract Object newObject(int len);
	}

	public static abstract class ALoadArrayList
			implements XmlUtil.ILoadHook
	{
		protected Object returnObj;

		public Object newObject(int len) {
			return new ArrayList(len);
		}
	}

	public static abstract class ALoadHashMap
			implements XmlUtil.ILoadHook
	{
		protected Object returnObj;
		protected Object returnKey;

		public Object newObject(int len) {
			return new HashMap(len);
		}
	}

	public static abstract class ASaveMap
			implements XmlUtil.ISaveHook
	{
		private Object[] entries;

		public int getChildCount(Object source)
		{
			// Takes a fresh entry snapshot on every call, replacing the earlier one; a source that
			// is not a Map throws ClassCastException.
			this.entries = ((Map) source).entrySet().toArray();
			return this.entries.length;
		}
	}
}
