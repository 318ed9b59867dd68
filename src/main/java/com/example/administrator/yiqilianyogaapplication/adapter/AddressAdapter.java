package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.PlaceBean;

import java.util.List;

/**
 * Province, city and district rows of the address picker. Province and city rows show an arrow to
 * the next level; district rows (setIsRegion(true)) end the choice and show none.
 */
public class AddressAdapter extends BaseQuickAdapter<PlaceBean.TdataBean, BaseViewHolder> {
    private boolean isRegion;

    public AddressAdapter(List<PlaceBean.TdataBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PlaceBean.TdataBean item) {
        holder.setText(R.id.item_address_name, item.getName());
        holder.setGone(R.id.item_address_arrow, isRegion);
    }

    /**
     * Called before the next level's rows arrive, so the new rows are bound with it.
     */
    public void setIsRegion(boolean isRegion) {
        this.isRegion = isRegion;
    }
}
