// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: a column that reads the named
// field (getter or field) of each row bean.
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Column<T> {
    private final String columnName;
    private final String fieldName;
    private boolean fixed;
    private boolean autoMerge;
    private TextDrawFormat<T> drawFormat;

    public Column(String columnName, String fieldName) {
        this.columnName = columnName;
        this.fieldName = fieldName;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

    /** Vertically adjacent equal values of this column are drawn as one cell. */
    public void setAutoMerge(boolean autoMerge) {
        this.autoMerge = autoMerge;
    }

    public boolean isAutoMerge() {
        return autoMerge;
    }

    public void setDrawFormat(TextDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }

    public TextDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    /** The text of this column for one row bean ("" for null). */
    public String format(Object bean) {
        if (bean == null) return "";
        String cap = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (String name : new String[]{"get" + cap, "is" + cap}) {
                try {
                    Method m = c.getDeclaredMethod(name);
                    m.setAccessible(true);
                    Object v = m.invoke(bean);
                    return v == null ? "" : v.toString();
                } catch (Exception ignored) {
                }
            }
            try {
                Field f = c.getDeclaredField(fieldName);
                f.setAccessible(true);
                Object v = f.get(bean);
                return v == null ? "" : v.toString();
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
