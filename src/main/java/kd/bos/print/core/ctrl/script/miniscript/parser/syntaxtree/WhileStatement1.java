/*
 * A syntax-tree node for a while loop that keeps six children in source order: the keyword, the
 * parenthesised condition, the body statement and a trailing optional part. Both constructors
 * store the children and link each non-null one back to this node, so code inside the body can
 * find the enclosing loop by walking getParent. The setters only swap references. Visitors receive
 * the node through the accept overloads.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class WhileStatement1 implements Node {

    private Node parent;

    private NodeToken whileKeyword;

    /**
     * Numbered by position: the unsuffixed getter is the while keyword, 1 the left paren, 2 the
     * right paren.
     */
    public NodeToken getNodeToken() {
        return whileKeyword;
    }

    public void setNodeToken(NodeToken whileKeyword) {
        this.whileKeyword = whileKeyword;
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

    private Statement statement;

    public Statement getStatement() {
        return statement;
    }

    public void setStatement(Statement statement) {
        this.statement = statement;
    }

    /**
     * The child after the loop body. The constructors accept it as given, including null, and the
     * optional wrapper allows it to be empty.
     */
    private NodeOptional optionalPart;

    public NodeOptional getNodeOptional() {
        return optionalPart;
    }

    public void setNodeOptional(NodeOptional optionalPart) {
        this.optionalPart = optionalPart;
    }

    /**
     * Parser-facing form: every child comes from the caller in the order it appears, and none are
     * created here.
     */
    public WhileStatement1(NodeToken whileKeyword, NodeToken leftParen, Expression expression, NodeToken rightParen, Statement statement, NodeOptional optionalPart) {
        this.whileKeyword = whileKeyword;
        if ( this.whileKeyword != null ) this.whileKeyword.setParent(this);
        this.leftParen = leftParen;
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = rightParen;
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.statement = statement;
        if ( this.statement != null ) this.statement.setParent(this);
        this.optionalPart = optionalPart;
        if ( this.optionalPart != null ) this.optionalPart.setParent(this);
    }

    /**
     * Creates the while keyword and both parens from literal text. Only the condition, the body
     * and the trailing part come from the caller.
     */
    public WhileStatement1(Expression expression, Statement statement, NodeOptional optionalPart) {
        this.whileKeyword = new NodeToken("while");
        if ( this.whileKeyword != null ) this.whileKeyword.setParent(this);
        this.leftParen = new NodeToken("(");
        if ( this.leftParen != null ) this.leftParen.setParent(this);
        this.expression = expression;
        if ( this.expression != null ) this.expression.setParent(this);
        this.rightParen = new NodeToken(")");
        if ( this.rightParen != null ) this.rightParen.setParent(this);
        this.statement = statement;
        if ( this.statement != null ) this.statement.setParent(this);
        this.optionalPart = optionalPart;
        if ( this.optionalPart != null ) this.optionalPart.setParent(this);
    }

    /**
     * The static type here is WhileStatement1, so the visitor's visit(WhileStatement1) overload
     * runs and not any other loop overload.
     */
    public void accept(Visitor v) {
        v.visit(this);
    }
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this,argu);
    }
    public void setParent(Node n) { parent = n; }
    public Node getParent() { return parent; }
}
