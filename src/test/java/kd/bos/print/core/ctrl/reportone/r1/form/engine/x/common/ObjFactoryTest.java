/*
 * Tests ObjFactory, which loads a Types XML that maps type names to class names and creates an
 * instance for a type name. The cases are a registered type, an unknown type, a class that cannot
 * be loaded, an external entity in the XML and a truncated document.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;

import kd.bos.print.core.ctrl.exception.ConfigException;
import kd.bos.print.core.ctrl.exception.UnsupportedException;
import kd.bos.print.core.ctrl.exception.XRuntimeException;

public class ObjFactoryTest {

	private ObjFactory load(String xml) {
		ObjFactory factory = new ObjFactory();
		// The XML is fed in as UTF-8 bytes.
		factory.loadTypesConfig(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
		return factory;
	}

	@Test
	public void makesTheClassRegisteredForAType() {
		ObjFactory factory = load("<Types><Node type=\"list\" class=\"java.util.ArrayList\"/></Types>");
		assertTrue(factory.isType("list"));
		assertFalse(factory.isType("map"));
		assertTrue(factory.newObject("list") instanceof ArrayList);
	}

	@Test(expected = UnsupportedException.class)
	public void unknownTypeFails() {
		// map is not registered, so newObject throws UnsupportedException.
		load("<Types><Node type=\"list\" class=\"java.util.ArrayList\"/></Types>").newObject("map");
	}

	@Test(expected = XRuntimeException.class)
	public void missingClassFails() {
		// The type is registered but its class cannot be loaded, giving XRuntimeException when an
		// object is created.
		load("<Types><Node type=\"x\" class=\"no.such.Clazz\"/></Types>").newObject("x");
	}

	@Test(expected = ConfigException.class)
	public void externalEntityIsNotRead() throws Exception {
		// A readable temp file for the entity to point at; the load must end in ConfigException
		// instead of pulling the file's text into the document.
		File note = File.createTempFile("note", ".txt");
		note.deleteOnExit();
		Files.write(note.toPath(), "list types".getBytes(StandardCharsets.UTF_8));
		load("<!DOCTYPE Types [<!ENTITY note SYSTEM \"" + note.toURI()
				+ "\">]><Types>&note;<Node type=\"list\" class=\"java.util.ArrayList\"/></Types>").newObject("list");
	}

	@Test(expected = ConfigException.class)
	public void badXmlLeavesNoTypes() {
		// Whether the load or the later newObject raises it, the call chain must end in
		// ConfigException.
		load("<Types><Node").newObject("list");
	}
}
