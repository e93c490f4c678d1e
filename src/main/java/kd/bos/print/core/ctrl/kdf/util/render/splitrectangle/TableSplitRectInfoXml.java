/*
 * Names the XML element and attribute keys for diagonal header cells, and provides two private
 * helpers that split a comma-separated attribute value into a double or int array.
 */
package kd.bos.print.core.ctrl.kdf.util.render.splitrectangle;

import java.util.StringTokenizer;

/**
 * 需要限定表字段在单元格中的位置信息，这里将一些必要的常量放在这里
 */
public class TableSplitRectInfoXml 
{
	/** 对角线栏信息元素名称 */
	public static final String DIAGONALHEADER = "DiagonalHeader";
	
	/** 对角线左表头信息列位置属性名 */
	static final String DH_COL = "Col";
	
	/** 对角线左表头信息右表头行属性名  */
	static final String DH_ROW2 = "Row2";
	
	/** 对角线左表头信息右表头列属性名 */
	static final String DH_COL2 = "Col2";
	
	/** 对角线右表头行偏移值属性名 */
	static final String ROWOFFERS = "RowOffers";
	
	/** 对角线右表头列偏移值属性名 */
	static final String COLOFFERS = "ColOffers";
	
	/** 对角线左表头列偏移值属性名 */
	static final String XOFFERS = "xOffers";
	
	/** 对角线左表头行偏移值属性名 */
	static final String YOFFERS = "yOffers";
	
	/** 对角线栏三角元素名 */
	static final String TRIANGLE = "Triangle";
	
	/** 是否倾斜显示属性名 ('True  | 非'True') */
	static final String LEAN = "Lean";
	
	/** 是否自动缩放属性名（'True' | 非'True'） */
	static final String ZOOM = "Zoom";
	
	/** 是否绘制背景属性名  ('True' | 非'True'） */
	static final String DRAWBACK = "DrawBack";
	
	/** 对角线栏三角所处位置属性名('UpLeft' | 'UpRight' | 'DownLeft' | 'DownRight') */
	static final String POSITION = "Position";
	
	/** 表对角线位置的线条样式属性名 */
	static final String LINESTYLE = "LineStyle";
	
	/** 对角线线条粗细属性名 */
	static final String WEIGHT = "Weight";
	
	/** 对象所在行位置属性名 */
	static final String ROW = "Row";
	
	/** 状态模板属性名 */
	static final String STYLEID = "StyleID";
	
	/** 索引属性名 */
	static final String INDEX = "Index";
	
	/** 表头信息内容输出值属性名 */
	static final String DATA_STRING = "String";
	

	/**
	 * Literal text values for true and false flags.
	 */
	static final String TRUEVALUE = "True";
	static final String FALSEVALUE = "False";
	
	private static double[] arrayToDouble(String attributeValue) 
	{
		// StringTokenizer drops empty tokens, so "1,,2" yields two values and an empty string
		// yields an empty array; countTokens sizes the array before any parsing.
		StringTokenizer strToken = new StringTokenizer(attributeValue, ",");
		double[] arrayInts = new double[strToken.countTokens()];
		for (int i = 0; strToken.hasMoreTokens(); i++) 
		{
			// Double.parseDouble trims surrounding whitespace, so "1, 2" parses; a non-numeric
			// token throws NumberFormatException.
			arrayInts[i] = Double.parseDouble(strToken.nextToken());
		}
		return arrayInts;
	}
	
	private static int[] arrayToInt(String attributeValue) 
	{
		StringTokenizer strToken = new StringTokenizer(attributeValue, ",");
		int[] arrayInts = new int[strToken.countTokens()];
		for (int i = 0; strToken.hasMoreTokens(); i++) 
		{
			// Integer.parseInt does not trim, so unlike the double version "1, 2" throws
			// NumberFormatException at the second token.
			arrayInts[i] = Integer.parseInt(strToken.nextToken());
		}
		return arrayInts;
	}
}
