package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue;

/**
 * 单元格数据
 * 
 * 
 */
public interface ICellValue {
    /**
     * 默认
     */
    public static final int CELL_DEFAULT = 0;
    /**
     * 字符串
     */
    public static final int CELL_STRING = 1;
    /**
     * 字段
     */
    public static final int CELL_FIELD = 2;
    /**
     * 统计
     */
    public static final int CELL_STAT = 3;

    /**
     * 获取类型
     * 
     * @return
     */
    public int getCellType();

    /**
     * 获取数据是否有效
     * 
     * @return
     */
    public boolean isInvalid();

    /**
     * 获取绘制的字符串
     * 
     * @return
     */
    public String getDrawString();
}
