/*
 * Collects a distributor registration form, uploads a licence photo and submits the application to
 * the shared YogaUrl endpoint. initView binds the views, fills the phone from MainApplication and
 * routes clicks to onClick, which opens the address picker, the photo album or the agreement page,
 * requests an SMS code, or checks the form before saving. Picked results come back through
 * doActivityResult: an address sets the address text, while a photo goes through compression,
 * Base64 encoding and uploadStoreLicenseImage, which stores the returned URL in arashiLicenseUri.
 * arashiRegistered sends the form fields plus that URL only after onClick's checks pass, and
 * closes the screen when the server answers 200.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.MaxTextLengthFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.UnableBlankFilter;
import com.example.administrator.yiqilianyogaapplication.view.activity.cgmanage.ChooseProActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.web.AgreementWebActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CountdownView;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 分销商注册申请
 */
public class YogaArashiRegisteredActivity extends BaseActivity {

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AutoRightEditText arashiRegisteredName;
    private TextView arashiRegisteredPhone;
    private AutoRightEditText arashiValidationCode;
    private CountdownView arashiValidationCodeCountdown;
    private AutoRightEditText arashiRegisteredPsw;
    private AutoRightEditText arashiRegisteredConfirmPsw;
    private TextView arashiRegisteredVenueAddress;
    private LinearLayout arashiRegisteredLicenseLayout;
    private ImageView arashiRegisteredLicensePic;
    private CheckBox arashiRegisteredNotice;
    private TextView arashiRegisteredAgreement;
    private TextView arashiRegisteredSave;

    // 地址返回码
    private static final int ADDRESS_CODE = 0x8e6;
    // 后台返回的营业执照图片资源地址
    private String arashiLicenseUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_yoga_arashi_registered;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        arashiRegisteredName = (AutoRightEditText) findViewById(R.id.arashi_registered_name);
        arashiRegisteredPhone = (TextView) findViewById(R.id.arashi_registered_phone);
        arashiValidationCode = (AutoRightEditText) findViewById(R.id.arashi_validation_code);
        arashiValidationCodeCountdown = (CountdownView) findViewById(R.id.arashi_validation_code_countdown);
        arashiRegisteredPsw = (AutoRightEditText) findViewById(R.id.arashi_registered_psw);
        arashiRegisteredConfirmPsw = (AutoRightEditText) findViewById(R.id.arashi_registered_confirm_psw);
        arashiRegisteredVenueAddress = (TextView) findViewById(R.id.arashi_registered_venue_address);
        arashiRegisteredLicenseLayout = (LinearLayout) findViewById(R.id.arashi_registered_license_layout);
        arashiRegisteredLicensePic = (ImageView) findViewById(R.id.arashi_registered_license_pic);
        arashiRegisteredNotice = (CheckBox) findViewById(R.id.arashi_registered_notice);
        arashiRegisteredAgreement = (TextView) findViewById(R.id.arashi_registered_agreement);
        arashiRegisteredSave = (TextView) findViewById(R.id.arashi_registered_save);

        // This stored number is read back from the view by the 11-character check in onClick and
        // by both getValidationCode and arashiRegistered, so all SMS and registration requests use
        // it.
        arashiRegisteredPhone.setText(MainApplication.getPhone(this));
        // setFilters replaces whatever filters the view already had, so every wanted filter has to
        // be passed together in one array; the password fields below get the same pair with 21
        // instead of 4.
        arashiValidationCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(4), new UnableBlankFilter()});
        arashiRegisteredPsw.setFilters(new InputFilter[]{new MaxTextLengthFilter(21), new UnableBlankFilter()});
        arashiRegisteredConfirmPsw.setFilters(new InputFilter[]{new MaxTextLengthFilter(21), new UnableBlankFilter()});
        toolbarGeneralTitle.setText("分销商申请");

        // Each listed id is dispatched to onClick below; the countdown view is included so that an
        // SMS request always passes through the phone length check there first.
        setOnClickListener(R.id.toolbar_general_back, R.id.arashi_registered_venue_address, R.id.arashi_registered_license_layout, R.id.arashi_registered_save,
                R.id.arashi_validation_code_countdown, R.id.arashi_registered_agreement);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // 选择场馆所在地区
        if (requestCode == ADDRESS_CODE) {
            String provincesCode = data.getStringExtra("provincesCode");
            String cityCode = data.getStringExtra("cityCode");
            String regionCode = data.getStringExtra("regionCode");
            String addressName = data.getStringExtra("addressName");
            // The address name shown here is the text that the save check tests for emptiness and
            // that arashiRegistered later sends as addr.
            arashiRegisteredVenueAddress.setText(addressName);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // EasyPhotos returns the selection under this key; choosePic is called with 1, which
            // caps the album at one photo, so index 0 is the single picked image.
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Compression runs asynchronously, so the upload starts later from inside its success
            // callback, not from here.
            compression(resultPhotos.get(0).path);
        }
    }

    /**
     * 压缩照片
     *
     * @param absolutePath
     */
    private void compression(String absolutePath) {
        // Luban leaves files under 100 KB uncompressed and setFocusAlpha keeps transparency. On
        // error a toast asks for another picture, and arashiLicenseUri keeps any earlier upload.
        Luban.with(this)
                .load(absolutePath)
                .ignoreBy(100)
                .setFocusAlpha(true)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file is read back by path and Base64-encoded, then handed
                        // straight to the upload.
                        String base64 = ImageBase64.imageToBase64(file.getAbsolutePath());
                        uploadStoreLicenseImage(base64);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片处理失败，请重新选择");
                    }
                }).launch();

    }

    /**
     * 上传图片
     *
     * @param base64
     */
    private void uploadStoreLicenseImage(String base64) {

        // Builds the envelope that each request in this class uses: the Android flag, the session
        // token and the MCA action name, with the action's own data nested under pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "upapfile_postImgFile");

        Map<String, Object> pdata = new HashMap<>();
        // The Base64 body is prefixed with the fixed header "base64/image/JPEG," whatever format
        // the picked file had.
        pdata.put("bimage", "base64/image/JPEG," + base64);
        map.put("pdata", pdata);

        // Unlike the other requests here, this one posts JSON with decoding disabled rather than
        // an encrypted form; RxLife.asOnMain delivers the reply on the main thread and drops it
        // once the activity is destroyed.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            // tdata is itself parsed as JSON to pull imgUrl, and that URL is
                            // loaded into the licence view with R.mipmap.tianjiatupian as the
                            // error image.
                            arashiLicenseUri = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(result, "tdata"), "imgUrl");
                            ImageLoader.with(this)
                                    .load(arashiLicenseUri)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(arashiRegisteredLicensePic);
                            break;
                        // Code 199 is ignored with no toast; any other non-200 code shows the
                        // server's msg.
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.arashi_registered_venue_address:
                // The picker's result returns to doActivityResult under ADDRESS_CODE.
                startActivityForResult(new Intent(this, ChooseProActivity.class), ADDRESS_CODE);
                break;
            case R.id.arashi_registered_license_layout:
                // A count of 1 is what lets doActivityResult read only the first returned photo.
                choosePic(1);
                break;
            case R.id.arashi_registered_save:
                // Checks run top to bottom and the first failure shows its toast and stops; e.g.
                // with a name entered but the code empty, only "请输入验证码" appears and nothing is
                // sent.
                if (StringUtil.isEmpty(arashiRegisteredName.getText().toString())) {
                    toast("请输入用户名");
                } else if (StringUtil.isEmpty(arashiValidationCode.getText().toString())) {
                    toast("请输入验证码");
                } else if (StringUtil.isEmpty(arashiRegisteredPsw.getText().toString())) {
                    toast("请输入密码");
                } else if (StringUtil.isEmpty(arashiRegisteredConfirmPsw.getText().toString())) {
                    toast("请再次输入密码");
                } else if (!arashiRegisteredPsw.getText().toString().equals(arashiRegisteredConfirmPsw.getText().toString())) {
                    toast("两次密码不一致请重新输入");
                } else if (StringUtil.isEmpty(arashiRegisteredVenueAddress.getText().toString())) {
                    toast("请选择地址");
                } else if (!arashiRegisteredNotice.isChecked()) {
                    toast("请确认已阅读用户服务须知");
                } else {
                    arashiRegistered();
                }

                break;
            case R.id.arashi_validation_code_countdown:
                // Any phone text whose length is not 11, e.g. a 10-character value, resets the
                // countdown view and shows a toast instead of requesting a code.
                if (arashiRegisteredPhone.getText().toString().length() != 11) {
                    arashiValidationCodeCountdown.resetState();
                    toast("手机号不正确");
                } else {
                    getValidationCode();
                }
                break;
            case R.id.arashi_registered_agreement:
                AgreementWebActivity.start(this);
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getValidationCode() {
        // Uses the encrypted-form post with action admin_regMsg, sending only the displayed phone
        // in pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_regMsg");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("phone", arashiRegisteredPhone.getText().toString());
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    switch (code) {
                        case "200":
                            toast("验证码已发送");
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Request code for the album; doActivityResult matches it to route the returned photo into
     * compression.
     */
    private static final int REQUEST_CODE_CHOOSE = 0x84B;

    /**
     * 相册激活
     *
     * @param picNum
     */
    private void choosePic(int picNum) {
        // Puzzle and clean menus are turned off and the selection cap is picNum; the chosen photo
        // returns through doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(picNum)//参数说明：最大可选中图片数量
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * 注册
     */
    private void arashiRegistered() {

        // Reached only after every onClick check passed, so the two password values sent below are
        // equal; license is arashiLicenseUri as it stands, which is null until an upload returns
        // 200.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_fxShopReg");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("password", arashiRegisteredPsw.getText().toString());
        pdata.put("password1", arashiRegisteredConfirmPsw.getText().toString());
        pdata.put("name", arashiRegisteredName.getText().toString());
        pdata.put("addr", arashiRegisteredVenueAddress.getText().toString());
        pdata.put("license", arashiLicenseUri);
        pdata.put("mcode", arashiValidationCode.getText().toString());
        pdata.put("phone", arashiRegisteredPhone.getText().toString());
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // This handler has no 199 branch, so a 199 reply shows its msg like any other
                    // failure; only 200 toasts success and closes the screen.
                    switch (code) {
                        case "200":
                            toast("提交成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * Launches this screen with no extras; the one prefilled value, the phone, comes from
     * MainApplication in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, YogaArashiRegisteredActivity.class);
        context.startActivity(intent);
    }
}
