package kd.bos.print.core.ctrl.reportone.r1.print.engine;

/**
 * 延迟变量：分页完才知道的值（如总页数），由页面提供者交给引擎
 */
public class DelayVarProvider {
}
