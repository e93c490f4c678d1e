package kd.bos.print.core.ctrl.kdf.common;

import javax.print.attribute.HashPrintRequestAttributeSet;

/**
 * 打印页面信息<br>
 * 打印页面信息和纸张信息有所区别，两者大部分信息都是一样的。<br>
 */
public final class PrintInfo
{
    /** 用户设置的单位，毫米还是英寸 */
    private String unit;

    /** 用户设置的纸型，记录的是纸型的名字 */
    private String paperSizeName;

    /** 用户设置的纸张宽度 */
    private int customizePaperWidth;

    /** 用户设置的纸张高度 */
    private int customizePaperHeight;

    /** 当前页面的左边距 */
    private int marginLeft;

    /** 当前页面的右边距 */
    private int marginRight;

    /** 当前页面的上边距 */
    private int marginTop;

    /** 当前页面的下边距 */
    private int marginBottom;

    /** 横向打印还是纵向打印 */
    private String orientation;

    /** 打印机的设置信息 */
    private HashPrintRequestAttributeSet printerSetup;

    /**
     * 新建一个默认的实例（A4纸，纵向打印），改动后，不影响默认配置
     * 
     * @return 默认的打印页面信息
     */
    public static PrintInfo newDefaultInstance()
    {
        // Each call builds a new object, so a caller can change the result without touching the
        // defaults handed to other callers.
        PrintInfo pi = new PrintInfo();
        // The unit stays null until setUnit is called, so readers of getUnit must handle null.
        pi.unit = null;
        pi.paperSizeName = "iso-a4";

        // 默认A4,210毫米
        pi.customizePaperWidth = 2100;

        // 297毫米
        pi.customizePaperHeight = 2970;

        // 默认边距
        pi.marginLeft = 190;
        // In the same units as the paper size, the default printable area is 2100 - 190 - 190 =
        // 1720 wide and 2970 - 250 - 250 = 2470 high.
        pi.marginRight = 190;
        pi.marginTop = 250;
        pi.marginBottom = 250;
        // Orientation is a plain string. The setter accepts any value without checking it, and
        // "PORTRAIT" is only the default.
        pi.orientation = "PORTRAIT";
        // No printer attributes come with the default instance, so getPrinterSetup returns null
        // until a set is assigned.
        pi.printerSetup = null;
        return pi;
    }

    /**
     * 返回纸张高度，打印布局属性中设置的纸张及自定义纸张的高
     * 
     * @return 纸张高度
     */
    public int getCustomizePaperHeight()
    {
        return customizePaperHeight;
    }

    /**
     * 设置纸张高度，打印布局属性中设置的纸张及自定义纸张的高
     * 
     * @param customizePaperHeight
     *            - 纸张高度
     */
    public void setCustomizePaperHeight(int customizePaperHeight)
    {
        // None of the setters check their input, so zero, negative or oversized sizes and margins
        // are stored as given.
        this.customizePaperHeight = customizePaperHeight;
    }

    /**
     * 返回打印纸的宽度，打印布局属性中设置的纸张及自定义纸张的宽
     * 
     * @return 打印纸的宽度
     */
    public int getCustomizePaperWidth()
    {
        return customizePaperWidth;
    }

    /**
     * 设置打印纸的宽度，打印布局属性中设置的纸张及自定义纸张的宽
     * 
     * @param customizePaperWidth
     *            打印纸的宽度
     */
    public void setCustomizePaperWidth(int customizePaperWidth)
    {
        this.customizePaperWidth = customizePaperWidth;
    }

    /**
     * 返回页面的下边距
     * 
     * @return 页面的下边距
     */
    public int getMarginBottom()
    {
        return marginBottom;
    }

    /**
     * 设置页面的下边距
     * 
     * @param marginBottom
     *            页面的下边距
     */
    public void setMarginBottom(int marginBottom)
    {
        this.marginBottom = marginBottom;
    }

    /**
     * 返回页面的左边距
     * 
     * @return 页面的左边距
     */
    public int getMarginLeft()
    {
        return marginLeft;
    }

    /**
     * 设置页面的左边距
     * 
     * @param marginLeft
     *            页面的左边距
     */
    public void setMarginLeft(int marginLeft)
    {
        this.marginLeft = marginLeft;
    }

    /**
     * 返回页面的右边距
     * 
     * @return 页面的右边距
     */
    public int getMarginRight()
    {
        return marginRight;
    }

    /**
     * 设置页面的右边距
     * 
     * @param marginRight
     *            页面的右边距
     */
    public void setMarginRight(int marginRight)
    {
        this.marginRight = marginRight;
    }

    /**
     * 返回页面的上边距
     * 
     * @return 页面的上边距
     */
    public int getMarginTop()
    {
        return marginTop;
    }

    /**
     * 设置页面的上边距
     * 
     * @param marginTop
     *            页面的上边距
     */
    public void setMarginTop(int marginTop)
    {
        this.marginTop = marginTop;
    }

    /**
     * @return the orientation
     */
    public String getOrientation()
    {
        return orientation;
    }

    /**
     * @param orientation
     *            the orientation to set
     */
    public void setOrientation(String orientation)
    {
        this.orientation = orientation;
    }

    /**
     * 返回纸型的名字
     * 
     * @return 纸型的名字
     */
    public String getPaperSizeName()
    {
        return paperSizeName;
    }

    /**
     * 设置纸型的名字
     * 
     * @param paperSizeName
     *            纸型的名字
     */
    public void setPaperSizeName(String paperSizeName)
    {
        this.paperSizeName = paperSizeName;
    }

    /**
     * @return the printerSetup
     */
    public HashPrintRequestAttributeSet getPrinterSetup()
    {
        return printerSetup;
    }

    /**
     * @param printerSetup
     *            the printerSetup to set
     */
    public void setPrinterSetup(HashPrintRequestAttributeSet printerSetup)
    {
        // Only the reference is stored. Changes the caller later makes to the same attribute set
        // are seen through this object.
        this.printerSetup = printerSetup;
    }

    /**
     * @return the unit
     */
    public String getUnit()
    {
        return unit;
    }

    /**
     * @param unit
     *            the unit to set
     */
    public void setUnit(String unit)
    {
        this.unit = unit;
    }
}
