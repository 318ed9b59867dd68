/*
 * Collects the editable text of a promotional poster for one marketing activity and asks the
 * server to compose it, then opens PostersShowActivity with the result. startPosterEditorIntent
 * packs the activity type, template id, an entrance flag and a Parcelable bean into the Intent.
 * initView reads them back, loads the bean through switchType or getChooseMarketing, lets initData
 * prefill the fields, and calls check to ask the server whether the anniversary row applies. The
 * toolbar menu click runs isNotEmpty, shows customDialog and calls createPoster, which sends the
 * current text of every field. mk_id and mAnniversary are shared between these steps, and the
 * server reply in check can overwrite the anniversary state set from the Intent.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingActivityBean;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterConfigBean;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：海报编辑
 */
public class PosterEditorActivity extends BaseActivity {
    /**
     * Views bound by ButterKnife; createPoster later reads the text of the price, time and name
     * views back verbatim, so whatever they show is what the server receives.
     */
    @BindView(R.id.poster_editor_activity_name)
    AutoRightEditText posterEditorActivityName;
    @BindView(R.id.poster_editor_original_price)
    TextView posterEditorOriginalPrice;
    @BindView(R.id.poster_editor_activity_price)
    TextView posterEditorActivityPrice;
    @BindView(R.id.poster_editor_start_time)
    TextView posterEditorStartTime;
    @BindView(R.id.poster_editor_end_time)
    TextView posterEditorEndTime;
    @BindView(R.id.poster_editor_anniversary)
    AutoRightEditText posterEditorAnniversary;
    @BindView(R.id.poster_editor_phone)
    AutoRightEditText posterEditorPhone;
    @BindView(R.id.poster_editor_address)
    AutoRightEditText posterEditorAddress;
    @BindView(R.id.poster_editor_anniversary_layout)
    LinearLayout posterEditorAnniversaryLayout;
    @BindView(R.id.poster_editor_start_time_layout)
    LinearLayout posterEditorStartTimeLayout;
    @BindView(R.id.poster_editor_end_time_layout)
    LinearLayout posterEditorEndTimeLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.poster_editor_venue_name)
    AutoRightEditText posterEditorVenueName;
    /**
     * Sent as mb_id both when composing the poster and when checking the anniversary option.
     */
    private String templateId;
    /**
     * True when the caller passed one of the five type-specific beans, false when it passed a
     * marketing list bean; decides which bean fields initData and createPoster read.
     */
    private boolean activityEntranceType;
    /**
     * Expected to be "1" to "5"; selects the bean class in switchType and initData, and "5" hides
     * both time rows.
     */
    private String mktype;
    /**
     * Shown while createPoster's request is in flight and dismissed on any reply or error.
     */
    private CustomDialog customDialog;
    /**
     * Filled only when activityEntranceType is false; the five beans below are filled only when it
     * is true, at most one of them per launch.
     */
    private MarketingActivityBean.TdataBean.ListBean marketingBean;
    private PinTuanBean.TdataBean pinTuanBean;
    private BargainingBean.TdataBean kanJiaBean;
    private SeckillBean.TdataBean miaoShaBean;
    private MaiZengBean.TdataBean maiZengBean;
    private FenXiaoBean.TdataBean fenXiaoBean;
    /**
     * Id of the selected activity, sent as mkid; for type "5" on the type-specific path it comes
     * from getAid rather than getId.
     */
    private String mk_id;
    /**
     * Raw Intent extra; only the exact string "1" turns the anniversary row on.
     */
    private String mOpenYear;
    /**
     * Makes the anniversary field required in isNotEmpty; set first from mOpenYear and possibly
     * replaced by the check() reply.
     */
    private boolean mAnniversary = false;

    /**
     * Order matters: mktype must be read before the bean is loaded, and the bean must be loaded
     * before initData dereferences it.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used later by initData and by the time picker's toast.
        _context = this;
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("完成");
        // Keys must match those written in startPosterEditorIntent.
        activityEntranceType = getIntent().getBooleanExtra("activityEntranceType", false);
        mktype = getIntent().getStringExtra("mktype");
        templateId = getIntent().getStringExtra("templateId");
        mOpenYear = getIntent().getStringExtra("openYear");
        if (activityEntranceType) {
            switchType(mktype);
        } else {
            getChooseMarketing();
        }
        // A null or any other openYear value hides the row and leaves the field optional.
        if ("1".equals(mOpenYear)) {
            mAnniversary = true;
            posterEditorAnniversaryLayout.setVisibility(View.VISIBLE);
        } else {
            mAnniversary = false;
            posterEditorAnniversaryLayout.setVisibility(View.GONE);
        }
        // Anniversary input is filtered by InputFilterMinMax with bounds 1 and 10.
        InputFilter[] filters = {new InputFilterMinMax(1, 10)};
        posterEditorAnniversary.setFilters(filters);
        // Created here so the menu click can show it before createPoster runs.
        customDialog = new CustomDialog(this);
        initData();
        // check is asynchronous, so the visibility set above can change after the screen is
        // already shown.
        check();
    }


    @OnClick({R.id.toolbar_general_back,R.id.toolbar_general_menu, R.id.poster_editor_start_time_layout, R.id.poster_editor_end_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Validation gates the request; the dialog is shown first and is dismissed inside
                // createPoster's callbacks.
                if (isNotEmpty()) {
                    customDialog.show();
                    createPoster();
                }
                break;
            case R.id.poster_editor_start_time_layout:
                // The soft keyboard is hidden before the picker opens; type 1 writes the start
                // view, type 2 the end view after an ordering check.
                KeyboardUtils.hideSoftInput(this);
                getTime(posterEditorStartTime, 1);
                break;
            case R.id.poster_editor_end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(posterEditorEndTime, 2);
                break;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_poster_editor;
    }

    /**
     * 说  明：通过类型判断数据来源，从 Intent 中取出对应活动的 bean
     */
    private void switchType(String mktype) {
        // Every case reads the same "bean" extra but as a different class, so the caller's
        // Parcelable must match mktype; any other value leaves every bean null.
        switch (mktype) {
            case "1":
                maiZengBean = getIntent().getParcelableExtra("bean");
                break;
            case "2":
                miaoShaBean = getIntent().getParcelableExtra("bean");
                break;
            case "3":
                pinTuanBean = getIntent().getParcelableExtra("bean");
                break;
            case "4":
                kanJiaBean = getIntent().getParcelableExtra("bean");
                break;
            case "5":
                // Type "5" has no time rows, so stime and etime are later sent with whatever text
                // these hidden views hold.
                posterEditorStartTimeLayout.setVisibility(View.GONE);
                posterEditorEndTimeLayout.setVisibility(View.GONE);
                fenXiaoBean = getIntent().getParcelableExtra("bean");
                break;
        }
    }

    /**
     * 说  明：通过营销活动进入海报编辑的类型判断
     */
    private void getChooseMarketing() {
        // One bean class covers every type on this path; only the time rows depend on mktype.
        marketingBean = getIntent().getParcelableExtra("bean");
        if ("5".equals(mktype)) {
            posterEditorStartTimeLayout.setVisibility(View.GONE);
            posterEditorEndTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * @param mkType              活动类型
     * @param templateId          模板id
     * @param activityEntranceType true:传入对应活动类型的bean，false:传入营销活动列表的bean
     * @param parcelable           活动参数
     * @param openYear             是否显示周年庆
     */
    public static void startPosterEditorIntent(Context context, String mkType, String
            templateId, boolean
                                                       activityEntranceType, Parcelable parcelable, String openYear) {
        // The bean goes under "bean" whatever its class; the receiving side picks the class from
        // mkType and activityEntranceType.
        Intent intent = new Intent(context, PosterEditorActivity.class);
        intent.putExtra("mktype", mkType);
        intent.putExtra("bean", parcelable);
        intent.putExtra("templateId", templateId);
        intent.putExtra("activityEntranceType", activityEntranceType);
        intent.putExtra("openYear", openYear);
        context.startActivity(intent);
    }

    /**
     * No activity result is handled here.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    /**
     * 说   明：初始化数据
     */
    private void initData() {
        // Venue, phone and address start from values held by MainApplication and stay editable
        // before submission.
        posterEditorVenueName.setText(MainApplication.getVenuename(_context));
        posterEditorPhone.setText(MainApplication.getPhone(_context));
        posterEditorAddress.setText(MainApplication.getAddress());
        if (activityEntranceType) {
            switch (mktype) {
                case "1":
                    // Each case copies id, name, both prices and, except type "5", the start and
                    // end times into the views.
                    mk_id = maiZengBean.getId();
                    posterEditorActivityName.setText(maiZengBean.getCard_name().toString());
                    posterEditorOriginalPrice.setText(maiZengBean.getPrice().toString());
                    posterEditorActivityPrice.setText(maiZengBean.getMprice().toString());
                    posterEditorStartTime.setText(maiZengBean.getStime().toString());
                    posterEditorEndTime.setText(maiZengBean.getEtime().toString());
                    break;
                case "2":
                    mk_id = miaoShaBean.getId();
                    posterEditorActivityName.setText(miaoShaBean.getCardname().toString());
                    posterEditorOriginalPrice.setText(miaoShaBean.getPrice().toString());
                    posterEditorActivityPrice.setText(miaoShaBean.getMprice().toString());
                    posterEditorStartTime.setText(miaoShaBean.getStime().toString());
                    posterEditorEndTime.setText(miaoShaBean.getEtime().toString());
                    break;
                case "3":
                    mk_id = pinTuanBean.getId();
                    posterEditorActivityName.setText(pinTuanBean.getCardname().toString());
                    posterEditorOriginalPrice.setText(pinTuanBean.getPrice().toString());
                    posterEditorActivityPrice.setText(pinTuanBean.getMprice().toString());
                    posterEditorStartTime.setText(pinTuanBean.getStime().toString());
                    posterEditorEndTime.setText(pinTuanBean.getEtime().toString());
                    break;
                case "4":
                    mk_id = kanJiaBean.getId();
                    posterEditorActivityName.setText(kanJiaBean.getCardname().toString());
                    posterEditorOriginalPrice.setText(kanJiaBean.getPrice().toString());
                    // For type "4" the activity price shown is the bean's minimum price rather
                    // than an mprice field.
                    posterEditorActivityPrice.setText(kanJiaBean.getMinprice().toString());
                    posterEditorStartTime.setText(kanJiaBean.getStime().toString());
                    posterEditorEndTime.setText(kanJiaBean.getEtime().toString());
                    break;
                case "5":
                    // Type "5" takes its id from getAid and fills no times, matching the hidden
                    // time rows.
                    mk_id = fenXiaoBean.getAid();
                    posterEditorActivityName.setText(fenXiaoBean.getCard_name().toString());
                    posterEditorOriginalPrice.setText(fenXiaoBean.getPrice().toString());
                    posterEditorActivityPrice.setText(fenXiaoBean.getMprice().toString());
                    break;
            }
        } else {
            // On this path mk_id always comes from getId, whatever the type.
            mk_id = marketingBean.getId();
            // Both branches fill the same three fields; type "5" just skips the times.
            if ("5".equals(mktype)) {
                posterEditorActivityName.setText(marketingBean.getCard_name().toString());
                posterEditorOriginalPrice.setText(marketingBean.getPrice().toString());
                posterEditorActivityPrice.setText(marketingBean.getMprice().toString());
            } else {
                posterEditorActivityName.setText(marketingBean.getCard_name().toString());
                posterEditorOriginalPrice.setText(marketingBean.getPrice().toString());
                posterEditorActivityPrice.setText(marketingBean.getMprice().toString());
                posterEditorStartTime.setText(marketingBean.getStime().toString());
                posterEditorEndTime.setText(marketingBean.getEtime().toString());
            }
        }
    }

    /**
     * 说   明：后台合成海报，返回背景地址，文字，二维码
     */
    private void createPoster() {
        // Top-level params carry the token and the MCA action name; the poster fields travel
        // nested under pdata.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        params.put("MCA", "activity_createNewPoster");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mktype", mktype);
        pdata.put("mb_id", templateId);
        pdata.put("mkid", mk_id);
        // Values are read from the views, so any edit the user made replaces the bean value that
        // initData filled in.
        pdata.put("stime", posterEditorStartTime.getText().toString());
        pdata.put("etime", posterEditorEndTime.getText().toString());
        pdata.put("phone", posterEditorPhone.getText().toString());
        // Sent even when the anniversary row is hidden; then it holds whatever the field contains.
        pdata.put("year", posterEditorAnniversary.getText().toString());
        pdata.put("address", posterEditorAddress.getText().toString());
        pdata.put("venuename", posterEditorVenueName.getText().toString());
        pdata.put("price", posterEditorOriginalPrice.getText().toString());
        pdata.put("mprice", posterEditorActivityPrice.getText().toString());
        pdata.put("name", posterEditorActivityName.getText().toString());
        // minnum is added only for type "3": from the first tier of the group-buy pricing on the
        // type-specific path, or from the marketing bean otherwise.
        if (activityEntranceType) {
            if ("3".equals(mktype)) {
                pdata.put("minnum", pinTuanBean.getTiered_pricing().get(0).getMinnum());
            }
        } else {
            if ("3".equals(mktype)) {
                pdata.put("minnum", marketingBean.getMinnum());
            }
        }
        params.put("pdata", pdata);
        // RxLife.asOnMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Dismissed before the code is examined, so the dialog closes for every reply
                    // code.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // Code 199 is ignored without a message.
                        case "199":
                            break;
                        case "200":
                            // Config text entries 0 to 3 are passed by position, so the reply must
                            // hold at least four; phone and address come from the views, not from
                            // the server.
                            PosterConfigBean posterConfigBean = GsonUtils.fromJson(tdata, PosterConfigBean.class);
                            PostersShowActivity.startPostersShowIntent(this, posterConfigBean.getKongbai(),
                                    posterConfigBean.getQrcode(), posterConfigBean.getConfig().getText().get(0).getText(), posterConfigBean.getConfig().getText().get(1).getText(),
                                    posterConfigBean.getConfig().getText().get(2).getText(), posterEditorPhone.getText().toString(),
                                    posterEditorAddress.getText().toString(), posterConfigBean.getConfig().getText().get(3).getText()
                            );
                            break;
                        // Any other code shows the server's msg.
                        default:
                            toast(msg);
                    }
                }, throwable -> {
                    // On a network or parsing error the dialog is closed with no message.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                });
    }

    /**
     * 说  明：选择开始结束时间
     *
     * @param type      1：开始时间 2：结束时间
     */
    private void getTime(TextView mTextView, final int type) {
        // Defaults to the current time; if the view already holds a value, the picker opens on
        // that value instead.
        Calendar selectedDate = Calendar.getInstance();
        // The value is skipped when it is empty or equals the literal compared here.
        if (!"请选择".equals(mTextView.getText().toString()) && !StringUtil.isEmpty(mTextView.getText().toString())) {
            String textString = mTextView.getText().toString();
            // Text in "yyyy-MM-dd HH:mm" form splits at the space into a date and a time, then at
            // '-' and ':'.
            String[] split = textString.split(" ");
            String[] timeDate = split[0].toString().split("-");
            String[] timeTime = split[1].toString().split(":");
            // Calendar months start at 0, so a month part of 3 is set as 2.
            selectedDate.set(Integer.parseInt(timeDate[0]), Integer.parseInt(timeDate[1]) - 1, Integer.parseInt(timeDate[2]), Integer.parseInt(timeTime[0]), Integer.parseInt(timeTime[1]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                // Start time is set without comparing it to an existing end time.
                if (type == 1) {
                    posterEditorStartTime.setText(format);
                } else {
                    // End time is converted with the same pattern the picker writes, so both
                    // strings compare as milliseconds.
                    long milliseconds1 = DateUitl.formatMilliseconds(posterEditorStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    long milliseconds2 = DateUitl.formatMilliseconds(format, "yyyy-MM-dd HH:mm");
                    // Only an end strictly before the start is rejected, leaving the previous end
                    // text unchanged; an equal time is accepted.
                    if (milliseconds2 < milliseconds1) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                    posterEditorEndTime.setText(format);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)
                .setOutSideColor(0xffffff)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // Applied after build so the picker opens on the parsed or current time.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * 说  明：判断模板是否显示周年庆
     */
    private void check() {
        // Asks the server whether the chosen template uses the anniversary field; the reply
        // overrides the Intent value, and a failed request keeps it.
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(this));
        params.put("MCA", "activity_yearCheck");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mb_id", templateId);
        params.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // Code 199 is ignored; other non-200 codes show msg.
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // open_year sits inside tdata; only "1" makes the anniversary field
                            // visible and required.
                            String open_year = GsonUtil.getJsonFromKey(tdata, "open_year");
                            if ("1".equals(open_year)) {
                                mAnniversary = true;
                                posterEditorAnniversaryLayout.setVisibility(View.VISIBLE);
                            } else {
                                mAnniversary = false;
                                posterEditorAnniversaryLayout.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            toast(msg);
                    }
                }, throwable -> {
                });
    }

    /**
     * 说  明：判断空
     */
    private boolean isNotEmpty() {
        // Checks run in this order and stop at the first empty field, so only one toast appears;
        // prices and times are not checked.
        if (StringUtil.isEmpty(posterEditorVenueName.getText().toString())) {
            toast("请填写场馆名称");
            return false;
        }
        if (StringUtil.isEmpty(posterEditorActivityName.getText().toString())) {
            toast("请填写活动名称");
            return false;
        }
        // Anniversary is required only while mAnniversary is true.
        if (mAnniversary && StringUtil.isEmpty(posterEditorAnniversary.getText().toString())) {
            toast("请填写周年庆");
            return false;
        }
        if (StringUtil.isEmpty(posterEditorPhone.getText().toString())) {
            toast("请填写联系电话");
            return false;
        }
        if (StringUtil.isEmpty(posterEditorAddress.getText().toString())) {
            toast("请填写场馆地址");
            return false;
        }
        return true;
    }
}
