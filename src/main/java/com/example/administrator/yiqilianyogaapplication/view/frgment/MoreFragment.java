package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.UpDataTkActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.AddChainVenueCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.generalCardSubscribeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.EmployeeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.GongGaoShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.JiaoShiManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.VenueAlbumShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate.PrivateCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomAfterPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.distribution.DistributionCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.holiday.HolidayPosterEditorFourActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.seckill.SeckillCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.jifen.IntegralSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseEvaluationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement.LeaveManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.DistributionDetailActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution.SetAndEditorDistributionRulesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday.AddNewAndEditorHolidayActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.LiveListActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer.AddAndEditorMillionPersonalTrainerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.personaltrainer.ReferralsPeopleActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup.AddNewAndEditorSpellGroupActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.AddEditorColumnActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.AddNewAndEditorVideoCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.ColumnCourseManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.HuiFangActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.OperationLogActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.SMSSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.MemberChannelActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.SetFenXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.EmployeeSettlementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.MembersSettlementActivity;

/**
 * The "更多" tab of HomePageActivity (chooseFourth(2)): grouped by area, one entry for each screen
 * that no other screen opens.
 */
public class MoreFragment extends UIFragment<HomePageActivity> {

    /** Areas: a title, then label and screen pairs. */
    private static final Object[][] AREAS = {
            {"会员", "会员回访", HuiFangActivity.class, "积分设置", IntegralSettingActivity.class},
            {"卡项", "完善卡项", UpDataTkActivity.class, "连锁场馆卡", AddChainVenueCardActivity.class,
                    "通卡预约设置", generalCardSubscribeActivity.class},
            {"课程", "课程管理", CourseManagementActivity.class, "课程评价", CourseEvaluationActivity.class,
                    "团课课程表", CurriculumTableActivity.class, "私教课程表", PrivateCurriculumTableActivity.class,
                    "课时费", ClassFeesActivity.class, "请假管理", LeaveManagementActivity.class},
            {"场馆", "员工管理", EmployeeActivity.class, "教室管理", JiaoShiManageActivity.class,
                    "场馆公告", GongGaoShowActivity.class, "场馆相册", VenueAlbumShowActivity.class,
                    "储物柜", LockerActivity.class, "连锁管理", PinPaiActivity.class},
            {"营销", "直播课", LiveListActivity.class, "视频课程", ColumnCourseManagementActivity.class,
                    "新建专栏", AddEditorColumnActivity.class, "上传视频课", AddNewAndEditorVideoCourseActivity.class,
                    "节日活动", AddNewAndEditorHolidayActivity.class, "拼团活动", AddNewAndEditorSpellGroupActivity.class,
                    "百万私教", AddAndEditorMillionPersonalTrainerActivity.class, "推荐人", ReferralsPeopleActivity.class,
                    "分销设置", SetFenXiaoActivity.class, "分销规则", SetAndEditorDistributionRulesActivity.class,
                    "推广明细", DistributionDetailActivity.class, "员工佣金结算", EmployeeSettlementActivity.class,
                    "会员佣金结算", MembersSettlementActivity.class},
            {"海报", "活动海报", CustomAfterPostersActivity.class, "秒杀海报", SeckillCustomPostersActivity.class,
                    "节日海报", HolidayPosterEditorFourActivity.class, "分销海报", DistributionCustomPostersActivity.class},
            {"统计", "经营统计", BusinessStatisticalActivity.class},
            {"设置", "预约签到设置", AboutBeforehandSettingMainActivity.class, "约课设置", AppointmentCourseSettingActivity.class,
                    "会员端设置", MemberSettingActivity.class, "会员渠道", MemberChannelActivity.class,
                    "短信设置", SMSSettingActivity.class, "操作日志", OperationLogActivity.class},
    };

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    protected void initView() {
        LinearLayout container = findViewById(R.id.more_container);
        for (Object[] area : AREAS) {
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_more_title, container, false);
            title.setText((String) area[0]);
            container.addView(title);
            for (int i = 1; i < area.length; i += 2) {
                TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_more_entry, container, false);
                entry.setText((String) area[i]);
                Class<?> screen = (Class<?>) area[i + 1];
                entry.setOnClickListener(v -> startActivity(new Intent(getAttachActivity(), screen)));
                container.addView(entry);
            }
        }
    }

    @Override
    protected void initData() {
    }
}
