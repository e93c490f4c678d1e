// Stand-in for the Cosmic platform's multi-language text interface.
package kd.bos.dataentity.entity;

public interface ILocaleString {
}
