/*
 * Draws a small diamond legend marker whose color and stroke-or-fill style come from XML
 * attributes. The constructor reads the attributes, then init builds one Paint from them that
 * onDraw reuses to stroke or fill a four-point Path inset from the view's edges. When a side is
 * wrap_content, onMeasure uses 10dp for it.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.R;

public class BusinessLegendView extends View {

    public enum LegendPaintMode {
        STROKE,
        FILL
    }

    private Paint mPaint;
    private Path mPath;
    private LegendPaintMode legendPaintMode = LegendPaintMode.STROKE;
    /**
     * Field initializers run after the View superclass constructor, so getContext() is already set
     * here; this color is the fallback when the XML gives none.
     */
    private int defaultColor = ContextCompat.getColor(getContext(), R.color.color_754BFE);
    private int mPaintColor;

    public BusinessLegendView(Context context) {
        this(context,null);
    }

    public BusinessLegendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessLegendView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr,0);
    }

    public BusinessLegendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.BusinessLegendView);
        // index 0: paint color, index 1: paint mode (0 = stroke, otherwise fill)
        mPaintColor = typedArray.getColor(0,defaultColor);
        // Any nonzero value selects FILL, so for example 1 and 2 both fill the diamond.
        int mode = typedArray.getInteger(1,0);
        if(mode == 0){
            legendPaintMode = LegendPaintMode.STROKE;
        }else {
            legendPaintMode = LegendPaintMode.FILL;
        }
        typedArray.recycle();
        // init must run after the attributes are read, because it copies mPaintColor and
        // legendPaintMode into the Paint.
        init();
    }

    private void init(){
        mPaint = new Paint();
        mPath = new Path();
        if (legendPaintMode == LegendPaintMode.STROKE){
            mPaint.setStyle(Paint.Style.STROKE);
        }else if (legendPaintMode == LegendPaintMode.FILL){
            mPaint.setStyle(Paint.Style.FILL);
        }
        // The 1.3dp width only shows in STROKE mode, since FILL style does not draw an outline.
        mPaint.setStrokeWidth(ConvertUtils.dp2px(1.3f));
        mPaint.setAntiAlias(true);
        mPaint.setColor(mPaintColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width = ConvertUtils.dp2px(10);
        int height = ConvertUtils.dp2px(10);
        // Only wrap_content sides fall back to 10dp; exact or match_parent sides keep the size
        // from super.onMeasure, and when neither side wraps, the super result stands unchanged.
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(width,height);
        }else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(width,heightSize);
        }else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT){
            setMeasuredDimension(widthSize,height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        mPath.reset();
        // The vertices are the midpoints of the four edges, each pulled 10% inward; in a 30px
        // square they are (15,3), (27,15), (15,27) and (3,15).
        mPath.moveTo(width/2f,height*0.1f);
        mPath.lineTo(width*0.9f,height/2f);
        mPath.lineTo(width/2f,height*0.9f);
        mPath.lineTo(width*0.1f,height/2f);
        mPath.lineTo(width/2f,height*0.1f);
        mPath.close();
        canvas.drawPath(mPath,mPaint);
    }

    /**
     * Replaces the paint color and returns this so calls can be chained.
     */
    public BusinessLegendView setColor(int color){
        mPaint.setColor(color);
        return this;
    }
}
