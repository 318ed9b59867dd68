/*
 * Binds a member's held cards into rows showing card name, number, validity date, a status badge,
 * a general-card marker, a card image and a balance. The status code picks one badge image, or a
 * text label when the code is unknown. The card type decides both the image family and the balance
 * unit, and the card class picks the experience or paid variant of that image. Unlike
 * MembershipCardAdapter, this adapter sets a local default image when no card image URL is given
 * and has no load-more support.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

public class MemberHoldCardAdapter extends BaseQuickAdapter<MembershipCardBean.TdataBean, BaseViewHolder> {
    public MemberHoldCardAdapter(List<MembershipCardBean.TdataBean> data) {
        super(R.layout.per_cardlist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, MembershipCardBean.TdataBean tdataBean) {
        holder.setText(R.id.tv_cardName, tdataBean.getCard_name());
        holder.setText(R.id.tv_cardid, tdataBean.getCard_number());
        holder.setText(R.id.tv_three, "有效期至: " + tdataBean.getValid_till());
        // The badge image and the status text share one slot. Each known code shows the badge and
        // hides the text, and only the fallback does the reverse, so every branch sets both
        // visibilities for recycled rows.
        ImageView cardStatus = holder.getView(R.id.card_status_im);
        TextView tvStaus = holder.getView(R.id.tv_Staus);
        // In the known-code branches the status text is written while its view stays hidden. Codes
        // map as "1" on leave, "4" stopped, "101" not opened, "102" or "9" expired, "0" normal,
        // "3" returned and "6" reported lost.
        if ("1".equals(tdataBean.getStatus())) {
            tvStaus.setVisibility(View.GONE);
            holder.setText(R.id.tv_Staus,"请假中");
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_leave);
        } else if ("4".equals(tdataBean.getStatus())) {
            tvStaus.setVisibility(View.GONE);
            cardStatus.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_Staus,"停  卡");
            cardStatus.setImageResource(R.mipmap.card_status_stop);
        } else if ("101".equals(tdataBean.getStatus())) {
            tvStaus.setVisibility(View.GONE);
            cardStatus.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_Staus,"未开卡");
            cardStatus.setImageResource(R.mipmap.card_status_not_open);
        } else if ("102".equals(tdataBean.getStatus()) || "9".equals(tdataBean.getStatus())) {
            tvStaus.setVisibility(View.GONE);
            holder.setText(R.id.tv_Staus,"已过期");
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_expired);
        } else if ("0".equals(tdataBean.getStatus())) {
            tvStaus.setVisibility(View.GONE);
            holder.setText(R.id.tv_Staus,"正  常");
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_normal);
        }else if ("3".equals(tdataBean.getStatus())){
            tvStaus.setVisibility(View.GONE);
            holder.setText(R.id.tv_Staus,"退  卡");
            cardStatus.setVisibility(View.VISIBLE);
            cardStatus.setImageResource(R.mipmap.card_status_return);
        }else if ("6".equals(tdataBean.getStatus())){
            cardStatus.setVisibility(View.VISIBLE);
            tvStaus.setVisibility(View.GONE);
            holder.setText(R.id.tv_Staus,"挂  失");
            cardStatus.setImageResource(R.mipmap.card_status_report_loss);
        }else {
            // Any other code, null included, shows the "unknown" text in place of a badge.
            holder.setText(R.id.tv_Staus,"未  知");
            tvStaus.setVisibility(View.VISIBLE);
            cardStatus.setVisibility(View.GONE);
        }
        //判断是否为通卡
        if ("1".equals(tdataBean.getIsuni())) {
            // setGone with false shows the marker, so the general-card icon appears only when
            // isuni is "1". Any other value removes it from the layout.
            holder.setGone(R.id.iv_cardtype_general, false);
        }else {
            holder.setGone(R.id.iv_cardtype_general, true);
        }
        
        //判断卡类别，然后设置余额，卡图片
        if ("2".equals(tdataBean.getCard_type())) {
            //判断是否有卡图片
            if (!StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                //有卡图片
                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.experience_time_limit_card))
                            .into((ImageView) holder.getView(R.id.iv_cardtype));
                } else {
                    //收费卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_time_limit_card))
                            .into((ImageView) holder.getView(R.id.iv_cardtype));
                }
            } else {
                //没有卡图片,设置默认的
                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    holder.setImageResource(R.id.iv_cardtype, R.mipmap.experience_time_limit_card);
                } else {
                    //收费卡
                    holder.setImageResource(R.id.iv_cardtype, R.mipmap.member_time_limit_card);
                }
            }
            // Time-limited card, type "2". The image is already set: a non-empty cardimg_url is
            // loaded with the class-specific time-limit drawable as its error image, and an empty
            // URL sets that drawable directly. The balance is printed through toString with a days
            // suffix, so it must be non-null.
            holder.setText(R.id.tv_yue, "余额: " + tdataBean.getBalance().toString() + "天");
        } else if ("3".equals(tdataBean.getCard_type())) {
            //判断是否有卡图片
            if (!StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                //有卡图片
                ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                        .error(getContext().getResources().getDrawable(R.mipmap.member_stored_value_card))
                        .into((ImageView) holder.getView(R.id.iv_cardtype));
            } else {
                //没有卡图片,设置默认的
                holder.setImageResource(R.id.iv_cardtype, R.mipmap.member_stored_value_card);
            }
            // Stored-value card, type "3". It has a single default image whatever the card class,
            // and its balance is printed exactly as toString gives it, with a yuan suffix.
            holder.setText(R.id.tv_yue, "余额: " + tdataBean.getBalance().toString() + "元");
        } else {
            //判断是否有卡图片
            if (!StringUtil.isEmpty(tdataBean.getCardimg_url())) {
                //有卡图片
                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.experience_number_card))
                            .into((ImageView) holder.getView(R.id.iv_cardtype));
                } else {
                    //收费卡
                    ImageLoader.with(getContext()).load(tdataBean.getCardimg_url())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_number_card))
                            .into((ImageView) holder.getView(R.id.iv_cardtype));
                }
            } else {
                //没有卡图片,设置默认的
                if ("1".equals(tdataBean.getCard_class())) {
                    //体验卡
                    holder.setImageResource(R.id.iv_cardtype, R.mipmap.experience_number_card);
                } else {
                    //收费卡
                    holder.setImageResource(R.id.iv_cardtype, R.mipmap.member_number_card);
                }
            }
            // Any other type is a count card, whose balance is normalized through BigDecimal. For
            // example, "10.00" becomes 1E+1 after stripTrailingZeros and toPlainString turns it
            // back into "10", while "5.50" becomes "5.5". A balance that does not parse as a
            // decimal makes the BigDecimal constructor throw NumberFormatException.
            holder.setText(R.id.tv_yue, "余额: " + new BigDecimal(tdataBean.getBalance().toString()).stripTrailingZeros().toPlainString() +"次");
        }
    }

}
