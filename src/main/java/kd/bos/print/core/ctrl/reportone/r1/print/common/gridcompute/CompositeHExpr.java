/*
 * Binary node over H expressions with the same bracketing rules as CompositeExpr. Unlike that
 * class, computing always recomputes both children and then combines their values with no unsure
 * check. runtimeClone also carries over the cached result, and hashCode is recomputed on every
 * call.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;
import kd.bos.print.core.ctrl.reportone.r1.print.engine.IWidgetExecuteHelper;

public class CompositeHExpr extends AbstractHExpr implements ICompositeExpr{
	private AbstractHExpr _leftExpr;
	private Oper _op;
	private AbstractHExpr _rightExpr;
		
	public CompositeHExpr(AbstractHExpr leftExpr, Oper op, AbstractHExpr rightExpr) {
		this._leftExpr = leftExpr;
		this._op = op;
		this._rightExpr = rightExpr;
	}

	
	public String getExprString() {
		char leftBrack = '(';
		char rightBrack = ')';
		char blank = ' ';
		StringBuilder result = new StringBuilder();
		
		boolean bracketLeftExpr = false;
		if (_leftExpr instanceof ICompositeExpr
				&& ((ICompositeExpr)_leftExpr).getOper().getPriority() < _op.getPriority()) {
			bracketLeftExpr = true;
			result.append(leftBrack);
		}
		result.append(_leftExpr.getExprString());
		if (bracketLeftExpr) 
			result.append(rightBrack);		
		result.append(blank);
		
		result.append(_op.toString());
		result.append(blank);
		
		boolean bracketRightExpr = false;
		if (_rightExpr instanceof ICompositeExpr
				&& ((ICompositeExpr)_rightExpr).getOper().getPriority() <= _op.getPriority()) {
			bracketRightExpr = true;
			result.append(leftBrack);
		}
		result.append(_rightExpr.getExprString());
		if (bracketRightExpr) 
			result.append(rightBrack);
		
		return result.toString();
	}
	
	/**
	 * The casts assume that cloning an H child yields an H node; the cached value is copied, so
	 * the clone is not unsure.
	 */
	public AbstractExpr runtimeClone() {
		AbstractHExpr leftExpr = (AbstractHExpr) _leftExpr.runtimeClone();
		AbstractHExpr rightExpr = (AbstractHExpr) _rightExpr.runtimeClone();
		CompositeHExpr resultExpr = new CompositeHExpr(leftExpr, _op, rightExpr);
		resultExpr._returnValue = _returnValue;
		return resultExpr;
	}


	/**
	 * Both children are evaluated again on every call, and the combined value replaces any earlier
	 * result.
	 */
	public void computing(IWidgetExecuteHelper helper, String ds) throws SyntaxErrorException {
		_leftExpr.computing(helper, ds);
		_rightExpr.computing(helper, ds);
		
		this._returnValue = _op.computing(_leftExpr.getReturnValue(), _rightExpr.getReturnValue());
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
		if(obj instanceof CompositeHExpr){
			CompositeHExpr another = (CompositeHExpr)obj;
			return _leftExpr.equals(another.getLeftExpr()) && _op.equals(another.getOper()) && _rightExpr.equals(another.getRightExpr());
		}
		return false;
	}
	
	/**
	 * For example, left 3, right 5 and op 7 give 3*1000+5+7 = 3012; the right and op hashes are
	 * simply added, so different trees can share a hash.
	 */
	public int hashCode() {
		return _leftExpr.hashCode() * 1000 + _rightExpr.hashCode() + _op.hashCode();
	}


	/**
	 * This node's own _returnValue is not cleared here, only the children's state.
	 */
	public void clearStat(int stackDeep) {
		_leftExpr.clearStat(stackDeep);
		_rightExpr.clearStat(stackDeep);
	}

}
