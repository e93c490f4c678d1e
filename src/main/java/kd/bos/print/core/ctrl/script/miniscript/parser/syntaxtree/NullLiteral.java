/*
 * Represents the null literal as a node that wraps one token and links that token back to it as
 * parent.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class NullLiteral implements Node {
   /**
    * Takes the parsed token; a null argument leaves the field null and unlinked.
    */
   public NullLiteral(NodeToken n0) {
      nodeToken = n0;
      if ( nodeToken != null) nodeToken.setParent(this);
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

   private Node parent;

   private NodeToken nodeToken;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }

   /**
    * No-argument form creates its own token with the text "null", so the node can be built without
    * a parsed token.
    */
   public NullLiteral() {
      nodeToken = new NodeToken("null");
      if ( nodeToken != null) nodeToken.setParent(this);
   }
}
