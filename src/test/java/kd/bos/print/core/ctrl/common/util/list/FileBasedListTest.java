package kd.bos.print.core.ctrl.common.util.list;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FileBasedListTest {
	private File file;
	private FileBasedList list;

	@Before
	public void setUp() throws Exception {
		file = File.createTempFile("fbl", ".tmp");
		list = new FileBasedList(file);
	}

	@After
	public void tearDown() {
		list.destroy();
	}

	@Test
	public void objectsComeBackEqualByIndex() {
		List<Object> expected = new ArrayList<>();
		for (int i = 0; i < 200; i++) {
			Object o = i % 2 == 0 ? "row " + i : new int[] { i, i * i };
			expected.add(o);
			list.add(o);
		}
		assertEquals(200, list.size());
		for (int i = 199; i >= 0; i--) {
			Object o = list.get(i);
			if (o instanceof int[]) {
				assertEquals(i * i, ((int[]) o)[1]);
			} else {
				assertEquals(expected.get(i), o);
			}
		}
		Object[] batch = new Object[3];
		assertEquals(2, list.getBatch(198, batch, 0, 3));
		assertEquals("row 198", batch[0]);
	}

	@Test
	public void clearEmptiesTheListAndItFillsAgain() {
		list.addBatch(new Object[] { "a", "b", "c" });
		list.clear();
		assertEquals(0, list.size());
		assertEquals(0, file.length());
		list.add("d");
		assertEquals("d", list.get(0));
	}

	@Test(expected = IndexOutOfBoundsException.class)
	public void indexPastTheEndFails() {
		list.add("a");
		list.get(1);
	}

	@Test(expected = RuntimeException.class)
	public void objectThatCannotBeSerializedIsRefused() {
		list.add(new Object());
	}
}
