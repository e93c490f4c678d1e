/*
 * Holds one parsed foreach statement as nine children in source order: a keyword token, an opening
 * token, an optional part, a caller-supplied token, a separator token, the Expression, a closing
 * token, the body Statement and a trailing optional part. Both constructors store the children and
 * make this node the parent of each non-null one, so a visitor standing on any child can climb
 * back here. accept hands the whole node to the visitor overload for this class, which decides how
 * to walk the children.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ForEachStatement implements Node {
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

   public NodeToken getNodeToken2()  {
      return nodeToken2;
   }

   public void setNodeToken2(NodeToken nodeToken2) {
      this.nodeToken2 = nodeToken2;
   }

   public NodeToken getNodeToken3()  {
      return nodeToken3;
   }

   public void setNodeToken3(NodeToken nodeToken3) {
      this.nodeToken3 = nodeToken3;
   }

   public Expression getExpression()  {
      return expression;
   }

   public void setExpression(Expression expression) {
      this.expression = expression;
   }

   public NodeToken getNodeToken4()  {
      return nodeToken4;
   }

   public void setNodeToken4(NodeToken nodeToken4) {
      this.nodeToken4 = nodeToken4;
   }

   public Statement getStatement()  {
      return statement;
   }

   public void setStatement(Statement statement) {
      this.statement = statement;
   }

   public NodeOptional getNodeOptional1()  {
      return nodeOptional1;
   }

   public void setNodeOptional1(NodeOptional nodeOptional1) {
      this.nodeOptional1 = nodeOptional1;
   }

   /**
    * Takes every token from the caller, and nothing here checks that they carry the expected text.
    * Any null argument leaves that child null and unlinked.
    */
   public ForEachStatement(NodeToken nodeToken, NodeToken nodeToken1, NodeOptional nodeOptional, NodeToken nodeToken2, NodeToken nodeToken3, Expression expression, NodeToken nodeToken4, Statement statement, NodeOptional nodeOptional1) {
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
      this.nodeToken2 = nodeToken2;
      if (this.nodeToken2 != null) {
         this.nodeToken2.setParent(this);
      }
      this.nodeToken3 = nodeToken3;
      if (this.nodeToken3 != null) {
         this.nodeToken3.setParent(this);
      }
      this.expression = expression;
      if (this.expression != null) {
         this.expression.setParent(this);
      }
      this.nodeToken4 = nodeToken4;
      if (this.nodeToken4 != null) {
         this.nodeToken4.setParent(this);
      }
      this.statement = statement;
      if (this.statement != null) {
         this.statement.setParent(this);
      }
      this.nodeOptional1 = nodeOptional1;
      if (this.nodeOptional1 != null) {
         this.nodeOptional1.setParent(this);
      }
   }

   /**
    * This overload builds the four fixed tokens itself: nodeToken is "foreach", nodeToken1 is "(",
    * nodeToken3 is ":" and nodeToken4 is ")". The caller supplies only nodeToken2, which sits
    * between the first optional part and the ":", along with the expression, the body and the two
    * optional parts. For example, passing (null, t, e, s, null) gives a node whose token fields
    * read foreach, (, t, :, ). Here e and s are linked as children and both optional fields stay
    * null.
    */
   public ForEachStatement(NodeOptional nodeOptional, NodeToken nodeToken2, Expression expression, Statement statement, NodeOptional nodeOptional1) {
      this.nodeToken = new NodeToken("foreach");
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
      this.nodeToken2 = nodeToken2;
      if (this.nodeToken2 != null) {
         this.nodeToken2.setParent(this);
      }
      this.nodeToken3 = new NodeToken(":");
      if (this.nodeToken3 != null) {
         this.nodeToken3.setParent(this);
      }
      this.expression = expression;
      if (this.expression != null) {
         this.expression.setParent(this);
      }
      this.nodeToken4 = new NodeToken(")");
      if (this.nodeToken4 != null) {
         this.nodeToken4.setParent(this);
      }
      this.statement = statement;
      if (this.statement != null) {
         this.statement.setParent(this);
      }
      this.nodeOptional1 = nodeOptional1;
      if (this.nodeOptional1 != null) {
         this.nodeOptional1.setParent(this);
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
    * Set by setParent, which an enclosing node's constructor calls. It stays null for a root node
    * or for a node nobody has attached.
    */
   private Node parent;

   private NodeToken nodeToken;
   private NodeToken nodeToken1;
   private NodeOptional nodeOptional;
   private NodeToken nodeToken2;
   private NodeToken nodeToken3;
   private Expression expression;
   private NodeToken nodeToken4;
   private Statement statement;
   private NodeOptional nodeOptional1;
}
