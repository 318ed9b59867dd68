/*
 * Binds membership card rows for a load-more list, showing card name, number, holder name,
 * validity date, a status badge, a general-card marker, a card image and a balance. The status
 * code picks one badge image or hides the badge. The card type decides which fallback image family
 * and balance unit apply, and the card class picks the experience or paid variant. Card images are
 * always requested from cardimg_url, with type and class only choosing the drawable shown when
 * loading fails.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class MembershipCardAdapter extends BaseQuickAdapter<MembershipCardBean.TdataBean, BaseViewHolder> implements LoadMoreModule {
    public MembershipCardAdapter(List<MembershipCardBean.TdataBean> data) {
        super(R.layout.membership_card_item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MembershipCardBean.TdataBean tdataBean) {
        holder.setText(R.id.item_card_type_name, tdataBean.getCard_name());
        holder.setText(R.id.item_card_name, tdataBean.getCard_number());
        holder.setText(R.id.item_user_name, tdataBean.getRealname());
        holder.setText(R.id.item_card_validity, "有效期至: " + tdataBean.getValid_till());

        // Every branch sets the visibility as well as the image, since a recycled row may arrive
        // with the badge hidden by an earlier unknown status. Codes map as "1" on leave, "4"
        // stopped, "101" not opened, "102" or "9" expired, "0" normal, "3" returned and "6"
        // reported lost.
        ImageView cardStatus = holder.getView(R.id.card_status_im);
        if ("1".equals(tdataBean.getStatus())) {
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_leave);
        } else if ("4".equals(tdataBean.getStatus())) {
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_stop);
        } else if ("101".equals(tdataBean.getStatus())) {
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_not_open);
        } else if ("102".equals(tdataBean.getStatus()) || "9".equals(tdataBean.getStatus())) {
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_expired);
        } else if ("0".equals(tdataBean.getStatus())) {
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_normal);
        }else if ("3".equals(tdataBean.getStatus())){
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_return);
        }else if ("6".equals(tdataBean.getStatus())){
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_report_loss);
        }else {
            // An unrecognized or null status removes the badge with GONE, and no text label takes
            // its place in this adapter.
            cardStatus.setVisibility(View.GONE);
        }
        //判断是否为通卡
        if ("1".equals(tdataBean.getIsuni())) {
            // setVisible maps false to INVISIBLE, so the general-card marker keeps its space in
            // the layout when hidden, unlike the GONE used by MemberHoldCardAdapter.
            holder.setVisible(R.id.item_card_general, true);
        }else {
            holder.setVisible(R.id.item_card_general, false);
        }
        
        //判断卡类别，然后设置余额，卡图片
        if ("2".equals(tdataBean.getCard_type())) {
            //时间卡
                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card))
                            .into((ImageView) holder.getView(R.id.item_card_image));
                } else {
                    //收费卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card))
                            .into((ImageView) holder.getView(R.id.item_card_image));
                }
            // Type "2" shows the balance in days, taken straight from toString. getBalance must be
            // non-null here and in the other two branches.
            holder.setText(R.id.item_card_balance, "余额: " + tdataBean.getBalance().toString() + "天");
        } else if ("3".equals(tdataBean.getCard_type())) {
            //储值卡

                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                        .error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card))
                        .into((ImageView) holder.getView(R.id.item_card_image));
            // For type "3", the stored-value card, the URL load uses a single fallback image
            // regardless of card class. The balance is shown in yuan, as toString gives it.
            holder.setText(R.id.item_card_balance, "余额: " + tdataBean.getBalance().toString() + "元");
        } else {
            //次卡

                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.experience_number_card))
                            .into((ImageView) holder.getView(R.id.item_card_image));
                } else {
                    //收费卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_number_card))
                            .into((ImageView) holder.getView(R.id.item_card_image));
                }
            // Count cards normalize the balance through BigDecimal, so "12.0" shows as "12" and
            // "3.50" as "3.5". The value must parse as a decimal.
            holder.setText(R.id.item_card_balance, "余额: " + new BigDecimal(tdataBean.getBalance().toString()).stripTrailingZeros().toPlainString() +"次");
        }
    }
}
