package kd.bos.print.core.ctrl.print;

import java.util.EventListener;

/**
 * 预览动作监听
 */
public interface IPrintActionListener extends EventListener {
}
