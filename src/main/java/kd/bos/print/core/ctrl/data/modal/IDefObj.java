/*
 * Serializable contract for named definitions with an alias, a description and a property map;
 * copy pulls another definition's state into this one.
 */
package kd.bos.print.core.ctrl.data.modal;

import java.io.Serializable;
import java.util.Map;

public abstract interface IDefObj
  extends Serializable
{
  public abstract String getName();
  
  public abstract void setName(String name);
  
  public abstract String getAlias();
  
  public abstract void setAlias(String alias);
  
  public abstract String getAliasName();
  
  public abstract String getDesc();
  
  public abstract void setDesc(String desc);
  
  public abstract void copy(IDefObj obj);
  
  public abstract Map getProperties();
}
