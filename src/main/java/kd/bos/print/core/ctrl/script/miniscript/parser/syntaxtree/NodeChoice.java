/*
 * Records one picked alternative, the chosen node plus its index. Both accept methods pass the
 * visitor straight to the chosen node, so visitors never get a visit call for NodeChoice itself.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

public class NodeChoice implements Node {
   /**
    * Used when no index is known; which is then stored as -1.
    */
   public NodeChoice(Node node) {
      this(node, -1);
   }

   /**
    * node must not be null, because setParent is called on it with no check.
    */
   public NodeChoice(Node node, int whichChoice) {
      choice = node;
      choice.setParent(this);
      which = whichChoice;
   }

   public void accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor v) {
      choice.accept(v);
   }
   public Object accept(kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor v, Object argu) {
      return choice.accept(v,argu);
   }

   public Node getChoice() {
      return choice;
   }

   /**
    * Only swaps the reference; which and the new node's parent stay as they were.
    */
   public void setChoice(Node choice) {
      this.choice = choice;
   }

   public int getWhich() {
      return which;
   }

   public void setWhich(int which) {
      this.which = which;
   }

   private Node parent;

   private Node choice;

   private int which;

   public void setParent(Node n) { parent = n; }
   public Node getParent() { return parent; }
}
