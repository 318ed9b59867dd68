package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;

import java.util.List;

/**
 * The branch venues of the brand (a ListView, head office left out by the caller): the rows of
 * MyCGShowAdapter under the name the branch screen uses.
 */
public class MyCGFShowAdapter extends MyCGShowAdapter {

    public MyCGFShowAdapter(Context context, List<CGListBean.TdataBean> list, @LayoutRes int layoutId) {
        super(context, list, layoutId);
    }
}
