// Stand-in for BasePopupWindow (hjq AndroidProject "base" library, com.hjq.base), not served here: a
// PopupWindow built by a fluent Builder from a layout, with touch/focus settings, offsets, click
// wiring for the layout's views, shown below an anchor view.
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * In this stub the class adds nothing to PopupWindow; the library's BasePopupWindow also keeps its
 * own show and dismiss listeners.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(Context context) {
        super(context);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BasePopupWindow mPopupWindow;
        private View mContentView;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mAnimStyle = -1;
        private int mXOffset;
        private int mYOffset;
        private boolean mTouchable = true;
        private boolean mFocusable = true;
        private boolean mOutsideTouchable;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        public B setWidth(int width) {
            mWidth = width;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return (B) this;
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public B setTouchable(boolean touchable) {
            mTouchable = touchable;
            return (B) this;
        }

        public B setFocusable(boolean focusable) {
            mFocusable = focusable;
            return (B) this;
        }

        public B setOutsideTouchable(boolean touchable) {
            mOutsideTouchable = touchable;
            return (B) this;
        }

        public B setOnClickListener(@IdRes int... ids) {
            for (int id : ids) findViewById(id).setOnClickListener(this);
            return (B) this;
        }

        public B setOnClickListener(View... views) {
            for (View view : views) view.setOnClickListener(this);
            return (B) this;
        }

        @Override
        public void onClick(View view) {
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public BasePopupWindow create() {
            mPopupWindow = new BasePopupWindow(mContext);
            mPopupWindow.setContentView(mContentView);
            mPopupWindow.setWidth(mWidth);
            mPopupWindow.setHeight(mHeight);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (mAnimStyle != -1) mPopupWindow.setAnimationStyle(mAnimStyle);
            mPopupWindow.setTouchable(mTouchable);
            mPopupWindow.setFocusable(mFocusable);
            mPopupWindow.setOutsideTouchable(mOutsideTouchable);
            return mPopupWindow;
        }

        /** Shows the popup below the anchor, moved by the X and Y offsets. */
        public void showAsDropDown(View anchor) {
            if (mPopupWindow == null) create();
            mPopupWindow.showAsDropDown(anchor, mXOffset, mYOffset);
        }

        public void dismiss() {
            if (mPopupWindow != null) mPopupWindow.dismiss();
        }

        public boolean isShowing() {
            return mPopupWindow != null && mPopupWindow.isShowing();
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public Context getContext() {
            return mContext;
        }
    }
}
