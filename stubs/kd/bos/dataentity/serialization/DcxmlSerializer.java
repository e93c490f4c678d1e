// Stand-in for the Cosmic platform's metadata XML serializer: writes bean properties as elements and reads them back,
// element names bound to classes by a DCBinder.
package kd.bos.dataentity.serialization;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import kd.bos.exception.BosErrorCode;
import kd.bos.exception.KDException;

public class DcxmlSerializer {
	private final DCBinder binder;

	public DcxmlSerializer(DCBinder binder) {
		this.binder = binder;
	}

	/** collection items carry no primary keys here: nothing to ignore */
	public void setColloctionIgnorePKValue(boolean ignore) {
	}

	public String serializeToString(Object obj, Object baseObj) {
		StringBuilder sb = new StringBuilder();
		try {
			write(sb, obj);
		} catch (Exception e) {
			throw new KDException(e, BosErrorCode.bOS, e.getMessage());
		}
		return sb.toString();
	}

	public Object deserializeFromString(String xml, Object baseObj) {
		try {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			return read(root);
		} catch (Exception e) {
			throw new KDException(e, BosErrorCode.bOS, e.getMessage());
		}
	}

	private void write(StringBuilder sb, Object obj) throws Exception {
		String name = binder.bindToName(obj.getClass());
		sb.append('<').append(name).append('>');
		for (PropertyDescriptor p : properties(obj.getClass()).values()) {
			Object value = p.getReadMethod().invoke(obj);
			if (value == null) {
				continue;
			}
			String tag = Character.toUpperCase(p.getName().charAt(0)) + p.getName().substring(1);
			sb.append('<').append(tag).append('>');
			if (value instanceof List) {
				for (Object item : (List<?>) value) {
					write(sb, item);
				}
			} else if (binder.isBound(value.getClass())) {
				write(sb, value);
			} else {
				sb.append(value.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
			}
			sb.append("</").append(tag).append('>');
		}
		sb.append("</").append(name).append('>');
	}

	@SuppressWarnings("unchecked")
	private Object read(Element element) throws Exception {
		Object obj = binder.bindToType(element.getTagName()).getDeclaredConstructor().newInstance();
		Map<String, PropertyDescriptor> props = properties(obj.getClass());
		for (Element child : children(element)) {
			PropertyDescriptor p = props.get(Introspector.decapitalize(child.getTagName()));
			if (p == null) {
				continue;
			}
			Class<?> type = p.getPropertyType();
			if (List.class.isAssignableFrom(type)) {
				List<Object> list = (List<Object>) p.getReadMethod().invoke(obj);
				for (Element item : children(child)) {
					list.add(read(item));
				}
			} else if (!children(child).isEmpty()) {
				p.getWriteMethod().invoke(obj, read(children(child).get(0)));
			} else {
				p.getWriteMethod().invoke(obj, convert(child.getTextContent(), type));
			}
		}
		return obj;
	}

	/** a text value: a String, or built from one (LocaleString) */
	private static Object convert(String text, Class<?> type) throws Exception {
		return type == String.class ? text : type.getConstructor(String.class).newInstance(text);
	}

	private static Map<String, PropertyDescriptor> properties(Class<?> type) throws Exception {
		Map<String, PropertyDescriptor> props = new TreeMap<>();
		for (PropertyDescriptor p : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
			if (p.getReadMethod() != null && (p.getWriteMethod() != null || List.class.isAssignableFrom(p.getPropertyType()))) {
				props.put(p.getName(), p);
			}
		}
		return props;
	}

	private static List<Element> children(Element element) {
		List<Element> list = new ArrayList<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}
}
