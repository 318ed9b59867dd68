/*
 * Lists all visitors of the venue with a count line, and links to search, to adding a visitor and
 * to a visitor's details. getVisitors fetches the list from onResume, so it loads when the screen
 * first appears and again whenever the user returns, which picks up visitors added on the add
 * screen. Each reply either fills the list and count, empties both and shows a no-visitors text on
 * code 199, or toasts the server message.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.fangke;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MemberAndVisitorsAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.AddNewVisitorsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 访客：场馆全部访客（同会员列表的取法，urole 1），可搜索、新增访客，点一行进入访客详情；每次回到本页重新加载。
 */
public class FangKeListActivity extends BaseActivity {

    /**
     * Shows either the number of visitors returned or the no-visitors text. Only getVisitors sets
     * it.
     */
    private TextView fangKeCount;
    private MemberAndVisitorsAdapter memberAndVisitorsAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fang_ke_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("访客");
        TextView menu = findViewById(R.id.toolbar_general_menu);
        menu.setText("新增");
        menu.setVisibility(View.VISIBLE);
        fangKeCount = findViewById(R.id.fang_ke_count);
        RecyclerView recycler = findViewById(R.id.fang_ke_recycler);
        // Starts empty. setList replaces its contents on each fetch.
        memberAndVisitorsAdapter = new MemberAndVisitorsAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(memberAndVisitorsAdapter);
        // The tapped row's id and user_id are passed to the details screen.
        memberAndVisitorsAdapter.setOnItemClickListener((adapter, view, position) -> {
            MemberAndVisitorsBaen.TdataBean bean = memberAndVisitorsAdapter.getData().get(position);
            VisitorsDetailsActivity.start(this, bean.getId(), bean.getUser_id(), false);
        });
        // Back, the 新增 menu and the search field are the three ids that onClick dispatches.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.fang_ke_search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the screen, not only on the first show.
        getVisitors();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            AddNewVisitorsActivity.start(this, false, null);
        } else if (id == R.id.fang_ke_search) {
            Intent intent = new Intent(this, SearchActivity.class);
            // Passes type "2" to the shared search screen.
            intent.putExtra("type", "2");
            startActivity(intent);
        }
    }

    private void getVisitors() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getUserList");
        Map<String, Object> pdata = new HashMap<>();
        // One request for page 1 with up to 5000 rows. There is no paging, so the count shows how
        // many rows came back.
        pdata.put("num", 5000);
        pdata.put("page", 1);
        pdata.put("urole", "1");
        params.put("pdata", pdata);
        // Errors go to the OnError handler, whose getErrorMsg text is toasted.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    if ("200".equals(code)) {
                        List<MemberAndVisitorsBaen.TdataBean> list = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class).getTdata();
                        memberAndVisitorsAdapter.setList(list);
                        // Example: 12 rows give 共12名访客.
                        fangKeCount.setText("共" + list.size() + "名访客");
                    } else if ("199".equals(code)) {
                        memberAndVisitorsAdapter.setList(new ArrayList<>());
                        fangKeCount.setText("场馆暂无访客");
                    } else {
                        toast(GsonUtil.getJsonFromKey(result, "msg"));
                    }
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
