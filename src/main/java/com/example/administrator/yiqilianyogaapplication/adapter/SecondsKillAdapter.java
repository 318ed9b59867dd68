package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Flash sales: cover, name, sale price (mprice) against the card price, period, stock and
 * sold count, the "show in the mini program" switch (status "1") and the order, share and poster
 * buttons the caller handles.
 */
public class SecondsKillAdapter extends BaseQuickAdapter<SeckillBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public SecondsKillAdapter(List<SeckillBean.TdataBean> data) {
        super(R.layout.item_seconds_kill, data);
        addChildClickViewIds(R.id.seconds_kill_item_order, R.id.seconds_kill_item_wx_show_check, R.id.seconds_kill_item_share, R.id.seconds_kill_item_posters);
    }

    @Override
    protected void convert(BaseViewHolder holder, SeckillBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getPictop()).into((ImageView) holder.getView(R.id.item_seconds_kill_pic));
        holder.setText(R.id.item_seconds_kill_name, item.getName());
        holder.setText(R.id.item_seconds_kill_price, "¥" + item.getMprice() + "  原价¥" + item.getPrice());
        // flag 2 is a sale that has started (its editor locks the start time).
        holder.setText(R.id.item_seconds_kill_time, (item.getFlag() == 2 ? "进行中  " : "") + item.getStime() + " 至 " + item.getEtime());
        holder.setText(R.id.item_seconds_kill_stock, "库存: " + item.getMnum() + "  已售: " + item.getSold_out());
        ((CheckBox) holder.getView(R.id.seconds_kill_item_wx_show_check)).setChecked("1".equals(item.getStatus()));
    }
}
