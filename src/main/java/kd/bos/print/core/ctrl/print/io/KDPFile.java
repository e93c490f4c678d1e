/*
 * Saves a printer's jobs, pages, styles and print config as one indexed XML file and reads single
 * pages back by key. save writes, in order: the XML and kdp header, each job's tags and pages, the
 * styles, the config. closeSave then appends the index and the closing tag. getPage finds the
 * index through the header's start and length, loads it once, and parses only the page asked for;
 * since saving closes the writer, reading needs the file opened again.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.print.ConfigManager;
import kd.bos.print.core.ctrl.print.KDPrinter;
import kd.bos.print.core.ctrl.print.config.AbstractXmlTranslate;
import kd.bos.print.core.ctrl.print.config.PrintJobConfig;
import kd.bos.print.core.ctrl.print.config.PrintJobConfigXml;
import kd.bos.print.core.ctrl.print.config.xml.HeaderFooterConfigTranslate;
import kd.bos.print.core.ctrl.print.config.xml.PageSetupTranslate;
import kd.bos.print.core.ctrl.print.config.xml.PrintGeneralTranslate;
import kd.bos.print.core.ctrl.print.printjob.IPrintJob;
import kd.bos.print.core.model.ui.component.Page;
import kd.bos.print.core.model.ui.io.Painter2Xml;
import kd.bos.print.core.model.ui.io.Xml2Painter;

public class KDPFile {
    public final static String VERSION = "1.0";

    public final static String T_KDP = "kdp";

    public final static String A_PAGECOUNT = "pageCount";

    IndexAccessFile indexFileWriter;

    private static final Log log = LogFactory.getLog(KDPFile.class);

    /** 文件头里 indexOfIndex 的起点与长度 */
    private static final Pattern INDEX_OF_INDEX = Pattern.compile(
            IndexsElement.ATTRI_START + "=\"(\\d+)\" " + IndexsElement.ATTRI_LENGTH + "=\"(\\d+)\"");

    /**
     * One converter handles every page and saveStyles, which runs after all pages, so the styles
     * come from the instance that converted them.
     */
    private final Painter2Xml painter2Xml = new Painter2Xml();

    /** 读文件时的索引：键 → 起点、长度 */
    private Map<String, int[]> indexs;

    /** 读页面用，样式取自文件的样式表 */
    private Xml2Painter xml2Painter;

    /**
     * Open failures are wrapped in KDPException after a close attempt; if close fails too, the
     * open error is still the one wrapped.
     */
    public KDPFile(String path) throws KDPException {
        try {
            indexFileWriter = new IndexAccessFile(path);
        } catch (BadDataFormatException e) {
            try {
                close();
            } catch (IOException e1) {
                throw new KDPException(e);
            }
            throw new KDPException(e);
        } catch (IOException e) {
            try {
                close();
            } catch (IOException e1) {
                throw new KDPException(e);
            }
            throw new KDPException(e);
        }
    }

    public void createFile() {
    }


    public void addJobBegin(IPrintJob childJob) throws IOException {
        String jobname = "printjob";
        // Job opening tags are keyed "printjob" plus the id, while the closing tag from addJobEnd
        // gets no entry.
        String key = jobname + childJob.getID();
        write(key, ("  <" + jobname)
                + " id=\"" + childJob.getID() + "\""
                + " " + KDPFile.A_PAGECOUNT + "=\""
                + childJob.getPageCount() + "\">");
    }

    public void addJobEnd(IPrintJob childJob) throws IOException {
        write("  </printjob>");
    }

    public void addPage(Page page, int index, String jobname)
            throws IOException {
        // Pages are keyed as job id, underscore, index, e.g. job "A" page 3 gives "A_3", the key
        // getPage builds.
        write(jobname + "_" + index, painter2Xml.toXml(page).asXML());
    }

    private void write(String key, String content) throws IOException {
        // The separator is written unkeyed, so each recorded length covers only the XML text.
        indexFileWriter.write(key, content);
        indexFileWriter.write(null, IndexAccessFile.STANDARD_LINE_SEPARATOR);
    }

    private void write(String content) throws IOException {
        write(null, content);
    }

    public void saveStyles() throws IOException {
        write(Painter2Xml.T_STYLES, painter2Xml.stylesToXml().asXML());
    }

    public void addConfig(ConfigManager printConfig) throws IOException {
        // Config blocks are written without keys, so readElement cannot reach them.
        write(new PrintGeneralTranslate(printConfig.getModel()).toXml().asXML());
        for (PrintJobConfig config : printConfig.getJobsConfigs()) {
            Element job = AbstractXmlTranslate.createElement(PrintJobConfigXml.NAME);
            AbstractXmlTranslate.setAttribute(job, AbstractXmlTranslate.ID, config.getID());
            job.add(new PageSetupTranslate(config.getPageSetupModel()).toXml());
            job.add(new HeaderFooterConfigTranslate(config.getHeaderFooterModel()).toXml(painter2Xml));
            write(job.asXML());
        }
    }

    public void closeSave() throws IOException {
        indexFileWriter.closeWrite("</kdp>");
    }

    public void save(KDPrinter printer) throws IOException {
        indexFileWriter.initWrite("<?xml version=\"1.0\"?>\r\n"
                + "<kdp version=\"" + VERSION + "\">\r\n");

        IPrintJob printJob = printer.getPrintJob();

        int taskCount = printJob.getTaskCount();
        for (int i = 0; i < taskCount; i++) {
            IPrintJob childJob = printJob.getPrintJob(i);
            addJobBegin(childJob);
            int index = 0;
            // Pages are read by rising index until null, so a job without pages gets only its two
            // tags.
            while (true) {
                Page page = childJob.getPage(index);
                if (page == null)
                    break;
                addPage(page, index, childJob.getID());
                index++;
            }
            addJobEnd(childJob);
        }
        saveStyles();
        ConfigManager printConfig = printer.getPrintConfig();
        addConfig(printConfig);
        // Must come last: it writes the index, patches the header and closes the file.
        closeSave();
    }

    /**
     * 读回保存的一页（文件须重新打开：保存后写入器已关闭）；没有这一页时为null
     */
    public Page getPage(int index, String jobid) {
        try {
            Element page = readElement(jobid + "_" + index);
            if (page == null)
                return null;
            // The style-aware converter is built once, on the first page read, from the styles
            // element.
            if (xml2Painter == null) {
                Xml2Painter fromXml = new Xml2Painter(new HashMap());
                fromXml.putStyles(readElement(Painter2Xml.T_STYLES));
                xml2Painter = fromXml;
            }
            return (Page) xml2Painter.toPainter(page);
        } catch (IOException | DocumentException | BadDataFormatException e) {
            log.error(e);
            throw new KDException(e, new ErrorCode("print-exception",
                    ResManager.loadKDString("读取打印文件失败：%s", "KDPFile_0", "bos-print-core")), e.getMessage());
        }
    }

    /** 按键读出一段已写的xml：索引由文件头的 indexOfIndex 找到 */
    private Element readElement(String key) throws IOException, DocumentException, BadDataFormatException {
        if (indexs == null) {
            // The header's fields lie within 256 bytes: the XML and kdp lines take 44 bytes and
            // the indexOfIndex line ends by byte 145; the regex takes the first start/length pair,
            // which is that line.
            Matcher indexOfIndex = INDEX_OF_INDEX.matcher(new String(indexFileWriter.readBytes(0, 256), StandardCharsets.UTF_8));
            if (!indexOfIndex.find())
                throw new BadDataFormatException("Bad file format,not find indexOfindex.");
            Map<String, int[]> read = new HashMap<>();
            Element root = readElement(Integer.parseInt(indexOfIndex.group(1)), Integer.parseInt(indexOfIndex.group(2)));
            for (Element index : root.elements(IndexsElement.INDEX_NAME)) {
                read.put(index.attributeValue(IndexsElement.ATTRI_KEY), new int[] {
                        Integer.parseInt(index.attributeValue(IndexsElement.ATTRI_START)),
                        Integer.parseInt(index.attributeValue(IndexsElement.ATTRI_LENGTH)) });
            }
            indexs = read;
        }
        int[] position = indexs.get(key);
        // An unknown key gives null, which getPage passes on as a missing page.
        return position == null ? null : readElement(position[0], position[1]);
    }

    private Element readElement(int position, int length) throws IOException, DocumentException {
        // Only the recorded byte range is parsed, never the whole file as one document.
        return SAXReader.createDefault().read(new ByteArrayInputStream(indexFileWriter.readBytes(position, length))).getRootElement();
    }

    public void close() throws IOException {
        if (indexFileWriter != null) {
            indexFileWriter.close();
        }
    }

}
