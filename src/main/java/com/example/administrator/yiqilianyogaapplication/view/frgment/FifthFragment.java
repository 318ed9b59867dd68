/*
 * Shows the signed-in user's profile page inside a HomePageActivity: initView binds the views by
 * id and wires most rows to one shared click listener that opens other screens. Each time the
 * fragment resumes while visible, it sends encrypted form posts to one endpoint, each request told
 * apart by its "MCA" value. The user-info and renewal replies are merged to fill the header and
 * the renewal banner, and a separate reply decides whether the invite-friends row shows. tdataBean
 * holds the last successful user data, and the profile, schedule and booking-code taps do nothing
 * until it is set.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.GZBean;
import com.example.administrator.yiqilianyogaapplication.bean.VenueUserBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.AccessCode;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.PermissionsCheck;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachLessonBookingCodeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.CoachingScheduleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.InviteFriendActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.WebShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.DingDanActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.MineInformationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.SettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.ShopListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.mine.StudiedActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.hjq.image.ImageLoader;
import com.hjq.toast.ToastUtils;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class FifthFragment extends UIFragment<HomePageActivity> {

    RelativeLayout coachingSchedule;
    RelativeLayout rlBar;
    CircleImageView ivMem;
    TextView tvName;
    TextView tvJob;
    ConstraintLayout rlPer;
    CircleImageView yaoqing;
    RelativeLayout rlYaoqing;
    RelativeLayout rlGift;
    RelativeLayout rlDingdan;
    RelativeLayout rlBuy;
    RelativeLayout rlCourse;
    RelativeLayout rlSet;
    TextView tvMa;
    ImageView renewalIcon;
    TextView renewalPrompt;
    ConstraintLayout renewalLayout;
    TextView renewalConfirm;
    RelativeLayout contact_us_layout;
    RelativeLayout inviteFriendsLayout;

    RelativeLayout mCoachingLessonBookingCode;

    GZBean gzBean;

    /**
     * URL opened by the renewal button; set only when a renewal reply carries code 200, so it
     * stays null until then.
     */
    private String renewalUri;
    /**
     * User data from the last user-info reply with code 200; null until one arrives, and it is
     * never cleared afterwards.
     */
    private VenueUserBean.TdataBean tdataBean;

    public static FifthFragment newInstance() {
        return new FifthFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fifth;
    }

    @Override
    protected void initView() {
        // Must run first, because every line below dereferences the fields it assigns.
        initFindView();

        // Shows a fixed label followed by the code returned by MainApplication.getYCode.
        tvMa.setText("售卡邀请码:" + MainApplication.getYCode(getActivity()));
        rlSet.setOnClickListener(mOnClick);
        rlPer.setOnClickListener(mOnClick);
        rlCourse.setOnClickListener(mOnClick);
        rlBuy.setOnClickListener(mOnClick);
        rlDingdan.setOnClickListener(mOnClick);
        yaoqing.setOnClickListener(mOnClick);
        rlGift.setOnClickListener(mOnClick);
        rlYaoqing.setOnClickListener(mOnClick);
        contact_us_layout.setOnClickListener(mOnClick);
        inviteFriendsLayout.setOnClickListener(mOnClick);
        coachingSchedule.setOnClickListener(mOnClick);
        mCoachingLessonBookingCode.setOnClickListener(mOnClick);

        MainApplication.getRcode(getActivity());


    }

    /**
     * Single listener shared by the rows set in initView; it dispatches on the clicked view's id.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.rl_set:
                    Intent intent = new Intent(getActivity(), SettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_per:
                    // Ignored until user info has loaded, because the profile screen is started
                    // with the loaded user data.
                    if (tdataBean != null) {
                        MineInformationActivity.start(getContext(), tdataBean);
                    }
                    break;
                case R.id.rl_course:
                    Intent intent2 = new Intent(getActivity(), StudiedActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.rl_buy:
                    Intent intent3 = new Intent(getActivity(), ShopListActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.rl_dingdan:
                    Intent intent4 = new Intent(getActivity(), DingDanActivity.class);
                    startActivity(intent4);
                    break;
                case R.id.invite_friends_layout:
                    InviteFriendActivity.start(getContext());
                    break;
                case R.id.rl_gift:
                    break;
                case R.id.contact_us_layout:
                    contentUs();
                    break;
                case R.id.coaching_schedule_rl:
                    // Both coach entries need the loaded admin id, so taps before the user-info
                    // reply do nothing.
                    if (tdataBean != null) {
                        CoachingScheduleActivity.start(getContext(), tdataBean.getAdmin_id());
                    }
                    break;

                case R.id.coaching_lesson_booking_code:
                    if (tdataBean != null) {
                        CoachLessonBookingCodeActivity.start(getContext(), tdataBean.getAdmin_id(), tdataBean.getRealname());
                    }
                    break;
            }
        }
    };

    /**
     * Wired by the ButterKnife binding class rather than mOnClick; if no renewal reply with code
     * 200 has arrived, the URL extra is null.
     */
    @OnClick(R.id.renewal_confirm)
    public void onViewClicked() {
        //续费点击事件
        Intent intent = new Intent(getActivity(), WebShowActivity.class);
        intent.putExtra("From", "续费");
        intent.putExtra("URL", renewalUri);
        startActivity(intent);
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from any screen opened here refreshes the
        // header, banner and invite row; a hidden fragment skips the requests.
        if (isVisible()) {
            mergeNetWork();
            getSuspendedSymbol();
        }
    }

    /**
     * Asks the server for the contact page address and opens it in WebShowActivity. Code 200 opens
     * the page, 199 is silently ignored, and any other code shows the server message.
     * RxLife.asOnMain delivers the result on the main thread and ends the subscription with the
     * fragment, and network errors are swallowed by the empty error handler.
     */
    private void contentUs(){
        Map<String, String> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA","article_contactUs");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString() .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code){
                        case "200":
                            String url = GsonUtil.getJsonFromKey(tdata,"url");
                            //去掉地址中的双反斜杠
                            url = url.replace("\\\\","");
                            Intent intent = new Intent(getActivity(), WebShowActivity.class);
                            intent.putExtra("From", "联系我们");
                            intent.putExtra("URL", url);
                            startActivity(intent);
                            break;
                        case "199":
                            break;
                        default:
                            // Concatenating with "" turns a missing message into the text "null"
                            // instead of passing null.
                            ToastUtil.showLong(""+ msg);

                    }
                }, throwable -> {});
    }

    /**
     * Returns a cold request whose reply is parsed straight into VenueUserBean; nothing is sent
     * until mergeNetWork subscribes.
     */
    private Observable<VenueUserBean> getUser() {

        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "venue_getOneUserInfo");

        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(VenueUserBean.class); // RxJava处理结果
    }

    /**
     * Returns the raw reply text, which setRenewalData parses by key.
     */
    private Observable<String> getRenewal() {

        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "venue_xuFei");

        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString();
    }

    private Observable<String> getEmpOne() {
        Map<String, String> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(getActivity()));
        map.put("MCA","venue_getEmpOne");

        return RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString();
    }

    /**
     * Runs both requests concurrently in one lifecycle-bound subscription. merge emits each reply
     * as it arrives, in no fixed order, so the handler tells them apart by type. An error from
     * either request ends the merged stream, and the empty handler drops it, so the other reply
     * may never be applied.
     */
    private void mergeNetWork() {
        Observable.merge(getUser(), getRenewal())
                .as(RxLife.asOnMain(this))
                .subscribe(o -> {
                    if (o instanceof VenueUserBean) {
                        setUserData((VenueUserBean)o);
                    } else if (o instanceof String) {
                        setRenewalData((String)o);
                    }
                }, throwable -> {});
    }

    private void setUserData(VenueUserBean venueUserBean) {
        // Any other code leaves tdataBean and the header unchanged from the previous load.
        if (venueUserBean.getCode() == 200){
            tdataBean = venueUserBean.getTdata();
            String avatarurl = venueUserBean.getTdata().getAvatarurl();
            // Falls back to member_icon when the avatar fails to load.
            ImageLoader.with(getActivity())
                    .load(avatarurl)
                    .error(ContextCompat.getDrawable(getContext(), R.mipmap.member_icon))
                    .into(ivMem);
            tvName.setText(venueUserBean.getTdata().getRealname());
            tvJob.setText(venueUserBean.getTdata().getRolename());

            String rcode = venueUserBean.getTdata().getRcode();
            // The two coach rows are shown only when the user's rcode grants COACH_CODE according
            // to PermissionsCheck; otherwise they are removed from the layout with GONE.
            if (PermissionsCheck.isAllow(AccessCode.COACH_CODE, rcode)) {
                coachingSchedule.setVisibility(View.VISIBLE);
                mCoachingLessonBookingCode.setVisibility(View.VISIBLE);
            } else {
                coachingSchedule.setVisibility(View.GONE);
                mCoachingLessonBookingCode.setVisibility(View.GONE);
            }

        }
    }

    private void setRenewalData(String string) {
        String code = GsonUtil.getJsonFromKey(string,"code");
        String msg = GsonUtil.getJsonFromKey(string,"msg");
        // Code 200 shows the banner, 199 hides it, and any other code toasts the message while
        // leaving the banner as it was.
        switch (code){
            case "200":
                String tdata = GsonUtil.getJsonFromKey(string,"tdata");
                renewalUri = GsonUtil.getJsonFromKey(tdata,"url");
                String etime = GsonUtil.getJsonFromKey(tdata,"etime");
                String flag = GsonUtil.getJsonFromKey(tdata,"flag");
                // Only the exact string "0" hides the renew button; any other value, including a
                // missing flag, shows it.
                if("0".equals(flag)){
                    renewalConfirm.setVisibility(View.GONE);
                }else {
                    renewalConfirm.setVisibility(View.VISIBLE);
                }
                // The expiry text from the server is shown as received, without formatting.
                renewalPrompt.setText(etime);
                renewalLayout.setVisibility(View.VISIBLE);
                break;
            case "199":
                renewalLayout.setVisibility(View.GONE);
                break;
            default:
                ToastUtils.show(msg);
        }


    }

    /**
     * Looks up each view from the fragment's layout by id.
     */
    private void initFindView() {
        coachingSchedule = findViewById(R.id.coaching_schedule_rl);
        rlBar = findViewById(R.id.rl_bar);
        ivMem = findViewById(R.id.iv_mem);
        tvName = findViewById(R.id.tv_name);
        tvJob = findViewById(R.id.tv_job);
        rlPer = findViewById(R.id.rl_per);
        yaoqing = findViewById(R.id.yaoqing);
        rlYaoqing = findViewById(R.id.rl_yaoqing);
        rlGift = findViewById(R.id.rl_gift);
        rlDingdan = findViewById(R.id.rl_dingdan);
        rlBuy = findViewById(R.id.rl_buy);
        rlCourse = findViewById(R.id.rl_course);
        rlSet = findViewById(R.id.rl_set);
        tvMa = findViewById(R.id.tv_ma);
        renewalIcon = findViewById(R.id.renewal_icon);
        renewalPrompt = findViewById(R.id.renewal_prompt);
        renewalLayout = findViewById(R.id.renewal_layout);
        renewalConfirm = findViewById(R.id.renewal_confirm);
        contact_us_layout = findViewById(R.id.contact_us_layout);
        inviteFriendsLayout = findViewById(R.id.invite_friends_layout);
        mCoachingLessonBookingCode = findViewById(R.id.coaching_lesson_booking_code);
    }

    /**
     * 是否显示邀请好友
     */
    private void getSuspendedSymbol() {
        // menu_flag "1" shows the invite row and any other value hides it. Code 199 leaves the row
        // as it was, other codes toast the message, and network errors are dropped.
        Map<String, String> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getActivity()));
        map.put("MCA", "article_getSuspendedSymbol");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            String menuFlag = GsonUtil.getJsonFromKey(tdata, "menu_flag");
                            if ("1".equals(menuFlag)) {
                                inviteFriendsLayout.setVisibility(View.VISIBLE);
                            } else {
                                inviteFriendsLayout.setVisibility(View.GONE);
                            }
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong("" + msg);

                    }
                }, throwable -> {});
    }

}
