/*
 * Represents a statement made of a NodeToken followed by an EmptyStatement, built either from both
 * parts or with the token made for the caller. Both constructors link each non-null child back
 * through setParent. accept dispatches to the visitor overload for this class.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ContinueStatement implements Node {
   public NodeToken getNodeToken() {
      return nodeToken;
   }

   public void setNodeToken(NodeToken nodeToken) {
      this.nodeToken = nodeToken;
   }

   public EmptyStatement getEmptyStatement() {
      return emptyStatement;
   }

   public void setEmptyStatement(EmptyStatement emptyStatement) {
      this.emptyStatement = emptyStatement;
   }

   public ContinueStatement(NodeToken nodeToken, EmptyStatement emptyStatement) {
      this.nodeToken = nodeToken;
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
      }
      this.emptyStatement = emptyStatement;
      if (this.emptyStatement != null) {
         this.emptyStatement.setParent(this);
      }
   }

   /**
    * Builds the keyword token itself from the text "continue", so a caller supplies only the
    * EmptyStatement. Passing null leaves emptyStatement null, with no parent link made.
    */
   public ContinueStatement(EmptyStatement emptyStatement) {
      this.nodeToken = new NodeToken("continue");
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
      }
      this.emptyStatement = emptyStatement;
      if (this.emptyStatement != null) {
         this.emptyStatement.setParent(this);
      }
   }

   public void accept(Visitor v) {
    v.visit(this);
    }

   /**
    * Returns whatever the visitor's visit returns, passing argu through unchanged.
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

   private NodeToken nodeToken;
   private EmptyStatement emptyStatement;
}
