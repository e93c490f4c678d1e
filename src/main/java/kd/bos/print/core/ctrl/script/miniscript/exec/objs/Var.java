/*
 * A script variable whose values across nested scope levels form a linked list, innermost first.
 * Only the head is kept as the map key, with its value as the map value. Because equality and hash
 * use the name alone, a fresh Var finds the stored head. Reads walk the chain to the first fitting
 * level, writes insert a node in level order, and scope exits mark nodes as removed. An index
 * turns access into one element of a list, a script array or a Java array.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.lang.reflect.Array;
import java.util.List;
import java.util.Map;

/**
 * 脚本变量。变量表里同名只有一个键：它是按层级从内到外排列的链表之首，每个节点保存一个作用域层级上的值。
 * 相等性只看变量名，用新建的 Var 就能查到表中的键。
 */
public class Var implements Persistent {
	private final String name;
	private final int index;
	private int level;
	private boolean matchLevel = false;
	private Object value;
	private Var next;
	/**
	 * Set when a scope exit drops this node, so that stored discards it on the next lookup.
	 */
	private boolean removed = false;

	public Var(String name, int level) {
		this(name, -1, level);
	}

	public Var(String name, int index, int level) {
		this.name = name;
		this.index = index;
		this.level = level;
	}

	/** "a" 或 "a[2]" */
	public static Var parse(String varName, int level) {
		String s = varName.trim();
		int i = s.indexOf('[');
		// Needs a non-empty name before "[": "a[2]" gives name a and index 2, while "[2]" stays a
		// plain name.
		if (i > 0 && s.endsWith("]"))
			return new Var(s.substring(0, i).trim(), Integer.parseInt(s.substring(i + 1, s.length() - 1).trim()), level);
		return new Var(s, level);
	}

	public String getName() {
		return name;
	}

	/** true：只读写本变量所在层级（var 声明、函数参数、this.x） */
	public void setMatchLevel(boolean matchLevel) {
		this.matchLevel = matchLevel;
	}

	public Object getValue() {
		return value;
	}

	public Var getLinkHead() {
		return this;
	}

	public Var next() {
		return next;
	}

	/** 去掉层级高于 level 的节点，返回剩下的链表头（都去掉了返回 null） */
	public Var removeByLevel(int level) {
		Var head = this;
		while (head != null && head.level > level) {
			head.removed = true;
			head = head.next;
		}
		return head;
	}

	public Object getLeveledValue(Map map, int level) {
		Var node = find(stored(map), level);
		if (node == null)
			return null;
		return index < 0 ? node.value : getElement(node.value);
	}

	public Object setLeveledValue(Object v, Map map, int level) {
		Var head = stored(map);
		Var node = find(head, level);
		if (index >= 0) {
			if (node == null)
				throw new RuntimeException("Variable " + name + " is not defined.");
			setElement(node.value, v);
			return v;
		}
		if (node == null) {
			// Undeclared writes land on level 0 unless matchLevel pins the variable's own level.
			node = new Var(name, matchLevel ? this.level : 0);
			Var prev = null;
			// Example: with a chain of levels 3 then 0, a new node at level 2 goes after 3 and
			// before 0; a node above every level becomes the head.
			for (Var p = head; p != null && p.level > node.level; p = p.next)
				prev = p;
			if (prev == null) {
				node.next = head;
				// The old head is removed first so that the next put stores the new node as the
				// key, since a map such as HashMap keeps the existing key object on put.
				if (head != null)
					map.remove(head);
				head = node;
			} else {
				node.next = prev.next;
				prev.next = node;
			}
		}
		node.value = v;
		map.put(head, head.value);
		return v;
	}

	private Var stored(Map map) {
		if (!map.containsKey(this))
			return null;
		for (Object k : map.keySet()) {
			if (equals(k)) {
				if (!((Var) k).removed)
					return (Var) k;
				map.remove(k); // 作用域已退出的旧键
				return null;
			}
		}
		return null;
	}

	private Var find(Var head, int level) {
		for (Var p = head; p != null; p = p.next) {
			// Pinned variables need the exact level; others take the innermost node at or below
			// the requested level, so a chain of 2 then 0 read at level 1 yields the level-0 node.
			if (matchLevel ? p.level == this.level : p.level <= level)
				return p;
		}
		return null;
	}

	private Object getElement(Object array) {
		if (array instanceof List)
			return ((List) array).get(index);
		if (array instanceof ArrayInit)
			return ((ArrayInit) array).getValues().get(index);
		return Array.get(array, index);
	}

	private void setElement(Object array, Object v) {
		if (v instanceof Null)
			v = null;
		if (array instanceof List)
			((List) array).set(index, v);
		else if (array instanceof ArrayInit)
			((ArrayInit) array).getValues().set(index, v);
		else
			Array.set(array, index, v);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Var && name.equals(((Var) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
