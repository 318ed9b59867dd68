/*
 * Binds each EvaluationDetailsBean.TdataBean into item_evaluation_datails, one row per evaluation.
 * The list given at construction is the adapter's data, and LoadMoreModule lets the caller append
 * further pages to it. The star bar takes 0 when the star string is empty; otherwise it takes the
 * string parsed as a whole number, so "4" lights four stars.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.EvaluationDetailsBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

import me.zhouzhuo.zzratingbar.ZzRatingBar;

/**
 * The evaluations members left on one course: who, when, the stars they gave and what they wrote.
 * The activity is the caller itself; rows need nothing from it.
 */
public class EvaluationDatailsAdapter extends BaseQuickAdapter<EvaluationDetailsBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Only the data list and the row layout reach the base adapter; the activity argument is not
     * stored.
     */
    public EvaluationDatailsAdapter(List<EvaluationDetailsBean.TdataBean> data, Activity activity) {
        super(R.layout.item_evaluation_datails, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, EvaluationDetailsBean.TdataBean item) {
        // When the avatar cannot be loaded, member_icon is drawn in its place.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_evaluation_details_head));
        holder.setText(R.id.item_evaluation_details_name, item.getRealname());
        // The creation time is shown exactly as received, with no parsing or reformatting.
        holder.setText(R.id.item_evaluation_details_time, item.getCreate_time());
        ((ZzRatingBar) holder.getView(R.id.item_evaluation_details_star)).setRating(StringUtil.isEmpty(item.getStar()) ? 0 : Integer.parseInt(item.getStar()));
        // The member's text is set as received; the layout alone decides how long text wraps or is
        // cut.
        holder.setText(R.id.item_evaluation_details_content, item.getContent());
    }
}
