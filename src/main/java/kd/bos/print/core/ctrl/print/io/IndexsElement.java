/*
 * Holds a key to (start, length) byte index and renders it as an indexs block of CRLF-separated
 * index lines, which IndexAccessFile appends to its file. The constructor only checks an existing
 * file for a well-formed indexOfIndex header line; entries come from add calls. Tag and attribute
 * names are shared with the header writer and KDPFile's reader.
 */
package kd.bos.print.core.ctrl.print.io;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class IndexsElement {
    private Map<String, Object> indexMap = new HashMap<String, Object>();

    public static final String INDEX_INDEX = "indexOfIndex";
    public static final String NAME = "indexs";
    public static final String INDEX_NAME = "index";
    public static final String ATTRI_KEY = "key";
    public static final String ATTRI_START = "start";
    public static final String ATTRI_LENGTH = "length";

    public IndexsElement(IndexAccessFile fileWriter) throws IOException, BadDataFormatException {
        loadIndexs(fileWriter);
    }

    public void clear() {
        indexMap.clear();
    }

    /**
     * An empty file is accepted as new; otherwise lines are read from the current file pointer and
     * only the first ten are searched for the marker.
     */
    private void loadIndexs(IndexAccessFile fileWriter) throws IOException, BadDataFormatException {
        if (fileWriter.length() <= 0) {
            return;
        }
        String indexOfIndex = fileWriter.readLine();
        int maxRow = 0;
        boolean isFind = false;
        while (indexOfIndex != null && maxRow < 10) {
            if (indexOfIndex.indexOf(IndexsElement.INDEX_INDEX) >= 0) {
                isFind = true;
                break;
            }
            indexOfIndex = fileWriter.readLine();
            maxRow++;
        }
        if (!isFind) {
            throw new BadDataFormatException("Bad file format,not find indexOfindex.");
        }
        // A line too short for the substring or a field that is not a number ends up as
        // BadDataFormatException, with the cause kept.
        try {
            int startIndex = indexOfIndex.indexOf(ATTRI_START);
            // Adding the name length plus 2 skips the `="`, e.g. "start" found at 14 in the header
            // line puts the 32-digit field at 14+5+2 = 21.
            startIndex = startIndex + IndexsElement.ATTRI_START.length() + 2;
            String startPositon = indexOfIndex.substring(startIndex, startIndex + IndexAccessFile.POSITIONLENGTH);
            int lendthIndex = indexOfIndex.indexOf(ATTRI_LENGTH);
            lendthIndex = lendthIndex + IndexsElement.ATTRI_LENGTH.length() + 2;
            String lengthStr = indexOfIndex.substring(lendthIndex, lendthIndex + IndexAccessFile.POSITIONLENGTH);
            // validates that both positions are numeric
            Integer.parseInt(startPositon);
            Integer.parseInt(lengthStr);
        } catch (Exception e) {
            throw new BadDataFormatException(e.getMessage(), e);
        }
    }

    /**
     * Gives {start, length} for a known key and an empty array for an unknown one, so callers must
     * check the length first.
     */
    public int[] get(String key) {
        Pair pair = (Pair) indexMap.get(key);
        if (pair != null) {
            int[] pairs = new int[2];
            pairs[0] = pair.getPos();
            pairs[1] = pair.getLength();
            return pairs;
        }
        return new int[0];
    }

    /**
     * A repeated key replaces the earlier entry, so the last write wins.
     */
    public void add(String key, int pos, int length) {
        indexMap.put(key, new Pair(pos, length));
    }

    /**
     * Length -1 marks it unknown, and toString then omits the length attribute.
     */
    public void add(String id, int pos) {
        add(id, pos, -1);
    }


    public boolean isEmpty() {
        return indexMap.isEmpty();
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append(" <" + NAME + ">");
        sb.append(newLine());
        // HashMap order is arbitrary, so readers find entries by key; key "a" at 44 with length 10
        // renders as   <index  key="a" start="44" length="10"/>.
        for (Map.Entry<String, Object> entry : indexMap.entrySet()) {
            String key = entry.getKey();
            Pair pair = (Pair) entry.getValue();
            sb.append("  <" + INDEX_NAME);
            sb.append("  " + ATTRI_KEY + "=\"" + key + "\"");
            if (pair.getPos() >= 0) {
                sb.append(" " + ATTRI_START + "=\"" + pair.getPos() + "\"");
            }
            if (pair.getLength() >= 0) {
                sb.append(" " + ATTRI_LENGTH + "=\"" + pair.getLength()
                        + "\"");
            }
            sb.append("/>");
            sb.append(newLine());
        }
        sb.append(" </" + NAME + ">");
        sb.append(newLine());
        return sb.toString();
    }

    private String newLine() {
        return IndexAccessFile.STANDARD_LINE_SEPARATOR;
    }

    protected static class Pair {
        public Pair(int pos, int length) {
            this.pos = pos;
            this.length = length;
        }

        public int getPos() {
            return pos;
        }

        public int getLength() {
            return length;
        }

        private int pos = -1;
        private int length = -1;
    }

}
