/*
 * Lists the cards one member holds and opens CardManageActivity for a tapped card. userId comes
 * from the "user_id" extra, or from ChooseUserActivity's result when that extra is absent;
 * cancelling the picker closes this screen. The list is loaded in onResume, so it reloads each
 * time the screen comes back to the front, for example after CardManageActivity closes. The shared
 * userId field links the picker callback, the loading in onResume and the click handler.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberHoldCardAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MembershipCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.view.activity.body.ChooseUserActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 会员的全部会员卡：列出持卡 (user_getUserCardInfo)，点一张进入 CardManageActivity；编辑或停卡成功后与之一起关闭。
 * 不带 user_id 打开时 (更多页的入口) 先选会员 (ChooseUserActivity)，不选则关闭。
 */
public class MemberCardManageActivity extends BaseActivity {

    private MemberHoldCardAdapter memberHoldCardAdapter;
    /**
     * Stays null until it comes from the intent or the picker. While it is null, onResume skips
     * loading.
     */
    private String userId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, MemberCardManageActivity.class);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_card_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("会员卡");
        userId = getIntent().getStringExtra("user_id");
        RecyclerView recycler = findViewById(R.id.member_card_manage_recycler);
        memberHoldCardAdapter = new MemberHoldCardAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(memberHoldCardAdapter);
        memberHoldCardAdapter.setOnItemClickListener((adapter, view, position) -> {
            MembershipCardBean.TdataBean bean = memberHoldCardAdapter.getData().get(position);
            // Writes the current userId onto the adapter's own bean before passing it on, so
            // CardManageActivity gets the owner together with the card.
            bean.setUser_id(userId);
            Intent intent = new Intent(this, CardManageActivity.class);
            intent.putExtra("Bean", bean);
            startActivity(intent);
        });
        setOnClickListener(R.id.toolbar_general_back);
        if (userId == null) {
            // Only opened when no user was passed in. The callback receives the picker's result
            // code and data.
            startActivityForResult(new Intent(this, ChooseUserActivity.class), (resultCode, data) -> {
                if (resultCode == RESULT_OK && data != null) {
                    // Nothing is loaded here; the next onResume sees the new userId and fetches
                    // the cards.
                    userId = data.getStringExtra("user_id");
                    ((TextView) findViewById(R.id.toolbar_general_title)).setText(data.getStringExtra("user_name") + "的会员卡");
                } else {
                    // Closing on cancel or missing data keeps the screen from staying open with no
                    // member.
                    finish();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers the time before the picker returns, when there is no member to query.
        if (userId == null) {
            return;
        }
        Map<String, Object> head = new HashMap<>();
        head.put("Android", "Y");
        head.put("_token", MainApplication.getTOKEN(_context));
        head.put("MCA", "user_getUserCardInfo");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        head.put("pdata", pdata);
        // The envelope is parsed as Response. Its tdata is then converted separately into a list
        // of MembershipCardBean.TdataBean.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(head)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    if (response.getCode() == 200) {
                        memberHoldCardAdapter.setList(GsonUtils.fromJson(response.getTdata(), GsonUtils.getListType(MembershipCardBean.TdataBean.class)));
                    } else if (response.getCode() == 199) {
                        memberHoldCardAdapter.setList(new ArrayList<>());
                        memberHoldCardAdapter.setEmptyView(R.layout.empty_view_layout);
                    } else {
                        toast(response.getMsg());
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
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
