/*
 * Common view of binary nodes; getExprString reads a child's operator through it to decide on
 * brackets.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

public interface ICompositeExpr {
	public AbstractExpr getLeftExpr();
	public AbstractExpr getRightExpr();
	public Oper getOper();
}
