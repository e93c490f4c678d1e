/*
 * Typed parameter definition that extends DefObj with a data type, a nullability flag and a
 * default value kept as a string. Shared constants describe common parameters, each with a
 * localized alias. Identity is the name alone: equals and hashCode both use only getName, so
 * parameters with equal names match in hash-based collections whatever their type or default.
 */
package kd.bos.print.core.ctrl.data.modal;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.print.core.ctrl.common.DataType;
import kd.bos.print.core.ctrl.common.util.ObjectUtil;

public class Parameter
  extends DefObj
{
  private static final String BOS_PRINT_CORE = "bos-print-core";
  /**
   * Built when the class initializes; setAlias stores each loaded text under the default locale
   * current at that moment.
   */
  public static final Parameter P_isVisible = new Parameter("isVisible", 
    DataType.BOOLEAN, ResManager.loadKDString("是否可见", "Parameter_0", BOS_PRINT_CORE, new Object[0]));
  public static final Parameter P_isDataView = new Parameter("isDataView", 
    DataType.BOOLEAN, ResManager.loadKDString("数据视图", "Parameter_1", BOS_PRINT_CORE, new Object[0]));
  public static final Parameter P_isMainData = new Parameter("isMainData", 
    DataType.BOOLEAN, ResManager.loadKDString("主数据", "Parameter_2", BOS_PRINT_CORE, new Object[0]));
  public static final Parameter P_dataURI = new Parameter("dataURI", 
    DataType.STRING, ResManager.loadKDString("数据URI", "Parameter_3", BOS_PRINT_CORE, new Object[0]));
  public static final Parameter P_maxValue = new Parameter("maxValue", 
    DataType.STRING, ResManager.loadKDString("最大值", "Parameter_4", BOS_PRINT_CORE, new Object[0]));
  public static final Parameter P_minValue = new Parameter("minValue", 
    DataType.STRING, ResManager.loadKDString("最小值", "Parameter_5", BOS_PRINT_CORE, new Object[0]));
  public static final String ATTR_EX_REF_TYPE = "external_ref_type";
  private DataType dataType;
  private boolean isAllowNull;
  private String defaultValue;
  
  public Parameter() {}
  
  public Parameter(String name, DataType type, String alias)
  {
    setName(name);
    setDataType(type);
    setAlias(alias);
  }
  
  public DataType getDataType()
  {
    return this.dataType;
  }
  
  public void setDataType(DataType t)
  {
    this.dataType = t;
  }
  
  public String getDefaultValue()
  {
    return this.defaultValue;
  }
  
  public void setDefaultValue(String v)
  {
    this.defaultValue = v;
  }
  
  public boolean isAllowNull()
  {
    return this.isAllowNull;
  }
  
  public void setAllowNull(boolean b)
  {
    this.isAllowNull = b;
  }
  
  /**
   * Chosen only when the argument's static type is Parameter; with an IDefObj reference the
   * inherited copy runs instead, and these three fields are not copied.
   */
  public void copy(Parameter obj)
  {
    super.copy(obj);
    this.dataType = obj.dataType;
    this.isAllowNull = obj.isAllowNull;
    this.defaultValue = obj.defaultValue;
  }
  
  public int hashCode()
  {
    if (getName() == null) {
      return 0;
    }
    return getName().hashCode();
  }
  
  /**
   * A non-Parameter argument falls through to DefObj, which does not override equals, so object
   * identity decides.
   */
  public boolean equals(Object obj)
  {
    if ((obj instanceof Parameter)) {
      return ObjectUtil.equals(((Parameter)obj).getName(), getName());
    }
    return super.equals(obj);
  }
}
