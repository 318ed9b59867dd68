// Stand-in for BaseDialog (hjq AndroidProject "base" library, com.hjq.base), not served here: an
// AppCompat dialog built by a fluent Builder from a layout, placed by gravity, size and offset, with
// a window animation, its show/cancel/dismiss listeners, and click wiring for the layout's views.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an AppCompat dialog whose show, cancel and dismiss events fan out to listener lists. The
 * Builder inflates the content and collects settings and listeners. It pushes size, gravity,
 * offset and animation to the window on create and again on each later setter.
 */
public class BaseDialog extends AppCompatDialog {

    /** Keep the theme's window animation. */
    public static final int ANIM_DEFAULT = -1;
    /** No window animation. */
    public static final int ANIM_EMPTY = 0;
    /** Scale and fade, like an iOS alert. */
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;
    /**
     * ANIM_IOS and ANIM_SCALE here both point at the platform dialog animation, and ANIM_BOTTOM at
     * the input-method one, in place of the library's own animation styles.
     */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;
    /** Slides in from the bottom. */
    public static final int ANIM_BOTTOM = android.R.style.Animation_InputMethod;

    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setOnShowListener(d -> {
            for (OnShowListener l : mShowListeners) l.onShow(this);
        });
        super.setOnCancelListener(d -> {
            for (OnCancelListener l : mCancelListeners) l.onCancel(this);
        });
        super.setOnDismissListener(d -> {
            for (OnDismissListener l : mDismissListeners) l.onDismiss(this);
        });
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnDismissListener {
        void onDismiss(BaseDialog dialog);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mGravity = Gravity.CENTER;
        private int mAnimStyle = ANIM_DEFAULT;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mXOffset;
        private int mYOffset;
        private boolean mCancelable = true;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private final Handler mHandler = new Handler(Looper.getMainLooper());

        public Builder(Context context) {
            mContext = context;
        }

        /** The layout's own width and height are used unless setWidth/setHeight say otherwise. */
        public B setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
            ViewGroup.LayoutParams params = mContentView.getLayoutParams();
            if (params != null) {
                mWidth = params.width;
                mHeight = params.height;
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return updateWindow();
        }

        public B setAnimStyle(int animStyle) {
            mAnimStyle = animStyle;
            return updateWindow();
        }

        public B setWidth(int width) {
            mWidth = width;
            return updateWindow();
        }

        public B setHeight(int height) {
            mHeight = height;
            return updateWindow();
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return updateWindow();
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return updateWindow();
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) mDialog.setCancelable(cancelable);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            (mDialog != null ? mDialog.mShowListeners : mShowListeners).add(listener);
            return (B) this;
        }

        public B addOnCancelListener(OnCancelListener listener) {
            (mDialog != null ? mDialog.mCancelListeners : mCancelListeners).add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            (mDialog != null ? mDialog.mDismissListeners : mDismissListeners).add(listener);
            return (B) this;
        }

        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) findViewById(id)).setText(text);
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

        public BaseDialog create() {
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.mShowListeners.addAll(mShowListeners);
            mDialog.mCancelListeners.addAll(mCancelListeners);
            mDialog.mDismissListeners.addAll(mDismissListeners);
            updateWindow();
            return mDialog;
        }

        public BaseDialog show() {
            if (mDialog == null) create();
            mDialog.show();
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) mDialog.dismiss();
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        /** The Activity the dialog's Context wraps, or null. */
        public Activity getActivity() {
            Context context = mContext;
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) return (Activity) context;
                context = ((ContextWrapper) context).getBaseContext();
            }
            return null;
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mHandler.postDelayed(r, delayMillis);
        }

        public void showKeyboard(View view) {
            view.requestFocus();
            InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

        private B updateWindow() {
            Window window = mDialog == null ? null : mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                params.gravity = mGravity;
                params.x = mXOffset;
                params.y = mYOffset;
                if (mAnimStyle != ANIM_DEFAULT) params.windowAnimations = mAnimStyle;
                window.setAttributes(params);
            }
            return (B) this;
        }
    }
}
