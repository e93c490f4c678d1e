/*
 * Tests FileBasedList, which keeps serialized objects in a temp file, and its BlockTable
 * allocator. It checks reads by index, that clear truncates the file, that freed space is reused
 * without overlap, and that bad indices or non-serializable objects throw. Each test gets a new
 * file, which destroy releases afterwards.
 */
package kd.bos.print.core.ctrl.common.util.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
		// Reads backwards, so order of access cannot matter. int arrays come back as new objects,
		// so their contents are compared instead.
		for (int i = 199; i >= 0; i--) {
			Object o = list.get(i);
			if (o instanceof int[]) {
				assertEquals(i * i, ((int[]) o)[1]);
			} else {
				assertEquals(expected.get(i), o);
			}
		}
		Object[] batch = new Object[3];
		// Asking for 3 from index 198 returns 2, the count actually copied before the end.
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

	@Test
	public void spaceFreedAtTheTailIsNotHandedOutTwice() {
		list.addBatch(new Object[] { "a", "b", "c" });
		// Removing the tail and then adding twice must not give x and y the same space; the reads
		// at 0 and 3 check this.
		list.remove(2);
		list.add("x");
		list.add(0, "y");
		assertEquals("y", list.get(0));
		assertEquals("x", list.get(3));
	}

	@Test
	public void freeingNextToAnIdleBlockGivesBackOnlyWhatWasFreed() {
		BlockTable table = new BlockTable(3, true);
		for (int i = 0; i < 3; i++)
			table.balloc(i, 1, 1, true, false);
		table.freeBlock(table.locate(2), 2, 1);
		table.freeBlock(table.locate(1), 1, 1);
		// 还占着1个，容量3：再要3个放不下
		assertNull(table.balloc(1, 3, 3, true, false));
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
