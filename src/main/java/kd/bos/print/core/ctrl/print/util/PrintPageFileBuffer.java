/*
 * Stores pages by index, keeping the first memoryBuffercount of them in an ArrayList and handing
 * the rest to the file-backed superclass at positions shifted down by that count. The backing temp
 * file is opened only when the first page goes past the in-memory part, and a failure to open it
 * reaches callers as OutOfCapacityException.
 */
package kd.bos.print.core.ctrl.print.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.list.FileBasedList;
import kd.bos.print.core.ctrl.common.util.list.exception.OutOfCapacityException;
import kd.bos.print.core.model.ui.io.Painter2Xml;
import kd.bos.print.core.model.ui.io.Xml2Painter;

public class PrintPageFileBuffer extends FileBasedList {
    /**
     * Split point between memory and file; the constructor argument replaces the default.
     */
    private int memoryBuffercount = 10; // 放在内存缓存中的页数
    private List pageCache = new ArrayList();
    private Map styles = new HashMap(); // 存放页面样式
    private Painter2Xml toXml = new Painter2Xml(styles);
    private Xml2Painter fromXml = new Xml2Painter(styles);
    private static final Log log = LogFactory.getLog(PrintPageFileBuffer.class);

    public PrintPageFileBuffer(int memoryCount) throws IOException {
        super(-1, false);
        this.memoryBuffercount = memoryCount;
    }

    /**
     * 检查缓存文件是否存在，如果不存在，创建缓存文件
     * 
     * @throws IOException
     */
    private void createBufferFile() throws IOException {
        // Opens the file once; later calls see randomFile set and do nothing. Backslashes become
        // forward slashes and missing parent folders are created; "rws" mode writes each change of
        // content or metadata to the device synchronously, and the length is cut to zero before
        // use.
        if (randomFile == null) {
            File bufferFile = TempFileUtil.createPrintTempFile();
            filePath = bufferFile.getAbsolutePath();
            if (filePath.contains("\\")) {
                filePath = filePath.replace('\\', '/');
                bufferFile = new File(filePath);
            }
            if (!bufferFile.getParentFile().exists()) {
                bufferFile.getParentFile().mkdirs();
            }
            randomFile = new RandomAccessFile(bufferFile, "rws");
            randomFile.setLength(0);
        }
    }

    @Override
    public Object get(int index) {
        // Example with 50 in memory: index 49 comes from the list, index 52 from position 2 of the
        // file part.
        if (index < memoryBuffercount) {
            return pageCache.get(index);
        } else {
            return super.get(index - memoryBuffercount);
        }
    }

    @Override
    public void add(int index, Object obj) throws OutOfCapacityException {
        // Memory indices use List.add(index, obj), which inserts and shifts later entries; the
        // index must not exceed the list's current size.
        if (index < memoryBuffercount) {
            pageCache.add(index, obj);
        } else {
            try {
                createBufferFile();
                super.add(index - memoryBuffercount, obj);
            } catch (IOException e) {
                log.error(e);
                throw new OutOfCapacityException();
            }
        }
    }

    @Override
    public void add(Object obj) throws OutOfCapacityException {
        // Appending at size() fills the memory part first, then the file.
        add(size(), obj);
    }

    @Override
    public int size() {
        return pageCache.size() + super.size();
    }

    /**
     * Also empties the style map.
     */
    @Override
    public void clear() {
        pageCache.clear();
        styles.clear();
        super.clear();
    }

    public Map getStyles() {
        return styles;
    }

}
