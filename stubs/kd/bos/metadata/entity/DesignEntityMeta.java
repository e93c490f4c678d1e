// Stand-in for the Cosmic platform's entity design metadata (table t_meta_entitydesign).
package kd.bos.metadata.entity;

import kd.bos.metadata.DesignMeta;

public class DesignEntityMeta extends DesignMeta {
}
