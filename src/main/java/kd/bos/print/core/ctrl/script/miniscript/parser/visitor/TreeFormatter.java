/*
 * Gives every token of a parsed script tree a new line and column position, so the tree can be
 * printed again with a fresh layout. The walk is depth-first, and each visit method goes through
 * its children in source order, because positions are handed out in the order tokens are reached.
 * Layout requests for newline, indent, outdent and space are built as FormatCommand objects. They
 * are queued with add, or by processList between list elements, and are applied only when the next
 * NodeToken is visited. curLine, curColumn and curIndent carry over from token to token and are
 * never reset, so a second walk with the same instance continues from where the first one ended.
 */
package kd.bos.print.core.ctrl.script.miniscript.parser.visitor;

import java.util.Enumeration;
import java.util.Vector;

import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AdditiveExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.AndExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ArgumentList;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Arguments;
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
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.NodeListInterface;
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
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.ShiftExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.Statement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StatementExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.StringLiteral;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchLabel;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.SwitchStatement;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpression;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.UnaryExpressionNotPlusMinus;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.VariableDeclarator;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement1;
import kd.bos.print.core.ctrl.script.miniscript.parser.syntaxtree.WhileStatement2;

/**
 * 语法树格式化，可以经过此类重新格式化脚本代码
 */
public class TreeFormatter extends DepthFirstVisitor {
	/**
	 * Pending layout commands. They are applied in insertion order and then cleared by the next
	 * visited token, so commands queued after the final token are never applied here.
	 */
	private Vector cmdQueue = new Vector();
	/**
	 * Set only by the constructor, and true only when wrapWidth is positive.
	 */
	private boolean lineWrap;
	/**
	 * Column limit used when wrapping. Zero or a negative value turns wrapping off.
	 */
	private int wrapWidth;
	/**
	 * Number of columns added or removed for each indent or outdent level.
	 */
	private int indentAmt;

	/**
	 * Line and column where the next token starts, both counted from 1, plus the current indent in
	 * columns. After a newline the column becomes curIndent + 1.
	 */
	private int curLine = 1,curColumn = 1,curIndent = 0;

	public TreeFormatter()
	{
		// Uses three columns per indent level and width 0, so lines are never wrapped.
		this(3,0);
	}

	
	/**
	 * For example, (4, 80) indents by four columns per level and wraps tokens that would pass
	 * column 80.
	 */
	public TreeFormatter(int indentAmt, int wrapWidth)
	{
		this.indentAmt = indentAmt;
		this.wrapWidth = wrapWidth;

		if( wrapWidth > 0 )
			lineWrap = true;
		else
			lineWrap = false;
	}

	/**
	 * Visits the elements with nothing queued between them.
	 */
	protected void processList(NodeListInterface list)
	{
		processList(list,null);
	}
	
	/**
	 * Visits each element in order and queues cmd only between elements, never after the last one.
	 * With three statements and force(), two newline commands are queued, and each is used up when
	 * the first token of the following element is visited. A null cmd queues nothing.
	 */
	protected void processList(NodeListInterface list, FormatCommand cmd)
	{
		Enumeration e = list.elements();

		while( e.hasMoreElements() )
		{
			((Node)e.nextElement()).accept(this);

			if( (cmd != null) && (e.hasMoreElements()) )
				cmdQueue.addElement(cmd);
		}
	}

	//格式化
	protected FormatCommand force()
	{
		return force(1);
	}

	/**
	 * The codes are read by visit(NodeToken): 0 is newline, 1 indent, 2 outdent and 3 space. The
	 * count repeats the action, so force(2) moves down two lines.
	 */
	protected FormatCommand force(int count)
	{
		return new FormatCommand(0,count);
	}

	protected FormatCommand indent()
	{
		return indent(1);
	}
	
	/**
	 * Raises curIndent by count levels. It does not move curColumn itself, so it only affects
	 * tokens placed after a later newline.
	 */
	protected FormatCommand indent(int count)
	{
		return new FormatCommand(1,count);
	}

	protected FormatCommand outdent()
	{
		return outdent(1);
	}

	/**
	 * Lowers curIndent by count levels when the next token is visited.
	 */
	protected FormatCommand outdent(int count)
	{
		return new FormatCommand(2,count);
	}

	protected FormatCommand space()
	{
		return space(1);
	}

	/**
	 * Shifts the next token right by count columns on the same line, so space(2) leaves a
	 * two-column gap.
	 */
	protected FormatCommand space(int count)
	{
		return new FormatCommand(3,count);
	}
	
	/**
	 * Queues a command for the next token, and order matters. indent() then force() starts the new
	 * line at the deeper indent, while force() then indent() starts it at the old indent.
	 */
	protected void add(FormatCommand cmd)
	{
		cmdQueue.addElement(cmd);
	}
	
	/**
	 * Applies the queued commands, then places this token's special tokens and the token itself.
	 * It leaves curLine and curColumn at the token's end, so the next token follows with no gap
	 * unless a space command was queued.
	 */
	@Override
	public void visit(NodeToken node)
	{
		//formatter 处理
		Enumeration e = cmdQueue.elements();
		while( e.hasMoreElements() )
		{
			FormatCommand cmd = (FormatCommand)e.nextElement();

			switch( cmd.getCommand() )
			{
				case 3 : //空格
					// A space changes only the column, never the line.
					curColumn += cmd.getNumCommands();
					break;
					
				case 1 : //缩进
					// With indentAmt 3, indent(2) adds 6 columns.
					curIndent += indentAmt * cmd.getNumCommands();
					break;
					
				case 2 : //取消缩进
					// The guard checks only that at least one level is open. When it holds, count
					// levels are removed.
					if( curIndent >= indentAmt )
						curIndent -= indentAmt * cmd.getNumCommands();
					break;
					
				case 0 : //换行
					// Adds the lines and moves the column back to the current indent. With
					// curIndent 6 the next token starts at column 7.
					curLine += cmd.getNumCommands();
					curColumn = curIndent + 1;
					break;
				
				default :
					// Any code outside 0 to 3 stops the walk with an unchecked exception.
					throw new TreeFormatterException("Invalid value in command queue.");
			}
		}
		
		// Clears the queue so the same commands are not applied again to the next token.
		cmdQueue.removeAllElements();
		
		//特殊字符
		if( node.numSpecials() > 0 )
		{
			// Special tokens attached to this token are placed before it, each starting at
			// curColumn. curColumn is not advanced after a special, so the next special or the
			// token itself starts on the following line at that same column.
			Enumeration specials = node.getSpecialTokens().elements();
				
			while( specials.hasMoreElements() )
			{		
				NodeToken special = (NodeToken)specials.nextElement();
				
				placeToken(special,curLine,curColumn);
				
				//特殊标记之后换到下一行
				curLine = special.getEndLine() + 1;
			}
		}
		
		// The token itself comes after any specials.
		placeToken(node,curLine,curColumn);
		
		// The next token begins exactly where this one ends.
		curLine = node.getEndLine();
		curColumn = node.getEndColumn();
	}

	//计算标记的起止位置
	private void placeToken(NodeToken token, int line, int column)
	{
		// Sets the begin and end line and column on the token from its image. line and column are
		// local copies, so callers read the end position back from the token. The end column is
		// one past the last character, so "abc" placed at column 5 ends at column 8.
		int i,len = token.getTokenImage().length();
			
		//超出宽度时换行
		if( lineWrap && (token.getTokenImage().indexOf('\n') == -1)
						&& (column + len > wrapWidth) )
		{
			// Wrapping applies only to single-line images that would pass wrapWidth. The token
			// moves to the next line, one indent level deeper than curIndent. With width 80 at
			// column 78, a 3-character token gives 81 > 80; with curIndent 3 and indentAmt 3 it
			// starts at column 7 of the next line.
			line++;
			column = curIndent + indentAmt + 1;

			token.setBeginColumn(column);
		} else {
			token.setBeginColumn(column);
		}
		
		token.setBeginLine(line);
		
		//调整行偏移实际结束
		for( i = 0; i < len; i++ )
		{
			if( (token.getTokenImage().charAt(i) == '\n') && (i < len - 1) )
			{
				line++;
				column = 1;
			} else {
				column++;
			}
		}
		
		//设列/行终点
		token.setEndLine(line);
		token.setEndColumn(column);
	}

	/**
	 * Entry point for a whole script. It visits the optional sequence of top-level items with
	 * nothing queued between them.
	 */
	@Override
	public void visit(MiniScript node)
	{
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	/**
	 * This and the other single-choice nodes below only pass the walk on to whichever alternative
	 * was parsed.
	 */
	@Override
	public void visit(Statement node)
	{
		node.getNodeChoice().accept(this);
	}
	
	/**
	 * The tokens and the optional part are visited in the order they occur, then the body list,
	 * then the closing token. Changing this order would give tokens positions out of sequence.
	 */
	@Override
	public void visit(Function node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		node.getNodeToken2().accept(this);
		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
		node.getNodeToken3().accept(this);
		node.getNodeToken4().accept(this);

		//处理代码
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
		
		node.getNodeToken5().accept(this);
	}
	
	@Override
	public void visit(Block node)
	{
		node.getNodeToken().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
		
		node.getNodeToken1().accept(this);
	}
	
	@Override
	public void visit(VariableDeclarator node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);

		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
	}

	@Override
	public void visit(EmptyStatement node)
	{
		node.getNodeToken().accept(this);
	}
	
	/**
	 * Both trailing optional parts come after the statement, and each is visited only when
	 * present.
	 */
	@Override
	public void visit(IfStatement node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		node.getExpression().accept(this);
		node.getNodeToken2().accept(this);
		node.getStatement().accept(this);

		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);

		if( node.getNodeOptional1().present() )
			node.getNodeOptional1().accept(this);
	}
	
	/**
	 * The two EmptyStatement nodes are visited between the optional init, the expression and the
	 * second optional part, so their tokens are placed in that sequence.
	 */
	@Override
	public void visit(ForStatement node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		
		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
		
		node.getEmptyStatement().accept(this);
		node.getExpression().accept(this);
		node.getEmptyStatement1().accept(this);

		if( node.getNodeOptional1().present() )
			node.getNodeOptional1().accept(this);
		
		node.getNodeToken2().accept(this);
		node.getStatement().accept(this);

		if( node.getNodeOptional2().present() )
			node.getNodeOptional2().accept(this);
	}
	
	/**
	 * The first choice is followed by any further list items, with no commands between them.
	 */
	@Override
	public void visit(ForInit node)
	{
		node.getNodeChoice().accept(this);

		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	/**
	 * The optional part sits between the first two tokens and the remaining header tokens; the
	 * statement and a second optional part follow.
	 */
	@Override
	public void visit(ForEachStatement node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		
		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
			
		node.getNodeToken2().accept(this);
		node.getNodeToken3().accept(this);
		node.getExpression().accept(this);
		node.getNodeToken4().accept(this);
		node.getStatement().accept(this);

		if( node.getNodeOptional1().present() )
			node.getNodeOptional1().accept(this);
	}
	
	@Override
	public void visit(WhileStatement1 node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		node.getExpression().accept(this);
		node.getNodeToken2().accept(this);
		node.getStatement().accept(this);

		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
	}
	
	/**
	 * The body statement and its optional part are visited before the condition expression, and
	 * the trailing EmptyStatement is visited last.
	 */
	@Override
	public void visit(WhileStatement2 node)
	{
		node.getNodeToken().accept(this);
		node.getStatement().accept(this);

		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);

		node.getNodeToken1().accept(this);
		node.getNodeToken2().accept(this);
		node.getExpression().accept(this);
		node.getNodeToken3().accept(this);
		node.getEmptyStatement().accept(this);
	}
	
	/**
	 * The header tokens and expression come before the list of labels and statements, and the
	 * closing token comes last.
	 */
	@Override
	public void visit(SwitchStatement node)
	{
		node.getNodeToken().accept(this);
		node.getNodeToken1().accept(this);
		node.getExpression().accept(this);
		node.getNodeToken2().accept(this);
		node.getNodeToken3().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
		
		node.getNodeToken4().accept(this);
	}
	
	@Override
	public void visit(SwitchLabel node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(BreakStatement node)
	{
		node.getNodeToken().accept(this);
		node.getEmptyStatement().accept(this);
	}
	
	/**
	 * The expression is always visited, followed by any extra list items.
	 */
	@Override
	public void visit(ReturnStatement node)
	{
		node.getNodeToken().accept(this);
		node.getExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(ContinueStatement node)
	{
		node.getNodeToken().accept(this);
		node.getEmptyStatement().accept(this);
	}
	
	@Override
	public void visit(ExitStatement node)
	{
		node.getNodeToken().accept(this);
		node.getEmptyStatement().accept(this);
	}
	
	@Override
	public void visit(StatementExpression node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(Assignment node)
	{
		node.getPrimaryExpression().accept(this);
		node.getAssignmentOperator().accept(this);
		node.getExpression().accept(this);
	}
	
	@Override
	public void visit(PreIncrementExpression node)
	{
		node.getNodeToken().accept(this);
		node.getPrimaryExpression().accept(this);
	}
	
	@Override
	public void visit(PreDecrementExpression node)
	{
		node.getNodeToken().accept(this);
		node.getPrimaryExpression().accept(this);
	}
	
	/**
	 * The prefix comes first, then each suffix in list order with no gap commands.
	 */
	@Override
	public void visit(PrimaryExpression node)
	{
		node.getPrimaryPrefix().accept(this);
	
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(PrimaryPrefix node)
	{
		node.getNodeChoice().accept(this);
	}
	
	/**
	 * Two optional parts surround the required token, and each is visited only when present.
	 */
	@Override
	public void visit(PrimaryVariable node)
	{
		//遍历子节点
		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
		
		node.getNodeToken().accept(this);
		
		if( node.getNodeOptional1().present() )
			node.getNodeOptional1().accept(this);
	}
	
	@Override
	public void visit(PrimarySuffix node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(Literal node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(IntegerLiteral node)
	{
		node.getNodeToken().accept(this);
	}
	
	@Override
	public void visit(FloatLiteral node)
	{
		node.getNodeToken().accept(this);
	}
	
	@Override
	public void visit(CharacterLiteral node)
	{
		node.getNodeToken().accept(this);
	}
	
	@Override
	public void visit(StringLiteral node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(BooleanLiteral node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(NullLiteral node)
	{
		node.getNodeToken().accept(this);
	}
	
	@Override
	public void visit(Arguments node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(ArgumentList node)
	{
		node.getNodeSequence().accept(this);
	}
	
	@Override
	public void visit(AssignmentOperator node)
	{
		node.getNodeChoice().accept(this);
	}
	
	/**
	 * The operand comes first, then the optional trailing part if the parse has one.
	 */
	@Override
	public void visit(PostfixExpression node)
	{
		//遍历子节点
		node.getPrimaryExpression().accept(this);
	
	    if (node.getNodeOptional().present())
	       node.getNodeOptional().accept(this);
	}
	
	@Override
	public void visit(Expression node)
	{
		node.getNodeChoice().accept(this);
	}
	
	/**
	 * The optional tail after the first operand is visited only when present.
	 */
	@Override
	public void visit(ConditionalExpression node)
	{
		node.getConditionalOrExpression().accept(this);
		
		if( node.getNodeOptional().present() )
			node.getNodeOptional().accept(this);
	}
	
	/**
	 * Each binary level from here down to MultiplicativeExpression visits its first operand, then
	 * the list of further operators and operands, without passing a command, so nothing is queued
	 * between them.
	 */
	@Override
	public void visit(ConditionalOrExpression node)
	{
		node.getConditionalAndExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(ConditionalAndExpression node)
	{
		node.getInclusiveOrExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(InclusiveOrExpression node)
	{
		node.getExclusiveOrExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(ExclusiveOrExpression node)
	{
		node.getAndExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(AndExpression node)
	{
		node.getEqualityExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(EqualityExpression node)
	{
		node.getRelationalExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(RelationalExpression node)
	{
		node.getShiftExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(ShiftExpression node)
	{
		node.getAdditiveExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(AdditiveExpression node)
	{
		node.getMultiplicativeExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(MultiplicativeExpression node)
	{
		node.getUnaryExpression().accept(this);
		
		if( node.getNodeListOptional().present() )
		{
			processList(node.getNodeListOptional());
		}
	}
	
	@Override
	public void visit(UnaryExpression node)
	{
		node.getNodeChoice().accept(this);
	}
	
	@Override
	public void visit(UnaryExpressionNotPlusMinus node)
	{
		node.getNodeChoice().accept(this);
	}
}
