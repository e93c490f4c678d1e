/*
 * Holds a fixed literal string as a grid cell value of type CELL_STRING that is never invalid and
 * draws its text unchanged.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue;

/**
 * 文本
 * 
 * 
 */
public class Text implements ICellValue {
    private String _text;

    public Text(String text) {
        this._text = text;
    }

    public int getCellType() {
        return ICellValue.CELL_STRING;
    }

    public String getText() {
        return _text;
    }

    @Override
    public String toString() {
        return _text;
    }

    @Override
    public boolean isInvalid() {
        return false;
    }

    @Override
    public String getDrawString() {
        return toString();
    }
}
