/*
 * Wraps a named data field as a grid cell value of type CELL_FIELD, built from a name and alias or
 * copied from another Field. An empty name makes the cell invalid, and the drawn text comes from
 * the inherited toDrawString.
 */
package kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue;

import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.data.Field;

/**
 * 表格数据
 * 
 * 
 */
public class CellField extends Field implements ICellValue {

    /**
     * 创建对象
     * 
     * @param name
     * @param alias
     * @return
     */
    public static CellField create(String name, String alias) {
        CellField f = new CellField();
        f.setName(name);
        f.setAlias(alias);
        return f;
    }

    /**
     * 创建对象
     * 
     * @param field
     * @return
     */
    public static CellField create(Field field) {
        // Only the name and alias are copied onto the new cell field.
        CellField f = new CellField();
        f.setName(field.getName());
        f.setAlias(field.getAlias());
        return f;
    }

    @Override
    public int getCellType() {
        return CELL_FIELD;
    }

    @Override
    public boolean isInvalid() {
        return StringUtil.isEmptyString(getName());
    }

    @Override
    public String getDrawString() {
        return toDrawString();
    }
}
