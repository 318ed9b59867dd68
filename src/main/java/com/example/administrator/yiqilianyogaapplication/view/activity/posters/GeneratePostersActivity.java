/*
 * Lets the user fill in the details of a marketing poster built from a template passed in the
 * launch intent, upload a QR code image, and submit everything to the server to get a generated
 * poster. The template parcel supplies the template id and the list of activity types. Venue name,
 * phone and address are prefilled from application-wide values, and a server check decides whether
 * the anniversary field is shown and required. The QR code goes through album pick, square crop,
 * compression and base64 upload, and the returned URL is kept in qrCodeImageUri. The 完成 menu
 * validates the fields, then posts them, and on success opens PostersShowActivity with the
 * server's poster configuration.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.Manifest;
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
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.MarketingPorstersBean;
import com.example.administrator.yiqilianyogaapplication.bean.PosterConfigBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 生成海报详情
 */
public class GeneratePostersActivity extends BaseActivity {

    /**
     * ButterKnife injects these views from activity_generate_posters, so they can only be used
     * after the base class binds the layout, which initView relies on.
     */
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.generate_poster_editor_type)
    TextView generatePosterEditorType;
    @BindView(R.id.generate_poster_editor_start_time)
    TextView generatePosterEditorStartTime;
    @BindView(R.id.generate_poster_editor_end_time)
    TextView generatePosterEditorEndTime;
    @BindView(R.id.generate_poster_editor_phone)
    AutoRightEditText generatePosterEditorPhone;
    @BindView(R.id.generate_poster_editor_address)
    AutoRightEditText generatePosterEditorAddress;
    @BindView(R.id.generate_poster_editor_qrcode)
    RoundedImageView generatePosterEditorQrcode;
    @BindView(R.id.generate_poster_editor_venue_name)
    AutoRightEditText generatePosterEditorVenueName;
    @BindView(R.id.poster_editor_anniversary)
    AutoRightEditText posterEditorAnniversary;
    @BindView(R.id.generate_poster_editor_original_price)
    AutoRightEditText generatePosterEditorOriginalPrice;
    @BindView(R.id.generate_poster_editor_activity_price)
    AutoRightEditText generatePosterEditorActivityPrice;
    @BindView(R.id.generate_poster_editor_start_time_layout)
    LinearLayout generatePosterEditorStartTimeLayout;
    @BindView(R.id.generate_poster_editor_end_time_layout)
    LinearLayout generatePosterEditorEndTimeLayout;
    @BindView(R.id.generate_poster_editor_activity_name)
    AutoRightEditText generatePosterEditorActivityName;
    @BindView(R.id.poster_editor_anniversary_layout)
    LinearLayout posterEditorAnniversaryLayout;


    /**
     * Template parcel from the launch intent; initView dereferences it at once, so start must be
     * given a non-null parcel of this type.
     */
    private MarketingPorstersBean.TdataBean.ListBean templateBean;
    /**
     * Sent as mb_id both to the anniversary check and to poster creation.
     */
    private String templateId;

    String[] type = {"裂变买赠", "秒杀", "拼团", "砍价", "分销"};

    private List<String> typeList = new ArrayList<>();

    private String mk_id;//营销id

    /**
     * URL returned by the image upload; it stays null until an upload returns code 200, and
     * isNotEmpty refuses to submit while it is empty.
     */
    private String qrCodeImageUri;

    /**
     * Request code for the album picker, matched in doActivityResult to start the crop step.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;//选择图片
    /**
     * Marketing type id sent as mktype; it is 0 until initView or the type picker sets it from an
     * activity_type entry.
     */
    private int mktype = 0;
    /**
     * Progress dialog shown while the poster is being created; both callbacks of createPoster
     * close it.
     */
    private CustomDialog customDialog;
    private String mOpenYear;
    private boolean activityEntranceType;
    /**
     * True while the anniversary field is visible, and isNotEmpty then also requires it. It is set
     * first from the openYear extra and may be overwritten when check gets its reply.
     */
    private boolean mAnniversary = false;

    /**
     * Launch helper. initView reads the extras back under the keys "template",
     * "activityEntranceType" and "openYear", so the keys here and there must match.
     */
    public static void start(Context context, Parcelable parcelable, boolean activityEntranceType, String openYear) {
        Intent intent = new Intent(context, GeneratePostersActivity.class);
        intent.putExtra("template", parcelable);
        intent.putExtra("activityEntranceType", activityEntranceType);
        intent.putExtra("openYear", openYear);
        context.startActivity(intent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The toolbar menu becomes the 完成 button that triggers validation and poster creation.
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setText("完成");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        activityEntranceType = getIntent().getBooleanExtra("activityEntranceType", false);
        templateBean = getIntent().getParcelableExtra("template");
        templateId = templateBean.getId();
        mOpenYear = getIntent().getStringExtra("openYear");
        customDialog = new CustomDialog(this, "生成中...");
        initData();
        // One filter instance, set for two decimal places and a maximum value of 999999999, is
        // shared by both price fields.
        MoneyInputFilter inputFilter = new MoneyInputFilter();
        inputFilter.setDecimalLength(2);
        inputFilter.setMaxValue(999999999);
        InputFilter[] filters = {inputFilter};
        generatePosterEditorOriginalPrice.setFilters(filters);
        generatePosterEditorActivityPrice.setFilters(filters);
        // The openYear extra only sets the initial state. "1" shows and requires the anniversary
        // field; anything else, including null, hides it. check() may change this later when its
        // reply arrives.
        if ("1".equals(mOpenYear)) {
            mAnniversary = true;
            posterEditorAnniversaryLayout.setVisibility(View.VISIBLE);
        } else {
            mAnniversary = false;
            posterEditorAnniversaryLayout.setVisibility(View.GONE);
        }
        // Preselects the activity type named 秒杀 if the template offers it. If several entries
        // match, the last one wins. If none does, the type text stays as laid out and mktype stays
        // 0.
        for (int i = 0; i < templateBean.getActivity_type().size(); i++) {
            if ("秒杀".equals(templateBean.getActivity_type().get(i).getName())) {
                generatePosterEditorType.setText(templateBean.getActivity_type().get(i).getName());
                mktype = templateBean.getActivity_type().get(i).getMktype_id();
            }
        }
        // Asynchronous; its reply can arrive after the user has started editing and will then
        // toggle the anniversary field.
        check();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_generate_posters;
    }

    /**
     * Single click handler for the toolbar and for the form rows that open pickers; the text
     * fields are edited directly.
     */
    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.generate_poster_editor_type, R.id.generate_poster_editor_start_time_layout, R.id.generate_poster_editor_end_time_layout, R.id.generate_poster_editor_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Validation toasts the first missing field and stops, so the dialog only appears
                // when a request is actually sent.
                if (isNotEmpty()) {
                    customDialog.show();
                    createPoster();
                }


                break;
            case R.id.generate_poster_editor_type:
                chooseType();
                break;
            case R.id.generate_poster_editor_start_time_layout:
                KeyboardUtils.hideSoftInput(this);
                // The second argument tells getTime which ordering rule to apply: 1 for the start
                // field, any other value for the end field.
                getTime(generatePosterEditorStartTime, 1);
                break;
            case R.id.generate_poster_editor_end_time_layout:
                KeyboardUtils.hideSoftInput(this);
                getTime(generatePosterEditorEndTime, 2);
                break;
            case R.id.generate_poster_editor_qrcode:
                // All requested permissions must be granted before the album picker opens;
                // otherwise only a toast is shown. PermissionX shows the explanation dialog before
                // asking, and the settings dialog for permissions that can no longer be requested.
                PermissionX.init(this)
                        .permissions(Manifest.permission.CAMERA)
                        .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                                scope.showRequestReasonDialog(new PermissionPromptDialog(this, "开启相机需要您同意以下权限才能正常使用", deniedList)))
                        .onForwardToSettings((scope, deniedList) ->
                                scope.showForwardToSettingsDialog(new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList)))
                        .request((allGranted, grantedList, deniedList) -> {
                            if (allGranted) {
                                // The picker is limited to one photo and uses the app's
                                // FileProvider authority; the result comes back through
                                // doActivityResult with REQUEST_CODE_CHOOSE.
                                EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                                        .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                                        .setPuzzleMenu(false)
                                        .setCleanMenu(false)
                                        .setCount(1)
                                        .start(REQUEST_CODE_CHOOSE);
                            } else {
                                toast("权限不足,无法开启相机");
                            }
                        });
                break;
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Result handling has two stages: the picked photo is sent to the cropper, and the
        // cropper's result is then compressed and uploaded.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first photo is used, matching setCount(1) on the picker.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");

            // The crop is fixed to a 1:1 square with rotation and flipping turned off, so the
            // uploaded QR image is always square.
            CropImage.activity(resultPhotos.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Extracts the cropped image URI from the returned intent.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Luban writes the compressed image into the app's external cache directory, and
            // ignoreBy(100) leaves images under about 100 KB uncompressed. Upload only starts from
            // onSuccess; on failure qrCodeImageUri keeps its previous value.
            Luban.with(this)
                    .load(result.getUri())
                    .ignoreBy(100)
                    .setTargetDir(PathUtils.getExternalAppCachePath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // uploadImage deletes this compressed file after a 200 reply or a
                            // network error.
                            uploadImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast("图片压缩失败");
                        }
                    }).launch();
        }
    }

    /**
     * 生成海报
     */
    private void createPoster() {
        // Request envelope shared with check and uploadImage: an Android flag, the session token,
        // an MCA name selecting the server action, and the form values nested under pdata.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_createNewPoster");
        Map<String, String> pdata = new HashMap<>();
        // mktype is sent as a decimal string, so 2 becomes "2". stime and etime carry the
        // yyyy-MM-dd text set by getTime.
        pdata.put("mktype", mktype + "");
        pdata.put("mb_id", templateId);
        pdata.put("stime", generatePosterEditorStartTime.getText().toString());
        pdata.put("etime", generatePosterEditorEndTime.getText().toString());
        pdata.put("phone", generatePosterEditorPhone.getText().toString());
        pdata.put("address", generatePosterEditorAddress.getText().toString());
        pdata.put("venuename", generatePosterEditorVenueName.getText().toString());
        pdata.put("year", posterEditorAnniversary.getText().toString());
        pdata.put("price", generatePosterEditorOriginalPrice.getText().toString());
        pdata.put("mprice", generatePosterEditorActivityPrice.getText().toString());
        pdata.put("name", generatePosterEditorActivityName.getText().toString());
        // Holds the uploaded image URL, which isNotEmpty has already checked is non-empty.
        pdata.put("aqrcode", qrCodeImageUri);
        map.put("pdata", pdata);
        // The reply is read as a raw JSON string and fields are pulled out by key. RxLife ties the
        // subscription to this activity and delivers on the main thread, so the views can be
        // touched directly.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    String code = GsonUtil.getJsonFromKey(data, "code");
                    String msg = GsonUtil.getJsonFromKey(data, "msg");
                    // The dialog is closed before the code is examined, so it closes for every
                    // reply code.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    String tdata = GsonUtil.getJsonFromKey(data, "tdata");
                    // Code 199 is ignored silently, 200 opens the poster preview, and any other
                    // code shows the server's msg.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            PosterConfigBean posterConfigBean = GsonUtils.fromJson(tdata, PosterConfigBean.class);
                            // The preview receives the blank background and QR code from tdata and
                            // the first four entries of config.text in order. Phone and address
                            // are passed as currently typed, not as returned by the server.
                            PostersShowActivity.startPostersShowIntent(this, posterConfigBean.getKongbai(),
                                    posterConfigBean.getQrcode(), posterConfigBean.getConfig().getText().get(0).getText(),
                                    posterConfigBean.getConfig().getText().get(1).getText(), posterConfigBean.getConfig().getText().get(2).getText(), generatePosterEditorPhone.getText().toString(), generatePosterEditorAddress.getText().toString(), posterConfigBean.getConfig().getText().get(3).getText());
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // On a network or parse error the dialog is closed and a generic retry toast
                    // is shown. No state changes, so the user can press 完成 again.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    toast("网络异常,请稍后重试");
                });
    }

    /**
     * Prefills venue name, phone and address from values held by MainApplication; the user may
     * overwrite them before submitting.
     */
    private void initData() {
        generatePosterEditorVenueName.setText(MainApplication.getVenuename(_context));
        generatePosterEditorPhone.setText(MainApplication.getPhone(_context));
        generatePosterEditorAddress.setText(MainApplication.getAddress());
    }

    /**
     * 上传二维码图片
     */
    public void uploadImage(File file) {
        // Uses the same envelope as createPoster but with the upload action. It is sent as JSON
        // with response decoding disabled and parsed into Response.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, String> pda = new HashMap<>();
        // The file is decoded to a bitmap, turned into bytes and base64-encoded. The text is then
        // prefixed with "base64/image/JPEG," and sent as bimage.
        pda.put("bimage", "base64/image/JPEG," + EncodeUtils.base64Encode2String(ImageUtils.bitmap2Bytes(ImageUtils.getBitmap(file))));
        map.put("pdata", pda);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    // Only code 200 changes state; 199 does nothing and other codes show the
                    // server message.
                    switch (response.getCode()) {
                        case 200:
                            FileUtils.delete(file);
                            String tData = response.getTdata();
                            // The URL is taken from imgUrl in tdata and both displayed in the QR
                            // view and kept for submission, so a later upload replaces an earlier
                            // one.
                            qrCodeImageUri = GsonUtil.getJsonFromKey(tData, "imgUrl");
                            ImageLoader.with(this).load(qrCodeImageUri).into(generatePosterEditorQrcode);
                            break;
                        case 199:
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                }, throwable -> {
                    // The compressed file is deleted on a network error, as on a 200 reply.
                    FileUtils.delete(file);
                    toast("网络异常,请稍后重试");
                });
    }

    /**
     * 选择时间
     */
    private void getTime(TextView tv, int type) {
        // The picker defaults to the current date and is moved to the date already in the field,
        // if there is one.
        final Calendar selectedDate = Calendar.getInstance();
        // A field showing the placeholder 请选择 or empty text is treated as unset.
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            // Takes the text before the first space and splits it on hyphens into year, month and
            // day. The month is reduced by one because Calendar months count from 0, so a month
            // part of 03 becomes index 2.
            String[] startTime = tv.getText().toString().split(" ")[0].toString().split("-");
            selectedDate.set(Integer.parseInt(startTime[0]),
                    Integer.parseInt(startTime[1]) - 1, Integer.parseInt(startTime[2]));
        }
        // The picker shows only year, month and day wheels. setRangDate starts the range at the
        // current moment, so earlier dates cannot be selected.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = new SimpleDateFormat("yyyy-MM-dd")
                        .format(date);
                // For the start field, an empty end date lets any start be chosen. Otherwise a
                // start later than the end is rejected with a toast and the field keeps its old
                // value; an equal day is allowed.
                if (type == 1) {
                    if (StringUtil.isEmpty(generatePosterEditorEndTime.getText().toString())) {
                        generatePosterEditorStartTime.setText(format);
                    } else {
                        long endTime = DateUitl.formatMilliseconds(generatePosterEditorEndTime.getText().toString(), "yyyy-MM-dd");
                        long selectTime = DateUitl.formatMilliseconds(format, "yyyy-MM-dd");
                        if (selectTime > endTime) {
                            ToastUtil.showLong(_context, "开始时间不能大于结束时间");
                            return;
                        } else {
                            generatePosterEditorStartTime.setText(format);
                        }
                    }
                } else {
                    // Compares whole days in yyyy-MM-dd form. An end earlier than the start is
                    // rejected with a toast and the field keeps its old value; the same day is
                    // accepted.
                    long startTime = DateUitl.formatMilliseconds(generatePosterEditorStartTime.getText().toString(), "yyyy-MM-dd");
                    long selectTime = DateUitl.formatMilliseconds(format, "yyyy-MM-dd");
                    if (selectTime < startTime) {
                        ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                        return;
                    } else {
                        generatePosterEditorEndTime.setText(format);
                    }
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel(
                "年", "月", "日", "时", "分", "")
                .setSubmitText("确定").setCancelText("取消")
                .setTitleText("请选择").setSubCalSize(18)
                .setTitleSize(20).setTitleBgColor(0xFFFFFFFF).setOutSideCancelable(true)
                .isCyclic(false).isCenterLabel(false)
                .setDividerColor(Color.GRAY)
                .setContentTextSize(21)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(Calendar.getInstance(), null)
                .setOutSideColor(0x00FFFFFF).setDecorView(null).isDialog(false)
                .build();
        // setDate is applied after build and places the wheels on selectedDate before the picker
        // is shown.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * 选择活动类型
     */
    private void chooseType() {

        // Choosing an entry updates both the displayed name and mktype from the same activity_type
        // index, keeping the two in step.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String selectPriority = templateBean.getActivity_type().get(options1).getName().toString();
                generatePosterEditorType.setText(selectPriority);
                mktype = templateBean.getActivity_type().get(options1).getMktype_id();
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择活动类型")
                .setSubCalSize(18)
                .setTitleSize(15)
                .setTitleBgColor(0xffffffff)
                .setOutSideCancelable(true)
                .isCenterLabel(false)
                .setDividerColor(ContextCompat.getColor(this, R.color.color_999999))
                .setContentTextSize(18)
                .setLineSpacingMultiplier(1.8f)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The template's activity_type list is the wheel's data, so options1 in the listener
        // indexes this same list.
        pickerView.setPicker(templateBean.getActivity_type());
        // The starting wheel position is mktype minus one, so mktype 3 opens on the third entry,
        // at index 2.
        pickerView.setSelectOptions(mktype - 1);
        pickerView.show();
    }

    /**
     * 校验必填项
     */
    private boolean isNotEmpty() {
        // Checks run in the order of the form and stop at the first empty field, so each tap shows
        // at most one toast.
        if (StringUtil.isEmpty(generatePosterEditorVenueName.getText().toString())) {
            toast("请输入场馆名称");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorActivityName.getText().toString())) {
            toast("请输入商品名称");
            return false;
        }
        // The anniversary year is required only while mAnniversary is true; otherwise its text is
        // still sent as year, possibly empty.
        if (mAnniversary && StringUtil.isEmpty(posterEditorAnniversary.getText().toString())) {
            toast("请填写周年庆");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorOriginalPrice.getText().toString())) {
            toast("请输入原价");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorActivityPrice.getText().toString())) {
            toast("请输入活动价");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorStartTime.getText().toString())) {
            toast("请选择开始时间");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorEndTime.getText().toString())) {
            toast("请选择结束时间");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorPhone.getText().toString())) {
            toast("请输入联系电话");
            return false;
        }
        if (StringUtil.isEmpty(generatePosterEditorAddress.getText().toString())) {
            toast("请输入场馆地址");
            return false;
        }
        // The QR code is required and can only be filled by a successful uploadImage.
        if (StringUtil.isEmpty(qrCodeImageUri)) {
            toast("请上传二维码");
            return false;
        }
        return true;
    }

    /**
     * 校验周年庆
     */
    private void check() {

        // Asks the server, for this template id, whether the anniversary field applies.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "activity_yearCheck");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("mb_id", templateId);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(data -> {
                    String code = GsonUtil.getJsonFromKey(data, "code");
                    String msg = GsonUtil.getJsonFromKey(data, "msg");
                    // Only a 200 reply changes the field. open_year "1" in tdata shows it and
                    // makes it required, and any other value hides it. 199 is ignored, other codes
                    // show msg, and network errors are dropped, so the state from the openYear
                    // extra stays.
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(data, "tdata");
                            String openYear = GsonUtil.getJsonFromKey(tdata, "open_year");
                            if ("1".equals(openYear)) {
                                mAnniversary = true;
                                posterEditorAnniversaryLayout.setVisibility(View.VISIBLE);
                            } else {
                                mAnniversary = false;
                                posterEditorAnniversaryLayout.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {});
    }
}
