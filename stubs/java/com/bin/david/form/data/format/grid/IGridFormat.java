// Stand-in for SmartTable (com.github.huangyanbin:SmartTable), not served here: draws the grid lines of the table.
package com.bin.david.form.data.format.grid;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bin.david.form.data.CellInfo;

public interface IGridFormat {

    void drawContentGrid(Canvas canvas, int col, int row, Rect rect, CellInfo cellInfo, Paint paint);

    void drawColumnTitleGrid(Canvas canvas, Rect rect, int col, Paint paint);
}
