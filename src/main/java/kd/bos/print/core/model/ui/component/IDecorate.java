package kd.bos.print.core.model.ui.component;

/**
 * 绘制对象的装饰（如边框）
 */
public interface IDecorate {
}
