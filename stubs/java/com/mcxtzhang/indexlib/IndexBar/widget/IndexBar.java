// Stand-in for SuspensionIndexBar (mcxtzhang), not served here: the A-Z (and #) side bar. setmSourceDatas converts
// each bean's getTarget() to pinyin (android.icu Han-Latin), sets its letter and sorts the list in place by pinyin
// (# last); touching a letter shows it in the hint TextView and scrolls the list to that letter's first item.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private static Transliterator pinyin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = ALL;
    private boolean needRealIndex;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private List<? extends BaseIndexPinyinBean> sourceDatas = new ArrayList<>();

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        this.pressedShowTextView = textView;
        return this;
    }

    /** true: only the letters present in the data; false: A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        this.sourceDatas = sourceDatas == null ? new ArrayList<>() : sourceDatas;
        for (BaseIndexPinyinBean bean : this.sourceDatas) {
            String py = bean.isNeedToPinyin() ? toPinyin(bean.getTarget()) : bean.getTarget();
            bean.setBaseIndexPinyin(py == null ? "" : py);
            String first = bean.getBaseIndexPinyin().isEmpty() ? "#" : bean.getBaseIndexPinyin().substring(0, 1).toUpperCase(Locale.ROOT);
            bean.setBaseIndexTag(first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#");
        }
        Collections.sort(this.sourceDatas, (a, b) -> {
            boolean ha = "#".equals(a.getBaseIndexTag()), hb = "#".equals(b.getBaseIndexTag());
            if (ha != hb) return ha ? 1 : -1;
            return a.getBaseIndexPinyin().compareToIgnoreCase(b.getBaseIndexPinyin());
        });
        updateIndexes();
        return this;
    }

    /**
     * This stub turns text into pinyin with ICU's Han-Latin transliterator and returns the text
     * unchanged if that fails; the library converts each Han character with TinyPinyin, so the
     * pinyin strings, and so the sort order, can differ.
     */
    private static synchronized String toPinyin(String text) {
        if (text == null) return "";
        try {
            if (pinyin == null) pinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
            return pinyin.transliterate(text).trim();
        } catch (Throwable e) {
            return text;
        }
    }

    private void updateIndexes() {
        if (!needRealIndex) {
            indexes = ALL;
        } else {
            List<String> real = new ArrayList<>();
            for (BaseIndexPinyinBean bean : sourceDatas) {
                if (bean.getBaseIndexTag() != null && !real.contains(bean.getBaseIndexTag())) real.add(bean.getBaseIndexTag());
            }
            indexes = real;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (paint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    private float gap() {
        return indexes.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float gap = gap();
        for (int i = 0; i < indexes.size(); i++) {
            float cy = getPaddingTop() + gap * (i + 0.5f);
            canvas.drawText(indexes.get(i), getWidth() / 2f, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(Color.parseColor("#39000000"));
                if (indexes.isEmpty()) return true;
                int i = (int) ((event.getY() - getPaddingTop()) / gap());
                String letter = indexes.get(Math.max(0, Math.min(indexes.size() - 1, i)));
                if (pressedShowTextView != null) {
                    pressedShowTextView.setVisibility(VISIBLE);
                    pressedShowTextView.setText(letter);
                }
                if (layoutManager != null) {
                    for (int p = 0; p < sourceDatas.size(); p++) {
                        if (letter.equals(sourceDatas.get(p).getBaseIndexTag())) {
                            layoutManager.scrollToPositionWithOffset(p, 0);
                            break;
                        }
                    }
                }
                return true;
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (pressedShowTextView != null) pressedShowTextView.setVisibility(GONE);
                return true;
        }
    }
}
