// Stand-in for the Cosmic platform's large text field metadata.
package kd.bos.metadata.entity.commonfield;

public class LargeTextField extends TextField {
}
