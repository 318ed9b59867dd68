/*
 * Shows a five-page image guide and holds back SDK startup until the user accepts a privacy-policy
 * popup. initView builds the pager first, then showPopup reads the "isPrivacyPolicy" preference.
 * If it is 0, a popup that cannot be dismissed asks for consent: agreeing stores 1 and starts
 * crash reporting, Mob and JPush, while refusing finishes the activity. When consent is already
 * stored, the same startup runs at once. Both paths open MainActivity and finish when
 * "isFirstLogin" holds 27, the value saved by the last-page button.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.alivc.live.pusher.AlivcLiveBase;
import com.alivc.live.pusher.AlivcLiveBaseListener;
import com.alivc.live.pusher.AlivcLivePushConstants;
import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.adapter.GuideAdapter;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.common.AppConfig;
import com.example.administrator.yiqilianyogaapplication.util.PreferenceUtil;
import com.example.administrator.yiqilianyogaapplication.widget.PrivacyPolicyPopup;
import com.hjq.shape.view.ShapeButton;
import com.lxj.xpopup.XPopup;
import com.mob.MobSDK;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Arrays;

import me.relex.circleindicator.CircleIndicator3;

import timber.log.Timber;

public class FirstLoginActivity extends AppActivity {
    private ViewPager2 guidePager;
    private CircleIndicator3 guideIndicator;
    private ShapeButton btnNext;
    private GuideAdapter mAdapter;
    /**
     * Guide images in page order. The adapter gets a fixed-size list view of this array, so there
     * are five pages and the last index is 4.
     */
    Integer[] list = {R.mipmap.introduction_pic_one, R.mipmap.introduction_pic_two, R.mipmap.introduction_pic_three, R.mipmap.introduction_pic_four, R.mipmap.introduction_pic_five};

    private void initFindView() {
        guidePager = findViewById(R.id.guide_pager);
        guideIndicator = findViewById(R.id.guide_indicator);
        btnNext = findViewById(R.id.btn_next);
        mAdapter = new GuideAdapter(Arrays.asList(list));
        guidePager.setAdapter(mAdapter);
        guidePager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The literal 4 is the last index of the five-image list: pages 0 to 3 hide the
                // button and page 4 shows it. Adding or removing an image requires changing this
                // number to match.
                if (position == 4){
                    btnNext.setVisibility(View.VISIBLE);
                }else {
                    btnNext.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        // Bound after setAdapter because the indicator takes its dot count from the pager's
        // adapter.
        guideIndicator.setViewPager(guidePager);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving 27 marks the guide as finished, and showPopup checks for this exact value
                // on later launches to skip the guide. finish() takes the guide off the back
                // stack.
                PreferenceUtil.getInstance().saveData("isFirstLogin",27);
                Intent intent = new Intent(FirstLoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // The pager must exist before showPopup, which may finish the activity at once or lay the
        // consent dialog over the guide.
        initFindView();
        showPopup();
    }

    private void showPopup() {
        // A stored 0, or no value at all since the default is 0, means consent was never given.
        // Any other value takes the already-agreed path.
        if ((int) PreferenceUtil.getInstance().getData("isPrivacyPolicy", 0) == 0) {
            PrivacyPolicyPopup popup = new PrivacyPolicyPopup(this);
            popup.setOnOnPrivacyPolicyClickListener(new PrivacyPolicyPopup.OnPrivacyPolicyClickListener() {
                @Override
                public void onAgree() {
                    // Crash reporting starts only after consent, and AppConfig.isDebug() is passed
                    // as its debug flag.
                    CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppConfig.isDebug());

                    // Consent is saved before the SDK setup that follows, so the popup does not
                    // return on the next launch even if a later call here throws.
                    PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 1);
                    MobSDK.submitPolicyGrantResult(true, null);
                    // 调试模式默认为关闭状态
                    JPushInterface.setDebugMode(false);
                    // 设置是否开启SDK的唤醒服务,默认为关闭
                    JCoreInterface.setWakeEnable(getApplicationContext(), false);
                    JPushInterface.init(getApplicationContext());
                    // 设置是否开启JPush Link跳转功能
                    JPushInterface.setLinkMergeEnable(getApplicationContext(), false);
                    // 设置通知栏最多保留的通知条数
                    JPushInterface.setLatestNotificationNumber(getApplicationContext(), 10000);
                    // Resets the badge count to 0 each time this startup sequence runs.
                    JPushInterface.setBadgeNumber(getApplicationContext(), 0);
                    // 自启动
                    JCollectionAuth.enableAutoWakeup(getApplicationContext(), false);
                    // Only when the guide is not yet finished does this path register the
                    // live-push SDK. Otherwise it opens MainActivity and finishes.
                    if ((int) PreferenceUtil.getInstance().getData("isFirstLogin", 0) == 27) {
                        Intent intent = new Intent(FirstLoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        //直播SDK集成
                        AlivcLiveBase.setListener(new AlivcLiveBaseListener() {
                            @Override
                            public void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason) {

                            }
                        });
                        //直播SDK集成
                        AlivcLiveBase.registerSDK();

                    }
                }

                @Override
                public void onRefused() {
                    // Declining closes only this screen. No SDK is started and "isPrivacyPolicy"
                    // stays 0, so the popup shows again on the next launch.
                    finish();
                }
            });
            // Back presses and outside taps are disabled, so the popup closes only through agree
            // or refuse.
            new XPopup.Builder(this)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asCustom(popup)
                    .show();
        } else {
            // This is the same startup sequence as onAgree, run at once because consent was saved
            // earlier. Saving 1 again leaves the stored value unchanged.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", AppConfig.isDebug());

            PreferenceUtil.getInstance().saveData("isPrivacyPolicy", 1);
            MobSDK.submitPolicyGrantResult(true, null);
            // 调试模式默认为关闭状态
            JPushInterface.setDebugMode(false);
            // 设置是否开启SDK的唤醒服务,默认为关闭
            JCoreInterface.setWakeEnable(getApplicationContext(), false);
            JPushInterface.init(getApplicationContext());
            // 设置是否开启JPush Link跳转功能
            JPushInterface.setLinkMergeEnable(getApplicationContext(), false);
            // 设置通知栏最多保留的通知条数
            JPushInterface.setLatestNotificationNumber(getApplicationContext(), 10000);
            JPushInterface.setBadgeNumber(getApplicationContext(), 0);
            // 自启动
            JCollectionAuth.enableAutoWakeup(getApplicationContext(), false);
            //直播SDK集成
            AlivcLiveBase.setListener(new AlivcLiveBaseListener() {
                @Override
                public void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason) {

                    // On this path the licence-check result and reason are logged at error level.
                    Timber.e("onLicenceCheck: "+result+", "+ reason);

                }
            });
            //直播SDK集成
            AlivcLiveBase.registerSDK();
            // The live SDK is registered before this check, so it runs whether or not the guide is
            // skipped. A user who has not finished the guide stays on this screen.
            if ((int) PreferenceUtil.getInstance().getData("isFirstLogin", 0) == 27) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_login;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }
}
