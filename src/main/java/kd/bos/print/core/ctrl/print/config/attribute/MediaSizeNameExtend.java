/*
 * Registers non-standard paper names as MediaSizeName enum values, one per distinct name, numbered
 * from 1000 upward in order of registration. create is synchronised and searches linearly, so it
 * returns the existing instance for a known name. The enum table reported to EnumSyntax is the
 * registry list, with the 1000 offset.
 */
package kd.bos.print.core.ctrl.print.config.attribute;

import java.util.ArrayList;
import java.util.List;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSizeName;

/**
 * 打印机自带的、标准之外的纸张名，按名字登记，取值接在标准纸张名之后
 */
public class MediaSizeNameExtend extends MediaSizeName {
	private static final long serialVersionUID = 1L;
	private static final int OFFSET = 1000;
	private static final List<MediaSizeNameExtend> NAMES = new ArrayList<>();
	private String name;

	private MediaSizeNameExtend(int value) {
		super(value);
	}

	public static synchronized MediaSizeNameExtend create(String name) {
		for (MediaSizeNameExtend one : NAMES) {
			if (one.toString().equals(name))
				return one;
		}
		// Using 1000 plus the list size keeps each value equal to its position in NAMES plus
		// OFFSET, which getEnumValueTable and getOffset depend on.
		MediaSizeNameExtend one = new MediaSizeNameExtend(OFFSET + NAMES.size());
		NAMES.add(one);
		// The name is assigned after the add, but still inside the synchronised method.
		one.name = name;
		return one;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	protected EnumSyntax[] getEnumValueTable() {
		return NAMES.toArray(new EnumSyntax[0]);
	}

	@Override
	protected int getOffset() {
		return OFFSET;
	}
}
