// Stand-in for the Cosmic platform's integer field metadata.
package kd.bos.metadata.entity.commonfield;

public class IntegerField extends Field<Integer> {
}
