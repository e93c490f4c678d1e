/*
 * Runs a parsed mini-script by walking its syntax tree depth-first, where each visit method
 * evaluates one grammar node and returns a plain value, an unresolved Var reference, a FifoStack
 * of child results, or a control marker (Break.BREAK, Continue.CONTINUE, Exit.EXIT or a Return).
 * Blocks, loops and the switch inspect these markers to stop early and hand them outward until the
 * MiniScript root unwraps a Return into the script's result. Variables and functions are stored in
 * the ScriptResult taken from the ScriptContext. The context's level is raised and lowered in
 * matched pairs around blocks and loop bodies so lookups are scoped. Expression nodes pack
 * operands and operator tokens into FifoStacks for evaluator objects, and each visited token
 * passes through debugStop, which can suspend the thread on a line when debugging.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;

import kd.bos.print.core.ctrl.script.miniscript.ScriptContext;
import kd.bos.print.core.ctrl.script.miniscript.ScriptResult;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.AdditiveExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ArrayDim;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ArrayInit;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.AssignOP;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Break;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ConditionOrExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ConditionalAndExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ConditionalExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Continue;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.EqualityExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ExclusiveOrExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Exit;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.FifoStack;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.FuncallExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.InclusiveAndExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.InclusiveOrExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.MultiplicativeExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Null;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.PostfixExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.PreIncDecExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.RelactionalExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Return;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ScriptTypeObject;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.ShiftExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.SwitchCaseLabel;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.UnaryExp;
import kd.bos.print.core.ctrl.script.miniscript.exec.objs.Var;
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
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListInterface;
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
import kd.bos.print.core.ctrl.script.miniscript.parser.visitor.ObjectDepthFirst;

public class ExecutorVisitor extends ObjectDepthFirst {
	/**
	 * Supplies the ScriptResult and the current scope level; every incLevel in this class is
	 * paired with a decLevel so the level returns to its starting value after each construct.
	 */
	private ScriptContext ctx;
	/**
	 * Read once from ctx in the constructor and shared by all visit methods for variable reads,
	 * writes and function definitions.
	 */
	private ScriptResult res = null;
	private IDebugListener debugListener = null;
	private ICreateObjectListener createObjectListener = null;
	/**
	 * When false, debugStop still records the current token but never notifies the listener or
	 * suspends.
	 */
	private boolean debug;
	/**
	 * True makes every new source line a stopping point; false limits stops to the lines in
	 * stopLines.
	 */
	private boolean oneStep = true;
	/**
	 * Line numbers where execution suspends when oneStep is false; null means no such lines.
	 */
	private int[] stopLines;
	/**
	 * Starts at -1 so the first visited token always counts as a new line; later tokens on the
	 * same line are ignored, giving one stop per line rather than one per token.
	 */
	private int lastLine = -1;
	/**
	 * Updated on every token visit, even outside debug mode, so callers can learn which token was
	 * reached last.
	 */
	private NodeToken currentToken = null;

	public NodeToken getCurrentNodeToken() {
		return currentToken;
	}

	private void debugStop(NodeToken n){
		currentToken = n;
		if ( !debug ) return;
		if ( lastLine == n.getBeginLine() ) return;
		lastLine = n.getBeginLine();
		outputVar(lastLine);
		if (debugListener != null) {
			debugListener.gotoLine(lastLine);
		}
		// && binds tighter than ||, so this reads as oneStep, or else a non-null stopLines
		// containing lastLine; the suspended thread stays stopped until something outside this
		// class resumes it.
		if (oneStep || stopLines != null && Arrays.stream(stopLines).anyMatch(line -> line == lastLine)){
			Thread.currentThread().suspend();
		}
	}

	public void outputVar(int stopLine) {
		Map map = res.getVarMap();
		Iterator iter = map.keySet().iterator();
		while (iter.hasNext()) {
			Var key = (Var) iter.next();
			key = key.getLinkHead();
			while ( (key = key.next()) != null){
			}
		}
	}

	/**
	 * The context must already hold its ScriptResult, because it is cached here and not refetched
	 * by most visit methods.
	 */
	public ExecutorVisitor(ScriptContext ctx, boolean debug, int[] stopLines, IDebugListener debugListener, ICreateObjectListener createObjectListener){
		this.ctx = ctx;
		this.debug = debug;
		this.stopLines = stopLines;
		this.debugListener = debugListener;
		this.createObjectListener = createObjectListener;

		// A debug run therefore stops at the first line it reaches unless setOneStep(false) is
		// called before execution starts.
		oneStep = true;

		res = ctx.getScriptResult();
	}

	/**
	 * Turns a loop condition into a boolean, reading a Var's value from res first; a non-Boolean
	 * value throws ClassCastException and a Java null throws NullPointerException on unboxing.
	 */
	private boolean cond(Object v) {
		return (Boolean) (v instanceof Var ? res.getVar((Var) v) : v);
	}

	/**
	 * Can be switched while paused so that, after resuming, only the lines in stopLines suspend.
	 */
	public void setOneStep(boolean oneStep) {
		this.oneStep = oneStep;
	}

	@Override
	public Object visit(NodeList n, Object argu) {
		return visitElements(n);
	}

	@Override
	public Object visit(NodeListOptional n, Object argu) {
		// An absent optional list yields null rather than an empty stack, and callers such as
		// Function, ForInit and ScriptType test for that null.
		if (n.present()){
			return visitElements(n);
		}
		return null;
	}

	@Override
	public Object visit(NodeOptional n, Object argu) {
		// An absent optional node yields null; VariableDeclarator, PrimaryVariable and
		// PostfixExpression use that null to detect the missing part.
		if (n.present()){
			return n.getNode().accept(this, argu);
		}
		return null;
	}

	/**
	 * Visits the children in order and gathers their results into one new FifoStack, flattening
	 * nested stacks so callers can pop tokens and values positionally. A Break, Continue, Exit or
	 * Return, whether returned directly or found inside a nested stack, is pushed as the last
	 * element and ends the walk, so enclosing constructs find it with getList().getLast().
	 * Example: children giving "a" then a nested stack holding 1, Break.BREAK and 2 produce a
	 * stack of "a", 1 and Break.BREAK, with 2 and any later children dropped.
	 */
	private FifoStack visitElements(NodeListInterface n){
		Object _ret=null;
		FifoStack stack = new FifoStack();
		Enumeration e = n.elements();
		while (e.hasMoreElements()) {
			_ret = ((Node)e.nextElement()).accept(this, null);
			// Null results such as absent optionals take no slot, which keeps the positions of the
			// remaining items stable for callers.
			if ( _ret == null)
				continue;
			if ( _ret instanceof FifoStack ){
				FifoStack s = (FifoStack)_ret;
				boolean bbreak = false;
				// Elements are moved one by one so a marker inside the nested stack can be
				// detected and stop the copy.
				while(s.size() > 0){
					Object obj = s.pop();
					if (obj == Break.BREAK || obj == Continue.CONTINUE || obj == Exit.EXIT){
						stack.push(obj);
						bbreak = true;
						break;
					}else if (obj instanceof Return){
						stack.push(obj);
						bbreak = true;
						break;
					}
					stack.push(obj);
				}
				// A marker from a nested stack returns at once, leaving the remaining children of
				// this list unvisited.
				if (bbreak)
					return stack;
				continue;
			}
			// A direct marker breaks out of the loop and is returned as the stack's last element,
			// the same outcome as the nested case.
			if ( _ret == Break.BREAK || _ret == Continue.CONTINUE || _ret == Exit.EXIT){
				stack.push(_ret);
				break;
			}else if ( _ret instanceof Return ){
				stack.push(_ret);
				break;
			}
			stack.push(_ret);
		}
		return stack;
	}

	@Override
	public Object visit(NodeSequence n, Object argu) {
		return visitElements(n);
	}

	/**
	 * Returns the raw token image, so literal tokens still carry their quotes and suffixes; the
	 * literal visitors strip those.
	 */
	@Override
	public Object visit(NodeToken n, Object argu) {
		debugStop(n);
		return n.getTokenImage();
	}

	/**
	 * Runs the top-level nodes in order without changing the scope level. Exit.EXIT is returned as
	 * is and a Return is unwrapped to its value, while stray Break or Continue markers and
	 * ordinary results are ignored and execution goes on. A script that ends without return yields
	 * null.
	 */
	@Override
	public Object visit(MiniScript n, Object argu) {
		NodeListOptional list = n.getNodeListOptional();

		Enumeration em = list.elements();
		Node node;
		Object ret;
		while( em.hasMoreElements() ){
			node = (Node)em.nextElement();
			ret = node.accept(this, argu);
			if (ret == Exit.EXIT) {
				return ret;
			}else if (ret instanceof Return) {
				return ((Return)ret).getValue();
			}
		}
		return null;
	}

	@Override
	public Object visit(Statement n, Object argu) {
		return n.getNodeChoice().accept(this,argu);
	}

	@Override
	public Object visit(Function n, Object argu) {
		// The runtime function keeps this visitor so its body can be executed later by the same
		// visitor and its shared state.
		kd.bos.print.core.ctrl.script.miniscript.exec.objs.Function f = new kd.bos.print.core.ctrl.script.miniscript.exec.objs.Function(this);
		String name = (String)n.getNodeToken1().accept(this, argu);
		f.setName(name);
		// The parameter stack alternates names with separator tokens: for parameters a and b it
		// holds a, a separator, then b, so the loop takes a name, discards one separator, and
		// stops when nothing is left.
		FifoStack stack = (FifoStack)n.getNodeOptional().accept(this, argu);
		if (stack != null){
			while(stack.size() > 0){
				f.addParamName((String)stack.pop());
				if (stack.size() <= 0)
					break;
				stack.pop();
			}
		}
		// The body is stored unevaluated; nothing in it runs when the function is defined, only
		// when it is later called.
		f.setStatements(n.getNodeListOptional());

		res.defineFunction(f);
		return f;
	}

	@Override
	public Object visit(VariableDeclarator n, Object argu) {
		// Fetches the ScriptResult from ctx again instead of using the cached field; both come
		// from the same context.
		ScriptResult res = ctx.getScriptResult();
		String name =  (String)n.getNodeToken1().accept(this, argu);
		// Created at the current level with setMatchLevel(true), tying the declaration to the
		// scope in which it appears.
		Var var = new Var(name, ctx.getLevel());
		var.setMatchLevel(true);
		// With an initializer the stack holds the "=" token followed by the evaluated value, which
		// is why one pop is discarded first; without one the variable is set to null and null is
		// returned.
		FifoStack stack = (FifoStack)n.getNodeOptional().accept(this, argu);
		if (stack == null){
			res.setVar(var, null);
			return null;
		}
		stack.pop(); //ignore =
		Object v  = stack.pop();
		res.setVar(var, v);
		return v;
	}

	/**
	* grammar(27)
	* Syntax: Block: "{" ( BlockStatement )*  "}"
	* java grammar:Block: "{" ( BlockStatement )*  "}"
	* BlockStatement: LocalVariableDeclaration ";" | Statement | ClassOrInterfaceDeclaration
	*/
	public Object visit(Block n, Object argu) {
		// Each block opens one scope level, and the finally restores it even when a statement
		// throws, keeping the context level balanced.
		try{
			ctx.incLevel();
			NodeListOptional list = n.getNodeListOptional();
			Object ret;
			Enumeration em = list.elements();
			Node node;
			while (em.hasMoreElements()) {
				node = (Node) em.nextElement();
				ret = node.accept(this, argu);
				// Any control marker or Return stops the block and is passed out to the enclosing
				// loop, switch or function; ordinary statement results are discarded so a
				// completed block yields null.
				if (ret == Continue.CONTINUE) {
					return ret;
				}else if (ret == Exit.EXIT) {
					return ret;
				}else if (ret == Break.BREAK) {
					return ret;
				}else if (ret instanceof Return) {
					return ret;
				}
			}
			return null;
		}finally{
			ctx.decLevel();
		}
	}

	/**
	* grammar(31)
	* Syntax: EmptyStatement: ";"
	* java grammer:EmptyStatement:
					";"
	*/
	public Object visit(EmptyStatement n, Object argu) {
		return null;
	}

	/**
	* grammar(33)
	* Syntax: IfStatement: "if" expression Statement [ "else" Statement ]
	* java grammer:IfStatement:
					"if" "(" Expression ")" Statement [ "else" Statement ]
	*/
	public Object visit(IfStatement n, Object argu) {
		// The condition may arrive as a Var reference and is read from res first; a non-Boolean
		// value fails the cast and a Java null fails on unboxing.
		Object obj = n.getExpression().accept(this, argu);
		if (obj instanceof Var){
			obj = res.getVar((Var)obj);
		}
		Boolean b = (Boolean)obj;
		if (b){
		    return n.getStatement().accept(this, argu);
		}else if (n.getNodeOptional1().present()){
		    // The optional else part is a sequence of the "else" token and its statement, so index
		    // 1 selects the statement; the branch's result is returned so markers reach the
		    // enclosing loop.
		    return ((NodeSequence) n.getNodeOptional1().getNode()).elementAt(1).accept(this, argu);
		}
		return null;
	}

	/**
	* grammar(38)
	* Syntax:ForStatement:
	*				"for" ForInit ";" [expression] ";" [expression] Statement
	* java grammar:ForStatement:
					"for" "(" [ForInit] ";" [Expression] ";" [ForUpdate] ")" Statement
	*/
	public Object visit(ForStatement n, Object argu) {
		// The outer level holds variables declared in the initializer, and each pass runs the body
		// one level deeper. Example: with i = 0, condition i < 2 and update i++, the body runs for
		// i equal to 0 and 1, and the check fails at 2. The condition is read through
		// n.getExpression() directly, so this method needs one present.
		ctx.incLevel();
		Object ret	 = n.getNodeOptional().accept(this, argu);
		boolean b = cond(n.getExpression().accept(this, argu));
		while ( b ) {
			ctx.incLevel();
			ret = n.getStatement().accept(this, argu);
			ctx.decLevel();
			// Break, Exit and Return stop the loop; Continue falls through to the update and the
			// next condition check.
			if (ret == Break.BREAK || ret == Exit.EXIT){
				break;
			}else if (ret instanceof Return){
				break;
			}
			n.getNodeOptional1().accept(this, argu);
			b = cond(n.getExpression().accept(this, argu));
		}
		ctx.decLevel();
		// Break and Continue are consumed here and become null, while Exit and Return propagate.
		// If the body never runs, the initializer's result is returned.
		return ret == Break.BREAK || ret == Continue.CONTINUE ? null : ret;
	}

	/**
	* grammar(41)
	* Syntax:ForInit: StatementExpression( "," StatementExpression )* | VariableDeclarator ( "," VariableDeclarator )*
	* java grammar:
					StatementExpressionList | LocalVariableDeclaration
	*/
	public Object visit(ForInit n, Object argu) {
		// Returns the first initializer's result, replaced by the last non-null element of the
		// comma-separated remainder when more initializers follow.
		Object ret = n.getNodeChoice().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		if (stack != null){
			ret = stack.getList().getLast();
		}
		return ret;
	}

	/**
	* grammar(44)
	* Syntax:ForEachStatement::="foreach" "(" VariableDeclarator( "," VariableDeclarator )* in Expression ")" Statement
	* java grammar:
					"foreach" "(" FormalParameter "in" [Expression] ")" Statement
	*/
	public Object visit(ForEachStatement n, Object argu) {
		// Declares the loop variable in a new scope level before the collection expression is
		// evaluated. The body runs in that same level for every element, with no extra per-pass
		// level as in for and while.
		ctx.incLevel();
		Object ret = null;

		Var var = new Var((String)n.getNodeToken2().accept(this, argu) , ctx.getLevel());
		var.setMatchLevel(true);
		res.setVar(var, var.getValue());

		// Only a Java null, meaning no value, skips the loop; a null literal evaluates to
		// Null.NULL and is handed to ObjectIterator like any other value.
		Object cc = n.getExpression().accept(this, argu);
		if (cc == null){
			ctx.decLevel();
			return ret;
		}
		if (cc instanceof Var){
			cc = res.getVar((Var)cc);
		}
		// ObjectIterator decides how the resolved value is walked; each element is written into
		// the loop variable before the body runs.
		Iterator iter = new ObjectIterator(cc).iterator();
		while (iter.hasNext()){
			res.setVar(var, iter.next());
			ret = n.getStatement().accept(this, argu);
			// Break ends the loop with null and Exit is returned; Return breaks and is returned
			// below, and Continue moves to the next element.
			if (ret == Break.BREAK || ret == Exit.EXIT){
				ctx.decLevel();
				return ret == Break.BREAK ? null : ret;
			}else if (ret instanceof Return){
				break;
			}
		}
		ctx.decLevel();
		return ret == Continue.CONTINUE ? null : ret;
	}

	/**
	* grammar(48)
	* Syntax:WhileStatement::= "while" Expression Statement
	* java grammer:
					"while" "(" Expression ")" Statement
	*/
	public Object visit(WhileStatement1 n, Object argu) {
		Object ret = null;
		// The condition is evaluated before every pass, so a loop whose first check is false runs
		// zero times and yields null.
		while (cond(n.getExpression().accept(this, argu))){
			ctx.incLevel();
			ret = n.getStatement().accept(this, argu);
			ctx.decLevel();
			if (ret == Break.BREAK || ret == Exit.EXIT){
				break;
			}
			if (ret instanceof Return){
				break;
			}
		}
		return ret == Break.BREAK || ret == Continue.CONTINUE ? null : ret;
	}

	/**
	* grammar(50)
	* Syntax::=WhileStatement2::= "do"	Statement "while" Expression ";"
	* java grammer:
					"do" Statement "while" "(" Expression ")" ";"
	*/
	public Object visit(WhileStatement2 n, Object argu) {
		Object ret = null;
		// The body runs once before the first condition check; Break returns null at once, while
		// Exit and Return are passed out unchanged.
		while (true){
			ctx.incLevel();
			ret = n.getStatement().accept(this, argu);
			ctx.decLevel();
			if (ret == Break.BREAK || ret == Exit.EXIT){
				return ret == Break.BREAK ? null : ret;
			}
			if (ret instanceof Return){
				return ret;
			}
			if (!cond(n.getExpression().accept(this, argu))){
				break;
			}
		}
		return ret == Continue.CONTINUE ? null : ret;
	}

	/**
	* grammar(52)
	* Syntax::= SwitchStatement:
					"switch" "(" Expression ")" "{" ( SwitchLabel ( BlockStatement )* )* "}"
	* java grammer:
					"switch" "(" Expression ")" "{" ( SwitchLabel ( BlockStatement )* )* "}"
	*/
	public Object visit(SwitchStatement n, Object argu) {
		// A Var switch value is read from res before comparison.
		Object caseValue = n.getExpression().accept(this, argu);
		if (caseValue instanceof Var)
			caseValue = res.getVar((Var) caseValue);
		NodeListOptional list = n.getNodeListOptional();
		Enumeration em = list.elements();

		NodeSequence node;
		Object ret = null;
		SwitchLabel label = null;

		NodeListOptional defaultStatements = null;
		boolean hasEnter = false;
		// Each element is a sequence of a label and its statements, and the labels are tried in
		// order with "==". Once one matches, hasEnter makes every following case run too, until a
		// Break or other marker. Example: for cases 1, 2, default and 3 with value 2, case 1
		// fails, case 2 runs, and then default and case 3 also run unless a break stops them.
		while( em.hasMoreElements() ){
			node = (NodeSequence)em.nextElement();
			label = (SwitchLabel)node.elementAt(0);
			// Every label is still evaluated after a match, although its value is then ignored.
			ret = label.accept(this, argu);
			// A null label value is treated as default: its statements are remembered but not run
			// while no case has matched yet.
			if (ret == null && !hasEnter){
				defaultStatements = (NodeListOptional)node.elementAt(1);
				continue;
			}
			if (ret instanceof Var) {
				ret = res.getVar((Var) ret);
			}
			boolean b =hasEnter || (Boolean) OperationUtil.op("==", caseValue, ret);
			if ( b ){
				try{
					ctx.incLevel();
					hasEnter = true;
					// A match clears any remembered default, so default statements seen earlier
					// run only when no case matches at all.
					defaultStatements = null;
					FifoStack r = (FifoStack)node.elementAt(1).accept(this, argu);
					// An empty case body keeps fall-through mode on, and the finally still lowers
					// the level when continue leaves this block.
					if (r == null || r.size() == 0)
						continue;
					Object rr = r.getList().getLast();
					// Break ends the switch with null; Continue, Exit and Return are returned so
					// the enclosing loop or function can act on them.
					if ( rr == Break.BREAK ){
						return null;
					}else if ( rr == Continue.CONTINUE || rr == Exit.EXIT || rr instanceof Return ){
						return rr;
					}
				}finally{
					ctx.decLevel();
				}
			}
		}
		// Reached only when no case matched and a default label was seen; its markers are handled
		// as for a case, with Break becoming null.
		if (defaultStatements != null){
			try{
				ctx.incLevel();
				FifoStack r = (FifoStack)defaultStatements.accept(this, argu);
				Object rr = r == null || r.size() == 0 ? null : r.getList().getLast();
				return rr == Continue.CONTINUE || rr == Exit.EXIT || rr instanceof Return ? rr : null;
			}finally{
				ctx.decLevel();
			}
		}

		return null;
	}

	/**
	* grammar(54)
	* Syntax:SwitchLabel: "case" ConstantExpression ":" | AdditiveExpression ":" | "default" ":"
	* java grammer:
					"case" Expression ":" | "default" ":"
	*/
	public Object visit(SwitchLabel n, Object argu) {
		// The label's tokens and expression are turned into a case value by SwitchCaseLabel, and
		// the switch treats a null value as the default label.
		FifoStack nl = (FifoStack)n.getNodeChoice().accept(this, argu);
		return new SwitchCaseLabel(null,nl).eval(this.res);
	}

	/**
	* grammar(64)
	* Syntax:Break: "break"
	* java grammer:
					"break" [Identifier]
	*/
	public Object visit(BreakStatement n, Object argu) {
		// The markers are shared instances, compared by identity in every loop, block and switch
		// of this class.
		return Break.BREAK;
	}

	public Object visit(ReturnStatement n, Object argu) {
		Object v = n.getExpression().accept(this, argu);
		// The value is read now, so a Return carries the variable's value rather than a reference
		// that later scope changes could affect.
		return new Return(v instanceof Var ? res.getVar((Var) v) : v);
	}

	public Object visit(ContinueStatement n, Object argu) {
		return Continue.CONTINUE;
	}

	public Object visit(ExitStatement n, Object argu) {
		return Exit.EXIT;
	}

	/**
	* grammar(96)
	* Syntax:StatementExpression: PreIncrementExpression | PreDecrementExpression | Assignment | PostfixExpression
	* java grammar:StatementExpression: PreIncrementExpression | PreDecrementExpression | MethodInvocation | AllocationExpression
	*/
	public Object visit(StatementExpression n, Object argu) {
		return n.getNodeChoice().accept(this, argu);
	}

	/**
	* grammar(101)|(102)
	* Syntax:Assignment: PrimaryExpression AssignmentOperator ( AdditiveExpression )
	* java grammar:PrimaryExpression AssignmentOperator Expression
	*/
	public Object visit(Assignment n, Object argu) {
		// The target must evaluate to a Var reference, as PrimaryVariable gives when no suffix is
		// present; any other result fails the cast. Target, operator and value are evaluated left
		// to right before AssignOP applies them.
		Var var = (Var)n.getPrimaryExpression().accept(this, argu);
		AssignOP op = (AssignOP)n.getAssignmentOperator().accept(this, argu);
		Object value = n.getExpression().accept(this, argu);
		return op.doAssign(var, value, this.res);
	}

	/**
	* grammar(120)
	* Syntax:PreIncrementExpression: "++" PrimaryExpression
	* java grammar:"++"PrimaryExpression
	*/
	public Object visit(PreIncrementExpression n, Object argu) {
		// The "++" token is visited first, so the debugger sees it, and is packed as the single
		// operator in the stack read by PreIncDecExp.
		Object pre = n.getNodeToken().accept(this, argu);
		FifoStack stack = new FifoStack();
		stack.push(pre);
		Object value = n.getPrimaryExpression().accept(this, argu);
		return new PreIncDecExp(value, stack).eval(res);
	}

	/**
	* grammar:PreDecrementExpression
	* Syntax:"--" PrimaryExpression
	* java grammar:
					"--"	PrimaryExpression
	*/
	public Object visit(PreDecrementExpression n, Object argu) {
		// Mirrors the pre-increment case with "--" as the operator token.
		Object pre = n.getNodeToken().accept(this, argu);
		FifoStack stack = new FifoStack();
		stack.push(pre);
		Object value = n.getPrimaryExpression().accept(this, argu);
		return new PreIncDecExp(value, stack).eval(res);
	}

	/**
	* grammar(112)
	* java grammar:PrimaryExpression: PrimaryPrefix (PrimarySuffix)*
	*/
	public Object visit(PrimaryExpression n, Object argu) {
		// Without suffixes the prefix result is returned as is, often an unresolved Var, which
		// assignment and increment need as a target. With suffixes, every suffix stack is joined
		// into one in source order and FuncallExp resolves the chain of calls, members and indexes
		// against res and the context's variable requestor.
		Object obj = n.getPrimaryPrefix().accept(this, argu);
		if( n.getNodeListOptional().present() ){
			PrimarySuffix ps;
			FifoStack buf;
			int c = 0;
			FifoStack stack = new FifoStack();
			Enumeration e = n.getNodeListOptional().elements();
			while (e.hasMoreElements()) {
				ps = (PrimarySuffix)e.nextElement();
				c++;
				buf = (FifoStack)ps.accept(this, argu);
				stack.pushAll(buf);
			}
			obj = new FuncallExp(obj,stack,ctx.getVarRequestor()).eval(res);
		}
		return obj;
	}

	public Object visit(PrimaryPrefix n, Object argu) {
		return n.getNodeChoice().accept(this, argu);
	}

	/**
	* grammar(111)
	* Syntax:PrimaryVariable : [Identifier "." ] Identifier ["[" Expression "]"]
	* java grammar: PrimaryVariable
	*/
	public Object visit(PrimaryVariable n, Object argu) {
		// Builds a variable reference without reading its value. The presence of the optional
		// qualifier prefix forces level 0 and exact level matching.
		FifoStack thisStack = (FifoStack)n.getNodeOptional().accept(this, argu);
		boolean forceTopLevel = thisStack != null;
		int level = forceTopLevel ? 0: ctx.getLevel();
		String name =  (String)n.getNodeToken().accept(this, argu);
		FifoStack v = (FifoStack)n.getNodeOptional1().accept(this, argu);
		Var var = null;
		if (v != null){
			// Discards the "[" token; the next element is the evaluated index, read from res if it
			// is a Var.
			v.pop();
			Object index = v.pop();
			if (index  instanceof Var)
				index = res.getVar((Var)index);
			// Only an Integer is accepted, so a Long or Float index throws; for example a[2]
			// becomes Var("a", 2, level).
			if ( !( index instanceof Integer ) )
				throw new RuntimeException("Array subscript must be integer type.");
			var = new Var(name, ((Integer) index).intValue(),level);
		}else{
			var = new Var(name, level);
		}
		var.setMatchLevel(forceTopLevel);
		return var;
	}

	/**
	* grammar(94)
	* Syntax:AllocationExpression: "new" ScriptType ( Arguments | ( "["  Expression  "]" )+  | UseStatement )?
	* java grammar:"new" ClassOrInterfaceType Arguments
	*/
	public Object visit(AllocationExpression n, Object argu) {
		// Absent argument or dimension parts arrive as null; createObject builds the instance, and
		// createObjectListener is supplied to it.
		ScriptTypeObject obj = new ScriptTypeObject(ctx, createObjectListener);
		obj.setTypeName((String)n.scriptType.accept(this, argu));
		obj.setArguments((FifoStack)n.getNodeOptional().accept(this, argu));
		obj.setArrayDimensions((ArrayDim)n.getNodeOptional1().accept(this, argu));
		return obj.createObject();
	}

	/**
	* grammar(95)
	* Syntax:ScriptType : ( "long" | "int" | "short" | "short" | "char" | "float" | "double" | "String" | "asVariant" )( "[" "]" )* | Identifier ("." Identifier)*
	* java grammar:
	*		(Identifier | PrimitiveType) ("." Identifier | "[" "]")*
	*		(TypeArguments|"[" "]" (TypeArguments)?)?
	*		| PrimitiveType "[" "]" | IntegralType | BooleanType | FloatingType
	*/
	public Object visit(ScriptType n, Object argu) {
		// Concatenates the type's token images in order, for example "int" followed by "[" and "]"
		// yields "int[]".
		StringBuilder s = new StringBuilder();
		s.append(n.getNodeToken().accept(this, argu));
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		if (stack != null){
			while (stack.size() > 0){
				s.append(stack.pop());
			}
		}
		return s.toString();
	}

	/**
	* grammar(83)
	* Syntax:ArrayDimensions: ( "[" "]" )+  | "[" Expression "]" )+
	* java grammar: "[" [Expression] "]"
	*/
	public Object visit(ArrayDimensions n, Object argu) {
		// Wraps the bracket and size tokens in ArrayDim for AllocationExpression to pass to
		// ScriptTypeObject.
		return new ArrayDim((FifoStack)n.getNodeChoice().accept(this, argu));
	}

	public Object visit(ArrayInitializer n, Object argu) {
		// An empty initializer passes a null stack to ArrayInit, since an absent optional list
		// yields null.
		return new ArrayInit((FifoStack)n.getNodeListOptional().accept(this, argu));
	}

	/**
	* grammar(87)
	* Syntax:VariableInitializer::= ArrayInitializer | AdditiveExpression
	* java grammar:
					ArrayInitializer | Expression
	*/
	public Object visit(VariableInitializer n, Object argu) {
		return n.getNodeChoice().accept(this, argu);
	}

	/**
	* grammar(113)
	* Syntax:PrimarySuffix: suffixes: "[" AdditiveExpression "]" | "." Identifier | Arguments
	* java grammar: suffixes: "." RefName | "." "this" | "[" Expression "]" | Arguments
	*/
	public Object visit(PrimarySuffix n, Object argu) {
		return n.getNodeChoice().accept(this, argu);
	}

	/**
	* grammar( 114 )
	* Syntax:Literal: IntegerLiteral | FloatLiteral | CharacterLiteral | StringLiteral | BooleanLiteral | NullLiteral
	* java grammar: NullLiteral | BooleanLiteral | StringLiteral | CharacterLiteral | FloatLiteral | IntegerLiteral
	*/
	public Object visit(Literal n, Object argu) {
		return n.getNodeChoice().accept(this,argu);
	}

	/**
	* grammar( 117 )
	* Syntax:IntegerLiteral: decimal
	* java grammar: <DECIMAL_LITERAL: ["1"-"9"] (["0"-"9"])* (["l","L"])? >
	*/
	public Object visit(IntegerLiteral n, Object argu) {
		// A trailing L selects Long with the suffix removed, so "12L" gives 12L and "12" gives
		// Integer 12; a value too large for int without L makes Integer.valueOf throw
		// NumberFormatException.
		String s = (String)n.getNodeToken().accept(this, argu);
		if (s.toUpperCase().indexOf('L') != -1)
			return Long.valueOf(s.substring(0,s.length() - 1));
		return Integer.valueOf(s);
	}

	/**
	* grammar(115)
	* Syntax:FloatLiteral : floatPointLiteral
	* java grammar:decimalPointLiteral
	*/
	public Object visit(FloatLiteral n, Object argu) {
		String s = (String)n.getNodeToken().accept(this, argu);
		// A D suffix selects Double with the suffix removed; otherwise the text becomes a Float,
		// so "1.5" yields a Float rather than a Double.
		if (s.toUpperCase().indexOf('D') != -1)
			return new Double(s.substring(0,s.length() - 1));
		return new Float(s);
	}

	/* < CHARACTER_LITERAL: "\'" (~["\'","\\","\n","\r"] | "\\" (["n","t","b","r","f","\\","\'","\""] | ["0"-"7"] (["0"-"7"])? | ["0"-"3"] ["0"-"7"] ["0"-"7"] ) ) "\'" >
	*/
	public Object visit(CharacterLiteral n, Object argu) {
		String s = (String)n.getNodeToken().accept(this, argu);
		// Strips the surrounding quotes, resolves a Java escape and keeps the first character, so
		// the literal backslash-n yields a newline char.
		return StringEscapeUtils.unescapeJava(s.substring(1, s.length() - 1)).charAt(0);
	}

	/**
	* grammar(118)
	* Syntax:StringLiteral: stringLiteral
	* java grammar:
					< #LETTER:
						["\u0024",
						"\u0041"-"\u005a",
						"\u005f",
						"\u0061"-"\u007a",
						"\u00c0"-"\u00d6",
						"\u00d8"-"\u00f6",
						"\u00f8"-"\u00ff"] >
					|	< String:	"\""
							((~["\"","\\","\n","\r"]) | ("\\"
								( ["n","t","b","r","f","\\","\"",	"'"] | ["0"-"7"] ( ["0"-"7"] )? | ["0"-"3"] ["0"-"7"] ["0"-"7"]))
							)* "\""
					>
	*/
	public Object visit(StringLiteral n, Object argu) {
		String s = (String)n.getNodeChoice().accept(this, argu);
		// Strips the surrounding quotes and resolves Java escapes, so a literal written as a
		// backslash-t between a and b yields a, a tab, and b.
		return StringEscapeUtils.unescapeJava(s.substring(1,s.length() - 1));
	}

	/**
	* grammar(116)
	* Syntax:BooleanLiteral: "true", "false"
	*/
	public Object visit(BooleanLiteral n, Object argu) {
		String b = (String)n.getNodeChoice().accept(this, argu);
		// Boolean.valueOf yields true only for the text "true", ignoring case; any other text
		// gives false.
		return Boolean.valueOf(b);
	}

	/**
	* grammar(119)
	* Syntax:NullLiteral: "null"
	* java grammar:<NULL: "null" >
	*/
	public Object visit(NullLiteral n, Object argu) {
		// A non-null sentinel is needed because null results mean "absent" and are skipped by
		// visitElements and the optional visitors.
		return Null.NULL;
	}

	/**
	* grammar(88)
	* Syntax:Arguments::= "(" [ ArgumentList ] ")"
	* java grammar:
					"(" [ ArgumentList ] ")"
	*/
	public Object visit(Arguments n, Object argu) {
		return n.getNodeChoice().accept(this, argu);
	}

	/**
	* grammar(122) (123)
	* java grammar:ArgumentList: Expression ("," Expression)*
	*/
	public Object visit(ArgumentList n, Object argu) {
		return n.getNodeSequence().accept(this, argu);
	}

	/**
	* grammar(104)
	* Syntax:AssignmentOperator : "=" | "*=" | "/=" | "%=" | "+=" | "-=" | "<<=" | ">>=" | ">>>=" | "&=" | "^=" | "|="
	* java grammar:
					"=" | "*=" | "/=" | "%=" | "+=" | "-=" | "<<=" | ">>=" | ">>>=" | "&=" | "^=" | "|="
	*/
	public Object visit(AssignmentOperator n, Object argu) {
		// Only the operator text is stored here; Assignment applies it to the target and value.
		return new AssignOP((String)n.getNodeChoice().accept(this, argu));
	}

	/**
	* grammar(110)
	* Syntax:PostfixExpression: PrimaryExpression ["++" | "--"]
	* java grammar:
					PrimaryExpression ["++" | "--"]
	*/
	public Object visit(PostfixExpression n, Object argu) {
		Object _ret=n.getPrimaryExpression().accept(this, argu);

		// The optional "++" or "--" token comes back as text; without it the stack stays null,
		// which PostfixExp receives as "no operator".
		String op = (String)n.getNodeOptional().accept(this, argu);
		FifoStack stack = null;
		if (op != null){
			stack = new FifoStack();
			stack.push(op);
		}
		return new PostfixExp(_ret, stack).eval(res);
	}

	/**
	* grammar(98)
	* Syntax::= Expression: ConditionalExpression [ ConditionalOperator AdditiveExpression [":"] ]
	* java grammar:
					ConditionalExpression: ConditionalOrExpression [ "?" Expression ":" Expression ]
					AssignMent : PrimaryPrefix... = Expression
	*/
	public Object visit(Expression n, Object argu) {
		return n.getNodeChoice().accept(this,argu);
	}

	/**
	* grammar(100)
	*/
	public Object visit(ConditionalExpression n, Object argu) {
		// The condition and the optional tail stack go to ConditionalExp, which chooses the
		// result; an absent tail gives a null stack.
		Object b = n.getConditionalOrExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeOptional().accept(this, argu);
		return new ConditionalExp(b,stack).eval(res);
	}

	/**
	* grammar(132)
	* java grammar:
					ConditionalOrExpression: ConditionalAndExpression ( "||" ConditionalAndExpression )*
	*/
	public Object visit(ConditionalOrExpression n, Object argu) {
		// Like the other binary-operator visitors below, passes the first operand and a flattened
		// stack of operator and operand pairs, or null when no operator follows, to an evaluator
		// object that folds them against res.
		Object _ret = n.getConditionalAndExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new ConditionOrExp(_ret,stack).eval(res);
	}

	/**
	* grammar(134)
	* java grammar:
					ConditionalAndExpression: InclusiveOrExpression ( "&&" InclusiveOrExpression )*
	*/
	public Object visit(ConditionalAndExpression n, Object argu) {
		Object _ret=n.getInclusiveOrExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new ConditionalAndExp(_ret,stack).eval(res);
	}

	/**
	* grammar(136)
	* java grammar:
					InclusiveOrExpression::= ExclusiveOrExpression ("|"	ExclusiveOrExpression)*
	*/
	public Object visit(InclusiveOrExpression n, Object argu) {
		Object _ret=n.getExclusiveOrExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new InclusiveOrExp(_ret,stack).eval(res);
	}

	/**
	* grammar(138)
	* java grammar:
					ExclusiveOrExpression::= AndExpression ("^"	AndExpression)*
	*/
	public Object visit(ExclusiveOrExpression n, Object argu) {
		Object _ret=n.getAndExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new ExclusiveOrExp(_ret,stack).eval(res);
	}

	/**
	* grammar(140)
	* java grammar:AndExpression::= EqualityExpression ("&"	EqualityExpression)*
	*/
	public Object visit(AndExpression n, Object argu) {
		// Although the "&" level is named AndExpression, it is evaluated by InclusiveAndExp.
		Object _ret=n.getEqualityExpression().accept(this,argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new InclusiveAndExp(_ret,stack).eval(res);
	}

	/**
	* EqualityExpression:RelationalExpression ( ("==" | "!=") RelationalExpression )*
	*/
	public Object visit(EqualityExpression n, Object argu) {
		Object b = n.getRelationalExpression().accept(this,argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new EqualityExp(b,stack).eval(res);
	}

	/**
	* grammar(144)
	* Syntax:RelationalExpression: ShiftExpression ( ( "<" | ">" | "<=" | ">=" ) ShiftExpression )*
	* java grammar:RelationalExpression: ShiftExpression ( ( "<" | ">" | "<=" | ">=" | "instanceof") ShiftExpression)*
	*/
	public Object visit(RelationalExpression n, Object argu) {
		Object b = n.getShiftExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new RelactionalExp(b,stack).eval(res);
	}

	/**
	* grammar(146)
	* Syntax:ShiftExpression: AdditiveExpression ( ( "<<" | ">>" ) AdditiveExpression )*
	* java grammar:ShiftExpression: AdditiveExpression ( ( ( "<" "<" ) | ( ">" ">" ) | ( ">" ">" ">" ) ) AdditiveExpression )*
	*/
	public Object visit(ShiftExpression n, Object argu) {
		Object _ret = n.getAdditiveExpression().accept(this, argu);
		FifoStack stack = (FifoStack)n.getNodeListOptional().accept(this, argu);
		return new ShiftExp(_ret,stack).eval(res);
	}

	/**
	* Syntax:AdditiveExpression: MultiplicativeExpression (("+"|"-") MultiplicativeExpression)*
	*/
	public Object visit(AdditiveExpression n, Object argu) {
		Object _ret=n.getMultiplicativeExpression().accept(this,argu);
		return new AdditiveExp(_ret,(FifoStack)n.getNodeListOptional().accept(this, null)).eval(res);
	}

	/**
	* grammar(150)
	* Syntax:MultiplicativeExpression: UnaryExpression ( ( "*" | "/" | "%" ) UnaryExpression )*
	*/
	public Object visit(MultiplicativeExpression n, Object argu) {
		Object _ret= n.getUnaryExpression().accept(this,argu);
		return new MultiplicativeExp(_ret,(FifoStack)n.getNodeListOptional().accept(this, null)).eval(res);
	}

	/**
	* grammar(152)
	* Syntax:UnaryExpression: ( "+" | "-" ) UnaryExpression | UnaryExpressionNotPlusMinus
	* java grammar:UnaryExpression: ( "+" | "-" ) UnaryExpression | PreIncrementExpression | PreDecrementExpression | UnaryExpressionNotPlusMinus
	*/
	public Object visit(UnaryExpression n, Object argu) {
		// A FifoStack result is an operator token followed by its operand, from "+" or "-" here or
		// from "~" or "!" passed up by UnaryExpressionNotPlusMinus, and is evaluated by UnaryExp;
		// any other result passes through unchanged.
		Object obj =n.getNodeChoice().accept(this, argu);
		if (obj instanceof FifoStack)
			obj = new UnaryExp(null,(FifoStack)obj).eval(res);
		return obj;
	}

	/**
	* grammar(157)
	* Syntax:UnaryExpressionNotPlusMinus: "~" UnaryExpression |	"!" UnaryExpression | CastExpression	| PostfixExpression
	* java grammar: ( "~" | "!" ) UnaryExpression | CastExpression | PostfixExpression
	*/
	public Object visit(UnaryExpressionNotPlusMinus n, Object argu) {
		// The "~" and "!" forms come back as an unevaluated FifoStack, leaving their evaluation to
		// the enclosing UnaryExpression visit.
		return n.getNodeChoice().accept(this,argu);
	}
}
