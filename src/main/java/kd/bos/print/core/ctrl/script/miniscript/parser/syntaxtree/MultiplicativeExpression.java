/*
 * Holds a multiplicative expression as a leading UnaryExpression plus a NodeListOptional of
 * trailing nodes, kept in parse order. The constructor links each non-null child back to this
 * node. Visitors receive it through accept and decide how the first operand and the trailing
 * entries combine.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class MultiplicativeExpression implements Node {
   /**
    * A null argument leaves that field null, with no parent link.
    */
   public MultiplicativeExpression(UnaryExpression n0, NodeListOptional n1) {
      unaryExpression = n0;
      if ( unaryExpression != null) unaryExpression.setParent(this);
      nodeListOptional = n1;
      if ( nodeListOptional != null) nodeListOptional.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   public UnaryExpression getUnaryExpression() {
      return unaryExpression;
   }

   public void setUnaryExpression(UnaryExpression unaryExpression) {
      this.unaryExpression = unaryExpression;
   }

   /**
    * present() on this list is false when no trailing nodes were added.
    */
   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   private Node parent;

   private UnaryExpression unaryExpression;

   private NodeListOptional nodeListOptional;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
