/*
 * Adds nothing to MixVariantLabelCell and resolves variables exactly the same way.
 */
package kd.bos.print.core.model.ui.component;

/**
 * 只含一个变量（如&[Date]）的文本格
 */
public class VariantLabelCell extends MixVariantLabelCell {
	private static final long serialVersionUID = 1L;
}
