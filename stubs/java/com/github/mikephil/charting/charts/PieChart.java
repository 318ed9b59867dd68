// Stand-in for MPAndroidChart (v3.1 API), not served here: a View that draws the slices of its PieData clockwise
// from the top in the data set's colours, each labelled through its ValueFormatter, with the hole, the translucent
// ring around it and the centre text. No touch, rotation or animation.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PieData data;
    private CharSequence centerText = "";
    private boolean drawHole = true;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * Redraws at once here, whereas MPAndroidChart's setData leaves the redraw to a later
     * invalidate() call.
     */
    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        this.drawHole = enabled;
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        this.holeRadius = percent;
    }

    /** Percent of the pie radius. */
    public void setTransparentCircleRadius(float percent) {
        this.transparentCircleRadius = percent;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(w, h) / 2f - dp(5);
        if (radius <= 0) return;
        float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        // With no data set, the slices and their labels are skipped and no message is shown, while
        // MPAndroidChart draws its no-data text in that case.
        PieDataSet set = data == null ? null : data.getDataSet();
        float total = 0;
        if (set != null) for (PieEntry e : set.getEntries()) total += Math.abs(e.getY());
        float hole = drawHole ? radius * holeRadius / 100f : 0;
        if (set != null && total > 0) {
            float angle = 270f;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntries().size(); i++) {
                float sweep = Math.abs(set.getEntries().get(i).getY()) / total * 360f;
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            textPaint.setColor(set.getValueTextColor());
            textPaint.setTextSize(dp(set.getValueTextSize()));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float labelRadius = drawHole ? (radius + hole) / 2f : radius * 0.6f;
            angle = 270f;
            // Only each slice's formatted value is drawn on it here; MPAndroidChart also draws
            // each entry's own label on its slice by default.
            for (PieEntry e : set.getEntries()) {
                float sweep = Math.abs(e.getY()) / total * 360f;
                double mid = Math.toRadians(angle + sweep / 2f);
                String label = set.getValueFormatter() == null ? String.valueOf(e.getY()) : set.getValueFormatter().getFormattedValue(e.getY());
                canvas.drawText(label, cx + (float) (labelRadius * Math.cos(mid)), cy + (float) (labelRadius * Math.sin(mid)) - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                angle += sweep;
            }
        }
        if (drawHole) {
            paint.setStyle(Paint.Style.FILL);
            if (transparentCircleRadius > holeRadius) {
                paint.setColor(Color.argb(100, 255, 255, 255));
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
            }
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        if (centerText.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            textPaint.setTextAlign(Paint.Align.LEFT);
            int width = (int) Math.max(1, (drawHole ? hole : radius) * 2 * 0.8f);
            StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), textPaint, width)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
            canvas.save();
            canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
            layout.draw(canvas);
            canvas.restore();
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(10));
        // The legend here is just the data set's label drawn as text in the bottom-left corner;
        // MPAndroidChart's pie legend lists each entry's label next to a box in that slice's
        // colour.
        if (legend.isEnabled() && set != null && set.getLabel() != null) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(set.getLabel(), getPaddingLeft(), getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
        if (description.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - textPaint.descent(), textPaint);
        }
    }
}
