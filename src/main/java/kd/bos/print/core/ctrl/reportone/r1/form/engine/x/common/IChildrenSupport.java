/*
 * Lets an object report whether it has children and iterate over them.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.util.Iterator;

/**
 * 子节点枚举支持
 */

public interface IChildrenSupport {

    boolean hasChildren();

    Iterator getChildren();

}
