/*
 * Holds one NodeListOptional of child nodes and links it back to this node. Visitors are sent to
 * the MiniScript overload, and from there a visitor can walk the list in order.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class MiniScript implements Node {
   public MiniScript(NodeListOptional n0) {
      nodeListOptional = n0;
      if ( nodeListOptional != null) nodeListOptional.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   /**
    * Stays null unless a caller sets it; nothing in this class sets its own parent.
    */
   private Node parent;

   private NodeListOptional nodeListOptional;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
