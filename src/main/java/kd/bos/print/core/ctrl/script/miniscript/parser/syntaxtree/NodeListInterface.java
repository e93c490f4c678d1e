/*
 * List-shaped node contract shared by NodeList and NodeListOptional: append, enumerate, index and
 * count children.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import java.util.Enumeration;

public interface NodeListInterface extends Node {
   public void addNode(Node n);
   public Enumeration elements();
   public Node elementAt(int i);
   public int size();
}
