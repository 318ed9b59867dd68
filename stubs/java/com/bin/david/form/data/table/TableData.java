// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: the rows and columns of a table.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TableData<T> {
    private final String tableName;
    private final List<T> data;
    private final List<Column> columns;
    private TitleImageDrawFormat titleDrawFormat;

    public TableData(String tableName, List<T> t, Column... columns) {
        this.tableName = tableName;
        this.data = t == null ? new ArrayList<>() : t;
        this.columns = Arrays.asList(columns);
    }

    public String getTableName() {
        return tableName;
    }

    public List<T> getT() {
        return data;
    }

    public List<Column> getColumns() {
        return columns;
    }

    public void setTitleDrawFormat(TitleImageDrawFormat titleDrawFormat) {
        this.titleDrawFormat = titleDrawFormat;
    }

    public TitleImageDrawFormat getTitleDrawFormat() {
        return titleDrawFormat;
    }
}
