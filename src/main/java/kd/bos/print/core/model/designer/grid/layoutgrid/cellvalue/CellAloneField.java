/*
 * Cell value that binds a layout cell to one named field of a data source. It stores a data source
 * key and a Field, draws through the field, and counts as invalid when the source key or the field
 * name is empty. Equality and hashing both combine the source and the field, so instances with the
 * same source and equal fields are treated as one key in hash-based collections.
 */
package kd.bos.print.core.model.designer.grid.layoutgrid.cellvalue;

import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.data.Field;
import kd.bos.print.core.ctrl.reportone.r1.common.designercore.element.grid.cellvalue.ICellValue;

public class CellAloneField implements ICellValue
{
	public static final int CELL_AloneField = 21;

	private String _ds;
	private Field _field;

	/**
	 * Builds the Field from name and alias through Field.valueOf, then hands off to the
	 * two-argument factory.
	 */
	public static CellAloneField create(String ds, String name, String alias)
	{
		return create(ds, Field.valueOf(name, alias));
	}

	public static CellAloneField create(String ds, Field field)
	{
		CellAloneField f = new CellAloneField();
		f.setDs(ds);
		f.setField(field);
		return f;
	}

	public CellAloneField()
	{
	}

	public void setDs(String ds)
	{
		_ds = ds;
	}

	public String getDs()
	{
		return _ds;
	}

	public void setField(Field mf)
	{
		_field = mf;
	}

	public Field getField()
	{
		return _field;
	}

	@Override
	public int getCellType()
	{
		return CELL_AloneField;
	}

	@Override
	public String getDrawString()
	{
		// Unlike isInvalid there is no null check here, so a field must be set before this is
		// called.
		return _field.toDrawString();
	}

	@Override
	public boolean isInvalid()
	{
		return (StringUtil.isEmptyString(getDs()) || _field == null || StringUtil.isEmptyString(_field.getName()));
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof CellAloneField)
		{
			CellAloneField another = (CellAloneField) obj;
			return StringUtil.equals(getDs(), another.getDs()) && Field.equals(getField(), another.getField());
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// Combines the two hashes as source*27 + field, with a null part counting as 0; e.g.
		// source hash 3 and field hash 5 give 3*27+5 = 86.
		int result = getDs() == null ? 0 : getDs().hashCode();
		result = result * 27 + (getField() == null ? 0 : getField().hashCode());
		return result;
	}

	/**
	 * Accepts every type name, and setSupportedTypes below ignores its argument.
	 */
	public boolean isTypeSupproted(String typeName)
	{
		return true;
	}

	public void setSupportedTypes(String[] typeNames)
    {}
}
