/*
 * Binary node that combines a left and a right subexpression with an Oper. computing and
 * confirmReturnValue evaluate only the children that are still unsure. They combine the children's
 * values only once both are known, so the node stays unsure while either child is. runtimeClone
 * rebuilds the tree and shares the same Oper, and hashCode is computed once and then kept.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;

public class CompositeExpr extends AbstractExpr implements ICompositeExpr {
	private AbstractExpr _leftExpr;
	private Oper _op;
	private AbstractExpr _rightExpr;

	private int	_hashCode;

	public CompositeExpr(AbstractExpr leftExpr, Oper op, AbstractExpr rightExpr) {
		_leftExpr = leftExpr;
		_op = op;
		_rightExpr = rightExpr;
	}
	
	public String getExprString() {
		StringBuilder result = new StringBuilder();
		
		boolean bracketLeftExpr = false;
		// The left side is bracketed only when its priority is strictly lower. "(a + b) * c" keeps
		// its brackets, but "(a - b) + c" prints as "a - b + c", which has the same meaning when
		// read left to right.
		if (_leftExpr instanceof ICompositeExpr
				&& ((ICompositeExpr)_leftExpr).getOper().getPriority() < _op.getPriority()) {
			bracketLeftExpr = true;
			result.append("(");
		}
		result.append(_leftExpr.getExprString());
		if (bracketLeftExpr) 
			result.append(")");		
		result.append(" ");
		
		result.append(_op.toString());
		result.append(" ");
		
		boolean bracketRightExpr = false;
		// The right side is also bracketed at equal priority, so a - (b + c) keeps its brackets
		// and is not read as (a - b) + c.
		if (_rightExpr instanceof ICompositeExpr
				&& ((ICompositeExpr)_rightExpr).getOper().getPriority() <= _op.getPriority()) {
			bracketRightExpr = true;
			result.append("(");
		}
		result.append(_rightExpr.getExprString());
		if (bracketRightExpr) 
			result.append(")");
		
		return result.toString();
	}
	
	/**
	 * The new node is built by the constructor and so starts unsure; whether each child keeps a
	 * cached value depends on that child's own runtimeClone.
	 */
	public AbstractExpr runtimeClone() {
		AbstractExpr leftExpr = _leftExpr.runtimeClone();
		AbstractExpr rightExpr = _rightExpr.runtimeClone();
		CompositeExpr resultExpr = new CompositeExpr(leftExpr, _op, rightExpr);
		return resultExpr;
	}


	public void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		// Children that already hold a value are not recomputed; only unsure ones go to the
		// helper.
		if (getLeftExpr().isReturnValueUnsure()) {
			getLeftExpr().computing(helper, ds);
		}
		if (getRightExpr().isReturnValueUnsure()) {
			getRightExpr().computing(helper, ds);
		}
		
		// If either child is still unsure, _returnValue is left unchanged rather than reset.
		if(!getLeftExpr().isReturnValueUnsure() && !getRightExpr().isReturnValueUnsure()) {
			_returnValue = _op.computing(getLeftExpr().getReturnValue(), getRightExpr().getReturnValue());
		}
	}


	/**
	 * Only the children are cleared; this node's own _returnValue is left as it is.
	 */
	public void clearStat(int stackDeep) {
		_leftExpr.clearStat(stackDeep);
		_rightExpr.clearStat(stackDeep);
	}


	/**
	 * Same pattern as computing, but it asks unsure children to confirm from their own kept state,
	 * so no helper or data source is needed.
	 */
	public void confirmReturnValue(int stackDeep) throws SyntaxErrorException {
		if (getLeftExpr().isReturnValueUnsure()) {
			getLeftExpr().confirmReturnValue(stackDeep);
		}
		if (getRightExpr().isReturnValueUnsure()) {
			getRightExpr().confirmReturnValue(stackDeep);
		}
		if(!getLeftExpr().isReturnValueUnsure() && !getRightExpr().isReturnValueUnsure()) {
			_returnValue = _op.computing(getLeftExpr().getReturnValue(), getRightExpr().getReturnValue());
		}
	}
	
	public AbstractExpr getLeftExpr() {
		return _leftExpr;
	}

	public AbstractExpr getRightExpr() {
		return _rightExpr;
	}

	public Oper getOper() {
		return _op;
	}

	public boolean equals(Object obj) {
		if(obj instanceof CompositeExpr){
			CompositeExpr another = (CompositeExpr)obj;
			return _leftExpr.equals(another.getLeftExpr()) && _op.equals(another.getOper()) && _rightExpr.equals(another.getRightExpr());
		}
		return false;
	}
	
	public int hashCode() {
		
		// Zero marks "not yet computed". For example, left hash 1, right hash 2 and op hash h give
		// (1*21+2)*21+h = 483+h.
		if (_hashCode == 0) {
			_hashCode = _leftExpr.hashCode();
			_hashCode = _hashCode * 21 + _rightExpr.hashCode();
			_hashCode = _hashCode * 21 + _op.hashCode();
		}
		return _hashCode;
	}

}
