/*
 * Holds one parsed switch statement as a syntax-tree node. Its seven children are the switch
 * keyword, the parenthesised selector expression, the braces and the list of labels between them,
 * kept in source order. Both constructors store the children and make this node the parent of each
 * non-null one, so a walk can climb from any child back to the statement. Visitors enter through
 * the two accept methods. The setters only replace the stored reference and leave the new child's
 * parent link unchanged.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class SwitchStatement implements Node {

    private Node parent;

    private NodeToken switchKeyword;

    /**
     * The getters are numbered by position in the statement: the unsuffixed one is the switch
     * keyword, 1 is the left paren, 2 the right paren, 3 the left brace and 4 the right brace.
     */
    public NodeToken getNodeToken() {
        return switchKeyword;
    }

    public void setNodeToken(NodeToken switchKeyword) {
        this.switchKeyword = switchKeyword;
    }

    private NodeToken leftParen;

    public NodeToken getNodeToken1() {
        return leftParen;
    }

    public void setNodeToken1(NodeToken leftParen) {
        this.leftParen = leftParen;
    }

    private Expression expression;

    public Expression getExpression() {
        return expression;
    }

    public void setExpression(Expression expression) {
        this.expression = expression;
    }

    private NodeToken rightParen;

    public NodeToken getNodeToken2() {
        return rightParen;
    }

    public void setNodeToken2(NodeToken rightParen) {
        this.rightParen = rightParen;
    }

    private NodeToken leftBrace;

    public NodeToken getNodeToken3() {
        return leftBrace;
    }

    public void setNodeToken3(NodeToken leftBrace) {
        this.leftBrace = leftBrace;
    }

    /**
     * Everything between the braces is held as one list child, and its optional-list type lets the
     * body have no labels at all.
     */
    private NodeListOptional switchLabels;

    public NodeListOptional getNodeListOptional() {
        return switchLabels;
    }

    public void setNodeListOptional(NodeListOptional switchLabels) {
        this.switchLabels = switchLabels;
    }

    private NodeToken rightBrace;

    public NodeToken getNodeToken4() {
        return rightBrace;
    }

    public void setNodeToken4(NodeToken rightBrace) {
        this.rightBrace = rightBrace;
    }

    /**
     * Takes every child from the caller as is, including null. A null child is stored but gets no
     * parent link, so later code reading it must allow for null.
     */
    public SwitchStatement(NodeToken switchKeyword, NodeToken leftParen, Expression expression, NodeToken rightParen, NodeToken leftBrace, NodeListOptional switchLabels, NodeToken rightBrace) {
        this.switchKeyword = switchKeyword;
        if ( this.switchKeyword != null ) this.switchKeyword.setParent(this);
        this.leftParen = leftParen;
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = rightParen;
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.leftBrace = leftBrace;
        if ( this.leftBrace != null ) this.leftBrace.setParent(this);
        this.switchLabels = switchLabels;
        if ( this.switchLabels != null ) this.switchLabels.setParent(this);
        this.rightBrace = rightBrace;
        if ( this.rightBrace != null ) this.rightBrace.setParent(this);
    }

    /**
     * Builds the keyword, the parens and the braces as new tokens from literal text such as
     * "switch" and "{". Only the selector and the labels come from the caller.
     */
    public SwitchStatement(Expression expression, NodeListOptional switchLabels) {
        this.switchKeyword = new NodeToken("switch");
        if ( this.switchKeyword != null ) this.switchKeyword.setParent(this);
        this.leftParen = new NodeToken("(");
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = new NodeToken(")");
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.leftBrace = new NodeToken("{");
        if ( this.leftBrace != null ) this.leftBrace.setParent(this);
        this.switchLabels = switchLabels;
        if ( this.switchLabels != null ) this.switchLabels.setParent(this);
        this.rightBrace = new NodeToken("}");
        if ( this.rightBrace != null ) this.rightBrace.setParent(this);
    }

    /**
     * Double dispatch: the static type of this is SwitchStatement, so the compiler picks the
     * visitor's visit(SwitchStatement) overload.
     */
    public void accept(Visitor v) {
        v.visit(this);
    }
    /**
     * Same dispatch as above, but it also passes argu through and returns whatever that overload
     * computes for this node.
     */
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this,argu);
    }
    public void setParent(Node n) { parent = n; }
    public Node getParent() { return parent; }
}
