package kd.bos.print.core.ctrl.print.config;

/**
 * Layout config model. Its getID() becomes the root id attribute in AbstractXmlTranslate when not
 * null. set() fills this model from another, and copy() returns a new one.
 */
public interface IConfigModel {

	/**
     * 安装配置管理类，通过
     * <li>组件标签：wrapManager</li>
     * <li>预览和配置界面初始化</li>
     * @param manager
     */
	public void installManager(PrintJobConfig manager);
	
    /**
     * <li>预览和配置界面初始化</li>
     */
    public IXmlTranslate createXmlTrans();
	
	/**
     * 获取依据此Model创建的打印页面排版对应的绘制器ID
     * @return the id
     */
    public String getID();
    
    /**
     * 设置默认值，主要用于预览和配置对话框第一次绘制
     * 且从xml端无法获取初始化数据时
     */
    public void setDefault();
    
    /**
     * Deeply copy Model
     */
    public void set(IConfigModel model);
    
    /**
     * Deeply copy Model
     */
    public Object copy();
}
