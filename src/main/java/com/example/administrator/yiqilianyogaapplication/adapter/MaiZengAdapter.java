/*
 * Binds each MaiZengBean.TdataBean to item_mai_zeng. Share, order, edit and the show switch are
 * child click views handled by the caller. Every bind resets the switch from status, so it
 * reflects the model rather than the last tap.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Buy-and-gift offers: cover, name, offer price (mprice) against the card price, period, stock and
 * sold count, the "show" switch (status "1") and the share, order and edit buttons the caller
 * handles.
 */
public class MaiZengAdapter extends BaseQuickAdapter<MaiZengBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public MaiZengAdapter(List<MaiZengBean.TdataBean> data) {
        super(R.layout.item_mai_zeng, data);
        // The show switch is a child click view too, so its taps reach the caller's child click
        // listener.
        addChildClickViewIds(R.id.tv_share, R.id.tv_dingdan, R.id.tv_edit, R.id.cb_show);
    }

    @Override
    protected void convert(BaseViewHolder holder, MaiZengBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getPictop()).into((ImageView) holder.getView(R.id.item_mai_zeng_pic));
        holder.setText(R.id.item_mai_zeng_name, item.getName());
        // The offer price comes first and the card price after it: mprice "99" with price "199"
        // reads "¥99  原价¥199".
        holder.setText(R.id.item_mai_zeng_price, "¥" + item.getMprice() + "  原价¥" + item.getPrice());
        // The period is shown as the two raw values joined by 至.
        holder.setText(R.id.item_mai_zeng_time, item.getStime() + " 至 " + item.getEtime());
        // Stock comes from mnum and the sold count from sold_out, both shown as received.
        holder.setText(R.id.item_mai_zeng_stock, "库存: " + item.getMnum() + "  已售: " + item.getSold_out());
        ((CheckBox) holder.getView(R.id.cb_show)).setChecked("1".equals(item.getStatus()));
    }
}
