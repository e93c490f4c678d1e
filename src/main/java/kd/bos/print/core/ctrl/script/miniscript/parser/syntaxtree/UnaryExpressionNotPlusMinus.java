/*
 * A syntax-tree node distinct from UnaryExpression, so visitors can handle the two productions
 * apart, though both hold just one choice child. The constructor makes this node the parent of a
 * non-null child. The accept methods pass the node to the visitor's matching visit overload.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class UnaryExpressionNotPlusMinus implements Node {

    private Node parent;

    private NodeChoice nodeChoice;

    public NodeChoice getNodeChoice() {
        return nodeChoice;
    }

    public void setNodeChoice(NodeChoice nodeChoice) {
        this.nodeChoice = nodeChoice;
    }

    public UnaryExpressionNotPlusMinus(NodeChoice nodeChoice) {
        this.nodeChoice = nodeChoice;
        if ( this.nodeChoice != null ) this.nodeChoice.setParent(this);
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this,argu);
    }
    public void setParent(Node n) { parent = n; }
    public Node getParent() { return parent; }
}
