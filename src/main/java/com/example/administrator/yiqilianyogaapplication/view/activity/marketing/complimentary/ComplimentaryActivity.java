/*
 * Shows the fission buy-gift activity list with pull-to-refresh and load-more paging, and offers
 * edit, preview, delete, share, order, poster and WeChat-visibility actions for each item. Every
 * server call posts an encrypted form to YogaUrl.URL: a head map carries the token and the MCA
 * operation name, and a nested "pdata" map carries the parameters. The page, isRefresh and isFirst
 * fields are shared by onResume, onRefresh, onLoadMore and the delete flow, and they decide how
 * getBuyGiftDataList merges each reply into the adapter. Sharing needs the domain that getDomain
 * stores in mDomainNameUrl.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.MaiZengAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.EditorPosterActivity;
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

/**
 * Description : 裂变买赠活动列表
 */

public class ComplimentaryActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Holds the beans that the click handlers read by position, so a position always maps to a
     * bean from the latest reply.
     */
    MaiZengAdapter maiZengAdapter;
    private ConstraintLayout toolbarGeneralLayout;
    private TextView toolbarGeneralTitle;
    private SmartRefreshLayout buyGiftRefreshLayout;
    private RecyclerView buyGiftRecycler;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralMenu;
    /**
     * Stays null until a getDomain call gets a 200 reply, and showShare refuses to share while it
     * is null.
     */
    private String mDomainNameUrl;
    /**
     * The highest page loaded so far. onLoadMore raises it before the request, and the failure
     * handler lowers it again.
     */
    private int page = 1;
    /**
     * Page size for load-more. onResume and delete reload page * num items in one request, for
     * example 3 * 10 = 30, so every loaded row comes back.
     */
    private int num = 10;

    /**
     * True when the next list reply should replace the adapter data, and false when it should be
     * appended after a load-more.
     */
    private boolean isRefresh = true;
    /**
     * True until a 200 list reply arrives. A 199 reply shows the empty view only while it is true,
     * and otherwise it just ends load-more.
     */
    private boolean isFirst = true;

    /**
     * Wires the views, the adapter, the refresh and load-more listeners, and the click handlers.
     * The first list load comes from onResume, not from here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        buyGiftRefreshLayout = (SmartRefreshLayout) findViewById(R.id.buy_gift_refreshLayout);
        buyGiftRecycler = (RecyclerView) findViewById(R.id.buy_gift_recycler);
        toolbarGeneralTitle.setText("裂变买赠");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        // Fetched early and asynchronously so the share link domain is likely ready before a share
        // button is tapped, and again from showShare while still missing.
        getDomain();

        buyGiftRecycler.setLayoutManager(new LinearLayoutManager(this));
        maiZengAdapter = new MaiZengAdapter(new ArrayList<>());
        buyGiftRecycler.setAdapter(maiZengAdapter);
        //开启上拉加载功能
        maiZengAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        buyGiftRefreshLayout.setOnRefreshListener(this);
        maiZengAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped row opens the edit, preview and delete menu for that bean and its id.
                final MaiZengBean.TdataBean buyGiftBean = maiZengAdapter.getData().get(position);
                PopupMenuShow(buyGiftBean, buyGiftBean.getId());
            }
        });
        maiZengAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MaiZengBean.TdataBean buyGiftBean = maiZengAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.tv_share) {
                    showShare(buyGiftBean);
                } else if (id == R.id.tv_dingdan) {
                    // Opens the order details for this activity. The "1" extra is the same type
                    // tag that setShow sends as "mtype".
                    Intent intent = new Intent(_context, DingDanDetailActivity.class);
                    intent.putExtra("ID", buyGiftBean.getId());
                    intent.putExtra("mktype", "1");
                    startActivity(intent);
                } else if (id == R.id.tv_edit) {
                    // Opens the poster template screen with the bean, tagged with the same "1"
                    // type and the true flag.
                    PostersTemplateActivity.startPostersTemplateIntent(_context, "1", true, buyGiftBean);
                } else if (id == R.id.cb_show) {
                    // The status is flipped on the bean before the request. The new value is what
                    // setShow sends and what its toast reports. The bean is changed back if the
                    // server rejects it or the request fails.
                    if ("1".equals(buyGiftBean.getStatus())) {
                        buyGiftBean.setStatus("0");
                    } else {
                        buyGiftBean.setStatus("1");
                    }
                    setShow(buyGiftBean.getStatus(), buyGiftBean.getId());
                }
            }
        });

        //toolbar点击事件
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mai_zeng;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * 获取裂变买赠数据
     *
     * @param pageIdex
     * @param num
     */
    private void getBuyGiftDataList(int pageIdex, int num) {
        // Requests one page of activities. The reply is handled by code: 200 fills or extends the
        // list, 199 means there are no rows, and any other code only shows the message.
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("Android", "Y");
        mapHead.put("_token", MainApplication.getTOKEN(_context));
        mapHead.put("MCA", "activity_maizengList");//请求的接口

        Map<String, Object> mapBody = new HashMap<>();//提交参数列表集合
        mapBody.put("page", pageIdex);//页码号
        mapBody.put("num", num);//每页数量

        mapHead.put("pdata", mapBody);

        // RxLife ties the subscription to this activity and delivers results on the main thread,
        // so the handlers can touch views directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapHead)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            MaiZengBean maiZengBean = GsonUtil.getBeanFromJson(json, MaiZengBean.class);
                            // From here on, a 199 reply is read as the end of the list rather than
                            // as an empty list, until onResume or a delete sets this flag back to
                            // true.
                            isFirst = false;
                            // finishRefresh is called only when a pull-to-refresh is running,
                            // because onResume and load-more reach this code without one.
                            if (buyGiftRefreshLayout.getState() == RefreshState.Refreshing) {
                                buyGiftRefreshLayout.finishRefresh();
                            }

                            // Refresh, resume and delete reloads replace the whole list, while
                            // load-more appends. For example, page 2 adds rows 11 to 20 after the
                            // first ten.
                            if (isRefresh) {
                                maiZengAdapter.setNewInstance(maiZengBean.getTdata());
                            } else {
                                maiZengAdapter.addData(maiZengBean.getTdata());
                            }
                            // A reply with fewer than 10 rows means no further page exists, so
                            // load-more is switched off. A full page keeps it on for the next
                            // scroll.
                            if (maiZengBean.getTdata().size() < 10) {
                                maiZengAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                maiZengAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        case "199":
                            if (buyGiftRefreshLayout.getState() == RefreshState.Refreshing) {
                                buyGiftRefreshLayout.finishRefresh();
                            }

                            // After data has been shown, 199 only stops load-more. On a first
                            // load, it clears the adapter and shows the empty view with its
                            // notice.
                            if (!isFirst) {
                                maiZengAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                maiZengAdapter.setNewInstance(new ArrayList<MaiZengBean.TdataBean>());
                                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView tvContent = (TextView) emptyView.findViewById(R.id.empty_content);
                                tvContent.setText("暂时没有裂变买赠活动");
                                maiZengAdapter.setEmptyView(emptyView);
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                }, throwable -> {
                    if (buyGiftRefreshLayout.getState() == RefreshState.Refreshing) {
                        buyGiftRefreshLayout.finishRefresh();
                    }
                    // A failed load-more rolls page back, so the next scroll asks for the same
                    // page again. A failed refresh keeps the list that is already shown.
                    if (!isRefresh) {
                        page = page - 1;
                        maiZengAdapter.getLoadMoreModule().loadMoreFail();
                    }
                });
    }

    /**
     * Undoes the optimistic flip for the bean with this id, but only while its status still equals
     * the status that was sent. If the user has toggled again in the meantime, the newer value is
     * kept. For example, sent "1" and still "1" becomes "0", then the list is redrawn so the
     * checkbox matches.
     */
    private void restoreShowStatus(String status, String id) {
        for (MaiZengBean.TdataBean bean : maiZengAdapter.getData()) {
            if (TextUtils.equals(id, bean.getId()) && TextUtils.equals(status, bean.getStatus())) {
                bean.setStatus("1".equals(status) ? "0" : "1");
            }
        }
        maiZengAdapter.notifyDataSetChanged();
    }

    private void showShare(MaiZengBean.TdataBean buyGiftBean) {
        // Starts a new domain fetch and asks the user to retry instead of building a link with a
        // null prefix.
        if (mDomainNameUrl == null) {
            getDomain();
            toast("正在获取分享链接,请稍后重试");
            return;
        }
        // mDomainNameUrl is only set once getDomain gets a 200 reply. The path is appended
        // directly, so the stored domain has to end with its own separator.
        String shareUrl = mDomainNameUrl + "index.php?s=wxacomm/Maizeng/maizeng_xq&ven_id=" + MainApplication.getven_id(_context) + "&mkid=" + buyGiftBean.getId();
        initPopup(buyGiftBean.getCard_name(), buyGiftBean.getName(), buyGiftBean.getPictop(), shareUrl);
    }

    /**
     * Builds the bottom share sheet. Each choice creates a ShareTypeManager for the chosen WeChat
     * platform and shares a web page with the four values passed in.
     */
    private void initPopup(String description, String mtitle, String murl, String mimage) {
        ShareBottomPopup mShareBottomPopup = new ShareBottomPopup(this);
        mShareBottomPopup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
            @Override
            public void onShareWeChat() {
                ShareTypeManager mShareTypeManager = new ShareTypeManager(ComplimentaryActivity.this, Wechat.NAME);
                mShareTypeManager.shareWebPage(description, mtitle, murl, mimage);
            }

            @Override
            public void onShareWeChatMoments() {
                ShareTypeManager mShareTypeManager = new ShareTypeManager(ComplimentaryActivity.this, WechatMoments.NAME);
                mShareTypeManager.shareWebPage(description, mtitle, murl, mimage);
            }
        });
        new XPopup.Builder(this).asCustom(mShareBottomPopup).show();
    }

    /**
     * Sends the new visibility status for one activity, with mtype "1". The bean has already been
     * flipped by the click handler.
     */
    private void setShow(String status, String id) {
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("Android", "Y");
        mapHead.put("_token", MainApplication.getTOKEN(_context));
        mapHead.put("MCA", "activity_switchSet");//请求的接口

        Map<String, Object> mapBody = new HashMap<>();//提交参数列表集合
        mapBody.put("status", status);
        mapBody.put("id", id);
        mapBody.put("mtype", "1");

        mapHead.put("pdata", mapBody);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapHead)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            // status is the value that was just sent, so "1" reports that the
                            // activity is now shown in WeChat and anything else reports that it is
                            // hidden.
                            if (status.equals("1")) {
                                ToastUtil.showLong(_context, "在微信端展示");
                            } else {
                                ToastUtil.showLong(_context, "取消在微信端展示");
                            }
                            break;
                        // A 199 reply keeps the flipped status and shows nothing.
                        case "199":
                            break;
                        default:
                            // Any other code, like a network failure, reverts the bean through
                            // restoreShowStatus. Only this path also shows the server message.
                            restoreShowStatus(status, id);
                            toast(msg);
                            break;
                    }
                }, throwable -> restoreShowStatus(status, id));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a new intent brings this activity back, PostersPreviewActivity and
        // EditorPosterActivity are passed to MainApplication.removeActivity.
        MainApplication.removeActivity(PostersPreviewActivity.class, EditorPosterActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen returns, the list is reloaded from page 1 as a full replacement,
        // and a 199 reply counts as an empty list again.
        isFirst = true;
        isRefresh = true;
        // page is not reset here, so every page loaded so far comes back in a single request and
        // later load-more calls continue from the same page number.
        getBuyGiftDataList(1, page * num);
    }

    /**
     * tdataBean is passed to the edit screen, while bh is the activity id used for preview and
     * delete.
     */
    private void PopupMenuShow(final MaiZengBean.TdataBean tdataBean, String bh) {
        String[] newsArrayType = new String[]{"编辑", "预览", "删除"};
        CustomGeneralBottomPopup mCustomGeneralBottomPopup = new CustomGeneralBottomPopup(this, newsArrayType);
        mCustomGeneralBottomPopup.setOnChooseListener(new CustomGeneralBottomPopup.OnChooseListener() {
            @Override
            public void onChoose(int position, String chosenText) {
                Intent intent = new Intent();
                // The cases match the menu labels exactly, so a label changed in the array must
                // also be changed here, or that choice does nothing.
                switch (chosenText) {
                    case "编辑":
                        intent.setClass(_context, AddNewAndEditorComplimentaryActivity.class);
                        intent.putExtra("buyGiftBean", tdataBean);
                        intent.putExtra("isEditorComplimentary", true);
                        startActivity(intent);
                        break;
                    case "预览":
                        BianJiActivity.start(ComplimentaryActivity.this, bh, 1);
                        break;
                    case "删除":
                        isDelte(bh);
                        break;
                }
            }
        });
        new XPopup.Builder(this).asCustom(mCustomGeneralBottomPopup).show();
    }

    /**
     * Deletes one activity. Only a 200 reply reloads the list, and the reload uses the same page *
     * num size as onResume so the rows already shown come back without the deleted one.
     */
    private void delMaizeng(String id) {
        Map<String, Object> mapHead = new HashMap<>();
        mapHead.put("Android", "Y");
        mapHead.put("_token", MainApplication.getTOKEN(_context));
        mapHead.put("MCA", "activity_delMaizeng");//请求的接口

        Map<String, Object> mapBody = new HashMap<>();//提交参数列表集合
        mapBody.put("id", id);//id

        mapHead.put("pdata", mapBody);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapHead)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            isRefresh = true;
                            isFirst = true;
                            getBuyGiftDataList(1, page * num);
                            break;
                        case "199":
                            // A 199 reply shows a fixed notice, and the list is left unchanged.
                            ToastUtil.showLong(_context, "暂无顾问信息");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    private void isDelte(String id) {
        // The delete request is sent only after the user confirms in the centre popup. Dismissing
        // the popup sends nothing.
        CustomGeneralCentrePopup mCustomGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该活动吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delMaizeng(id);
            }
        });
        new XPopup.Builder(this).asCustom(mCustomGeneralCentrePopup).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.toolbar_general_menu) {
            // The toolbar menu opens the same screen as the edit action, with
            // isEditorComplimentary false and no bean, so that screen creates a new activity.
            Intent intent1 = new Intent(_context, AddNewAndEditorComplimentaryActivity.class);
            intent1.putExtra("isEditorComplimentary", false);
            startActivity(intent1);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh resets paging and fetches only the first 10 rows. isFirst is left
        // unchanged, so a 199 reply after data has been shown just ends load-more.
        page = 1;
        isRefresh = true;
        getBuyGiftDataList(1, 10);
    }

    /**
     * Fetches the base domain for share links. Unlike the other requests, it sends no pdata map.
     */
    private void getDomain() {
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("Android", "Y");
        mapHead.put("_token", MainApplication.getTOKEN(_context));
        mapHead.put("MCA", "article_getDomainNameUrl");//请求的接口

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapHead)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(json -> {
                    String code = GsonUtil.getJsonFromKey(json, "code");
                    String msg = GsonUtil.getJsonFromKey(json, "msg");
                    switch (code) {
                        case "200":
                            // A 199 reply leaves the domain null, and other codes only show the
                            // message. In both cases the next share attempt fetches the domain
                            // again.
                            mDomainNameUrl = GsonUtil.getJsonFromKey(json, "tdata");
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
        // page is raised before the request and appended results follow. If the request fails, the
        // failure handler in getBuyGiftDataList undoes the increment.
        page = page + 1;
        isRefresh = false;
        getBuyGiftDataList(page, num);
    }

}
