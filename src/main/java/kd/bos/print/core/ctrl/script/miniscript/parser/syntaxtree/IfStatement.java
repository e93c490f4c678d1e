/*
 * Represents an if statement as seven children in source order: the keyword token, the
 * parenthesised condition Expression, the Statement after the closing parenthesis, and two
 * NodeOptional parts that follow it. Both constructors store the children and link each non-null
 * one back to this node as its parent. Evaluating the condition and choosing a branch is left to
 * visitors, which get the node through the two accept methods.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class IfStatement implements Node {
   /**
    * Takes all seven children in source order; a null argument leaves that field null and
    * unlinked.
    */
   public IfStatement(NodeToken n0, NodeToken n1, Expression n2, NodeToken n3, Statement n4, NodeOptional n5, NodeOptional n6) {
      nodeToken = n0;
      if ( nodeToken != null) nodeToken.setParent(this);
      leftParenToken = n1;
      if ( leftParenToken != null) leftParenToken.setParent(this);
      expression = n2;
      if ( expression != null) expression.setParent(this);
      rightParenToken = n3;
      if ( rightParenToken != null) rightParenToken.setParent(this);
      statement = n4;
      if ( statement != null) statement.setParent(this);
      nodeOptional = n5;
      if ( nodeOptional != null) nodeOptional.setParent(this);
      nodeOptional1 = n6;
      if ( nodeOptional1 != null) nodeOptional1.setParent(this);
   }

   /**
    * Makes the keyword "if" and both parentheses as new tokens, so callers supply only the
    * condition, the statement and the two optional parts.
    */
   public IfStatement(Expression n0, Statement n1, NodeOptional n2, NodeOptional n3) {
      nodeToken = new NodeToken("if");
      if ( nodeToken != null) nodeToken.setParent(this);
      leftParenToken = new NodeToken("(");
      if ( leftParenToken != null) leftParenToken.setParent(this);
      expression = n0;
      if ( expression != null) expression.setParent(this);
      rightParenToken = new NodeToken(")");
      if ( rightParenToken != null) rightParenToken.setParent(this);
      statement = n1;
      if ( statement != null) statement.setParent(this);
      nodeOptional = n2;
      if ( nodeOptional != null) nodeOptional.setParent(this);
      nodeOptional1 = n3;
      if ( nodeOptional1 != null) nodeOptional1.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   public NodeToken getNodeToken() {
      return nodeToken;
   }

   public void setNodeToken(NodeToken nodeToken) {
      this.nodeToken = nodeToken;
   }

   /**
    * Numbering counts NodeToken children in order: the unnumbered getter gives the keyword, 1 the
    * opening parenthesis and 2 the closing one.
    */
   public NodeToken getNodeToken1() {
      return leftParenToken;
   }

   public void setNodeToken1(NodeToken leftParenToken) {
      this.leftParenToken = leftParenToken;
   }

   public Expression getExpression() {
      return expression;
   }

   public void setExpression(Expression expression) {
      this.expression = expression;
   }

   public NodeToken getNodeToken2() {
      return rightParenToken;
   }

   public void setNodeToken2(NodeToken rightParenToken) {
      this.rightParenToken = rightParenToken;
   }

   public Statement getStatement() {
      return statement;
   }

   public void setStatement(Statement statement) {
      this.statement = statement;
   }

   public NodeOptional getNodeOptional() {
      return nodeOptional;
   }

   public void setNodeOptional(NodeOptional nodeOptional) {
      this.nodeOptional = nodeOptional;
   }

   /**
    * Second optional part, stored after nodeOptional; the two are told apart only by their
    * position.
    */
   public NodeOptional getNodeOptional1() {
      return nodeOptional1;
   }

   public void setNodeOptional1(NodeOptional nodeOptional1) {
      this.nodeOptional1 = nodeOptional1;
   }

   /**
    * Set by the enclosing node or list through setParent; null until then.
    */
   private Node parent;

   private NodeToken nodeToken;

   private NodeToken leftParenToken;

   private Expression expression;

   private NodeToken rightParenToken;

   private Statement statement;

   private NodeOptional nodeOptional;

   private NodeOptional nodeOptional1;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
