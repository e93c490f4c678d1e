/*
 * Holds zero or more child nodes in order in a Vector, working like NodeList but with present(),
 * which reports whether anything was added. addNode appends a child and makes this list its
 * parent.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import java.util.Enumeration;
import java.util.Vector;

public class NodeListOptional implements NodeListInterface {
   private Node parent;
   private Vector nodes;

   public NodeListOptional() {
      nodes = new Vector();
   }

   public NodeListOptional(Node firstNode) {
      nodes = new Vector();
      addNode(firstNode);
   }

   /**
    * n must be non-null, since setParent is called on it directly.
    */
   public void addNode(Node n) {
      nodes.addElement(n);
      n.setParent(this);
   }

   public Enumeration elements() {
      return nodes.elements();
   }

   public Node elementAt(int i) {
      return (Node)nodes.elementAt(i);
   }

   public int size() {
      return nodes.size();
   }

   /**
    * For example, size 0 gives false, and size 1 or more gives true.
    */
   public boolean present() {
      return nodes.size() != 0;
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }

   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   /**
    * Returns the live Vector, so changes through it skip addNode and set no parent links.
    */
   public Vector getNodes() {
      return nodes;
   }

   /**
    * Replaces the whole Vector without touching its elements' parents; it must hold only Node
    * values, because elementAt casts each one.
    */
   public void setNodes(Vector nodes) {
      this.nodes = nodes;
   }

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
