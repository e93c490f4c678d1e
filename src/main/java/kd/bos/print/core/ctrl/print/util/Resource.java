/*
 * String constants for buffer-file and disk-space error messages.
 */
package kd.bos.print.core.ctrl.print.util;

public final class Resource
{

    public static final String FIILE_ERROR = "Create buffer temp file fail.";
    public static final String DISK_NOSPACE = "Disk no space";
}
