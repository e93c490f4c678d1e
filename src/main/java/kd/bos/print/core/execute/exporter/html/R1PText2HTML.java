/*
 * Text widgets export exactly as StringNode2HTML does, since nothing is overridden here.
 */
package kd.bos.print.core.execute.exporter.html;

public class R1PText2HTML  extends StringNode2HTML{
}
