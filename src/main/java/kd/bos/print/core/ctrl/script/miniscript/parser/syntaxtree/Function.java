/*
 * Holds one function-definition node of the script syntax tree as eight children in source order:
 * a leading keyword token, a name token, an opening parenthesis, an optional parameter part, a
 * closing parenthesis, an opening brace, a list of body nodes and a closing brace. Both
 * constructors store each child and make this node its parent, so walking up through getParent
 * from any child reaches the Function. Visitors reach it only through the two accept methods,
 * which hand control straight back to the visitor's overload for this type.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class Function implements Node {
   /**
    * Takes all eight children in source order, n0 through n7. Any argument may be null; the field
    * then stays null, no parent link is made, and the matching getter returns null.
    */
   public Function(NodeToken n0, NodeToken n1, NodeToken n2, NodeOptional n3, NodeToken n4, NodeToken n5, NodeListOptional n6, NodeToken n7) {
      nodeToken = n0;
      if ( nodeToken != null) nodeToken.setParent(this);
      nameToken = n1;
      if ( nameToken != null) nameToken.setParent(this);
      leftParenToken = n2;
      if ( leftParenToken != null) leftParenToken.setParent(this);
      nodeOptional = n3;
      if ( nodeOptional != null) nodeOptional.setParent(this);
      rightParenToken = n4;
      if ( rightParenToken != null) rightParenToken.setParent(this);
      leftBraceToken = n5;
      if ( leftBraceToken != null) leftBraceToken.setParent(this);
      nodeListOptional = n6;
      if ( nodeListOptional != null) nodeListOptional.setParent(this);
      rightBraceToken = n7;
      if ( rightBraceToken != null) rightBraceToken.setParent(this);
   }

   /**
    * Short form that takes only the parts that vary: the name, the parameter part and the body
    * list. The keyword, both parentheses and both braces are made as new tokens with the fixed
    * texts "function", "(", ")", "{" and "}", so their null checks always pass.
    */
   public Function(NodeToken n0, NodeOptional n1, NodeListOptional n2) {
      nodeToken = new NodeToken("function");
      if ( nodeToken != null) nodeToken.setParent(this);
      nameToken = n0;
      if ( nameToken != null) nameToken.setParent(this);
      leftParenToken = new NodeToken("(");
      if ( leftParenToken != null) leftParenToken.setParent(this);
      nodeOptional = n1;
      if ( nodeOptional != null) nodeOptional.setParent(this);
      rightParenToken = new NodeToken(")");
      if ( rightParenToken != null) rightParenToken.setParent(this);
      leftBraceToken = new NodeToken("{");
      if ( leftBraceToken != null) leftBraceToken.setParent(this);
      nodeListOptional = n2;
      if ( nodeListOptional != null) nodeListOptional.setParent(this);
      rightBraceToken = new NodeToken("}");
      if ( rightBraceToken != null) rightBraceToken.setParent(this);
   }

   /**
    * Double dispatch: Java picks the Visitor overload for Function, so the visitor decides whether
    * and in what order the children are walked.
    */
   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   /**
    * Same dispatch for visitors that compute a value; argu goes through unchanged and the
    * visitor's result is returned as is.
    */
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
    * The numbered getters count NodeToken children in order: 1 is the name, 2 the opening
    * parenthesis, 3 the closing one, 4 the opening brace and 5 the closing brace.
    */
   public NodeToken getNodeToken1() {
      return nameToken;
   }

   /**
    * Only replaces the field; unlike the constructors, it does not call setParent on the new
    * token. The other setters here behave the same way.
    */
   public void setNodeToken1(NodeToken nameToken) {
      this.nameToken = nameToken;
   }

   public NodeToken getNodeToken2() {
      return leftParenToken;
   }

   public void setNodeToken2(NodeToken leftParenToken) {
      this.leftParenToken = leftParenToken;
   }

   public NodeOptional getNodeOptional() {
      return nodeOptional;
   }

   public void setNodeOptional(NodeOptional nodeOptional) {
      this.nodeOptional = nodeOptional;
   }

   public NodeToken getNodeToken3() {
      return rightParenToken;
   }

   public void setNodeToken3(NodeToken rightParenToken) {
      this.rightParenToken = rightParenToken;
   }

   public NodeToken getNodeToken4() {
      return leftBraceToken;
   }

   public void setNodeToken4(NodeToken leftBraceToken) {
      this.leftBraceToken = leftBraceToken;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   public NodeToken getNodeToken5() {
      return rightBraceToken;
   }

   public void setNodeToken5(NodeToken rightBraceToken) {
      this.rightBraceToken = rightBraceToken;
   }


   /**
    * Set by whichever node or list adds this one, through setParent; null until then.
    */
   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Node parent;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken nodeToken;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken nameToken;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken leftParenToken;

   /**
    * Part between the parentheses, wrapped in a NodeOptional.
    */
   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeOptional nodeOptional;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken rightParenToken;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken leftBraceToken;

   /**
    * Body nodes between the braces, in parse order; present() tells whether any were added.
    */
   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListOptional nodeListOptional;

   private kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken rightBraceToken;

   public void setParent(kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Node n) { parent = n; }
   public kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Node getParent() { return parent; }
}
