/*
 * Lets the user review and edit the text of a promotional poster, optionally upload a gift
 * picture, and ask the server to render the poster. initView reads the intent extras, hides fields
 * that do not apply to the chosen template, and loads the campaign bean. It then calls getCGInfo,
 * whose venue reply triggers init to fill the form. The save button validates, then generatePoster
 * posts the fields and opens PostersPreviewActivity with the returned image URL. The gift picture
 * goes through the permission request, the system picker and crop in doActivityResult, and then
 * postImg, which stores the uploaded URL in imagePath for the save request.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.example.administrator.yiqilianyogaapplication.util.uri.SystemProgramUtils;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.hjq.image.ImageLoader;
import com.rxjava.rxlife.RxLife;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * description: 编辑海报信息界面
 */
public class EditorPosterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;

    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.editor_poster_name)
    EditText editorPosterName;
    @BindView(R.id.editor_poster_original_price)
    TextView editorPosterOriginalPrice;
    @BindView(R.id.editor_poster_price)
    TextView editorPosterPrice;
    @BindView(R.id.editor_poster_start_time)
    TextView editorPosterStartTime;
    @BindView(R.id.editor_poster_end_time)
    TextView editorPosterEndTime;
    @BindView(R.id.editor_poster_phone)
    EditText editorPosterPhone;
    @BindView(R.id.editor_poster_venues_slogan)
    EditText editorPosterVenuesSlogan;
    @BindView(R.id.editor_poster_venue_address)
    EditText editorPosterVenueAddress;
    @BindView(R.id.editor_poster_venue_name)
    EditText editorPosterVenueName;
    @BindView(R.id.poster_venue_name_layout)
    RelativeLayout posterVenueNameLayout;
    @BindView(R.id.poster_venues_people_layout)
    RelativeLayout posterVenuesPeopleLayout;
    @BindView(R.id.poster_venues_slogan_layout)
    RelativeLayout posterVenuesSloganLayout;
    @BindView(R.id.editor_poster_venues_people)
    EditText editorPosterVenuesPeople;
    /**
     * Requested together on API 23 and above before the picker opens; onRequestPermissionsResult
     * only inspects the first result, the storage permission.
     */
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Shared by requestPermissions and the check in onRequestPermissionsResult, so both must keep
     * the same value.
     */
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * Campaign kind from the "type" extra, "1" to "5"; it picks which bean switchType reads and
     * which getters init uses, and it is sent as mktype.
     */
    private String mktype;
    /**
     * "0" means a marketing campaign bean of type mktype; any other value means a holiday or
     * custom bean read into holidyCustomBean.
     */
    private String flag;
    /**
     * Only read when flag is not "0": "1" hides slogan and gift fields and sends the shortest
     * payload, "2" hides only the slogan.
     */
    private String isCustom;
    private CustomDialog customDialog;
    private MaiZengBean.TdataBean maiZengBean;
    private SeckillBean.TdataBean miaoShaBean;
    private PinTuanBean.TdataBean pinTuanBean;
    private BargainingBean.TdataBean kanJiaBean;
    private FenXiaoBean.TdataBean fenXiaoBean;
    private HolidyCustomBean.TdataBean holidyCustomBean;
    /**
     * Template id from the intent; specific ids hide fields in initView and switchType and change
     * which keys generatePoster sends.
     */
    private String tempType;
    /**
     * Poster template bean whose getId() becomes mb_id in the generate request.
     */
    private PosterBean.TdataBean tdataBean;
    private String posterVenueAddress;
    private String posterPhone;
    private String posterEndTime;
    private String posterStartTime;
    private String posterPrice;
    private String posterOriginalPrice;
    private String posterName;
    /**
     * Campaign id filled by init from whichever bean applies (getAid for type "5") and sent as
     * mkid.
     */
    private String mkid;
    private ChangGuanBean changGuanBean;
    @BindView(R.id.changguangbiaoyu)
    TextView changguangbiaoyu;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.houdongmingcheng)
    TextView houdongmingcheng;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    @BindView(R.id.start_time_layout)
    RelativeLayout startTimeLayout;
    @BindView(R.id.end_time_layout)
    RelativeLayout endTimeLayout;
    @BindView(R.id.gifts_name_input_ed)
    EditText giftsNameInputEd;
    @BindView(R.id.iv_shop_gifts)
    ImageView ivShopGifts;
    @BindView(R.id.iv_del_gifts)
    ImageView ivDelGifts;
    @BindView(R.id.gifts_pictures_layout)
    RelativeLayout giftsPicturesLayout;
    @BindView(R.id.gifts_pic_layout)
    RelativeLayout giftsPicLayout;
    /**
     * Server URL of the uploaded gift picture, set only by a 200 reply in postImg; the save button
     * refuses to continue while it is empty unless flag is "0" or isCustom is "1".
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);

        // All four extras are expected; flag, isCustom and tempType are later compared by calling
        // equals on the value itself.
        mktype = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");
        isCustom = getIntent().getStringExtra("isCustom");
        tempType = getIntent().getStringExtra("tempType");
        // Marketing branch: gift inputs never apply here, and the campaign bean is loaded by
        // switchType rather than read directly.
        if (flag.equals("0")) {

            // 不必显示“赠品”
            giftsNameInputEd.setVisibility(View.GONE);
            giftsPicturesLayout.setVisibility(View.GONE);
            // 以下模板在编辑界面不显示宣传标语
            if ("201904171".equals(tempType) || "201904172".equals(tempType)
                    || "201904246".equals(tempType) || "2019082610".equals(tempType)
                    || "201908031".equals(tempType) || "201908268".equals(tempType)
                    || "201908264".equals(tempType) || "201908269".equals(tempType)
                    || "201908266".equals(tempType) || "201812271".equals(tempType)
                    || "2019090911".equals(tempType) || "2019090910".equals(tempType)
                    || "201909098".equals(tempType) || "201909097".equals(tempType)
                    || "201909095".equals(tempType) || "201909094".equals(tempType)
                    || "201910181".equals(tempType)) {
                posterVenuesSloganLayout.setVisibility(View.GONE);
            }
            switchType(mktype);
        } else {
            // Custom or holiday branch; any isCustom value other than "1" or "2" leaves every
            // optional field visible.
            if ("1".equals(isCustom)) {
                // 不显示“宣传标语”、“赠品名称“、”赠品配图“。
                giftsNameInputEd.setVisibility(View.GONE);
                giftsPicturesLayout.setVisibility(View.GONE);
                posterVenuesSloganLayout.setVisibility(View.GONE);
            } else if ("2".equals(isCustom)) {
                // 不显示“宣传标语”，显示“赠品名称“、”赠品配图“。
                posterVenuesSloganLayout.setVisibility(View.GONE);
            }

            // Uses the same "Bean" key as switchType, but here it is read as a
            // HolidyCustomBean.TdataBean.
            holidyCustomBean = getIntent().getParcelableExtra("Bean");
        }
        // Read for every flag value because generatePoster always sends its id.
        tdataBean = getIntent().getParcelableExtra("TdataBean");

        // These two rows are routed to onClick, which opens the time picker; the other clicks go
        // through ButterKnife's onViewClicked.
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        // The dialog must exist before getCGInfo, which shows it immediately and dismisses it in
        // its callbacks.
        customDialog = new CustomDialog(this);
        getCGInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_editor_poster;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

        // The crop step writes to this fixed file and the 300 branch reads it back, so both
        // branches must use the same path.
        File file = new File("/mnt/sdcard/tupian_out.jpg");
        switch (requestCode) {
            // A result carrying a data Uri is treated as a picked image and passed to the crop
            // helper, which writes a 320 by 480 result into the file.
            case 200:
                if (data != null) {    //如果有data数据传入   说明选择的图片来源于相册
                    if (data.getData() != null) {//裁剪图片
                        Uri uri = data.getData();
                        SystemProgramUtils.Caiqies(_context, uri, file, 320, 480);
                    }
                }
                break;
            // Decodes the cropped file, recompresses it and uploads it; any failure only prints
            // the stack trace, so imagePath stays unchanged.
            case 300:
                try {
                    Uri uri = Uri.fromFile(file);
                    Bitmap bit;
                    // try-with-resources closes the stream before decoding continues; a null
                    // bitmap skips the upload.
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        bit = BitmapFactory.decodeStream(in);
                    }
                    if (bit != null) {
                        ByteArrayOutputStream baos;
                        baos = new ByteArrayOutputStream();
                        // JPEG quality 20 on the 0 to 100 scale keeps the Base64 upload small.
                        bit.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        byte[] bitamp = baos.toByteArray();
                        // Base64.DEFAULT inserts line breaks into the output; the text is sent as
                        // is inside the bimage value.
                        byte[] encode = Base64.encode(bitamp, Base64.DEFAULT);
                        String imagestr = new String(encode);
                        postImg(imagestr, 0, ivShopGifts);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @OnClick({R.id.gifts_pic_layout, R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // A gift picture is required only for custom or holiday posters whose isCustom is
                // not "1", matching the cases where the gift layout stays visible.
                if ((!"0".equals(flag))) {
                    if ((!isCustom.equals("1"))) {
                        if (StringUtil.isEmpty(imagePath)) {
                            ToastUtil.showLong(_context, "请选择活动赠品配图");
                            return;
                        }
                    }
                }
                // This template shows the people-count row in switchType, so its value must be
                // filled before saving.
                if (tempType.equals("201812291")) {
                    if(StringUtil.isEmpty(editorPosterVenuesPeople.getText().toString())){
                        ToastUtil.showLong(_context, "请输入活动人数");
                        return;
                    }
                }
                // The dialog stays up until generatePoster's reply or error callback dismisses it.
                customDialog.show();
                generatePoster();
                break;
            case R.id.gifts_pic_layout:
                //选择图片
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // On API 23 and above the picker only opens from onRequestPermissionsResult
                    // once storage access is granted.
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    SystemProgramUtils.zhaopian(_context);
                }

                break;
        }
    }

    private void init() {

        // Venue name comes from stored app data, not from the getCGInfo reply.
        editorPosterVenueName.setText(MainApplication.getVenuename(_context));
        if ("0".equals(flag)) {
            // Exactly one bean was loaded by switchType for this mktype, so only the matching case
            // may run; an unknown type leaves every poster field null.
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
                    mkid = pinTuanBean.getId();
                    posterName = pinTuanBean.getName();
                    posterOriginalPrice = pinTuanBean.getPrice();
                    posterPrice = pinTuanBean.getMprice();
                    posterStartTime = pinTuanBean.getStime();
                    posterEndTime = pinTuanBean.getEtime();
                    break;
                case "4":
                    mkid = kanJiaBean.getId();
                    posterName = kanJiaBean.getName();
                    posterOriginalPrice = kanJiaBean.getPrice();
                    // Bargain campaigns show their minimum price as the poster price instead of an
                    // mprice value.
                    posterPrice = kanJiaBean.getMinprice();
                    posterStartTime = kanJiaBean.getStime();
                    posterEndTime = kanJiaBean.getEtime();
                    break;
                // Distribution campaigns have no start or end time here; their time rows were
                // hidden in switchType, so those fields receive whatever posterStartTime and
                // posterEndTime already hold.
                case "5":
                    mkid = fenXiaoBean.getAid();
                    posterName = fenXiaoBean.getCard_name();
                    posterOriginalPrice = fenXiaoBean.getPrice();
                    posterPrice = fenXiaoBean.getMprice();
                    break;
            }

            editorPosterName.setText(posterName);
            editorPosterOriginalPrice.setText(posterOriginalPrice);
            editorPosterPrice.setText(posterPrice);
            editorPosterStartTime.setText(posterStartTime);
            editorPosterEndTime.setText(posterEndTime);
            // Concatenating with an empty string turns the stored phone value into text for
            // setText.
            editorPosterPhone.setText("" + MainApplication.getPhone(_context));
            // The address is the four ChangGuanBean parts joined with no separator, which is why
            // init only runs after getCGInfo has set changGuanBean.
            editorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());


        } else {

            // Custom and holiday posters take every field straight from the bean, without the
            // per-type getters of the marketing branch.
            mkid = holidyCustomBean.getId();
            editorPosterName.setText(holidyCustomBean.getName());
            editorPosterOriginalPrice.setText(holidyCustomBean.getPrice());
            editorPosterPrice.setText(holidyCustomBean.getMprice());
            editorPosterStartTime.setText(holidyCustomBean.getStime());
            editorPosterEndTime.setText(holidyCustomBean.getEtime());
            editorPosterPhone.setText("" + MainApplication.getPhone(_context));
            editorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());
        }
    }


    private void getCGInfo() {
        // Requests the venue details; on success it calls init, so the form stays empty until this
        // reply arrives.
        customDialog.show();
        // Same envelope as the other requests: Android flag, token, MCA action name, and action
        // parameters nested under pdata.
        Map map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));// 必要参数
        map.put("MCA", "venue_venueInfo");
        Map pdata = new HashMap();
        pdata.put("ven_id", MainApplication.getven_id(_context));
        map.put("pdata", pdata);
        // RxLife ties the subscription to this activity and delivers results on the main thread,
        // so views can be touched in the callbacks.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");

                    // "200" fills the form, "100" is treated as an expired login, and any other
                    // code or an error only closes the dialog.
                    switch (code) {
                        case "200":
                            // changGuanBean must be assigned before init, which reads its address
                            // parts.
                            changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                            init();
                            if(customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            break;
                        // Clears the saved token and starts MainActivity with NEW_TASK and
                        // CLEAR_TASK, which removes this activity and the rest of its task.
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            MainApplication.cleanTOKEN(_context);
                            // The dialog is not dismissed here; clearing the task finishes this
                            // activity instead.
                            startActivity(new Intent(_context, MainActivity.class).setFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        default:
                            if(customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            break;
                    }
                }, throwable -> {
                    if(customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                });


    }

    /**
     * Builds the render request from the current field text rather than from the beans, so edits
     * made by the user are what the server receives.
     */
    private void generatePoster() {

        Map map = new HashMap();

        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));// 必要参数
        map.put("MCA", "activity_activityPoster");
        Map pdata = new HashMap();
        pdata.put("mktype", mktype);
        // tdataBean is dereferenced here, so the TdataBean extra must have been supplied.
        pdata.put("mb_id", tdataBean.getId());

        // Marketing posters send the full field set plus temptype and slogan; the slogan text is
        // sent even when its row is hidden.
        if ("0".equals(flag)) {
            pdata.put("stime", editorPosterStartTime.getText().toString());
            pdata.put("etime", editorPosterEndTime.getText().toString());
            pdata.put("phone", editorPosterPhone.getText().toString());
            pdata.put("address", editorPosterVenueAddress.getText().toString());
            pdata.put("temptype", tempType);

            // This template hides the venue-name row in switchType, so venuename is left out of
            // its request.
            if (!tempType.equals("201812173")){
                pdata.put("venuename", editorPosterVenueName.getText().toString());
            }
            // Only this template shows the people-count row, so num is sent only for it, after the
            // save button has checked it is not empty.
            if (tempType.equals("201812291")){
                pdata.put("num", editorPosterVenuesPeople.getText().toString());
            }
            pdata.put("mkid", mkid);
            pdata.put("price", editorPosterOriginalPrice.getText().toString());
            pdata.put("mprice", editorPosterPrice.getText().toString());
            pdata.put("name", editorPosterName.getText().toString());
            // Custom posters with isCustom "1" send only times, contact details, venue name and
            // mkid; no prices, name or image.
            pdata.put("slogan", editorPosterVenuesSlogan.getText().toString());

        } else {
            if (isCustom.equals("1")) {
                pdata.put("stime", editorPosterStartTime.getText().toString());
                pdata.put("etime", editorPosterEndTime.getText().toString());
                pdata.put("phone", editorPosterPhone.getText().toString());
                pdata.put("address", editorPosterVenueAddress.getText().toString());
                pdata.put("venuename", editorPosterVenueName.getText().toString());
                pdata.put("mkid", mkid);
            } else {
                // Other custom or holiday posters add prices, name, the uploaded gift image URL
                // and the gift name as content.
                pdata.put("stime", editorPosterStartTime.getText().toString());
                pdata.put("etime", editorPosterEndTime.getText().toString());
                pdata.put("phone", editorPosterPhone.getText().toString());
                pdata.put("address", editorPosterVenueAddress.getText().toString());
                pdata.put("venuename", editorPosterVenueName.getText().toString());
                pdata.put("mkid", mkid);
                pdata.put("price", editorPosterOriginalPrice.getText().toString());
                pdata.put("mprice", editorPosterPrice.getText().toString());
                pdata.put("name", editorPosterName.getText().toString());
                // imagePath is already known to be non-empty here because the save button checked
                // it for this case.
                pdata.put("image", imagePath);
                pdata.put("content", giftsNameInputEd.getText().toString());

            }
        }

        map.put("pdata", pdata);
        // Same encrypted form endpoint as getCGInfo, with the activity_activityPoster action.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(map).toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");

                    // Every outcome closes the dialog; only "200" moves on to the preview.
                    switch (code) {
                        case "200":
                            if(customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            String imgUrl;
                            // On success tdata holds the rendered poster's URL, passed on as
                            // posterUri.
                            imgUrl = GsonUtil.getJsonFromKey(s, "tdata");
                            // The flag and mode extras are forwarded so the preview screen can
                            // tell which kind of poster it shows.
                            Intent intent = new Intent(this, PostersPreviewActivity.class);
                            intent.putExtra("type", mktype);
                            intent.putExtra("posterUri", imgUrl);
                            intent.putExtra("flag", flag);
                            intent.putExtra("isCustom", isCustom);
                            startActivity(intent);
                            break;
                        // "199" is handled exactly like any other failure code: the dialog closes
                        // with no message.
                        case "199":
                            if(customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            break;
                        default:
                            if(customDialog.isShowing()){
                                customDialog.dismiss();
                            }
                            break;

                    }

                }, throwable -> {
                    if(customDialog.isShowing()){
                        customDialog.dismiss();
                    }
                });
    }

    /**
     * Changes the opacity of the whole activity window, for example 0.5 to dim it and 1.0 to
     * restore it.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Setting the attributes back on the window is what applies the new alpha; changing lp
        // alone has no effect.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Handles only the two time rows registered in initView; other views reach onViewClicked
        // instead.
        switch (v.getId()) {
            case R.id.start_time_layout:
                // The keyboard is hidden first so it does not cover the bottom time picker.
                KeyboardUtils.hideSoftInput(this);
                getTime(1);

                break;
            case R.id.end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(2);
                break;

            default:


        }

    }

    /**
     * Shows a year-to-minute picker; type 1 writes the start field, any other value writes the end
     * field after checking it against the start.
     */
    private void getTime(final int type) {
        TimePickerView pvTime;
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Seconds are hidden in the picker and dropped here; the same pattern is used to
                // parse both fields when comparing.
                String datestr = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);

                if (type == 1) {
                    editorPosterStartTime.setText(datestr);
                } else {
                    // The start field is parsed in its current state, which may be text from the
                    // bean or an earlier pick.
                    long start_time = DateUitl.formatMilliseconds(editorPosterStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    long end_time = DateUitl.formatMilliseconds(datestr, "yyyy-MM-dd HH:mm");
                    // Only a strictly earlier end is rejected: start 10:00 with end 09:30 gives
                    // end_time less than start_time and the field is left unchanged, while two
                    // equal times are accepted.
                    if (end_time < start_time) {
                        ToastUtil.showLong(_context, "结束时间能小于开始时间");
                        return;
                    }
                    editorPosterEndTime.setText(datestr);
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 年月日时分秒 的显示与否，不设置则默认全部显示
                .setLabel("年", "月", "日", "", "", "")//默认设置为年月日时分秒
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(0xFFFFFFFF)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(Color.GRAY)//设置分割线的颜色
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)//设置两横线之间的间隔倍数
                .setTextXOffset(-10, 0, 10, 0, 0, 0)  //设置各列文字X轴偏移量
                .setRangDate(Calendar.getInstance(), null)//起始终止年月日设定
                .setOutSideColor(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The selectable range begins at the current time through setRangDate, and the wheels open
        // on that same moment.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }


    /**
     * Reads the "Bean" extra into the field that matches the campaign type and hides rows that
     * type does not use; it must run before init, which reads those fields.
     */
    private void switchType(String type) {
        switch (type) {
            case "1":
                maiZengBean = getIntent().getParcelableExtra("Bean");
                break;
            case "2":
                miaoShaBean = getIntent().getParcelableExtra("Bean");
                break;
            case "3":
                pinTuanBean = getIntent().getParcelableExtra("Bean");
                break;
            case "4":
                kanJiaBean = getIntent().getParcelableExtra("Bean");
                break;
            case "5":
                // Distribution posters carry no time window, so both time rows are hidden and
                // their text is never picked.
                startTimeLayout.setVisibility(View.GONE);
                endTimeLayout.setVisibility(View.GONE);
                // Template 201812173 also drops the slogan and venue name, matching
                // generatePoster, which leaves venuename out for it.
                if (tempType.equals("201812173")) {
                    posterVenuesSloganLayout.setVisibility(View.GONE);
                    posterVenueNameLayout.setVisibility(View.GONE);

                }else if (tempType.equals("201812291")){
                    posterVenuesSloganLayout.setVisibility(View.GONE);
                    posterVenuesPeopleLayout.setVisibility(View.VISIBLE);

                }
                // Distribution beans have their own getters, getAid and getCard_name, which init
                // uses instead of getId and getName.
                fenXiaoBean = getIntent().getParcelableExtra("Bean");
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result, the storage permission, is checked; if it is denied nothing
        // happens and the picker stays closed.
        if (requestCode == PERMS_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            SystemProgramUtils.zhaopian(_context);
        }

    }

    /**
     * @description 上传图片并获取图片url
     */
    private void postImg(String file, final int flag, ImageView ll) {
        // Uploads the Base64 JPEG as JSON; on a 200 reply it stores the URL in imagePath and shows
        // the picture in ivShopGifts.
        Map tokenMap = new HashMap();

        tokenMap.put("Android", "Y");
        tokenMap.put("_token", MainApplication.getTOKEN(_context));// 必要参数

        tokenMap.put("MCA", "upapfile_postImgFile");

        Map pMap = new HashMap();
        // The server expects the encoded data after this type prefix, joined by a comma.
        pMap.put("bimage", "base64/image/JPEG," + file);

        tokenMap.put("pdata", pMap);
        // Unlike the other requests this one uses postJson with response decoding disabled, tagged
        // "image".
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(tokenMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // imgUrl is nested inside tdata, and each double backslash is removed from it
                    // before use.
                    String imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl").replace("\\\\", "");

                    switch (code) {
                        case "200":
                            // imagePath is what the save check and generatePoster rely on, so it
                            // is set only on a successful upload.
                            imagePath = imgUrl;

                            ImageLoader.with(this)
                                    .load(imgUrl)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(ivShopGifts);
                            ivDelGifts.setVisibility(View.VISIBLE);
                            ivShopGifts.setVisibility(View.VISIBLE);
                            // The gift layout's background becomes fully transparent so the loaded
                            // picture shows through, and the delete icon becomes visible.
                            giftsPicLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                            break;
                        case "199":
                            break;
                    }
                });
    }
}
