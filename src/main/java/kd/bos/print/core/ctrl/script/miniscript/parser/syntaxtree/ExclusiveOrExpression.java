/*
 * A tree node made of an AndExpression and a trailing NodeListOptional, built by one constructor
 * that takes both. Each non-null child gets this node as its parent there, so later getParent
 * calls from the children return it. accept routes to the visitor overload written for this class.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ExclusiveOrExpression implements Node {
   public AndExpression getAndExpression() {
      return andExpression;
   }

   /**
    * Replacing a child here does not relink it: the new AndExpression keeps whatever parent it
    * had, and the old one still points here.
    */
   public void setAndExpression(AndExpression andExpression) {
      this.andExpression = andExpression;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   public ExclusiveOrExpression(AndExpression andExpression, NodeListOptional nodeListOptional) {
      this.andExpression = andExpression;
      if (this.andExpression != null) {
         this.andExpression.setParent(this);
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
    return v.visit(this,argu);
    }

   public void setParent(Node n) {
    parent = n;
    }

   public Node getParent() {
    return parent;
    }

   private Node parent;

   private AndExpression andExpression;
   private NodeListOptional nodeListOptional;
}
