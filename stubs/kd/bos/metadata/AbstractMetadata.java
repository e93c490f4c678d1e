// Stand-in for the Cosmic platform's metadata base (form, entity, print metadata kept in a DesignMeta).
package kd.bos.metadata;

public abstract class AbstractMetadata {
}
