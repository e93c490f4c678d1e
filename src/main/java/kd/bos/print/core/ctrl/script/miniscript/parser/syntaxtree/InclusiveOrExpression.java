/*
 * Holds an inclusive-or expression as a first ExclusiveOrExpression operand followed by a
 * NodeListOptional of trailing nodes, kept in parse order. The constructor links each non-null
 * child back to this node. Visitors reach the node through accept and decide how the first operand
 * and the trailing entries combine.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class InclusiveOrExpression implements Node {
   /**
    * Either argument may be null; only non-null children get this node as their parent.
    */
   public InclusiveOrExpression(ExclusiveOrExpression n0, NodeListOptional n1) {
      exclusiveOrExpression = n0;
      if ( exclusiveOrExpression != null) exclusiveOrExpression.setParent(this);
      nodeListOptional = n1;
      if ( nodeListOptional != null) nodeListOptional.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   public ExclusiveOrExpression getExclusiveOrExpression() {
      return exclusiveOrExpression;
   }

   public void setExclusiveOrExpression(ExclusiveOrExpression exclusiveOrExpression) {
      this.exclusiveOrExpression = exclusiveOrExpression;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   /**
    * Stays null until the enclosing node or list calls setParent.
    */
   private Node parent;

   private ExclusiveOrExpression exclusiveOrExpression;

   private NodeListOptional nodeListOptional;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
