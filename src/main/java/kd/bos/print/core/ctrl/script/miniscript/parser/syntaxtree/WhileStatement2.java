/*
 * A syntax-tree node for a do-while loop, holding the eight children that the production lists, in
 * that same order. Both constructors store them and set this node as the parent of each non-null
 * one. A body statement can therefore be traced back to its loop, and the closing empty statement
 * to the same node. The setters only change the stored reference. Visitors enter through the two
 * accept methods.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

/**
 * Grammar production:
 * f0 -> <DO>
 * f1 -> Statement()
 * f2 -> [ ... ]
 * f3 -> <WHILE>
 * f4 -> "("
 * f5 -> Expression()
 * f6 -> ")"
 * f7 -> EmptyStatement()
 */
public class WhileStatement2 implements Node {

    private Node parent;

    private NodeToken doKeyword;

    public NodeToken getNodeToken() {
        return doKeyword;
    }

    public void setNodeToken(NodeToken doKeyword) {
        this.doKeyword = doKeyword;
    }

    /**
     * The loop body, which comes before the condition, so a visitor going through the children in
     * order meets it before the expression.
     */
    private Statement statement;

    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    /**
     * The optional child between the body and the while keyword, matching the bracketed item in
     * the production.
     */
    private NodeOptional optionalPart;

    public NodeOptional getNodeOptional() {
        return optionalPart;
    }

    public void setNodeOptional(NodeOptional optionalPart) {
        this.optionalPart = optionalPart;
    }

    private NodeToken whileKeyword;

    /**
     * The numbering differs from WhileStatement1. Here the unsuffixed getter is the do keyword, 1
     * the while keyword, 2 the left paren and 3 the right paren.
     */
    public NodeToken getNodeToken1() {
        return whileKeyword;
    }

    public void setNodeToken1(NodeToken whileKeyword) {
        this.whileKeyword = whileKeyword;
    }

    private NodeToken leftParen;

    public NodeToken getNodeToken2() {
        return leftParen;
    }

    public void setNodeToken2(NodeToken leftParen) {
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

    public NodeToken getNodeToken3() {
        return rightParen;
    }

    public void setNodeToken3(NodeToken rightParen) {
        this.rightParen = rightParen;
    }

    /**
     * The last child after the right paren. It is held as an EmptyStatement node, not a plain
     * token, and may be null.
     */
    private EmptyStatement emptyStatement;

    public EmptyStatement getEmptyStatement() {
        return emptyStatement;
    }

    public void setEmptyStatement(EmptyStatement emptyStatement) {
        this.emptyStatement = emptyStatement;
    }

    /**
     * Parser-facing form: all eight children come from the caller in production order, and null
     * ones are stored without a parent link.
     */
    public WhileStatement2(NodeToken doKeyword, Statement statement, NodeOptional optionalPart, NodeToken whileKeyword, NodeToken leftParen, Expression expression, NodeToken rightParen, EmptyStatement emptyStatement) {
        this.doKeyword = doKeyword;
        if ( this.doKeyword != null ) this.doKeyword.setParent(this);
        this.statement = statement;
        if ( this.statement != null ) this.statement.setParent(this);
        this.optionalPart = optionalPart;
        if ( this.optionalPart != null ) this.optionalPart.setParent(this);
        this.whileKeyword = whileKeyword;
        if ( this.whileKeyword != null ) this.whileKeyword.setParent(this);
        this.leftParen = leftParen;
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = rightParen;
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.emptyStatement = emptyStatement;
        if ( this.emptyStatement != null ) this.emptyStatement.setParent(this);
    }

    /**
     * Creates the four fixed tokens from literal text: "do", "while", "(" and ")". The caller
     * supplies the body, the optional part, the condition and the closing empty statement, which
     * go in the same positions as in the full constructor.
     */
    public WhileStatement2(Statement statement, NodeOptional optionalPart, Expression expression, EmptyStatement emptyStatement) {
        this.doKeyword = new NodeToken("do");
        if ( this.doKeyword != null ) this.doKeyword.setParent(this);
        this.statement = statement;
        if ( this.statement != null ) this.statement.setParent(this);
        this.optionalPart = optionalPart;
        if ( this.optionalPart != null ) this.optionalPart.setParent(this);
        this.whileKeyword = new NodeToken("while");
        if ( this.whileKeyword != null ) this.whileKeyword.setParent(this);
        this.leftParen = new NodeToken("(");
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = new NodeToken(")");
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.emptyStatement = emptyStatement;
        if ( this.emptyStatement != null ) this.emptyStatement.setParent(this);
    }

    /**
     * The static type is WhileStatement2, so the visitor's do-while overload is chosen even though
     * both loop classes share the Node interface.
     */
    public void accept(Visitor v) {
        v.visit(this);
    }
    /**
     * Passes argu to the visitor's overload for this type and returns its result unchanged.
     */
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this,argu);
    }
    public void setParent(Node n) { parent = n; }
    public Node getParent() { return parent; }
}
