/*
 * Lets the user edit a holiday-marketing poster (venue name, address, phone, prices, start and end
 * times, up to four gift pictures with captions and an optional count) and submit it to generate
 * the poster. initView reads the intent extras and calls getCGInfo, which fetches venue details
 * and, on success, lets initDate fill the form from the holiday bean and the venue bean. Each
 * picture slot opens MarketingPhotoActivity under its own request code, and doActivityResult
 * routes the returned list back to that slot. Saving runs the isEmpty checks, then generatePoster
 * posts every field and opens PostersPreviewActivity with the returned data. One tempType value,
 * compared in three places, hides the count row, skips its check and leaves "num" out of the
 * request.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.holiday;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.example.administrator.yiqilianyogaapplication.MainActivity;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChangGuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.HolidyCustomBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.haibao.PostersPreviewActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.rxjava.rxlife.RxLife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class HolidayPosterEditorFourActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.title_number_day)
    EditText titleNumberDay;
    @BindView(R.id.poster_venue_name_layout)
    RelativeLayout posterVenueNameLayout;
    @BindView(R.id.distribution_gifts_name_input_one_ed)
    EditText distributionGiftsNameInputOneEd;
    @BindView(R.id.distribution_gifts_pictures_one_count)
    TextView distributionGiftsPicturesOneCount;
    @BindView(R.id.distribution_gifts_pictures_one_layout)
    RelativeLayout distributionGiftsPicturesOneLayout;
    @BindView(R.id.distribution_gifts_name_input_two_ed)
    EditText distributionGiftsNameInputTwoEd;
    @BindView(R.id.distribution_gifts_pictures_two_count)
    TextView distributionGiftsPicturesTwoCount;
    @BindView(R.id.distribution_gifts_pictures_two_layout)
    RelativeLayout distributionGiftsPicturesTwoLayout;
    @BindView(R.id.distribution_gifts_name_input_three_ed)
    EditText distributionGiftsNameInputThreeEd;
    @BindView(R.id.distribution_gifts_pictures_three_count)
    TextView distributionGiftsPicturesThreeCount;
    @BindView(R.id.distribution_gifts_pictures_three_layout)
    RelativeLayout distributionGiftsPicturesThreeLayout;
    @BindView(R.id.distribution_gifts_name_input_four_ed)
    EditText distributionGiftsNameInputFourEd;
    @BindView(R.id.distribution_gifts_pictures_four_count)
    TextView distributionGiftsPicturesFourCount;
    @BindView(R.id.distribution_gifts_pictures_four_layout)
    RelativeLayout distributionGiftsPicturesFourLayout;
    @BindView(R.id.editor_poster_venue_name)
    EditText editorPosterVenueName;
    @BindView(R.id.editor_poster_venues_people)
    EditText editorPosterVenuesPeople;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.editor_poster_venue_address)
    EditText editorPosterVenueAddress;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    @BindView(R.id.editor_poster_original_price)
    TextView editorPosterOriginalPrice;
    @BindView(R.id.hou_dong_ren_shu_ti)
    TextView houDongRenShuTi;
    @BindView(R.id.houdongrenshu)
    TextView houdongrenshu;
    @BindView(R.id.hou_dong_ren_shu_layout)
    RelativeLayout houDongRenShuLayout;
    @BindView(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @BindView(R.id.editor_poster_start_time)
    TextView editorPosterStartTime;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.editor_poster_end_time)
    TextView editorPosterEndTime;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    @BindView(R.id.editor_poster_phone)
    EditText editorPosterPhone;
    @BindView(R.id.editor_poster_price)
    TextView editorPosterPrice;
    @BindView(R.id.poster_venues_people_layout)
    RelativeLayout posterVenuesPeopleLayout;
    @BindView(R.id.hou_dong_ren_shu)
    TextView houDongRenShu;


    /**
     * Each of the four picture slots has its own request code, and doActivityResult switches on it
     * to decide which list and label a result belongs to, so the four values must stay distinct.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE_ONE = 2104;
    private static final int CHOOSE_PIC_REQUEST_CODE_TWO = 2105;
    private static final int CHOOSE_PIC_REQUEST_CODE_THREE = 2106;
    private static final int CHOOSE_PIC_REQUEST_CODE_FOUR = 2107;

    /**
     * One selection list per gift slot; each result replaces its contents, and generatePoster
     * sends only the path of the first element, or an empty string when the list is empty.
     */
    private List<LocalMedia> localMediaListOne = new ArrayList<>();
    private List<LocalMedia> localMediaListTwo = new ArrayList<>();
    private List<LocalMedia> localMediaListThree = new ArrayList<>();
    private List<LocalMedia> localMediaListFour = new ArrayList<>();
    /**
     * Filled from the "type", "flag" and "tempType" intent extras; mktype and flag are forwarded
     * to the preview screen, and tempType decides whether the count row is shown, checked and
     * sent.
     */
    private String mktype,  flag,tempType;
    /**
     * Read from the "TdataBean" extra; generatePoster sends only its id, as "mb_id".
     */
    private PosterBean.TdataBean posterBean;
    /**
     * Shown while a network request runs and dismissed from that request's callbacks;
     * onViewClicked shows it before generatePoster so the callbacks there can close it.
     */
    private CustomDialog customDialog;

    /**
     * Set only when the venue request returns code 200, and read only by initDate to build the
     * address line.
     */
    private ChangGuanBean changGuanBean;
    /**
     * Stays null until initDate copies the holiday bean's id into it, so a save made before the
     * venue request succeeds sends a null "mkid".
     */
    private String mkid;
    /**
     * Read from the "Bean" extra; initDate dereferences it with no null check, so callers must
     * supply this extra.
     */
    private HolidyCustomBean.TdataBean holidyCustomBean;//节日营销
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_holiday_poster_editor_four;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before getCGInfo runs, because the request map, the toasts and the
        // token helpers all read it.
        _context = HolidayPosterEditorFourActivity.this;
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");
        Intent intent = getIntent();
        tempType = intent.getStringExtra("tempType");
        mktype = intent.getStringExtra("type");
        flag = intent.getStringExtra("flag");
        posterBean = intent.getParcelableExtra("TdataBean");
        holidyCustomBean = intent.getParcelableExtra("Bean");//接受数据bean
        // The dialog is created before getCGInfo because that method shows it at once.
        customDialog = new CustomDialog(this);

        // The request is asynchronous, so the form fields stay empty until the response arrives
        // and initDate runs.
        getCGInfo();

        // For this one tempType value the count row is hidden; isEmpty and generatePoster check
        // the same value, so the three places must agree.
        if ("201907054".equals(tempType)) {
            houDongRenShuLayout.setVisibility(View.GONE);
        } else {
            houDongRenShuLayout.setVisibility(View.VISIBLE);
        }

    }


    /**
     * A result replaces the slot's earlier selection rather than adding to it, and the label shows
     * the new size; for example, one picked image gives "已上传1张". Each case assumes the result
     * intent carries the "choosePic" list.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        switch (requestCode) {
            case CHOOSE_PIC_REQUEST_CODE_ONE:
                localMediaListOne.clear();
                List<LocalMedia> pathOne = data.getParcelableArrayListExtra("choosePic");
                localMediaListOne.addAll(pathOne);
                distributionGiftsPicturesOneCount.setText("已上传" + localMediaListOne.size() + "张");
                break;
            case CHOOSE_PIC_REQUEST_CODE_TWO:
                localMediaListTwo.clear();
                List<LocalMedia> pathTwo = data.getParcelableArrayListExtra("choosePic");
                localMediaListTwo.addAll(pathTwo);
                distributionGiftsPicturesTwoCount.setText("已上传" + localMediaListTwo.size() + "张");
                break;
            case CHOOSE_PIC_REQUEST_CODE_THREE:
                localMediaListThree.clear();
                List<LocalMedia> pathThree = data.getParcelableArrayListExtra("choosePic");
                localMediaListThree.addAll(pathThree);
                distributionGiftsPicturesThreeCount.setText("已上传" + localMediaListThree.size() + "张");
                break;
            case CHOOSE_PIC_REQUEST_CODE_FOUR:
                localMediaListFour.clear();
                List<LocalMedia> pathFour = data.getParcelableArrayListExtra("choosePic");
                localMediaListFour.addAll(pathFour);
                distributionGiftsPicturesFourCount.setText("已上传" + localMediaListFour.size() + "张");
                break;
        }
    }


    /**
     * One handler serves the back button, the save menu, the four picture slots and the two time
     * rows.
     */
    @OnClick({R.id.distribution_gifts_pictures_one_layout, R.id.distribution_gifts_pictures_two_layout,
            R.id.distribution_gifts_pictures_three_layout, R.id.distribution_gifts_pictures_four_layout,
            R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.start_time_layout, R.id.end_time_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // isEmpty returns true only when every check passes; otherwise it has already
                // shown a toast and nothing is sent.
                if (isEmpty()) {
                    customDialog.show();
                    generatePoster();
                }
                break;

            case R.id.distribution_gifts_pictures_one_layout:
                // The slot's current selection is passed as "selectImage" so the picker opens with
                // it, and "maxCount" is passed as the string "1" so each slot holds one picture.
                Intent intentOne = new Intent(this, MarketingPhotoActivity.class);
                List<LocalMedia> itemListOne = new ArrayList<>();
                itemListOne.addAll(localMediaListOne);
                intentOne.putParcelableArrayListExtra("selectImage", (ArrayList<? extends Parcelable>) itemListOne);
                intentOne.putExtra("maxCount", "1");
                startActivityForResult(intentOne, CHOOSE_PIC_REQUEST_CODE_ONE);
                break;
            case R.id.distribution_gifts_pictures_two_layout:
                Intent intentTwo = new Intent(this, MarketingPhotoActivity.class);
                List<LocalMedia> itemListTwo = new ArrayList<>();
                itemListTwo.addAll(localMediaListTwo);
                intentTwo.putParcelableArrayListExtra("selectImage", (ArrayList<? extends Parcelable>) itemListTwo);
                intentTwo.putExtra("maxCount", "1");
                startActivityForResult(intentTwo, CHOOSE_PIC_REQUEST_CODE_TWO);
                break;
            case R.id.distribution_gifts_pictures_three_layout:
                Intent intentThree = new Intent(this, MarketingPhotoActivity.class);
                List<LocalMedia> itemListThree = new ArrayList<>();
                itemListThree.addAll(localMediaListThree);
                intentThree.putParcelableArrayListExtra("selectImage", (ArrayList<? extends Parcelable>) itemListThree);
                intentThree.putExtra("maxCount", "1");
                startActivityForResult(intentThree, CHOOSE_PIC_REQUEST_CODE_THREE);
                break;
            case R.id.distribution_gifts_pictures_four_layout:
                Intent intentFour = new Intent(this, MarketingPhotoActivity.class);
                List<LocalMedia> itemListFour = new ArrayList<>();
                itemListFour.addAll(localMediaListFour);
                intentFour.putParcelableArrayListExtra("selectImage", (ArrayList<? extends Parcelable>) itemListFour);
                intentFour.putExtra("maxCount", "1");
                startActivityForResult(intentFour, CHOOSE_PIC_REQUEST_CODE_FOUR);
                break;
            case R.id.start_time_layout:
                // The soft keyboard is closed first so it does not stay open over the wheel
                // picker; getTime(1) edits the start time and getTime(2) the end time.
                KeyboardUtils.hideSoftInput(this);
                getTime(1);
                break;
            case R.id.end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(2);
                break;
        }
    }

    /**
     * 获取场馆基本信息
     */
    private void getCGInfo(){
        // The dialog is dismissed on any code but 100 or on a request error. Code 100 clears the
        // token and restarts MainActivity in a cleared task. For any code but 200 no field is
        // filled.
        customDialog.show();
        // The request has an outer map (Android flag, token and the "MCA" action name) and a
        // nested "pdata" map that carries only the venue id.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_venueInfo");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("ven_id", MainApplication.getven_id(_context));
        map.put("pdata", map1);
        // The form is posted encrypted, and RxLife.asOnMain delivers the callbacks on the main
        // thread and ties the subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            MainApplication.cleanTOKEN(_context);
                            startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;

                        case "200":
                            // changGuanBean must be parsed before initDate runs, because initDate
                            // reads it to build the address.
                            changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                            initDate();
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        default:
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> {
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                });
    }

    /**
     * Fills the editable fields from the holiday bean and the stored venue name and phone, and
     * builds the address from the venue bean.
     */
    private void initDate(){

        editorPosterVenueName.setText(MainApplication.getVenuename(_context));
        mkid = holidyCustomBean.getId();
        editorPosterOriginalPrice.setText(holidyCustomBean.getPrice());
        editorPosterPrice.setText(holidyCustomBean.getMprice());
        editorPosterStartTime.setText(holidyCustomBean.getStime());
        editorPosterEndTime.setText(holidyCustomBean.getEtime());
        // Concatenating with an empty string turns the stored phone value into text for setText.
        editorPosterPhone.setText(""+MainApplication.getPhone(_context));
        // The four venue parts are joined with no separator; for example, parts "A", "B", "C" and
        // "1 Road" give "ABC1 Road".
        editorPosterVenueAddress.setText(changGuanBean.getPname()+changGuanBean.getCname()+changGuanBean.getTname()+changGuanBean.getAddress());

    }

    /**
     * type 1 edits the start time; any other value edits the end time. Each choice is checked
     * against the other field before it is stored.
     */
    private void getTime(final int type) {
        TimePickerView pv1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Times are kept as "yyyy-MM-dd HH:mm" text, and the same pattern is passed to
                // DateUitl.formatMilliseconds for comparison, so both sides are parsed the same
                // way.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = sdf.format(date);
                if (type == 1) {
                    String endTime = editorPosterEndTime.getText().toString();
                    // The start check runs only when an end time is already set. A start later
                    // than the end is refused and the field keeps its old value; for example, end
                    // 18:00 and start 19:00 on the same day gives the toast, while an equal start
                    // is accepted.
                    if (!StringUtil.isEmpty(endTime) && DateUitl.formatMilliseconds(time, "yyyy-MM-dd HH:mm") > DateUitl.formatMilliseconds(endTime, "yyyy-MM-dd HH:mm")) {
                        ToastUtil.showLong(_context, "开始时间不能大于结束时间");
                    } else {
                        editorPosterStartTime.setText(time);
                    }
                } else {
                    // The end branch always parses the current start text, with no empty check
                    // like the one in the start branch.
                    long startTime = DateUitl.formatMilliseconds(editorPosterStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    long endTime = DateUitl.formatMilliseconds(time, "yyyy-MM-dd HH:mm");
                    // An end earlier than the start is rejected with a toast, and the field keeps
                    // its old value. For example, start 10:30 and end 10:00 on the same day is
                    // refused, while an equal end is accepted.
                    if (endTime < startTime) {
                        ToastUtil.showLong(_context, "结束时间能小于开始时间");
                        return;
                    } else {
                        editorPosterEndTime.setText(time);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "", "", "") //设置空字符串以隐藏单位提示   hide label
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xFF888888)//分割线颜色
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)  //设置X轴倾斜角度[ -90 , 90°]
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setOutSideColor(0x00FFFFFF)//外部背景颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens at the current moment, and setRangDate above starts its range at the
        // current time, so the wheels do not offer earlier dates.
        pv1.setDate(Calendar.getInstance());
        pv1.show();
    }

    /**
     * 生成海报
     */
    private void generatePoster() {
        // Builds the poster request: the same outer map as the venue request with action
        // "activity_activityPoster", and a "pdata" map holding every form value.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_activityPoster");
        Map<String, Object> map2 =  new HashMap<>();
        map2.put("mktype", mktype);
        // The poster template id comes from the bean passed in as "TdataBean".
        map2.put("mb_id", posterBean.getId());//海报id
        map2.put("stime", editorPosterStartTime.getText().toString());
        map2.put("etime", editorPosterEndTime.getText().toString());
        map2.put("phone", editorPosterPhone.getText().toString());
        map2.put("address", editorPosterVenueAddress.getText().toString());
        map2.put("venuename", editorPosterVenueName.getText().toString());
        map2.put("mkid", mkid);
        map2.put("price", editorPosterOriginalPrice.getText().toString());
        map2.put("mprice", editorPosterPrice.getText().toString());
        map2.put("temptype", tempType);
        // "num" is sent only when the count row is shown; for the hidden case the key is left out
        // rather than sent empty.
        if (!"201907054".equals(tempType)) {
            map2.put("num", titleNumberDay.getText().toString());//活动规则内的人数
        }

        // All four caption keys are always sent, even when empty; isEmpty only requires a caption
        // for a slot that has a picture.
        map2.put("content1", distributionGiftsNameInputOneEd.getText().toString());
        map2.put("content2", distributionGiftsNameInputTwoEd.getText().toString());
        map2.put("content3", distributionGiftsNameInputThreeEd.getText().toString());
        map2.put("content4", distributionGiftsNameInputFourEd.getText().toString());
        // Each image key is always present: the first selected path, or an empty string when the
        // slot has no picture.
        if (localMediaListOne.size() > 0) {
            map2.put("image1", localMediaListOne.get(0).getPath());
        } else {
            map2.put("image1", "");
        }
        if (localMediaListTwo.size() > 0) {
            map2.put("image2", localMediaListTwo.get(0).getPath());
        } else {
            map2.put("image2", "");
        }
        if (localMediaListThree.size() > 0) {
            map2.put("image3", localMediaListThree.get(0).getPath());
        } else {
            map2.put("image3", "");
        }
        if (localMediaListFour.size() > 0) {
            map2.put("image4", localMediaListFour.get(0).getPath());
        } else {
            map2.put("image4", "");
        }
        map.put("pdata",map2);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // On success the returned "tdata" is passed to the preview screen as
                        // "posterUri", together with mktype and flag.
                        case "200":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            Intent intent = new Intent(this, PostersPreviewActivity.class);
                            intent.putExtra("type", mktype);
                            intent.putExtra("posterUri", tdata);
                            intent.putExtra("flag", flag);
                            startActivity(intent);
                            break;
                        // Code 199 only closes the dialog, with no message and no navigation.
                        case "199":
                            customDialog.dismiss();
                            break;
                        // Any other code closes the dialog and shows the server's "msg" text.
                        default:
                            customDialog.dismiss();
                            ToastUtil.showLong(_context, msg);
                            break;
                    }
                }, throwable -> {
                    // A request error only closes the dialog, so the user sees no message and can
                    // press save again.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                });
    }

    /**
     * Returns false after showing a toast for the first check that fails, and true when all pass.
     * The checks run in a fixed order: the count field first, then slots one to four.
     */
    private boolean isEmpty() {
        // For this tempType the count row is hidden, so its check is skipped and the branch is
        // left empty.
        if("201907054".equals(tempType)){


        } else {

            if (StringUtil.isEmpty(titleNumberDay.getText().toString())) {
                toast("请填写活动规则评论个数");
                return false;
            }
        }
        // A caption is required only when that slot has a picture; a caption with no picture
        // passes, and both are still sent.
        if (localMediaListOne.size() > 0) {
            if (StringUtil.isEmpty(distributionGiftsNameInputOneEd.getText().toString())) {
                toast("请填写第一张赠品图文字");
                return false;
            }
        }
        if (localMediaListTwo.size() > 0) {
            if (StringUtil.isEmpty(distributionGiftsNameInputTwoEd.getText().toString())) {
                toast("请填写第二张赠品图文字");
                return false;
            }
        }
        if (localMediaListThree.size() > 0) {
            if (StringUtil.isEmpty(distributionGiftsNameInputThreeEd.getText().toString())) {
                toast("请填写第三张赠品图文字");
                return false;
            }
        }
        if (localMediaListFour.size() > 0) {
            if (StringUtil.isEmpty(distributionGiftsNameInputFourEd.getText().toString())) {
                toast("请填写第四张赠品图文字");
                return false;
            }
        }
        // Reaching here means every required field is filled, so onViewClicked shows the dialog
        // and calls generatePoster.
        return true;
    }
}
