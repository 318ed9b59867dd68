/*
 * Binds each member whose card is about to expire to a row. The row shows a head picture with a
 * fallback, the name, a sex mark, the mobile, and one line joining the card name and expiry. The
 * three registered child views send their taps to the caller's child-click listener, and
 * LoadMoreModule lets further pages be appended.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.DaoQiBean;
import com.hjq.image.ImageLoader;

import java.util.List;

/**
 * Members whose card runs out soon (vnremind_getCardValDate): who, their mobile, the card and when it
 * expires. Head, call and message are the caller's child clicks.
 */
public class DaoQiAdapter extends BaseQuickAdapter<DaoQiBean.TdataBean, BaseViewHolder> implements LoadMoreModule {

    public DaoQiAdapter(List<DaoQiBean.TdataBean> data) {
        super(R.layout.item_dao_qi, data);
        addChildClickViewIds(R.id.iv_head, R.id.iv_call, R.id.iv_msg);
    }

    @Override
    protected void convert(BaseViewHolder holder, DaoQiBean.TdataBean item) {
        // If the avatar fails to load, the member_icon mipmap is shown instead.
        ImageLoader.with(getContext()).load(item.getAvatarurl())
                .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) holder.getView(R.id.iv_head));
        holder.setText(R.id.dao_qi_name, item.getRealname());
        // Sex "1" shows the male mark; any other value shows the female one.
        holder.setImageResource(R.id.dao_qi_sex, "1".equals(item.getSex()) ? R.mipmap.nan : R.mipmap.nv);
        holder.setText(R.id.dao_qi_phone, item.getMoblie());
        // The card name and valid_till are joined as given: card "A" reads "A  到期时间: " followed by
        // the expiry string.
        holder.setText(R.id.dao_qi_card, item.getCard_name() + "  到期时间: " + item.getValid_till());
    }
}
