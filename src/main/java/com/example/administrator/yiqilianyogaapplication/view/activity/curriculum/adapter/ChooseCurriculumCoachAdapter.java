/*
 * Binds each coach row from CoachListBean data: an avatar with a fallback icon, the real name, a
 * sex icon, and a check box mirroring isChoose.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Coaches to pick from: avatar, name and sex, with a tick on the coach the caller marked as chosen.
 */
public class ChooseCurriculumCoachAdapter extends BaseQuickAdapter<CoachListBean.TdataBean, BaseViewHolder> {

    public ChooseCurriculumCoachAdapter(List<CoachListBean.TdataBean> data) {
        super(R.layout.item_choose_curriculum_coach, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CoachListBean.TdataBean item) {
        // If the avatar fails to load, R.mipmap.member_icon is shown instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_choose_coach_head));
        holder.setText(R.id.item_choose_coach_name, item.getRealname());
        // Only sex "1" gets R.mipmap.nan. Any other value, null included, gets R.mipmap.nv, and
        // the constant-first equals never throws on null.
        holder.setImageResource(R.id.item_choose_coach_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        ((CheckBox) holder.getView(R.id.item_choose_coach_check)).setChecked(item.isChoose());
    }
}
