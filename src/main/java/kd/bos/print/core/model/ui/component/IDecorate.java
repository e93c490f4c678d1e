package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Insets;

/**
 * 绘制对象的装饰（如边框）
 */
public interface IDecorate {

	Insets getInsets();

	void setInsets(Insets insets);

	void painting(Graphics g, IPainter painter);
}
