package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.util.HighLightKeyWordUtil;

import java.util.List;

/**
 * People found by name (user_SearchUserByNameList) to pick for a body measurement: the name with the
 * typed keyword highlighted, and the mobile.
 */
public class SearchAdapter extends BaseQuickAdapter<MemberAndVisitorsBaen.TdataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Set by the caller just before the matching rows are handed over.
     */
    private String keyword;

    public SearchAdapter(List<MemberAndVisitorsBaen.TdataBean> data) {
        super(R.layout.item_search, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberAndVisitorsBaen.TdataBean item) {
        holder.setText(R.id.item_search_name, HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + item.getRealname(), keyword, true));
        holder.setText(R.id.item_search_phone, item.getMoblie());
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
