/*
 * Shows the member-side settings screen as a menu of cards, each of which opens its own settings
 * screen. The layout comes from getLayoutResId, and initView only sets the toolbar title. The back
 * arrow and twelve cards all route through onViewClicked, which switches on the clicked view's id
 * to either close this screen or start another one. The image views and the toolbar menu and
 * layout are bound as fields but never react to clicks.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.EditTouTiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.QuickEntryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.WeiBannerActivity;

public class MemberSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.top_item_pic)
    ImageView topItemPic;
    @BindView(R.id.top_menu_card)
    CardView topMenuCard;
    @BindView(R.id.wx_menu_pic)
    ImageView wxMenuPic;
    @BindView(R.id.wx_menu_card)
    CardView wxMenuCard;
    @BindView(R.id.wx_course_show_card)
    CardView wxCourseShowCard;
    @BindView(R.id.wx_recommend_course_card)
    CardView wxRecommendCourseCard;
    @BindView(R.id.wx_celebrity_trainer_card)
    CardView wxCelebrityTrainerCard;
    @BindView(R.id.course_type_setting)
    CardView courseTypeSetting;
    @BindView(R.id.member_leave_independent_setting)
    CardView memberLeaveIndependentSetting;
    @BindView(R.id.member_expired_course_presentation)
    CardView memberExpiredCoursePresentation;
    @BindView(R.id.member_all_course_show)
    CardView memberAllCourseShow;
    @BindView(R.id.member_open_card_show)
    CardView memberOpenCardShow;
    @BindView(R.id.about_class_item_pic)
    ImageView aboutClassItemPic;
    @BindView(R.id.about_menu_card)
    CardView aboutMenuCard;
    @BindView(R.id.lun_bo_tu)
    ImageView lunBoTu;
    @BindView(R.id.banner_menu_card)
    CardView bannerMenuCard;

    @Override
    protected int getLayoutResId() {
        // This layout must contain every id bound in this class; if one is missing, binding throws
        // as soon as the views are looked up.
        return R.layout.activity_member_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the inherited _context field pointing at this activity.
        _context = this;
        // Only the title text is set; the back arrow's behaviour comes from its entry in
        // onViewClicked.
        toolbarGeneralTitle.setText("会员端设置");
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }



    /**
     * Each id in this list gets a click listener, and each one needs a matching case in the switch
     * below. A listed id with no case would be clicked and silently ignored, and a case whose id
     * is not listed would never run.
     */
    @OnClick({R.id.toolbar_general_back, R.id.banner_menu_card, R.id.about_menu_card, R.id.top_menu_card,
            R.id.wx_menu_card, R.id.wx_course_show_card, R.id.wx_recommend_course_card, R.id.wx_celebrity_trainer_card,
            R.id.course_type_setting, R.id.member_leave_independent_setting, R.id.member_expired_course_presentation,
            R.id.member_all_course_show, R.id.member_open_card_show
    })
    public void onViewClicked(View view) {
        // Apart from the back arrow, every branch starts a new screen without finishing this one,
        // so returning from it shows this menu again.
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                // Closing the activity returns to whatever screen started it.
                finish();
                break;
            case R.id.course_type_setting:
                // Most cards open their target through a static helper on the target activity,
                // which builds the Intent itself.
                CourseTypeSettingActivity.start(this);
                break;
            case R.id.member_all_course_show:
                AllCourseSettingActivity.start(this);
                break;
            case R.id.wx_celebrity_trainer_card:
                CelebrityTrainerSettingActivity.startCelebrityTrainerSettingIntent(this);
                break;
            case R.id.wx_recommend_course_card:
                RecommendCourseSettingActivity.startRecommendCourseSettingIntent(this);
                break;
            case R.id.wx_course_show_card:
                WecharCourseShowSettingActivity.startWecharCourseShowIntent(this);
                break;
            case R.id.wx_menu_card:
                WechaMenuOrderActivity.startWechaMenuOrderIntent(this);
                break;
            case R.id.top_menu_card:
                // These three cards build an explicit Intent here instead of calling a helper.
                startActivity(new Intent(this, EditTouTiaoActivity.class));
                break;
            case R.id.banner_menu_card:
                startActivity(new Intent(this, WeiBannerActivity.class));
                break;
            case R.id.about_menu_card:
                startActivity(new Intent(this, QuickEntryActivity.class));
                break;
            case R.id.member_leave_independent_setting:
                MemberLeaveIndependentActivity.start(this);
                break;
            case R.id.member_expired_course_presentation:
                ExpiredCoursePresentationActivity.start(this);
                break;
            case R.id.member_open_card_show:
                AutoCardOpenActivity.start(this);
                break;

        }
    }
}
