/*
 * Lets the user search members by name and hands the chosen member's user_id and realname back to
 * the calling screen as a RESULT_OK result. Each edit of the search box cancels the pending
 * delayRun and, for non-empty text, reposts it 500 ms later, so only a pause in typing reaches
 * searchData, which posts the query and fills the adapter. Scrolling to the end of the list calls
 * onLoadMore for the next page. The page, isRefresh, isFirst and searchSeq fields are shared by
 * these paths: searchSeq lets a reply update the screen only if no edit came after its request,
 * and isRefresh decides whether a reply replaces or extends the list.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.body;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SearchAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MemberAndVisitorsBaen;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class ChooseUserActivity extends BaseActivity implements OnLoadMoreListener{

    private RelativeLayout chooseUserBarLayout;
    private RelativeLayout chooseUserSearchLayout;
    private ImageView advanceAboutSearchIm;
    private EditText chooseUserSearchEd;
    private TextView chooseUserSearchCancel;
    private RecyclerView chooseUserSearchRecycler;
    private LinearLayout emptyLayout;
    private ProgressBar searchProgress;

    private SearchAdapter searchAdapter;
    /**
     * One-based number of the last requested page; delayRun resets it to 1, onLoadMore raises it,
     * and showSearchFailure lowers it again after a failed next-page request.
     */
    private int page =1;
    /**
     * Page size for a first-page request; delayRun sets it to 10 before each one, matching the row
     * count below which searchData ends paging.
     */
    private int num = 20;
    /**
     * True while the next reply belongs to a fresh search and must replace the list; false after
     * onLoadMore, so the reply is appended and a failure rolls the page back.
     */
    private boolean isRefresh = true;
    /**
     * Raised on every edit of the search box; searchData captures it for each request and drops
     * any reply whose captured value no longer matches.
     */
    private int searchSeq = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        chooseUserBarLayout = findViewById(R.id.choose_user_bar_layout);
        chooseUserSearchLayout = findViewById(R.id.choose_user_search_layout);
        advanceAboutSearchIm = findViewById(R.id.advance_about_search_im);
        chooseUserSearchEd = findViewById(R.id.choose_user_search_ed);
        chooseUserSearchCancel = findViewById(R.id.choose_user_search_cancel);
        chooseUserSearchRecycler = findViewById(R.id.choose_user_search_recycler);
        emptyLayout = findViewById(R.id.empty_layout);
        searchProgress = findViewById(R.id.search_progress);
        // Starts empty; rows arrive only through searchData.
        searchAdapter = new SearchAdapter(new ArrayList<>());
        chooseUserSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        chooseUserSearchRecycler.setAdapter(searchAdapter);
        // The load-more module calls onLoadMore when the list is scrolled to its end.
        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes the adapter's current rows, which are the rows of the replies
                // accepted for the current text.
                String user_id = searchAdapter.getData().get(position).getUser_id();
                String user_name = searchAdapter.getData().get(position).getRealname();
                Intent intent = new Intent();
                intent.putExtra("user_id",user_id);
                intent.putExtra("user_name",user_name);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        chooseUserSearchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(delayRun != null){
                    //每次editText有变化的时候，则移除上次发出的延迟线程
                    handler.removeCallbacks(delayRun);
                }
                // Raised even when the box is cleared, so a reply still in flight for the old text
                // is ignored and cannot refill the emptied list.
                searchSeq++;
                if(!TextUtils.isEmpty(chooseUserSearchEd.getText().toString()))
                {
                    searchProgress.setVisibility(View.VISIBLE);
                    chooseUserSearchRecycler.setVisibility(View.GONE);
                    //延迟500ms，如果不再输入字符，则执行该线程的运行方法
                    handler.postDelayed(delayRun, 500);
                }
                else
                {
                    // Cleared text sends no request; the spinner is hidden and the list emptied.
                    searchProgress.setVisibility(View.GONE);
                    chooseUserSearchRecycler.setVisibility(View.VISIBLE);
                    searchAdapter.setNewInstance(new ArrayList<>());
                }
            }
        });
        setOnClickListener(R.id.choose_user_search_cancel);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_user;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Only the cancel view is registered in initView, so any click routed here closes the screen
     * without setting a result here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Created along with the activity on the main thread, so delayRun runs there and can touch
     * views directly.
     */
    private Handler handler = new Handler();
    /**
     * Starts a fresh search for the current text: page 1 of 10 rows, isFirst true so an empty
     * reply shows the empty view, and isRefresh true so the reply replaces the list.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            //在这里调用服务器的接口，获取数据
            page = 1;
            num = 10;
            isFirst = true;
            isRefresh=true;
            searchData(chooseUserSearchEd.getText().toString(),page,num);
        }
    };

    /**
     * The query fields are nested under pdata; page and num here are the parameters, not the
     * fields of the same names.
     */
    private void searchData(String text, int page, int num) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "user_SearchUserByNameList");
        Map<String, Object> pdata = new HashMap<String, Object>();
        pdata.put("username", text);
        pdata.put("page", page);
        pdata.put("num", num);
        params.put("pdata", pdata);
        // Snapshot of searchSeq at send time, compared on reply so a slow answer for older text is
        // dropped.
        final int seq = searchSeq;
        // RxLife.asOnMain delivers the reply on the main thread and drops it once the activity is
        // destroyed, so the view updates below need no thread switch. Any other code shows msg
        // and hides the spinner.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(
                        result -> {
                            if (seq != searchSeq) {
                                return;
                            }
                            String code = GsonUtil.getJsonFromKey(result, "code");
                            String msg = GsonUtil.getJsonFromKey(result, "msg");
                            // Code 200 carries rows, 199 means no rows for this page, and any
                            // other code is an error.
                            switch (code) {
                                case "200":
                                    isFirst =false;
                                    searchProgress.setVisibility(View.GONE);
                                    chooseUserSearchRecycler.setVisibility(View.VISIBLE);
                                    emptyLayout.setVisibility(View.GONE);
                                    MemberAndVisitorsBaen baen = GsonUtil.getBeanFromJson(result, MemberAndVisitorsBaen.class);
                                    // A first page replaces the list and records the keyword in
                                    // the adapter; a later page is appended.
                                    if (isRefresh) {
                                        searchAdapter.setKeyword(chooseUserSearchEd.getText().toString());
                                        searchAdapter.setNewInstance(baen.getTdata());
                                    } else {
                                        searchAdapter.addData(baen.getTdata());
                                    }
                                    // With pages of 10, a reply of 7 rows ends paging via
                                    // loadMoreEnd, while exactly 10 rows calls loadMoreComplete so
                                    // a further page can be requested.
                                    if(baen.getTdata().size()<10){
                                        searchAdapter.getLoadMoreModule().loadMoreEnd();
                                    }else{
                                        searchAdapter.getLoadMoreModule().loadMoreComplete();
                                    }
                                    break;
                                case "199":
                                    // isFirst is still true only if no 200 arrived since the
                                    // search began, so 199 then means no member matches; after
                                    // some rows it means there is no further page.
                                    if(isFirst){
                                        searchProgress.setVisibility(View.GONE);
                                        emptyLayout.setVisibility(View.VISIBLE);
                                        chooseUserSearchRecycler.setVisibility(View.GONE);
                                    }else{
                                        searchAdapter.getLoadMoreModule().loadMoreEnd();
                                    }
                                    break;
                                default:
                                    ToastUtil.showLong(_context, msg);
                                    showSearchFailure();
                                    break;
                            }
                        },
                        throwable -> {
                            if (seq != searchSeq) {
                                return;
                            }
                            showSearchFailure();
                        });
    }

    /**
     * Shared by error codes and transport errors. It restores the list view, and for a failed
     * next-page request it undoes onLoadMore's increment: a failed page 3 leaves page at 2, so the
     * retry asks for 3 again.
     */
    private void showSearchFailure() {
        searchProgress.setVisibility(View.GONE);
        chooseUserSearchRecycler.setVisibility(View.VISIBLE);
        if (!isRefresh) {
            page--;
            searchAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    /**
     * True from the start of each search until its first 200 reply; decides how code 199 is shown.
     */
    private boolean isFirst = true;
    @Override
    public void onLoadMore() {
        // Marks the coming reply as an append; the page is raised before the request so searchData
        // sends the next page number.
        isRefresh=false;
        page = page + 1;
        searchData(chooseUserSearchEd.getText().toString().trim(),page, 10);
    }
}
