/*
 * Field definition that adds a data type and an expression string to DefObj's name, alias and
 * properties.
 */
package kd.bos.print.core.ctrl.data.meta;

import kd.bos.print.core.ctrl.common.DataType;
import kd.bos.print.core.ctrl.data.modal.DefObj;

public class MetaField
  extends DefObj
{
  private DataType type;
  private String expr;
  
  public MetaField() {}
  
  public DataType getType()
  {
    return this.type;
  }
  
  public void setType(DataType type)
  {
    this.type = type;
  }
  
  public String getExpr()
  {
    return this.expr;
  }
  
  public void setExpr(String code)
  {
    this.expr = code;
  }
  
  /**
   * Shows the alias name, followed by a colon and the type's name when a type is set.
   */
  public String toString()
  {
    if (getType() != null) {
      return getAliasName() + " : " + getType().getName();
    }
    return getAliasName();
  }
}
