// Stand-in for the Cosmic platform's decimal field metadata.
package kd.bos.metadata.entity.commonfield;

public class DecimalField extends Field<java.math.BigDecimal> {
}
