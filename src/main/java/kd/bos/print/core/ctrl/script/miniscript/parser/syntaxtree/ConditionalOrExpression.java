/*
 * Holds one parsed node made of a leading ConditionalAndExpression and a trailing
 * NodeListOptional, and lets visitors reach it. The constructor links each non-null child back to
 * this node via setParent, so code holding a child can climb up to it. The two accept overloads
 * pass this node to the visitor, so the visitor method for this exact class runs.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ConditionalOrExpression implements Node {
   public ConditionalAndExpression getConditionalAndExpression() {
      return conditionalAndExpression;
   }

   /**
    * Only the constructor sets the parent link. This setter stores the new child without calling
    * setParent, so the new child's getParent stays as it was.
    */
   public void setConditionalAndExpression(
         ConditionalAndExpression conditionalAndExpression) {
      this.conditionalAndExpression = conditionalAndExpression;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   public ConditionalOrExpression(ConditionalAndExpression conditionalAndExpression, NodeListOptional nodeListOptional) {
      this.conditionalAndExpression = conditionalAndExpression;
      if (this.conditionalAndExpression != null) {
         this.conditionalAndExpression.setParent(this);
      }
      this.nodeListOptional = nodeListOptional;
      if (this.nodeListOptional != null) {
         this.nodeListOptional.setParent(this);
      }
   }

   public void accept(Visitor v) {
      v.visit(this);
   }

   public Object accept(ObjectVisitor v, Object argu) {
      return v.visit(this, argu);
   }

   public void setParent(Node n) {
      parent = n;
   }

   public Node getParent() {
      return parent;
   }

   private Node parent;

   private ConditionalAndExpression conditionalAndExpression;
   private NodeListOptional nodeListOptional;
}
