/*
 * Builds an EasyPopup whose content view is a single confirm button made in code. The base setters
 * are overridden only to return CustomListPopup, so a chain such as create(), setContext, the dim
 * setters and then apply() keeps its type. onCreateContentView calls getContext, so setContext
 * must run before the content view is created. A confirm tap hands the checkedList field to the
 * listener without closing the popup.
 */
package com.example.administrator.yiqilianyogaapplication.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.example.administrator.yiqilianyogaapplication.bean.CheckCGBean;
import com.example.administrator.yiqilianyogaapplication.widget.popup.EasyPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * EasyPopup with a confirm button that hands the venues checked in it to the
 * {@link onConfirmListener}.
 */
public class CustomListPopup extends EasyPopup {

    /**
     * The listener gets this same list object, not a copy.
     */
    private final List<CheckCGBean.TdataBean> checkedList = new ArrayList<>();
    private onConfirmListener onConfirmListener;

    /**
     * Static factory that starts the fluent chain.
     */
    public static CustomListPopup create() {
        return new CustomListPopup();
    }

    /**
     * The override only narrows the return type so CustomListPopup calls can follow in the same
     * chain; the base method does the work.
     */
    @Override
    public CustomListPopup setContext(Context context) {
        super.setContext(context);
        return this;
    }

    @Override
    public CustomListPopup setBackgroundDimEnable(boolean backgroundDimEnable) {
        super.setBackgroundDimEnable(backgroundDimEnable);
        return this;
    }

    @Override
    public CustomListPopup setDimValue(float dimValue) {
        super.setDimValue(dimValue);
        return this;
    }

    @Override
    public CustomListPopup apply() {
        super.apply();
        return this;
    }

    public void setOnConfirmListener(onConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected View onCreateContentView() {
        TextView confirm = new TextView(getContext());
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setTextColor(Color.WHITE);
        confirm.setBackgroundColor(Color.parseColor("#754BFE"));
        // 12 dp is converted to pixels for the screen density and used as the padding on all four
        // sides.
        int padding = ConvertUtils.dp2px(12);
        confirm.setPadding(padding, padding, padding, padding);
        // The tap does not call dismiss, so closing the popup is up to the listener or the base
        // popup.
        confirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.confirmClick(checkedList);
            }
        });
        return confirm;
    }

    public interface onConfirmListener {
        void confirmClick(List<CheckCGBean.TdataBean> list);
    }
}
