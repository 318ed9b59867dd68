/*
 * The arc color is read from styled attributes once, at construction. setMaxValue and setValue
 * store the value and invalidate, and onDraw recomputes all geometry from the current size and
 * padding each time. Stroke width scales with the view, so the ring keeps its proportions at any
 * size.
 */
package com.example.administrator.yiqilianyogaapplication.widget.fitchart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Ring chart: a grey ring with an arc over it, from the top clockwise, for value / maxValue of
 * the full circle. The arc color is the fitChartColor attribute.
 */
public class FitChart extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100f;
    private float value;

    public FitChart(Context context) {
        this(context, null);
    }

    public FitChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FitChart);
        valuePaint.setColor(a.getColor(R.styleable.FitChart_fitChartColor, Color.parseColor("#754BFE")));
        a.recycle();
        backPaint.setColor(Color.parseColor("#F0F0F0"));
        backPaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStyle(Paint.Style.STROKE);
        valuePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller side of the padded area; a 200 by 300 px view with no padding
        // gives size 200 and stroke 20.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = size / 10;
        backPaint.setStrokeWidth(stroke);
        valuePaint.setStrokeWidth(stroke);
        // The square is centred in the padded area and inset by half the stroke, because a stroke
        // straddles its path; in that example the oval spans x 10 to 190 and y 60 to 240.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(oval, backPaint);
        if (maxValue > 0 && value > 0) {
            // Values above maxValue are clamped to a full circle, and -90 degrees is the top;
            // value 25 of 100 sweeps 90 degrees, ending at the right.
            canvas.drawArc(oval, -90, 360 * Math.min(value, maxValue) / maxValue, false, valuePaint);
        }
    }
}
