// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: the cell handed to format callbacks.
package com.bin.david.form.data;

import com.bin.david.form.data.column.Column;

public class CellInfo {
    /** The row's bean. */
    public Object data;
    public int row;
    public int col;
    public Column column;
    public String value;
}
