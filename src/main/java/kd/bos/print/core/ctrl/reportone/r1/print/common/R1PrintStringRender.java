/*
 * Shared `IRender` that picks a text renderer for each draw call. If the target opts into adjusted
 * height and the text is not blank, it uses `DivideCharacterRenderer` when the target gives a
 * positive divide count, and `AdjustHeightRenderer` otherwise. In every other case it uses
 * `DivideCharacterRenderer` or `ComplexTextRenderer`, and the latter is skipped for empty text.
 */
package kd.bos.print.core.ctrl.reportone.r1.print.common;

import java.awt.Graphics;
import java.awt.Rectangle;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.kdf.util.render.r1print.ComplexTextRenderer;
import kd.bos.print.core.ctrl.kdf.util.render.r1print.DivideCharacterRenderer;
import kd.bos.print.core.ctrl.kdf.util.render.r1print.IDivideCharacterSupport;
import kd.bos.print.core.ctrl.kdf.util.style.Style;
import kd.bos.print.core.ctrl.kdf.util.style.Styles;
import kd.bos.print.core.model.ui.component.IRender;

/**
 * 用于分栏字和普通套打显示的渲染器类
 */
public class R1PrintStringRender implements IRender {

  /** Logger */
  private static final Log log = LogFactory.getLog(R1PrintStringRender.class);

  /**
   * 共享实例
   */
  private static R1PrintStringRender shareInst;

  /**
   * Set only inside `getInstance`, so it is created together with the shared instance and never
   * replaced.
   */
  private ComplexTextRenderer complexTextRenderer;

  /**
   * Created lazily under the class lock, so every caller gets the same instance and the same
   * complex text renderer.
   */
  public static synchronized R1PrintStringRender getInstance() {
    if (shareInst == null) {
      shareInst = new R1PrintStringRender();
      shareInst.complexTextRenderer = new ComplexTextRenderer();

    }
    return shareInst;
  }

  @Override
  public void drawText(Graphics g, Rectangle rect, String text, Style style, Object targetObj) {

    if (targetObj instanceof IAdjustHeightRenderSupport
        && ((IAdjustHeightRenderSupport) targetObj).isUseAdjustHeightRender() && StringUtils.isNotBlank(text)) {
      // 自适应高度的时候的渲染
      int divideCharNums = -1;
      // -1 means no column splitting unless the target supplies a positive count.
      if (targetObj instanceof IDivideCharacterSupport) {
        divideCharNums = ((IDivideCharacterSupport) targetObj).getDivideCharNums();
      }


      if (divideCharNums > 0) {
        // The left border flag comes from the style. It is false when the style is null.
        boolean isDrawBorder = false;// 画左边框
        if (style != null) {
          isDrawBorder = !style.getBorderLineStyle(Styles.Position.LEFT).isNullBorder();
        }
        DivideCharacterRenderer renderer = DivideCharacterRenderer
            .shareInstance(divideCharNums, isDrawBorder);
        // A null text is passed on as an empty string.
        String drawText = "";
        if (text != null)
          drawText = text;
        renderer.draw(g, rect, drawText, style, targetObj);
      } else {
        AdjustHeightRenderer.draw(g, rect, text, style);
      }
    } else {
      // 非自适应高度的时候的渲染
      int divideCharNums = -1;
      if (targetObj instanceof IDivideCharacterSupport) {
        divideCharNums = ((IDivideCharacterSupport) targetObj).getDivideCharNums();
      }
      if (divideCharNums > 0) {
        boolean isDrawBorder = false;// 画左边框
        if (style != null) {
          isDrawBorder = !style.getBorderLineStyle(Styles.Position.LEFT).isNullBorder();
        }
        DivideCharacterRenderer renderer = DivideCharacterRenderer
            .shareInstance(divideCharNums, isDrawBorder);
        String drawText = "";
        if (text != null)
          drawText = text;
        renderer.draw(g, rect, drawText, style, targetObj);
      } else if (!StringUtil.isEmptyString(text)) {
        complexTextRenderer.draw(g, rect, text, style);
      }
    }
  }

}
