/*
 * Parses an XML file or stream with a fresh DOM builder and returns the root element.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.util;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 读取xml文件或流，返回根元素
 */
public class XmlUtil {

	public static Element readXmlFile(String filePath) throws Exception {
		return newBuilder().parse(new File(filePath)).getDocumentElement();
	}

	public static Element readXmlStream(InputStream in) throws Exception {
		return newBuilder().parse(in).getDocumentElement();
	}

	private static DocumentBuilder newBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Any document containing a DOCTYPE declaration makes parse throw.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder();
	}
}
