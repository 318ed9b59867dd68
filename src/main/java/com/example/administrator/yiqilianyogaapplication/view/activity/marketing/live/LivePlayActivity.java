/*
 * Plays a live stream for a viewer and runs the room's overlay around it. The stream address is
 * fetched once and handed to an AliPlayer that renders into a SurfaceView. Meanwhile RxJava
 * interval timers keep polling the server: every two seconds for chat lines and gifts, every five
 * seconds for the active audience. Each request posts an encrypted form whose MCA field picks the
 * server action and whose pdata carries the room id. Replies are branched on their code: 200
 * updates the views, 199 is mostly ignored, and any other code shows its msg as a toast. Gifts
 * slide into a vertical group of rows keyed by gift kind, a Timer sweeps out rows older than three
 * seconds, and the player, both polls and the timer are stopped in onDestroy.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChatContentBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveGiftBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomActiveAudienceBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomAudienceBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomPushBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.NumberAnim;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.TCSwipeAnimationController;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.WaitDialog;
import com.example.administrator.yiqilianyogaapplication.widget.ChatBannedPopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomAudiencePopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomChatInputPopup;
import com.example.administrator.yiqilianyogaapplication.widget.MagicTextView;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.BaseChatAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.SimpleChatView;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

/**
 * Screen state is kept in fields and touched from callbacks. The surface callback and the loading
 * and error listeners all run against the same aliPlayer, which becomes null after onDestroy. That
 * is why each player callback checks it before use.
 */
public class LivePlayActivity extends BaseActivity {

    private SurfaceView surfaceView;
    private AliPlayer aliPlayer;
    private Disposable subscribe;
    /**
     * Room data passed in through start(). initView reads its id, name and avatar straight away,
     * so the intent must carry a non-null "liveBean" extra.
     */
    private LiveBean.TdataBean liveBean;
    private RelativeLayout layoutLivePushInfo;
    private RoundedImageView livePlayerHeadIcon;
    private TextView livePlayerRoomName;
    private RecyclerView livePlayerAudienceRecycler;
    private TextView livePlayerAudience;
    private ImageView livePlayerClose;
    private LinearLayout livePlayerChatGiftGroup;
    private SimpleChatView livePlayerChatRecycler;
    private ConstraintLayout livePlayerBottomLayout;
    private TextView livePlayerInput;
    /**
     * Room id taken from liveBean. It is sent as live_id or id in the pdata of every request, so
     * it must be set before getLiveUrl and the two polls start.
     */
    private String liveRoomId;
    /**
     * Trimmed copy of the active-audience list. It is rebuilt on each poll that returns more than
     * three viewers and then handed to the header adapter.
     */
    private List<LiveRoomActiveAudienceBean.TdataBean.ListBean> liveRoomAudienceBeanList;
    private LiveRoomAudienceAdapter liveRoomAudienceAdapter;
    private LiveRoomAudiencePopup liveRoomAudiencePopup;
    private LiveRoomChatInputPopup liveRoomChatInputPopup;
    private LiveRoomChatAdapter roomCahtAdapter;
    /**
     * Handle for the five-second audience poll, kept so onDestroy can dispose it. The chat and
     * gift poll is held separately in subscribe.
     */
    private Disposable subscribeActiveAudience;
    /**
     * Drives the swipe gesture that slides the controller overlay. The root's touch listener
     * forwards every MotionEvent to it.
     */
    private TCSwipeAnimationController tcSwipeAnimationController;
    private RelativeLayout livePlayController;
    private RelativeLayout livePlayRoot;
    private BaseDialog mWaitDialog;
    /**
     * Single entry animation loaded once in initAnim and reused for every new gift row. showGift
     * replaces its listener each time, so only the most recently started row gets the follow-up
     * count animation.
     */
    private TranslateAnimation inAnim;
    private TranslateAnimation outAnim;
    /**
     * Plays the pulse effect on a row's count text, both after a new row slides in and when an
     * existing row is hit again.
     */
    private NumberAnim giftNumberAnim;
    /**
     * Timer that sweeps stale gift rows. It is created in clearTiming and cancelled in onDestroy.
     */
    private Timer giftTimer;
    /**
     * Value sent as gid in each gift poll. It starts from the intent extra and is overwritten with
     * the id of every gift received, so each poll carries the id from the previous reply.
     */
    private String gid = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        livePlayRoot = findViewById(R.id.live_play_root);
        surfaceView = findViewById(R.id.surface_view);
        livePlayController = findViewById(R.id.live_play_controller);
        layoutLivePushInfo = findViewById(R.id.layout_live_push_info);
        livePlayerHeadIcon = findViewById(R.id.live_player_head_icon);
        livePlayerRoomName = findViewById(R.id.live_player_room_name);
        livePlayerAudienceRecycler = findViewById(R.id.live_player_audience_recycler);
        livePlayerAudience = findViewById(R.id.live_player_audience);
        livePlayerClose = findViewById(R.id.live_player_close);
        livePlayerChatGiftGroup = findViewById(R.id.live_player_chat_gift_group);
        livePlayerChatRecycler = findViewById(R.id.live_player_chat_recycler);
        livePlayerBottomLayout = findViewById(R.id.live_player_bottom_layout);
        livePlayerInput = findViewById(R.id.live_player_input);
        // The player must exist before getLiveUrl below, because that reply calls startPlay, which
        // uses aliPlayer directly.
        initPlayer();
        RelativeLayout livePlayRoot = findViewById(R.id.live_play_root);
        // The listener refers to tcSwipeAnimationController, which is only assigned a few lines
        // later. This works because no touch can be delivered before initView returns.
        livePlayRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return tcSwipeAnimationController.processEvent(event);
            }
        });
        RelativeLayout animLayout = (RelativeLayout) findViewById(R.id.live_play_controller);
        tcSwipeAnimationController = new TCSwipeAnimationController(this);
        tcSwipeAnimationController.setAnimationView(animLayout);
        // Both extras come from start(). getParcelableExtra gives back the LiveBean.TdataBean
        // placed there, and the next lines use it without a null check.
        liveBean = getIntent().getParcelableExtra("liveBean");
        gid = getIntent().getStringExtra("gid");
        livePlayerRoomName.setText(liveBean.getRealname());
        initAnim();
        // Starts the three-second gift sweep immediately: the first run has zero delay, so the
        // timer must exist before any gift can arrive.
        clearTiming();
        liveRoomId = liveBean.getId();
        // Type "1" is sent as pdata.type. The reply's second address is what gets played.
        getLiveUrl("1");
        ImmersionBar.with(this).keyboardEnable(false).init();

        String headImgUrl = liveBean.getAvatarurl();
        ImageLoader.with(getActivity()).load(headImgUrl).error(getResources().getDrawable(R.mipmap.member_icon)).into(livePlayerHeadIcon);

        //软键盘收起时关闭输入框
        KeyboardUtils.registerSoftInputChangedListener(getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // A height of zero or less is treated as the keyboard closing. In that case the
                // chat input popup is dismissed so it never floats without a keyboard.
                if (height <= 0) {
                    if (liveRoomChatInputPopup != null) {
                        liveRoomChatInputPopup.dismiss();
                    }
                }
            }
        });

        // The header list of avatars scrolls horizontally and starts empty. getActiveAudienceList
        // fills it on each poll.
        liveRoomAudienceAdapter = new LiveRoomAudienceAdapter(new ArrayList<>());
        livePlayerAudienceRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        livePlayerAudienceRecycler.setAdapter(liveRoomAudienceAdapter);
        // Tapping any avatar opens the full audience list, whatever item was tapped.
        liveRoomAudienceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                getAudienceList();
            }
        });

        // The chat adapter starts with no data. Lines arrive through
        // livePlayerChatRecycler.sendMultiMsg in getChatList rather than through the adapter
        // directly.
        roomCahtAdapter = new LiveRoomChatAdapter(null);
        roomCahtAdapter.setOnItemChildClickListener(new BaseChatAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseChatAdapter adapter, View view, int position) {
                if (view.getId() == R.id.normal_chat_layout) {
                    // The click position is shifted down by one before indexing getData(), so
                    // position 1 maps to the first chat entry.
                    ChatContentBean.TdataBean tdataBean = roomCahtAdapter.getData().get(position - 1);
                    // The ban popup is offered only when the sender's urole is "0", "1" or "10".
                    // Taps on other chat lines do nothing.
                    if ("0".equals(tdataBean.getUrole()) || "1".equals(tdataBean.getUrole()) || "10".equals(tdataBean.getUrole())) {
                        ChatBannedPopup chatBannedPopup = new ChatBannedPopup(LivePlayActivity.this);
                        chatBannedPopup.setOnConfirmListener(new ChatBannedPopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                // postType 2 makes setBanned show a success toast instead of
                                // reloading the audience list.
                                setBanned(tdataBean.getUid(), "1", 2);
                            }
                        });
                        new XPopup.Builder(LivePlayActivity.this)
                                .asCustom(chatBannedPopup)
                                .show();
                    }
                }
            }
        });

        // The chat view is given its adapter and a buffer time of 50 before setUp, which must come
        // last in this chain.
        livePlayerChatRecycler.setAdapter(roomCahtAdapter).setBufferTime(50).setUp();

        //轮询在线人，聊天内容
        pollingChatList();
        // Both polls run until onDestroy disposes them. Their first ticks fire after one second.
        pollingActiveAudienceList();

        // Routes taps on these three views to onClick below.
        setOnClickListener(R.id.live_player_audience, R.id.live_player_close, R.id.live_player_input);
    }

    /**
     * Connects the SurfaceView's lifecycle to the player. The surface is attached when it is
     * created, the player is told when its size changes, and the surface is detached when it goes
     * away, so the player never draws into a released surface.
     */
    SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (aliPlayer != null) {
                aliPlayer.setSurface(surfaceHolder.getSurface());
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (aliPlayer != null) {
                aliPlayer.surfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (aliPlayer != null) {
                aliPlayer.setSurface(null);
            }
        }
    };

    /**
     * Points the player at a stream URL and prepares it. Because auto-play is on, playback starts
     * once preparation finishes, without an explicit start call.
     */
    private void startPlay(String str) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(str);
        aliPlayer.setDataSource(urlSource);
        if (aliPlayer != null) {
            // The config is read, changed and written back before prepare so the settings apply to
            // this source. SEI is always enabled.
            PlayerConfig playerConfig = aliPlayer.getConfig();
            playerConfig.mEnableSEI = true;
            if (str.startsWith("artc://")) {
                playerConfig.mMaxDelayTime = 1000;
                playerConfig.mHighBufferDuration = 10;
                playerConfig.mStartBufferDuration = 10;
            }
            aliPlayer.setConfig(playerConfig);
            aliPlayer.setDataSource(urlSource);
            aliPlayer.prepare();
        }
    }

    /**
     * Stops playback but keeps the player. onDestroy calls this before releasing it.
     */
    public void stopPlay() {
        if (aliPlayer != null) {
            aliPlayer.stop();
        }
    }

    /**
     * Builds the player and wires its listeners and surface callback. No source is set here; that
     * happens later in startPlay.
     */
    private void initPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getActivity());
        // The trace id is "wdlive" plus the current time string from TimeUtils, so each player
        // instance gets its own id.
        aliPlayer.setTraceId("wdlive" + (TimeUtils.getNowString()));

        // With auto-play on, prepare() in startPlay is enough to begin playback.
        aliPlayer.setAutoPlay(true);

        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        aliPlayer.setOnRenderingStartListener(() -> {

        });
        // On any player error the stream is reloaded, and a visible buffering dialog is closed. If
        // loading begins again, onLoadingBegin reopens the dialog.
        aliPlayer.setOnErrorListener((errorInfo -> {
            if(aliPlayer!=null){
                aliPlayer.reload();
                if (this.mWaitDialog!=null) {
                    mWaitDialog.dismiss();
                }
            }
        }));

        // The buffering dialog follows the player's loading state: it is shown on onLoadingBegin
        // and dismissed on onLoadingEnd.
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                LivePlayActivity.this.waitDialog();
            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {
                if (LivePlayActivity.this.mWaitDialog!=null) {
                    mWaitDialog.dismiss();
                }
            }
        });

        // Registering the callback after the player exists means surfaceCreated can attach the
        // surface as soon as the view is ready.
        surfaceView.getHolder().addCallback(callback);

    }

    /**
     * Builds the buffering dialog on first use and reuses it after that. show() is skipped while
     * the dialog is already up, so repeated loading events never stack dialogs.
     */
    private void waitDialog(){
        if (mWaitDialog == null) {
            mWaitDialog = new WaitDialog.Builder(this)
                    .setMessage("当前网络不佳，正在缓冲")
                    .create();
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    //轮询观看人数
    private void pollingActiveAudienceList() {
        // The first tick fires after 1000 ms and then every 5000 ms. Each tick sends a fresh
        // request, so replies can arrive out of order if the network is slow.
        subscribeActiveAudience = Observable
                .interval(1000, 5000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getActiveAudienceList();
                    }
                });
    }

    //获取观看直播的活跃用户
    private void getActiveAudienceList() {
        // Asks the server for the room's active viewers. The reply fills the header avatars and
        // the online count.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_getLiveUserDetail");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("live_id", liveRoomId);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    // Code 199 leaves the header as it was. Any code other than 199 or 200 shows
                    // the server's msg as a toast on every five-second poll.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            LiveRoomActiveAudienceBean liveRoomActiveAudienceBean = GsonUtil.getBeanFromJson(result, LiveRoomActiveAudienceBean.class);
                            // The header shows at most three audience avatars. An empty list is
                            // passed through, 1 to 3 are shown as they are, and 5 entries show
                            // only the first three. A new trimmed list is built on each poll.
                            if (liveRoomActiveAudienceBean.getTdata().getList().size() <= 0) {
                                liveRoomAudienceAdapter.setNewInstance(liveRoomActiveAudienceBean.getTdata().getList());
                            } else if (liveRoomActiveAudienceBean.getTdata().getList().size() > 3) {
                                liveRoomAudienceBeanList = new ArrayList<>();
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(0));
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(1));
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(2));
                                liveRoomAudienceAdapter.setNewInstance(liveRoomAudienceBeanList);
                            } else {
                                liveRoomAudienceAdapter.setNewInstance(liveRoomActiveAudienceBean.getTdata().getList());
                            }
                            // An empty online value shows as "观众" followed by 0, with the label
                            // and number on separate lines.
                            if (StringUtil.isEmpty(liveRoomActiveAudienceBean.getTdata().getOnline())) {
                                livePlayerAudience.setText("观众\n" + 0);
                            } else {
                                livePlayerAudience.setText("观众\n" + liveRoomActiveAudienceBean.getTdata().getOnline());
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //弹出输入框
    private void chatInputPopup() {
        // A new input popup is created on every tap, and the field is reassigned. The keyboard
        // listener in initView dismisses whichever popup was created last.
        liveRoomChatInputPopup = new LiveRoomChatInputPopup(this);
        liveRoomChatInputPopup.setSendChatContentListener(new LiveRoomChatInputPopup.sendChatContentListener() {
            @Override
            public void sendContent(String str) {
                sendChatContent(str);
            }
        });
        // The popup opens with the soft keyboard already raised, so the user can type straight
        // away.
        new XPopup.Builder(this)
                .autoOpenSoftInput(true)
                .asCustom(liveRoomChatInputPopup)
                .show();
    }

    /**
     * Fetches the room's stream addresses once, from initView. The reply starts playback.
     */
    private void getLiveUrl(String str) {
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_getLiveRoomByUrl");
        Map<String, Object> pdata = new HashMap<>();
        // The str argument is sent as pdata.type, alongside the room id under the key "id".
        pdata.put("type", str);
        pdata.put("id", liveRoomId);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            LiveRoomPushBean liveRoomPushBean = GsonUtil.getBeanFromJson(result, LiveRoomPushBean.class);
                            // tdata is read as a list with at least two entries: index 0 is logged
                            // as rtmp, index 1 is logged and played as flv. A shorter list would
                            // throw here.
                            String rtmp = liveRoomPushBean.getTdata().get(0);
                            String flv = liveRoomPushBean.getTdata().get(1);
                            XLog.e(rtmp);
                            XLog.e(flv);
                            startPlay(flv);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //轮询聊天内容
    private void pollingChatList() {
        // The first tick fires after 1000 ms and then every 2000 ms. Each tick sends a chat
        // request and a gift request independently.
        subscribe = Observable
                .interval(1000, 2000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getChatList();
                        getGift();
                    }
                });
    }

    //获取聊天内容
    private void getChatList() {
        // Fetches chat content for the room and pushes the whole returned batch into the chat
        // view.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_getChatContentList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("live_id", liveRoomId);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            ChatContentBean chatContentBean = GsonUtil.getBeanFromJson(result, ChatContentBean.class);
                            // The full tdata list is handed over on every poll. Any de-duplication
                            // or pacing happens inside SimpleChatView, using the buffer time set
                            // in initView.
                            livePlayerChatRecycler.sendMultiMsg(chatContentBean.getTdata());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //获取所有观看直播的用户
    private void getAudienceList() {
        // Fetches every viewer of the room and opens a popup listing them, with ban and unban
        // actions.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_getLiveUserList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("live_id", liveRoomId);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    switch (code) {
                        // Here code 199 is shown to the user as a toast saying there are no
                        // viewers, unlike the other requests, where 199 is ignored.
                        case "199":
                            toast("暂无观看人员");
                            break;
                        case "200":
                            LiveRoomAudienceBean liveRoomAudienceBean = GsonUtil.getBeanFromJson(result, LiveRoomAudienceBean.class);
                            // A new popup is built from this reply each time. Any popup already on
                            // screen is not reused.
                            liveRoomAudiencePopup = new LiveRoomAudiencePopup(LivePlayActivity.this, liveRoomAudienceBean.getTdata());
                            // Ban and unban both use postType 1, so after a successful change the
                            // list is fetched again and reopened to show the new state.
                            liveRoomAudiencePopup.setOnLiveRoomAudienceBannedListener(new LiveRoomAudiencePopup.OnLiveRoomAudienceBannedListener() {
                                @Override
                                public void banned(String userId, int position) {
                                    setBanned(userId, "1", 1);
                                }

                                @Override
                                public void bannedRemove(String userId, int position) {
                                    setBanned(userId, "0", 1);
                                }
                            });
                            new XPopup.Builder(LivePlayActivity.this)
                                    .asCustom(liveRoomAudiencePopup)
                                    .show();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    //设置禁言
    final void setBanned(String userId, String isShutUp, int postType) {
        // Sets or clears a user's chat ban. is_shutup "1" bans and "0" lifts the ban. Only user_id
        // and is_shutup are sent; no room id is included.
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_userShutupSet");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("user_id", userId);
        pdata.put("is_shutup", isShutUp);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // postType 1 (from the audience popup) reloads the audience list. Any
                            // other value, such as 2 from a chat line, shows a long toast saying
                            // the ban succeeded.
                            if (postType == 1) {
                                getAudienceList();
                            } else {
                                ToastUtil.showLong(this, "禁言成功");
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Posts the typed text to the room. Nothing is added to the chat view here; the sent line only
     * appears when a later getChatList poll returns it.
     */
    private void sendChatContent(String str) {
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_sendChatContent");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("live_id", liveRoomId);
        pdata.put("content", str);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    // Codes 199 and 200 both end silently. Only other codes show the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * Entry point for opening this screen. The parcelable must be a LiveBean.TdataBean, because
     * initView reads it back as that type under "liveBean".
     */
    public static void start(Context context, Parcelable parcelable, String gid) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("liveBean", parcelable);
        intent.putExtra("gid", gid);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the three ids registered in initView are handled; other ids fall through and do
        // nothing.
        switch (v.getId()) {
            case R.id.live_player_audience:
                getAudienceList();
                break;
            case R.id.live_player_close:
                // The close button is the way out of this screen, because onBackPressed below does
                // nothing.
                finish();
                break;
            case R.id.live_player_input:
                chatInputPopup();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped, detached from its surface, released and set to null before
        // super.onDestroy. Setting it to null makes any later surface or error callback skip it.
        if (aliPlayer != null) {
            this.stopPlay();
            aliPlayer.setSurface(null);
            aliPlayer.release();
            aliPlayer = null;
        }
        super.onDestroy();
        // The RxJava intervals run off the main thread and outlive the activity unless disposed
        // here. Each check skips a handle that is missing or already disposed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        if (subscribeActiveAudience != null && !subscribeActiveAudience.isDisposed()) {
            subscribeActiveAudience.dispose();
        }
        // Cancelling the timer stops further sweeps from posting to views that are gone.
        if (giftTimer != null) {
            giftTimer.cancel();
        }
    }

    /**
     * Back presses are swallowed because super is not called, so the screen stays open until the
     * close button calls finish().
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * 初始化动画效果
     */
    private void initAnim() {
        // Loads the entry and exit animations once. removeGiftView loads its own exit animation
        // per call instead of reusing outAnim.
        giftNumberAnim = new NumberAnim();
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_in); // 显示
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_out); // 隐藏
    }

    /**
     * 展示礼物
     */
    private void showGift(String giftId, String num, String headImg, String giftName, String gift_id) {
        // Each row's root view is tagged with its gift kind ("gift01" or "gift02"), so a repeat of
        // the same kind updates the existing row instead of adding a new one.
        View giftView = livePlayerChatGiftGroup.findViewWithTag(giftId);
        if (giftView == null) {
            //没有相同规格的礼物显示在显示区域
            if (livePlayerChatGiftGroup.getChildCount() >= 3) {
                //礼物展示区域已经有三条礼物信息,移除前两条中较早显示的一条
                ImageView giftTypeOne = (ImageView) livePlayerChatGiftGroup.getChildAt(0).findViewById(R.id.gift_type);
                // Each row's gift_type image holds the time the row was last shown. Only the first
                // two rows are compared, and the one with the smaller time is removed. For
                // example, tags of 5000 and 4000 remove index 1.
                ImageView giftTypeTwo = (ImageView) livePlayerChatGiftGroup.getChildAt(1).findViewById(R.id.gift_type);
                long showTimeOne = (Long) giftTypeOne.getTag();
                long showTimeTwo = (Long) giftTypeTwo.getTag();
                // Removal finishes only after the exit animation ends, so the group can briefly
                // hold four rows while the new row is added below.
                if (showTimeOne > showTimeTwo) {
                    removeGiftView(1);
                } else {
                    removeGiftView(0);
                }
            }
            // New rows are appended at the bottom of the group and slide in with the shared entry
            // animation.
            View view = getNewGiftView(giftId, num, headImg, giftName, gift_id);
            livePlayerChatGiftGroup.addView(view);
            view.startAnimation(inAnim);
            final MagicTextView mtv_giftNum = view.findViewById(R.id.mtv_giftNum);
            // The listener is set after startAnimation but before the first frame, so it still
            // receives onAnimationEnd and pulses this row's count.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The count pulse starts only after the row has finished sliding in.
                    giftNumberAnim.showAnimator(mtv_giftNum);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Repeat path: the same row's name, avatar and label are refreshed with the latest
            // sender's data.
            ImageView giftType = giftView.findViewById(R.id.gift_type);
            TextView tv_gift_name = giftView.findViewById(R.id.gift_name);
            TextView gift_type_name = giftView.findViewById(R.id.gift_type_name);
            if ("1".equals(gift_id)) {
                gift_type_name.setText("送出了赞");
            } else if ("2".equals(gift_id)) {
                gift_type_name.setText("送出了么么哒");
            }
            tv_gift_name.setText(giftName);
            ImageView gift_avatar = giftView.findViewById(R.id.gift_avatar);
            ImageLoader.with(this).load(headImg).error(getResources().getDrawable(R.mipmap.member_icon)).into(gift_avatar);
            // Resetting the show time restarts the three-second lifetime that clearTiming checks,
            // so a row keeps living while repeats arrive.
            final long showTime = System.currentTimeMillis();
            giftType.setTag(showTime);
            final MagicTextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum);
            // The count tag starts at 1 in getNewGiftView and is increased here on each repeat.
            // The visible text, however, shows the server's num rather than this tag.
            final Integer oldNum = (Integer) mtv_giftNum.getTag();
            final int newNum = oldNum + 1;
            // The text is "x" followed by num. For example, num "3" shows "x3".
            mtv_giftNum.setText(new StringBuilder().append("x").append(num));
            mtv_giftNum.setTag(newNum);
            giftNumberAnim.showAnimator(mtv_giftNum);
        }
    }

    /**
     * 获取新的礼物显示效果View
     */
    private View getNewGiftView(String giftId, String num, String headImg, String giftName, String gift_id) {
        // Inflates one gift row. It is tagged with giftId for lookup and stamped with its creation
        // time for the sweep.
        View giftView = LayoutInflater.from(this).inflate(R.layout.item_gift, null);
        //将唯一标记赋值为giftView的tag
        giftView.setTag(giftId);
        ImageView gift_avatar = giftView.findViewById(R.id.gift_avatar);
        TextView tv_gift_name = giftView.findViewById(R.id.gift_name);
        TextView gift_type_name = giftView.findViewById(R.id.gift_type_name);
        if ("1".equals(gift_id)) {
            gift_type_name.setText("送出了赞");
        } else if ("2".equals(gift_id)) {
            gift_type_name.setText("送出了么么哒");
        }
        tv_gift_name.setText(giftName);
        ImageLoader.with(this).load(headImg).error(getResources().getDrawable(R.mipmap.member_icon)).into(gift_avatar);

        ImageView gift_type = giftView.findViewById(R.id.gift_type);
        // Creation time in milliseconds, read back as a Long by showGift and clearTiming. They
        // cast it directly, so it must always be set here.
        gift_type.setTag(System.currentTimeMillis());
        MagicTextView mtv_giftNum = giftView.findViewById(R.id.mtv_giftNum);
        // Count tag starts at 1. showGift reads it as an Integer and adds one per repeat.
        mtv_giftNum.setTag(1);
        mtv_giftNum.setText(new StringBuilder().append("x").append(num));

        // Only "gift01" and "gift02" get an icon. Any other key leaves gift_type without an image.
        switch (giftId) {
            case "gift01":
                gift_type.setImageResource(R.mipmap.praise);
                break;
            case "gift02":
                gift_type.setImageResource(R.mipmap.mua);
                break;
            default:
                break;
        }
        // Each row wraps its content and gets a top margin of 10 pixels, which separates it from
        // the row above.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 10;
        giftView.setLayoutParams(layoutParams);
        return giftView;
    }

    /**
     * 移除位于index的某个礼物View
     */
    private void removeGiftView(final int index) {
        // The view is captured now, so the removal acts on the same view even if the group's
        // children shift before the animation ends.
        final View removeView = livePlayerChatGiftGroup.getChildAt(index);
        // A fresh animation is loaded per removal, so each removed row has its own end listener
        // and no removal overwrites another's listener.
        final Animation removeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_out);
        removeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removes the view that was animated.
                livePlayerChatGiftGroup.removeView(removeView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation is started on the UI thread.
        if (getActivity() != null) {
            // The animation is posted to the UI thread. A null child, for example an index past
            // the end, simply skips the animation.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (removeView != null) {
                        removeView.startAnimation(removeAnim);
                    }
                }
            });
        }

    }

    /**
     * 定时移除显示超过三秒的礼物
     */
    private void clearTiming() {
        // Runs a sweep on the UI thread every three seconds, starting immediately, removing rows
        // whose show time is at least three seconds old. A row can therefore live up to about six
        // seconds.
        Timer timer = new Timer();
        giftTimer = timer;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The count is taken once. Removed rows stay in the group until their exit
                        // animation ends, so the indices used below stay valid for the whole loop.
                        int gift_count = livePlayerChatGiftGroup.getChildCount();
                        final long currentTime = System.currentTimeMillis();
                        for (int i = 0; i < gift_count; i++) {
                            ImageView gift_type = (ImageView) livePlayerChatGiftGroup.getChildAt(i).findViewById(R.id.gift_type);
                            long showTime = (Long) gift_type.getTag();
                            // For example, a row stamped 10000 is removed at 13000 or later. A
                            // repeat refreshes its stamp and keeps it.
                            if (((currentTime - showTime) >= 1000L * 3)) {
                                removeGiftView(i);
                            }
                        }
                    }
                });
            }
        };
        // 每三秒轮询一次
        timer.schedule(task, 0, 1000L * 3);
    }

    /**
     * Polls for the next gift in the room. The reply's gift_id selects which row kind to show: "1"
     * maps to "gift01" and "2" to "gift02".
     */
    private void getGift() {
        Map<String, Object> data = new HashMap<>();
        data.put("Android", "Y");
        data.put("_token", MainApplication.getTOKEN(this));
        data.put("MCA", "live_getGiftList");
        Map<String, Object> pdata = new HashMap<>();
        // Sends the gid held from the previous reply, or the intent extra on the first poll.
        pdata.put("gid", gid);
        pdata.put("live_id", liveRoomId);
        data.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(data).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            LiveGiftBean liveGiftBean = GsonUtil.getBeanFromJson(result, LiveGiftBean.class);
                            // Storing the returned id here changes what the next poll sends. This
                            // happens before the gift_id check, so even an unknown gift_id updates
                            // gid.
                            gid = liveGiftBean.getTdata().getId();
                            String gift_id = liveGiftBean.getTdata().getGift_id();
                            // Any gift_id other than "1" or "2" is ignored apart from updating
                            // gid.
                            if ("1".equals(gift_id)) {
                                showGift("gift01", liveGiftBean.getTdata().getNum(), liveGiftBean.getTdata().getHeadimg(), liveGiftBean.getTdata().getRealname(), liveGiftBean.getTdata().getGift_id());
                            } else if ("2".equals(gift_id)) {
                                showGift("gift02", liveGiftBean.getTdata().getNum(), liveGiftBean.getTdata().getHeadimg(), liveGiftBean.getTdata().getRealname(), liveGiftBean.getTdata().getGift_id());
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }
}
