package kd.bos.print.core.ctrl.data.modal;

import java.io.Serializable;
import java.util.Map;

public abstract interface IDefObj
  extends Serializable
{
  public abstract String getName();
  
  public abstract void setName(String paramString);
  
  public abstract String getAlias();
  
  public abstract void setAlias(String paramString);
  
  public abstract String getAliasName();
  
  public abstract String getDesc();
  
  public abstract void setDesc(String paramString);
  
  public abstract void copy(IDefObj paramIDefObj);
  
  public abstract Map getProperties();
}
