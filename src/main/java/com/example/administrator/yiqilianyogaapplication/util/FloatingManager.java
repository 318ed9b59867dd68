/*
 * Shows a small paste button in a PopupWindow placed just above an anchor view. The caller sets
 * the anchor and the listener first. showCenterView then builds the popup once and shows it,
 * showViewLocation re-places a shown popup, and removeView dismisses it. Both placing methods
 * compute the position from the measured button and the anchor's current size, which centres the
 * button over the anchor and lifts it clear of it.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A floating "粘贴" (paste) button shown above an anchor view, typically a phone field; a tap calls
 * OnListener.onPaste.
 */
public class FloatingManager {

    private View mAnchorView;
    /**
     * Built lazily by the first showCenterView that gets past its checks, then reused. It is null
     * before that, which the other methods test for.
     */
    private PopupWindow mPopupWindow;
    private OnListener mListener;

    public static Builder getBuilder() {
        return new Builder();
    }

    public static class Builder {

        public FloatingManager build() {
            return new FloatingManager();
        }
    }

    public interface OnListener {
        void onPaste();
    }

    public void setOnListener(OnListener listener) {
        mListener = listener;
    }

    public void setAnchorView(View anchorView) {
        mAnchorView = anchorView;
    }

    /** Shows the button above the anchor's centre. */
    public void showCenterView() {
        // Without a window token the anchor is not attached to a window yet, and showing a
        // PopupWindow against it would fail, so the call does nothing.
        if (mAnchorView == null || mAnchorView.getWindowToken() == null) {
            return;
        }
        if (mPopupWindow == null) {
            mPopupWindow = createPopup();
        }
        // A second call while the button is up keeps the one popup as it is.
        if (!mPopupWindow.isShowing()) {
            int[] offset = offset();
            mPopupWindow.showAsDropDown(mAnchorView, offset[0], offset[1]);
        }
    }

    /** Moves the shown button back above the anchor after its content scrolled by scrollY. */
    public void showViewLocation(int scrollY) {
        // Only a shown popup moves. The offset is recomputed from the anchor's current size, and
        // -1 for width and height keeps the popup's own size.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            int[] offset = offset();
            mPopupWindow.update(mAnchorView, offset[0], offset[1], -1, -1);
        }
    }

    public void removeView() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Needs mPopupWindow set. showAsDropDown places the popup at the anchor's bottom-left, so x
     * centres it: an anchor of 300 px and a button of 100 px give x = 100. A y of minus (anchor
     * height + button height) lifts the button's bottom to the anchor's top.
     */
    private int[] offset() {
        View content = mPopupWindow.getContentView();
        // UNSPECIFIED lets the button report its natural size before it has been laid out.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return new int[]{(mAnchorView.getWidth() - content.getMeasuredWidth()) / 2,
                -(mAnchorView.getHeight() + content.getMeasuredHeight())};
    }

    private PopupWindow createPopup() {
        TextView button = new TextView(mAnchorView.getContext());
        float density = button.getResources().getDisplayMetrics().density;
        button.setText("粘贴");
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A padding of 14 by 6 dp, turned into pixels by the density.
        button.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(4 * density);
        button.setBackground(background);
        button.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPaste();
            }
        });
        // false makes the popup non-focusable, so focus stays with the window underneath, such as
        // the field being edited.
        PopupWindow popupWindow = new PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        return popupWindow;
    }
}
