/*
 * Represents one variable declaration: a keyword token, the identifier token and a trailing
 * optional initializer part. Each constructor stores these three children in that order and makes
 * this node the parent of every non-null one, so a visitor at the identifier can reach the
 * declaration through getParent. The setters swap references without relinking parents.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree;

import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectVisitor;
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.Visitor;

public class VariableDeclarator implements Node {

    private Node parent;

    private NodeToken varKeyword;

    /**
     * Numbered by position: getNodeToken returns the keyword and getNodeToken1 the identifier.
     */
    public NodeToken getNodeToken() {
        return varKeyword;
    }

    public void setNodeToken(NodeToken varKeyword) {
        this.varKeyword = varKeyword;
    }

    private NodeToken identifier;

    public NodeToken getNodeToken1() {
        return identifier;
    }

    public void setNodeToken1(NodeToken identifier) {
        this.identifier = identifier;
    }

    /**
     * The part after the identifier, held in an optional wrapper because a declaration may have no
     * initializer.
     */
    private NodeOptional initializer;

    public NodeOptional getNodeOptional() {
        return initializer;
    }

    public void setNodeOptional(NodeOptional initializer) {
        this.initializer = initializer;
    }

    public VariableDeclarator(NodeToken varKeyword, NodeToken identifier, NodeOptional initializer) {
        this.varKeyword = varKeyword;
        if ( this.varKeyword != null ) this.varKeyword.setParent(this);
        this.identifier = identifier;
        if ( this.identifier != null ) this.identifier.setParent(this);
        this.initializer = initializer;
        if ( this.initializer != null ) this.initializer.setParent(this);
    }

    /**
     * Creates the keyword token itself from the literal text "var". Only the name and the optional
     * initializer come from the caller.
     */
    public VariableDeclarator(NodeToken identifier, NodeOptional initializer) {
        this.varKeyword = new NodeToken("var");
        if ( this.varKeyword != null ) this.varKeyword.setParent(this);
        this.identifier = identifier;
        if ( this.identifier != null ) this.identifier.setParent(this);
        this.initializer = initializer;
        if ( this.initializer != null ) this.initializer.setParent(this);
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
    /**
     * Returns the visitor's result for this node unchanged, so callers get back whatever
     * visit(VariableDeclarator, argu) produced.
     */
    public Object accept(ObjectVisitor v, Object argu) {
        return v.visit(this,argu);
    }
    public void setParent(Node n) { parent = n; }
    public Node getParent() { return parent; }
}
