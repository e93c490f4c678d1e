package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

/**
 * table的拆分
 */
public class TableSplitRectInfo extends AbstractTableSplitRectInfo
{
	/**
	 * 构造
	 * @param row
	 * @param col
	 * @param row2
	 * @param col2
	 * @param position
	 * @param rowOffers
	 * @param colOffers
	 */
	public TableSplitRectInfo(int row, int col, int row2, int col2, Integer position, int[] rowOffers, int[] colOffers)
	{
		super(row, col, row2, col2, position, rowOffers, colOffers);
	}

	@Override
	/**
	 * 获取横向偏移量的引用 
	 */
	public double[] getXSplitOffs()
	{
		// Returns the stored array itself, so changes made by the caller alter the geometry on the
		// next calculation.
		return _xOffs;
	}

	@Override
	/**
	 * 获取纵向偏移量的引用 
	 */
	public double[] getYSplitOffs()
	{
		return _yOffs;
	}
	
	/**
	 * Stored without copying. The array should hold at least as many entries as horizontal splits,
	 * since triangle points are read from it by split index.
	 */
	public void setXSplitOffs(double[] xOffs)
	{
		_xOffs = xOffs;
	}
	
	public void setYSplitOffs(double[] yOffs)
	{
		_yOffs = yOffs;
	}
}
