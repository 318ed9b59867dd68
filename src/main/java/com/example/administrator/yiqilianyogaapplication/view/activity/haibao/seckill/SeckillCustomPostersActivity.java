/*
 * Lets the user edit a poster's text fields before the server renders the poster, then opens a
 * preview of the result. initView reads the intent extras and stores the marketing bean first,
 * then requests the venue's details. Only a successful reply calls init, which fills the form from
 * that bean and the venue. Saving checks the form and posts the current field text with the
 * template and item ids to the server. A success opens PostersPreviewActivity with the returned
 * poster URI, and a single progress dialog covers both requests.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao.seckill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterBean;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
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
import com.zyao89.view.zloading.ZLoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Editor for a poster's text before the server renders it. The intent's "type" picks the marketing
 * data: "2" for SeckillBean, "5" for FenXiaoBean. "isCustom" picks the mode: "1" hides the gift
 * inputs, "2" requires gift pictures.
 */
public class SeckillCustomPostersActivity extends BaseActivity {
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.houdongmingcheng)
    TextView houdongmingcheng;
    @BindView(R.id.hou_dong_ren_shu_ti)
    TextView houDongRenShuTi;
    @BindView(R.id.hou_dong_ren_shu)
    TextView houDongRenShu;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    /**
     * Progress dialog shown before each network request and closed in that request's callbacks;
     * initDialog must create it before getCGInfo runs.
     */
    private CustomDialog customDialog;
    private ZLoadingDialog loadingdialog;
    /**
     * Template id from the intent. It is compared against fixed ids to decide whether the city row
     * is shown, required on save and sent to the server.
     */
    private String tempType;
    private String mktype;
    /**
     * Id of the marketing item, copied from the bean in init and sent as "mkid"; it is not
     * editable on screen.
     */
    private String mkid;
    /**
     * These poster values are copied from the bean in init only to seed the form; saving reads the
     * fields, not these. For type "5" the two times stay null.
     */
    private String posterName;
    private String posterOriginalPrice;
    private String posterPrice;
    private String posterStartTime;
    private String posterEndTime;
    /**
     * Template passed as the "TdataBean" extra; generatePoster sends its id as "mb_id".
     */
    private PosterBean.TdataBean tdataBean;
    private FenXiaoBean.TdataBean fenXiaoBean;
    private ChangGuanBean changGuanBean;
    private SeckillBean.TdataBean miaoShaBean;
    @BindView(R.id.seckill_poster_name)
    EditText seckillPosterName;
    @BindView(R.id.seckill_poster_phone)
    EditText seckillPosterPhone;
    @BindView(R.id.seckill_poster_start_time)
    TextView seckillPosterStartTime;
    @BindView(R.id.seckill_poster_end_time)
    TextView seckillPosterEndTime;
    @BindView(R.id.seckill_poster_venue_address)
    EditText seckillPosterVenueAddress;
    @BindView(R.id.seckill_poster_original_price)
    TextView seckillPosterOriginalPrice;
    @BindView(R.id.seckill_poster_price)
    TextView seckillPosterPrice;
    @BindView(R.id.seckill_poster_people_count)
    EditText seckillPosterPeopleCount;
    @BindView(R.id.seckill_poster_city_name)
    EditText seckillPosterCityName;

    @BindView(R.id.seckill_poster_city_layout)
    RelativeLayout seckillPosterCityLayout;
    @BindView(R.id.seckill_poster_venue_name)
    EditText seckillPosterVenueName;
    @BindView(R.id.custom_start_time_layout)
    RelativeLayout customStartTimeLayout;
    @BindView(R.id.custom_end_time_layout)
    RelativeLayout customEndTimeLayout;
    @BindView(R.id.seckill_gifts_name_input_ed)
    EditText seckillGiftsNameInputEd;
    @BindView(R.id.distribution_gifts_pictures_count)
    TextView distributionGiftsPicturesCount;
    @BindView(R.id.distribution_gifts_pictures_layout)
    RelativeLayout distributionGiftsPicturesLayout;
    @BindView(R.id.distribution_poster_pictures_layout)
    LinearLayout distributionPosterPicturesLayout;
    @BindView(R.id.distribution_gifts_right)
    ImageView distributionGiftsRight;
    @BindView(R.id.cheng_shi)
    TextView chengShi;
    @BindView(R.id.seckill_poster_original_price_layout)
    RelativeLayout seckillPosterOriginalPriceLayout;
    @BindView(R.id.seckill_poster_price_layout)
    RelativeLayout seckillPosterPriceLayout;
    /**
     * Matched in doActivityResult to recognise the picture picker's reply.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE = 2106;
    private String isCustom;
    /**
     * Gift pictures chosen in the picker; each picker result replaces the whole list, and their
     * paths are sent only when isCustom is "2".
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_seckill_custom_posters;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used by every toast and MainApplication lookup in this class.
        this._context = this;
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");
        tempType = getIntent().getStringExtra("tempType");
        isCustom = getIntent().getStringExtra("isCustom");
        mktype = getIntent().getStringExtra("type");
        // Must run before init, which reads the bean stored here; for type "5" it also hides both
        // time rows.
        switchType(mktype);

        // In mode "1" the gift inputs are hidden and only template 201812143 hides the city row.
        // In the other modes any of the four listed ids hides it, the same four that the save
        // check exempts from the city requirement.
        if ("1".equals(isCustom)) {
            distributionGiftsPicturesLayout.setVisibility(View.GONE);
            seckillGiftsNameInputEd.setVisibility(View.GONE);
            if ("201812143".equals(tempType)) {
                seckillPosterCityLayout.setVisibility(View.GONE);
            }
        } else {
            if ("201812143".equals(tempType) || "201904174".equals(tempType) || "201904173".equals(tempType) || "201904245".equals(tempType)) {
                seckillPosterCityLayout.setVisibility(View.GONE);
            }
        }
        // Read after the type switch but used only when saving, as the source of "mb_id".
        tdataBean = getIntent().getParcelableExtra("TdataBean");
        initDialog();
        // Shows customDialog, so initDialog must already have run.
        getCGInfo();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // The list is cleared before adding because the picker gets the current selection and
        // returns the full set. If it returns two pictures, the label shows a count of 2.
        if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
            localMediaList.clear();
            List<LocalMedia> temp = data.getParcelableArrayListExtra("choosePic");
            localMediaList.addAll(temp);
            distributionGiftsPicturesCount.setText("已上传" + localMediaList.size() + "张");
        }
    }


    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.custom_end_time_layout, R.id.custom_start_time_layout, R.id.distribution_gifts_pictures_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_start_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(1);
                break;
            case R.id.custom_end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(2);
                break;
            case R.id.distribution_gifts_pictures_layout:
                // Sends a copy of the current selection so the picker can show it preselected,
                // with maxCount "2" as the cap.
                Intent intent6 = new Intent(this, MarketingPhotoActivity.class);
                ArrayList<LocalMedia> mediaArrayList6 = new ArrayList<>();
                mediaArrayList6.addAll(localMediaList);
                intent6.putParcelableArrayListExtra("selectImage", mediaArrayList6);
                intent6.putExtra("maxCount", "2");
                startActivityForResult(intent6, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // The city name is required unless the template is one of the four ids whose
                // layout hides the city row.
                if (!"201812143".equals(tempType) && !"201904174".equals(tempType) && !"201904173".equals(tempType) && !"201904245".equals(tempType)) {
                    if (StringUtil.isEmpty(seckillPosterCityName.getText().toString())) {
                        ToastUtil.showLong(_context, "请填写城市名称");
                        return;
                    }
                }

                // The count field, sent later as "days", must be non-empty in every mode.
                if (StringUtil.isEmpty(seckillPosterPeopleCount.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写课程时间");
                    return;
                }

                // Mode "2" rejects zero pictures and exactly one picture with different messages,
                // so at least two are needed.
                if ("2".equals(isCustom)) {
                    if (localMediaList.size() <= 0) {
                        ToastUtil.showLong(_context, "请上传赠品配图");
                        return;
                    }
                    if (localMediaList.size() == 1) {
                        ToastUtil.showLong(_context, "图片数量不够");
                        return;
                    }
                }
                // Dismissed by whichever generatePoster callback runs.
                customDialog.show();
                generatePoster();
                break;
        }
    }


    /**
     * Opens a date-time picker. Type 1 writes the start field and any other value writes the end
     * field. A choice that breaks the start-before-end order only shows a toast and leaves the
     * field unchanged.
     */
    private void getTime(int type) {
        Calendar calendar = Calendar.getInstance();
        // The builder shows year to minute without seconds, matching the "yyyy-MM-dd HH:mm"
        // pattern used below. Its range starts at the Calendar taken when this method is called.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");//自定义格式化字符串
                final String mTime = simpleDateFormat.format(date);
                if (type == 1) {
                    String endTime = seckillPosterEndTime.getText().toString();
                    // The start check is skipped while the end field is empty. Otherwise both
                    // texts go through DateUitl.formatMilliseconds. A start of 10:30 against an
                    // end of 10:00 on the same day is rejected, and equal times pass.
                    if (!StringUtil.isEmpty(endTime) && DateUitl.formatMilliseconds(mTime, "yyyy-MM-dd HH:mm") > DateUitl.formatMilliseconds(endTime, "yyyy-MM-dd HH:mm")) {
                        ToastUtil.showLong(_context, "开始时间不能大于结束时间");
                    } else {
                        seckillPosterStartTime.setText(mTime);
                    }
                } else {
                    String startTime = seckillPosterStartTime.getText().toString();
                    // The end branch compares against the start field without an emptiness check.
                    // Only a strictly earlier end is rejected, so an end equal to the start is
                    // accepted.
                    long longTime = DateUitl.formatMilliseconds(startTime, "yyyy-MM-dd HH:mm");
                    long slongTime = DateUitl.formatMilliseconds(mTime, "yyyy-MM-dd HH:mm");
                    if (slongTime < longTime) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                    } else {
                        seckillPosterEndTime.setText(mTime);
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "", "", "")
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
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(calendar, null)
                .setOutSideColor(0xffffff)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The wheel opens at the current moment regardless of what the fields already hold.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Posts a "venue_venueInfo" request with the token and venue id. Code "200" parses tdata into
     * changGuanBean and then fills the form. Code "100" clears the token and restarts
     * MainActivity, and any other code or an error closes the dialog and shows a toast.
     */
    private void getCGInfo() {
        customDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_venueInfo");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("ven_id", MainApplication.getven_id(_context));
        map.put("pdata", pdata);
        // RxLife.asOnMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the callbacks can touch views.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString().as(RxLife.asOnMain(SeckillCustomPostersActivity.this)).subscribe((String get) -> {
            String returnCode = GsonUtil.getJsonFromKey(get, "code");
            String msg = GsonUtil.getJsonFromKey(get, "msg");
            String tdata = GsonUtil.getJsonFromKey(get, "tdata");
            switch (returnCode) {
                case "200":
                    changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                    // init needs changGuanBean for the address, which is why it runs only here
                    // after a successful parse.
                    init();
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    break;
                case "100":
                    ToastUtil.showLong(_context, "登录失败，请重新登录");
                    MainApplication.cleanTOKEN(_context);
                    // Clearing the task means pressing back from the login screen does not return
                    // to this form.
                    startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                default:
                    dismissAndToast(msg);
                    break;
            }
        }, (Throwable throwable) -> {
            dismissAndToast("网络异常，请稍后重试");
        });
    }

    /** Closes the progress dialog if it is open and shows the message. */
    private void dismissAndToast(String message) {
        if (customDialog.isShowing()) {
            customDialog.dismiss();
        }
        ToastUtil.showLong(_context, message);
    }

    /**
     * Fills the form from the bean chosen by mktype and the fetched venue. For "5" no times are
     * copied, so the two time fields get null text. If mktype matches neither case, nothing is
     * copied and these fields stay null too.
     */
    private void init() {
        seckillPosterVenueName.setText(MainApplication.getVenuename(_context));
        switch (mktype) {
            case "2":
                mkid = miaoShaBean.getId();
                posterName = miaoShaBean.getName();
                posterOriginalPrice = miaoShaBean.getPrice();
                posterPrice = miaoShaBean.getMprice();
                posterStartTime = miaoShaBean.getStime();
                posterEndTime = miaoShaBean.getEtime();
                break;
            case "5":
                mkid = fenXiaoBean.getAid();
                posterName = fenXiaoBean.getCard_name();
                posterOriginalPrice = fenXiaoBean.getPrice();
                posterPrice = fenXiaoBean.getMprice();
                break;
        }
        seckillPosterOriginalPrice.setText(posterOriginalPrice);
        seckillPosterPrice.setText(posterPrice);
        seckillPosterName.setText(posterName);
        // Appending "" turns whatever getPhone returns into text for the field.
        seckillPosterPhone.setText(MainApplication.getPhone(_context) + "");
        seckillPosterStartTime.setText(posterStartTime);
        seckillPosterEndTime.setText(posterEndTime);
        // The three name parts and the street address are joined with no separators into one
        // editable string.
        seckillPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());
    }

    private void initDialog() {
        customDialog = new CustomDialog(SeckillCustomPostersActivity.this);
    }


    /**
     * Builds the "activity_activityPoster" request from the fields' current text, so user edits
     * win over the bean values; mkid and the template id come from state. Times are left out for
     * type "5", cname only for template 201812143, and image and content are added only in mode
     * "2".
     */
    private void generatePoster() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_activityPoster");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("mktype", mktype);
        // This logs the id and then dereferences tdataBean, so the "TdataBean" extra must be
        // present.
        Log.e("li", "generatePoster: " + tdataBean.getId());
        pdata.put("mb_id", tdataBean.getId());
        if (!"5".equals(mktype)) {//分销没有这些选项；
            pdata.put("stime", seckillPosterStartTime.getText().toString());
            pdata.put("etime", seckillPosterEndTime.getText().toString());
        }
        pdata.put("phone", seckillPosterPhone.getText().toString());
        pdata.put("address", seckillPosterVenueAddress.getText().toString());
        pdata.put("venuename", seckillPosterVenueName.getText().toString());
        pdata.put("mkid", mkid);
        pdata.put("price", seckillPosterOriginalPrice.getText().toString());
        pdata.put("mprice", seckillPosterPrice.getText().toString());

        pdata.put("temptype", tempType);
        // The count field is sent under the key "days".
        pdata.put("days", seckillPosterPeopleCount.getText().toString());//人数或者课时

        if (!"201812143".equals(tempType)) {//城市名称
            pdata.put("cname", seckillPosterCityName.getText().toString());
        }

        if ("2".equals(isCustom)) {
            List<String> beanList = new ArrayList<>();
            // Sends the pictures' local paths as strings, not their contents. Two chosen pictures
            // give a two-element list.
            if (localMediaList != null && localMediaList.size() > 0) {
                for (int i = 0; i < localMediaList.size(); i++) {
                    beanList.add(localMediaList.get(i).getPath());
                }
            }
            pdata.put("image", beanList);//用户上传的图片
            pdata.put("content", seckillGiftsNameInputEd.getText().toString());//用户填写的内容
        }

        // "name" comes from the name field, which init seeded from the bean but the user may have
        // edited.
        pdata.put("name", seckillPosterName.getText().toString());
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(SeckillCustomPostersActivity.this))
                .subscribe((String result) -> {
                    String returnCode = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Code "199" only closes the dialog with no message. Code "200" passes tdata
                    // as the poster URI to the preview along with the type, flag "0" and mode;
                    // this activity stays open, so back returns to the form. Other codes show the
                    // server's msg.
                    switch (returnCode) {
                        case "199":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        case "200":
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                            Intent intent = new Intent(this, PostersPreviewActivity.class);
                            intent.putExtra("type", mktype);
                            intent.putExtra("posterUri", tdata);
                            intent.putExtra("flag", "0");
                            intent.putExtra("isCustom", isCustom);
                            startActivity(intent);
                            break;
                        default:
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            ToastUtil.showLong(this._context, msg);
                            break;
                    }
                }, (Throwable throwable) -> {
                    dismissAndToast("网络异常，请稍后重试");
                });
    }


    /**
     * Type "2" reads the "Bean" extra as a SeckillBean. Type "5" reads it as a FenXiaoBean and
     * hides both time rows, since that type sends no times. Any other type leaves both beans null.
     */
    private void switchType(String type) {
        switch (type) {
            case "2":
                miaoShaBean = getIntent().getParcelableExtra("Bean");
                break;
            case "5":
                customStartTimeLayout.setVisibility(View.GONE);
                customEndTimeLayout.setVisibility(View.GONE);
                fenXiaoBean = getIntent().getParcelableExtra("Bean");
                break;
        }
    }
}
