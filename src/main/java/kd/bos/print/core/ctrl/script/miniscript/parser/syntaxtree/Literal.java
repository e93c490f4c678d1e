/*
 * Wraps whichever literal form was parsed in a NodeChoice, links it back as parent, and sends
 * visitors to the Literal overload rather than straight to the chosen form.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

 public class Literal implements Node {
   public Literal(NodeChoice n0) {
      nodeChoice = n0;
      if ( nodeChoice != null) nodeChoice.setParent(this);
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      v.visit(this);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return v.visit(this,argu);
   }

   /**
    * getWhich on the returned NodeChoice gives the index of the picked alternative, and getChoice
    * gives the node itself.
    */
   public NodeChoice getNodeChoice() {
      return nodeChoice;
   }

   public void setNodeChoice(NodeChoice nodeChoice) {
      this.nodeChoice = nodeChoice;
   }

   private Node parent;

   private NodeChoice nodeChoice;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
