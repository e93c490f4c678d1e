/*
 * Top-level painter for one sheet. painting stamps the paper index into the info, then
 * paintContent draws in a fixed order: background color and image, body, header, footer, extra
 * painters, and last the watermark, so later items cover earlier ones.
 */
package kd.bos.print.core.model.ui.component;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * 一张纸：背景（颜色、图片）、正文页、页眉、页脚及水印
 */
public class Paper extends Canvas {
	private static final long serialVersionUID = 1L;
	/** 背景图拉伸铺满纸张；其它值按原大小画在左上角 */
	public static final byte FILL_STRETCH = 3;

	private int index;
	private Page body;
	private Canvas header;
	private Canvas footer;
	private MixVariantLabelCell waterMark;
	private transient Image backGroundImage;
	private byte backGroundImageFillMode = FILL_STRETCH;

	public Paper(int index) {
		this.index = index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public Page getBody() {
		return body;
	}

	public void setBody(Page body) {
		this.body = body;
	}

	public void setHeader(Canvas header) {
		this.header = header;
	}

	public void setFooter(Canvas footer) {
		this.footer = footer;
	}

	public void setWaterMark(MixVariantLabelCell waterMark) {
		this.waterMark = waterMark;
	}

	public void setBackGroundImage(Image image) {
		this.backGroundImage = image;
	}

	public void setBackGroundImageFillMode(byte mode) {
		this.backGroundImageFillMode = mode;
	}

	/** 纸张高度随内容变化：由打印作业排页时处理，绘制不用 */
	public void setDynamicPaper(boolean dynamicPaper) {
	}

	/** info为空时用纸张自己的绘制信息；当前页号记入绘制信息，供&[Page]等变量使用 */
	@Override
	public void painting(Graphics g, PainterInfo info) {
		PainterInfo pi = info != null ? info : getPainterInfo();
		// Falls back to a fresh PainterInfo, so paintContent never receives null info.
		if (pi == null)
			pi = new PainterInfo();
		// This changes the shared info, so a caller that reuses it afterwards sees this paper's
		// index.
		pi.setPageIndex(index);
		super.painting(g, pi);
	}

	@Override
	protected void paintContent(Graphics2D g2, PainterInfo info) {
		// Calls the view directly instead of super.paintContent, so the added painters are drawn
		// after body, header and footer rather than straight after the background.
		getPainterView().paint(g2, this, info);
		if (backGroundImage != null) {
			if (backGroundImageFillMode == FILL_STRETCH)
				g2.drawImage(backGroundImage, 0, 0, (int) getWidth(), (int) getHeight(), null);
			else
				g2.drawImage(backGroundImage, 0, 0, null);
		}
		// Each part below gets the same info, so its variables see this paper's page index.
		if (body != null)
			body.painting(g2, info);
		// Header and footer bounds are adjusted only when a print job config is present; otherwise
		// they keep the bounds already set.
		boolean hasConfig = info.getAttributeManager() != null;
		if (header != null) {
			if (hasConfig && header instanceof HeaderFooter)
				((HeaderFooter) header).adjustHeaderBounds(this, g2, info);
			header.painting(g2, info);
		}
		if (footer != null) {
			if (hasConfig && footer instanceof HeaderFooter)
				((HeaderFooter) footer).adjustFooterBounds(this, g2, info);
			footer.painting(g2, info);
		}
		for (IPainter painter : getAllPainter())
			painter.painting(g2, info);
		if (waterMark != null) {
			// The watermark is stretched over the whole paper before each paint, whatever bounds
			// it had.
			waterMark.setPainterBounds(0, 0, getWidth(), getHeight());
			waterMark.painting(g2, info);
		}
	}
}
