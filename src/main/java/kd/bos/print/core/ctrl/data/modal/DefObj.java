/*
 * Named definition whose alias and description live in a property map, keyed per locale through
 * LangUtil, alongside other free-form properties. The map is created lazily: getProperties and
 * setProperty build it on first use, while getProperty returns null until then. getAliasName gives
 * display text, falling back from the default-locale alias to the name. copy merges another
 * object's name and properties into this one.
 */
package kd.bos.print.core.ctrl.data.modal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kd.bos.print.core.ctrl.common.util.LangUtil;
import kd.bos.print.core.ctrl.common.util.StringUtil;

public class DefObj
  implements IDefObj
{
  public static final String P_ALIAS = "alias";
  public static final String P_DESC = "desc";
  private String name;
  /**
   * Null until first written or requested through getProperties.
   */
  private Map properties;
  
  public DefObj() {}
  
  public Map getProperties()
  {
    if (this.properties == null) {
      this.properties = new HashMap();
    }
    return this.properties;
  }
  
  public final Object getProperty(String name)
  {
    if (this.properties == null) {
      return null;
    }
    return this.properties.get(name);
  }
  
  /**
   * Throws ClassCastException if the stored value is not a String.
   */
  public final String getStrProperty(String name)
  {
    return (String)getProperty(name);
  }
  
  public final void setProperty(String name, Object val)
  {
    if (this.properties == null) {
      this.properties = new HashMap();
    }
    this.properties.put(name, val);
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public String getAlias()
  {
    return getAlias(Locale.getDefault());
  }
  
  public String getAlias(Locale l)
  {
    return (String)LangUtil.getProperty(getProperties(), "alias", l);
  }
  
  public void setAlias(String alias)
  {
    setAlias(alias, Locale.getDefault());
  }
  
  public void setAlias(String alias, Locale l)
  {
    LangUtil.setProperty(getProperties(), "alias", l, alias);
  }
  
  /**
   * With no alias set, a name such as order.amount yields order, a name without a dot is returned
   * whole, and a null name gives null.
   */
  public String getAliasName()
  {
    String alias = getAlias();
    if (!StringUtil.isEmptyString(alias)) {
      return alias;
    }
    int i = this.name == null ? -1 : this.name.indexOf('.');
    return i == -1 ? this.name : this.name.substring(0, i);
  }
  
  public String getDesc()
  {
    return getDesc(Locale.getDefault());
  }
  
  public String getDesc(Locale l)
  {
    return (String)LangUtil.getProperty(getProperties(), "desc", l);
  }
  
  public void setDesc(String desc)
  {
    setDesc(desc, Locale.getDefault());
  }
  
  public void setDesc(String desc, Locale l)
  {
    LangUtil.setProperty(getProperties(), "desc", l, desc);
  }
  
  public String toString()
  {
    return getAliasName();
  }
  
  /**
   * A null source name leaves this name unchanged; source properties overwrite matching keys here,
   * and keys missing from the source are kept.
   */
  public void copy(IDefObj obj)
  {
    if (obj.getName() != null) {
      setName(obj.getName());
    }
    add(getProperties(), obj.getProperties());
  }
  
  private void add(Map out, Map in)
  {
    if ((in == null) || (out == null)) {
      return;
    }
    int z = in.size();
    if (z == 0) {
      return;
    }
    Map.Entry[] ents = new Map.Entry[z];
    in.entrySet().toArray(ents);
    for (int i = 0; i < z; i++)
    {
      Map.Entry ent = ents[i];
      out.put(ent.getKey(), ent.getValue());
    }
  }
}
