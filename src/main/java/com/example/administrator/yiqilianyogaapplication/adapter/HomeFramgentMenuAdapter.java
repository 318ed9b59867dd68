/*
 * Each String item passes through label in convert. The list holds keys rather than display text,
 * so the item a click listener receives is still the key that HomeFragment switches on.
 */
package com.example.administrator.yiqilianyogaapplication.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.example.administrator.yiqilianyogaapplication.R;

import java.util.List;

/**
 * The home page's shortcut menu. Items are the permission keys of R.array.home_labels; each is
 * shown by its Chinese name, and HomeFragment acts on the key itself.
 */
public class HomeFramgentMenuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HomeFramgentMenuAdapter(List<String> data) {
        super(R.layout.item_home_framgent_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.item_home_menu_name, label(item));
    }

    /**
     * Turns a known key into its display name, for example "daiyueke" into 代约课. Items must not be
     * null, because a switch on a null String throws.
     */
    private static String label(String key) {
        switch (key) {
            case "saoma":
                return "扫码";
            case "message":
                return "消息";
            case "daiyueke":
                return "代约课";
            case "course_sign":
                return "代签到";
            case "shoukatongji":
                return "收卡统计";
            case "yujiatoutiao":
                return "瑜伽头条";
            case "miaoshahuodong":
                return "秒杀";
            case "kanjiahuodong":
                return "砍价";
            case "huiyuan":
                return "会员";
            case "fangke":
                return "访客";
            case "gengduo":
                return "更多";
            default:
                // Any key without a case, such as "abc", is shown unchanged, so a new key still
                // gets a visible label.
                return key;
        }
    }
}
