/*
 * Runs the broadcaster's side of a live room. It starts, pauses, restarts and stops a push stream
 * through an AlivcLivePusher and config that the host activity supplies, and it hooks a beauty
 * filter into that pusher. While the fragment lives, RxJava intervals poll the server for chat and
 * gifts about every 2 s and for active viewers every 5 s, and an executor removes gift banners
 * older than 3 s. A Timer counts broadcast seconds once the SDK reports that the push started,
 * enforces the server's time limit, and saves the count when the room is minimised. Every server
 * call posts an encrypted form with a token and an MCA action name, then branches on the returned
 * code.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcFpsEnum;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLivePushErrorListener;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChatContentBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveGiftBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomActiveAudienceBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomAudienceBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveRoomPushBean;
import com.example.administrator.yiqilianyogaapplication.bean.VenueUserBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.NumberAnim;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.TCSwipeAnimationController;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty.QueenBeautyImpl;
import com.example.administrator.yiqilianyogaapplication.widget.BeautySettingPopup;
import com.example.administrator.yiqilianyogaapplication.widget.ChatBannedPopup;
import com.example.administrator.yiqilianyogaapplication.widget.JellyInterpolator;
import com.example.administrator.yiqilianyogaapplication.widget.LiveQualityPopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomAudiencePopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomChatInputPopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomDetailPopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomExitPopup;
import com.example.administrator.yiqilianyogaapplication.widget.LiveRoomPromptPopup;
import com.example.administrator.yiqilianyogaapplication.widget.MagicTextView;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.BaseChatAdapter;
import com.example.administrator.yiqilianyogaapplication.widget.cahtrecycler.SimpleChatView;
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
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rxhttp.wrapper.param.RxHttp;

import timber.log.Timber;

public class LiveRoomFragment extends UIFragment<LiveRoomActivity> {
    /**
     * Set in onAttach when the context implements IPushController. The lifecycle observer there
     * dereferences it without a null check, so the host must implement that interface.
     */
    private IPushController mPushController = null;

    /**
     * Camera id passed to the beauty manager when it is first created. Nothing in this class
     * changes it, not even a camera flip.
     */
    private int mCameraId = 1;

    /**
     * Injected by the host through setAlivcLivePusher. Every push, flash, camera and quality
     * action goes through it, and most call sites use it without a null check.
     */
    private AlivcLivePusher mAlivcLivePusher = null;
    /**
     * Injected through setAlivcLivePusheConfig. The quality popup changes its frame rate and
     * re-runs the pusher's init with it.
     */
    private AlivcLivePushConfig alivcLivePushConfig = null;

    //美颜
    private QueenBeautyImpl mBeautyManager;

    private LiveRoomActivity.PauseState mStateListener = null;

    /**
     * Five-thread scheduler that clearTiming uses for the periodic gift cleanup. shutdownNow in
     * onDestroy stops that task.
     */
    ScheduledExecutorService mExecutorService = new ScheduledThreadPoolExecutor(5);


    /*  页面数据  */
    private ConstraintLayout toolbarLayout;
    private RelativeLayout layoutLivePushInfo;
    private RoundedImageView liveRoomHeadIcon;
    private TextView liveRoomName;
    private TextView liveRoomTime;
    private RecyclerView liveRoomAudienceRecycler;
    private TextView liveRoomAudience;
    private ImageView liveRoomClose;
    //聊天
    private LinearLayout liveRoomChatGiftGroup;
    private SimpleChatView<ChatContentBean.TdataBean, LiveRoomChatAdapter> liveRoomChatRecycler;
    private LiveRoomChatAdapter roomCahtAdapter;

    /**
     * Handles of the two polling intervals, kept so onDestroy can dispose them. Nothing else in
     * this class stops those intervals.
     */
    private Disposable subscribe;
    private Disposable subscribeActiveAudience;

    private LinearLayout liveRoomStartLayout;
    private TextView liveRoomStart;
    private LinearLayout progressLayout;
    private TextView liveRoomQuality;
    private TextView liveRoomHide;

    private ImageView liveRoomBeauty;
    private ImageView liveRoomMusic;
    private ImageView liveRoomFlash;
    private ImageView liveRoomFlip;
    private ImageView liveRoomFilter;

    private ConstraintLayout liveRoomBottomLayout;
    private TextView liveRoomInput;
    private ImageView liveRoomShare;
    private ImageView liveRoomMore;

    private LinearLayout liveRoomNetProgressLayout;
    private LinearLayout liveRoomNetRestartLayout;
    private TextView liveRoomNetRestart;
    private ImageView liveRoomNetClose;


    /*   属性   */
    private LiveRoomAudiencePopup liveRoomAudiencePopup;
    /**
     * Reused buffer that holds the first three active viewers when the server returns more than
     * three.
     */
    private List<LiveRoomActiveAudienceBean.TdataBean.ListBean> liveRoomAudienceBeanList;
    private LiveRoomAudienceAdapter liveRoomAudienceAdapter;

    //退出弹窗
    private LiveRoomExitPopup liveRoomExitPopup;
    //聊天弹窗
    private LiveRoomChatInputPopup liveRoomChatInputPopup;

    // 服务器返回值
    private String pushUrl;
    //直播间id
    private String liveRoomId;

    /**
     * Flash state last sent to the pusher. The flash button toggles it, and only while isFront is
     * false.
     */
    private boolean isFlash = false;
    /**
     * Becomes true only in onPushStarted. It decides whether leaving the room calls the server or
     * just finishes the activity, and whether the restart button appears after a reconnect.
     */
    private boolean isLiveStart = false;

    /**
     * Receives every touch on the root layout and animates the controls container.
     */
    private TCSwipeAnimationController tcSwipeAnimationController;
    //默认前置摄像头
    private boolean isFront = true;

    // 直播时间
    private Timer mBroadcastTimer;
    /**
     * Elapsed broadcast seconds. It is incremented on the Timer thread and may be seeded from
     * preferences in startTimer.
     */
    protected long mSecond = 0;
    private BroadcastTimerTask mBroadcastTimerTask;
    private boolean isLiveFinish = false;
    // 直播限时设置最大时间
    private long terminationMaxTime = 60 * 60;
    /**
     * Second at which the five-minute warning fires. It stays 0 until getDuration succeeds.
     */
    private long fiveRemindTime = 0;

    /**
     * Last gift record id. It starts from the fragment arguments, is sent with every gift poll,
     * and is replaced by each successful getGift response.
     */
    private String gid = "";

    /*网络连接状态*/
    private boolean isNetWorkLink = true;
    /**
     * The arguments written here under liveRoomId, name and gid are read back in initView, which
     * calls getArguments() without a null check.
     */
    public static LiveRoomFragment newInstance(String liveRoomId,String userName,String gid) {
        LiveRoomFragment fragment = new LiveRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString("liveRoomId",liveRoomId);
        bundle.putString("name",userName);
        bundle.putString("gid",gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_room;
    }

    /**
     * Binds the views, reads the arguments, attaches the pusher listeners, builds the adapters and
     * the exit popup, and registers the network listener and click handlers. onDestroy unregisters
     * the network listener registered here.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView() {
        toolbarLayout = findViewById(R.id.toolbar_layout);
        layoutLivePushInfo = findViewById(R.id.layout_live_push_info);
        liveRoomHeadIcon = findViewById(R.id.live_room_head_icon);
        liveRoomName = findViewById(R.id.live_room_name);
        liveRoomTime = findViewById(R.id.live_room_time);
        liveRoomAudienceRecycler = findViewById(R.id.live_room_audience_recycler);
        liveRoomAudience = findViewById(R.id.live_room_audience);
        liveRoomClose = findViewById(R.id.live_room_close);

        liveRoomChatGiftGroup = findViewById(R.id.live_room_chat_gift_group);
        liveRoomChatRecycler = findViewById(R.id.live_room_chat_recycler);

        liveRoomStartLayout = findViewById(R.id.live_room_start_layout);
        liveRoomStart = findViewById(R.id.live_room_start);

        progressLayout = findViewById(R.id.progress_layout);
        liveRoomQuality = findViewById(R.id.live_room_quality);
        liveRoomHide = findViewById(R.id.live_room_hide);

        liveRoomBeauty = findViewById(R.id.live_room_beauty);
        liveRoomMusic = findViewById(R.id.live_room_music);
        liveRoomFlash = findViewById(R.id.live_room_flash);
        liveRoomFlip = findViewById(R.id.live_room_flip);
        liveRoomFilter = findViewById(R.id.live_room_filter);

        liveRoomBottomLayout = findViewById(R.id.live_room_bottom_layout);
        liveRoomInput = findViewById(R.id.live_room_input);
        liveRoomShare = findViewById(R.id.live_room_share);
        liveRoomMore = findViewById(R.id.live_room_more);

        liveRoomNetLayout = findViewById(R.id.live_room_net_layout);
        liveRoomNetTv = findViewById(R.id.live_room_net_tv);
        liveRoomNetRestartLayout = findViewById(R.id.live_room_net_restart_layout);
        liveRoomNetRestart = findViewById(R.id.live_room_net_restart);
        liveRoomNetProgressLayout = findViewById(R.id.live_room_net_progress_layout);
        liveRoomNetClose = findViewById(R.id.live_room_net_close);

        RelativeLayout container = findViewById(R.id.live_room_controller);
        RelativeLayout relativeLayout = findViewById(R.id.rl_root);

        // The touch listener reads tcSwipeAnimationController only when a touch arrives. That
        // happens after the assignment just below, so constructing the controller later is not a
        // problem.
        relativeLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return tcSwipeAnimationController.processEvent(event);
            }
        });

        //动效
        tcSwipeAnimationController = new TCSwipeAnimationController(getContext());
        tcSwipeAnimationController.setAnimationView(container);

        // getArguments() is non-null only when the fragment was created through newInstance.
        liveRoomId = getArguments().getString("liveRoomId");
        final String userName = getArguments().getString("name");
        gid = getArguments().getString("gid");
        liveRoomName.setText(userName);

        // Listeners are attached only if the host injected the pusher before the view was built. A
        // pusher set later gets no push, error or network listeners from this class.
        if (mAlivcLivePusher != null) {
            mAlivcLivePusher.setLivePushInfoListener(mPushInfoListener);
            mAlivcLivePusher.setLivePushErrorListener(mPushErrorListener);
            mAlivcLivePusher.setLivePushNetworkListener(mPushNetworkListener);
        }
        liveRoomAudienceAdapter = new LiveRoomAudienceAdapter(new ArrayList<>());
        liveRoomAudienceRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        liveRoomAudienceRecycler.setAdapter(liveRoomAudienceAdapter);

        //退出弹窗
        closePopupShow();

        // Tapping any avatar in the active-viewer strip opens the full viewer list, whichever item
        // was tapped.
        liveRoomAudienceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                getAudienceList();
            }
        });

        roomCahtAdapter = new LiveRoomChatAdapter(null);
        roomCahtAdapter.setOnItemChildClickListener(new BaseChatAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseChatAdapter adapter1, View view, final int position) {
                if (view.getId() == R.id.normal_chat_layout) {
                    // The adapter reports positions one higher than the data index, hence position
                    // - 1. For example, a tap on the first message arrives as position 1 and reads
                    // data index 0.
                    final ChatContentBean.TdataBean tdataBean = roomCahtAdapter.getData().get(position - 1);
                    // The mute prompt is offered only when the sender's role is one of the three
                    // listed values. Taps on messages from other roles do nothing.
                    if ("0".equals(tdataBean.getUrole()) || "1".equals(tdataBean.getUrole()) || "10".equals(tdataBean.getUrole())) {
                        ChatBannedPopup chatBannedPopup = new ChatBannedPopup(getContext());
                        //禁言
                        chatBannedPopup.setOnConfirmListener(new ChatBannedPopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                // Type 2 makes setBanned show a toast on success instead of
                                // reloading the viewer list.
                                setBanned(tdataBean.getUid(), "1", 2);
                            }
                        });
                        new XPopup.Builder(getContext()).asCustom(chatBannedPopup).show();
                    }
                }
            }
        });
        // getChatList feeds messages to this view through sendMultiMsg. release() in onDestroy
        // pairs with the setUp() call here.
        liveRoomChatRecycler.setAdapter(roomCahtAdapter).setBufferTime(50).setUp();

        // Connectivity changes drive isNetWorkLink and the network banner (see
        // networkStatusChangedListener). onDestroy unregisters this listener.
        NetworkUtils.registerNetworkStatusChangedListener(networkStatusChangedListener);
        setOnClickListener(
                R.id.live_room_close,
                R.id.live_room_beauty,
                R.id.live_room_music,
                R.id.live_room_flash,
                R.id.live_room_flip,
                R.id.live_room_filter,
                R.id.live_room_input,
                R.id.live_room_share,
                R.id.live_room_more,
                R.id.live_room_start,
                R.id.live_room_audience,
                R.id.live_room_quality,
                R.id.live_room_net_restart,
                R.id.live_room_hide
        );
    }

    /**
     * Creates and enables the beauty engine only once. The null check means repeated
     * customFilterCreate calls do not build a second engine.
     */
    private void initBeautyManager() {
        if (mBeautyManager == null) {
            Timber.d("initBeautyManager start");
            mBeautyManager = new QueenBeautyImpl(getActivity());
            mBeautyManager.init();
            mBeautyManager.setBeautyEnable(true);
            mBeautyManager.switchCameraId(mCameraId);
        }
    }

    /**
     * Called both from the pusher's customFilterDestroy and from onDestroy. Clearing the field
     * turns the second call into a no-op, and from then on customFilterProcess passes frames
     * through untouched.
     */
    private void destroyBeautyManager() {
        if (mBeautyManager != null) {
            mBeautyManager.release();
            mBeautyManager = null;
        }
    }

    /**
     * Starts the one-shot fetches (user profile and time limit), the two polling loops, the gift
     * animations and the gift cleanup. initAnim runs here synchronously, before the first poll
     * tick at 1 s can reach showGift.
     */
    @Override
    protected void initData() {
        getUser();
        //聊天更新数据
        pollingChatList();
        //活跃观众更新数据
        pollingActiveAudienceList();
        getDuration();
        initAnim();
        // This schedules a cleanup of gift views every three seconds, starting three seconds from now.
        clearTiming();

        // Whenever the soft keyboard reports a height of 0 or less, any open chat input popup is
        // dismissed.
        KeyboardUtils.registerSoftInputChangedListener(getAttachActivity().getWindow(), new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                //键盘收起
                if (height <= 0 && liveRoomChatInputPopup != null) {
                    liveRoomChatInputPopup.dismiss();
                }
            }
        });
    }

    /**
     * Captures the push controller and arranges for the beauty filter to be installed on the
     * host's pusher through the host activity's lifecycle.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IPushController)
            mPushController = (IPushController) context;

        if (context instanceof LiveRoomActivity) {
            ((LiveRoomActivity) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    // Acts on the first event whose target state is CREATED. The observer then
                    // removes itself, so the filter is installed only once.
                    if (event.getTargetState() == Lifecycle.State.CREATED) {
                        mPushController.getLivePusher().setCustomFilter(new AlivcLivePushCustomFilter() {
                            @Override
                            public void customFilterCreate() {
                                initBeautyManager();
                            }

                            @Override
                            public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight,
                                                           long extra) {
                                // Frames pass through unchanged until the beauty engine exists and
                                // again after it is released.
                                if (mBeautyManager == null) {
                                    return inputTexture;
                                }
                                return mBeautyManager.onTextureInput(inputTexture, textureWidth, textureHeight);
                            }

                            @Override
                            public void customFilterDestroy() {
                                destroyBeautyManager();
                            }
                        });
                        // The observer is removed inside the callback because ON_STOP also targets
                        // CREATED. Without the removal, a later stop would install the filter
                        // again.
                        requireActivity().getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    public void setAlivcLivePusher(AlivcLivePusher mAlivcLivePusher) {
        this.mAlivcLivePusher = mAlivcLivePusher;
    }

    public void setAlivcLivePusheConfig(AlivcLivePushConfig alivcLivePushConfig) {
        this.alivcLivePushConfig = alivcLivePushConfig;
    }

    public void setStateListener(LiveRoomActivity.PauseState stateListener) {
        this.mStateListener = stateListener;
    }

    /**
     * Dispatches the clicks registered in initView, using the id of the clicked view.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int vID = view.getId();
        if (vID == R.id.live_room_close) {
            // The exit popup is built once in closePopupShow and is shown here only if it is not
            // already open.
            if (liveRoomExitPopup.isDismiss()) {
                liveRoomExitPopup.show();
            }
        } else if (vID == R.id.live_room_beauty) {
            beautyPopup();
        } else if (vID == R.id.live_room_quality) {
            LiveQualityPopup liveQualityPopup = new LiveQualityPopup(getAttachActivity());
            // Tiers 1, 2 and 3 map to 540P at 25 fps, 480P at 20 fps and 240P at 15 fps. Each tier
            // changes the resolution, stores the fps in the shared config, re-runs init with that
            // config (printing and ignoring argument or state errors), and relabels the button.
            // Any other value changes nothing.
            liveQualityPopup.setOnConfirmListener(new LiveQualityPopup.onConfirmListener() {
                @Override
                public void confirmClick(int urole) {
                    //直播质量切换
                    if (urole == 1) {
                        mAlivcLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_540P);
                        alivcLivePushConfig.setFps(AlivcFpsEnum.FPS_25);
                        try {
                            mAlivcLivePusher.init(getAttachActivity().getApplicationContext(), alivcLivePushConfig);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        liveRoomQuality.setText("高清");
                    } else if (urole == 2) {
                        mAlivcLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_480P);
                        alivcLivePushConfig.setFps(AlivcFpsEnum.FPS_20);
                        try {
                            mAlivcLivePusher.init(getAttachActivity().getApplicationContext(), alivcLivePushConfig);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        liveRoomQuality.setText("标清");
                    } else if (urole == 3) {
                        mAlivcLivePusher.changeResolution(AlivcResolutionEnum.RESOLUTION_240P);
                        alivcLivePushConfig.setFps(AlivcFpsEnum.FPS_15);
                        try {
                            mAlivcLivePusher.init(getAttachActivity().getApplicationContext(), alivcLivePushConfig);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                        liveRoomQuality.setText("流畅");
                    }
                }
            });
            new XPopup.Builder(getAttachActivity()).asCustom(liveQualityPopup).show();
        } else if (vID == R.id.live_room_flash) {
            // The flash is refused while isFront is true. isFront starts true and tracks the flips
            // made through this class.
            if (isFront) {
                ToastUtil.showLong(getContext(), "前置镜头无法开启闪光灯");
                return;
            }

            if (isFlash) {
                isFlash = false;
            } else {
                isFlash = true;
            }
            // The pusher always receives the state just toggled, so repeated taps alternate
            // between on and off.
            mAlivcLivePusher.setFlash(isFlash);
        } else if (vID == R.id.live_room_flip) {
            if (isFront) {
                isFront = false;
            } else {
                isFront = true;
            }
            // isFront is flipped before switchCamera is requested, so the next flash check uses
            // the camera just requested.
            mAlivcLivePusher.switchCamera();
        } else if (vID == R.id.live_room_filter) {
        } else if (vID == R.id.live_room_input) {
            chatInputPopup();
        } else if (vID == R.id.live_room_share) {

        } else if (vID == R.id.live_room_more) {

        } else if (vID == R.id.live_room_start) {
            // The network listener keeps isNetWorkLink up to date. Without a connection, neither
            // the animation nor the URL request starts.
            if (isNetWorkLink) {
                startLiveAnimator();
                // Mode "1" asks the server for the push URL. The push itself starts only when that
                // response arrives.
                getLiveUrl("1");
            }else {
                ToastUtil.showLong("无网络连接");
            }

        } else if (vID == R.id.live_room_audience) {
            getAudienceList();
        } else if (vID == R.id.live_room_net_restart) {
            // The restart button is visible only after a reconnect while live. restartPushAsync
            // reports back through onPushRestarted, which hides the banner.
            startReStartLiveAnimator();
            if (null != mAlivcLivePusher) {
                mAlivcLivePusher.restartPushAsync();
            }
        } else if (vID == R.id.live_room_hide) {
            // The button's own label serves as the state. Tapping swaps the label and the chat
            // view's visibility together, so the two never drift apart.
            if ("展示".equals(liveRoomHide.getText().toString())) {
                liveRoomHide.setText("隐藏");
                liveRoomChatRecycler.setVisibility(View.VISIBLE);
            } else {
                liveRoomHide.setText("展示");
                liveRoomChatRecycler.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Requests the push URL for this room in the given mode and starts pushing to it when the code
     * is 200. The tdata list in the response must hold at least two entries: the URL at index 0
     * and a text at index 1 that is only logged. Code 199 is ignored, and any other code shows the
     * server message.
     */
    private void getLiveUrl(String modes) {
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_getLiveRoomByUrl");

        Map<String, Object> map = new HashMap<>();
        map.put("type",modes);
        map.put("id",liveRoomId);
        myMap.put("pdata", map);

        // Every request in this class follows this pattern: RxLife.asOnMain delivers the result on
        // the main thread and binds the subscription to the fragment's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            LiveRoomPushBean liveRoomPushBean = GsonUtil.getBeanFromJson(s, LiveRoomPushBean.class);
                            pushUrl = liveRoomPushBean.getTdata().get(0);
                            String content = liveRoomPushBean.getTdata().get(1);
                            XLog.e(content);
                            // The start button is hidden once the URL is known. The progress view
                            // stays until onPushStarted hides it.
                            liveRoomStart.setVisibility(View.GONE);
                            // This call is asynchronous. Success arrives as onPushStarted, and
                            // failures arrive through mPushErrorListener.
                            mAlivcLivePusher.startPushAsync(pushUrl);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }

    /**
     * Opens the beauty sliders without a dimmed background. Each slider value is applied only
     * while the beauty engine exists, that is, after the pusher has created its custom filter and
     * before that filter is destroyed.
     */
    private void beautyPopup() {
        BeautySettingPopup beautySettingPopup = new BeautySettingPopup(getAttachActivity());
        beautySettingPopup.setOnBeautyChanged(new BeautySettingPopup.OnBeautyChanged() {
            @Override
            public void onWhiteningChanged(float value) {
                if (mBeautyManager != null) {
                    Timber.e(value + "");
                    mBeautyManager.setBeautyType(4, true);
                    mBeautyManager.setBeautyParams(3, value);
                }
            }

            @Override
            public void onBuffingChanged(float value) {
                if (mBeautyManager != null) {
                    mBeautyManager.setBeautyType(0, true);
                    mBeautyManager.setBeautyParams(1, value);
                }
            }

            @Override
            public void onRuddyChanged(float value) {
                if (mBeautyManager != null) {
                    mBeautyManager.setBeautyType(0, true);
                    mBeautyManager.setBeautyParams(14, value);
                }
            }

            @Override
            public void onSharpenChanged(float value) {
                if (mBeautyManager != null) {
                    mBeautyManager.setBeautyType(0, true);
                    mBeautyManager.setBeautyParams(2, value);
                }
            }
        });
        new XPopup.Builder(getAttachActivity()).hasShadowBg(false).asCustom(beautySettingPopup).show();
    }

    /**
     * Creates a fresh input popup on every tap and keeps it in the field so the keyboard listener
     * in initData can dismiss it. Text sent from the popup goes to sendChatContent.
     */
    private void chatInputPopup() {
        liveRoomChatInputPopup = new LiveRoomChatInputPopup(getContext());
        liveRoomChatInputPopup.setSendChatContentListener(new LiveRoomChatInputPopup.sendChatContentListener() {
            @Override
            public void sendContent(String content) {
                sendChatContent(content);
            }
        });
        new XPopup.Builder(getContext()).autoOpenSoftInput(true).asCustom(liveRoomChatInputPopup).show();
    }

    /**
     * 轮询
     * 直播间聊天
     */
    private void pollingChatList() {
        //  rxjava timer定时任务
        subscribe = Observable.interval(1000, 2000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    // Observable.interval emits on RxJava's computation scheduler, first after
                    // 1000 ms and then every 2000 ms. Each tick starts an independent chat request
                    // and gift request, and these can overlap when a response takes longer than
                    // the period.
                    @Override
                    public void accept(Long aLong) throws Exception {
                        getChatList();
                        getGift();
                    }
                });
    }


    /**
     * @description: 获取直播间聊天数据
     */
    private void getChatList() {
        // On code 200, the whole returned list goes to the chat view in one sendMultiMsg call.
        // This method does no de-duplication between polls.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_getChatContentList");

        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveRoomId);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            ChatContentBean chatContentBean = GsonUtil.getBeanFromJson(s, ChatContentBean.class);
                            liveRoomChatRecycler.sendMultiMsg(chatContentBean.getTdata());
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }


    /**
     * @description: 直播间聊天发送
     */
    private void sendChatContent(String content) {
        // Posts the typed text for this room. On success nothing is updated locally; only codes
        // other than 200 and 199 surface, as a toast.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_sendChatContent");

        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveRoomId);
        map.put("content", content);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":

                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }

    /**
     * @description: 退出弹窗
     */
    private void closePopupShow() {
        // Builds the popup without calling show(); onClick and onKeyDown show it later. Back
        // presses do not dismiss it, because onKeyDown toggles it instead.
        liveRoomExitPopup = new LiveRoomExitPopup(getContext());
        liveRoomExitPopup.setOnLiveRoomExitListener(new LiveRoomExitPopup.OnLiveRoomExitListener() {
            @Override
            public void liveExit() {
                // A full exit resets the saved quality mode to 2.
                SPStaticUtils.put("qualityModes", 2);
                // Removing the room's saved seconds means a later broadcast of the same room
                // starts its clock from zero.
                SPUtils.getInstance().remove(liveRoomId);
                // Before onPushStarted has fired, the server is not told anything and the activity
                // simply closes.
                if (isLiveStart) {
                    stopTimer();
                    liveExitRoom("1");
                } else {
                    getAttachActivity().finish();
                }
            }

            @Override
            public void liveRoomNarrow() {
                if (isLiveStart) {
                    stopTimer();
                    // Saves the elapsed seconds under the room id so startTimer can resume the
                    // count. For example, minimising at 754 s and reopening the room sets mSecond
                    // to 754, and the first tick shows 755.
                    SPUtils.getInstance().put(liveRoomId, mSecond);
                    liveExitRoom("2");
                } else {
                    getAttachActivity().finish();
                }
            }
        });
        new XPopup.Builder(getContext()).dismissOnBackPressed(false).asCustom(liveRoomExitPopup);

    }

    /**
     * @description: 直播间退出/缩小时调用
     */
    private void liveExitRoom(String type) {
        // Tells the server that the room is being left (type "1") or minimised (type "2"). On code
        // 200, a running push is paused for type 2 or stopped for type 1, and then the activity
        // finishes. A request or parse error also finishes the activity, while code 199 or any
        // other code keeps the user in the room.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_outLiveRoom");

        Map<String, Object> map = new HashMap<>();
        map.put("id", liveRoomId);
        map.put("type", type);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            if ("2".equals(type)) {
                                if (mAlivcLivePusher.isPushing()) {
                                    mAlivcLivePusher.pause();
                                }
                            } else {
                                if (mAlivcLivePusher.isPushing()) {
                                    mAlivcLivePusher.stopPush();
                                }
                            }

                            getAttachActivity().finish();
                            break;
                        case "199":

                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                }, throwable -> getAttachActivity().finish());
    }


    /**
     * @param s
     * @description: 直播时间控制
     */
    protected void onBroadcasterTimeUpdate(long s) {
        // Runs on the UI thread once per tick with the new count. A limit of 300 s or less gets no
        // warning. A longer limit warns at fiveRemindTime and ends at terminationMaxTime; for
        // example, a 30-minute limit gives 1500 and 1800. Both checks use equality, so each one
        // fires only on that exact tick.
        String time = DateUitl.formattedTime(s);
        liveRoomTime.setText("时长: " + time);

        // A 5-minute limit would set fiveRemindTime to 0, and the counter never reaches 0 because
        // it starts at 1. So this branch handles only the end of the broadcast.
        if (terminationMaxTime <= 300) {
            //5分钟
            if (s == terminationMaxTime) {
                // Ending the broadcast stops the clock, stops any active push and shows a detail
                // popup that back presses and outside touches cannot dismiss. Confirming that
                // popup calls liveExitRoom("1").
                isLiveFinish = true;
                stopTimer();
                //直播结束
                if (mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.stopPush();
                }
                new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(new LiveRoomDetailPopup(getContext(), new LiveRoomDetailPopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                liveExitRoom("1");
                            }
                        })).show();
            }
        } else {
            if (s == fiveRemindTime) {
                liveRoomPromptPopup("直播将在5分钟后结束,记得说再见哦");
            }


            if (s == terminationMaxTime) {
                isLiveFinish = true;
                stopTimer();
                //直播结束
                if (mAlivcLivePusher.isPushing()) {
                    mAlivcLivePusher.stopPush();
                }
                new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                        .asCustom(new LiveRoomDetailPopup(getContext(), new LiveRoomDetailPopup.onConfirmListener() {
                            @Override
                            public void confirmClick() {
                                liveExitRoom("1");
                            }
                        })).show();
            }
        }
    }

    /**
     * Shows a notice that back presses and outside touches cannot dismiss.
     */
    public void liveRoomPromptPopup(String content) {
        new XPopup.Builder(getContext()).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(new LiveRoomPromptPopup(getContext(), content)).show();
    }

    private void startTimer() {

        // SPUtils.getLong returns -1 when nothing is saved. A saved count under 3600 s, written by
        // liveRoomNarrow, resumes the clock; otherwise mSecond keeps its current value.
        long second = SPUtils.getInstance().getLong(liveRoomId);
        if (second != -1 && second < 60 * 60) {
            mSecond = second;
        }
        // Only the first call creates the Timer. stopTimer cancels the task and the Timer but leaves
        // mBroadcastTimer non-null, so calling startTimer again after stopTimer does not schedule
        // a new task and the clock stays still.
        if (mBroadcastTimer == null) {
            // Daemon thread. The first tick comes after 1 s, then one tick every 1 s.
            mBroadcastTimer = new Timer(true);
            mBroadcastTimerTask = new BroadcastTimerTask();
            mBroadcastTimer.schedule(mBroadcastTimerTask, 1000, 1000);
        }
    }

    /**
     * 计时器TimerTask
     */
    private class BroadcastTimerTask extends TimerTask {
        @Override
        public void run() {
            // mSecond is incremented on the Timer thread and copied into a final local. The posted
            // UI update therefore shows this tick's value even if the next tick has already run.
            mSecond++;
            final long second = mSecond;
            // View updates must happen on the main thread, so the update is posted there.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBroadcasterTimeUpdate(second);
                }
            });
        }
    }

    /**
     * Cancels both the task and the Timer. It is called on exit, on minimise, when the time limit
     * is reached and in onDestroy; repeated cancel calls have no further effect.
     */
    private void stopTimer() {
        if (mBroadcastTimer != null) {
            mBroadcastTimerTask.cancel();
            mBroadcastTimer.cancel();
        }
    }


    /**
     * Loads the broadcaster's avatar into the header. The member icon is shown if loading fails,
     * and a non-200 code shows the server message.
     */
    private void getUser() {
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getActivity()));
        myMap.put("MCA", "venue_getOneUserInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            VenueUserBean venueUserBean = GsonUtil.getBeanFromJson(s, VenueUserBean.class);
                            String avatarurl = venueUserBean.getTdata().getAvatarurl();
                            if (avatarurl != null) {
                                // Removes every pair of backslashes from the returned avatar URL
                                // before it is loaded.
                                avatarurl = avatarurl.replace("\\\\", "");
                            }
                            if ("1".equals(venueUserBean.getTdata().getSex())) {
                                //男
                                ImageLoader.with(getActivity())
                                        .load(avatarurl)
                                        .error(getResources().getDrawable(R.mipmap.member_icon))
                                        .into(liveRoomHeadIcon);
                            } else {
                                //女
                                ImageLoader.with(getActivity())
                                        .load(avatarurl)
                                        .error(getResources().getDrawable(R.mipmap.member_icon))
                                        .into(liveRoomHeadIcon);
                            }
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    /**
     * @description: 直播间获取在线用户详细信息
     */
    private void getAudienceList() {
        // Fetches the full viewer list for the room. It runs when the viewer count or an avatar is
        // tapped, and again after each mute or unmute from the popup, so the popup reflects the
        // new state.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_getLiveUserList");

        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveRoomId);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            LiveRoomAudienceBean liveRoomAudienceBean = GsonUtil.getBeanFromJson(s, LiveRoomAudienceBean.class);

                            // The popup is built on the first fetch and reused after that. The
                            // fetched list is applied to it on every fetch, and a closed popup is
                            // shown again.
                            if (liveRoomAudiencePopup == null) {
                                liveRoomAudiencePopup = new LiveRoomAudiencePopup(getContext(), liveRoomAudienceBean.getTdata());
                                liveRoomAudiencePopup.setOnLiveRoomAudienceBannedListener(new LiveRoomAudiencePopup.OnLiveRoomAudienceBannedListener() {
                                    @Override
                                    public void banned(String uid, int position) {
                                        // The banned callback sends status "1" and bannedRemove
                                        // sends "0". Type 1 makes setBanned fetch this list again
                                        // on success.
                                        setBanned(uid, "1", 1);
                                    }

                                    @Override
                                    public void bannedRemove(String uid, int position) {
                                        setBanned(uid, "0", 1);
                                    }
                                });
                                new XPopup.Builder(getContext()).asCustom(liveRoomAudiencePopup).show();
                            } else {
                                if (liveRoomAudiencePopup.isShow()) {
                                    liveRoomAudiencePopup.setNewDate(liveRoomAudienceBean.getTdata());
                                } else {
                                    liveRoomAudiencePopup.setNewDate(liveRoomAudienceBean.getTdata());
                                    liveRoomAudiencePopup.show();
                                }
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }


    /**
     * 轮询
     * 活跃观众列表
     */
    private void pollingActiveAudienceList() {
        //  rxjava timer定时任务
        subscribeActiveAudience = Observable.interval(1000, 5000, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Fetches the active viewers first after 1000 ms and then every 5000 ms,
                        // off the main thread; results are applied on the main thread.
                        getActiveAudienceList();
                    }
                });
    }


    /**
     * @description: 获取活跃观看列表
     */
    private void getActiveAudienceList() {
        // Updates the avatar strip and the viewer count from the server's active-viewer detail.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_getLiveUserDetail");

        Map<String, Object> map = new HashMap<>();
        map.put("live_id", liveRoomId);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            LiveRoomActiveAudienceBean liveRoomActiveAudienceBean = GsonUtil.getBeanFromJson(s, LiveRoomActiveAudienceBean.class);
                            // At most three avatars are shown. An empty list, or a list of up to
                            // three items, is used as it is, while a longer list is cut to its
                            // first three through the reused buffer. For example, five viewers
                            // show items 0, 1 and 2.
                            if (liveRoomActiveAudienceBean.getTdata().getList().size() <= 0) {
                                liveRoomAudienceAdapter.setNewInstance(liveRoomActiveAudienceBean.getTdata().getList());
                            } else if (liveRoomActiveAudienceBean.getTdata().getList().size() > 3) {
                                if (liveRoomAudienceBeanList == null) {
                                    liveRoomAudienceBeanList = new ArrayList<>();
                                } else {
                                    liveRoomAudienceBeanList.clear();
                                }
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(0));
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(1));
                                liveRoomAudienceBeanList.add(liveRoomActiveAudienceBean.getTdata().getList().get(2));
                                liveRoomAudienceAdapter.setNewInstance(liveRoomAudienceBeanList);
                            } else {
                                liveRoomAudienceAdapter.setNewInstance(liveRoomActiveAudienceBean.getTdata().getList());
                            }
                            // An empty online value is displayed as 0.
                            if (StringUtil.isEmpty(liveRoomActiveAudienceBean.getTdata().getOnline())) {
                                liveRoomAudience.setText("观众\n0");
                            } else {
                                liveRoomAudience.setText("观众\n" + liveRoomActiveAudienceBean.getTdata().getOnline());
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }

    /**
     * Sends the mute flag for one user. Type 1, used by the viewer popup, fetches the viewer list
     * again on success; any other type, as used from a chat message, shows a toast.
     */
    final void setBanned(final String uid, final String status, int type) {
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_userShutupSet");

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", uid);
        map.put("is_shutup", status);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            if (type == 1) {
                                getAudienceList();
                            } else {
                                ToastUtil.showLong(getContext(), "禁言成功");
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(getContext(), msg);
                            break;
                    }
                });
    }

    /**
     * Back toggles the exit popup instead of leaving. The method returns true for every key code,
     * not only for back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //手机物理按键物理监听
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (liveRoomExitPopup.isShow()) {
                liveRoomExitPopup.dismiss();
            } else {
                liveRoomExitPopup.show();
            }
        }
        return true;
    }

    /**
     * Shrinks the start button and its layout horizontally to 30% over 300 ms, then hides the
     * layout and pops in the progress view. The listener is attached after start() but still
     * receives the end callback, because the animation ends on a later frame.
     */
    private void startLiveAnimator() {
        AnimatorSet animSet = new AnimatorSet();
        liveRoomStart.setVisibility(View.INVISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(liveRoomStartLayout, "scaleX", 1f, 0.3f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(liveRoomStart, "scaleX", 1f, 0.3f);
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(animator1, animator2);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progressLayout.setVisibility(View.VISIBLE);
                progressAnimator(progressLayout);
                liveRoomStartLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Runs the same sequence as startLiveAnimator, applied to the reconnect button and its
     * progress view.
     */
    private void startReStartLiveAnimator() {
        AnimatorSet animSet = new AnimatorSet();
        liveRoomNetRestart.setVisibility(View.INVISIBLE);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(liveRoomNetRestartLayout, "scaleX", 1f, 0.3f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(liveRoomNetRestart, "scaleX", 1f, 0.3f);
        animSet.setDuration(300);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(animator1, animator2);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                liveRoomNetProgressLayout.setVisibility(View.VISIBLE);
                progressAnimator(liveRoomNetProgressLayout);
                liveRoomNetRestartLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Scales the view on both axes from half size to full size over 1 s with the jelly
     * interpolator.
     */
    private void progressAnimator(View myView) {
        PropertyValuesHolder animatorScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
        PropertyValuesHolder animatorScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(myView, animatorScaleX, animatorScaleY);
        animator.setDuration(1000);
        animator.setInterpolator(new JellyInterpolator());
        animator.start();
    }

    private void recovery() {
        progressLayout.setVisibility(View.GONE);
        liveRoomStartLayout.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(liveRoomStartLayout, "scaleX", 0.5f, 1f);
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * @description: 获取直播间直播时长限制
     */
    private void getDuration() {
        // Fetches the live time limit in minutes and converts it to the seconds that
        // onBroadcasterTimeUpdate compares against.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getContext()));
        myMap.put("MCA", "live_getLiveTimeLongLimit");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            try {
                                // tdata must be a whole number of minutes. For example, 60 gives
                                // terminationMaxTime 3600 and fiveRemindTime 3300. A non-numeric
                                // value is caught, and the defaults of 3600 and 0 stay in place.
                                int maxTime = Integer.parseInt(tdata);
                                terminationMaxTime = maxTime * 60;
                                fiveRemindTime = (maxTime - 5) * 60;
                                XLog.e(terminationMaxTime);
                                XLog.e(fiveRemindTime);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }

    /**
     * Undoes what initView and initData started. The polling intervals, the Timer and the executor
     * run on their own threads, and no other code in this class stops them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
        if (subscribeActiveAudience != null && !subscribeActiveAudience.isDisposed()) {
            subscribeActiveAudience.dispose();
        }
        liveRoomChatRecycler.release();
        KeyboardUtils.unregisterSoftInputChangedListener(getAttachActivity().getWindow());

        NetworkUtils.unregisterNetworkStatusChangedListener(networkStatusChangedListener);
        destroyBeautyManager();
        stopTimer();
        // shutdownNow cancels the periodic gift cleanup so it no longer posts to the UI thread.
        mExecutorService.shutdownNow();
    }

    /*  礼物   */
    private NumberAnim giftNumberAnim;//数字动画的工具类
    /**
     * A single entry animation instance shared by every new gift view. Each new banner replaces
     * its animation listener.
     */
    private TranslateAnimation inAnim;//gift出现的动画
    private TranslateAnimation outAnim;//gift离开的动画

    /**
     * Must run before showGift, which uses giftNumberAnim and inAnim.
     */
    private void initAnim() {
        giftNumberAnim = new NumberAnim();
        inAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_in);
        outAnim = (TranslateAnimation) AnimationUtils.loadAnimation(getActivity(), R.anim.gift_out);
    }

    /**
     * 显示礼物动画，先判断是否数字叠加，在判断是否两个gift以上
     *
     * @param tag
     */
    private void showGift(String tag, String num, String iconUrl, String name, String gift_type) {
        // Gift views are keyed by tag, one per gift kind. A repeated gift of the same kind updates
        // its existing banner instead of adding another.
        View giftView = liveRoomChatGiftGroup.findViewWithTag(tag);
        if (giftView == null) {
            //判断控件是否达到3个
            if (liveRoomChatGiftGroup.getChildCount() >= 3) {
                //若达到，则删除时间最早的控件
                ImageView gift_light_1 = liveRoomChatGiftGroup.getChildAt(0).findViewById(R.id.gift_type);
                ImageView gift_light_2 = liveRoomChatGiftGroup.getChildAt(1).findViewById(R.id.gift_type);
                // The timestamps are epoch milliseconds, so the larger one is newer, and the older
                // of the first two children is removed. For example, tags 5000 and 4000 remove
                // child 1.
                if ((Long) gift_light_1.getTag() > (Long) gift_light_2.getTag()) {
                    removeGiftView(1);
                } else {
                    removeGiftView(0);
                }
            }
            //增加控件
            View newView = getNewGiftView(tag, num, iconUrl, name, gift_type);
            liveRoomChatGiftGroup.addView(newView);
            startAnim(newView);
            //入场动画结束后播放数字动画
            final MagicTextView mtv_giftNum = (MagicTextView) newView.findViewById(R.id.mtv_giftNum);
            // The listener on the shared inAnim is replaced on every new banner, so the count
            // animation that runs when the entry ends belongs to the newest banner.
            inAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    giftNumberAnim.showAnimator(mtv_giftNum);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            //移除原先计时并重新开始计时
            ImageView gift_light = giftView.findViewById(R.id.gift_type);
            TextView tv_type_name = giftView.findViewById(R.id.gift_type_name);
            TextView tv_giftName = giftView.findViewById(R.id.gift_name);

            if ("1".equals(gift_type)) {
                tv_type_name.setText("送出了赞");
            } else if ("2".equals(gift_type)) {
                tv_type_name.setText("送出了么么哒");
            }
            tv_giftName.setText(name);
            ImageView iv_head = giftView.findViewById(R.id.gift_avatar);
            ImageLoader.with(this)
                    .load(iconUrl)
                    .error(getResources().getDrawable(R.mipmap.member_icon))
                    .into(iv_head);
            //更新计时
            gift_light.setTag(System.currentTimeMillis());
            //数字叠加动画效果
            MagicTextView magicTextView = (MagicTextView) giftView.findViewById(R.id.mtv_giftNum);
            // The tag counts repeats for this banner, but the displayed text always shows the
            // server's num rather than this counter.
            int giftNum = (int) magicTextView.getTag();
            giftNum++;
            magicTextView.setText("x" + num);
            magicTextView.setTag(giftNum);
            giftNumberAnim.showAnimator(magicTextView);
        }
    }


    /**
     * Inflates one banner with no parent, so its layout params are set here with a 10 px top
     * margin. The gift_type image's tag holds the creation time, and the number view's tag starts
     * at 1. showGift and clearTiming cast both tags, so every banner must carry them.
     */
    private View getNewGiftView(String tag, String num, String iconUrl, String name, String gift_type) {
        View view = LayoutInflater.from(getAttachActivity()).inflate(R.layout.item_gift, null);
        view.setTag(tag);
        ImageView iv_head = view.findViewById(R.id.gift_avatar);
        TextView tv_name = view.findViewById(R.id.gift_name);
        TextView tv_type_name = view.findViewById(R.id.gift_type_name);

        if ("1".equals(gift_type)) {
            tv_type_name.setText("送出了赞");
        } else if ("2".equals(gift_type)) {
            tv_type_name.setText("送出了么么哒");
        }
        tv_name.setText(name);
        ImageLoader.with(this)
                .load(iconUrl)
                .error(getResources().getDrawable(R.mipmap.member_icon))
                .into(iv_head);
        final ImageView iv = view.findViewById(R.id.gift_type);
        iv.setTag(System.currentTimeMillis()); //设置初始时间戳

        MagicTextView magicTextView = (MagicTextView) view.findViewById(R.id.mtv_giftNum);
        int giftNum = 1;
        magicTextView.setTag(giftNum);//初始设置
        magicTextView.setText("x" + num);

        // Only the two known tags get an icon. Any other tag leaves the image unset.
        switch (tag) {
            case "gift01":
                iv.setImageResource(R.mipmap.praise);
                break;
            case "gift02":
                iv.setImageResource(R.mipmap.mua);
                break;
            default:
                break;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 10;
        view.setLayoutParams(params);
        return view;
    }


    //开始入场动画
    private void startAnim(View view) {
        view.startAnimation(inAnim);
    }


    //移除
    private void removeGiftView(final int index) {
        // getChildAt returns null for an index that no longer exists, and the null check before
        // the animation starts tolerates that.
        final View removeGiftView = liveRoomChatGiftGroup.getChildAt(index);

        // Each removal has its own animation, and the view that was animated is the one removed.
        final Animation removeAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.gift_out);
        removeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is taken out only after its exit animation ends. Until then it still
                // counts as a child and keeps its timestamp tag.
                liveRoomChatGiftGroup.removeView(removeGiftView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //需要在主线程中开启动画
        if (getActivity() != null) {
            // runOnUiThread runs the block at once when the caller is already on the main thread,
            // as it is when called from clearTiming's posted block.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (removeGiftView != null) {
                        removeGiftView.startAnimation(removeAnim);
                    }
                }
            });
        }
    }


    //定时器，当控件显示3秒之后自动移除
    private void clearTiming() {
        // This runs every 3000 ms, starting 3000 ms after initData, and each run is posted to the
        // UI thread. It removes every gift view whose timestamp is at least 3000 ms old at that moment.
        mExecutorService.scheduleWithFixedDelay(() -> {
            android.app.Activity activity = getActivity();
            // Skips this run while the fragment has no activity, because the cleanup needs the UI
            // thread.
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(() -> {
                int allGiftView = liveRoomChatGiftGroup.getChildCount();
                long time = System.currentTimeMillis();
                for (int i = 0; i < allGiftView; i++) {
                    ImageView gift_light = liveRoomChatGiftGroup.getChildAt(i).findViewById(R.id.gift_type);
                    long giftTime = (Long) gift_light.getTag();
                    // For example, a banner stamped at 10000 is removed by any run at 13000 or
                    // later. A repeat gift re-stamps the banner in showGift, which pushes its
                    // removal back.
                    if (time - giftTime >= 3000) {
                        removeGiftView(i);
                    }
                }
            });
        }, 3000, 3000, TimeUnit.MILLISECONDS);


    }

    /**
     * @description: 轮询获取礼物信息
     */
    private void getGift() {
        // Polls the latest gift for this room, sending the last gift id seen. Only gift ids "1"
        // and "2" produce a banner, under the tags gift01 and gift02.
        Map<String, Object> myMap = new HashMap<>();
        myMap.put("Android", "Y");
        myMap.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        myMap.put("MCA", "live_getGiftList");

        Map<String, Object> map = new HashMap<>();
        map.put("gid", gid);
        map.put("live_id", liveRoomId);
        myMap.put("pdata", map);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(myMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            LiveGiftBean liveGiftBean = GsonUtil.getBeanFromJson(s, LiveGiftBean.class);
                            // gid is updated before the gift kind is checked, so an unrecognised
                            // gift still advances the id sent on the next poll.
                            gid = liveGiftBean.getTdata().getId();
                            String gift_id = liveGiftBean.getTdata().getGift_id();
                            if ("1".equals(gift_id)) {
                                showGift("gift01", liveGiftBean.getTdata().getNum(),
                                        liveGiftBean.getTdata().getHeadimg(),
                                        liveGiftBean.getTdata().getRealname()
                                        , liveGiftBean.getTdata().getGift_id());
                            } else if ("2".equals(gift_id)) {
                                showGift("gift02", liveGiftBean.getTdata().getNum(),
                                        liveGiftBean.getTdata().getHeadimg(),
                                        liveGiftBean.getTdata().getRealname()
                                        , liveGiftBean.getTdata().getGift_id());
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                });
    }


    /*  监听事件  */

    /**
     * 直播推流信息回调
     */
    AlivcLivePushInfoListener mPushInfoListener = new AlivcLivePushInfoListener() {
        @Override
        public void onPreviewStarted(final AlivcLivePusher pusher) {
            Timber.e("预览开始");
        }

        @Override
        public void onPreviewStopped(AlivcLivePusher pusher) {
            Timber.e("预览停止");
        }

        // The broadcast counts as live from this point. Exit and minimise now go through the
        // server, reconnects show the restart button, and the clock starts. View changes are
        // posted through runOnUiThread.
        @Override
        public void onPushStarted(AlivcLivePusher pusher) {
            isLiveStart = true;
            getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveRoomQuality.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                }
            });
            ToastUtil.showLong(getAttachActivity(), "开始直播");
            // startTimer resumes any count saved for this room by an earlier minimise.
            startTimer();
        }

        @Override
        public void onPushPaused(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushResumed(AlivcLivePusher pusher) {
        }

        @Override
        public void onPushStopped(AlivcLivePusher pusher) {
            ToastUtil.showLong(getAttachActivity(), "直播结束");
        }

        // Hides the reconnect button and the network banner once the restart requested from
        // onClick succeeds.
        @Override
        public void onPushRestarted(AlivcLivePusher pusher) {
            getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    liveRoomNetRestart.setVisibility(View.GONE);
                    liveRoomNetLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFirstFramePreviewed(AlivcLivePusher pusher) {

        }

        @Override
        public void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter) {

        }

        @Override
        public void onAdjustBitrate(AlivcLivePusher pusher, int curBr, int targetBr) {

        }

        @Override
        public void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps) {

        }

        @Override
        public void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo) {

        }

        @Override
        public void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isSuccess, String message) {

        }

        @Override
        public void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String filePath) {

        }

        @Override
        public void onScreenFramePushState(AlivcLivePusher pusher, boolean isRunning) {

        }

        @Override
        public void onFirstFramePushed(AlivcLivePusher pusher) {

        }

        @Override
        public void onMicrophoneVolumeUpdate(AlivcLivePusher pusher, int audioLevel) {

        }


        @Override
        public void onRemoteUserEnterRoom(AlivcLivePusher liveMixPusher, String userId, boolean isAudioOnly) {
        }

        @Override
        public void onRemoteUserVideoStream(AlivcLivePusher liveMixPusher, String userId, AlivcLivePlayVideoStreamType videoStreamType, boolean available) {
        }

        @Override
        public void onKickedOutByServer(AlivcLivePusher pusher, AlivcLivePushKickedOutType kickedOutType) {
        }
    };

    /**
     * 直播报错回调
     */
    AlivcLivePushErrorListener mPushErrorListener = new AlivcLivePushErrorListener() {

        // Both error callbacks only show a toast with the SDK message. No field in this class
        // changes.
        @Override
        public void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error) {
            ToastUtil.showLong(getAttachActivity(), "系统错误:" + error.getMsg());
        }

        @Override
        public void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error) {
            if (error != null)
                ToastUtil.showLong(getAttachActivity(), "SDK错误:" + error.getMsg());
        }
    };

    /**
     * 直播网络回调
     */
    AlivcLivePushNetworkListener mPushNetworkListener = new AlivcLivePushNetworkListener() {

        // Only informs the user. The reconnect and connection callbacks below do nothing.
        @Override
        public void onNetworkPoor(final AlivcLivePusher pusher) {
            ToastUtil.showLong(getAttachActivity(), "当前网络不佳");
        }

        @Override
        public String onPushURLAuthenticationOverdue(AlivcLivePusher pusher) {
            // After the toast, the method returns null, so no new push URL is handed back to the
            // pusher.
            ToastUtil.showLong(getAttachActivity(), "鉴权过期");
            return null;
        }

        @Override
        public void onNetworkRecovery(final AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectStart(AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectFail(AlivcLivePusher pusher) {

        }

        @Override
        public void onReconnectSucceed(AlivcLivePusher pusher) {
        }

        @Override
        public void onSendDataTimeout(AlivcLivePusher pusher) {

        }

        @Override
        public void onConnectFail(AlivcLivePusher pusher) {
        }

        @Override
        public void onConnectionLost(AlivcLivePusher pusher) {

        }

        @Override
        public void onNetworkQualityChanged(AlivcLiveNetworkQuality currentQuality, AlivcLiveNetworkQuality targetQuality) {

        }

        @Override
        public void onPacketsLost(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushURLTokenWillExpire(AlivcLivePusher pusher) {

        }

        @Override
        public void onPushURLTokenExpired(AlivcLivePusher pusher) {

        }

        @Override
        public void onSendMessage(AlivcLivePusher pusher) {

        }
    };


    private TextView liveRoomNetTv;
    private ConstraintLayout liveRoomNetLayout;
    /**
     * Registered in initView and unregistered in onDestroy. It keeps isNetWorkLink in step with
     * connectivity and shows or hides the network banner.
     */
    public NetworkUtils.OnNetworkStatusChangedListener networkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            // A disconnect always shows the banner with the disconnected text and sets
            // isNetWorkLink to false, which blocks the start button.
            liveRoomNetTv.setText("网络连接断开");
            isNetWorkLink = false;
            liveRoomNetLayout.setVisibility(View.VISIBLE);
            if (isLiveStart && isNetWorkLink){
                liveRoomNetRestart.setVisibility(View.VISIBLE);
            }else {
                liveRoomNetRestart.setVisibility(View.GONE);
            }

        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            // Only 5G, 4G and Wi-Fi count as restored. Other network types leave isNetWorkLink and
            // the banner unchanged.
            switch (networkType) {
                case NETWORK_5G:
                case NETWORK_4G:
                case NETWORK_WIFI:
                    isNetWorkLink = true;
                    liveRoomNetTv.setText("网络连接恢复");
                    // While live, the user must tap restart to resume pushing. Before going live,
                    // the banner is hidden after 500 ms.
                    if (isLiveStart){
                        liveRoomNetRestart.setVisibility(View.VISIBLE);
                    }else {
                        liveRoomNetRestart.setVisibility(View.GONE);
                        liveRoomNetLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                liveRoomNetLayout.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                    break;
            }


        }
    };
}
