// Stand-in for TitleBar (hjq TitleBar library, com.hjq.bar), not served here: a title bar with a left
// view (back arrow by default), a centred title and a right view; clicks on the left and right views
// go to the OnTitleBarListener. XML attributes: title, leftTitle, rightTitle, leftIcon, rightIcon
// (stubs/res/values/attrs_titlebar.xml).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;

/**
 * Lays out three text views in a frame (left, centred title and right), fills them from XML
 * attributes, and passes clicks on the left and right views to the listener.
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = dp(12);
        mLeftView = newView(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = newView(Gravity.CENTER, 0);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mRightView = newView(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        setMinimumHeight(dp(48));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                array.getResourceId(R.styleable.TitleBar_leftIcon, R.drawable.titlebar_back), 0, 0, 0);
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, 0, array.getResourceId(R.styleable.TitleBar_rightIcon, 0), 0);
        array.recycle();

        mLeftView.setOnClickListener(v -> {
            if (mListener != null) mListener.onLeftClick(this);
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) mListener.onRightClick(this);
        });
    }

    private TextView newView(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setPadding(padding, 0, padding, 0);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setRightTitle(CharSequence title) {
        mRightView.setText(title);
    }

    public TextView getRightView() {
        return mRightView;
    }

    public interface OnTitleBarListener {

        default void onLeftClick(TitleBar titleBar) {
        }

        default void onRightClick(TitleBar titleBar) {
        }
    }
}
