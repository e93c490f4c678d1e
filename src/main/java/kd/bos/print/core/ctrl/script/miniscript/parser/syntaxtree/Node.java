/*
 * Common contract for every syntax-tree node: two visitor entry points and a parent link. It
 * extends Serializable, so a tree can be serialized when each of its nodes can.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public interface Node extends java.io.Serializable {
   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v);
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu);
   public void setParent(Node n);
   public Node getParent();
}
