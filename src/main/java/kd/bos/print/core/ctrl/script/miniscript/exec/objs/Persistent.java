/*
 * Marker type that makes implementing script objects Java-serializable.
 */
package kd.bos.print.core.ctrl.script.miniscript.exec.objs;

import java.io.Serializable;

public interface Persistent extends Serializable{
}
