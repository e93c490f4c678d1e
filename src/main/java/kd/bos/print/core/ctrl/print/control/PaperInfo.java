/*
 * A mutable holder for one paper layout: the paper size, the body, header and footer rectangles in
 * pixels, and a scale. The getters return the live internal objects, so changing them changes this
 * info. The dynamic-paper and frugal-layout methods have no effect and report zero or false.
 */
package kd.bos.print.core.ctrl.print.control;

import java.awt.Dimension;
import java.awt.geom.Rectangle2D;

/**
 * 纸张信息：纸张大小、正文/页眉/页脚区域（像素）、缩放
 */
public class PaperInfo {
	/**
	 * These final objects are reset in place by the setters, so references handed out earlier see
	 * the new values.
	 */
	private final Rectangle2D.Float pageBounds = new Rectangle2D.Float();
	private final Rectangle2D.Float pageHeadBounds = new Rectangle2D.Float();
	private final Rectangle2D.Float pageFootBounds = new Rectangle2D.Float();
	private final Dimension paperSize = new Dimension();
	/**
	 * Defaults to 1, meaning no scaling.
	 */
	private double scale = 1.0;

	public Rectangle2D.Float getPageBounds() {
		return pageBounds;
	}

	public void setPageBounds(int x, int y, int w, int h) {
		pageBounds.setRect(x, y, w, h);
	}

	public Rectangle2D.Float getPageHeadBounds() {
		return pageHeadBounds;
	}

	public void setPageHeadBounds(int x, int y, int w, int h) {
		pageHeadBounds.setRect(x, y, w, h);
	}

	public Rectangle2D.Float getPageFootBounds() {
		return pageFootBounds;
	}

	public void setPageFootBounds(int x, int y, int w, int h) {
		pageFootBounds.setRect(x, y, w, h);
	}

	public Dimension getPaperSize() {
		return paperSize;
	}

	public void setPaperSize(int w, int h) {
		paperSize.setSize(w, h);
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
	}

	/* 动态纸张与节纸拼页由打印作业处理（MultiBufferPrintJobs），纸张信息不记已用高度 */
	public void setIsDynamicPaper(boolean isDynamicPaper) {
	}

	public void addLastPageHeight(float height, boolean isLast) {
	}

	public void resetLastPageHeight() {
	}

	/**
	 * Always zero, so no gap is reserved between blocks.
	 */
	public float getBlockSpace() {
		return 0;
	}

	public boolean isUseFrugalPaintable() {
		return false;
	}
}
