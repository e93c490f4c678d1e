/*
 * Holds a leading NodeChoice and a NodeListOptional as the two children of one tree node. The
 * constructor makes this node the parent of whichever children are non-null. The setters replace a
 * child without touching its parent link, so code that swaps children must call setParent itself.
 * Both accept overloads dispatch to the visitor method for ForInit.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class ForInit implements Node {
   public NodeChoice getNodeChoice() {
      return nodeChoice;
   }

   public void setNodeChoice(NodeChoice nodeChoice) {
      this.nodeChoice = nodeChoice;
   }

   public NodeListOptional getNodeListOptional() {
      return nodeListOptional;
   }

   public void setNodeListOptional(NodeListOptional nodeListOptional) {
      this.nodeListOptional = nodeListOptional;
   }

   public ForInit(NodeChoice nodeChoice, NodeListOptional nodeListOptional) {
      this.nodeChoice = nodeChoice;
      if (this.nodeChoice != null) {
         this.nodeChoice.setParent(this);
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
    * The visitor's result is returned unchanged, and argu is passed along without being used here.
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

   private NodeChoice nodeChoice;
   private NodeListOptional nodeListOptional;
}
