/*
 * Defines a configuration panel: init binds it to a PrintJobConfig and a name, createConfigModel
 * and getModel supply its model, updateConfigToUI copies the model into the widgets and approve
 * saves the UI values back to the config. A previewing flag can be read and set.
 */
package kd.bos.print.core.ctrl.print.config;

import java.util.Map;

public interface IConfigUI
{
    /**
     * @param printJobConfig
     * @param name
     */
    void init(PrintJobConfig printJobConfig, String name);

    void onShow();
    
    /**
     * @return
     */
    public IConfigModel createConfigModel();
    
    /**
     * @return
     */
    public IConfigModel getModel();
    
    /**
      * 将Model数据填充到对应UI上
      */
    public void updateConfigToUI();
    
    /**
     * 接受当前设置，将页面配置保存至当前配置对象
     */
    public void approve();
    
    /**
     * 设置排版器数据，添加Model数据到排版器中的数据可通过createConfigModel来
     * 动态创建，权当一个缓冲作用
     * @param panelCache
     */
    public void setPanelCache(Map panelCache);
    
    public boolean isPreviewing();
    
    public void setPreviewing(boolean b);
}
