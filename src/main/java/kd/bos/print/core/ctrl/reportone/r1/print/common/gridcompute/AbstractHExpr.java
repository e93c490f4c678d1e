/*
 * Base for H expression nodes; confirmReturnValue does nothing, so the value set by computing
 * stands unless a subclass overrides it.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common.gridcompute;

import kd.bos.print.core.ctrl.common.variant.SyntaxErrorException;

public abstract class AbstractHExpr extends AbstractExpr{
	
	public AbstractHExpr(){
	}
	
	public void confirmReturnValue(int stackDeep) throws SyntaxErrorException{
	}
}
