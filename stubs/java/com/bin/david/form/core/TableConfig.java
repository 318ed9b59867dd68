// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: the table's style settings.
package com.bin.david.form.core;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.grid.BaseGridFormat;
import com.bin.david.form.data.format.grid.IGridFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    int minTableWidth;
    int columnTitleVerticalPadding;
    int columnTitleHorizontalPadding;
    int horizontalPadding;
    int verticalPadding;
    FontStyle columnTitleStyle;
    FontStyle contentStyle;
    BaseBackgroundFormat columnTitleBackground;
    BaseCellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    IGridFormat tableGridFormat = new BaseGridFormat();
    boolean showXSequence = true;
    boolean showYSequence = true;
    boolean showTableTitle = true;

    TableConfig(int padding, FontStyle defaultStyle) {
        columnTitleVerticalPadding = verticalPadding = padding;
        columnTitleHorizontalPadding = horizontalPadding = padding;
        columnTitleStyle = contentStyle = defaultStyle;
    }

    public TableConfig setMinTableWidth(int minTableWidth) {
        this.minTableWidth = minTableWidth;
        return this;
    }

    public TableConfig setColumnTitleVerticalPadding(int padding) {
        this.columnTitleVerticalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleHorizontalPadding(int padding) {
        this.columnTitleHorizontalPadding = padding;
        return this;
    }

    public TableConfig setHorizontalPadding(int padding) {
        this.horizontalPadding = padding;
        return this;
    }

    public TableConfig setVerticalPadding(int padding) {
        this.verticalPadding = padding;
        return this;
    }

    public TableConfig setColumnTitleStyle(FontStyle style) {
        this.columnTitleStyle = style;
        return this;
    }

    public TableConfig setContentStyle(FontStyle style) {
        this.contentStyle = style;
        return this;
    }

    public TableConfig setColumnTitleBackground(BaseBackgroundFormat format) {
        this.columnTitleBackground = format;
        return this;
    }

    public TableConfig setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
        return this;
    }

    public TableConfig setTableGridFormat(IGridFormat format) {
        this.tableGridFormat = format;
        return this;
    }

    /** Column letters (A, B, …) are not drawn by this stand-in; the flag is kept. */
    public TableConfig setShowXSequence(boolean show) {
        this.showXSequence = show;
        return this;
    }

    /** Row numbers are not drawn by this stand-in; the flag is kept. */
    public TableConfig setShowYSequence(boolean show) {
        this.showYSequence = show;
        return this;
    }

    public TableConfig setShowTableTitle(boolean show) {
        this.showTableTitle = show;
        return this;
    }
}
