/*
 * Runs print templates loaded as JSON test resources through R1NotePrint, using bills built from
 * Field maps, and checks the TableCells found on the resulting pages. entries() and bill() build
 * the data, and print() asks the page provider for every page. tables(), row() and rows() then
 * flatten each page into table texts, which assertMerge() complements with merge checks. The tests
 * cover grids split across pages, group and area statistics, and fixed rows per page with a
 * plugin. reset() runs after each test and removes the ExecuteContext, so one print run leaves no
 * context behind for the next test.
 */
package kd.bos.print.core.model.widget.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import kd.bos.print.api.metedata.PrintMetadata;
import kd.bos.print.core.ExecuteContext;
import kd.bos.print.core.ctrl.kdf.form2.ui.R1NotePrint;
import kd.bos.print.core.ctrl.print.control.PaperInfo;
import kd.bos.print.core.data.datasource.MainDataSource;
import kd.bos.print.core.data.datasource.PrtDataSource;
import kd.bos.print.core.data.field.CollectionField;
import kd.bos.print.core.data.field.DecimalField;
import kd.bos.print.core.data.field.Field;
import kd.bos.print.core.data.field.TextField;
import kd.bos.print.core.execute.R1PrintPageProvider;
import kd.bos.print.core.model.ui.component.Canvas;
import kd.bos.print.core.model.ui.component.IPainter;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.component.StyleCell;
import kd.bos.print.core.model.ui.component.TableCell;
import kd.bos.print.core.model.widget.StyleKey;
import kd.bos.print.core.plugin.AbstractPrintPlugin;
import kd.bos.print.core.plugin.event.AfterOutputRowEvent;
import kd.bos.print.core.plugin.event.bo.PWGridCellBo;

public class GridRunnerTest {

	/** 同 StrikeTestPlugin：序号为 1 的行第二格划删除线 */
	public static class StrikePlugin extends AbstractPrintPlugin {
		static int rows;

		@Override
		public void afterOutputRow(AfterOutputRowEvent evt) {
			rows++;
			PWGridCellBo cell0 = evt.getCell(0);
			// Only the row whose first cell is bound to "seq" with output "1" gets a struck second
			// cell.
			if ("seq".equals(cell0.getBindField()) && "1".equals(cell0.getOutputText())) {
				evt.getCell(1).setStyle(StyleKey.FONT_STRIKETHROUGH, Boolean.TRUE);
			}
		}
	}

	@After
	public void reset() {
		ExecuteContext.remove();
	}

	static PrintMetadata template(String name) throws Exception {
		// The name resolves against this class's package; a missing resource gives a null stream
		// and fails at readAllBytes.
		try (InputStream in = GridRunnerTest.class.getResourceAsStream(name)) {
			return PrintMetadata.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** 分录行：seq、item、qty 及 cat/sub（给了时） */
	static List<Map<String, Field>> entries(int n, String... catSub) {
		List<Map<String, Field>> rows = new ArrayList<>();
		for (int i = 1; i <= n; i++) {
			Map<String, Field> row = new HashMap<>();
			row.put("seq", new TextField(String.valueOf(i)));
			row.put("item", new TextField("I" + i));
			row.put("qty", new DecimalField(new BigDecimal(i)));
			if (catSub.length > 0) {
				row.put("cat", new TextField(catSub[i - 1].substring(0, 1)));
				row.put("sub", new TextField(catSub[i - 1].substring(1)));
			}
			rows.add(row);
		}
		return rows;
	}

	static Map<String, Field> bill(List<Map<String, Field>> entry, List<Map<String, Field>> cards) {
		Map<String, Field> bill = new HashMap<>();
		bill.put("billno", new TextField("B-1"));
		bill.put("remark", new TextField("Remark"));
		bill.put("entry", new CollectionField(entry));
		bill.put("cards", new CollectionField(cards));
		return bill;
	}

	/** 从套打的开始（R1NotePrint）执行模板，取出各页 */
	static List<Page> print(PrintMetadata metadata, List<Map<String, Field>> bills) {
		// All bills go through one main data source named "bill".
		List<PrtDataSource> sources = Arrays.asList(new MainDataSource("bill", "form", bills));
		R1PrintPageProvider provider = (R1PrintPageProvider) new R1NotePrint(metadata, "app", "form", "en_US")
				.createPrintJob(sources).getPageProvider();
		List<Page> pages = new ArrayList<>();
		for (int i = 0; i < provider.getPageCount(); i++) {
			pages.add(provider.get(i, (PaperInfo) null));
		}
		return pages;
	}

	/**
	 * Depth-first in painter order, recursing only into Canvas; a TableCell is collected but never
	 * searched inside.
	 */
	static List<TableCell> tables(IPainter painter, List<TableCell> out) {
		if (painter instanceof TableCell) {
			out.add((TableCell) painter);
		} else if (painter instanceof Canvas) {
			for (IPainter child : ((Canvas) painter).getAllPainter()) {
				tables(child, out);
			}
		}
		return out;
	}

	static List<String> row(TableCell table, int r) {
		List<String> texts = new ArrayList<>();
		for (int c = 0; c < table.getcolumnCount(); c++) {
			StyleCell cell = table.getCell(r, c);
			// null where getCell has no cell, as at merged positions, which the expected rows
			// below rely on.
			texts.add(cell == null ? null : cell.getText());
		}
		return texts;
	}

	static List<List<String>> rows(TableCell table) {
		List<List<String>> rows = new ArrayList<>();
		for (int r = 0; r < table.getRowCount(); r++) {
			rows.add(row(table, r));
		}
		return rows;
	}

	static void assertMerge(TableCell table, int row, int col, int row2, int col2) {
		// Checks that the block found at (row, col) starts there and ends exactly at (row2, col2).
		TableCell.MergeBlock block = table.getMerge(row, col);
		assertNotNull(block);
		assertEquals(Arrays.asList(row, col, row2, col2),
				Arrays.asList(block.getRow(), block.getCol(), block.getRow2(), block.getCol2()));
	}

	@Test
	public void gridsPrintAcrossPagesFromTheEngineStart() throws Exception {
		PrintMetadata metadata = template("grids.json");
		// 15 entries and 5 cards make 4 pages.
		List<Page> pages = print(metadata, Arrays.asList(bill(entries(15), entries(5))));
		assertEquals(4, pages.size());
		List<TableCell> first = tables(pages.get(0), new ArrayList<>());
		List<TableCell> second = tables(pages.get(1), new ArrayList<>());
		// 布局表格：字段取单据，第二行合并
		assertEquals(Arrays.asList(Arrays.asList("Bill No", "B-1"), Arrays.asList("Remark", null)), rows(first.get(0)));
		assertMerge(first.get(0), 1, 0, 1, 1);
		// 数据表格：每页先打两行表头（第一列纵向合并），分录各行恰好一次，最后是合计
		List<String> items = new ArrayList<>();
		for (TableCell grid : Arrays.asList(first.get(1), second.get(0))) {
			List<List<String>> rows = rows(grid);
			assertEquals(Arrays.asList("Seq", "Item", "Qty"), rows.get(0));
			assertEquals(Arrays.asList(null, "Name", "Pcs"), rows.get(1));
			assertMerge(grid, 0, 0, 1, 0);
			// Skips the two header rows; the total row's merged second cell adds the trailing null
			// to items.
			for (List<String> row : rows.subList(2, rows.size())) {
				items.add(row.get(1));
			}
		}
		// 2 header rows + 9 entries on the first page; the second page has 2 headers + 6 entries +
		// total, which puts the total at row 8.
		assertEquals(11, first.get(1).getRowCount());
		List<String> expected = new ArrayList<>();
		for (int i = 1; i <= 15; i++) {
			expected.add("I" + i);
		}
		expected.add(null);
		assertEquals(expected, items);
		// Qty total is 1 + 2 + ... + 15 = 120.
		assertEquals(Arrays.asList("Total", null, "120"), row(second.get(0), 8));
		assertMerge(second.get(0), 8, 0, 8, 1);
		// 卡片表格接在数据表格之下，每页两张
		assertEquals(Arrays.asList("Card", "I1"), row(second.get(1), 0));
		// Each card takes two rows, so row 3 is the second card's Qty; the last two pages hold
		// cards 3 and 4 (4 rows) and then card 5.
		assertEquals(Arrays.asList("Qty", "2"), row(second.get(1), 3));
		assertEquals(4, tables(pages.get(2), new ArrayList<>()).get(0).getRowCount());
		assertEquals(Arrays.asList("Card", "I5"), row(tables(pages.get(3), new ArrayList<>()).get(0), 0));
	}

	@Test
	public void groupAndAreaStatisticsWithLevels() throws Exception {
		// Cats A, A, A, B, B with subs x, x, y, y, y give nested groups: x and y under A, and y
		// under B.
		List<Map<String, Field>> entry = entries(5, "Ax", "Ax", "Ay", "By", "By");
		List<Page> pages = print(template("stats.json"), Arrays.asList(bill(entry, entry), bill(entry, entry)));
		List<List<String>> rows = rows(tables(pages.get(0), new ArrayList<>()).get(0));
		assertEquals(Arrays.asList(
				Arrays.asList("1", "I1", "1", "", ""), Arrays.asList("2", "I2", "2", "", ""),
				Arrays.asList("x", "3", "2", "", ""),
				Arrays.asList("3", "I3", "3", "", ""), Arrays.asList("y", "3", "1", "", ""),
				Arrays.asList("A", "6", "2", "3", "7"),
				Arrays.asList("4", "I4", "4", "", ""), Arrays.asList("5", "I5", "5", "", ""),
				Arrays.asList("y", "9", "2", "", ""), Arrays.asList("B", "9", "4.5", "5", "13"),
				Arrays.asList("T", "25", "15", "1", "-5")), rows);
		// 第二张单据：区域统计重新算，跨区（add）接着累计
		List<List<String>> second = rows(tables(pages.get(1), new ArrayList<>()).get(0));
		// In the third column the second bill's 15 is added to the first bill's 15.
		assertEquals(Arrays.asList("T", "25", "30", "1", "-5"), second.get(second.size() - 1));
	}

	@Test
	public void fixedRowsPerPageFillTheLastPageWithBlankRowsAndPluginStrikesACell() throws Exception {
		PrintMetadata metadata = template("grids.json");
		metadata.getPages().get(0).remove(3);
		((kd.bos.print.api.metedata.control.grid.datagrid.DataGrid) metadata.getPages().get(0).get(2)).setRowsPerPage(4);
		metadata.getPlugins().add(StrikePlugin.class.getName());
		StrikePlugin.rows = 0;
		// At 4 rows per page, 6 entries give one full page, then 2 entries, 2 blank rows and a
		// total of 1 + ... + 6 = 21.
		List<Page> pages = print(metadata, Arrays.asList(bill(entries(6), entries(0))));
		assertEquals(2, pages.size());
		TableCell first = tables(pages.get(0), new ArrayList<>()).get(1);
		TableCell last = tables(pages.get(1), new ArrayList<>()).get(0);
		assertEquals(6, first.getRowCount());
		assertEquals(Arrays.asList("6", "I6", "6"), row(last, 3));
		assertEquals(Arrays.asList("", "", ""), row(last, 4));
		assertEquals(Arrays.asList("", "", ""), row(last, 5));
		assertEquals(Arrays.asList("Total", null, "21"), row(last, 6));
		// 插件只收到 6 行分录，不收到空白行；只有序号 1 的第二格有删除线
		assertEquals(6, StrikePlugin.rows);
		// Row 2 is the first entry, seq 1, just below the two header rows.
		assertTrue(first.getCell(2, 1).getStyle().isStrikeThrough());
		assertFalse(first.getCell(2, 2).getStyle().isStrikeThrough());
		assertFalse(first.getCell(3, 1).getStyle().isStrikeThrough());
		// Same text "I1" with the style of an unstruck cell, so a pixel difference shows the
		// strike-through really changes what is painted.
		StyleCell plain = new StyleCell("I1");
		plain.setStyle(first.getCell(3, 1).getStyle());
		assertFalse(Arrays.equals(paint(first.getCell(2, 1)), paint(plain)));
	}

	/** 把格子画在 60x20 的图上，取像素 */
	static int[] paint(StyleCell cell) {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 20, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = img.getGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, 60, 20);
		cell.setPainterBounds(0, 0, 60, 20);
		cell.painting(g, new kd.bos.print.core.model.ui.component.PainterInfo());
		// Row-major pixels with scansize 60, so equal arrays mean identical images.
		return img.getRGB(0, 0, 60, 20, null, 0, 60);
	}
}
