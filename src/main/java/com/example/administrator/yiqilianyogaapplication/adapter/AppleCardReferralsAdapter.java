/*
 * Binds referral rows for a load-more list of people. Each row shows a sex icon, a name and a
 * mobile number with the current search keyword highlighted, a role label and an avatar. The
 * keyword lives in adapter state set through setKeyword and is read on every bind. The role code
 * decides the label, which image URL is loaded, and which drawable stands in when loading fails.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.util.HighLightKeyWordUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.hjq.image.ImageLoader;

import java.util.List;

public class AppleCardReferralsAdapter extends BaseQuickAdapter<AppleCardReferralsBean.TdataBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Search text to highlight in names and phone numbers. It is null until setKeyword is called
     * and is passed unchanged to HighLightKeyWordUtil.
     */
    private String keyword;
    public AppleCardReferralsAdapter(List<AppleCardReferralsBean.TdataBean> data) {
        super(R.layout.apple_card_referrals_item_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, AppleCardReferralsBean.TdataBean item) {
        //设置性别
        if ("1".equals(item.getSex())) {
            // Sex "1" picks the nan icon. Any other value, null included, picks nv, and the same
            // test later chooses the staff fallback avatar.
            holder.setImageResource(R.id.apple_card_item_sex,R.mipmap.nan);
        } else {
            holder.setImageResource(R.id.apple_card_item_sex,R.mipmap.nv);
        }
        // The real name is trimmed before use, so it must be non-null. A blank name skips
        // highlighting, and the row shows the empty trimmed text.
        String name = item.getRealname().trim();
        if (!StringUtil.isEmpty(name)) {
            // The span that HighLightKeyWordUtil builds from the name, the keyword and the fixed
            // #EA6B02 color replaces plain text in the name view.
            SpannableStringBuilder highLightStaffName = HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + name, keyword, true);
            holder.setText(R.id.apple_card_item_name, highLightStaffName);
        } else {
            holder.setText(R.id.apple_card_item_name, item.getRealname().trim());
        }
        // The mobile number is also trimmed and must be non-null. Unlike the name branch, the
        // non-highlighted fallback below shows the untrimmed value.
        String userMobile = item.getMoblie().trim();
        if (!StringUtil.isEmpty(userMobile)) {
            SpannableStringBuilder highLightStaffName = HighLightKeyWordUtil.getHighLightKeyWord(Color.parseColor("#EA6B02"), "" + userMobile, keyword, true);
            holder.setText(R.id.apple_card_item_phone, highLightStaffName);
        } else {
            holder.setText(R.id.apple_card_item_phone, item.getMoblie());
        }
        // When urole is empty, the role label is cleared and avatarurl is loaded with member_icon as the error image.
        if (!StringUtil.isEmpty(item.getUrole())){
            // Role "100" is staff. It is the only role whose avatar comes from headimg rather than
            // avatarurl, with a boy or girl fallback drawable chosen by sex.
            if ("100".equals(item.getUrole())) {
                //员工
                holder.setText(R.id.apple_card_item_role,"员工");
                //设置性别头像
                if ("1".equals(item.getSex())) {
                    ImageLoader.with(getContext()).load(item.getHeadimg())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.employ_boy))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                } else {
                    ImageLoader.with(getContext()).load(item.getHeadimg())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.employ_girl))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                }
            } else if("1".equals(item.getUrole())||"0".equals(item.getUrole())){
                //访客
                holder.setText(R.id.apple_card_item_role,"访客");
                //设置性别头像
                if ("1".equals(item.getSex())) {
                    // Codes "1" and "0" both mean visitor. Both sex branches load avatarurl with
                    // the same member_icon fallback.
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                } else {
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                }
            }else if ("10".equals(item.getUrole())) {
                //会员
                holder.setText(R.id.apple_card_item_role,"会员");
                //设置性别头像
                if ("1".equals(item.getSex())) {
                    // Role "10" is member and is handled like visitor except for the label text.
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                } else {
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                }
            }else {
                // Any other non-empty role code gets a blank label, so a recycled row does not
                // keep the previous row's role text.
                holder.setText(R.id.apple_card_item_role, "");
                //设置性别头像
                if ("1".equals(item.getSex())) {
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                } else {
                    ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                            .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                            .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
                }
            }
        } else {
            holder.setText(R.id.apple_card_item_role, "");
            ImageLoader.with(getContext()).load(item.getAvatarurl())//图片地址
                    .error(getContext().getResources().getDrawable(R.mipmap.member_icon))
                    .into((ImageView) holder.getView(R.id.apple_card_item_head_pic));
        }
    }

    /**
     * Takes effect only when rows are next bound. Rows already on screen keep their old
     * highlighting until convert runs for them again.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
