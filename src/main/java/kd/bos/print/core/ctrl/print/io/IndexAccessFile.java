/*
 * Writes a UTF-8 file in which keyed strings are recorded with their byte start and length. Those
 * records are appended as an index block whose position is patched into a fixed-width header line.
 * The call order is initWrite (truncate, header, placeholder line), any number of writes, then
 * closeWrite (index, patch, closing text, close). readBytes serves random reads at known offsets.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;

public class IndexAccessFile {

    RandomAccessFile randomFile;

    IndexsElement indexTree;

    public static final String STANDARD_LINE_SEPARATOR = "\r\n";
    public static final int POSITIONLENGTH = 32;

    private long indexOfIndexStart;

    private long indexOfIndexLength;

    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    private static final Log log = LogFactory.getLog(IndexAccessFile.class);

    public IndexAccessFile(String path) throws IOException,
            BadDataFormatException {
        randomFile = new RandomAccessFile(path, "rw");
    }

    /**
     * Built lazily; IndexsElement reads lines from this file while it is built, and its I/O or
     * format errors are rethrown as AssertionError.
     */
    private IndexsElement getIndexs() {
        if (indexTree == null) {
            try {
                indexTree = new IndexsElement(this);
            } catch (IOException e) {
                throw new AssertionError("Failed loading file:"
                        + e.getMessage() + ".");
            } catch (BadDataFormatException e) {
                throw new AssertionError("Failed loading file:"
                        + e.getMessage() + ".");
            }
        }
        return indexTree;
    }

    public void initWrite(String str) throws IOException {
        // Truncating before getIndexs means a first load sees an empty file and parses nothing
        // stale; clear drops entries of any earlier write.
        randomFile.setLength(0);
        getIndexs().clear();
        write(str);
        initIndexOfIndex();
    }

    private void initIndexOfIndex() throws IOException {
        String placeholder=toLongIntStr(0);
        String indexPre="<indexOfIndex start=\"";
        
        // With the pointer at P, the prefix is 21 characters, so the start placeholder begins at
        // P+21 and the length placeholder at P+21+32+10 = P+63.
        long position=randomFile.getFilePointer();
        indexOfIndexStart=position+indexPre.length();
        // skip the start placeholder, then `" length="` to reach the length placeholder
        indexOfIndexLength=indexOfIndexStart+IndexAccessFile.POSITIONLENGTH+1+1+8;
        write(indexPre+placeholder+"\" "+IndexsElement.ATTRI_LENGTH+"=\""+placeholder+"\" />");
        writeNewLine();
    }

    public void write(String str) throws IOException {
        write(null, str);
    }

    public void writeNewLine() throws IOException {
        write(STANDARD_LINE_SEPARATOR);
    }

    public long write(String indexKey, String str) throws IOException {
        // Null or empty text writes nothing, records no entry and returns 0.
        if (str == null || "".equals(str)) {
            return 0;
        }
        byte[] bytes = StringToBytes(str);
        long pos = randomFile.getFilePointer();
        randomFile.write(bytes);
        int length = bytes.length;
        // The entry holds the offset before the write and the encoded byte count, not the
        // character count.
        if (indexKey != null) {
            getIndexs().add(indexKey, (int) pos, length);
        }
        return length;
    }

    protected byte[] readBytes(int position, int size) throws IOException {
        randomFile.seek(position);
        byte[] bytes = new byte[size];
        randomFile.read(bytes);
        return bytes;
    }

    public void close() throws IOException {
        randomFile.close();
    }

    public void closeWrite(String closeElement) throws IOException {
        writeIndexs();
        if (closeElement != null) {
            write(closeElement);
        }
        randomFile.close();
    }


    private void writeIndexs() throws IOException {
        if (getIndexs().isEmpty()) {
            return;
        }
        String indexs = indexTree.toString();
        long start = randomFile.getFilePointer();
        long length = write(null, indexs);
        // Patching the header moves the pointer, so seeking back to the saved end makes the
        // closing element land after the index block.
        long position=randomFile.getFilePointer();
        updateIndexOfIndex(start, length);
        randomFile.seek(position);
    }

    public String getIndexContent() {
        return getIndexs().toString();
    }

    private void updateIndexOfIndex(long indexPosition, long length)
            throws IOException {
        // Both values are padded to the placeholder width, so overwriting in place leaves every
        // later byte where it was.
        randomFile.seek(indexOfIndexStart);
        write(toLongIntStr(indexPosition));
        randomFile.seek(indexOfIndexLength);
        write(toLongIntStr(length));
    }
    /**
     * The shared buffer is reset on each call, and flushing pushes both buffering layers into it;
     * on an error it is logged and whatever bytes reached the buffer are returned.
     */
    public byte[] StringToBytes(String str ){
        try {
            baos.reset();
            Writer writer = makeWriter(baos, "UTF8");
            writer.write( str );
            writer.flush();
        } catch (UnsupportedEncodingException e) {
            log.error(e);
        } catch (IOException e) {
            log.error(e);
        }
        return baos.toByteArray();
    }

    protected Writer makeWriter(OutputStream out, String enc) throws UnsupportedEncodingException {
        Writer writer = new BufferedWriter(new OutputStreamWriter(
                new BufferedOutputStream(out), enc));
        return writer;
    }
    /**
     * Left-pads with zeros to 32 characters, e.g. 145 becomes 29 zeros then 145; text of 32 digits
     * or more is returned as is.
     */
    private String toLongIntStr(long value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder();
        int length = text.length();
        int addLength = POSITIONLENGTH - length;
        for (int i = 0; i < addLength; i++) {
            sb.append("0");
        }
        sb.append(text);
        return sb.toString();
    }

    public long length() throws IOException {
        return randomFile.length();
    }

    public String readLine() throws IOException {
        return randomFile.readLine();
    }
}
