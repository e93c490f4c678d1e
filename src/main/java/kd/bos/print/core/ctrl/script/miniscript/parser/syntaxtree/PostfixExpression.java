/*
 * Pairs a PrimaryExpression with a NodeOptional that follows it and links each non-null child back
 * to this node. Visitors get the node through accept and decide what the optional part adds to the
 * primary.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class PostfixExpression implements Node {
   /**
    * A null argument leaves that field null, with no parent link.
    */
   public PostfixExpression(PrimaryExpression n0, NodeOptional n1) {
      primaryExpression = n0;
      if ( primaryExpression != null) primaryExpression.setParent(this);
      nodeOptional = n1;
      if ( nodeOptional != null) nodeOptional.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   public PrimaryExpression getPrimaryExpression() {
      return primaryExpression;
   }

   public void setPrimaryExpression(PrimaryExpression primaryExpression) {
      this.primaryExpression = primaryExpression;
   }

   /**
    * The optional part stored after the primary expression; its contents are read through the
    * NodeOptional.
    */
   public NodeOptional getNodeOptional() {
      return nodeOptional;
   }

   public void setNodeOptional(NodeOptional nodeOptional) {
      this.nodeOptional = nodeOptional;
   }

   private Node parent;

   private PrimaryExpression primaryExpression;

   private NodeOptional nodeOptional;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
