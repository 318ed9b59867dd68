/*
 * Searches people by name or phone as the user types, and pages the results into a list whose rows
 * open a detail or follow-up screen. The TextWatcher cancels and reposts delayRun on every edit,
 * so a request goes out only after typing pauses; delayRun and the adapter's load-more both go
 * through search, which posts one form request and fills the adapter from the reply. The page
 * field is the state these paths share: it moves forward only when a reply succeeds, and load-more
 * always asks for the page after it. onDestroy removes any search still waiting on the handler.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SearchAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.parser.OnError;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 搜索会员/访客（"type" "1" 会员，其他为访客）：按姓名或手机号搜索，停止输入 500ms 后请求，分页加载；
 * 点一行打开会员详情或访客详情；带 "From"（HuiFangActivity 的来源，"M" 会员）时点一行为此人添加回访。
 */
public class SearchActivity extends BaseActivity {

    private EditText searchEd;
    private TextView searchEmpty;
    private SearchAdapter searchAdapter;
    /**
     * Set once from the "type" extra. It picks the hint, the role value sent to the server, and
     * which detail screen a row opens. A missing extra reads as null, so the screen runs in
     * visitor mode.
     */
    private boolean isMember;
    /**
     * When non-null, a row click goes to the follow-up screen whatever isMember says.
     */
    private String from;
    /**
     * The last page that came back with code 200. If a load-more request fails, this stays the
     * same, so the next load-more asks for that page again.
     */
    private int page = 1;
    /**
     * Rows per page. A reply shorter than this ends load-more: asking for 10 and getting 7 calls
     * loadMoreEnd.
     */
    private final int num = 10;
    /**
     * Created while the activity is constructed on the main thread, so delayRun also runs there
     * and can read searchEd safely.
     */
    private final Handler handler = new Handler();
    /**
     * Kept as one instance so removeCallbacks can find and cancel the pending post. A debounced
     * search always starts again from page 1.
     */
    private final Runnable delayRun = () -> search(1);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        isMember = "1".equals(getIntent().getStringExtra("type"));
        from = getIntent().getStringExtra("From");
        searchEd = findViewById(R.id.member_search_ed);
        searchEmpty = findViewById(R.id.member_search_empty);
        searchEd.setHint(isMember ? "搜索会员姓名/手机号" : "搜索访客姓名/手机号");
        RecyclerView recycler = findViewById(R.id.member_search_recycler);
        searchAdapter = new SearchAdapter(new ArrayList<>());
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(searchAdapter);
        // Asks for the page after the last one that loaded successfully.
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> search(page + 1));
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which both a first page and an
            // appended page update.
            MemberAndVisitorsBaen.TdataBean bean = searchAdapter.getData().get(position);
            // The From check comes first, so a caller that passes it gets the follow-up screen in
            // both member and visitor mode.
            if (from != null) {
                startActivity(new Intent(this, HuiFangActivity.class).putExtra("ID", bean.getId())
                        .putExtra("From", from).putExtra("user_id", bean.getUser_id()));
            } else if (isMember) {
                MemberDetailsActivity.start(this, bean.getId(), bean.getUser_id(), false);
            } else {
                VisitorsDetailsActivity.start(this, bean.getId(), bean.getUser_id(), false);
            }
        });
        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing "abc" quickly cancels the posts for "a" and "b", so only one search runs,
                // 500 ms after the "c".
                handler.removeCallbacks(delayRun);
                // Blank or whitespace-only input clears the list and hides the empty text locally,
                // without sending a request.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    searchAdapter.setNewInstance(new ArrayList<>());
                    searchEmpty.setVisibility(View.GONE);
                } else {
                    handler.postDelayed(delayRun, 500);
                }
            }
        });
        // Only the cancel text is wired, so onClick can finish without checking the id.
        setOnClickListener(R.id.member_search_cancel);
    }

    /**
     * The parameter shadows the page field. The search text is read when the request is built, not
     * when the edit happened.
     */
    private void search(int page) {
        String text = searchEd.getText().toString().trim();
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_SearchUserByNameList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("username", text);
        pdata.put("urole", isMember ? "10" : "1");
        pdata.put("page", page);
        pdata.put("num", num);
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    if ("200".equals(code)) {
                        // The field is updated only here, after a 200, so a failed request never
                        // moves the paging forward.
                        this.page = page;
                        List<MemberAndVisitorsBaen.TdataBean> list = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class).getTdata();
                        // A first page replaces the list and records the keyword. Later pages only
                        // append.
                        if (page == 1) {
                            searchAdapter.setKeyword(text);
                            searchAdapter.setNewInstance(list);
                        } else {
                            searchAdapter.addData(list);
                        }
                        if (list.size() < num) {
                            searchAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            searchAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    } else if ("199".equals(code)) {
                        if (page == 1) {
                            searchAdapter.setNewInstance(new ArrayList<>());
                        }
                        searchAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        // Any other code only shows the server's msg and leaves the list as it
                        // was.
                        toast(GsonUtil.getJsonFromKey(result, "msg"));
                    }
                    // Runs after every parsed reply, the toast branch included, so the empty text
                    // always matches the adapter's contents.
                    searchEmpty.setVisibility(searchAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, (OnError) error -> toast(error.getErrorMsg()));
    }

    /**
     * Only the cancel text is registered.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Without this, a search posted within the last 500 ms would still run after the activity
        // is destroyed.
        handler.removeCallbacks(delayRun);
        super.onDestroy();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
