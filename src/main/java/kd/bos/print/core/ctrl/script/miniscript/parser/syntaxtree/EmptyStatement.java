/*
 * Represents a statement that is only a NodeToken, with a no-argument constructor that makes the
 * token from ";". Both constructors make this node the token's parent. accept dispatches to the
 * visitor's overload for this class.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class EmptyStatement implements Node {
   public NodeToken getNodeToken() {
      return nodeToken;
   }

   public void setNodeToken(NodeToken nodeToken) {
      this.nodeToken = nodeToken;
   }

   public EmptyStatement(NodeToken nodeToken) {
      this.nodeToken = nodeToken;
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
      }
   }

   /**
    * Each call makes a fresh token, so two EmptyStatement instances never share one token object
    * and each token gets exactly one parent here.
    */
   public EmptyStatement() {
      this.nodeToken = new NodeToken(";");
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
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

   private NodeToken nodeToken;
}
