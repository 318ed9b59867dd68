package com.example.administrator.yiqilianyogaapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.example.administrator.yiqilianyogaapplication.bean.CGListBean;

import java.util.List;

/**
 * The branch venues of the brand (a ListView, head office left out by the caller): one row per
 * venue name.
 * Rows use the caller's layout and show the name in its android.R.id.text1. The list is the
 * caller's own, so notifyDataSetChanged shows its changes.
 */
public class MyCGFShowAdapter extends BaseAdapter {
    private final Context context;
    private final List<CGListBean.TdataBean> list;
    private final int layoutId;

    public MyCGFShowAdapter(Context context, List<CGListBean.TdataBean> list, @LayoutRes int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CGListBean.TdataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        TextView text = convertView.findViewById(android.R.id.text1);
        CGListBean.TdataBean item = list.get(position);
        text.setText(item.getVenuename());
        return convertView;
    }
}
