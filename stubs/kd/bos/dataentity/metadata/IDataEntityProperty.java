// Stand-in for the Cosmic platform's entity property interface.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
	String getName();
}
