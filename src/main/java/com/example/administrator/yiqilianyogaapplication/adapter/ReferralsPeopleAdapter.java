package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ReferralsPeopleBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Promoters of the personal-trainer offer (activity_getReferralsUserList): who, their mobile and
 * their QR code (tap to view, long press to replace). An application waiting for review (status
 * "0") shows pass and refuse; a reviewed one shows its result. Delete removes the promoter.
 */
public class ReferralsPeopleAdapter extends BaseQuickAdapter<ReferralsPeopleBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public ReferralsPeopleAdapter(List<ReferralsPeopleBean.TdataBean> data) {
        super(R.layout.item_referrals_people, data);
        addChildClickViewIds(R.id.referrals_item_through, R.id.referrals_item_refuse, R.id.referrals_item_qr_pic, R.id.referrals_item_delete);
        addChildLongClickViewIds(R.id.referrals_item_qr_pic);
    }

    @Override
    protected void convert(BaseViewHolder holder, ReferralsPeopleBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.referrals_item_head));
        holder.setText(R.id.referrals_item_name, item.getRealname());
        holder.setText(R.id.referrals_item_phone, item.getMoblie());
        ImageLoader.with(getContext()).load(item.getQrcode()).into((ImageView) holder.getView(R.id.referrals_item_qr_pic));
        boolean pending = "0".equals(item.getStatus());
        holder.setGone(R.id.referrals_item_through, !pending);
        holder.setGone(R.id.referrals_item_refuse, !pending);
        holder.setGone(R.id.referrals_item_status, pending);
        holder.setText(R.id.referrals_item_status, "1".equals(item.getStatus()) ? "已通过" : "已拒绝");
    }
}
