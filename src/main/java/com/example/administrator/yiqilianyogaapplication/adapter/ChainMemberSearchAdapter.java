/*
 * Binds each search hit to a row with these parts: a head picture with a fallback icon, the name
 * and mobile with the keyword highlighted, a sex mark, the role text and the venue name. The
 * keyword is one value shared by every row, so it has to be in place before rows are bound.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChainSearchBean;
import com.example.administrator.yiqilianyogaapplication.util.HighLightKeyWordUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * People found across the brand's venues: name and mobile with the search keyword highlighted,
 * the role (urole "10" member, "1"/"0" visitor) and the venue they belong to.
 */
public class ChainMemberSearchAdapter extends BaseQuickAdapter<ChainSearchBean.TdataBean, BaseViewHolder> {
    /**
     * Set by the caller just before the matching rows are handed over.
     */
    private String keyword;

    public ChainMemberSearchAdapter(List<ChainSearchBean.TdataBean> data) {
        super(R.layout.item_chain_member_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChainSearchBean.TdataBean item) {
        // If the avatar fails to load, the member_icon mipmap is shown instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_chain_search_head));
        // Concatenating with "" hands the util a String even when the field is null; #EA6B02 is
        // the colour the util is given for marking the keyword.
        holder.setText(R.id.item_chain_search_name, HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + item.getRealname(), keyword, true));
        holder.setText(R.id.item_chain_search_phone, HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + item.getMoblie(), keyword, true));
        // Only sex "1" shows the male mark; any other value, null included, shows the female one.
        holder.setImageResource(R.id.item_chain_search_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        if ("10".equals(item.getUrole())) {
            holder.setText(R.id.item_chain_search_role, "会员");
        } else if ("1".equals(item.getUrole()) || "0".equals(item.getUrole())) {
            holder.setText(R.id.item_chain_search_role, "访客");
        } else {
            // Any other role clears the text, so a recycled row never keeps the role of the person
            // it showed before.
            holder.setText(R.id.item_chain_search_role, "");
        }
        holder.setText(R.id.item_chain_search_venue, item.getVenuename());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
