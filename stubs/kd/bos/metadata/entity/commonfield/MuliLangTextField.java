// Stand-in for the Cosmic platform's multi-language text field metadata.
package kd.bos.metadata.entity.commonfield;

public class MuliLangTextField extends TextField {
}
