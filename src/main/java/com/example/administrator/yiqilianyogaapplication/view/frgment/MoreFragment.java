/*
 * Builds the hub screen from the AREAS table and turns each entry into a tap handler. initView
 * walks each area, adding a title view and then one entry view for each label. An entry's click
 * either starts the listed screen or runs a Consumer that first fetches what that screen needs.
 * Every such fetch goes through post, which sends the action name and the session token to one
 * endpoint and passes a reply whose code is 200 on to a callback, toasting otherwise. openNewest,
 * chooseCard, posterTemplate and openPosterEditor chain these posts to load a newest record, a
 * picked card or a template before starting an activity.
 */
package com.example.administrator.yiqilianyogaapplication.view.frgment;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yiqilianyogaapplication.BuildConfig;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.GongGaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.HolidyCustomBean;
import com.example.administrator.yiqilianyogaapplication.bean.LineShowBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterBean;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.bean.VideoCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.UIFragment;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.HomePageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.body.AddBodyCheckDetailsActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.UpDataTkActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.AddChainVenueCardActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.PinPaiActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.EmployeeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.GongGaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.GongGaoShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.JiaoShiManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.changguan.VenueAlbumShowActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculum.CurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.curriculumprivate.PrivateCurriculumTableActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomAfterPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.CustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.EditorPosterActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.distribution.DistributionCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.holiday.HolidayPosterEditorFourActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.seckill.SeckillCustomPostersActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.jifen.IntegralSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseEvaluationActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.CourseManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.keshifei.ClassFeesActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.leavemanagement.LeaveManagementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.locker.LockerActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ComplimentaryActivity;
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
import com.example.administrator.yiqilianyogaapplication.view.activity.member.MemberCardManageActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.member.SearchActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.posters.PostersTemplateActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.statistical.business.BusinessStatisticalActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.CourseAliasSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.MemberSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.OperationLogActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.SMSSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.appointmentsetting.AboutBeforehandSettingMainActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.systemsetting.memberchannel.MemberChannelActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.weixin.AppointmentCourseSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.SetFenXiaoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.EmployeeSettlementActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.settlement.MembersSettlementActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralBottomPopup;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import rxhttp.wrapper.param.RxHttp;

/**
 * The "更多" tab of HomePageActivity (chooseFourth(2)): grouped by area, one entry for each screen
 * that no other screen opens.
 */
public class MoreFragment extends UIFragment<HomePageActivity> {

    /** Areas: a title, then label and screen pairs. */
    private static final Object[][] AREAS = {
            {"会员", "会员回访", new Intent().setClassName(BuildConfig.APPLICATION_ID, SearchActivity.class.getName())
                    .putExtra("type", "1").putExtra("From", "M"), "积分设置", IntegralSettingActivity.class,
                    "会员卡管理", MemberCardManageActivity.class, "新增体测", AddBodyCheckDetailsActivity.class},
            {"卡项", "完善卡项", (Consumer<MoreFragment>) f -> f.chooseCard("brand_cardTypeList", card -> f.startActivity(
                    new Intent(f.getAttachActivity(), UpDataTkActivity.class).putExtra("cardID", card.getId()).putExtra("cardType", card.getCard_type()))), "连锁场馆卡", AddChainVenueCardActivity.class},
            {"课程", "课程管理", CourseManagementActivity.class, "课程评价", CourseEvaluationActivity.class,
                    "团课课程表", CurriculumTableActivity.class, "私教课程表", PrivateCurriculumTableActivity.class,
                    "课时费", ClassFeesActivity.class, "请假管理", LeaveManagementActivity.class},
            {"场馆", "员工管理", EmployeeActivity.class, "教室管理", JiaoShiManageActivity.class,
                    "场馆公告", GongGaoActivity.class, "公告管理", (Consumer<MoreFragment>) MoreFragment::openNewestNotice,
                    "场馆相册", VenueAlbumShowActivity.class,
                    "储物柜", LockerActivity.class, "连锁管理", PinPaiActivity.class},
            {"营销", "直播课", LiveListActivity.class, "视频课程", (Consumer<MoreFragment>) f -> f.openNewest("video_getColumnList", "暂无专栏",
                    r -> ColumnCourseManagementActivity.start(f.getAttachActivity(), GsonUtil.getBeanFromJson(r, ColumnCourseBean.class).getTdata().get(0).getId())),
                    "新建专栏", AddEditorColumnActivity.class, "编辑专栏", (Consumer<MoreFragment>) f -> f.openNewest("video_getColumnList", "暂无专栏",
                    r -> AddEditorColumnActivity.start(f.getAttachActivity(), GsonUtil.getBeanFromJson(r, ColumnCourseBean.class).getTdata().get(0), true)),
                    "上传视频课", AddNewAndEditorVideoCourseActivity.class, "编辑视频课", (Consumer<MoreFragment>) f -> f.openNewest("video_getVideoList", "暂无视频",
                    r -> AddNewAndEditorVideoCourseActivity.start(f.getAttachActivity(), true, GsonUtil.getBeanFromJson(r, VideoCourseBean.class).getTdata().get(0))),
                    "节日活动", AddNewAndEditorHolidayActivity.class, "拼团活动", AddNewAndEditorSpellGroupActivity.class,
                    "裂变买赠", ComplimentaryActivity.class,
                    "百万私教", AddAndEditorMillionPersonalTrainerActivity.class, "推荐人", ReferralsPeopleActivity.class,
                    "分销设置", (Consumer<MoreFragment>) f -> f.chooseCard("card_cardTypeList", card -> f.startActivity(new Intent(f.getAttachActivity(), SetFenXiaoActivity.class)
                            .putExtra("CradId", card.getId()))),
                    "分销规则", (Consumer<MoreFragment>) f -> f.chooseCard("card_cardTypeList", card -> SetAndEditorDistributionRulesActivity.start(f.getAttachActivity(), card)),
                    "推广明细", DistributionDetailActivity.class, "员工佣金结算", EmployeeSettlementActivity.class,
                    "会员佣金结算", MembersSettlementActivity.class},
            {"海报", "海报模板", PostersTemplateActivity.class,
                    "活动海报", (Consumer<MoreFragment>) f -> f.openPosterEditor(CustomAfterPostersActivity.class, "0"),
                    "秒杀海报", (Consumer<MoreFragment>) f -> f.openPosterEditor(SeckillCustomPostersActivity.class, "0"),
                    "编辑海报", (Consumer<MoreFragment>) f -> f.openPosterEditor(EditorPosterActivity.class, "0"),
                    "自定义海报", (Consumer<MoreFragment>) f -> f.openPosterEditor(CustomPostersActivity.class, "0"),
                    "节日海报", (Consumer<MoreFragment>) f -> f.openPosterEditor(HolidayPosterEditorFourActivity.class, "1"),
                    "分销海报", (Consumer<MoreFragment>) MoreFragment::openDistributionPoster},
            {"统计", "经营统计", BusinessStatisticalActivity.class},
            {"设置", "预约签到设置", AboutBeforehandSettingMainActivity.class, "约课设置", AppointmentCourseSettingActivity.class,
                    "会员端设置", MemberSettingActivity.class, "会员渠道", MemberChannelActivity.class,
                    "短信设置", SMSSettingActivity.class, "操作日志", OperationLogActivity.class,
                    "课程别名", CourseAliasSettingActivity.class},
    };

    /**
     * Takes no arguments; everything the fragment shows comes from the static AREAS table.
     */
    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected int getLayoutId() {
        // The layout must hold a LinearLayout with id more_container, since initView adds every
        // view into it.
        return R.layout.fragment_more;
    }

    @Override
    protected void initView() {
        LinearLayout container = findViewById(R.id.more_container);
        // Each row is a title at index 0 followed by label and screen pairs, so a row of length
        // 2n+1 yields n entries; the row whose only screen is BusinessStatisticalActivity has
        // length 3 and gives one entry.
        for (Object[] area : AREAS) {
            // Inflated with attachToRoot false so the container's layout params apply, then added
            // by hand; the cast holds only while the root of item_more_title is a TextView.
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.item_more_title, container, false);
            title.setText((String) area[0]);
            container.addView(title);
            // Steps over pairs, so each row must keep an even number of elements after its title
            // for area[i + 1] to stay inside the row.
            for (int i = 1; i < area.length; i += 2) {
                TextView entry = (TextView) getLayoutInflater().inflate(R.layout.item_more_entry, container, false);
                entry.setText((String) area[i]);
                // A screen that needs extras is given as an Intent holding them, or as a
                // Consumer<MoreFragment> that loads them and opens it.
                Object screen = area[i + 1];
                // A Consumer gets this fragment so it can use getAttachActivity and post. An
                // Intent is copied before each start, so the static Intent in AREAS is never
                // itself handed to startActivity. Anything else must be a Class, started as an
                // explicit Intent from the attached activity.
                entry.setOnClickListener(v -> {
                    if (screen instanceof Consumer) ((Consumer<MoreFragment>) screen).accept(this);
                    else startActivity(screen instanceof Intent ? new Intent((Intent) screen)
                            : new Intent(getAttachActivity(), (Class<?>) screen));
                });
                container.addView(entry);
            }
        }
    }

    /**
     * Nothing is loaded up front; every fetch happens on a tap.
     */
    @Override
    protected void initData() {
    }

    /** Loads the venue's newest item that mca lists (page 1, one row) and hands the reply to open; toasts none when there is none. */
    private void openNewest(String mca, String none, Consumer<String> open) {
        // Asks for one row of page 1, so the reply's tdata is read for the newest item at index 0.
        // The none text replaces the server's msg only when the code is not 200; a 200 reply goes
        // straight to open.
        post(mca, pdata("num", 1, "page", 1), open, none);
    }

    /** Opens GongGaoShowActivity (a notice to edit, publish, take offline or delete) on the venue's newest notice. */
    private void openNewestNotice() {
        // The first notice is wrapped in GongGaoBean.SerializableTdataBean so it can travel as the
        // Serializable extra named Bean.
        openNewest("article_getNoticList", "暂无公告", s -> startActivity(new Intent(getAttachActivity(), GongGaoShowActivity.class)
                .putExtra("Bean", (Serializable) new GongGaoBean.SerializableTdataBean(GsonUtil.getBeanFromJson(s, GongGaoBean.class).getTdata().get(0)))));
    }

    /** Posts an action of the hub's entries; a 200 reply goes on to ok, any other shows its msg. */
    private void post(String mca, Map<String, Object> pdata, Consumer<String> ok) {
        // Passes null for failed, so a reply whose code is not 200 toasts the server's own msg.
        post(mca, pdata, ok, null);
    }

    /** As post, showing failed (when given) instead of the reply's msg. */
    private void post(String mca, Map<String, Object> pdata, Consumer<String> ok, String failed) {
        // The request body holds the Android flag, the session token the application keeps for the
        // attached activity, MCA naming the server action, and pdata with its parameters.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(getAttachActivity()));
        map.put("MCA", mca);
        map.put("pdata", pdata);
        // Posts an encrypted form to the single YogaUrl endpoint. RxLife.asOnMain delivers results
        // on the main thread and ends the subscription with this fragment's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString().as(RxLife.asOnMain(this)).subscribe(s -> {
            // The code is compared as the string "200". An error from the request toasts its
            // message, or the exception's toString when the message is null.
            if ("200".equals(GsonUtil.getJsonFromKey(s, "code"))) ok.accept(s);
            else ToastUtil.showLong(getAttachActivity(), failed != null ? failed : GsonUtil.getJsonFromKey(s, "msg"));
        }, e -> ToastUtil.showLong(getAttachActivity(), e.getMessage() != null ? e.getMessage() : e.toString()));
    }

    /**
     * Builds a map from alternating keys and values, so pdata("num", 1, "page", 1) gives {num=1,
     * page=1}. Keys must be Strings and the count must be even, or the cast or the index throws.
     */
    private static Map<String, Object> pdata(Object... keyValues) {
        Map<String, Object> pdata = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) pdata.put((String) keyValues[i], keyValues[i + 1]);
        return pdata;
    }

    /** Lets the user pick one of the cards mca lists (the venue's, or the brand's chain cards) and opens what is set up for it. */
    private void chooseCard(String mca, Consumer<LineShowBean.TdataBean> open) {
        // Requests up to 999 cards on one page so the popup can list them together; mca picks
        // which list is read.
        post(mca, pdata("num", 999, "page", 1, "typelist", "1"), s -> {
            List<LineShowBean.TdataBean> cards = GsonUtil.getBeanFromJson(s, LineShowBean.class).getTdata();
            // names keeps the order of cards, so the position the popup reports indexes cards
            // directly.
            String[] names = new String[cards.size()];
            for (int i = 0; i < names.length; i++) names[i] = cards.get(i).getCard_name();
            // The popup is shown through XPopup on the attached activity, and choosing a name runs
            // open with that card.
            CustomGeneralBottomPopup popup = new CustomGeneralBottomPopup(getAttachActivity(), names);
            popup.setOnChooseListener((position, text) -> open.accept(cards.get(position)));
            new XPopup.Builder(getAttachActivity()).asCustom(popup).show();
        });
    }

    /** The first poster template that suits campaigns of mktype. */
    private void posterTemplate(String mktype, Consumer<PosterBean.TdataBean> open) {
        // Reads tdata.list[0] straight from the JSON tree, the only template on page 1 with num 1.
        // The callers pass mktype 2 for the seckill editors and 5 for the distribution poster.
        post("activity_getPosterList", pdata("type", 1, "mktype", mktype, "page", 1, "num", 1), s -> open.accept(new Gson().fromJson(
                JsonParser.parseString(s).getAsJsonObject().getAsJsonObject("tdata").getAsJsonArray("list").get(0), PosterBean.TdataBean.class)));
    }

    /**
     * An older poster editor (haibao) on the venue's newest seckill: flag "0" makes its poster as the campaign's, any
     * other as a holiday offer's; with the first template that suits seckill.
     */
    private void openPosterEditor(Class<?> editor, String flag) {
        // Two posts run in turn, the newest seckill and then the template, so the editor starts
        // only when both replies carry code 200.
        post("activity_miaoshaList", pdata("page", 1, "num", 1), s -> {
            // Here tdata is an array, and its element at index 0 is used.
            JsonElement campaign = JsonParser.parseString(s).getAsJsonObject().getAsJsonArray("tdata").get(0);
            // The same JSON object is read as a SeckillBean.TdataBean for flag "0" and as a
            // HolidyCustomBean.TdataBean otherwise; both fit the Parcelable Bean extra. The
            // holiday entry passes "1" and so gets the HolidyCustomBean form.
            Parcelable bean = "0".equals(flag) ? new Gson().fromJson(campaign, SeckillBean.TdataBean.class)
                    : new Gson().fromJson(campaign, HolidyCustomBean.TdataBean.class);
            // The type extra, "2", is the same value as the mktype used to pick the template; the
            // campaign goes as Bean and the template as TdataBean.
            posterTemplate("2", template -> startActivity(new Intent(getAttachActivity(), editor).putExtra("type", "2")
                    .putExtra("flag", flag).putExtra("isCustom", "1").putExtra("tempType", "")
                    .putExtra("Bean", bean).putExtra("TdataBean", template)));
        });
    }

    /** The distribution poster of a card the user picks, on its distribution rule. */
    private void openDistributionPoster() {
        // Three steps run in order: the user picks a card, its distribution rule is fetched by
        // cardid, and the template for mktype 5 is loaded. Only then does
        // DistributionCustomPostersActivity start.
        chooseCard("card_cardTypeList", card -> post("activity_getFenxiaoById", pdata("cardid", card.getId()), s -> {
            // tdata is first taken out as a JSON string and then parsed into the rule bean.
            FenXiaoBean.TdataBean rule = GsonUtil.getBeanFromJson(GsonUtil.getJsonFromKey(s, "tdata"), FenXiaoBean.TdataBean.class);
            posterTemplate("5", template -> startActivity(new Intent(getAttachActivity(), DistributionCustomPostersActivity.class)
                    .putExtra("type", "5").putExtra("isCustom", "1").putExtra("tempType", "")
                    .putExtra("Bean", rule).putExtra("TdataBean", template)));
        }));
    }
}
