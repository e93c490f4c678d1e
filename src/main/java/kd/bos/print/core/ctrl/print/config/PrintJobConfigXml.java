/*
 * Serializes a print job config model by handing it to AbstractXmlTranslate and reporting printjob
 * as its name.
 */
package kd.bos.print.core.ctrl.print.config;

/**
 * 页面,文档配置序列化
 */
public class PrintJobConfigXml extends AbstractXmlTranslate
{
  public static final String NAME = "printjob";

  public static final String CHILD_DynamicPaper = "dynamicpaper";

  /**
   * @param model
   */
  public PrintJobConfigXml(IConfigModel model)
  {
    super(model);
  }

  @Override
  public String getName()
  {
    return NAME;
  }
}
