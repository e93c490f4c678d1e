package kd.bos.print.core.execute;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.LabelCell;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.plugin.PrintPluginProxy;

public class R1PrintPageProviderTest {

	@After
	public void reset() {
		ExecuteContext.remove();
	}

	static PrintMetadata template(String name) throws Exception {
		try (InputStream in = R1PrintPageProviderTest.class.getResourceAsStream(name)) {
			return PrintMetadata.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static Map<String, Field> bill(String billno, String remark, String amount, int lines) throws Exception {
		Map<String, Field> row = new HashMap<>();
		row.put("billno", new TextField(billno));
		row.put("remark", new TextField(remark));
		row.put("amount", new DecimalField(new BigDecimal(amount)));
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		row.put("logo", new kd.bos.print.core.data.field.Field() {
			public Object getValue() {
				return png.toByteArray();
			}
		});
		List<Map<String, Field>> entries = new ArrayList<>();
		for (int i = 1; i <= lines; i++) {
			Map<String, Field> entry = new HashMap<>();
			entry.put("item", new TextField("Item " + i));
			entry.put("qty", new DecimalField(new BigDecimal(i)));
			entries.add(entry);
		}
		row.put("entry", new CollectionField(entries));
		return row;
	}

	static List<String> texts(IPainter painter, List<String> out) {
		if (painter instanceof LabelCell) {
			out.add(((LabelCell) painter).getText());
		}
		if (painter instanceof Canvas) {
			for (IPainter child : ((Canvas) painter).getAllPainter()) {
				texts(child, out);
			}
		}
		return out;
	}

	static List<Page> run(PrintMetadata metadata, List<Map<String, Field>> rows) {
		ExecuteContext.set(new ExecuteContext("t", "app", "form", "en_US", new PrintPluginProxy(new ArrayList<>())));
		List<PrtDataSource> sources = Arrays.asList(new MainDataSource("bill", "form", rows));
		R1PrintPageProvider provider = new R1PrintPageProvider();
		java.awt.Dimension size = metadata.getR1PrintInfo().getPrintableAreaSize();
		provider.generate(new RuntimeModel(metadata, sources), size.width, size.height);
		List<Page> pages = new ArrayList<>();
		for (int i = 0; i < provider.getPageCount(); i++) {
			pages.add(provider.get(i, (PaperInfo) null));
		}
		return pages;
	}

	@Test
	public void templateRunsOverBillsIntoPages() throws Exception {
		List<Page> pages = run(template("bill.json"), Arrays.asList(bill("B-001", "short", "1234.5", 3), bill("B-002", "x", "-2", 1)));
		for (Page p : pages) System.out.println(texts(p, new ArrayList<>()));
		assertEquals(2, pages.size());
		List<String> first = texts(pages.get(0), new ArrayList<>());
		assertTrue(first.toString(), first.containsAll(Arrays.asList("Sales Bill", "B-001", "B-", "$1234.5", "1,234.50", "Item 1", "Item 3", "3", "Signed", "Footer")));
	}
}
