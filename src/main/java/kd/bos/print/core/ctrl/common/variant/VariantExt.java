/*
 * Variant that can mask its value: when canPrint is false, toString and getValue both yield
 * displayValue instead of the stored value. getRealValue always reaches the underlying Variant
 * value.
 */
package kd.bos.print.core.ctrl.common.variant;

public class VariantExt
  extends Variant
{
  private boolean canPrint = Boolean.TRUE.booleanValue();
  private String displayValue = "******";
  
  public VariantExt() {}
  
  public boolean isCanPrint()
  {
    return this.canPrint;
  }
  
  public void setCanPrint(boolean canPrint)
  {
    this.canPrint = canPrint;
  }
  
  public String getDisplayValue()
  {
    return this.displayValue;
  }
  
  public void setDisplayValue(String displayValue)
  {
    this.displayValue = displayValue;
  }
  
  public String toString()
  {
    if (this.canPrint) {
      return super.toString();
    }
    return this.displayValue;
  }
  
  public Object getValue()
  {
    if (this.canPrint) {
      return super.getValue();
    }
    return this.displayValue;
  }
  
  /**
   * Bypasses masking, so callers that need the stored data still get it while canPrint is false.
   */
  public Object getRealValue()
  {
    return super.getValue();
  }
}
