package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.SignCancelBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Sign-ins across the brand's venues that can be cancelled: who signed in to which course, when and
 * where. A tap opens the person; the button cancels that sign-in.
 */
public class SignCancelAdapter extends BaseQuickAdapter<SignCancelBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public SignCancelAdapter(List<SignCancelBean.TdataBean> data) {
        super(R.layout.item_sign_cancel, data);
        addChildClickViewIds(R.id.sign_cancel_btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignCancelBean.TdataBean item) {
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.item_sign_cancel_head));
        holder.setText(R.id.item_sign_cancel_name, item.getRealname());
        holder.setText(R.id.item_sign_cancel_course, item.getCourse_name());
        holder.setText(R.id.item_sign_cancel_time, item.getCreate_time() + "  " + item.getVenuename());
    }
}
