/*
 * Searches chain members as the user types and opens a detail screen for a tapped result. Edits in
 * the search box are debounced through a main-thread Handler: each edit cancels the pending
 * delayRun and reposts it, so getData runs only once typing pauses for 500 ms. Clearing the box
 * empties the list at once. getData posts the query and fills ChainMemberSearchAdapter, and the
 * role on each row decides which detail screen a tap opens. Every resume also sends a
 * brand_changeVenue request whose reply is ignored.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.ChainMemberSearchAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.ChainSearchBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.FileUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.VisitorsDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.widget.RecycleViewDivider;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 功能：连锁搜索会员
 */
public class ChainMemberSearchActivity extends BaseActivity {

    private RelativeLayout chainSearchLayout;
    private ImageView advanceAboutSearchIm;
    private EditText chainSearchEd;
    private TextView chainSearchCancel;
    private RecyclerView chainSearchRecycler;
    private ChainMemberSearchAdapter chainMemberSearchAdapter;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, which is the main thread; delayRun therefore runs where touching views is allowed.
     */
    private Handler handler=new Handler();
    /**
     * Kept as one instance so that removeCallbacks in afterTextChanged cancels exactly the
     * runnable posted by the previous keystroke.
     */
    private Runnable delayRun= new Runnable() {
        @Override
        public void run() {
            // The text is read when the runnable fires, not when it was posted, so the request
            // uses whatever the box holds after the pause, with surrounding spaces trimmed.
            getData(FileUtil.getName(_context),chainSearchEd.getText().toString().trim());
        }
    };

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chain_member_search;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before any request builds its parameters, since delayRun, getData
        // and selectMainPavilion all read it for the name and token lookups.
        _context=this;
        chainSearchLayout=findViewById(R.id.chain_search_layout);
        advanceAboutSearchIm=findViewById(R.id.advance_about_search_im);
        chainSearchEd=findViewById(R.id.chain_search_ed);
        chainSearchCancel=findViewById(R.id.chain_search_cancel);
        chainSearchRecycler=findViewById(R.id.chain_search_recycler);
        // Starts empty; results arrive only through getData replacing the adapter's list with
        // setNewInstance.
        chainMemberSearchAdapter=new ChainMemberSearchAdapter(new ArrayList<>());
        chainSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        chainSearchRecycler.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,R.drawable.divider_mileage));
        chainSearchRecycler.setAdapter(chainMemberSearchAdapter);
        chainSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(delayRun!=null){//每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // Example: typing "a" and then "b" within 500 ms posts at "a", cancels and reposts
                // at "b", so one request goes out for "ab" 500 ms after the last keystroke.
                if (!TextUtils.isEmpty(chainSearchEd.getText().toString())){
                    handler.postDelayed(delayRun, 500);//延迟500ms，如果不再输入字符，则执行该线程的run方法
                }else {
                    // Clearing the box has already cancelled the pending search above, so no
                    // request is sent for empty text and stale results disappear immediately.
                    chainMemberSearchAdapter.setNewInstance(new ArrayList<>());
                }
            }
        });
        chainMemberSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The role string picks the target screen; a role other than "10", "1" or "0", or
                // a null role, matches no branch and the tap does nothing.
                String s=chainMemberSearchAdapter.getData().get(position).getUrole();
                if ("10".equals(s)){//普通用户会员
                    String member_id=chainMemberSearchAdapter.getData().get(position).getUser_id();
                    // The venuename value goes into the argument slot the detail screens treat as
                    // the phone, with null as the first argument and true as the last.
                    String memberPhone=chainMemberSearchAdapter.getData().get(position).getVenuename();
                    MemberDetailsActivity.start(ChainMemberSearchActivity.this,null,member_id,memberPhone,true);

                }else if ("1".equals(s)||"0".equals(s)){//储值粉丝用户
                    String member_id=chainMemberSearchAdapter.getData().get(position).getUser_id();
                    String memberPhone=chainMemberSearchAdapter.getData().get(position).getVenuename();
                    VisitorsDetailsActivity.start(ChainMemberSearchActivity.this,null,member_id,memberPhone,true);
                }
            }
        });
        // Only the cancel view is registered, which is why onClick can finish without checking the
        // view id.
        setOnClickListener(new int[]{R.id.chain_search_cancel});
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not just after the first creation.
        selectMainPavilion();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        finish();
    }

    /**
     * Sends a brand_getMemberList request; phone receives FileUtil.getName(_context) and username
     * receives the trimmed search text, both nested under pdata.
     */
    private void getData(String phone,String username){
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_getMemberList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("phone",phone);
        pdata.put("username",username);


        params.put("pdata", pdata);
        // asOnMain delivers the reply on the main thread and drops it if the activity's lifecycle
        // ends first, so the adapter is not touched after the screen is gone.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            ChainSearchBean chainSearchBean = GsonUtil.getBeanFromJson(json, ChainSearchBean.class);
                            // The keyword is read from the box as it is when the reply arrives,
                            // and it is set before setNewInstance so that the new rows are bound
                            // with it.
                            chainMemberSearchAdapter.setKeyword(chainSearchEd.getText().toString());
                            chainMemberSearchAdapter.setNewInstance(chainSearchBean.getTdata());
                            break;
                        case "199":
                            // "199" is treated as no matches: the list is emptied and the empty
                            // layout is shown.
                            chainMemberSearchAdapter.setNewInstance(new ArrayList<>());
                            chainMemberSearchAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        default:
                            // Any other code shows the server's msg and leaves the current list
                            // unchanged.
                            toast(msg);
                            break;
                    }
                });
    }


    /**已连锁主馆登陆，选择主馆*/
    private void selectMainPavilion() {
        // Sends brand_changeVenue with only the token and no pdata; the empty subscriber means the
        // outcome does not affect this screen.
        Map<String, String> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "brand_changeVenue");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {

                });
    }
}
