/*
 * Holds the seats as a flat list laid out row by row, column seats to a row, so seat i sits in row
 * i / column and column i % column. The cell size is the content width divided by column, capped
 * at 44dp, and measuring, drawing and hit-testing all use it. setRowColumn builds a fresh plan and
 * setSeatList shows an existing one. Each tap flips a seat's checked flag and state together.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.bean.ChooseSeatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Seat plan editor of a class room: a grid of seats, row by row, titled "A1", "A2", … ("A" the
 * first row). A tap on a seat checks it (state 2, no seat there) or unchecks it (state 1, a
 * seat). Checked seats are drawn grey.
 */
public class ChooseSeatView extends View {

    private static final int STATE_SEAT = 1;
    private static final int STATE_CHECKED = 2;

    private final List<ChooseSeatBean> seats = new ArrayList<>();
    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF cell = new RectF();
    private final int maxCellSize = ConvertUtils.dp2px(44);
    private final int gap = ConvertUtils.dp2px(4);
    private int column = 1;

    public ChooseSeatView(Context context) {
        this(context, null);
    }

    public ChooseSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ConvertUtils.sp2px(11));
        textPaint.setColor(Color.WHITE);
    }

    /** Lays out a new plan of row × column seats, all of them seats. */
    public void setRowColumn(int row, int column) {
        List<ChooseSeatBean> list = new ArrayList<>();
        for (int r = 0; r < row; r++) {
            for (int c = 0; c < column; c++) {
                ChooseSeatBean bean = new ChooseSeatBean();
                // The row letter is 'A' plus the row index, so row 2, column 3 is titled C3; rows
                // past the 26th run beyond Z into other characters.
                bean.setTitle((char) ('A' + r) + String.valueOf(c + 1));
                bean.setState(STATE_SEAT);
                list.add(bean);
            }
        }
        setSeatList(column, list);
    }

    /** Shows the given seats, column seats a row. */
    public void setSeatList(int column, List<ChooseSeatBean> list) {
        // Clamped to at least 1 so the divisions in cellSize, rows and onTouchEvent never divide
        // by zero.
        this.column = Math.max(column, 1);
        seats.clear();
        // Copies the references into the view's own list; the beans stay shared with the caller,
        // so taps change the caller's beans too.
        seats.addAll(list);
        requestLayout();
        invalidate();
    }

    /**
     * Returns the view's own list, with each seat's state and checked flag as the taps left them.
     */
    public List<ChooseSeatBean> getSeatDate() {
        return seats;
    }

    private int cellSize() {
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        // Falls back to the measured width before the first layout. For example, 320px of content
        // over 8 columns gives 40px, and a larger result is capped at the 44dp maximum.
        return Math.min((width - getPaddingLeft() - getPaddingRight()) / column, maxCellSize);
    }

    private int rows() {
        // Rounds the division up, so 10 seats in 4 columns give 3 rows.
        return (seats.size() + column - 1) / column;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int size = Math.min((width - getPaddingLeft() - getPaddingRight()) / column, maxCellSize);
        // The height fits every row exactly, and the width takes whatever size the parent offers.
        setMeasuredDimension(width, rows() * size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = cellSize();
        for (int i = 0; i < seats.size(); i++) {
            ChooseSeatBean seat = seats.get(i);
            float left = getPaddingLeft() + (i % column) * size;
            float top = getPaddingTop() + (i / column) * size;
            // Each cell is inset by half the gap on every side so neighbours sit a full gap apart;
            // the corners are rounded by the gap.
            cell.set(left + gap / 2f, top + gap / 2f, left + size - gap / 2f, top + size - gap / 2f);
            seatPaint.setColor(seat.isChecked() ? Color.parseColor("#C8C8C8") : Color.parseColor("#754BFE"));
            canvas.drawRoundRect(cell, gap, gap, seatPaint);
            // Moves the baseline by half of ascent plus descent so the title sits vertically
            // centred in the cell.
            canvas.drawText(seat.getTitle(), cell.centerX(), cell.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = cellSize();
        // Only lifting a finger toggles a seat; size 0 means there is no width yet, and the check
        // keeps the divisions below from dividing by zero.
        if (event.getAction() == MotionEvent.ACTION_UP && size > 0) {
            int c = (int) Math.floor((event.getX() - getPaddingLeft()) / size);
            // With size 40, column 5 and no padding, a lift at (130, 90) gives c 3 and row 2, so
            // index 13, the seat titled C4.
            int index = (int) Math.floor((event.getY() - getPaddingTop()) / size) * column + c;
            // c is checked on its own because an x beyond the last column would otherwise map onto
            // a seat of the next row.
            if (c >= 0 && c < column && index >= 0 && index < seats.size()) {
                ChooseSeatBean seat = seats.get(index);
                boolean checked = !seat.isChecked();
                seat.setChecked(checked);
                seat.setState(checked ? STATE_CHECKED : STATE_SEAT);
                invalidate();
            }
        }
        // Returns true for every event so the view receives the whole gesture, through to
        // ACTION_UP.
        return true;
    }
}
