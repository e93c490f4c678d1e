/*
 * Creates and removes print temp files under GlobalLocator's /temp resource folder.
 * createPrintTempFile and clearPrintTempFileDir both use a subfolder named by the current thread
 * id, so clearing from a thread targets the folder that thread's created files went into.
 */
package kd.bos.print.core.ctrl.print.util;

import java.io.File;
import java.io.IOException;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.GlobalLocator;
import kd.bos.print.core.ctrl.common.util.FileUtil;

/**
 * 临时文件工具类
 * 
 *
 */
public class TempFileUtil
{

	private final static Log logger = LogFactory.getLog(TempFileUtil.class);

	/**
	 * 删除临时文件
	 */
	public static void deleteTempFile()
	{
		try
		{
			GlobalLocator gl = GlobalLocator.getInstance();
			// Any failure here is logged without its cause and not rethrown.
			FileUtil.deleteContent(gl.makeFilePath("/temp"), "tempprint");
			
		}
		catch (Throwable e)
		{
			logger.error("TempFileUtil#deleteTempFile: error.");
		}
	}


	/**
	 * 创建临时文件
	 */
	public static File createTempFile()
	{
		File bufferFile = GlobalLocator.getInstance().createTempFile("tempprint", "");
		return bufferFile;
	}

    /**
     * 在临时文件夹下 temp/thread id建立文件，失败时抛出IOException
     */
    public static File createPrintTempFile() throws IOException{
        try {
            // The file name starts with "tempprint"; an IOException is logged and rethrown to the
            // caller.
            File temp = File.createTempFile("tempprint", "",GlobalLocator.getInstance().locateResourceFolder("/temp/" + Thread.currentThread().getId()));
            return temp;
        } catch (IOException e) {
            logger.error(e);
            throw e;
        }
    }

    /**
     * 清空临时文件夹/temp/thread id中的所有文件
     * 如果temp/thread id不存在直接返回false
     */
    public static boolean clearPrintTempFileDir(){
        File dir = GlobalLocator.getInstance().locateResourceFolder("/temp/" + Thread.currentThread().getId());
        if(dir.exists() && dir.isDirectory()) {
            // Reports success when FileUtil.deleteFile returns null.
            return FileUtil.deleteFile(dir) == null;
        }
        return false;
    }
}
