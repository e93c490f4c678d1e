// Stand-in for the Cosmic platform's main (header) entity of an entity metadata: its fields.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

public class MainEntity {
	private final List<EntityItem<?>> items = new ArrayList<>();

	public List<EntityItem<?>> getItems() {
		return items;
	}
}
