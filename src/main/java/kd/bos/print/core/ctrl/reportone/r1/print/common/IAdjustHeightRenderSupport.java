/*
 * Objects that may switch on height-adjusting text rendering.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

/**
 * 支持自适应高度渲染（折行、标点避头尾）的对象
 */
public interface IAdjustHeightRenderSupport {

	boolean isUseAdjustHeightRender();
}
