/*
 * Holds one parsed for statement as ten children kept in source order: a keyword token, an opening
 * token, an optional part, an EmptyStatement, the Expression, a second EmptyStatement, another
 * optional part, a closing token, the body Statement and a trailing optional part. Both
 * constructors assign every child and make this node the parent of each non-null one, so getParent
 * from any child leads here. The setters only replace the stored reference. accept hands the node
 * to the visitor overload for this class, which decides the walking order.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ForStatement implements Node {
   public NodeToken getNodeToken()  {
      return nodeToken;
   }

   public void setNodeToken(NodeToken nodeToken) {
      this.nodeToken = nodeToken;
   }

   public NodeToken getNodeToken1()  {
      return nodeToken1;
   }

   public void setNodeToken1(NodeToken nodeToken1) {
      this.nodeToken1 = nodeToken1;
   }

   public NodeOptional getNodeOptional()  {
      return nodeOptional;
   }

   public void setNodeOptional(NodeOptional nodeOptional) {
      this.nodeOptional = nodeOptional;
   }

   public EmptyStatement getEmptyStatement()  {
      return emptyStatement;
   }

   public void setEmptyStatement(EmptyStatement emptyStatement) {
      this.emptyStatement = emptyStatement;
   }

   public Expression getExpression()  {
      return expression;
   }

   public void setExpression(Expression expression) {
      this.expression = expression;
   }

   /**
    * Returns the EmptyStatement after the Expression, whereas getEmptyStatement returns the one
    * before it.
    */
   public EmptyStatement getEmptyStatement1()  {
      return emptyStatement1;
   }

   public void setEmptyStatement1(EmptyStatement emptyStatement1) {
      this.emptyStatement1 = emptyStatement1;
   }

   public NodeOptional getNodeOptional1()  {
      return nodeOptional1;
   }

   public void setNodeOptional1(NodeOptional nodeOptional1) {
      this.nodeOptional1 = nodeOptional1;
   }

   public NodeToken getNodeToken2()  {
      return nodeToken2;
   }

   public void setNodeToken2(NodeToken nodeToken2) {
      this.nodeToken2 = nodeToken2;
   }

   public Statement getStatement()  {
      return statement;
   }

   public void setStatement(Statement statement) {
      this.statement = statement;
   }

   /**
    * The NodeOptional that follows the body Statement; getNodeOptional and getNodeOptional1 return
    * the two that sit inside the parentheses.
    */
   public NodeOptional getNodeOptional2()  {
      return nodeOptional2;
   }

   public void setNodeOptional2(NodeOptional nodeOptional2) {
      this.nodeOptional2 = nodeOptional2;
   }

   /**
    * Takes all ten children from the caller, and nothing checks token text or nulls. A null
    * argument simply leaves that field null and unlinked.
    */
   public ForStatement(NodeToken nodeToken, NodeToken nodeToken1, NodeOptional nodeOptional, EmptyStatement emptyStatement, Expression expression, EmptyStatement emptyStatement1, NodeOptional nodeOptional1, NodeToken nodeToken2, Statement statement, NodeOptional nodeOptional2) {
      this.nodeToken = nodeToken;
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
      }
      this.nodeToken1 = nodeToken1;
      if (this.nodeToken1 != null) {
         this.nodeToken1.setParent(this);
      }
      this.nodeOptional = nodeOptional;
      if (this.nodeOptional != null) {
         this.nodeOptional.setParent(this);
      }
      this.emptyStatement = emptyStatement;
      if (this.emptyStatement != null) {
         this.emptyStatement.setParent(this);
      }
      this.expression = expression;
      if (this.expression != null) {
         this.expression.setParent(this);
      }
      this.emptyStatement1 = emptyStatement1;
      if (this.emptyStatement1 != null) {
         this.emptyStatement1.setParent(this);
      }
      this.nodeOptional1 = nodeOptional1;
      if (this.nodeOptional1 != null) {
         this.nodeOptional1.setParent(this);
      }
      this.nodeToken2 = nodeToken2;
      if (this.nodeToken2 != null) {
         this.nodeToken2.setParent(this);
      }
      this.statement = statement;
      if (this.statement != null) {
         this.statement.setParent(this);
      }
      this.nodeOptional2 = nodeOptional2;
      if (this.nodeOptional2 != null) {
         this.nodeOptional2.setParent(this);
      }
   }

   /**
    * Builds the three fixed tokens itself: nodeToken is "for", nodeToken1 is "(" and nodeToken2 is
    * ")". The caller passes only the seven other children. The two EmptyStatement arguments fill
    * the slots on either side of the Expression, and one made with the no-argument constructor
    * holds a ";" token, which gives the header the layout ( optional ; expression ; optional ).
    * For example, passing (null, new EmptyStatement(), e, new EmptyStatement(), null, s, null)
    * yields for, (, then ; from the first EmptyStatement, e, ; from the second, ), then s, with
    * all three optional fields null.
    */
   public ForStatement(NodeOptional nodeOptional, EmptyStatement emptyStatement, Expression expression, EmptyStatement emptyStatement1, NodeOptional nodeOptional1, Statement statement, NodeOptional nodeOptional2) {
      this.nodeToken = new NodeToken("for");
      if (this.nodeToken != null) {
         this.nodeToken.setParent(this);
      }
      this.nodeToken1 = new NodeToken("(");
      if (this.nodeToken1 != null) {
         this.nodeToken1.setParent(this);
      }
      this.nodeOptional = nodeOptional;
      if (this.nodeOptional != null) {
         this.nodeOptional.setParent(this);
      }
      this.emptyStatement = emptyStatement;
      if (this.emptyStatement != null) {
         this.emptyStatement.setParent(this);
      }
      this.expression = expression;
      if (this.expression != null) {
         this.expression.setParent(this);
      }
      this.emptyStatement1 = emptyStatement1;
      if (this.emptyStatement1 != null) {
         this.emptyStatement1.setParent(this);
      }
      this.nodeOptional1 = nodeOptional1;
      if (this.nodeOptional1 != null) {
         this.nodeOptional1.setParent(this);
      }
      this.nodeToken2 = new NodeToken(")");
      if (this.nodeToken2 != null) {
         this.nodeToken2.setParent(this);
      }
      this.statement = statement;
      if (this.statement != null) {
         this.statement.setParent(this);
      }
      this.nodeOptional2 = nodeOptional2;
      if (this.nodeOptional2 != null) {
         this.nodeOptional2.setParent(this);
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

   /**
    * Stays null until an enclosing node calls setParent; a root ForStatement keeps it null.
    */
   private Node parent;

   private NodeToken nodeToken;
   private NodeToken nodeToken1;
   private NodeOptional nodeOptional;
   private EmptyStatement emptyStatement;
   private Expression expression;
   private EmptyStatement emptyStatement1;
   private NodeOptional nodeOptional1;
   private NodeToken nodeToken2;
   private Statement statement;
   private NodeOptional nodeOptional2;
}
