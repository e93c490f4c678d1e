package kd.bos.print.core.ctrl.reportone.r1.print.common.headfooter;

/**
 * 长页打印模式的页眉页脚（保存在设计页的扩展属性里）
 */
public class LongPageModeHeadFooterModel {
}
