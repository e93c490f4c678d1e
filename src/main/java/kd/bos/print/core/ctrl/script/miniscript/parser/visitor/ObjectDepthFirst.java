/*
 * Walks a miniscript syntax tree depth first and computes nothing, so it serves as a base whose
 * visit methods a subclass can override one at a time. Each visit method calls accept on the
 * node's children in the order they sit in the node, and each accept dispatches back into the
 * matching visit overload of this same object. An override therefore takes effect at every depth,
 * not just at the root. The caller's argu is handed unchanged to every child, and it is the only
 * context shared along the walk. Child results are dropped everywhere except in the NodeOptional
 * visit, which passes its child's result upward.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import java.util.Enumeration;

import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AdditiveExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AllocationExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AndExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArgumentList;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Arguments;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArrayDimensions;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArrayInitializer;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Assignment;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AssignmentOperator;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Block;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.BooleanLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.BreakStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.CharacterLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalAndExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ConditionalOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ContinueStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.EmptyStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.EqualityExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ExclusiveOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ExitStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Expression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.FloatLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForEachStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForInit;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ForStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Function;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.IfStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.InclusiveOrExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.IntegerLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Literal;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MiniScript;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.MultiplicativeExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Node;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeList;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListOptional;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeOptional;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeSequence;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeToken;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NullLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PostfixExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PreDecrementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PreIncrementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryPrefix;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimarySuffix;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.PrimaryVariable;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.RelationalExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ReturnStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ScriptType;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ShiftExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Statement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StatementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StringLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchLabel;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpressionNotPlusMinus;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.VariableDeclarator;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.VariableInitializer;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement1;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement2;

/**
 * Declares no fields, so all per-walk context has to travel in argu or live in a subclass.
 */
public class ObjectDepthFirst implements ObjectVisitor
{
	/**
	 * Visits every element in enumeration order, always returns null, and ignores the children's
	 * return values, so a subclass that needs those results must override this method.
	 */
	public Object visit(NodeList n, Object argu)
    {
      Object _ret=null;
      int _count=0;
      // The enumeration is raw, so each element is cast to Node before it can accept this visitor.
      for ( Enumeration e = n.elements(); e.hasMoreElements(); )
      {
         ((Node)e.nextElement()).accept(this,argu);
         _count++;
      }
      return _ret;
   }

   /**
    * An absent list visits nothing, and both branches return null, so a caller cannot tell an
    * empty list from a non-empty one by the result.
    */
   public Object visit(NodeListOptional n, Object argu)
   {
      if ( n.present() )
      {
         int _count=0;
         for ( Enumeration e = n.elements(); e.hasMoreElements(); )
         {
            ((Node)e.nextElement()).accept(this,argu);
            _count++;
         }
         return null;
      }
      else
         return null;
   }
	
	 /**
	  * Unlike the list visitors, this one returns the child's result, so a value produced by an
	  * overridden visit for the wrapped node reaches the caller; an absent node yields null.
	  */
	 public Object visit(NodeOptional n, Object argu)
	   {
	      if ( n.present() )
	         return n.getNode().accept(this,argu);
	      else
	         return null;
	   }
	
	 /**
	  * Same walk as the NodeList visit: all elements in order, results discarded, and null
	  * returned.
	  */
	 public Object visit(NodeSequence n, Object argu) {
		      Object _ret = null;
		      int _count = 0;
		      for (Enumeration e = n.elements(); e.hasMoreElements(); ) {
		         ((Node)e.nextElement()).accept(this,argu);
		         _count++;
		      }
		      return _ret;
		  }
    
    
    /**
     * Tokens are leaves here, so this is where the descent stops; overriding it is the single
     * point for seeing every token in the tree.
     */
    public Object visit(NodeToken n, Object argu) { return null; }
    /**
     * The root is entered through this method, and only its optional top-level list is visited, so
     * an empty script produces no further visits.
     */
    public Object visit(MiniScript n, Object argu) {
       Object _ret=null;
       n.getNodeListOptional().accept(this, argu);
       return _ret;
    }
	
    /**
     * Does no choosing itself; it hands the choice child to that child's own accept.
     */
    public Object visit(Statement n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits all eight children in their stored order, with the optional part after the third
     * token and the list before the last token, so an override sees them in the same sequence they
     * were parsed.
     */
    public Object visit(Function n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        n.getNodeToken3().accept(this, argu);
        n.getNodeToken4().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        n.getNodeToken5().accept(this, argu);
        return _ret;
     }
    
    /**
     * The list between the two tokens is visited only when present, so an empty block visits just
     * its two tokens.
     */
    public Object visit(Block n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        return _ret;
     }
    
    /**
     * The optional third child is visited last and produces no call when absent.
     */
    public Object visit(VariableDeclarator n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Several statement visitors below, including the For, While, Break, Continue and Exit ones,
     * also route through this method by visiting an EmptyStatement child.
     */
    public Object visit(EmptyStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        return _ret;
     }
    
    /**
     * The expression is visited before the statement, and both optionals after it, so any state a
     * subclass sets while visiting the expression is already in place for the statement.
     */
    public Object visit(IfStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getStatement().accept(this, argu);
        // The two optionals are visited one after the other; either may be absent, and each absent
        // one returns null without visiting anything.
        n.getNodeOptional().accept(this, argu);
        n.getNodeOptional1().accept(this, argu);
        return _ret;
     }
    
    /**
     * The ten children are visited strictly in stored order: the optional part and first
     * EmptyStatement, then the expression, the second EmptyStatement and the second optional, and
     * only then the statement.
     */
    public Object visit(ForStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        n.getEmptyStatement().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getEmptyStatement1().accept(this, argu);
        // This optional is visited before the statement even though it is stored after the
        // expression.
        n.getNodeOptional1().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getStatement().accept(this, argu);
        // The last optional comes after the statement, so it is the final child reached.
        n.getNodeOptional2().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits the choice child first and the optional list after it.
     */
    public Object visit(ForInit n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The expression is visited after the four leading tokens and the optional, and before the
     * statement; the second optional is visited last.
     */
    public Object visit(ForEachStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getNodeToken3().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeToken4().accept(this, argu);
        n.getStatement().accept(this, argu);
        n.getNodeOptional1().accept(this, argu);
        return _ret;
     }
    
    /**
     * The condition expression is visited before the statement, and the trailing optional after
     * it.
     */
    public Object visit(WhileStatement1 n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getStatement().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Here the statement and its optional are visited before the expression, the reverse of
     * WhileStatement1, because the children are taken in the order the node stores them.
     */
    public Object visit(WhileStatement2 n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        // A subclass that evaluates as it visits would therefore see the statement before the
        // expression in this node type.
        n.getStatement().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeToken3().accept(this, argu);
        n.getEmptyStatement().accept(this, argu);
        return _ret;
     }
    
    /**
     * The expression is visited before the list that follows it, and that list may be absent.
     */
    public Object visit(SwitchStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeToken2().accept(this, argu);
        n.getNodeToken3().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        n.getNodeToken4().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(SwitchLabel n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * A token followed by an EmptyStatement, so the EmptyStatement visit is reached here as well.
     */
    public Object visit(BreakStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getEmptyStatement().accept(this, argu);
        return _ret;
     }
    
    /**
     * The expression is visited before the optional list that follows it.
     */
    public Object visit(ReturnStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Same two-step shape as BreakStatement: a token, then an EmptyStatement.
     */
    public Object visit(ContinueStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getEmptyStatement().accept(this, argu);
        return _ret;
     }
    
    /**
     * Same two-step shape as BreakStatement: a token, then an EmptyStatement.
     */
    public Object visit(ExitStatement n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getEmptyStatement().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(StatementExpression n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * The left-hand PrimaryExpression is visited before the operator and the right-hand
     * expression, so it is reached first even though a running script would evaluate the right
     * side.
     */
    public Object visit(Assignment n, Object argu) {
        Object _ret=null;
        n.getPrimaryExpression().accept(this, argu);
        n.getAssignmentOperator().accept(this, argu);
        n.getExpression().accept(this, argu);
        return _ret;
     }
    
    /**
     * The token is visited before the operand.
     */
    public Object visit(PreIncrementExpression n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getPrimaryExpression().accept(this, argu);
        return _ret;
     }
    
    /**
     * Mirrors PreIncrementExpression: the token, then the operand.
     */
    public Object visit(PreDecrementExpression n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getPrimaryExpression().accept(this, argu);
        return _ret;
     }
    
    /**
     * The prefix is visited first, then any suffixes in list order.
     */
    public Object visit(PrimaryExpression n, Object argu) {
        Object _ret=null;
        n.getPrimaryPrefix().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(PrimaryPrefix n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * The optional children around the token are each skipped silently when absent.
     */
    public Object visit(PrimaryVariable n, Object argu) {
        Object _ret=null;
        n.getNodeOptional().accept(this, argu);
        n.getNodeToken().accept(this, argu);
        n.getNodeOptional1().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits the token, the type, and then the two optionals in order.
     */
    public Object visit(AllocationExpression n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        // The type is read through the field rather than a getter, and a null field would throw
        // NullPointerException here.
        n.scriptType.accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        n.getNodeOptional1().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits the token first, then the optional list that follows it.
     */
    public Object visit(ScriptType n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(ArrayDimensions n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * An initializer with an empty list still visits both surrounding tokens.
     */
    public Object visit(ArrayInitializer n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        n.getNodeToken1().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(VariableInitializer n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(PrimarySuffix n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(Literal n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits only the single token child.
     */
    public Object visit(IntegerLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits only the single token child.
     */
    public Object visit(FloatLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits only the single token child.
     */
    public Object visit(CharacterLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        return _ret;
     }
    
    /**
     * Unlike the numeric and character literals, this one delegates to a choice node rather than a
     * single token.
     */
    public Object visit(StringLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to a choice node, like StringLiteral.
     */
    public Object visit(BooleanLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Visits only the single token child.
     */
    public Object visit(NullLiteral n, Object argu) {
        Object _ret=null;
        n.getNodeToken().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(Arguments n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Goes through the NodeSequence visit, which walks every element of the sequence.
     */
    public Object visit(ArgumentList n, Object argu) {
        Object _ret=null;
        n.getNodeSequence().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(AssignmentOperator n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * The operand is visited before the optional child that follows it.
     */
    public Object visit(PostfixExpression n, Object argu) {
        Object _ret=null;
        n.getPrimaryExpression().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(Expression n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Entry to the operator chain: from here each operand is reached through ten nested calls,
     * ConditionalOr down to Multiplicative, before its UnaryExpression visit.
     */
    public Object visit(ConditionalExpression n, Object argu) {
        Object _ret=null;
        n.getConditionalOrExpression().accept(this, argu);
        n.getNodeOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Each level of this chain uses the same pattern: visit the leading operand of the next level
     * down, then the optional list that follows it.
     */
    public Object visit(ConditionalOrExpression n, Object argu) {
        Object _ret=null;
        n.getConditionalAndExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is an InclusiveOrExpression, so the descent continues one level down
     * before this node's list is visited.
     */
    public Object visit(ConditionalAndExpression n, Object argu) {
        Object _ret=null;
        n.getInclusiveOrExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is an ExclusiveOrExpression.
     */
    public Object visit(InclusiveOrExpression n, Object argu) {
        Object _ret=null;
        n.getExclusiveOrExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is an AndExpression.
     */
    public Object visit(ExclusiveOrExpression n, Object argu) {
        Object _ret=null;
        n.getAndExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is an EqualityExpression.
     */
    public Object visit(AndExpression n, Object argu) {
        Object _ret=null;
        n.getEqualityExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is a RelationalExpression.
     */
    public Object visit(EqualityExpression n, Object argu) {
        Object _ret=null;
        n.getRelationalExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is a ShiftExpression.
     */
    public Object visit(RelationalExpression n, Object argu) {
        Object _ret=null;
        n.getShiftExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is an AdditiveExpression.
     */
    public Object visit(ShiftExpression n, Object argu) {
        Object _ret=null;
        n.getAdditiveExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * The leading operand is a MultiplicativeExpression.
     */
    public Object visit(AdditiveExpression n, Object argu) {
        Object _ret=null;
        n.getMultiplicativeExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * This is the last of the ten chain levels; its leading operand is the UnaryExpression where
     * the chain ends.
     */
    public Object visit(MultiplicativeExpression n, Object argu) {
        Object _ret=null;
        n.getUnaryExpression().accept(this, argu);
        n.getNodeListOptional().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept.
     */
    public Object visit(UnaryExpression n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
    
    /**
     * Delegates to the choice child's own accept, like UnaryExpression.
     */
    public Object visit(UnaryExpressionNotPlusMinus n, Object argu) {
        Object _ret=null;
        n.getNodeChoice().accept(this, argu);
        return _ret;
     }
	
}
