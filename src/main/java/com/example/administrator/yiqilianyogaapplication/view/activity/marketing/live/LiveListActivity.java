/*
 * Shows a paged list of live-course rooms loaded from the backend, with pull-to-refresh and
 * scroll-to-load-more, and lets the user edit a room, open its orders, share its link to WeChat,
 * toggle its WeChat visibility, or enter it. Each request posts an encrypted form carrying the
 * token and an "MCA" action name, usually with a "pdata" map. The reply's "code" picks the branch:
 * "200" is success, "199" is treated as nothing to show, and anything else toasts "msg". The
 * fields page, isRefresh and isFirst are shared between onResume, onRefresh, onLoadMore and the
 * getLive callback. tdataBean holds the last tapped row, and later callbacks read it. Entering a
 * room first needs runtime permissions, then an identity check that picks which screen to open.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.LiveRoomAdapter;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDividerDecorationLast;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.ShareBottomPopup;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Implements the refresh and load-more listeners so the SmartRefreshLayout pull gesture and the
 * adapter's load-more module call back into onRefresh and onLoadMore.
 */
public class LiveListActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private SmartRefreshLayout liveRefreshLayout;
    private RecyclerView liveRecycler;
    private LiveRoomAdapter liveRoomAdapter;
    /**
     * Highest page loaded so far. onLoadMore raises it, onRefresh resets it to 1, and a failed
     * load-more lowers it again.
     */
    private int page = 1;
    /**
     * Page size that onResume and isWeChatShow multiply by page to reload every loaded row in one
     * request; after three pages that is 1 and 30.
     */
    private int num = 10;
    /**
     * True makes the next successful getLive reply replace the adapter data; false makes it
     * append.
     */
    private boolean isRefresh = true;
    /**
     * Row whose child view was tapped last. Callbacks read it when their reply arrives, so tapping
     * another row before then changes which room they act on.
     */
    private LiveBean.TdataBean tdataBean;
    /**
     * Filled from the "tdata" of the domain reply in getDomain.
     */
    private String mDomainNameUrl;
    /**
     * Stays true until a "200" list reply arrives. It decides whether a "199" reply shows the
     * empty view or only ends load-more.
     */
    private boolean isFirst = true;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stored in the base-class field that the token lookups in the request methods use.
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        liveRefreshLayout = findViewById(R.id.live_refreshLayout);
        liveRecycler = findViewById(R.id.live_recycler);

        toolbarGeneralTitle.setText("直播课程");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("新增");
        // Runs asynchronously; view setup continues without waiting for the reply.
        getDomain();
        liveRefreshLayout.setOnRefreshListener(this);
        // The adapter starts empty; rows arrive from the getLive call in onResume.
        liveRoomAdapter = new LiveRoomAdapter(new ArrayList<>());
        liveRecycler.setLayoutManager(new LinearLayoutManager(this));
        CustomDividerDecorationLast customDividerDecorationLast = new CustomDividerDecorationLast(this, DividerItemDecoration.VERTICAL, R.drawable.custom_divider_height_10_color_line);
        liveRecycler.addItemDecoration(customDividerDecorationLast);
        liveRecycler.setAdapter(liveRoomAdapter);
        // Fires onLoadMore when the list is scrolled to its end, unless loadMoreEnd has been
        // signalled.
        liveRoomAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        liveRoomAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Kept in the field because the share, permission and identity-check callbacks
                // read it after this method returns.
                tdataBean = liveRoomAdapter.getData().get(position);
                switch (view.getId()) {
                    // This case has no break, so tapping the picture runs the editor case and
                    // opens the room for editing too.
                    case R.id.live_room_item_pic://图片

                    case R.id.live_room_item_editor://编辑
                        // Passes true with the row, while the toolbar menu passes false with null
                        // to create a new room.
                        AddLiveActivity.start(LiveListActivity.this, true, tdataBean);
                        break;
                    case R.id.live_room_item_order://订单详情
                        LiveOrderDetailsActivity.start(LiveListActivity.this, tdataBean);

                        break;
                    case R.id.live_room_item_share://分享


                        // getShareLink reads tdataBean for the room id and, on success, for the
                        // share text and picture.
                        getShareLink();
                        break;
                    case R.id.live_room_item_entrance://进入直播间
                        // Status "2" counts as finished. Playback opens only when is_video is "1"
                        // and urls has at least one entry; otherwise the same "ended" toast shows.
                        if ("2".equals(tdataBean.getStatus())) {
                            if ("1".equals(tdataBean.getIs_video())) {
                                // A null list and an empty list are handled the same way and
                                // return before playback starts.
                                if (tdataBean.getUrls() == null) {
                                    toast("该直播间已结束");
                                    return;
                                } else if (tdataBean.getUrls().size() <= 0) {
                                    toast("该直播间已结束");
                                    return;
                                }
                                LivePlaybackActivity.start(LiveListActivity.this, tdataBean);
                            } else {
                                toast("该直播间已结束");
                            }

                        } else {
                            List<String> permission;
                            // BLUETOOTH_CONNECT is a runtime permission from Android 12 (API 31),
                            // so it is only requested on S and above.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                permission = CollectionUtils.newArrayList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);

                            } else {
                                permission = CollectionUtils.newArrayList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);

                            }

                            // Denied permissions first get an explanation dialog, and permanently
                            // denied ones get a prompt to open settings. Only when every listed
                            // permission is granted does the request continue to checkInRoom,
                            // using the status of tdataBean at that moment.
                            PermissionX.init(LiveListActivity.this)
                                    .permissions(permission)

                                    .onExplainRequestReason((scope, deniedList, allPermis) -> {

                                        scope.showRequestReasonDialog(new PermissionPromptDialog(LiveListActivity.this, "直播需要您同意以下权限才能正常使用", deniedList));
                                    })
                                    .onForwardToSettings((scope, deniedList) -> {
                                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(LiveListActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                                    })
                                    .request((allGranted, grantedList, deniedList) -> {
                                        if (allGranted) {
                                            checkInRoom(tdataBean.getStatus());
                                        } else {
                                            toast("权限不足,无法进行直播");
                                        }

                                    });

                        }


                        break;
                    //微信显示
                    case R.id.live_item_wx_show_check:

                        // Flips the flag: "0" sends "1" and "1" sends "0". Any other value,
                        // including null, sends no request.
                        String is_weixin = tdataBean.getIs_weixin();
                        if ("0".equals(is_weixin)) {
                            isWeChatShow(tdataBean.getId(), "1");
                        } else if ("1".equals(is_weixin)) {
                            isWeChatShow(tdataBean.getId(), "0");
                        }
                }
            }
        });

        // Routes both toolbar views to onClick below.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu);
    }

    @Override
    protected void doActivityResult(int resultCodeFromIntent, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_list;
    }

    @Override
    public void onClick(View view) {
        // Calls the base handler before this class's own cases run.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                AddLiveActivity.start(this, false, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isFirst = true;
        isRefresh = true;
        getLive(1, page * num);
    }

    /**
     * The parameters shadow the page and num fields, so the callback reaches the field through
     * this.page.
     */
    private void getLive(int page, int num) {
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("Android", "Y");
        mapOne.put("_token", MainApplication.getTOKEN(_context));
        mapOne.put("MCA", "live_getLiveRoomList");
        Map<String, Object> mapOne1 = new HashMap<>();
        mapOne1.put("page", page);
        mapOne1.put("num", num);
        mapOne.put("pdata", mapOne1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapOne)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    XLog.e(s);
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            isFirst = false;
                            LiveBean liveBean = GsonUtil.getBeanFromJson(s, LiveBean.class);
                            // Only a pull-to-refresh puts the layout in the Refreshing state, so
                            // load-more and onResume replies leave the header alone.
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }
                            if (isRefresh) {
                                liveRoomAdapter.setNewInstance(liveBean.getTdata());
                            } else {
                                liveRoomAdapter.addData(liveBean.getTdata());
                            }

                            // The threshold is a fixed 10, not the requested size. A reply of 7
                            // rows ends paging, and a reply of 10 rows allows another onLoadMore.
                            // After an onResume request for 30 rows, a reply of 25 rows also ends
                            // paging.
                            if (liveBean.getTdata().size() < 10) {
                                liveRoomAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                liveRoomAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                            break;
                        // "199" is handled as no rows. Once a page has loaded, it only stops
                        // load-more. Before that, it clears the list and shows the empty view.
                        case "199":
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }
                            // onResume and isWeChatShow set isFirst back to true, so a "199" on
                            // those reloads also clears the list.
                            if (!isFirst) {
                                liveRoomAdapter.getLoadMoreModule().loadMoreEnd();
                            } else {
                                liveRoomAdapter.setNewInstance(new ArrayList<>());
                                View viewEmpty = LayoutInflater.from(this).inflate(R.layout.empty_view_layout, null);
                                TextView tvContent = viewEmpty.findViewById(R.id.empty_content);
                                tvContent.setText("暂无直播课程");
                                liveRoomAdapter.setEmptyView(viewEmpty);
                            }
                            break;
                        // A failed load-more undoes the page increment so a retry asks for the
                        // same page, and loadMoreFail lets the user retry. A failed refresh keeps
                        // the rows already shown.
                        default:
                            if (liveRefreshLayout.getState() == RefreshState.Refreshing) {
                                liveRefreshLayout.finishRefresh();
                            }
                            if (!isRefresh) {
                                this.page--;
                                liveRoomAdapter.getLoadMoreModule().loadMoreFail();
                            }
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Asks for the share URL of the tapped room. On "200" it opens the share popup with the
     * returned tdata as the link; "199" does nothing.
     */
    private void getShareLink() {
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("Android", "Y");
        mapOne.put("_token", MainApplication.getTOKEN(_context));
        mapOne.put("MCA", "live_getLiveShareUrl");
        Map<String, Object> mapOne1 = new HashMap<>();
        mapOne1.put("live_id", tdataBean.getId());
        mapOne.put("pdata", mapOne1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapOne)

                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            initPopup(tdataBean.getDesc(), tdataBean.getName(), tdataBean.getPic_1(), tdata);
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
     * Each share button builds a ShareTypeManager for its WeChat platform name and shares a web
     * page using the four values captured here.
     */
    private void initPopup(String desc, String title, String picUrl, String clickUrl) {
        ShareBottomPopup popup = new ShareBottomPopup(this);
        popup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
            @Override
            public void onShareWeChat() {
                new ShareTypeManager(LiveListActivity.this, Wechat.NAME).shareWebPage(desc, title, picUrl, clickUrl);
            }

            @Override
            public void onShareWeChatMoments() {
                new ShareTypeManager(LiveListActivity.this, WechatMoments.NAME).shareWebPage(desc, title, picUrl, clickUrl);
            }
        });
        // XPopup hosts the custom bottom popup and shows it.
        new XPopup.Builder(this)
                .asCustom(popup)
                .show();
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        isRefresh = true;
        getLive(1, 10);
    }

    /**
     * Asks the backend for the user's role_flag and gid in this room. Role "3" opens
     * LivePlayActivity only when status is "1" and otherwise toasts that the room has not started.
     * Role "2" opens LiveRoomActivity whatever the status. Any other role does nothing.
     */
    private void checkInRoom(String status) {
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("Android", "Y");
        mapOne.put("_token", MainApplication.getTOKEN(_context));
        mapOne.put("MCA", "live_checkIdentity");
        Map<String, Object> mapOne1 = new HashMap<>();
        mapOne1.put("live_id", tdataBean.getId());
        mapOne.put("pdata", mapOne1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapOne)

                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // tdata is itself a JSON string, so its keys are read with a second
                            // lookup.
                            String role_flag = GsonUtil.getJsonFromKey(tdata, "role_flag");
                            String gid = GsonUtil.getJsonFromKey(tdata, "gid");
                            if ("3".equals(role_flag)) {
                                if ("1".equals(status)) {
                                    LivePlayActivity.start(this, tdataBean, gid);

                                } else {
                                    toast("该直播间未开始直播");
                                }

                            } else if ("2".equals(role_flag)) {
                                LiveRoomActivity.start(this, tdataBean, gid);

                            }
                            break;
                        case "199":

                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //是否开启微信
    private void isWeChatShow(String id, String isWeixin) {
        // Sends the new WeChat flag for the room. On success it reloads every loaded row, as
        // onResume does, so the row shows the updated flag. Errors use a long toast instead of the
        // short one used elsewhere.
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("Android", "Y");
        mapOne.put("_token", MainApplication.getTOKEN(this));
        mapOne.put("MCA", "live_isWeixinShowLiveInfo");
        Map<String, Object> mapOne1 = new HashMap<>();
        mapOne1.put("id", id);
        mapOne1.put("is_weixin", isWeixin);
        mapOne.put("pdata", mapOne1);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapOne)

                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":

                            // Both flags are reset so the reload replaces the list and treats a
                            // "199" as an empty list.
                            isRefresh = true;
                            isFirst = true;
                            getLive(1, page * num);
                            break;
                        case "199":

                            break;
                        default:
                            ToastUtil.showLong(this, msg);
                            break;
                    }
                });
    }

    private void getDomain() {
        // Has no "pdata" map; the reply's tdata string is stored in mDomainNameUrl.
        Map<String, Object> mapOne = new HashMap<>();
        mapOne.put("Android", "Y");
        mapOne.put("_token", MainApplication.getTOKEN(_context));
        mapOne.put("MCA", "article_getDomainNameUrl");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(mapOne)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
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
        // page is increased before the request; the error branch in getLive lowers it again if the
        // request fails.
        page++;
        isRefresh = false;
        getLive(page, 10);
    }
}
