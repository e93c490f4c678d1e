package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element;

import kd.bos.print.core.model.designer.common.IContainer;
import kd.bos.print.core.model.designer.common.IReportObject;

/**
 * 复合容器接口
 * 
 * 
 */
public interface ICompositeContainer extends ICompositeObject {
    /**
     * 获取所有容器
     * 
     * @return
     */
    public IContainer[] getSubContainers();

    /**
     * 添加子元素到指定容器
     * 
     * @param ctn
     * @param ro
     */
    public void addChild(IContainer ctn, IReportObject ro);

    /**
     * 从指定容器中删除子元素
     * 
     * @param ctn
     * @param ro
     */
    public void removeChild(IContainer ctn, IReportObject ro);

    /**
     * 获取容器的横向留白
     * 
     * @param ctn
     * @return
     */
    public int getSubContainerInsetsWidthLom(IContainer ctn);

    /**
     * 获取容器的纵向留白
     * 
     * @param ctn
     * @return
     */
    public int getSubContainerInsetsHeightLom(IContainer ctn);

    /**
     * 重新排版（涉及到内部的所有容器）
     */
    public void layoutAllSubContainer();
}
