// Stand-in for the Cosmic platform's entity design metadata (table t_meta_entitydesign).
package kd.bos.metadata.entity;

import kd.bos.dataentity.metadata.DataEntityTypeAttribute;
import kd.bos.metadata.DesignMeta;

@DataEntityTypeAttribute(tableName = "t_meta_entitydesign")
public class DesignEntityMeta extends DesignMeta {
}
