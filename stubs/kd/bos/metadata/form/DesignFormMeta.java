// Stand-in for the Cosmic platform's form design metadata (table t_meta_formdesign).
package kd.bos.metadata.form;

import kd.bos.dataentity.metadata.DataEntityTypeAttribute;
import kd.bos.metadata.DesignMeta;

@DataEntityTypeAttribute(tableName = "t_meta_formdesign")
public class DesignFormMeta extends DesignMeta {
}
