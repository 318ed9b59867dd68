/*
 * Binds each member channel entry to a row that shows its name, and stripes the rows by giving
 * them alternating background colors based on each item's position in the adapter data.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel;

import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberChanneBean;

import java.util.List;

public class DefaultChannelAdapter extends BaseQuickAdapter<MemberChanneBean.TdataBean, BaseViewHolder> {


    public DefaultChannelAdapter(List<MemberChanneBean.TdataBean> data) {
        super(R.layout.default_channel_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberChanneBean.TdataBean item) {
        int position = getItemPosition(item);
        helper.setText(R.id.default_channel_title, item.getName());
        LinearLayout channelBody = helper.getView(R.id.channel_body);
        // Even positions get color_f3f3f3 and odd positions get white, so row 0 is tinted and row
        // 1 is white. Both branches set the color because a reused row keeps whatever background
        // it had before.
        if (position % 2 == 0) {
            channelBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_f3f3f3));
        } else {
            channelBody.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }

    }
}
