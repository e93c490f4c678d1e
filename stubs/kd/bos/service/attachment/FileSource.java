// Stand-in for the Cosmic platform's sources of uploaded files.
package kd.bos.service.attachment;

public enum FileSource {
	PRINT_TPL_RESOURCE
}
