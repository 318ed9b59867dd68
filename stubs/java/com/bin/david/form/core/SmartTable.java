// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: a View that draws its TableData as
// a table (optional table title, a column title row, then one row per bean; auto-merge columns join equal
// neighbours), column widths from the text, stretched or shrunk to the view's width. No scrolling or zoom.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;

import java.util.List;

public class SmartTable<T> extends View {
    private final TableConfig config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TableData<T> tableData;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        config = new TableConfig(DensityUtils.dp2px(context, 10), new FontStyle(context, 13, Color.parseColor("#636363")));
    }

    public TableConfig getConfig() {
        return config;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        requestLayout();
        invalidate();
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    private float textHeight(FontStyle style) {
        style.fillPaint(paint);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private int tableTitleHeight() {
        return config.showTableTitle && tableData != null ? (int) textHeight(config.columnTitleStyle) + 2 * config.columnTitleVerticalPadding : 0;
    }

    private int titleRowHeight() {
        int h = (int) textHeight(config.columnTitleStyle);
        TitleImageDrawFormat f = tableData.getTitleDrawFormat();
        if (f != null) {
            for (Column c : tableData.getColumns()) h = Math.max(h, (int) textHeight(config.columnTitleStyle) + f.getImageHeight(c));
        }
        return h + 2 * config.columnTitleVerticalPadding;
    }

    private int rowHeight() {
        return (int) textHeight(config.contentStyle) + 2 * config.verticalPadding;
    }

    private int[] columnWidths() {
        List<Column> cols = tableData.getColumns();
        int[] w = new int[cols.size()];
        TitleImageDrawFormat f = tableData.getTitleDrawFormat();
        for (int i = 0; i < w.length; i++) {
            Column c = cols.get(i);
            config.columnTitleStyle.fillPaint(paint);
            w[i] = (int) paint.measureText(c.getColumnName()) + 2 * config.columnTitleHorizontalPadding + (f == null ? 0 : f.getImageWidth(c));
            config.contentStyle.fillPaint(paint);
            for (T row : tableData.getT()) {
                w[i] = Math.max(w[i], (int) paint.measureText(c.format(row)) + 2 * config.horizontalPadding);
            }
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0, h = 0;
        if (tableData != null) {
            for (int cw : columnWidths()) w += cw;
            w = Math.max(w, config.minTableWidth);
            h = tableTitleHeight() + titleRowHeight() + rowHeight() * tableData.getT().size();
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tableData == null) return;
        List<Column> cols = tableData.getColumns();
        List<T> rows = tableData.getT();
        int[] w = columnWidths();
        int total = 0;
        for (int cw : w) total += cw;
        int avail = getWidth() - getPaddingLeft() - getPaddingRight();
        // The library keeps the measured widths and scrolls a wider table; here the columns scale
        // to the view, so widths 100 and 300 in a 200-pixel view become 50 and 150.
        float scale = total > 0 ? avail / (float) total : 1f;
        int[] x = new int[w.length + 1];
        x[0] = getPaddingLeft();
        for (int i = 0; i < w.length; i++) x[i + 1] = x[0] + Math.round(scale * sum(w, i + 1));
        Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        grid.setColor(Color.parseColor("#DDDDDD"));
        grid.setStrokeWidth(1);
        int top = getPaddingTop();
        Rect rect = new Rect();
        if (config.showTableTitle) {
            int th = tableTitleHeight();
            // The table title is drawn in the column title style here; the library gives the table
            // title its own style.
            config.columnTitleStyle.fillPaint(paint);
            rect.set(x[0], top, x[w.length], top + th);
            drawCenteredText(canvas, tableData.getTableName(), rect);
            top += th;
        }
        int titleH = titleRowHeight();
        rect.set(x[0], top, x[w.length], top + titleH);
        if (config.columnTitleBackground != null) config.columnTitleBackground.drawBackground(canvas, rect, paint);
        TitleImageDrawFormat tf = tableData.getTitleDrawFormat();
        for (int c = 0; c < cols.size(); c++) {
            rect.set(x[c], top, x[c + 1], top + titleH);
            config.columnTitleStyle.fillPaint(paint);
            if (tf != null) tf.draw(canvas, cols.get(c), cols.get(c).getColumnName(), rect, paint);
            else drawCenteredText(canvas, cols.get(c).getColumnName(), rect);
            if (config.tableGridFormat != null) config.tableGridFormat.drawColumnTitleGrid(canvas, rect, c, grid);
        }
        top += titleH;
        int rh = rowHeight();
        for (int c = 0; c < cols.size(); c++) {
            Column column = cols.get(c);
            for (int r = 0; r < rows.size(); ) {
                String value = column.format(rows.get(r));
                int span = 1;
                while (column.isAutoMerge() && r + span < rows.size() && value.equals(column.format(rows.get(r + span)))) span++;
                rect.set(x[c], top + r * rh, x[c + 1], top + (r + span) * rh);
                CellInfo info = new CellInfo();
                info.data = rows.get(r);
                info.row = r;
                info.col = c;
                info.column = column;
                info.value = value;
                int bg = config.contentCellBackgroundFormat == null ? 0 : config.contentCellBackgroundFormat.getBackGroundColor(info);
                if (bg != 0) {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(bg);
                    canvas.drawRect(rect, paint);
                }
                config.contentStyle.fillPaint(paint);
                int tc = config.contentCellBackgroundFormat == null ? 0 : config.contentCellBackgroundFormat.getTextColor(info);
                if (tc != 0) paint.setColor(tc);
                if (column.getDrawFormat() != null) column.getDrawFormat().draw(canvas, value, rect, paint);
                else drawCenteredText(canvas, value, rect);
                if (config.tableGridFormat != null) config.tableGridFormat.drawContentGrid(canvas, c, r, rect, info, grid);
                r += span;
            }
        }
    }

    private static int sum(int[] w, int n) {
        int s = 0;
        for (int i = 0; i < n; i++) s += w[i];
        return s;
    }

    /**
     * Draws a single line, whereas the library's text format splits a value on line breaks into
     * several lines; here such a value stays on one line and is measured as one.
     */
    private void drawCenteredText(Canvas canvas, String text, Rect rect) {
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        canvas.drawText(text == null ? "" : text, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, paint);
    }
}
