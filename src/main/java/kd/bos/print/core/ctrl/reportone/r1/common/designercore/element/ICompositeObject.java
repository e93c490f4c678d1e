package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element;

/**
 * 复合对象（由多个子容器组成的设计元素）
 */
public interface ICompositeObject {
}
