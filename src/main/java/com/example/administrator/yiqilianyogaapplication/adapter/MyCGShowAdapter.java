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
 * The brand's venues in the chain hub (a ListView): one row per venue, the head office marked.
 * Rows use the caller's layout and show the name in its android.R.id.text1. The list is the
 * caller's own, so notifyDataSetChanged shows its changes.
 */
public class MyCGShowAdapter extends BaseAdapter {
    private final Context context;
    private final List<CGListBean.TdataBean> list;
    private final int layoutId;

    public MyCGShowAdapter(Context context, List<CGListBean.TdataBean> list, @LayoutRes int layoutId) {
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
        // headquarters 1 is the brand's head office.
        text.setText(item.getHeadquarters() == 1 ? item.getVenuename() + " (总店)" : item.getVenuename());
        return convertView;
    }
}
