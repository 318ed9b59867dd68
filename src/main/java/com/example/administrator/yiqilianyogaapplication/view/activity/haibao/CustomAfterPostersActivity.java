/*
 * Collects the text, times, prices and pictures for a marketing poster, asks the server to render
 * it, and opens the result in PostersPreviewActivity. initView reads the intent extras and stores
 * the passed "Bean". It goes either in the field that matches the "type" extra (when "flag" is
 * "0") or in holidyCustomBean; initView then creates the progress dialog and calls getCGInfo. init
 * fills the form only after the venue request succeeds, because it needs changGuanBean and the
 * stored bean. Pictures come back from MarketingPhotoActivity into localMediaList, and the save
 * button checks the form before generatePoster posts the values shown on screen. customDialog is
 * shared: it is shown before each request and closed in the request callbacks.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.example.administrator.yiqilianyogaapplication.bean.ChangGuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoBean;
import com.example.administrator.yiqilianyogaapplication.bean.HolidyCustomBean;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterBean;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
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

/**
 * 自定义海报 编辑信息界面
 */
public class CustomAfterPostersActivity extends BaseActivity {

    /**
     * ButterKnife injects each annotated field from the view id in its annotation; this class
     * touches these views only from initView onward, so every id must exist in the layout.
     */
    @BindView(R.id.tian_ss)
    TextView tianSs;
    /**
     * Its text is required before saving, since the save click stops with a toast when it is
     * empty, and it is sent as "day" in every request branch.
     */
    @BindView(R.id.custom_after_editor_poster_title)
    EditText customAfterEditorPosterTitle;
    @BindView(R.id.biaoti)
    TextView biaoti;
    /**
     * Shows how many pictures are currently chosen; doActivityResult rewrites it after each return
     * from the picker.
     */
    @BindView(R.id.custom_after_gifts_pictures_count)
    TextView customAfterGiftsPicturesCount;
    @BindView(R.id.custom_after_gifts_pictures_layout)
    RelativeLayout customAfterGiftsPicturesLayout;
    /**
     * Prefilled by init with the stored venue name and sent as "venuename", so an edit typed here
     * replaces the stored name in the request.
     */
    @BindView(R.id.custom_after_editor_poster_venue_name)
    EditText customAfterEditorPosterVenueName;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.custom_after_editor_poster_name)
    EditText customAfterEditorPosterName;
    @BindView(R.id.after_editor_poster_name_layout)
    RelativeLayout afterEditorPosterNameLayout;
    @BindView(R.id.houdongmingcheng)
    TextView houdongmingcheng;
    /**
     * Holds the start time as "yyyy-MM-dd HH:mm" text; init fills it from the bean, getTime(1)
     * replaces it, and generatePoster sends it as "stime".
     */
    @BindView(R.id.custom_after_editor_poster_start_time)
    TextView customAfterEditorPosterStartTime;
    @BindView(R.id.changguangbiaoyu)
    TextView changguangbiaoyu;
    /**
     * End-time counterpart of the start view: filled by init or getTime(2) and sent as "etime".
     */
    @BindView(R.id.custom_after_editor_poster_end_time)
    TextView customAfterEditorPosterEndTime;
    /**
     * Its text goes out as "content" in every generatePoster branch except the one for a flag
     * other than "0" with isCustom "1", which leaves that key out.
     */
    @BindView(R.id.custom_after_gifts_name_input_ed)
    EditText customAfterGiftsNameInputEd;
    @BindView(R.id.custom_after_poster_venues_slogan_layout)
    RelativeLayout customAfterPosterVenuesSloganLayout;
    /**
     * Sent as "price"; init fills it from the bean's getPrice.
     */
    @BindView(R.id.custom_after_editor_poster_original_price)
    TextView customAfterEditorPosterOriginalPrice;
    @BindView(R.id.custom_editor_poster_original_price_layout)
    RelativeLayout customEditorPosterOriginalPriceLayout;
    /**
     * Sent as "mprice"; for mktype "4" init fills it from getMinprice instead of getMprice.
     */
    @BindView(R.id.custom_after_editor_poster_price)
    TextView customAfterEditorPosterPrice;
    @BindView(R.id.custom_after_editor_poster_price_layout)
    RelativeLayout customAfterEditorPosterPriceLayout;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    /**
     * Prefilled from MainApplication.getPhone and sent as "phone".
     */
    @BindView(R.id.custom_after_editor_poster_phone)
    EditText customAfterEditorPosterPhone;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    /**
     * Prefilled by init with the four ChangGuanBean parts joined without separators, and sent as
     * "address".
     */
    @BindView(R.id.custom_after_editor_poster_venue_address)
    EditText customAfterEditorPosterVenueAddress;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    /**
     * Hidden together with the end-time row for mktype "5", whose branch in init sets no times.
     */
    @BindView(R.id.custom_after_start_time_layout)
    RelativeLayout customAfterStartTimeLayout;
    @BindView(R.id.custom_after_end_time_layout)
    RelativeLayout customAfterEndTimeLayout;
    /**
     * doActivityResult matches this code to recognise results from MarketingPhotoActivity and
     * ignores any other request code.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    /**
     * Read from the "TdataBean" extra whatever the flag is; generatePoster sends its id as
     * "mb_id".
     */
    private PosterBean.TdataBean tdataBean;
    /**
     * switchType fills only the field that matches mktype, and only when flag is "0". init reads
     * that same field, so both switches must use the same type keys.
     */
    private MaiZengBean.TdataBean maiZengBean;
    private SeckillBean.TdataBean miaoShaBean;
    private PinTuanBean.TdataBean pinTuanBean;
    private BargainingBean.TdataBean kanJiaBean;
    private FenXiaoBean.TdataBean fenXiaoBean;
    /**
     * Filled instead of the typed beans when flag is anything other than "0"; init then takes the
     * id, name, times and prices from it.
     */
    private HolidyCustomBean.TdataBean holidyCustomBean;
    /**
     * Stays null until getCGInfo succeeds; init joins its address parts, which is why init is
     * called only from that success path.
     */
    private ChangGuanBean changGuanBean;
    /**
     * The "type" extra: it picks the bean in switchType and init, is sent as "mktype" and is
     * passed on to the preview screen.
     */
    private String mktype;
    /**
     * The "flag" extra: "0" selects the typed-bean path in initView, init and generatePoster, and
     * any other value selects the holidyCustomBean path.
     */
    private String flag;
    /**
     * Read only when flag is not "0", where "1" picks the request branch without "content"; also
     * passed on to the preview.
     */
    private String isCustom;
    /**
     * Sent unchanged as "temptype".
     */
    private String tempType;
    /**
     * The current picture selection, replaced as a whole by each picker result. Saving needs at
     * least two entries, and their paths are sent in list order as "image".
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Id of the edited record, sent as "mkid": getId of the chosen bean, except getAid for mktype
     * "5".
     */
    private String mkid;
    /**
     * init fills these from the typed bean and copies them into the views. generatePoster reads
     * the views, not these fields, so whatever the user edits is what gets sent.
     */
    private String posterName;
    private String posterOriginalPrice;
    private String posterPrice;
    private String posterStartTime;
    private String posterEndTime;
    private String posterPhone;
    private String posterVenueAddress;
    /**
     * Progress dialog created in initDialog; getCGInfo and the save click show it, and the request
     * callbacks close it.
     */
    private CustomDialog customDialog;
    private String imagePath;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_after_posters;
    }

    /**
     * Reads the extras and stores the bean, then creates the dialog and starts the venue request.
     * initDialog has to run before getCGInfo, because getCGInfo calls customDialog.show() at once.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        this._context = this;
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        mktype = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");
        isCustom = getIntent().getStringExtra("isCustom");
        tempType = getIntent().getStringExtra("tempType");
        // With flag "0" the "Bean" extra is read as the class chosen by mktype; otherwise the same
        // extra is read as a HolidyCustomBean.
        if (flag.equals("0")) {
            switchType(mktype);
        } else {
            holidyCustomBean = getIntent().getParcelableExtra("Bean");
        }
        tdataBean = getIntent().getParcelableExtra("TdataBean");
        initDialog();
        getCGInfo();
    }

    /**
     * The whole selection is replaced, not appended to, because the picker was handed the current
     * list through "selectImage" and returns the full set. Coming back with two pictures leaves
     * two entries, and the label shows 2.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
            localMediaList.clear();
            List<LocalMedia> lists = data.getParcelableArrayListExtra("choosePic");
            localMediaList.addAll(lists);
            customAfterGiftsPicturesCount.setText("已上传" + localMediaList.size() + "张");
        }
    }

    @OnClick({R.id.custom_after_end_time_layout, R.id.custom_after_gifts_pictures_layout,
            R.id.custom_after_start_time_layout, R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.custom_after_end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                // getTime(2) edits the end time and getTime(1) the start time.
                getTime(2);
                break;
            case R.id.custom_after_gifts_pictures_layout:
                // Opens the picker with a copy of the current selection and a maximum of "2"; the
                // result arrives in doActivityResult under CHOOSE_PIC_REQUEST_CODE.
                Intent intent = new Intent(this, MarketingPhotoActivity.class);
                //传入已选中的LsitImages控制已选中状态和传入最大可选数量
                ArrayList<LocalMedia> LsitImages = new ArrayList<>();
                LsitImages.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage", LsitImages);
                //设置最大可选数量
                intent.putExtra("maxCount", "2");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.custom_after_start_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(1);
                break;
            case R.id.toolbar_general_back:
                finish();
                break;
            // Saving checks the title first, then the picture count. No pictures gives the upload
            // toast and exactly one gives the count toast. Two or more show the dialog and call
            // generatePoster, whose callbacks close the dialog.
            case R.id.toolbar_general_menu:
                if (StringUtil.isEmpty(customAfterEditorPosterTitle.getText().toString())) {
                    ToastUtil.showLong(_context, "请填写活动标题天数");
                    return;
                }
                if (localMediaList != null && localMediaList.size() > 0) {
                    if (localMediaList.size() == 1) {
                        ToastUtil.showLong(_context, "图片数量不够");
                        return;
                    }
                    customDialog.show();
                    generatePoster();
                } else {
                    ToastUtil.showLong(_context, "请上传图片");
                }
                break;
            default:
        }
    }

    /**
     * Copies the "Bean" extra into the field for types "1" to "4". Type "5" also hides the start
     * and end rows and shows the name row. Any other type stores nothing, and init's switch then
     * copies nothing either.
     */
    private void switchType(String mktype) {
        switch (mktype) {
            case "1":
                //type 1.买赠
                maiZengBean = getIntent().getParcelableExtra("Bean");
                break;
            case "2":
                //type 2.秒杀
                miaoShaBean = getIntent().getParcelableExtra("Bean");
                break;
            case "3":
                //type 3.拼团
                pinTuanBean = getIntent().getParcelableExtra("Bean");
                break;
            case "4":
                //type 4.砍价
                kanJiaBean = getIntent().getParcelableExtra("Bean");
                break;
            case "5":
                //type 5.分销
                customAfterStartTimeLayout.setVisibility(View.GONE);
                customAfterEndTimeLayout.setVisibility(View.GONE);
                afterEditorPosterNameLayout.setVisibility(View.VISIBLE);
                fenXiaoBean = getIntent().getParcelableExtra("Bean");
                break;
            default:
                break;
        }
    }

    /**
     * Requests the venue record. The outer map carries "Android", "_token" and the "MCA" action
     * name, the inner "pdata" map carries the venue id, and RxHttp posts both through
     * postEncryptForm. RxLife.asOnMain delivers the reply on the main thread and ties the
     * subscription to this activity's lifecycle, so the callbacks can update views.
     */
    private void getCGInfo() {
        customDialog.show();
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_venueInfo");
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("ven_id", MainApplication.getven_id(_context));
        map.put("pdata", pMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // The reply is read by key: "code" picks the branch, "msg" is the error text
                    // and "tdata" is the venue JSON.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                            // init() runs only after the venue data arrives, because it builds the
                            // address from changGuanBean.
                            init();
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        // Code "100" clears the stored token and starts MainActivity with NEW_TASK
                        // and CLEAR_TASK, which removes this activity and the rest of the back
                        // stack.
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            MainApplication.cleanTOKEN(_context);
                            startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        default:
                            dismissAndToast(msg);
                    }
                }, throwable -> dismissAndToast("网络异常，请稍后重试"));
    }

    /** Closes the progress dialog if it is open and shows the message. */
    private void dismissAndToast(String message) {
        if (customDialog.isShowing()) {
            customDialog.dismiss();
        }
        ToastUtil.showLong(_context, message);
    }

    /**
     * With flag "0" the values come from the bean chosen by mktype. Types "1" to "3" use the same
     * getters, "4" fills mprice from getMinprice, and "5" uses getAid and getCard_name and leaves
     * both times null. The address joins getPname, getCname, getTname and getAddress with no
     * separator, so the parts "A", "B", "C" and "D" show as "ABCD".
     */
    private void init() {
        customAfterEditorPosterVenueName.setText(MainApplication.getVenuename(_context));
        if ("0".equals(flag)) {
            switch (mktype) {
                case "1":
                    mkid = maiZengBean.getId();
                    posterName = maiZengBean.getName();
                    posterOriginalPrice = maiZengBean.getPrice();
                    posterPrice = maiZengBean.getMprice();
                    posterStartTime = maiZengBean.getStime();
                    posterEndTime = maiZengBean.getEtime();
                    break;
                case "2":
                    mkid = miaoShaBean.getId();
                    posterName = miaoShaBean.getName();
                    posterOriginalPrice = miaoShaBean.getPrice();
                    posterPrice = miaoShaBean.getMprice();
                    posterStartTime = miaoShaBean.getStime();
                    posterEndTime = miaoShaBean.getEtime();
                    break;
                case "3":
                    //type 3.拼团
                    mkid = pinTuanBean.getId();
                    posterName = pinTuanBean.getName();
                    posterOriginalPrice = pinTuanBean.getPrice();
                    posterPrice = pinTuanBean.getMprice();
                    posterStartTime = pinTuanBean.getStime();
                    posterEndTime = pinTuanBean.getEtime();
                    break;
                case "4":
                    //type 4.砍价
                    mkid = kanJiaBean.getId();
                    posterName = kanJiaBean.getName();
                    posterOriginalPrice = kanJiaBean.getPrice();
                    posterPrice = kanJiaBean.getMinprice();
                    posterStartTime = kanJiaBean.getStime();
                    posterEndTime = kanJiaBean.getEtime();
                    break;
                case "5":
                    //type 5.分销
                    mkid = fenXiaoBean.getAid();
                    posterName = fenXiaoBean.getCard_name();
                    posterOriginalPrice = fenXiaoBean.getPrice();
                    posterPrice = fenXiaoBean.getMprice();
                    break;
                default:
                    break;
            }
            // These view updates run for every mktype, so for "5" the hidden time views get null
            // text, which leaves them empty.
            customAfterEditorPosterOriginalPrice.setText(posterOriginalPrice);
            customAfterEditorPosterPrice.setText(posterPrice);
            customAfterEditorPosterName.setText(posterName);
            customAfterEditorPosterStartTime.setText(posterStartTime);
            customAfterEditorPosterEndTime.setText(posterEndTime);
            customAfterEditorPosterPhone.setText(MainApplication.getPhone(_context) + "");
            customAfterEditorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());
        } else {
            mkid = holidyCustomBean.getId();
            customAfterEditorPosterName.setText(holidyCustomBean.getName());
            customAfterEditorPosterStartTime.setText(holidyCustomBean.getStime());
            customAfterEditorPosterEndTime.setText(holidyCustomBean.getEtime());
            customAfterEditorPosterPhone.setText(MainApplication.getPhone(_context) + "");
            customAfterEditorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());
            customAfterEditorPosterOriginalPrice.setText(holidyCustomBean.getPrice());
            customAfterEditorPosterPrice.setText(holidyCustomBean.getMprice());
        }
    }

    /**
     * Shows a picker from year down to minute and writes the choice as "yyyy-MM-dd HH:mm" into the
     * start view (type 1) or the end view (any other type). It refuses a pick that would put the
     * start after the end.
     */
    private void getTime(final int type) {
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String time = format.format(date);
                // A new start is checked only when an end is already set, and equal times pass.
                // With an end of 10:00 on some day, a start of 10:30 that day is refused and 10:00
                // is accepted.
                if (type == 1) {
                    String endTime = customAfterEditorPosterEndTime.getText().toString();
                    if (!StringUtil.isEmpty(endTime) && DateUitl.formatMilliseconds(time, "yyyy-MM-dd HH:mm") > DateUitl.formatMilliseconds(endTime, "yyyy-MM-dd HH:mm")) {
                        ToastUtil.showLong(_context, "开始时间不能大于结束时间");
                    } else {
                        customAfterEditorPosterStartTime.setText(time);
                    }
                } else {
                    // A new end is always compared with the current start text. Only a strictly
                    // earlier end is refused, so an end equal to the start is stored.
                    long start = DateUitl.formatMilliseconds(customAfterEditorPosterStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    long end = DateUitl.formatMilliseconds(time, "yyyy-MM-dd HH:mm");
                    if (end < start) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    }
                    customAfterEditorPosterEndTime.setText(time);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "", "", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setDividerColor(0xFF888888)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The picker opens on the current time, not on the value already in the view.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Builds the render request and opens the preview on success. Every branch sends the text of
     * the views, not the bean fields, so edits made on screen are what the server gets. The
     * branches differ only in "content", which is left out only when flag is not "0" and isCustom
     * is "1".
     */
    private void generatePoster() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_activityPoster");
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("mktype", mktype);
        Log.e("li", "generatePoster: " + tdataBean.getId());
        // mb_id always comes from tdataBean, whichever branch follows.
        pMap.put("mb_id", tdataBean.getId());
        if ("0".equals(flag)) {
            pMap.put("stime", customAfterEditorPosterStartTime.getText().toString());
            pMap.put("etime", customAfterEditorPosterEndTime.getText().toString());
            pMap.put("phone", customAfterEditorPosterPhone.getText().toString());
            pMap.put("address", customAfterEditorPosterVenueAddress.getText().toString());
            pMap.put("venuename", customAfterEditorPosterVenueName.getText().toString());
            pMap.put("mkid", mkid);
            pMap.put("price", customAfterEditorPosterOriginalPrice.getText().toString());
            pMap.put("mprice", customAfterEditorPosterPrice.getText().toString());
            pMap.put("temptype", tempType);
            // Picture paths in selection order; with two pictures picked, the list holds two
            // paths.
            List<String> pics = new ArrayList<>();
            if (localMediaList != null && localMediaList.size() > 0) {
                for (int i = 0; i < localMediaList.size(); i++) {
                    pics.add(localMediaList.get(i).getPath());
                }
            }
            pMap.put("day", customAfterEditorPosterTitle.getText().toString());
            pMap.put("image", pics);
            pMap.put("name", customAfterEditorPosterName.getText().toString());
            pMap.put("content", customAfterGiftsNameInputEd.getText().toString());
        } else {
            // The isCustom "1" branch sends the same keys as the flag "0" branch except "content".
            if (isCustom.equals("1")) {
                pMap.put("stime", customAfterEditorPosterStartTime.getText().toString());
                pMap.put("etime", customAfterEditorPosterEndTime.getText().toString());
                pMap.put("phone", customAfterEditorPosterPhone.getText().toString());
                pMap.put("address", customAfterEditorPosterVenueAddress.getText().toString());
                pMap.put("venuename", customAfterEditorPosterVenueName.getText().toString());
                pMap.put("mkid", mkid);
                List<String> pics = new ArrayList<>();
                if (localMediaList != null && localMediaList.size() > 0) {
                    for (int i = 0; i < localMediaList.size(); i++) {
                        pics.add(localMediaList.get(i).getPath());
                    }
                }
                pMap.put("image", pics);
                pMap.put("day", customAfterEditorPosterTitle.getText().toString());
                pMap.put("name", customAfterEditorPosterName.getText().toString());
                pMap.put("price", customAfterEditorPosterOriginalPrice.getText().toString());
                pMap.put("mprice", customAfterEditorPosterPrice.getText().toString());
                pMap.put("temptype", tempType);
            } else {
                pMap.put("stime", customAfterEditorPosterStartTime.getText().toString());
                pMap.put("etime", customAfterEditorPosterEndTime.getText().toString());
                pMap.put("phone", customAfterEditorPosterPhone.getText().toString());
                pMap.put("address", customAfterEditorPosterVenueAddress.getText().toString());
                pMap.put("venuename", customAfterEditorPosterVenueName.getText().toString());
                pMap.put("mkid", mkid);
                pMap.put("name", customAfterEditorPosterName.getText().toString());
                List<String> pics = new ArrayList<>();
                if (localMediaList != null && localMediaList.size() > 0) {
                    for (int i = 0; i < localMediaList.size(); i++) {
                        pics.add(localMediaList.get(i).getPath());
                    }
                }
                pMap.put("content", customAfterGiftsNameInputEd.getText().toString());
                pMap.put("image", pics);
                pMap.put("day", customAfterEditorPosterTitle.getText().toString());
                pMap.put("price", customAfterEditorPosterOriginalPrice.getText().toString());
                pMap.put("mprice", customAfterEditorPosterPrice.getText().toString());
                pMap.put("content", customAfterGiftsNameInputEd.getText().toString());
                pMap.put("temptype", tempType);
            }
        }

        map.put("pdata", pMap);
        // On code "200" the "tdata" value goes to PostersPreviewActivity as "posterUri", together
        // with mktype, flag and isCustom. This activity stays open underneath, so going back
        // returns to the form. Any other code shows the server's "msg", and a failed call shows
        // the network toast.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            // The dialog is dismissed before the preview opens.
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            Intent intent = new Intent(this, PostersPreviewActivity.class);
                            intent.putExtra("type", mktype);
                            intent.putExtra("posterUri", tdata);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isCustom", isCustom);
                            startActivity(intent);
                            break;
                        default:
                            dismissAndToast(GsonUtil.getJsonFromKey(s, "msg"));
                            break;
                    }
                }, throwable -> dismissAndToast("网络异常，请稍后重试"));
    }

    /**
     * Has to run before any request, since getCGInfo, the save click and the request callbacks all
     * call methods on customDialog.
     */
    private void initDialog() {
        customDialog = new CustomDialog(this);
    }
}
