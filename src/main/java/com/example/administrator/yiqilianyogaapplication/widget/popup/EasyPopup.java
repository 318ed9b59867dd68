package com.example.administrator.yiqilianyogaapplication.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builder around a PopupWindow: {@code create().setContext(..).setContentView(layout)...apply()}
 * inflates the content view, hands it to {@link OnViewListener#initViews(View, EasyPopup)}, and
 * the popup is then shown at a location or next to an anchor view, optionally dimming the
 * activity behind it.
 */
public class EasyPopup {

    private Context context;
    private int layoutId;
    private int animationStyle;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable = true;
    private boolean backgroundDimEnable;
    private float dimValue = 0.7f;
    private OnViewListener onViewListener;
    private PopupWindow popupWindow;
    private final ColorDrawable dim = new ColorDrawable(Color.BLACK);

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContext(Context context) {
        this.context = context;
        return this;
    }

    public EasyPopup setContentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Whether the popup takes focus and is dismissed by a touch outside it (default true). */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        this.focusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        this.backgroundDimEnable = backgroundDimEnable;
        return this;
    }

    /** Darkness of the dimmed background, 0 (none) to 1 (black). */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setOnViewListener(OnViewListener onViewListener) {
        this.onViewListener = onViewListener;
        return this;
    }

    protected Context getContext() {
        return context;
    }

    /** The popup's content; by default the layout given to setContentView. */
    protected View onCreateContentView() {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public EasyPopup apply() {
        View contentView = onCreateContentView();
        popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        popupWindow.setFocusable(focusAndOutsideEnable);
        popupWindow.setOutsideTouchable(focusAndOutsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(this::clearDim);
        if (onViewListener != null) {
            onViewListener.initViews(contentView, this);
        }
        return this;
    }

    public View getContentView() {
        return popupWindow.getContentView();
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        applyDim();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Shows the popup beside the anchor.
     *
     * @param yGravity 0 centred on the anchor, 1 above it, 2 below it, 3 top edges aligned,
     *                 4 bottom edges aligned
     * @param xGravity 0 centred on the anchor, 1 left of it, 2 right of it, 3 left edges aligned,
     *                 4 right edges aligned
     * @param x        extra offset to the right, px
     * @param y        extra offset downwards, px
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        View content = popupWindow.getContentView();
        content.measure(width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        // showAsDropDown places the popup's top left at the anchor's bottom left.
        int xOff;
        switch (xGravity) {
            case 1: xOff = -w; break;
            case 2: xOff = anchorW; break;
            case 3: xOff = 0; break;
            case 4: xOff = anchorW - w; break;
            default: xOff = (anchorW - w) / 2; break;
        }
        int yOff;
        switch (yGravity) {
            case 1: yOff = -(anchorH + h); break;
            case 2: yOff = 0; break;
            case 3: yOff = -anchorH; break;
            case 4: yOff = -h; break;
            default: yOff = -(anchorH + h) / 2; break;
        }
        applyDim();
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    private ViewGroup dimParent() {
        return backgroundDimEnable && context instanceof Activity
                ? (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView() : null;
    }

    private void applyDim() {
        ViewGroup parent = dimParent();
        if (parent != null) {
            dim.setBounds(0, 0, parent.getWidth(), parent.getHeight());
            dim.setAlpha((int) (255 * dimValue));
            parent.getOverlay().add(dim);
        }
    }

    private void clearDim() {
        ViewGroup parent = dimParent();
        if (parent != null) {
            parent.getOverlay().remove(dim);
        }
    }

    public interface OnViewListener {
        void initViews(View view, EasyPopup basePopup);
    }
}
