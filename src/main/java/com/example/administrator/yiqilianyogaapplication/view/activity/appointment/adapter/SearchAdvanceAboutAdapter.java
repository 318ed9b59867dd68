package com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SearchSectionAboutBean;
import com.example.administrator.yiqilianyogaapplication.util.HighLightKeyWordUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;

/**
 * Member cards found for booking: member name and mobile with the keyword highlighted, the card
 * with its balance (days for card_type "2", yuan for "3", times otherwise) and expiry, a 通卡 mark
 * (isuni "1") and a 不可用 mark for cards that cannot book this course (isAvailable "2").
 */
public class SearchAdvanceAboutAdapter extends BaseQuickAdapter<SearchSectionAboutBean, BaseViewHolder> {

    private String keyword;

    public SearchAdvanceAboutAdapter() {
        super(R.layout.item_search_advance_about);
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchSectionAboutBean item) {
        holder.setText(R.id.item_search_about_name, HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + item.getRealname(), keyword, true));
        holder.setText(R.id.item_search_about_phone, HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + item.getMoblie(), keyword, true));
        holder.setText(R.id.item_search_about_card, item.getCard_name() + "  " + item.getCard_number());
        String unit = "2".equals(item.getCard_type()) ? "天" : "3".equals(item.getCard_type()) ? "元" : "次";
        holder.setText(R.id.item_search_about_balance, StringUtil.isEmpty(item.getBalance()) ? "" : "余额: " + item.getBalance() + unit);
        holder.setText(R.id.item_search_about_valid, StringUtil.isEmpty(item.getValid_till()) ? "" : "有效期至: " + item.getValid_till());
        holder.setGone(R.id.item_search_about_uni, !"1".equals(item.getIsuni()));
        holder.setGone(R.id.item_search_about_unavailable, !"2".equals(item.getIsAvailable()));
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
