/*
 * Lets the user search referrers by nickname and hands the chosen one back to the caller as an
 * activity result. A caller opens it through startApplyCardReferralsIntent with a user id, which
 * is kept and sent with every request. Typing is debounced through handler and delayRun, which
 * reset paging and call getReferralsData. Scrolling to the end calls onLoadMore, which advances
 * pageInfo and calls the same method. Responses fill or extend the adapter, and a tap on a row
 * returns that row and closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.member;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.AppleCardReferralsAdapter;
import com.example.administrator.yiqilianyogaapplication.adapter.AppleCardReferralsBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.PageInfo;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * @Description 推荐人选择页面
 */
public class ApplyCardReferralsActivity extends BaseActivity implements OnLoadMoreListener {
    @BindView(R.id.advance_about_search_im)
    ImageView advanceAboutSearchIm;
    @BindView(R.id.referrals_card_search_ed)
    EditText referralsCardSearchEd;
    @BindView(R.id.chain_search_layout)
    RelativeLayout chainSearchLayout;
    @BindView(R.id.referrals_card_cancel)
    TextView referralsCardCancel;
    @BindView(R.id.referrals_card_recycler)
    RecyclerView referralsCardRecycler;
    private Handler handler = new Handler();
    private AppleCardReferralsAdapter appleCardReferralsAdapter;
    private String user_id;
    /**
     * Page counter shared by the debounced search and load-more; a new search resets it so its
     * results replace the list instead of extending it.
     */
    private PageInfo pageInfo = new PageInfo();
    /**
     * Posted 500 ms after the last edit. Example: typing 'a' and then 'b' 200 ms later removes the
     * first post, so a single request for 'ab' runs 700 ms after the first key.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            pageInfo.reset();
            getReferralsData(referralsCardSearchEd.getText().toString().trim());
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_apply_card_referrals;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        appleCardReferralsAdapter = new AppleCardReferralsAdapter(new ArrayList<>());
        referralsCardRecycler.setLayoutManager(new LinearLayoutManager(this));
        referralsCardRecycler.addItemDecoration(new RecycleViewDivider(this, 1,
                R.drawable.divider_mileage));
        referralsCardRecycler.setAdapter(appleCardReferralsAdapter);
        appleCardReferralsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        // Read once here; getReferralsData sends it as pdata user_id on each page.
        user_id = getIntent().getStringExtra("user_id");
        referralsCardSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (delayRun != null) {
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                if (!TextUtils.isEmpty(referralsCardSearchEd.getText().toString())) {
                    //延迟500ms，如果不再输入字符，则执行该线程的run方法
                    handler.postDelayed(delayRun, 500);
                } else {
                    // Clearing the field drops the pending search and empties the list at once,
                    // without a request.
                    appleCardReferralsAdapter.setNewInstance(new ArrayList<>());
                }
            }
        });
        appleCardReferralsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The tapped row's bean goes back in extra cardReferralsBean with RESULT_OK, for
                // the caller to read under the request code it passed.
                AppleCardReferralsBean.TdataBean item = appleCardReferralsAdapter.getData().get(position);
                Intent data = new Intent();
                data.putExtra("cardReferralsBean", item);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @OnClick(R.id.referrals_card_cancel)
    public void onViewClicked() {
        finish();
    }

    /**
     * Must be started for a result, since the picked row comes back only through setResult.
     */
    public static void startApplyCardReferralsIntent(Activity activity, String user_id, int requestCode) {
        Intent intent = new Intent(activity, ApplyCardReferralsActivity.class);
        intent.putExtra("user_id", user_id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 获取昵称列表数据
     */
    private void getReferralsData(String s) {
        // MCA names the server action, and pdata carries the search word, the current page and a
        // page size of 10, which the size check on the response relies on.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_getReferrerList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", user_id);
        pdata.put("username", s);
        pdata.put("page", pageInfo.page);
        pdata.put("num", 10);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s1 -> {
                    String code = GsonUtil.getJsonFromKey(s1, "code");
                    String msg = GsonUtil.getJsonFromKey(s1, "msg");
                    switch (code) {
                        case "200":
                            AppleCardReferralsBean applyCardReferralsBean = GsonUtil.getBeanFromJson(s1, AppleCardReferralsBean.class);
                            // The highlight keyword is the field text at response time, untrimmed,
                            // while the request itself used the trimmed text.
                            appleCardReferralsAdapter.setKeyword(referralsCardSearchEd.getText().toString());
                            if (pageInfo.isFirstPage()) {
                                appleCardReferralsAdapter.setList(applyCardReferralsBean.getTdata());
                            } else {
                                appleCardReferralsAdapter.addData(applyCardReferralsBean.getTdata());
                            }
                            // Fewer than 10 rows marks the last page: 10 rows keep load-more open,
                            // 7 rows end it.
                            if (applyCardReferralsBean.getTdata().size() < 10) {
                                appleCardReferralsAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                appleCardReferralsAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            // Code 199 on the first page shows the empty layout; on a later page
                            // it only ends loading, so rows already shown stay.
                            if (pageInfo.isFirstPage()) {
                                appleCardReferralsAdapter.setNewInstance(new ArrayList<>());
                                appleCardReferralsAdapter.setEmptyView(R.layout.empty_view_layout);
                            } else {
                                appleCardReferralsAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                            break;
                        default:
                            toast(msg);
                            // Any other code shows the server msg and rolls paging back the same
                            // way a network error does.
                            loadMoreFail();
                            break;
                    }
                }, throwable -> loadMoreFail());
    }

    /** A failed page is asked for again on the next load more. */
    private void loadMoreFail() {
        // Example: a load-more that moved page to 3 fails, page goes back to 2, and the next
        // load-more asks for 3 again. The first page is never stepped back.
        if (!pageInfo.isFirstPage()) {
            pageInfo.page--;
        }
        appleCardReferralsAdapter.getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onLoadMore() {
        pageInfo.nextPage();
        // Uses the same trimmed text as the debounced search, so the added page matches the rows
        // already shown.
        getReferralsData(referralsCardSearchEd.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Drops any pending search so delayRun cannot fire after the views are gone.
        handler.removeCallbacks(delayRun);
        super.onDestroy();
    }
}
