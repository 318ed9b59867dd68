/*
 * Shows the seckill activities as a paged, pull-to-refresh list and lets each row be edited,
 * previewed, deleted, toggled for WeChat display, shared, or turned into a poster.
 * getSecondsKillData is the one list loader. onResume, onRefresh, onLoadMore and a successful
 * delete all call it after setting page, isRefresh and isFirst, which its reply handler reads to
 * choose between replacing and appending, and between ending load-more and showing an empty view.
 * The WeChat toggle flips a row's status before its request, and revertShow flips it back on
 * failure. Sharing needs mDomainNameUrl, which getDomain fills in asynchronously.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.SecondsKillAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.EditorPosterActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.PosterTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.PostersPreviewActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.BianJiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.DingDanDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.ShareBottomPopup;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class SecondsKillActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.seckill_recycler)
    RecyclerView seckillRecycler;
    @BindView(R.id.seckill_refreshLayout)
    SmartRefreshLayout seckillRefreshLayout;
    /**
     * Created with an empty list in initView; every click handler reads rows from its current data
     * by adapter position.
     */
    private SecondsKillAdapter secondsKillAdapter;
    //是否是第一次进入,需要关联数据切换显示方式
    private int page = 1;
    /**
     * Page size. onResume and a successful delete request page * num rows from page 1, so every
     * page loaded so far comes back in one request; after three pages that is 30 rows.
     */
    private int num = 10;
    /**
     * isRefresh true makes the next reply replace the adapter data, false makes it append. isFirst
     * stays true until a 200 reply and decides how a 199 reply is handled.
     */
    private boolean isRefresh = true, isFirst = true;
    /**
     * Base of the share link; null until getDomain gets a 200 reply, and showShare refuses to
     * share while it is null.
     */
    private String mDomainNameUrl;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before getDomain runs, because every request reads the token through _context.
        _context = this;
        toolbarGeneralTitle.setText("秒杀");
        seckillRecycler.setLayoutManager(new LinearLayoutManager(this));
        // Fetched on creation, and again from showShare while still missing, asynchronously.
        // mDomainNameUrl stays null until a 200 reply arrives.
        getDomain();
        secondsKillAdapter = new SecondsKillAdapter(new ArrayList<>());
        seckillRecycler.setAdapter(secondsKillAdapter);
        secondsKillAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        seckillRefreshLayout.setOnRefreshListener(this);
        secondsKillAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A tap on the row itself opens the edit, preview and delete menu for that row.
                SeckillBean.TdataBean tdataBean = secondsKillAdapter.getData().get(position);
                PopupMenuShow(tdataBean, tdataBean.getId());
            }
        });
        secondsKillAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                SeckillBean.TdataBean tdataBean = secondsKillAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.seconds_kill_item_order:
                        Intent intent = new Intent(_context, DingDanDetailActivity.class);
                        intent.putExtra("ID", tdataBean.getId());
                        intent.putExtra("mktype", "2");
                        startActivity(intent);
                        break;
                    case R.id.seconds_kill_item_wx_show_check:
                        // The bean's status is flipped before the request so that setShow sends
                        // the new value; if the server rejects it, revertShow flips it back and
                        // redraws the list.
                        if ("1".equals(tdataBean.getStatus())) {
                            tdataBean.setStatus("0");
                        } else {
                            tdataBean.setStatus("1");
                        }
                        setShow(tdataBean.getStatus(), tdataBean.getId());
                        break;
                    case R.id.seconds_kill_item_share:
                        showShare(tdataBean);
                        break;
                    case R.id.seconds_kill_item_posters:
                        PostersTemplateActivity.startPostersTemplateIntent(_context, "2", true, tdataBean);
                        break;
                }
            }
        });
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the activity_miaoshaList action with page and num inside pdata. Code 200 carries the
     * rows in tdata, 199 means no rows, and any other code shows msg. RxLife.asOnMain delivers the
     * reply on the main thread, tied to this activity's lifecycle.
     */
    private void getSecondsKillData(int page, int num) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "activity_miaoshaList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("page", page);
        pdata.put("num", num);
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // Once any data has arrived, a later 199 reply is treated as the end
                            // of the list rather than as an empty list.
                            isFirst = false;
                            final SeckillBean seckillBean = GsonUtil.getBeanFromJson(s, SeckillBean.class);
                            // The refresh spinner is finished only if it is running, because loads
                            // from onResume, onLoadMore and delete do not start it.
                            if (seckillRefreshLayout.getState() == RefreshState.Refreshing)
                                seckillRefreshLayout.finishRefresh();
                            if (isRefresh)
                                secondsKillAdapter.setNewInstance(seckillBean.getTdata());
                            else
                                secondsKillAdapter.addData(seckillBean.getTdata());
                            // Fewer than 10 rows marks the last page. A reply of 7 rows calls
                            // loadMoreEnd; a reply of 10 or more lets the next scroll trigger
                            // onLoadMore.
                            if (seckillBean.getTdata().size() < 10) {
                                secondsKillAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                secondsKillAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (seckillRefreshLayout.getState() == RefreshState.Refreshing)
                                seckillRefreshLayout.finishRefresh();
                            // With isFirst false, a 199 reply to load-more just ends paging. With
                            // isFirst true (first load, or a reload after resume or delete), the
                            // list is cleared and the empty view is shown, as when the last
                            // activity has been deleted.
                            if (!isFirst) {
                                secondsKillAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                secondsKillAdapter.setNewInstance(new ArrayList<SeckillBean.TdataBean>());
                                View rootView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView textView = rootView.findViewById(R.id.empty_content);
                                textView.setText("暂时没有秒杀活动");
                                secondsKillAdapter.setEmptyView(rootView);
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    if (seckillRefreshLayout.getState() == RefreshState.Refreshing)
                        seckillRefreshLayout.finishRefresh();
                    // A failed load-more steps page back, so the retry asks for the same page
                    // again. A failed refresh only stops the spinner.
                    if (!isRefresh) {
                        this.page = this.page - 1;
                        secondsKillAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Posts activity_switchSet with the new status, the id and mtype "2". A 200 reply toasts the
     * state that now applies. A 199 reply, any other code or a network error undoes the local flip
     * through revertShow.
     */
    private void setShow(String status, String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "activity_switchSet");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("status", status);
        pdata.put("id", id);
        pdata.put("mtype", "2");
        dataMap.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(dataMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            if (status.equals("1"))
                                ToastUtil.showLong(_context, "在微信端展示");
                            else
                                ToastUtil.showLong(_context, "取消在微信端展示");
                            break;
                        case "199":
                            revertShow(status, id);
                            break;
                        default:
                            revertShow(status, id);
                            toast(msg);
                            break;
                    }
                }, throwable -> revertShow(status, id));
    }

    /**
     * Flips back every row that has this id and still holds the status that was sent. For example,
     * if "1" was sent and the row still reads "1", it becomes "0"; a row already changed to
     * something else is left alone. The whole list is then redrawn.
     */
    private void revertShow(String status, String id) {
        for (Object item : secondsKillAdapter.getData()) {
            SeckillBean.TdataBean bean = (SeckillBean.TdataBean) item;
            if (id.equals(bean.getId()) && status.equals(bean.getStatus())) {
                bean.setStatus("1".equals(status) ? "0" : "1");
            }
        }
        secondsKillAdapter.notifyDataSetChanged();
    }

    /**
     * 分享
     */
    private void showShare(SeckillBean.TdataBean tdataBean) {
        // With no domain yet, this starts another fetch and asks the user to try again; no popup
        // opens on this tap.
        if (mDomainNameUrl == null) {
            getDomain();
            toast("正在获取分享链接,请稍后重试");
            return;
        }
        // mDomainNameUrl is concatenated directly with the path, and the ven_id and the activity
        // id are passed as mkid.
        String url = mDomainNameUrl + "index.php?s=wxacomm/Miaosha/mscard_xq&ven_id=" + MainApplication.getven_id(_context) + "&mkid="
                + tdataBean.getId();
        // cardname becomes the share description, name the title and pictop the image.
        initPopup(tdataBean.getCardname(), tdataBean.getName(), tdataBean.getPictop(), url);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent intent) {

    }

    /**
     * Reloading here shows changes made on the create, edit and delete screens. The first page *
     * num rows are fetched so the loaded depth is kept, and page is left as it is so the next
     * load-more continues after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
        isRefresh = true;
        getSecondsKillData(1, page * num);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The four poster screen classes are handed to MainApplication.removeActivity whenever
        // this activity receives a new intent.
        MainApplication.removeActivity(PostersPreviewActivity.class, EditorPosterActivity.class, PosterTemplateActivity.class,
                CustomPostersActivity.class);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_miao_sha_show;
    }

    /**
     * The chosen action is matched by its label text, so the switch cases must match the strings
     * in item exactly.
     */
    private void PopupMenuShow(SeckillBean.TdataBean tdataBean, String id) {
        String[] item = {"编辑", "预览", "删除"};
        CustomGeneralBottomPopup customGeneralPopup = new CustomGeneralBottomPopup(this, item);
        customGeneralPopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String text) {
                Intent intent = new Intent();
                switch (text) {
                    case "编辑":
                        intent.setClass(_context, AddNewAndEditorSecondsKillActivity.class);
                        // The whole bean travels as an extra, so TdataBean must be Serializable or
                        // Parcelable for putExtra to accept it.
                        intent.putExtra("seckillBean", tdataBean);
                        intent.putExtra("isEditorSecondsKill", true);
                        startActivity(intent);
                        break;
                    case "预览":
                        BianJiActivity.start(SecondsKillActivity.this, id, 2);

                        break;
                    case "删除":
                        isDelte(id);
                        break;
                }
            }
        });
        new XPopup.Builder(this).asCustom(customGeneralPopup)
                .show();

    }

    /**
     * Posts activity_delMiaosha for the id. On 200 the list is reloaded from page 1 with isFirst
     * reset, so deleting the only row brings up the empty view; 199 is ignored and other codes
     * show msg.
     */
    private void deleteSeckillActivity(String id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "activity_delMiaosha");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("id", id);
        dataMap.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            isRefresh = true;
                            isFirst = true;
                            getSecondsKillData(1, page * num);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Deletion runs only from the dialog's confirm button.
     */
    private void isDelte(final String id) {
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该活动吗?",
                new CustomGeneralCentrePopup.onConfirmListener() {
                    @Override
                    public void confirmClick() {
                        deleteSeckillActivity(id);
                    }
                });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup)
                .show();

    }

    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Opens the create screen; onResume reloads the list when the user comes back.
                Intent intent = new Intent(_context, AddNewAndEditorSecondsKillActivity.class);
                intent.putExtra("isEditorSecondsKill", false);
                startActivity(intent);

                break;
        }
    }

    /**
     * Unlike onResume, a pull refresh resets page to 1 and fetches only num rows, dropping the
     * pages loaded after the first.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = true;
        getSecondsKillData(1, num);
    }

    /**
     * Both share targets receive the same content; only the platform name given to
     * ShareTypeManager differs.
     */
    private void initPopup(final String desc, final String title, final String imageUrl, final String assistShareUrl) {
        ShareBottomPopup sharePopup = new ShareBottomPopup(this);
        sharePopup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
            @Override
            public void onShareWeChat() {
                new ShareTypeManager(SecondsKillActivity.this, Wechat.NAME).shareWebPage(desc, title, imageUrl, assistShareUrl);
            }

            @Override
            public void onShareWeChatMoments() {
                new ShareTypeManager(SecondsKillActivity.this, WechatMoments.NAME).shareWebPage(desc, title, imageUrl, assistShareUrl);
            }
        });
        new XPopup.Builder(this).asCustom(sharePopup).show();
    }

    /**
     * Posts article_getDomainNameUrl and stores tdata from a 200 reply as the share base. Repeated
     * calls from showShare may overlap, and each 200 reply overwrites the field.
     */
    private void getDomain() {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Android", "Y");
        dataMap.put("_token", MainApplication.getTOKEN(_context));
        dataMap.put("MCA", "article_getDomainNameUrl");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(dataMap).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe((s) -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            mDomainNameUrl = GsonUtil.getJsonFromKey(s, "tdata");
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request; the error handler in getSecondsKillData lowers it
        // again if the request fails.
        page = page + 1;
        isRefresh = false;
        getSecondsKillData(page, num);
    }
}
