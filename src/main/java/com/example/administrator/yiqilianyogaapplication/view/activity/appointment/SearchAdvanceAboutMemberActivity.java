/*
 * Searches a course's member cards as the user types and returns the chosen card to the caller.
 * Each edit restarts a 500 ms wait on the main-thread handler, and when it ends getData posts the
 * trimmed text, the course id and a type of "1" or "2" to the course_memberCardSearch action. The
 * response's tdata may hold three lists: tongka, keyong and bkeyong. grouping flattens whichever
 * are present into SearchSectionAboutBean rows, which the adapter shows under pinned headers with
 * the search text as keyword. Tapping a usable row hands it back under the extra "searchAdvance"
 * with RESULT_OK and finishes; the cancel button just finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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
import com.example.administrator.yiqilianyogaapplication.bean.SearchAdvanceAboutBean;
import com.example.administrator.yiqilianyogaapplication.bean.SearchSectionAboutBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.appointment.adapter.SearchAdvanceAboutAdapter;
import com.google.gson.reflect.TypeToken;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SearchAdvanceAboutMemberActivity extends BaseActivity {
    private RelativeLayout advanceAboutSearchLayout;
    private ImageView advanceAboutSearchIm;
    private EditText advanceAboutSearchEd;
    private TextView advanceAboutSearchCancel;
    private RecyclerView advanceAboutSearchRecycler;
    SearchAdvanceAboutAdapter searchAdvanceAboutAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    private String bcourse_id;
    private String type;
    /**
     * Constructed with the activity on the main thread, so delayRun runs there and can touch views
     * directly.
     */
    private Handler handler = new Handler();
    /**
     * The single runnable that is removed and reposted on every edit; it reads the field when it
     * fires, not when it was posted, so only the latest text is searched.
     */
    private Runnable delayRun = new Runnable() {
        @Override
        public void run() {
            // Passes the type field normalised in initView, so the request's type is always "1" or
            // "2".
            getData(advanceAboutSearchEd.getText().toString().trim(),type);
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_advance_about_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        advanceAboutSearchLayout = findViewById(R.id.advance_about_search_layout);
        advanceAboutSearchIm = findViewById(R.id.advance_about_search_im);
        advanceAboutSearchEd = findViewById(R.id.advance_about_search_ed);
        advanceAboutSearchCancel = findViewById(R.id.advance_about_search_cancel);
        advanceAboutSearchRecycler = findViewById(R.id.advance_about_search_recycler);
        setOnClickListener(R.id.advance_about_search_cancel);
        // Both extras come from the launching intent; bcourse_id is sent unchanged with every
        // search.
        bcourse_id = getIntent().getStringExtra("bcourse_id");
        type = getIntent().getStringExtra("type");
        // Any value other than "2", including null when the extra is absent, becomes "1".
        if (!"2".equals(type)){
            type="1";
        }
        advanceAboutSearchEd.addTextChangedListener(new TextWatcher() {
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
                // An emptied field cancels the pending search and posts none, so the list keeps
                // showing the last results.
                if (!TextUtils.isEmpty(advanceAboutSearchEd.getText().toString())) {
                    //延迟500ms，如果不再输入字符，则执行该线程的运行方法
                    handler.postDelayed(delayRun, 500);
                }
            }
        });
        // Results are replaced wholesale by setNewInstance, so a fixed size for the RecyclerView
        // holds.
        advanceAboutSearchRecycler.setHasFixedSize(true);
        //解决嵌套滑动问题的关键代码
        advanceAboutSearchRecycler.setNestedScrollingEnabled(false);
        // Pins header items of adapter type 1 at the top while scrolling and draws divider_item
        // between rows.
        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1).setDividerId(R.drawable.divider_item).enableDivider(true).create();
        advanceAboutSearchRecycler.addItemDecoration(mHeaderItemDecoration);
        searchAdvanceAboutAdapter = new SearchAdvanceAboutAdapter();
        advanceAboutSearchRecycler.setLayoutManager(new LinearLayoutManager(this));
        advanceAboutSearchRecycler.setAdapter(searchAdvanceAboutAdapter);
        // Only rows with a non-empty id react to taps.
        searchAdvanceAboutAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (!StringUtil.isEmpty(searchAdvanceAboutAdapter.getData().get(position).getId())) {
                    // "2" is the flag grouping gives every bkeyong card, so those cards show a
                    // toast and the screen stays open.
                    if ("2".equals(searchAdvanceAboutAdapter.getData().get(position).getIsAvailable())) {
                        ToastUtil.showLong(_context, "该选项不可用");
                        return;
                    }
                    Intent intent = new Intent();
                    // The whole row bean is returned, so the caller reads the card fields from it;
                    // putExtra accepts it only as a Serializable or Parcelable.
                    intent.putExtra("searchAdvance", searchAdvanceAboutAdapter.getData().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Only the cancel view is registered in initView, so any click routed here closes the screen
     * without a result.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        finish();
    }

    /**
     * Builds the outer form (platform flag, login token, action name) with the search fields
     * nested under pdata, and posts it encrypted to YogaUrl.URL. RxLife.asOnMain delivers the
     * response on the main thread, tied to this activity's lifecycle. Code "199" clears the list,
     * "200" rebuilds it, and any other code toasts the server's msg. Network and parse errors are
     * only printed.
     */
    private void getData(String username,String type) {
        Map<String, Object> map_data = new HashMap<>();
        map_data.put("Android", "Y");
        map_data.put("_token", MainApplication.getTOKEN(_context));
        map_data.put("MCA", "course_memberCardSearch");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("bcourse_id", bcourse_id);
        pdata.put("username", username);
        pdata.put("type", type);
        map_data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map_data)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String message = GsonUtil.getJsonFromKey(json, "msg");
                    SearchAdvanceAboutBean searchAdvanceAboutBean = new SearchAdvanceAboutBean();
                    switch (code) {
                        //暂无数据
                        case "199":
                            // "199" means no data: the list is cleared and the plain empty layout
                            // is shown.
                            searchAdvanceAboutAdapter.setNewInstance(new ArrayList<>());
                            searchAdvanceAboutAdapter.setEmptyView(R.layout.empty_view_layout);
                            break;
                        case "200":
                            String tData = GsonUtil.getJsonFromKey(json, "tdata");
                            String tongka = GsonUtil.getJsonFromKey(tData, "tongka");
                            String keyong = GsonUtil.getJsonFromKey(tData, "keyong");
                            String bkeyong = GsonUtil.getJsonFromKey(tData, "bkeyong");
                            // An absent list and a literal JSON null both end up as the string
                            // "null", so each later test covers both.
                            if (StringUtil.isEmpty(tongka)) {
                                tongka = "null";
                            }
                            if (StringUtil.isEmpty(keyong)) {
                                keyong = "null";
                            }
                            if (StringUtil.isEmpty(bkeyong)) {
                                bkeyong = "null";
                            }
                            // With all three lists missing, the list is cleared and an empty view
                            // with a "no matching information" text is shown.
                            if ("null".equals(keyong) && "null".equals(bkeyong) && "null".equals(tongka)) {
                                searchAdvanceAboutAdapter.setNewInstance(new ArrayList<>());
                                View view = LayoutInflater.from(_context).inflate(R.layout.empty_view_layout, null);
                                TextView emptyText = view.findViewById(R.id.empty_content);
                                emptyText.setText("没有找到匹配的信息");
                                searchAdvanceAboutAdapter.setEmptyView(view);
                            } else {
                                // With one or two lists missing, the response is not bound as a
                                // whole. Each present list is parsed into one shared TdataBean,
                                // and grouping is called with the type for that list alone (4
                                // tongka, 1 keyong, 2 bkeyong), so it never reads a missing list.
                                // The rows are appended in the order tongka, keyong, bkeyong. For
                                // example, tongka "null", keyong [a, b] and bkeyong [c] give rows
                                // a and b flagged "1" and then c flagged "2".
                                if ("null".equals(keyong) || "null".equals(bkeyong) || "null".equals(tongka)) {
                                    SearchAdvanceAboutBean.TdataBean tdataBean = new SearchAdvanceAboutBean.TdataBean();
                                    List<SearchSectionAboutBean> searchSectionAboutBeans = new ArrayList<>();
                                    if (!"null".equals(tongka)) {
                                        tdataBean.setTongka(GsonUtil.getListFromJson(tongka, new TypeToken<List<SearchAdvanceAboutBean.TdataBean.TongkaBean>>() {
                                        }));
                                        searchAdvanceAboutBean.setTdata(tdataBean);
                                        searchSectionAboutBeans.addAll(grouping(searchAdvanceAboutBean, 4));
                                    }
                                    if (!"null".equals(keyong)) {
                                        tdataBean.setKeyong(GsonUtil.getListFromJson(keyong, new TypeToken<List<SearchAdvanceAboutBean.TdataBean.KeyongBean>>() {
                                        }));
                                        searchAdvanceAboutBean.setTdata(tdataBean);
                                        searchSectionAboutBeans.addAll(grouping(searchAdvanceAboutBean, 1));
                                    }
                                    if (!"null".equals(bkeyong)) {
                                        tdataBean.setBkeyong(GsonUtil.getListFromJson(bkeyong, new TypeToken<List<SearchAdvanceAboutBean.TdataBean.BkeyongBean>>() {
                                        }));
                                        searchAdvanceAboutBean.setTdata(tdataBean);
                                        searchSectionAboutBeans.addAll(grouping(searchAdvanceAboutBean, 2));
                                    }
                                    // The keyword is set before the new rows, so they are bound
                                    // with the current search text.
                                    searchAdvanceAboutAdapter.setKeyword(advanceAboutSearchEd.getText().toString());
                                    searchAdvanceAboutAdapter.setNewInstance(searchSectionAboutBeans);
                                } else {
                                    // All three lists are present, so the whole response is bound
                                    // to the bean. grouping type 3 then emits tongka, keyong and
                                    // bkeyong rows in that order.
                                    searchAdvanceAboutBean = GsonUtil.getBeanFromJson(json, SearchAdvanceAboutBean.class);
                                    List<SearchSectionAboutBean> searchSectionAboutBeans = grouping(searchAdvanceAboutBean, 3);
                                    if (searchSectionAboutBeans != null) {
                                        searchAdvanceAboutAdapter.setKeyword(advanceAboutSearchEd.getText().toString());
                                        searchAdvanceAboutAdapter.setNewInstance(searchSectionAboutBeans);
                                    }
                                }
                            }
                            break;
                        default:
                            // Any other code shows the server's msg and leaves the current list
                            // unchanged.
                            toast(message);
                            break;
                    }
                }, throwable -> throwable.printStackTrace());
    }

    /**
     * Turns the lists held in tdata into flat rows, each built with the argument 2. type chooses
     * the lists: 4 reads only tongka, 1 only keyong, 2 only bkeyong, and 3 all three. Rows always
     * come out in the order tongka, keyong, bkeyong. Any other type returns an empty list. Every
     * list the type reads must be non-null.
     */
    private List<SearchSectionAboutBean> grouping(SearchAdvanceAboutBean searchAdvanceAboutBean, int type) {
        List<SearchSectionAboutBean> advanceAboutBeans = new ArrayList<>();
        if (type == 4 || type == 3) {
            //通卡
            for (int i = 0; i < searchAdvanceAboutBean.getTdata().getTongka().size(); i++) {
                SearchSectionAboutBean searchSectionAboutBean = new SearchSectionAboutBean(2);
                searchSectionAboutBean.setCard_name(searchAdvanceAboutBean.getTdata().getTongka().get(i).getCard_name());
                searchSectionAboutBean.setCard_number(searchAdvanceAboutBean.getTdata().getTongka().get(i).getCard_number());
                searchSectionAboutBean.setCard_type(searchAdvanceAboutBean.getTdata().getTongka().get(i).getCard_type());
                searchSectionAboutBean.setId(searchAdvanceAboutBean.getTdata().getTongka().get(i).getId());
                searchSectionAboutBean.setMoblie(searchAdvanceAboutBean.getTdata().getTongka().get(i).getMoblie());
                searchSectionAboutBean.setRealname(searchAdvanceAboutBean.getTdata().getTongka().get(i).getRealname());
                searchSectionAboutBean.setType_id(searchAdvanceAboutBean.getTdata().getTongka().get(i).getType_id());
                searchSectionAboutBean.setPiont(searchAdvanceAboutBean.getTdata().getTongka().get(i).getPiont());
                // tongka cards can be chosen and are the only rows marked as not venue-interior.
                searchSectionAboutBean.setIsAvailable("1");
                searchSectionAboutBean.setVenueInterior(false);
                searchSectionAboutBean.setBalance(searchAdvanceAboutBean.getTdata().getTongka().get(i).getBalance());
                searchSectionAboutBean.setValid_till(searchAdvanceAboutBean.getTdata().getTongka().get(i).getValid_till());
                searchSectionAboutBean.setIsuni(searchAdvanceAboutBean.getTdata().getTongka().get(i).getIsuni());
                advanceAboutBeans.add(searchSectionAboutBean);
            }
        }
        if (type == 1 || type == 3) {
            //可用
            for (int i = 0; i < searchAdvanceAboutBean.getTdata().getKeyong().size(); i++) {
                SearchSectionAboutBean searchSectionAboutBean = new SearchSectionAboutBean(2);
                searchSectionAboutBean.setCard_name(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getCard_name());
                searchSectionAboutBean.setCard_number(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getCard_number());
                searchSectionAboutBean.setCard_type(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getCard_type());
                searchSectionAboutBean.setId(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getId());
                searchSectionAboutBean.setMoblie(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getMoblie());
                searchSectionAboutBean.setRealname(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getRealname());
                searchSectionAboutBean.setType_id(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getType_id());
                searchSectionAboutBean.setPiont(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getPiont());
                // keyong cards can be chosen and are marked venue-interior.
                searchSectionAboutBean.setIsAvailable("1");
                searchSectionAboutBean.setVenueInterior(true);
                searchSectionAboutBean.setBalance(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getBalance());
                searchSectionAboutBean.setValid_till(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getValid_till());
                searchSectionAboutBean.setIsuni(searchAdvanceAboutBean.getTdata().getKeyong().get(i).getIsuni());
                advanceAboutBeans.add(searchSectionAboutBean);
            }
        }
        if (type == 2 || type == 3) {
            //不可用
            for (int i = 0; i < searchAdvanceAboutBean.getTdata().getBkeyong().size(); i++) {
                SearchSectionAboutBean searchSectionAboutBean = new SearchSectionAboutBean(2);
                searchSectionAboutBean.setCard_name(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getCard_name());
                searchSectionAboutBean.setCard_number(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getCard_number());
                searchSectionAboutBean.setCard_type(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getCard_type());
                searchSectionAboutBean.setId(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getId());
                searchSectionAboutBean.setMoblie(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getMoblie());
                searchSectionAboutBean.setRealname(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getRealname());
                searchSectionAboutBean.setType_id(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getType_id());
                // bkeyong rows get "2", which the click handler rejects. Point, balance and
                // valid-till are not copied, so they keep the bean's defaults.
                searchSectionAboutBean.setIsAvailable("2");
                searchSectionAboutBean.setVenueInterior(true);
                searchSectionAboutBean.setIsuni(searchAdvanceAboutBean.getTdata().getBkeyong().get(i).getIsuni());
                advanceAboutBeans.add(searchSectionAboutBean);
            }
        }
        return advanceAboutBeans;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter reference is dropped when the activity is destroyed.
        searchAdvanceAboutAdapter = null;
    }
}
