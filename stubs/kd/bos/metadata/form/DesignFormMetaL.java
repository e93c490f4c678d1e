// Stand-in for the Cosmic platform's form design metadata, language rows (table t_meta_formdesign_l).
package kd.bos.metadata.form;

import kd.bos.dataentity.metadata.DataEntityTypeAttribute;

@DataEntityTypeAttribute(tableName = "t_meta_formdesign_l")
public class DesignFormMetaL {
}
