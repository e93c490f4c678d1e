/*
 * Holds the print settings for one print job bound to one printer: an ordered map of config page
 * entries, built from the printer's config name list at construction, and a cache of config models
 * keyed by unique name. The page setup and header/footer models are created on first access and
 * cached, and most page queries delegate to the page setup model. Margin getters read interval
 * attributes from the page setup model's print request attribute set. Margin setters change one
 * side, add the attribute back, raise the change flags and then ask the print job to check for
 * changes. set copies models from another config for each registered page name.
 */
package kd.bos.print.core.ctrl.print.config;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.Attribute;
import javax.print.attribute.DocAttributeSet;
import javax.print.attribute.HashDocAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.PageRanges;
import javax.swing.JPanel;

import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.attribute.HeadFootIntervalInfo;
import kd.bos.print.core.ctrl.print.config.attribute.PageIntervalInfo;
import kd.bos.print.core.ctrl.print.config.ui.HeaderFooterModel;
import kd.bos.print.core.ctrl.print.config.ui.PageSetupModel;
import kd.bos.print.core.ctrl.print.config.ui.PaperAdjustModel;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.ctrl.print.util.KDPrinterUtils;
import kd.bos.print.core.model.ui.component.Canvas;

public class PrintJobConfig implements IConfigModel
{
  // Model节点名字
  private String headerFooterModelName = this.getMsg("tree.headerfooter");

  /**
   * Used by getID and by updateMarginAttribute, so it must be non-null before either runs.
   */
  protected IPrintJob printJob;

  KDPrinter printer; // 配置与打印机进行绑定
  /**
   * A LinkedHashMap keeps pages in the printer's config list order; re-putting an existing key
   * replaces the entry but keeps its original position.
   */
  private Map<String, OneConfigPage> configPanes; // 节点名字与Panel的映射关系
  // 本地缓存的Model以唯一标志命名,例如,页面设置得Model设置唯一标志
  // 为PageSetupModel.class.getSimpleName()
  private Map<String, IConfigModel> modelCache = new HashMap<String, IConfigModel>();
  /**
   * Only setChange writes this flag, so change(false) leaves it as it was.
   */
  private boolean isChangeField;
  private boolean isDynamicPaperField = false;
  /**
   * Read from the printer once at construction; later changes on the printer are not seen here.
   */
  private String[] headFootPreList;

  /**
   * 页边距面板是否显示, 默认为true
   */
  private boolean pageMarginPanelVisible = true;

  /**
   * The printer must be non-null and its print config ready, because the constructor reads the
   * head/foot list and the config name list from it.
   */
  public PrintJobConfig(IPrintJob printJob, KDPrinter pm)
  {
    this.printJob = printJob;
    this.printer = pm;
    this.configPanes = new LinkedHashMap<String, PrintJobConfig.OneConfigPage>();
    this.headFootPreList = pm.getHeadFootPreList();
    this.init();
  }

  private void init()
  {
    // Each config name gets a page entry with no model yet; a name listed twice collapses into one
    // entry.
    List list = this.printer.getPrintConfig().getConfigNameList();
    int length = list.size();
    String key;
    for (int i = 0; i < length; i++)
    {
      key = (String)list.get(i);
      this.configPanes.put(key, new OneConfigPage(key, null));
    }
  }

  public void setPrintJob(IPrintJob job)
  {
    this.printJob = job;
  }

  private String getMsg(String key)
  {
    return null;
  }

  public IPrintJob getPrintJob()
  {
    return this.printJob;
  }

  public String getHeaderFooterNodelName()
  {
    return this.headerFooterModelName;
  }

  /**
   * 按唯一标志获取缓存的配置Model
   * 
   * @return IConfigModel
   */
  public IConfigModel getConfig(String name)
  {
    return this.modelCache.get(name);
  }

  public PageSetupModel getPageSetupModel()
  {
    // The first call creates an empty model and caches it under the class simple name, so later
    // calls return the same instance and never null.
    PageSetupModel model = (PageSetupModel)this.getConfig(PageSetupModel.class.getSimpleName());
    if (model == null)
    {
      model = new PageSetupModel();
      this.setConfig(PageSetupModel.class.getSimpleName(), model);
    }
    return model;
  }

  /**
   * 页眉页脚配置model
   * 
   * @return HeaderFooterModel
   */
  public HeaderFooterModel getHeaderFooterModel()
  {
    // Passes this config so the new model can reach back to it; it is cached the same way as the
    // page setup model.
    HeaderFooterModel model = (HeaderFooterModel)this.getConfig(HeaderFooterModel.class.getSimpleName());
    if (model == null)
    {
      model = new HeaderFooterModel(this);
      this.setConfig(HeaderFooterModel.class.getSimpleName(), model);
    }
    return model;
  }

  public Map<String, OneConfigPage> getConfigPanes()
  {
    return configPanes;
  }

  public void setConfig(String uniqueName, IConfigModel config)
  {
    // Replaces any model already cached under the name; getConfig then returns the new one.
    modelCache.put(uniqueName, config);
  }

  /**
   * 注册用户配置节点
   * 
   * @param uniqueName 配置名称
   * @param config 配置面板
   */
  public void registerConfigUI(String uniqueName, OneConfigPage config)
  {
    // Re-registering an existing name swaps the page but keeps its place in iteration order.
    configPanes.put(uniqueName, config);
  }

  public JPanel createPanelByName(String name)
  {
    // An unregistered name yields a null entry here, and the next call throws
    // NullPointerException.
    OneConfigPage configPage = this.configPanes.get(name);
    return configPage.createPanel();
  }

  public DocAttributeSet getDocAttributeSet()
  {
    PageSetupModel model = this.getPageSetupModel();
    // getPageSetupModel creates a model when none is cached, so the empty fallback set is only
    // reached if that changes.
    if (model != null)
    {
      return model.getDocAttributeSet();
    }
    return new HashDocAttributeSet();
  }

  public PrintRequestAttributeSet getPrintRequestAttributeSet()
  {
    return this.getPageSetupModel().getPrintRequestAttributeSet();
  }

  /**
   * 增加一般属性
   * 
   * @param attri
   */
  public void addAttribute(Attribute attri)
  {
    if (attri == null)
    {
      return;
    }
    Class cate = attri.getCategory();
    // Page ranges and copies are silently dropped. Any other attribute goes into the request set,
    // where it replaces an existing attribute of the same category.
    if (cate == PageRanges.class || cate == Copies.class)
    {
      // 设置打印页请在打印对话框中设置，这里不进行管理
    }
    else
    {
      this.getPrintRequestAttributeSet().add(attri);
    }
  }

  /**
   * 获取打印机
   * 
   * @return PrintService
   */
  public PrintService getPrintService()
  {
    return printer.getPrintService();
  }

  public PaperAdjustModel getAdjustor()
  {
    return this.printer.getPrintConfig().getAdjustor();
  }

  /**
   * 清除页面设置
   */
  public void clear()
  {
    if (this.getPageSetupModel() != null)
      this.getPageSetupModel().clear();
  }

  /**
   * 转化成字符串
   * 
   * @return String
   */
  public String toString()
  {
    return "Print Attribute Manager ";
  }

  /**
   * 设置修改标志, 有修改时同时标记打印配置已修改
   */
  public void setChange(boolean ischange)
  {
    // Passing false clears only this flag; the printer's print config stays marked as changed.
    this.isChangeField = ischange;
    if (ischange)
    {
      this.printer.getPrintConfig().setChange(true);
    }
  }

  public void change(boolean ischange)
  {
    // Can only raise the flag, never clear it.
    if (ischange)
      this.setChange(true);
  }

  public boolean isChange()
  {
    return isChangeField;
  }

  /**
   * 获取当前页面左边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getLeftMargin(int unit)
  {
    // The content area interval is read from the request attributes and converted to the requested
    // unit on each call, so nothing is cached here.
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    return pageInfo.getLeft(unit);
  }

  /**
   * 获取当前页面右边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getRightMargin(int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    return pageInfo.getRight(unit);
  }

  /**
   * 获取当前页面上边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getBodyTopMargin(int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    return pageInfo.getTop(unit);
  }

  /**
   * 设置当前页面上边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */

  public void setBodyTopMargin(float margin, int unit)
  {
    // Read, change one side, write back: the other three sides keep their current values. The same
    // pattern is used by every body margin setter.
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    pageInfo.setTop(margin, unit);
    updateMarginAttribute(pageInfo);

  }

  /**
   * 获取当前页面下边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getBodyBottomMargin(int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    return pageInfo.getBottom(unit);
  }

  /**
   * 获取当前页面header上边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getHeaderMargin(int unit)
  {
    // Header and footer distances live in their own interval attribute, separate from the body
    // content area.
    HeadFootIntervalInfo pageInfo = KDPrinterUtils.getHeadFootIntervalInfo(this.getPrintRequestAttributeSet());
    return pageInfo.getHeadTop(unit);
  }

  /**
   * 获取当前页面footer下边距（以指定的单位度量）
   * 
   * @param unit
   * @return float
   */
  public float getFooterMargin(int unit)
  {
    HeadFootIntervalInfo pageInfo = KDPrinterUtils.getHeadFootIntervalInfo(this.getPrintRequestAttributeSet());
    return pageInfo.getFootBottom(unit);
  }

  /**
   * 设置当前页面下边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */

  public void setBodyBottomMargin(float margin, int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    pageInfo.setBottom(margin, unit);
    updateMarginAttribute(pageInfo);
  }

  /**
   * 设置当前页面左边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */

  public void setLeftMargin(float margin, int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    pageInfo.setLeft(margin, unit);
    updateMarginAttribute(pageInfo);
  }

  /**
   * 设置当前页面右边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */

  public void setRightMargin(float margin, int unit)
  {
    PageIntervalInfo pageInfo = KDPrinterUtils.getPageContentArea(this.getPrintRequestAttributeSet());
    pageInfo.setRight(margin, unit);
    updateMarginAttribute(pageInfo);
  }

  /**
   * 设置当前header上边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */
  public void setHeaderMargin(float margin, int unit)
  {
    // Changes only the header distance; the footer distance in the same attribute is kept.
    HeadFootIntervalInfo hfi = KDPrinterUtils.getHeadFootIntervalInfo(this.getPrintRequestAttributeSet());
    hfi.setHeadTop(margin, unit);
    updateMarginAttribute(hfi);
  }

  /**
   * 设置当footer下边距（以指定的单位度量）
   * 
   * @param margin
   * @param unit
   */
  public void setFooterMargin(float margin, int unit)
  {
    HeadFootIntervalInfo hfi = KDPrinterUtils.getHeadFootIntervalInfo(this.getPrintRequestAttributeSet());
    hfi.setFootBottom(margin, unit);
    updateMarginAttribute(hfi);
  }

  private void updateMarginAttribute(Attribute att)
  {
    // The attribute is stored before the flags are raised and the job is notified, so checkChange
    // already sees the new margin.
    this.getPrintRequestAttributeSet().add(att);
    setChange(true);
    this.printJob.checkChange();
  }

  /**
   * One config node: its key selects the panel class, and it holds an optional model and a
   * visibility flag that starts true.
   */
  public class OneConfigPage
  {
    private String key;
    private IConfigModel configMode;
    private boolean isVisible;

    public OneConfigPage(String panelclass, IConfigModel model)
    {
      this.key = panelclass;
      this.configMode = model;
      this.isVisible = true;
    }

    public JPanel createPanel()
    {
      JPanel panel = null;

      try
      {
        // The class is looked up on every call, so each call builds a new panel; null is returned
        // when no class is registered. The class needs an accessible no-argument constructor, and
        // instantiation errors are rethrown as IllegalArgumentException.
        Class pClass = printer.getPrintConfig().getConfigPanel(key); // 根据名字获取panel
        if (pClass != null)
        {
          panel = (JPanel)pClass.newInstance();
        }
        return panel;
      }
      catch (InstantiationException e)
      {
        throw new IllegalArgumentException("panelclass not extend JPanel", e);
      }
      catch (IllegalAccessException ex)
      {
        throw new IllegalArgumentException("panelclass not extend JPanel", ex);
      }
    }

    public IConfigModel getConfigModel()
    {
      return configMode;
    }

    public void setConfigModel(IConfigModel configMode)
    {
      this.configMode = configMode;
    }

    public void createModel()
    {
      // Builds a new panel only to obtain its model. The panel class must implement IConfigUI, and
      // a null panel makes this throw NullPointerException.
      IConfigUI ui = (IConfigUI)this.createPanel();
      this.setConfigModel(ui.createConfigModel());
    }

    public boolean isVisible()
    {
      return isVisible;
    }

    public void setVisible(boolean isVisible)
    {
      this.isVisible = isVisible;
    }

  }

  public boolean isFrugalPrint()
  {
    // The null guard mirrors getDocAttributeSet, because getPageSetupModel creates the model on
    // demand.
    if (this.getPageSetupModel() != null)
      return this.getPageSetupModel().isFrugalPrint();
    return false;
  }

  @Override
  public void installManager(PrintJobConfig manager)
  {
    // This config is itself the manager, so it cannot be installed into another one.
    throw new UnsupportedOperationException();
  }

  @Override
  public IXmlTranslate createXmlTrans()
  {
    // XML serialization goes through PrintJobConfigXml, which wraps this instance.
    return new PrintJobConfigXml(this);
  }

  @Override
  public void setDefault()
  {
    throw new UnsupportedOperationException();
  }

  /**
   * @return printer
   */
  public KDPrinter getPrinter()
  {
    return printer;
  }

  @Override
  public String getID()
  {
    return this.printJob.getID();
  }

  @Override
  public void set(IConfigModel model)
  {
    // The flag is raised before copying, even when no model ends up being copied.
    this.setChange(true);
    // The argument must be a PrintJobConfig, or the cast throws ClassCastException.
    PrintJobConfig printAttrManager = (PrintJobConfig)model;
    // Only models cached under page names are considered. If a key is present in both configs, the
    // existing model is updated in place through set. If it is present only in the source, a copy
    // is cached here. If it is absent from the source, nothing changes for that key.
    Object[] keys = this.configPanes.keySet().toArray();
    for (int i = 0; i < keys.length; i++)
    {
      String key = (String)keys[i];
      IConfigModel from = printAttrManager.getConfig(key);
      if (from != null)
      {
        IConfigModel to = this.getConfig(key);
        if (to != null)
          to.set(from);
        else
          this.setConfig(key, (IConfigModel)from.copy());
      }
    }
  }

  @Override
  public Object copy()
  {
    throw new UnsupportedOperationException("PrintAttributeManager can't clone");
  }

  /**
   * 获得页头
   * 
   * @return Canvas
   */
  public Canvas getHeader()
  {
    // getHeaderFooterModel creates the model on demand, so the null branch is reached only if that
    // changes.
    HeaderFooterModel model = this.getHeaderFooterModel();
    if (model != null)
    {
      return model.getHeader();
    }
    return null;
  }

  /**
   * 获得页尾
   * 
   * @return Canvas
   */
  public Canvas getFooter()
  {
    HeaderFooterModel model = this.getHeaderFooterModel();
    if (model != null)
    {
      return model.getFooter();
    }
    return null;
  }

  /**
   * isDynamicPaper
   * 
   * @return boolean
   */
  public boolean isDynamicPaper()
  {
    return this.isDynamicPaperField;
  }

  /**
   * setter isDynamicPaper
   */
  public void setDynamicPaper(boolean isDynamicpaper)
  {
    isDynamicPaperField = isDynamicpaper;
  }

  public String[] getHeadFootPreList()
  {
    return headFootPreList;
  }

  public int getFooterAlign()
  {
    // Alignment values come straight from the page setup model, which is created on first access
    // when needed.
    return this.getPageSetupModel().getFooterAlign();
  }

  public int getHeaderAlign()
  {
    return this.getPageSetupModel().getHeaderAlign();
  }

  /**
   * 页面在X轴的偏移
   */
  @Deprecated
  public float getPageAdjustX()
  {
    return this.getPageSetupModel().getPageAdjustX();
  }

  /**
   * 页面在Y轴的偏移
   */
  @Deprecated
  public float getPageAdjustY()
  {
    return this.getPageSetupModel().getPageAdjustY();
  }

  public void setConfigPanesVisible(String name, boolean isVisible)
  {
  }

  /**
   * pageMarginPanelVisible
   * 
   * @return boolean
   */
  public boolean isPageMarginPanelVisible()
  {
    return pageMarginPanelVisible;
  }

  /**
   * setter pageMarginPanelVisible
   */
  public void setPageMarginPanelVisible(boolean pageMarginPanelVisible)
  {
    this.pageMarginPanelVisible = pageMarginPanelVisible;
  }

}
