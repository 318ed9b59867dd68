/*
 * Lets the user edit and save a promotional poster. The fields are pre-filled from an activity
 * bean passed in the Intent and from venue details fetched from the server. A picked gift image is
 * uploaded before the poster request is sent. initView reads the extras, stores the typed bean
 * through switchType and calls getCGInfo, whose success callback runs init to fill the form. The
 * image runs from the picture layout click through the permission callback and doActivityResult
 * into postImg, which sets imagePath. Saving needs imagePath and calls generatePoster, which opens
 * PostersPreviewActivity with the server's reply.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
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

public class CustomPostersActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.custom_editor_poster_original_price)
    TextView customEditorPosterOriginalPrice;
    @BindView(R.id.custom_editor_poster_original_price_layout)
    RelativeLayout customEditorPosterOriginalPriceLayout;
    @BindView(R.id.custom_editor_poster_name)
    EditText customEditorPosterName;
    @BindView(R.id.custom_editor_poster_start_time)
    TextView customEditorPosterStartTime;
    @BindView(R.id.custom_start_time_layout)
    RelativeLayout customStartTimeLayout;
    @BindView(R.id.custom_editor_poster_end_time)
    TextView customEditorPosterEndTime;
    @BindView(R.id.custom_end_time_layout)
    RelativeLayout customEndTimeLayout;
    @BindView(R.id.custom_editor_poster_phone)
    EditText customEditorPosterPhone;
    @BindView(R.id.custom_editor_poster_venue_address)
    EditText customEditorPosterVenueAddress;
    @BindView(R.id.custom_editor_poster_venue_name)
    EditText customEditorPosterVenueName;
    @BindView(R.id.custom_iv_shop_gifts)
    ImageView customIvShopGifts;
    @BindView(R.id.custom_iv_del_gifts)
    ImageView customIvDelGifts;
    @BindView(R.id.custom_gifts_pic_layout)
    RelativeLayout customGiftsPicLayout;
    @BindView(R.id.custom_gifts_name_input_ed)
    EditText customGiftsNameInputEd;
    @BindView(R.id.custom_gifts_pictures_layout)
    RelativeLayout customGiftsPicturesLayout;
    @BindView(R.id.custom_editor_poster_venues_slogan)
    EditText customEditorPosterVenuesSlogan;
    @BindView(R.id.custom_poster_venues_slogan_layout)
    RelativeLayout customPosterVenuesSloganLayout;
    @BindView(R.id.custom_editor_poster_price)
    TextView customEditorPosterPrice;
    @BindView(R.id.custom_editor_poster_price_layout)
    RelativeLayout customEditorPosterPriceLayout;
    @BindView(R.id.changguanmingcheng)
    TextView changguanmingcheng;
    @BindView(R.id.lianxidianhua)
    TextView lianxidianhua;
    @BindView(R.id.changguandizhi)
    TextView changguandizhi;
    @BindView(R.id.changguangbiaoyu)
    TextView changguangbiaoyu;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult; the value 200
     * is unrelated to the 200 request code handled in doActivityResult, which arrives through a
     * different callback.
     */
    private final int PERMS_REQUEST_CODE = 200;
    //构建权限的数组集合
    private String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private CustomDialog customDialog;
    /**
     * Marketing type from the "type" extra; "1" to "5" pick which of the five typed beans
     * switchType fills and init reads, and it is sent as mktype.
     */
    private String mktype;
    /**
     * "0" selects the typed-bean branch in initView, init and generatePoster; any other value uses
     * holidyCustomBean instead.
     */
    private String flag;
    /**
     * Read only in generatePoster when flag is not "0"; "1" sends a reduced field set. It is also
     * forwarded to the preview screen.
     */
    private String isCustom;
    /**
     * Read from the "TdataBean" extra for both flag branches; its id is sent as mb_id, so
     * generatePoster needs it non-null.
     */
    private PosterBean.TdataBean tdataBean;
    private HolidyCustomBean.TdataBean holidyCustomBean;
    /**
     * These poster values are set only by init in the flag "0" branch and copied straight into the
     * form views.
     */
    private String posterPrice;
    private String posterName;
    private String posterOriginalPrice;
    private String posterEndTime;
    private String posterStartTime;
    private String posterPhone;
    private String posterVenueAddress;
    /**
     * Server URL of the uploaded gift image, set only when postImg gets code "200"; saving is
     * refused while it is empty.
     */
    private String imagePath;
    private ChangGuanBean changGuanBean;
    /**
     * Id of the promotion sent as mkid; init takes it from the bean matching mktype, or from
     * holidyCustomBean when flag is not "0".
     */
    private String mkid;
    /**
     * At most one of these five beans is filled, the one that switchType picks for mktype; init
     * dereferences only that one.
     */
    private MaiZengBean.TdataBean maiZengBean;
    private SeckillBean.TdataBean miaoShaBean;
    private PinTuanBean.TdataBean pinTuanBean;
    private BargainingBean.TdataBean kanJiaBean;
    private FenXiaoBean.TdataBean fenXiaoBean;
    /**
     * Template type from the "tempType" extra, sent unchanged as temptype in every generatePoster
     * branch.
     */
    private String tempType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_custom_posters;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        //活动类型
        mktype = getIntent().getStringExtra("type");
        flag = getIntent().getStringExtra("flag");
        //判断是否是自定义的
        isCustom = getIntent().getStringExtra("isCustom");

        tempType = getIntent().getStringExtra("tempType");


        // equals is called directly on the extra, so the Intent must carry a "flag" value.
        if (flag.equals("0")) {

            // switchType must run before getCGInfo because the venue callback calls init, which
            // reads the bean stored here.
            switchType(mktype);
            customPosterVenuesSloganLayout.setVisibility(View.VISIBLE);
            customEditorPosterOriginalPriceLayout.setVisibility(View.VISIBLE);
            customEditorPosterPriceLayout.setVisibility(View.VISIBLE);
        } else {
            // Non-"0" posters hide price and slogan rows; init does not fill the prices in this
            // branch.
            customEditorPosterOriginalPriceLayout.setVisibility(View.GONE);
            customEditorPosterPriceLayout.setVisibility(View.GONE);
            customPosterVenuesSloganLayout.setVisibility(View.GONE);
            // The same "Bean" extra key is reused; here it is read as a holiday bean rather than
            // one of the typed beans.
            holidyCustomBean = getIntent().getParcelableExtra("Bean");
        }

        tdataBean = getIntent().getParcelableExtra("TdataBean");

        // The dialog must exist before getCGInfo, which calls customDialog.show() first thing.
        initDialog();

        getCGInfo();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        Uri mUri = null;
        // The same path is handed to the cropper for request 200 and read back for request 300, so
        // both steps share this one file.
        File file = new File("/mnt/sdcard/tupian_out.jpg");

        switch (requestCode) {
            // Request 200 carries the picked picture's Uri; it is passed to Caiqies with the
            // output file and a 320 by 480 size. The result comes back later as request 300.
            case 200:
                if (data != null) {
                    if (data.getData() != null) {
                        mUri = data.getData();
                        SystemProgramUtils.Caiqies(_context, mUri, file, 320, 480);
                    }
                }
                return;
            // Request 300 follows cropping; the image is read from the shared file rather than
            // from the Intent, so data is not checked here.
            case 300://裁剪
                try {
                    Uri imageUri = Uri.fromFile(file);
                    Bitmap decodeStream;
                    // try-with-resources closes the stream even if decoding throws; decodeStream
                    // returns null for unreadable content, which skips the upload.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        decodeStream = BitmapFactory.decodeStream(in);
                    }
                    if (decodeStream != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 20 of 100 trades image detail for a much smaller upload body.
                        decodeStream.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                        // Base64.DEFAULT inserts line breaks into the encoded text; the bytes are
                        // turned into a String and posted as-is.
                        byte[] bytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
                        postImg(new String(bytes));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }

    @SuppressLint("CheckResult")
    private void postImg(String base64ImageData) {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "upapfile_postImgFile");
        Map<String, Object> pdatamap = new HashMap<>();
        // The server expects the Base64 text behind the "base64/image/JPEG," prefix inside
        // pdata.bimage.
        pdatamap.put("bimage", "base64/image/JPEG," + base64ImageData);
        params.put("pdata", pdatamap);

        // Unlike the other two requests this one posts JSON rather than an encrypted form, and
        // RxLife ties the subscription to this activity's lifecycle on the main thread.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    String imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                    // Only code "200" is handled; any other code or a network error leaves
                    // imagePath unchanged, so Save keeps asking for a picture.
                    switch (code) {
                        case "200"://获取图片地址成功
                            imagePath = imgUrl;
                            // If the URL fails to load, the add-picture mipmap is shown in its
                            // place while imagePath still holds the URL.
                            ImageLoader.with(this).load(imgUrl).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(customIvShopGifts);
                            customIvDelGifts.setVisibility(View.VISIBLE);
                            customIvShopGifts.setVisibility(View.VISIBLE);
                            // An alpha of 00 makes the layout background fully transparent so the
                            // loaded picture shows through.
                            customGiftsPicLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                            break;
                    }

                }, throwable -> throwable.printStackTrace());

    }


    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.custom_start_time_layout, R.id.custom_end_time_layout, R.id.custom_iv_del_gifts, R.id.custom_gifts_pic_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // The gift image is required for every branch, even the isCustom "1" branch that
                // does not send it.
                if (StringUtil.isEmpty(imagePath)) {
                    ToastUtil.showLong(_context, "请选择活动赠品配图");
                } else {
                    // The dialog opened here is closed in generatePoster's callback on every code
                    // and on a network error.
                    customDialog.show();
                    generatePoster();
                }
                break;
            case R.id.custom_end_time_layout://结束时间
                KeyboardUtils.hideSoftInput(this);
                getTime(2);
                break;
            case R.id.custom_gifts_pic_layout:
                // LOLLIPOP_MR1 is API 22, so from API 23 runtime permissions are asked first and
                // the gallery opens from onRequestPermissionsResult; older versions open it
                // directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    //检测权限方法
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    SystemProgramUtils.zhaopian(_context);
                }

                break;
            case R.id.custom_start_time_layout://开始时间
                KeyboardUtils.hideSoftInput(this);
                getTime(1);
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void getCGInfo() {
        // Shown before the request; the callback dismisses it on every path except code "100",
        // which leaves for MainActivity.
        customDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "venue_venueInfo");
        Map<String, Object> pdatamap = new HashMap<>();
        // The venue id comes from MainApplication, not from the Intent.
        pdatamap.put("ven_id", MainApplication.getven_id(_context));
        params.put("pdata", pdatamap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    // Every code except "100" dismisses the dialog. "100" clears the token and
                    // restarts at MainActivity instead.
                    switch (code) {
                        case "200":
                            // changGuanBean must be set before init, which concatenates its
                            // address fields.
                            changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                            init();
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                            break;
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            MainApplication.cleanTOKEN(_context);
                            // NEW_TASK with CLEAR_TASK removes this activity and the rest of the
                            // task, so the user cannot return here after being logged out.
                            startActivity(new Intent(_context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            break;
                        default:
                            dismissAndToast(msg);
                            break;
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
     * Fills the form once venue data has arrived; the bean to read was chosen earlier by initView
     * and switchType.
     */
    private void init() {
        // The venue name comes from MainApplication rather than from the fetched changGuanBean.
        customEditorPosterVenueName.setText(MainApplication.getVenuename(_context));
        if ("0".equals(flag)) {
            // An mktype outside "1" to "5" matches no case, so mkid and the poster values stay
            // null and the fields get null text.
            switch (mktype) {
                //买赠
                case "1":
                    mkid = maiZengBean.getId();
                    posterName = maiZengBean.getName();
                    posterOriginalPrice = maiZengBean.getPrice();
                    posterPrice = maiZengBean.getMprice();
                    posterStartTime = maiZengBean.getStime();
                    posterEndTime = maiZengBean.getEtime();
                    break;
                //秒杀
                case "2":
                    mkid = miaoShaBean.getId();
                    posterName = miaoShaBean.getName();
                    posterOriginalPrice = miaoShaBean.getPrice();
                    posterPrice = miaoShaBean.getMprice();
                    posterStartTime = miaoShaBean.getStime();
                    posterEndTime = miaoShaBean.getEtime();
                    break;
                //拼团
                case "3":
                    mkid = pinTuanBean.getId();
                    posterName = pinTuanBean.getName();
                    posterOriginalPrice = pinTuanBean.getPrice();
                    posterPrice = pinTuanBean.getMprice();
                    posterStartTime = pinTuanBean.getStime();
                    posterEndTime = pinTuanBean.getEtime();
                    break;
                //砍价
                case "4":
                    mkid = kanJiaBean.getId();
                    posterName = kanJiaBean.getName();
                    posterOriginalPrice = kanJiaBean.getPrice();
                    // Bargaining fills the discounted price field from getMinprice, where the
                    // other types use getMprice.
                    posterPrice = kanJiaBean.getMinprice();
                    posterStartTime = kanJiaBean.getStime();
                    posterEndTime = kanJiaBean.getEtime();
                    break;
                //分销
                case "5":
                    mkid = fenXiaoBean.getAid();
                    posterName = fenXiaoBean.getCard_name();
                    posterOriginalPrice = fenXiaoBean.getPrice();
                    posterPrice = fenXiaoBean.getMprice();
                    break;
            }

            customEditorPosterOriginalPrice.setText(posterOriginalPrice);
            customEditorPosterPrice.setText(posterPrice);
            customEditorPosterName.setText(posterName);
            customEditorPosterStartTime.setText(posterStartTime);
            customEditorPosterEndTime.setText(posterEndTime);
            // Concatenating with "" turns whatever getPhone returns into its string form before
            // setText.
            customEditorPosterPhone.setText(MainApplication.getPhone(_context) + "");
            // The address is province, city, district and street parts from the venue bean joined
            // with no separator.
            customEditorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());

        } else {
            // The holiday branch fills only name, times, phone and address, which matches the rows
            // left visible by initView.
            mkid = holidyCustomBean.getId();
            customEditorPosterName.setText(holidyCustomBean.getName());
            customEditorPosterStartTime.setText(holidyCustomBean.getStime());
            customEditorPosterEndTime.setText(holidyCustomBean.getEtime());
            customEditorPosterPhone.setText(MainApplication.getPhone(_context) + "");
            customEditorPosterVenueAddress.setText(changGuanBean.getPname() + changGuanBean.getCname() + changGuanBean.getTname() + changGuanBean.getAddress());
        }
    }

    /**
     * Called only when flag is "0". It stores the "Bean" extra in the field matching the type,
     * which init later reads.
     */
    private void switchType(String type) {
        switch (type) {
            //买赠
            case "1":
                maiZengBean = getIntent().getParcelableExtra("Bean");
                break;
            //秒杀
            case "2":
                miaoShaBean = getIntent().getParcelableExtra("Bean");
                break;
            //拼团
            case "3":
                pinTuanBean = getIntent().getParcelableExtra("Bean");
                break;
            //砍价
            case "4":
                kanJiaBean = getIntent().getParcelableExtra("Bean");
                break;
            //分销
            case "5":
                // Distribution promotions carry no time range, so both time rows are hidden.
                customStartTimeLayout.setVisibility(View.GONE);
                customEndTimeLayout.setVisibility(View.GONE);
                fenXiaoBean = getIntent().getParcelableExtra("Bean");
                break;
        }
    }


    @SuppressLint("CheckResult")
    private void generatePoster() {
        Map<String, Object> params = new HashMap<>();
        params.put("Android", "Y");
        params.put("_token", MainApplication.getTOKEN(_context));
        params.put("MCA", "activity_activityPoster");
        Map<String, Object> pdatamap = new HashMap<>();
        pdatamap.put("mktype", mktype);
        Log.e("li", "generatePoster: " + tdataBean.getId());
        // tdataBean must be non-null here; its id identifies the chosen template as mb_id.
        pdatamap.put("mb_id", tdataBean.getId());
        // The flag "0" branch sends every form field, including prices, gift picture, gift text
        // and the slogan.
        if ("0".equals(flag)) {
            pdatamap.put("stime", customEditorPosterStartTime.getText().toString());
            pdatamap.put("etime", customEditorPosterEndTime.getText().toString());
            pdatamap.put("phone", customEditorPosterPhone.getText().toString());
            pdatamap.put("address", customEditorPosterVenueAddress.getText().toString());
            pdatamap.put("venuename", customEditorPosterVenueName.getText().toString());
            pdatamap.put("mkid", mkid);
            pdatamap.put("price", customEditorPosterOriginalPrice.getText().toString());
            pdatamap.put("mprice", customEditorPosterPrice.getText().toString());
            pdatamap.put("temptype", tempType);
            pdatamap.put("image", imagePath);
            pdatamap.put("name", customEditorPosterName.getText().toString());
            pdatamap.put("content", customGiftsNameInputEd.getText().toString()
            );
            //标语
            pdatamap.put("slogan", customEditorPosterVenuesSlogan.getText().toString());
        } else {
            // isCustom must be non-null when flag is not "0". A value of "1" sends only times,
            // contact, venue, mkid and temptype, with no name, image, prices or content.
            if (isCustom.equals("1")) {
                pdatamap.put("stime", customEditorPosterStartTime.getText().toString());
                pdatamap.put("etime", customEditorPosterEndTime.getText().toString());
                pdatamap.put("phone", customEditorPosterPhone.getText().toString());
                pdatamap.put("address", customEditorPosterVenueAddress.getText().toString());
                pdatamap.put("venuename", customEditorPosterVenueName.getText().toString());
                pdatamap.put("mkid", mkid);
                pdatamap.put("temptype", tempType);
            } else {
                // Same fields as the flag "0" branch minus the slogan. price and mprice are read
                // from the hidden price views, which init leaves unfilled in this branch.
                pdatamap.put("stime", customEditorPosterStartTime.getText().toString());
                pdatamap.put("etime", customEditorPosterEndTime.getText().toString());
                pdatamap.put("phone", customEditorPosterPhone.getText().toString());
                pdatamap.put("address", customEditorPosterVenueAddress.getText().toString());
                pdatamap.put("venuename", customEditorPosterVenueName.getText().toString());
                pdatamap.put("mkid", mkid);
                pdatamap.put("name", customEditorPosterName.getText().toString());
                pdatamap.put("image", imagePath);
                pdatamap.put("price", customEditorPosterOriginalPrice.getText().toString());
                pdatamap.put("mprice", customEditorPosterPrice.getText().toString());
                pdatamap.put("content", customGiftsNameInputEd.getText().toString());
                pdatamap.put("temptype", tempType);
            }

        }

        params.put("pdata", pdatamap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(params)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        // tdata is forwarded as posterUri together with type, flag and isCustom,
                        // so the preview screen can rebuild the context.
                        case "200":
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
                        // Code "199" closes the dialog without any message, unlike the default
                        // branch.
                        case "199":
                            customDialog.dismiss();
                            break;
                        default:
                            dismissAndToast(msg);
                            break;
                    }
                }, throwable -> dismissAndToast("网络异常，请稍后重试"));
    }


    @Override
    public void onRequestPermissionsResult(int mRequestCode, String[] permissions, int[] grantResults) {
        if (mRequestCode == PERMS_REQUEST_CODE) {
            // Only the first result, storage, decides; a denied camera permission alone still
            // opens the gallery, and denying storage only writes a log line.
            boolean storageAccepted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (storageAccepted) {
                SystemProgramUtils.zhaopian(_context);
            } else {
                Log.i("MainActivity", "没有权限操作这个请求");
            }
        }
    }

    /**
     * @param type 1----开始    2-----结束
     */
    private void getTime(int type) {
        TimePickerView pvTime = new TimePickerBuilder(CustomPostersActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Minute precision: a pick of 10:30 in the picker is written as the date followed
                // by 10:30, with no seconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String format = simpleDateFormat.format(date);


                // A new start time is stored without being compared to an end time that was
                // already chosen.
                if (type == 1) {
                    customEditorPosterStartTime.setText(format);
                } else {
                    // The end is checked against the start field's current text. With start 10:30
                    // and end 10:00 on the same day, end is less than start, so a toast is shown
                    // and the end field keeps its old value. An equal time is accepted.
                    long start = DateUitl.formatMilliseconds(customEditorPosterStartTime.getText().toString(), "yyyy-MM-dd HH:mm");

                    long end = DateUitl.formatMilliseconds(format, "yyyy-MM-dd HH:mm");
                    if (end < start) {
                        ToastUtil.showLong(_context, "结束时间能小于开始时间");
                    } else {
                        customEditorPosterEndTime.setText(format);
                    }
                }
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "", "", "")//设置空字符串以隐藏单位提示   hide label
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The wheel always opens at the current time, not at the value already in the field.
        Calendar calendar = Calendar.getInstance();
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * Called once from initView before any request, because getCGInfo, onViewClicked and the
     * callbacks all use customDialog.
     */
    private void initDialog() {
        customDialog = new CustomDialog(this);
    }
}
