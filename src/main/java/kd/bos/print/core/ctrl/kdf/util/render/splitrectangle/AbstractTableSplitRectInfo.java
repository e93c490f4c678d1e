/*
 * Describes a table cell range (row, col, row2, col2) whose rectangle is divided into triangles by
 * row and column ratio offsets, building on SplitRectInfo. Both argument constructors and copyFrom
 * go through setRowCol and then setSplitInfo, which hands the offset counts and the relation
 * corner to the inherited reset, so the triangle layout is rebuilt whenever the offsets change.
 * copyFrom then carries the triangle attributes across index by index, and equals compares the
 * base state together with the range and offsets.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.util.Arrays;

public abstract class AbstractTableSplitRectInfo extends SplitRectInfo
{

    /**
     * 获得单元格的行
     * 
     * @return row
     */
    public int getRow()
    {
        return _row;
    }

    /**
     * 获得单元格的列
     * 
     * @return col
     */
    public int getCol()
    {
        return _col;
    }

    /**
     * 单元格的行2
     * 
     * @return row2
     */
    public int getRow2()
    {
        return _row2;
    }

    /**
     * 单元格的列2
     * 
     * @return col2
     */
    public int getCol2()
    {
        return _col2;
    }

    /**
     * 获得用来分行的比例偏移
     * 
     * @return the rowOffs
     */
    public int[] getRowOffs()
    {
        // The internal array itself is returned, so changes made by the caller alter this object's
        // offsets without any call to reset.
        return _rowOffs;
    }

    /**
     * 获得用来分列的比例偏移
     * 
     * @return the colOffs
     */
    public int[] getColOffs()
    {
        return _colOffs;
    }

    public AbstractTableSplitRectInfo()
    {

    }

    /**
     * the implement of ISplitRectInfo, provide the default value(relate2up_left,list)
     * 
     * @param row
     *            row
     * @param col
     *            col
     * @param row2
     *            row2
     * @param col2
     *            col2
     */
    public AbstractTableSplitRectInfo(final int row, final int col, final int row2, final int col2)
    {

        setRowCol(row, col, row2, col2);
        // Null arguments turn into empty offset arrays and the upper-left relation.
        setSplitInfo(null, null, null);
    }

    /**
     * the implement of ISplitRectInfo, provide the input value
     * 
     * @param row
     *            row
     * @param col
     *            col
     * @param row2
     *            row2
     * @param col2
     *            col2
     * @param relatePos
     *            relatePos
     * @param rowOffs
     *            rowOffs
     * @param colOffs
     *            colOffs
     */
    public AbstractTableSplitRectInfo(final int row, final int col, final int row2, final int col2,
            final Integer relatePos, final int[] rowOffs, final int[] colOffs)
    {
        setRowCol(row, col, row2, col2);
        setSplitInfo(relatePos, rowOffs, colOffs);
    }

    /**
     * 设置内部分的三角的关联方式和分级情况
     * 
     * @param relatePos
     *            关联方式，为null时取左上角
     * @param rowOffs
     *            分行的比例
     * @param colOffs
     *            分列的比例
     */
    public void setSplitInfo(Integer relatePos, final int[] rowOffs, final int[] colOffs)
    {
        // The length of rowOffs is the number of splits along y and the length of colOffs the
        // number along x; the arrays are stored by reference. A null array becomes an empty one
        // with a count of zero.
        int ySplitNum = 0;
        if (rowOffs != null)
        {
            ySplitNum = rowOffs.length;
            _rowOffs = rowOffs;
        }
        else
        {
            _rowOffs = new int[0];
        }

        int xSplitNum = 0;
        if (colOffs != null)
        {
            xSplitNum = colOffs.length;
            _colOffs = colOffs;
        }
        else
        {
            _colOffs = new int[0];
        }

        if (relatePos == null)
        {
            relatePos = ISplitRectInfo.RELATE_TO_UPLEFT;
        }

        // reset takes the x count before the y count, the reverse of this method's parameter
        // order.
        reset(relatePos, xSplitNum, ySplitNum);
    }

    /**
     * 产生一组默认的分隔信息
     */
    public void genDefaultOffs()
    {
        // Gives every spanned row and column an offset of weight 1, e.g. row 2, row2 5, col 1,
        // col2 3 gives rowOffs {1,1,1} and colOffs {1,1}; when row2 is less than row the negative
        // size throws NegativeArraySizeException.
        final int rows = _row2 - _row;
        final int cols = _col2 - _col;

        final int[] rowOffs = new int[rows];
        final int[] colOffs = new int[cols];
        Arrays.fill(rowOffs, 1);
        Arrays.fill(colOffs, 1);
        setSplitInfo(RELATE_TO_UPLEFT, rowOffs, colOffs);
    }

    /**
     * 从info对象拷贝分隔线和其它属性
     * 
     * @param info
     *            AbstractTableSplitRectInfo
     * @param onlyAttris
     *            true用于相同行列
     */
    public void copyFrom(final AbstractTableSplitRectInfo info, final boolean onlyAttris)
    {
        if (!onlyAttris)
        {
            final Integer pos = info._relatePos;
            // The offsets are copied into new arrays so the two objects share no arrays
            // afterwards, and the range is set before setSplitInfo, in the same order as the
            // constructors.
            final int[] rowoffs = new int[info._rowOffs.length];
            final int[] coloffs = new int[info._colOffs.length];
            System.arraycopy(info._rowOffs, 0, rowoffs, 0, info._rowOffs.length);
            System.arraycopy(info._colOffs, 0, coloffs, 0, info._colOffs.length);
            setRowCol(info._row, info._col, info._row2, info._col2);
            setSplitInfo(pos, rowoffs, coloffs);
        }
        // With onlyAttris true, the range and offsets stay as they are and triangles are matched
        // by index alone; only the smaller count is copied, e.g. 4 here and 6 in info copies 4.
        int size = this.size();
        final int size2 = info.size();
        // 只拷贝两者共有的三角信息
        size = Math.min(size, size2);
        for (int i = 0; i < size; i++)
        {
            this.getTriangleInfo(i).setAutoZoom(info.getTriangleInfo(i).isAutoZoom());
            this.getTriangleInfo(i).setStyle(info.getTriangleInfo(i).getStyle());
            this.getTriangleInfo(i).setDrawBackground(info.getTriangleInfo(i).isDrawBackground());
            this.getTriangleInfo(i).setLean(info.getTriangleInfo(i).isLean());
            this.getTriangleInfo(i).setText(info.getTriangleInfo(i).getText());
        }
    }

    /**
     * set the row, col, row2, col2
     * 
     * @param row
     *            row
     * @param col
     *            col
     * @param row2
     *            row2
     * @param col2
     *            col2
     */
    public void setRowCol(final int row, final int col, final int row2, final int col2)
    {
        _row = row;
        _col = col;
        _row2 = row2;
        _col2 = col2;
    }

    /**
     * 单元格的行
     */
    protected int _row;

    /**
     * 单元格的列
     */
    protected int _col;

    /**
     * 单元格的行2
     */
    protected int _row2;

    /**
     * 单元格的列2
     */
    protected int _col2;

    /**
     * 分行的比例偏移
     */
    protected int[] _rowOffs;

    /**
     * 分列的比例偏移
     */
    protected int[] _colOffs;

    protected double[] _xOffs;

    protected double[] _yOffs;

    @Override
    public boolean equals(final Object o)
    {
        if (o instanceof AbstractTableSplitRectInfo)
        {
            final AbstractTableSplitRectInfo ai = (AbstractTableSplitRectInfo) o;
            // _xOffs and _yOffs take no part in the comparison.
            boolean b = super.equals(o) && (_row == ai._row) && (_col == ai._col) && (_row2 == ai._row2) && (_col2 == ai._col2);

            b = b && Arrays.equals(_rowOffs, ai._rowOffs);
            b = b && Arrays.equals(_colOffs, ai._colOffs);
            return b;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Only the two offset arrays feed the hash, joined by bitwise AND; objects that are equal
        // have equal offset arrays and therefore equal hashes.
        return Arrays.hashCode(_rowOffs) & Arrays.hashCode(_colOffs);
    }
}
