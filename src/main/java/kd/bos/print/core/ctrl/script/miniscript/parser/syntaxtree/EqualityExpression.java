/*
 * A tree node pairing a RelationalExpression with a NodeListOptional that follows it, and the
 * point where visitors reach it. The constructor sets this node as the parent of each non-null
 * child, which is how getParent on those children finds it; the setters do not repeat that step.
 * accept uses double dispatch, so the visitor's overload for EqualityExpression runs.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class EqualityExpression implements Node {
   public RelationalExpression getRelationalExpression() {
      return relationalExpression;
   }

   public void setRelationalExpression(
         RelationalExpression relationalExpression) {
      this.relationalExpression = relationalExpression;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   public EqualityExpression(RelationalExpression relationalExpression, NodeListOptional nodeListOptional) {
      this.relationalExpression = relationalExpression;
      if (this.relationalExpression != null) {
         this.relationalExpression.setParent(this);
      }
      this.nodeListOptional = nodeListOptional;
      if (this.nodeListOptional != null) {
         this.nodeListOptional.setParent(this);
      }
   }

   public void accept(Visitor v) {
    v.visit(this);
    }

   /**
    * The argu value goes to the visitor unchanged, and the visitor's return value comes straight
    * back to the caller.
    */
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

   private RelationalExpression relationalExpression;
   private NodeListOptional nodeListOptional;
}
