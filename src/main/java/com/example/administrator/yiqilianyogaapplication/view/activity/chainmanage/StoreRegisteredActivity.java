/*
 * Runs the shop application form. The user enters a shop name, the SMS code for the account phone,
 * a password twice and an address picked in ChooseProActivity, and may attach a license photo. The
 * photo goes from EasyPhotos through Luban compression and Base64 encoding to an upload request.
 * The imgUrl that comes back is kept in storeLicenseUri and shown in the preview. Saving checks
 * the fields in a fixed order and then posts them, that URL included, with the brand_fxShopReg
 * action. Every request uses the same body: Android, _token and MCA at top level, with the
 * request's own fields nested under pdata.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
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
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CountdownView;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 店铺申请
 */
public class StoreRegisteredActivity extends BaseActivity {

    //toolbar控件组
    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;

    private TextView toolbarGeneralTitle;

    private TextView toolbarGeneralMenu;

    private AutoRightEditText storeRegisteredName;

    private TextView storeRegisteredPhone;

    private AutoRightEditText storeValidationCode;

    /**
     * Taps on this view are handled in onClick, which either requests a code or calls resetState
     * when the phone length check fails.
     */
    private CountdownView storeValidationCodeCountdown;

    private AutoRightEditText storeRegisteredPsw;

    private AutoRightEditText storeRegisteredConfirmPsw;

    private TextView storeRegisteredVenueAddress;

    private LinearLayout storeRegisteredLicenseLayout;

    private ImageView storeRegisteredLicensePic;

    private TextView storeRegisteredSave;

    //request codes
    private static final int ADDRESS_CODE = 2278;
    /**
     * Both request codes are matched in doActivityResult: ADDRESS_CODE goes with the
     * ChooseProActivity launch and REQUEST_CODE_CHOOSE with the EasyPhotos album. The two must
     * stay different for each result to reach its branch.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;

    //license uri
    private String storeLicenseUri;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_store_registered;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // _context is not declared here, so it comes from BaseActivity; getValidationCode and
        // storeRegistered read the token through it.
        _context = this;

        //control assign
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        storeRegisteredName = (AutoRightEditText) findViewById(R.id.store_registered_name);
        storeRegisteredPhone = (TextView) findViewById(R.id.store_registered_phone);
        storeValidationCode = (AutoRightEditText) findViewById(R.id.store_validation_code);
        storeValidationCodeCountdown = (CountdownView) findViewById(R.id.store_validation_code_countdown);
        storeRegisteredPsw = (AutoRightEditText) findViewById(R.id.store_registered_psw);
        storeRegisteredConfirmPsw = (AutoRightEditText) findViewById(R.id.store_registered_confirm_psw);
        storeRegisteredVenueAddress = (TextView) findViewById(R.id.store_registered_venue_address);
        storeRegisteredLicenseLayout = (LinearLayout) findViewById(R.id.store_registered_license_layout);
        storeRegisteredLicensePic = (ImageView) findViewById(R.id.store_registered_license_pic);
        storeRegisteredSave = (TextView) findViewById(R.id.store_registered_save);

        //set phone
        storeRegisteredPhone.setText(MainApplication.getPhone(this));

        //设置验证码，密码长度
        storeValidationCode.setFilters(new InputFilter[]{new MaxTextLengthFilter(4),new UnableBlankFilter()});
        // The code field above is capped at 4 characters and both password fields at 21, and
        // UnableBlankFilter is added to all three, so the two passwords compared on save are typed
        // under the same rules.
        storeRegisteredPsw.setFilters(new InputFilter[]{new MaxTextLengthFilter(21),new UnableBlankFilter()});
        storeRegisteredConfirmPsw.setFilters(new InputFilter[]{new MaxTextLengthFilter(21),new UnableBlankFilter()});

        //toolbar title
        toolbarGeneralTitle.setText("店铺申请");

        //set listeners
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.store_registered_venue_address,
                R.id.store_registered_license_layout, R.id.store_registered_save,R.id.store_validation_code_countdown});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Only the request code is checked before data is read, so this relies on a non-null
        // Intent for both codes.
        if (requestCode == ADDRESS_CODE) {

            String provincesCode = data.getStringExtra("provincesCode");
            String cityCode = data.getStringExtra("cityCode");
            String regionCode = data.getStringExtra("regionCode");
            String addressName = data.getStringExtra("addressName");

            // The address is kept only as this TextView's text; the save check treats empty text
            // as no address, and storeRegistered reads it back from here as addr.
            storeRegisteredVenueAddress.setText(addressName);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // The album is started with a count of 1, so only the first photo is taken; its path
            // starts the compress-then-upload chain.
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //图片压缩
            compression(photos.get(0).path);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.store_registered_venue_address:
                //选择地址
                Intent addressIntent = new Intent(this, ChooseProActivity.class);
                startActivityForResult(addressIntent, ADDRESS_CODE);
                break;
            case R.id.store_registered_license_layout:
                //选择店铺证件
                choosePic(1);
                break;
            // Checks run in this order and stop at the first failure with a toast: name, code,
            // password, confirmation, equality of the two passwords, then address. The license
            // picture is not among them; storeLicenseUri is sent as it stands, null if no upload
            // has returned 200.
            case R.id.store_registered_save:
                //提交申请

                //验证非空
                if (StringUtil.isEmpty(storeRegisteredName.getText().toString())){
                    toast("请输入店铺名称");
                    return;
                }

                if (StringUtil.isEmpty(storeValidationCode.getText().toString())){
                    toast("请输入验证码");
                    return;
                }

                if (StringUtil.isEmpty(storeRegisteredPsw.getText().toString())){
                    toast("请输入密码");
                    return;
                }

                if (StringUtil.isEmpty(storeRegisteredConfirmPsw.getText().toString())){
                    toast("请再次输入密码");
                    return;
                }

                // The comparison is exact and case-sensitive; for example "abc" against "abC"
                // stops here and nothing is sent.
                if (!storeRegisteredPsw.getText().toString().equals(storeRegisteredConfirmPsw.getText().toString())){
                    toast("两次密码不一致请重新输入");
                    return;
                }

                if (StringUtil.isEmpty(storeRegisteredVenueAddress.getText().toString())){
                    toast("请选择地址");
                    return;
                }

                //店铺申请
                storeRegistered();

                break;
            case R.id.store_validation_code_countdown:
                //获取验证码
                if (storeRegisteredPhone.getText().toString().length() != 11){
                    // The phone text was set from MainApplication.getPhone in initView. Only a
                    // length of exactly 11 passes, with no digit check. On failure, resetState
                    // puts the countdown view back before the toast and return.
                    storeValidationCodeCountdown.resetState();
                    toast("手机号不正确");
                    return;
                }
                getValidationCode();
                break;
        }
    }

    //获取验证码
    private void getValidationCode(){

        // This is the same envelope as the other requests: the fixed Android flag, the session
        // token and the MCA action name. The form fields go under pdata, and everything is posted
        // through postEncryptForm.
        HashMap<String, Object> allBodies = new HashMap<>();
        allBodies.put("Android", "Y");
        allBodies.put("_token", MainApplication.getTOKEN(_context));
        allBodies.put("MCA", "admin_regMsg");

        //开始需要加密的data
        HashMap<String, Object> values = new HashMap<>();
        values.put("phone", storeRegisteredPhone.getText().toString());

        //中间部分data的值
        allBodies.put("pdata", values);

        //设置请求参数，并发出请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(allBodies)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(string -> {

                    // The reply is read by key. Code "200" shows a sent toast, "199" is ignored
                    // silently and any other code shows the server msg. No error callback is given
                    // to subscribe here.
                    String code = GsonUtil.getJsonFromKey(string, "code");
                    String msg = GsonUtil.getJsonFromKey(string, "msg");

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

    //选择图片
    private void choosePic(int count) {
        // The album opens without a camera button or size data and with the puzzle and clean menus
        // off. setCount caps the selection, and the result returns to doActivityResult under
        // REQUEST_CODE_CHOOSE. The authority string must match a FileProvider declared by the app.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)//参数说明：最大选择图片数量
                .start(REQUEST_CODE_CHOOSE);//请求码
    }

    //进行图片压缩
    private void compression(String images) {
        // Luban reports through the listener below. Images not larger than the ignoreBy threshold
        // of 100 (Luban counts KB) come back without recompression, and the alpha channel is kept.
        Luban.with(this)
                .load(images)                                   // 传人要压缩的图片
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setFocusAlpha(true)                            // 设置后是否保留透明通道
                .setCompressListener(new OnCompressListener() {             // 设置回调

                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String imageBase64 = ImageBase64.imageToBase64(file.getAbsolutePath());
                        // The compressed file is read back as Base64 and handed straight to the
                        // upload; nothing is stored until the server replies.
                        uploadStoreLicenseImage(imageBase64);
                    }

                    // On failure no upload is made and storeLicenseUri keeps whatever value it
                    // had.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        toast("图片处理失败，请重新选择");
                    }
                }).launch();    //启动压缩
    }

    //上传店铺证件到服务器
    private void uploadStoreLicenseImage(String imageBase64) {
        //设置请求参数
        HashMap<String, Object> allBodies = new HashMap<>();
        allBodies.put("Android", "Y");
        allBodies.put("_token", MainApplication.getTOKEN(this));
        allBodies.put("MCA", "upapfile_postImgFile");

        //开始需要加密的data
        HashMap<String, Object> values = new HashMap<>();
        // The Base64 text is sent with a fixed prefix that names it JPEG, whatever type the picked
        // file was.
        values.put("bimage", "base64/image/JPEG," + imageBase64);

        //中间部分data的值
        allBodies.put("pdata", values);

        //设置请求参数，并发出请求
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(allBodies)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(string -> {

                    // Unlike the other two requests, this one is posted as JSON with the decoder
                    // turned off and the tag "image". The reply is still read with the same code
                    // and msg keys.
                    String code = GsonUtil.getJsonFromKey(string, "code");
                    String msg = GsonUtil.getJsonFromKey(string, "msg");

                    switch (code) {
                        case "200":
                            //上传成功
                            String tdata = GsonUtil.getJsonFromKey(string, "tdata");
                            // imgUrl sits inside the tdata object, so it takes two lookups. The
                            // value becomes the license that storeRegistered sends, and a later
                            // successful upload replaces it. The same URL is loaded into the
                            // preview, with the add-picture mipmap shown if loading fails.
                            storeLicenseUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");

                            //显示证件图片
                            ImageLoader.with(this)
                                    .load(storeLicenseUri)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))//报错图片
                                    .into(storeRegisteredLicensePic);

                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }

                });
    }

    //店铺申请
    private void storeRegistered() {
        //设置请求参数
        HashMap<String, Object> allBodies = new HashMap<>();
        allBodies.put("Android", "Y");
        allBodies.put("_token", MainApplication.getTOKEN(_context));
        allBodies.put("MCA", "brand_fxShopReg");

        //开始需要加密的data
        HashMap<String, Object> values = new HashMap<>();
        // Both password fields are sent, together with the typed code, the shop name, the address
        // text and the phone from the TextView.
        values.put("password", storeRegisteredPsw.getText().toString());
        values.put("password1", storeRegisteredConfirmPsw.getText().toString());
        values.put("name", storeRegisteredName.getText().toString());
        values.put("addr", storeRegisteredVenueAddress.getText().toString());
        values.put("license", storeLicenseUri);
        values.put("mcode", storeValidationCode.getText().toString());
        values.put("phone", storeRegisteredPhone.getText().toString());

        //中间部分data的值
        allBodies.put("pdata", values);

        //设置请求参数，并发出请求
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(allBodies)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(string -> {

                    // Only "200" counts as success: a toast, then finish closes the form. There is
                    // no "199" case here, so that code shows msg like any other failure.
                    String code = GsonUtil.getJsonFromKey(string, "code");
                    String msg = GsonUtil.getJsonFromKey(string, "msg");

                    switch (code) {
                        case "200":
                            //申请成功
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
     * This is a static entry point with no extras; the form reads the phone itself in initView.
     */
    public static void startStoreRegisteredIntent(Context context){
        context.startActivity(new Intent(context,StoreRegisteredActivity.class));
    }

}
