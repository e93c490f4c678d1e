// Stand-in for the Cosmic platform's entry entity: rows of a bill, kept in the table t_<entity>_<entry key>.
package kd.bos.metadata.entity;

public class EntryEntity extends EntityItem<Object> {
}
