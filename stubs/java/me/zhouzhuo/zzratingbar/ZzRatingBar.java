// Stand-in for ZzRatingBar (me.zhouzhuo:zz-rating-bar), not served here: a row of stars, the first `rating` drawn
// checked; tapping or dragging sets the rating when zrb_click_enable. Reads its zrb_* attributes through the
// first commit's me.zhouzhuo.zzratingbar.R (resources in stubs/res).
package me.zhouzhuo.zzratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Sizes itself to starCount stars of starSize with spacing between them, and draws the first
 * rating stars checked. A touch sets the rating to the touched star's number, clamped to
 * 0..starCount; for example, 20px stars, 4px spacing and an x of 50 past the padding give
 * (int)(50/24) = 2, plus one, so three stars.
 */
public class ZzRatingBar extends View {
    private Drawable checked;
    private Drawable normal;
    private boolean clickEnable;
    private int spacing;
    private int starCount;
    private int starSize;
    private int rating;

    public ZzRatingBar(Context context) {
        this(context, null);
    }

    public ZzRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZzRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZzRatingBar, defStyleAttr, 0);
        checked = context.getDrawable(a.getResourceId(R.styleable.ZzRatingBar_zrb_checked_star_res, R.drawable.default_star_checked));
        normal = context.getDrawable(a.getResourceId(R.styleable.ZzRatingBar_zrb_normal_star_res, R.drawable.default_star_normal));
        clickEnable = a.getBoolean(R.styleable.ZzRatingBar_zrb_click_enable, true);
        spacing = a.getDimensionPixelSize(R.styleable.ZzRatingBar_zrb_horizontal_spacing, (int) (4 * density));
        starCount = a.getInt(R.styleable.ZzRatingBar_zrb_star_count, 5);
        starSize = a.getDimensionPixelSize(R.styleable.ZzRatingBar_zrb_star_dimension, (int) (20 * density));
        rating = a.getInt(R.styleable.ZzRatingBar_zrb_rating, 0);
        a.recycle();
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(starCount, rating));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = starCount * starSize + Math.max(0, starCount - 1) * spacing + getPaddingLeft() + getPaddingRight();
        int h = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2;
        for (int i = 0; i < starCount; i++) {
            Drawable d = i < rating ? checked : normal;
            if (d == null) continue;
            int left = getPaddingLeft() + i * (starSize + spacing);
            d.setBounds(left, top, left + starSize, top + starSize);
            d.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!clickEnable || !isEnabled()) return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            setRating((int) ((event.getX() - getPaddingLeft()) / (starSize + spacing)) + 1);
        }
        return true;
    }
}
