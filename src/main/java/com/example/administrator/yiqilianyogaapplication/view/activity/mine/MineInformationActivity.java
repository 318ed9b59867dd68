/*
 * Shows a read-only profile of the current account. start copies the avatar URL, real name, sex
 * and role name out of a loaded account bean into intent extras. initView shows those values and
 * adds the code returned by MainApplication.getYCode. The screen makes no network call, and back
 * only finishes it.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.VenueUserBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.hjq.image.ImageLoader;

/**
 * 个人信息：头像、姓名、性别、角色取自"我的"页已加载的当前账号信息，推荐码是登录时存下的售卡邀请码。
 */
public class MineInformationActivity extends BaseActivity {

    /**
     * Copies only the four strings, so later changes to the bean do not reach a screen that is
     * already open.
     */
    public static void start(Context context, VenueUserBean.TdataBean bean) {
        Intent intent = new Intent(context, MineInformationActivity.class);
        intent.putExtra("avatarurl", bean.getAvatarurl());
        intent.putExtra("realname", bean.getRealname());
        intent.putExtra("sex", bean.getSex());
        intent.putExtra("rolename", bean.getRolename());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_information;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("个人信息");
        // If the avatar URL fails to load, member_icon is shown instead. For sex, "1" shows 男 and
        // any other value, null included, shows 女.
        ImageLoader.with(this).load(getString("avatarurl"))
                .error(getResources().getDrawable(R.mipmap.member_icon))
                .into((ImageView) findViewById(R.id.mine_information_head));
        ((TextView) findViewById(R.id.mine_information_name)).setText(getString("realname"));
        ((TextView) findViewById(R.id.mine_information_sex)).setText("1".equals(getString("sex")) ? "男" : "女");
        ((TextView) findViewById(R.id.mine_information_role)).setText(getString("rolename"));
        ((TextView) findViewById(R.id.mine_information_rcode)).setText(MainApplication.getYCode(this));
        setOnClickListener(R.id.toolbar_general_back);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
