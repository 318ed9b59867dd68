/*
 * Screen for adding or editing a video course. The user picks a video, which is re-encoded with
 * FFmpeg, checked against server limits and uploaded through the VOD upload client. A bitmap
 * loaded from the same video is uploaded as the cover and then clipped to 16:9 as the
 * illustration. Audience checkboxes and free/charge radios decide which price, payment-type and
 * commission sections show, and child screens return the description, payment codes, card list,
 * columns and viewing period into fields. Save runs isEmpty, then posts the add or edit request;
 * edit mode first fills the form from the passed bean and loads its card limits and columns. One
 * shared progress popup serves both transcoding and upload, and dismissing it stops FFmpeg.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnPayCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.UploadCertificateBean;
import com.example.administrator.yiqilianyogaapplication.bean.VideoCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.FileSizeUtil;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.ProgressPopup;
import com.example.administrator.yiqilianyogaapplication.widget.VideoAgreementPopup;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import timber.log.Timber;

/**
 * 新增和编辑视频
 */
public class AddNewAndEditorVideoCourseActivity extends BaseActivity {
    /**
     * Request code for chooseImage, matched in doActivityResult to start cropping; it must differ
     * from the other request codes matched there, or a result would reach the wrong branch.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_video_course_name)
    AutoRightEditText addVideoCourseName;
    @BindView(R.id.add_video_course_resources)
    TextView addVideoCourseResources;
    @BindView(R.id.add_video_course_duration)
    TextView addVideoCourseDuration;
    @BindView(R.id.add_video_course_size)
    TextView addVideoCourseSize;
    @BindView(R.id.add_video_course_illustration)
    RoundedImageView addVideoCourseIllustration;
    @BindView(R.id.add_video_course_buy_member)
    CheckBox addVideoCourseBuyMember;
    @BindView(R.id.add_video_course_buy_visitors)
    CheckBox addVideoCourseBuyVisitors;
    @BindView(R.id.add_video_course_member_price_free)
    RadioButton addVideoCourseMemberPriceFree;
    @BindView(R.id.add_video_course_member_price_charge)
    RadioButton addVideoCourseMemberPriceCharge;
    @BindView(R.id.add_video_course_member_price_layout)
    RelativeLayout addVideoCourseMemberPriceLayout;
    @BindView(R.id.add_video_course_visitors_price_free)
    RadioButton addVideoCourseVisitorsPriceFree;
    @BindView(R.id.add_video_course_visitors_price_charge)
    RadioButton addVideoCourseVisitorsPriceCharge;
    @BindView(R.id.add_video_course_visitors_price_layout)
    RelativeLayout addVideoCourseVisitorsPriceLayout;
    @BindView(R.id.add_video_course_save)
    TextView addVideoCourseSave;
    @BindView(R.id.add_video_course_describe)
    TextView addVideoCourseDescribe;
    @BindView(R.id.add_video_course_column)
    AppCompatTextView addVideoCourseColumn;
    @BindView(R.id.add_video_course_viewing_period)
    TextView addVideoCourseViewingPeriod;
    @BindView(R.id.add_video_course_member_price)
    AutoRightEditText addVideoCourseMemberPrice;
    @BindView(R.id.add_video_course_visitors_price)
    AutoRightEditText addVideoCourseVisitorsPrice;
    @BindView(R.id.add_video_course_pay_type)
    TextView addVideoCoursePayType;
    @BindView(R.id.add_video_course_one_commission)
    AutoRightEditText addVideoCourseOneCommission;
    @BindView(R.id.add_video_course_two_commission)
    AutoRightEditText addVideoCourseTwoCommission;
    @BindView(R.id.add_video_course_commission_layout)
    LinearLayout addVideoCourseCommissionLayout;
    @BindView(R.id.add_video_course_pay_type_layout)
    LinearLayout addVideoCoursePayTypeLayout;


    /**
     * Read by initUplaod each time a new upload client is created; because it is public static,
     * changing it affects every later upload in the process.
     */
    public static boolean VOD_RECORD_UPLOAD_PROGRESS_ENABLED = true;
    /**
     * Region passed to each new upload client; setRegion is called before the client's init.
     */
    public static String VOD_REGION = "cn-shanghai";
    /**
     * Recreated by initUplaod for each upload; the listener's onUploadStarted uses it to hand the
     * fetched credential to the SDK.
     */
    private VODUploadClient uploader;
    /**
     * Set from the "editor" extra written by start(); it decides between the edit and add requests
     * on save and whether edit-only data is loaded.
     */
    private boolean editor;
    /**
     * Compared with the transcoded size when videoTypeLimit is 1 or 3; 400 stays in effect if
     * getVideoSize fails or has not answered before a video is transcoded.
     */
    private double videoSizeLimit = 400;
    /**
     * Limit mode from the server: 1 checks size, 2 checks minutes, 3 rejects when both are
     * exceeded; any other value skips the checks in videoCompressionBitRate.
     */
    private int videoTypeLimit = 1;
    /**
     * Bitmap loaded from the picked video in getVideoThumb; it is uploaded as the cover, clipped
     * to 16:9 for the illustration, and recycled in onDestroy.
     */
    private Bitmap coverBitmap = null;
    private boolean isTranscoding = false; //是否压缩转码
    /**
     * Server URL of the illustration, set by editorData or by uploadGoodsImage (from a cropped
     * photo or the clipped cover); isEmpty refuses to save while it is empty.
     */
    private String illustrationImageUri; //配图uri
    /**
     * Server URL of the cover, set by editorData or uploadCoverImage and sent as pic_2.
     */
    private String coverImageUri; //封面uri
    /**
     * id of the video the course points to, sent as scode; isEmpty refuses to save while it is
     * empty.
     */
    private String VideoId; //视频id
    /**
     * Video id from the latest upload credential, held until that upload succeeds, so a failed
     * upload leaves VideoId unchanged.
     */
    private String uploadVideoId; //上传中的视频id
    /**
     * Course being edited, read from the "editorBean" extra; it is null in add mode and is read by
     * editorData, getPayCard, getColumn, delete and the edit request.
     */
    private VideoCourseBean.TdataBean editorVideoBean; //编辑数据
    private CustomDialog customDialog;
    /**
     * Description text, filled from the bean or returned by VideoCourseDescribeActivity, and
     * passed back to that screen when it is opened again.
     */
    private String desc;
    /**
     * Duration limit in whole minutes from getVideoSize; it stays 0 until the server answers.
     */
    private int videoTimeLong;
    /**
     * Set, together with storedPay, countPay and the three amounts, by the request-code-16 branch
     * of doActivityResult.
     */
    private boolean wxPay = false;
    private boolean storedPay = false;
    private boolean countPay = false;
    private String wxAmount;
    private String storedAmount;
    private String countAmount;
    /**
     * Viewing-period value from VideoWatchValidityActivity: a day count when expiration_type is 1,
     * and text shown as-is when it is 2.
     */
    private String expiration_time;
    /**
     * -1 means no viewing period was chosen, and then neither expiration field is sent; 0 is
     * unlimited, 1 a day count, 2 a value shown verbatim.
     */
    private int expiration_type = -1;
    /**
     * Comma-separated payment codes ("0" 微信, "1" 次数卡, "2" 期限卡, "3" 储值卡, as decoded for the label);
     * a charged course cannot be saved while this is empty.
     */
    private String payment = ""; //支付方式
    /**
     * JSON array of card entries from getPayCard or ColumnPayTypeActivity; on save it is parsed
     * into a ColumnPayCardBean.TdataBean list, and it is sent only when non-empty.
     */
    private String videos = "";
    /**
     * Comma-separated ids of the columns this video joins, e.g. "3,7"; it is sent as courses and
     * stays null if never set.
     */
    private String columnId;

    @Override
    protected void onDestroy() {
        // Frees the cover bitmap's pixel memory; the isRecycled check avoids recycling it a second
        // time.
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
        }
        super.onDestroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request builders read the token through _context, so it must be set before any
        // request below is started.
        _context = this;
        // The menu acts as the delete action and is made visible only in edit mode.
        toolbarGeneralMenu.setText("删除");
        customDialog = new CustomDialog(this);
        customDialog.setCanceledOnTouchOutside(false);
        editor = getIntent().getBooleanExtra("editor", false);
        if (editor) {
            toolbarGeneralTitle.setText("编辑视频");
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            // editorVideoBean must be read before editorData, getPayCard and getColumn, because
            // all three dereference it.
            editorVideoBean = getIntent().getParcelableExtra("editorBean");
            editorData();
            // These replies arrive asynchronously after editorData has run, and they overwrite
            // videos and columnId when they land.
            getPayCard();
            getColumn();
        } else {
            toolbarGeneralTitle.setText("新增视频");
            toolbarGeneralMenu.setVisibility(View.GONE);
            // SPStaticUtils.getInt returns -1 for a key never stored; addVideoAgreementPopup
            // stores 1 on dismissal, so the terms are requested until they have been dismissed
            // once.
            if (SPStaticUtils.getInt("isVideoFirst") == -1) {
                getVideoAgreement();
            }
        }
        // Both price fields share one filter: at most two decimal places and a maximum of 100000,
        // applied as text is entered.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);//保留小数位数
        moneyInputFilter.setMaxValue(100000);//最大值
        InputFilter[] filters = {moneyInputFilter};
        addVideoCourseMemberPrice.setFilters(filters);
        addVideoCourseVisitorsPrice.setFilters(filters);

        //分佣,限制范围0~100
        InputFilter[] filter = {new InputFilterMinMax(0, 100)};
        // Commission fields take values from 0 to 100 through InputFilterMinMax.
        addVideoCourseOneCommission.setFilters(filter);
        addVideoCourseTwoCommission.setFilters(filter);
        // Limits are fetched in both modes so they are usually in place before a video finishes
        // transcoding; until then the defaults apply.
        getVideoSize();
    }

    /**
     * Fills the form from editorVideoBean: name, description, duration, size, images, audience and
     * prices, payment label and commissions.
     */
    private void editorData() {
        addVideoCourseName.setText(editorVideoBean.getName());
        // In edit mode the video already exists on the server, so the resource label starts as
        // uploaded.
        addVideoCourseResources.setText("上传成功");
        desc = editorVideoBean.getDesc();
        addVideoCourseDuration.setText(editorVideoBean.getTime_long());
        // In edit mode the existing scode counts as the uploaded video, so saving passes isEmpty
        // without a new upload. A new upload replaces it once it succeeds.
        VideoId = editorVideoBean.getScode();
        illustrationImageUri = editorVideoBean.getPic_1();
        coverImageUri = editorVideoBean.getPic_2();
        // The usrlimit code picks which price blocks show; any value other than "10", "1" or "11"
        // leaves the checkboxes and layouts as the layout file sets them.
        String usrlimit = editorVideoBean.getUsrlimit(); //1访客，10会员，11访客和会员

        if ("10".equals(usrlimit)) {
            addVideoCourseBuyMember.setChecked(true);
            addVideoCourseBuyVisitors.setChecked(false);
            addVideoCourseMemberPriceLayout.setVisibility(View.VISIBLE);
            addVideoCourseVisitorsPriceLayout.setVisibility(View.GONE);
            // A missing price, or a value of zero or below, selects free; a positive price fills
            // and enables the field and shows the payment and commission sections, e.g. Hprice
            // "19.9" checks charge and shows 19.9.
            if (!StringUtil.isEmpty(editorVideoBean.getHprice())) {
                if (Double.parseDouble(editorVideoBean.getHprice()) <= 0) {
                    addVideoCourseMemberPriceFree.setChecked(true);
                    addVideoCourseMemberPriceCharge.setChecked(false);
                } else {
                    addVideoCourseMemberPriceFree.setChecked(false);
                    addVideoCourseMemberPriceCharge.setChecked(true);
                    addVideoCourseMemberPrice.setText(editorVideoBean.getHprice());
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                    addVideoCourseMemberPrice.setEnabled(true);
                }
            } else {
                addVideoCourseMemberPriceFree.setChecked(true);
                addVideoCourseMemberPriceCharge.setChecked(false);
            }

        } else if ("1".equals(usrlimit)) {
            addVideoCourseBuyMember.setChecked(false);
            addVideoCourseBuyVisitors.setChecked(true);
            addVideoCourseVisitorsPriceLayout.setVisibility(View.VISIBLE);
            addVideoCourseMemberPriceLayout.setVisibility(View.GONE);
            // Same rule as the member branch, applied to the visitor price Fprice.
            if (!StringUtil.isEmpty(editorVideoBean.getFprice())) {
                if (Double.parseDouble(editorVideoBean.getFprice()) <= 0) {
                    addVideoCourseVisitorsPriceFree.setChecked(true);
                    addVideoCourseVisitorsPriceCharge.setChecked(false);
                } else {
                    addVideoCourseVisitorsPriceFree.setChecked(false);
                    addVideoCourseVisitorsPriceCharge.setChecked(true);
                    addVideoCourseVisitorsPrice.setText(editorVideoBean.getFprice());
                    addVideoCourseVisitorsPrice.setEnabled(true);
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addVideoCourseVisitorsPriceFree.setChecked(true);
                addVideoCourseVisitorsPriceCharge.setChecked(false);
            }

        } else if ("11".equals(usrlimit)) {
            // With both audiences each price is decoded on its own, so one can be free while the
            // other is charged; the payment and commission sections show if either price is
            // positive.
            addVideoCourseMemberPriceLayout.setVisibility(View.VISIBLE);
            addVideoCourseVisitorsPriceLayout.setVisibility(View.VISIBLE);
            addVideoCourseBuyMember.setChecked(true);
            addVideoCourseBuyVisitors.setChecked(true);
            if (!StringUtil.isEmpty(editorVideoBean.getFprice())) {
                if (Double.parseDouble(editorVideoBean.getFprice()) <= 0) {
                    addVideoCourseVisitorsPriceFree.setChecked(true);
                    addVideoCourseVisitorsPriceCharge.setChecked(false);
                } else {
                    addVideoCourseVisitorsPriceFree.setChecked(false);
                    addVideoCourseVisitorsPriceCharge.setChecked(true);
                    addVideoCourseVisitorsPrice.setText(editorVideoBean.getFprice());
                    addVideoCourseVisitorsPrice.setEnabled(true);
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addVideoCourseVisitorsPriceFree.setChecked(true);
                addVideoCourseVisitorsPriceCharge.setChecked(false);
            }

            if (!StringUtil.isEmpty(editorVideoBean.getHprice())) {
                if (Double.parseDouble(editorVideoBean.getHprice()) <= 0) {
                    addVideoCourseMemberPriceFree.setChecked(true);
                    addVideoCourseMemberPriceCharge.setChecked(false);
                } else {
                    addVideoCourseMemberPriceFree.setChecked(false);
                    addVideoCourseMemberPriceCharge.setChecked(true);
                    addVideoCourseMemberPrice.setText(editorVideoBean.getHprice());
                    addVideoCourseMemberPrice.setEnabled(true);
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addVideoCourseMemberPriceFree.setChecked(true);
                addVideoCourseMemberPriceCharge.setChecked(false);
            }

        }

        // The raw codes are kept for the request and for ColumnPayTypeActivity; only the label is
        // decoded.
        payment = editorVideoBean.getPayment();

        if (!StringUtil.isEmpty(payment)) {
            StringBuffer sbPay = new StringBuffer();
            String[] paymentArr = payment.split(",");

            // Each known code appends its label and a comma, and unknown codes are skipped; "0,3"
            // builds "微信,储值卡," and the trailing comma is cut below.
            for (int i = 0; i < paymentArr.length; i++) {
                if ("0".equals(paymentArr[i])) {
                    sbPay.append("微信");
                    sbPay.append(",");
                } else if ("1".equals(paymentArr[i])) {
                    sbPay.append("次数卡");
                    sbPay.append(",");
                } else if ("2".equals(paymentArr[i])) {
                    sbPay.append("期限卡");
                    sbPay.append(",");
                } else if ("3".equals(paymentArr[i])) {
                    sbPay.append("储值卡");
                    sbPay.append(",");
                }
            }
            // If every code was unknown the buffer is empty, and substring(0, -1) would throw, so
            // the label is left untouched.
            if (!StringUtil.isEmpty(sbPay.toString())) {
                addVideoCoursePayType.setText(sbPay.toString().substring(0
                        , sbPay.toString().length() - 1));
            }
        }

        // Absent commissions leave the fields blank, and blank fields are sent as "" on save.
        if (!StringUtil.isEmpty(editorVideoBean.getObonus())) {
            addVideoCourseOneCommission.setText(editorVideoBean.getObonus());
        }

        if (!StringUtil.isEmpty(editorVideoBean.getTbonus())) {
            addVideoCourseTwoCommission.setText(editorVideoBean.getTbonus());
        }


        addVideoCourseDescribe.setText(editorVideoBean.getDesc());
        addVideoCourseSize.setText(editorVideoBean.getSize());
        // Only the illustration (pic_1) is displayed; the cover URL is kept just for saving.
        ImageLoader.with(this)
                .load(editorVideoBean.getPic_1())
                .into(addVideoCourseIllustration);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_video_course;
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Video pick, started with request code 101. Transcoding starts first under a progress
        // popup, and the thumbnail upload runs alongside it on its own thread.
        if (requestCode == 101) {
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Photo photo = photos.get(0);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(photo.path);

            // The popup must exist before transcoding starts, because the FFmpeg subscriber
            // updates and dismisses progressPopup.
            progressPopup("转码中");
            videoCompressionBitRate(photo);

            // photo.duration is in milliseconds and formatElapsedTime takes seconds: 185000 ms
            // becomes 185 s, shown as "03:05".
            String videoLength = DateUtils.formatElapsedTime(photo.duration / 1000);
            addVideoCourseDuration.setText(videoLength);
            getVideoThumb(photo.uri);
        } else if (requestCode == VideoCourseDescribeActivity.DESC_RESULT_CODE) {
            desc = data.getStringExtra("desc");
            addVideoCourseDescribe.setText(desc);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            List<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // The picked photo goes to the cropper at a fixed 2:1 ratio with rotation and flipping
            // turned off; its result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(photos.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(2, 1)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);

            String imgPath = null;

            try {
                // The cropped file is read as Base64 and uploaded as the illustration; a failure
                // in path lookup or encoding only shows a toast and keeps the previous
                // illustration.
                imgPath = ImageBase64.getRealFilePath(this, result.getUri());
                String base64 = ImageBase64.imageToBase64(imgPath);
                uploadGoodsImage(base64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }

        } else if (requestCode == 16) {
            // The flags decide which labels and amounts are kept; labels are appended in the order
            // 微信, 储值卡, 次数卡.
            wxPay = data.getBooleanExtra("wxPay", false);
            storedPay = data.getBooleanExtra("storedPay", false);
            countPay = data.getBooleanExtra("countPay", false);

            StringBuilder sb = new StringBuilder();
            if (wxPay) {
                sb.append("微信,");
                wxAmount = data.getStringExtra("wxAmount");
            }

            if (storedPay) {
                sb.append("储值卡,");
                storedAmount = data.getStringExtra("storedAmount");
            }

            if (countPay) {
                sb.append("次数卡,");
                countAmount = data.getStringExtra("countAmount");

            }
            // Cuts the trailing comma: WeChat plus stored value gives "微信,储值卡," and then "微信,储值卡".
            addVideoCoursePayType.setText(sb.substring(0, sb.toString().length() - 1));


        } else if (requestCode == VideoWatchValidityActivity.START_RESULT_CODE) {
            // Defaults to 0 if the extra is missing, which shows 不限时间 and sends expiration_type 0.
            expiration_type = data.getIntExtra("expiration_type", 0);
            if (expiration_type == 0) {
                addVideoCourseViewingPeriod.setText("不限时间");
            } else if (expiration_type == 1) {
                expiration_time = data.getStringExtra("expiration_time");
                // Type 1 shows a day count, e.g. "30" becomes "有效期30天".
                addVideoCourseViewingPeriod.setText("有效期"
                        + expiration_time
                        + "天");
            } else if (expiration_type == 2) {
                expiration_time = data.getStringExtra("expiration_time");
                addVideoCourseViewingPeriod.setText(expiration_time);
            }

        }


    }

    /**
     * The bean travels as a Parcelable extra; callers adding a new course pass editor false, and
     * the bean is then not read.
     */
    public static void start(Context context, boolean editor, VideoCourseBean.TdataBean bean) {
        Intent starter = new Intent(context, AddNewAndEditorVideoCourseActivity.class);
        starter.putExtra("editor", editor);
        starter.putExtra("editorBean", bean);
        context.startActivity(starter);
    }


    /**
     * 获取上传凭证
     */
    private void getUploadCertificate(String vodUrl, String vodName, String videoPath) {
        // The popup is shown before the credential request, so the upload listener has a popup to
        // update as soon as the upload starts.
        progressPopup("上传中");
        // Posts the target file name and title to the token service; the JSON reply carries the
        // upload auth, the upload address and the new video id.
        RxHttp.postForm("https://www.vodtoken.example/getVodToken/")
                .setDecoderEnabled(false)
                .add("vodurl", vodUrl)
                .add("vodname", vodName)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    UploadCertificateBean bean = GsonUtil.getBeanFromJson(s, UploadCertificateBean.class);
                    String tUploadAuth = bean.getUploadAuth();
                    String UploadAddress = bean.getUploadAddress();

                    // The credential's video id replaces VideoId only once the file is uploaded.
                    // isEmpty only checks that VideoId is non-empty.
                    uploadVideoId = bean.getVideoId();

                    // The upload starts only after the credential has arrived, so the auth and
                    // address are ready when onUploadStarted asks for them.
                    initUplaod(tUploadAuth, UploadAddress, videoPath);

                });
    }

    /**
     * 初始化上传
     */
    private void initUplaod(String tUploadAuth, String UploadAddress, String videoPath) {
        // A fresh client is built for each upload; region and progress recording are set on it
        // before init.
        uploader = new VODUploadClientImpl(getApplicationContext());
        uploader.setRegion(VOD_REGION);
        // 是否记录分片上传进度
        uploader.setRecordUploadProgressEnabled(VOD_RECORD_UPLOAD_PROGRESS_ENABLED);
        // 创建上传监听回调
        VODUploadCallback listener = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(final UploadFileInfo info) {
                super.onUploadSucceed(info);
                // The views and the popup are touched here, so this work is posted to the UI
                // thread with runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressPopup != null && progressPopup.isShow()) {
                            progressPopup.dismiss();
                        }

                        // Deletes the local transcoded file once uploaded, then promotes
                        // uploadVideoId to VideoId so the next save points at the new video.
                        FileUtils.delete(info.getFilePath());
                        VideoId = uploadVideoId;
                        toast("上传成功");
                        addVideoCourseResources.setText("上传成功");
                    }
                });
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, final String message) {
                // VideoId is not touched on failure, so in edit mode the old video still satisfies
                // isEmpty.
                super.onUploadFailed(info, code, message);
                XLog.e(message);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressPopup != null && progressPopup.isShow()) {
                            progressPopup.dismiss();
                        }
                        toast("上传失败,请重新上传");
                    }
                });
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, final long uploadedSize,
                                         final long totalSize) {
                super.onUploadProgress(info, uploadedSize, totalSize);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Percentage by integer math, multiplying before dividing: 524288 of
                        // 2097152 bytes gives 52428800 / 2097152 = 25.
                        Long time = (uploadedSize * 100) / totalSize;
                        progressPopup.setProgress(time.intValue());
                        progressPopup.setProgressText(time + "%");
                        XLog.e(time);
                    }
                });
                XLog.e(uploadedSize);
            }

            @Override
            public void onUploadTokenExpired() {
                super.onUploadTokenExpired();
            }

            @Override
            public void onUploadRetry(String code, String message) {
                super.onUploadRetry(code, message);
            }

            @Override
            public void onUploadRetryResume() {
                super.onUploadRetryResume();
            }

            @Override
            public void onUploadStarted(UploadFileInfo info) {
                super.onUploadStarted(info);
                // Hands the credential fetched in getUploadCertificate to the SDK for the file
                // that is starting.
                uploader.setUploadAuthAndAddress(info, tUploadAuth, UploadAddress);
            }
        };
        uploader.init(listener);
        // Sets the multipart upload part size to 1 MB (1048576 bytes).
        uploader.setPartSize(1024 * 1024 * 1L);
        uploader.setTemplateGroupId("xxx");
        uploader.setStorageLocation("xxx");
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle("视频课程");

        if (uploader != null) {
            // One file is queued per client, and start() begins uploading it.
            uploader.addFile(videoPath, vodInfo);
        }

        if (uploader != null) {
            uploader.start();
        }
    }


    /**
     * A single handler serves every listed view; for checkboxes and radios, the checked state read
     * here is already the state after the click.
     */
    @OnClick({R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.add_video_course_resources, R.id.add_video_course_illustration, R.id.add_video_course_describe, R.id.add_video_course_buy_member, R.id.add_video_course_buy_visitors, R.id.add_video_course_save, R.id.add_video_course_pay_type, R.id.add_video_course_viewing_period, R.id.add_video_course_member_price_charge, R.id.add_video_course_member_price_free, R.id.add_video_course_visitors_price_charge, R.id.add_video_course_visitors_price_free, R.id.add_video_course_column})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_video_course_resources: //上传
                EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance())//上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                        .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                        .filter("video")
                        .setPuzzleMenu(false)
                        .setCleanMenu(false)
                        .start(101);//请求码
                break;
            case R.id.toolbar_general_back: //返回
                finish();
                break;
            case R.id.toolbar_general_menu: //删除视频
                // Delete is reachable only in edit mode, where the menu is visible and
                // editorVideoBean is set.
                isDelte(editorVideoBean.getId());
                break;
            case R.id.add_video_course_describe: //视频相关描述
                VideoCourseDescribeActivity.start(this, desc, "视频描述");
                break;
            case R.id.add_video_course_viewing_period: //观看有效期
                // Passes the current period values; type -1 means nothing has been chosen yet.
                VideoWatchValidityActivity.start(this, expiration_time, expiration_type);
                break;
            case R.id.add_video_course_buy_member: //会员购买
                // Unchecking an audience hides its price block, clears and disables its price and
                // selects free, so that audience is neither validated nor sent as charged.
                if (addVideoCourseBuyMember.isChecked()) {
                    addVideoCourseMemberPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    addVideoCourseMemberPriceLayout.setVisibility(View.GONE);
                    addVideoCourseMemberPrice.setText("");
                    addVideoCourseMemberPrice.setEnabled(false);
                    addVideoCourseMemberPriceFree.setChecked(true);
                }
                break;
            case R.id.add_video_course_buy_visitors: //访客购买
                if (addVideoCourseBuyVisitors.isChecked()) {
                    addVideoCourseVisitorsPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    addVideoCourseVisitorsPriceLayout.setVisibility(View.GONE);
                    addVideoCourseVisitorsPrice.setText("");
                    addVideoCourseVisitorsPrice.setEnabled(false);
                    addVideoCourseVisitorsPriceFree.setChecked(true);
                }
                break;
            case R.id.add_video_course_member_price_free: //会员免费
                // The payment and commission sections hide only when both free radios are checked;
                // an unchecked audience already had its free radio selected, so making the other
                // audience free hides them too.
                if (addVideoCourseMemberPriceFree.isChecked() && addVideoCourseVisitorsPriceFree.isChecked()) {
                    addVideoCoursePayTypeLayout.setVisibility(View.GONE);
                    addVideoCourseCommissionLayout.setVisibility(View.GONE);
                }
                addVideoCourseMemberPrice.setText("");
                addVideoCourseMemberPrice.setEnabled(!addVideoCourseMemberPriceFree.isChecked());
                break;
            case R.id.add_video_course_member_price_charge: //会员收费
                // Choosing charge for either audience shows the payment and commission sections
                // and enables that price field.
                if (addVideoCourseMemberPriceCharge.isChecked()) {
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                }

                addVideoCourseMemberPrice.setEnabled(addVideoCourseMemberPriceCharge.isChecked());

                break;
            case R.id.add_video_course_visitors_price_free: //访客免费
                if (addVideoCourseMemberPriceFree.isChecked() && addVideoCourseVisitorsPriceFree.isChecked()) {
                    addVideoCoursePayTypeLayout.setVisibility(View.GONE);
                    addVideoCourseCommissionLayout.setVisibility(View.GONE);
                }
                addVideoCourseVisitorsPrice.setText("");
                addVideoCourseVisitorsPrice.setEnabled(!addVideoCourseVisitorsPriceFree.isChecked());
                break;
            case R.id.add_video_course_visitors_price_charge: //访客收费
                if (addVideoCourseVisitorsPriceCharge.isChecked()) {
                    addVideoCoursePayTypeLayout.setVisibility(View.VISIBLE);
                    addVideoCourseCommissionLayout.setVisibility(View.VISIBLE);
                } else {
                    addVideoCourseVisitorsPrice.setEnabled(false);
                }
                // This final setEnabled leaves the field enabled exactly when charge is checked,
                // whichever branch ran above.
                addVideoCourseVisitorsPrice.setEnabled(addVideoCourseVisitorsPriceCharge.isChecked());
                break;
            case R.id.add_video_course_save: //保存
                // isEmpty returns true when the form passes every check; edit mode additionally
                // sends the course id.
                if (isEmpty()) {
                    if (editor) {
                        editorUploadVideoCourse(VideoId);
                    } else {
                        uploadVideoCourse(VideoId);
                    }
                }
                break;
            case R.id.add_video_course_illustration: //配图
                chooseImage();
                break;
            case R.id.add_video_course_pay_type: //支付类型
                // The pay-type screen receives the current payment codes and card JSON, and its
                // result is handled in the callback below.
                Intent intent = new Intent(this, ColumnPayTypeActivity.class);
                intent.putExtra("payment", payment);
                intent.putExtra("videos", videos);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            // payment is replaced on every OK result, including the WeChat-only
                            // case.
                            payment = data.getStringExtra("payment");
                            boolean existCard = data.getBooleanExtra("existCard", false);

                            // Without existCard only "微信" is shown, and videos is cleared.
                            if (existCard) {
                                videos = data.getStringExtra("videos");

                                if (!StringUtil.isEmpty(payment)) {
                                    StringBuffer sbPay = new StringBuffer();
                                    String[] paymentArr = payment.split(",");

                                    for (int i = 0; i < paymentArr.length; i++) {
                                        if ("0".equals(paymentArr[i])) {
                                            sbPay.append("微信");
                                            sbPay.append(",");
                                        } else if ("1".equals(paymentArr[i])) {
                                            sbPay.append("次数卡");
                                            sbPay.append(",");
                                        } else if ("2".equals(paymentArr[i])) {
                                            sbPay.append("期限卡");
                                            sbPay.append(",");
                                        } else if ("3".equals(paymentArr[i])) {
                                            sbPay.append("储值卡");
                                            sbPay.append(",");
                                        }
                                    }
                                    // Same code-to-label decoding as editorData, e.g. "0,1"
                                    // becomes "微信,次数卡".
                                    addVideoCoursePayType.setText(sbPay.toString().substring(0
                                            , sbPay.toString().length() - 1));
                                }
                            } else {
                                videos = "";
                                addVideoCoursePayType.setText("微信");
                            }
                        }
                    }
                });

                break;

            case R.id.add_video_course_column: //选择专栏

                // Passes the current column ids, and the ids returned replace them.
                Intent intent1 = new Intent(this, ChooseColumnActivity.class);
                intent1.putExtra("columnId", columnId);
                startActivityForResult(intent1, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            // The label counts the ids, e.g. "3,7" splits into 2 and shows
                            // "已加入2个专栏"; an empty result clears the label.
                            columnId = data.getStringExtra("columnId");
                            if (!StringUtil.isEmpty(columnId)) {
                                String[] columnIdArr = columnId.split(",");
                                addVideoCourseColumn.setText("已加入" + columnIdArr.length + "个专栏");
                            } else {
                                addVideoCourseColumn.setText("");
                            }
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Opens the photo picker without a camera button; the result continues at REQUEST_CODE_CHOOSE
     * and then goes to cropping.
     */
    private void chooseImage() {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);//请求码
    }

    /**
     * Loads a bitmap from the video URI off the main thread, recompresses it at JPEG quality 50,
     * then uploads it as the cover from the UI thread.
     */
    public void getVideoThumb(final Uri path) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Integer.MIN_VALUE for both sizes asks for the original size, as the inline
                    // note says.
                    Bitmap bitmap = EaseGlideEngine.getInstance().getCacheBitmap(AddNewAndEditorVideoCourseActivity.this,
                            path,
                            Integer.MIN_VALUE,
                            Integer.MIN_VALUE); //原尺寸大小
                    // The recompressed bitmap replaces the full one and is kept in coverBitmap for
                    // the 16:9 clip in uploadCoverImage.
                    coverBitmap = ConvertUtils.bytes2Bitmap(ImageUtils.compressByQuality(bitmap, 50));
                } catch (Exception e) {
                    e.printStackTrace();
                    XLog.e("失败");
                }
                // This also runs after a failure; coverBitmap then keeps whatever it held before,
                // and nothing is uploaded if it is null.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (coverBitmap != null) {
                            String s = EncodeUtils.base64Encode2String(ConvertUtils.bitmap2Bytes(coverBitmap));
                            uploadCoverImage(s);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Builds the video_addVideo request. The outer map holds the platform flag, token and action
     * name, and pdata holds the course fields taken from the views and from state set by uploads
     * and child screens.
     */
    private void uploadVideoCourse(String videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_addVideo");

        Map<String, Object> pData = new HashMap<>();
        pData.put("admin_id", MainApplication.getUiD(this));
        pData.put("name", addVideoCourseName.getText().toString());
        pData.put("scode", videoId);
        // time_long and size are sent as the text shown in their labels, e.g. "03:05".
        pData.put("time_long", addVideoCourseDuration.getText().toString());
        pData.put("desc", addVideoCourseDescribe.getText().toString());
        pData.put("is_weixin", "0");
        pData.put("pic_1", illustrationImageUri);
        pData.put("pic_2", coverImageUri);
        pData.put("size", addVideoCourseSize.getText().toString());
        pData.put("payment", payment);
        // The viewing period goes only once one is chosen (-1 is none yet).
        if (expiration_type != -1) {
            pData.put("expiration_type", expiration_type);
            pData.put("expiration_time", expiration_time);
        }
        XLog.e(videos);
        // The card list is sent as parsed objects, so it serializes as a JSON array inside pdata
        // instead of a quoted string.
        if (!StringUtil.isEmpty(videos)) {
            pData.put("videos", (List) GsonUtils.fromJson(videos, GsonUtils.getListType(ColumnPayCardBean.TdataBean.class)));
        }

        // A blank commission is sent as "" rather than left out.
        if (!StringUtil.isEmpty(addVideoCourseOneCommission.getText().toString())) {
            pData.put("obonus", addVideoCourseOneCommission.getText().toString());
        } else {
            pData.put("obonus", "");
        }

        if (!StringUtil.isEmpty(addVideoCourseTwoCommission.getText().toString())) {
            pData.put("tbonus", addVideoCourseTwoCommission.getText().toString());
        } else {
            pData.put("tbonus", "");
        }

        //专栏id
        pData.put("courses", columnId);
        //usrlimit: 1访客，10会员，11访客和会员

        if (addVideoCourseBuyMember.isChecked() && addVideoCourseBuyVisitors.isChecked()) {
            pData.put("usrlimit", 11);
            //fprice=0为免费 >0为收费
            if (addVideoCourseVisitorsPriceFree.isChecked()) {
                pData.put("fprice", "0");
            } else {
                pData.put("fprice", addVideoCourseVisitorsPrice.getText().toString());
            }

            //hprice=0为免费 >0为收费
            if (addVideoCourseMemberPriceFree.isChecked()) {
                pData.put("hprice", "0");
            } else {
                pData.put("hprice", addVideoCourseMemberPrice.getText().toString());
            }

        } else {
            // isEmpty has rejected the case with no audience, so exactly one of usrlimit 10 or 1
            // is set here, with the matching price; a free price is sent as "0".
            if (addVideoCourseBuyMember.isChecked()) {
                pData.put("usrlimit", 10);
                //hprice=0为免费 >0为收费
                if (addVideoCourseMemberPriceFree.isChecked()) {
                    pData.put("hprice", "0");
                } else {
                    pData.put("hprice", addVideoCourseMemberPrice.getText().toString());
                }
            }
            if (addVideoCourseBuyVisitors.isChecked()) {
                pData.put("usrlimit", 1);
                //fprice=0为免费 >0为收费
                if (addVideoCourseVisitorsPriceFree.isChecked()) {
                    pData.put("fprice", "0");
                } else {
                    pData.put("fprice", addVideoCourseVisitorsPrice.getText().toString());
                }
            }
        }

        map.put("pdata", pData);

        // The reply code decides the outcome: 200 closes the screen, 199 shows a generic failure,
        // and any other code shows the server msg.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("保存成功");
                            finish();
                            break;
                        case "199":
                            toast("保存失败");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }


    /**
     * Sends the same payload as uploadVideoCourse plus the course id, to video_editVideo; a field
     * changed in one request usually needs the same change in the other.
     */
    private void editorUploadVideoCourse(String videoId) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_editVideo");

        Map<String, Object> pData = new HashMap<>();
        // id names the course being edited; scode is the old video unless a new upload succeeded.
        pData.put("id", editorVideoBean.getId());
        pData.put("admin_id", MainApplication.getUiD(this));
        pData.put("name", addVideoCourseName.getText().toString());
        pData.put("scode", videoId);
        pData.put("time_long", addVideoCourseDuration.getText().toString());
        pData.put("desc", addVideoCourseDescribe.getText().toString());
        pData.put("is_weixin", "0");
        pData.put("pic_1", illustrationImageUri);
        pData.put("pic_2", coverImageUri);
        pData.put("size", addVideoCourseSize.getText().toString());
        pData.put("payment", payment);
        if (expiration_type != -1) {
            pData.put("expiration_type", expiration_type);
            pData.put("expiration_time", expiration_time);
        }

        Timber.e(videos);

        if (!StringUtil.isEmpty(videos)) {
            pData.put("videos", (List) GsonUtils.fromJson(videos, GsonUtils.getListType(ColumnPayCardBean.TdataBean.class)));
        }

        if (!StringUtil.isEmpty(addVideoCourseOneCommission.getText().toString())) {
            pData.put("obonus", addVideoCourseOneCommission.getText().toString());
        } else {
            pData.put("obonus", "");
        }

        if (!StringUtil.isEmpty(addVideoCourseTwoCommission.getText().toString())) {
            pData.put("tbonus", addVideoCourseTwoCommission.getText().toString());
        } else {
            pData.put("tbonus", "");
        }

        //专栏id
        pData.put("courses", columnId);
        //usrlimit: 1访客，10会员，11访客和会员

        if (addVideoCourseBuyMember.isChecked() && addVideoCourseBuyVisitors.isChecked()) {
            pData.put("usrlimit", 11);
            //fprice=0为免费 >0为收费
            if (addVideoCourseVisitorsPriceFree.isChecked()) {
                pData.put("fprice", "0");
            } else {
                pData.put("fprice", addVideoCourseVisitorsPrice.getText().toString());
            }

            //hprice=0为免费 >0为收费
            if (addVideoCourseMemberPriceFree.isChecked()) {
                pData.put("hprice", "0");
            } else {
                pData.put("hprice", addVideoCourseMemberPrice.getText().toString());
            }

        } else {
            if (addVideoCourseBuyMember.isChecked()) {
                pData.put("usrlimit", 10);
                //hprice=0为免费 >0为收费
                if (addVideoCourseMemberPriceFree.isChecked()) {
                    pData.put("hprice", "0");
                } else {
                    pData.put("hprice", addVideoCourseMemberPrice.getText().toString());
                }
            }
            if (addVideoCourseBuyVisitors.isChecked()) {
                pData.put("usrlimit", 1);
                //fprice=0为免费 >0为收费
                if (addVideoCourseVisitorsPriceFree.isChecked()) {
                    pData.put("fprice", "0");
                } else {
                    pData.put("fprice", addVideoCourseVisitorsPrice.getText().toString());
                }
            }
        }

        map.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            toast("编辑成功");
                            finish();
                            break;
                        case "199":
                            toast("编辑失败");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * 上传图片
     *
     * @param base64
     */
    private void uploadGoodsImage(String base64) {
        // Uploads a Base64 JPEG and stores the returned tdata.imgUrl as the illustration; it
        // serves both cropped photos and the clipped cover.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "upapfile_postImgFile");

        Map<String, Object> pData = new HashMap<>();
        // The Base64 data follows a "base64/image/JPEG," prefix inside bimage.
        pData.put("bimage", "base64/image/JPEG," + base64);

        map.put("pdata", pData);

        // Sent as a JSON post with the decoder disabled, unlike the encrypted form posts used for
        // course data.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {

                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");

                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            illustrationImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");

                            // The error drawable shows if the returned URL fails to load.
                            ImageLoader.with(this)
                                    .load(illustrationImageUri)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(addVideoCourseIllustration);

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
     * 上传封面图片
     *
     * @param base64
     */
    private void uploadCoverImage(String base64) {
        // Uploads the cover, and on success derives the illustration from the same bitmap.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "upapfile_postImgFile");

        Map<String, Object> pData = new HashMap<>();
        pData.put("bimage", "base64/image/JPEG," + base64);

        map.put("pdata", pData);

        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    try {
                        String code = GsonUtil.getJsonFromKey(s, "code");
                        String msg = GsonUtil.getJsonFromKey(s, "msg");

                        switch (code) {
                            case "200":
                                String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                                coverImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");

                                // Height for a 16:9 clip taken from the top-left corner: width
                                // 1920 gives 120 and then 1080; a bitmap only 720 high is clipped
                                // at 720.
                                int i = coverBitmap.getWidth() / 16;
                                int i1 = i * 9;

                                if (i1 > coverBitmap.getHeight()) {
                                    i1 = coverBitmap.getHeight();
                                }

                                String s1 = EncodeUtils.base64Encode2String(ConvertUtils.bitmap2Bytes(ImageUtils.clip(coverBitmap, 0, 0, coverBitmap.getWidth(), i1)));
                                // The clipped cover replaces any illustration set earlier, and a
                                // later cropped photo replaces it again.
                                uploadGoodsImage(s1);

                                break;
                            case "199":
                                break;
                            default:
                                toast(msg);
                                break;
                        }

                    } catch (Exception e) {
                        // Any exception in parsing or clipping ends in one toast; coverImageUri
                        // may already have been set by then.
                        e.printStackTrace();
                        toast("上传图片失败");
                    }
                });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast; it returns true only
     * when all of them pass, so true means the form is ready to save.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(addVideoCourseName.getText().toString())) {
            toast("请填写视频名称");
            return false;
        }
        if (StringUtil.isEmpty(VideoId)) {
            toast("请上传视频资源");
            return false;
        }
        if (StringUtil.isEmpty(illustrationImageUri)) {
            toast("请上传视频配图");
            return false;
        }
        if (!addVideoCourseBuyVisitors.isChecked() && !addVideoCourseBuyMember.isChecked()) {
            toast("请选择观看人限制");
            return false;
        }
        // A charged audience needs a price above zero; "0.00" fails with 会员售价须大于零.
        if (addVideoCourseBuyMember.isChecked() && addVideoCourseMemberPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(addVideoCourseMemberPrice.getText().toString())) {
                toast("请输入会员售价");
                return false;
            } else if (Double.parseDouble(addVideoCourseMemberPrice.getText().toString()) <= 0) {
                toast("会员售价须大于零");
                return false;
            }
        }
        if (addVideoCourseBuyVisitors.isChecked() && addVideoCourseVisitorsPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(addVideoCourseVisitorsPrice.getText().toString())) {
                toast("请输入访客售价");
                return false;
            } else if (Double.parseDouble(addVideoCourseVisitorsPrice.getText().toString()) <= 0) {
                toast("访客售价须大于零");
                return false;
            }
        }
        // A payment method is required when either charge radio is checked.
        if ((addVideoCourseMemberPriceCharge.isChecked() || addVideoCourseVisitorsPriceCharge.isChecked()) && StringUtil.isEmpty(payment)) {
            toast("请选择支付方式");
            return false;
        }
        // The description is required and is checked last.
        if (StringUtil.isEmpty(addVideoCourseDescribe.getText().toString())) {
            toast("填写视频描述");
            return false;
        }

        return true;
    }


    /**
     * 获取视频大小限制
     */
    private void getVideoSize() {
        // Fetches the limit mode, the minute limit and the size limit; if any value fails to
        // parse, the remaining assignments are skipped and those fields keep their earlier values.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getVideoLimits");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            try {
                                String type = GsonUtil.getJsonFromKey(tdata, "type");
                                String time_long = GsonUtil.getJsonFromKey(tdata, "time_long");
                                String size = GsonUtil.getJsonFromKey(tdata, "size");

                                videoTypeLimit = Integer.parseInt(type);
                                videoTimeLong = Integer.parseInt(time_long);
                                // size is parsed as an int and widened to double for the
                                // comparison with the transcoded size.
                                videoSizeLimit = Integer.parseInt(size);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * 是否删除
     *
     * @param videoId
     */
    private void isDelte(String videoId) {
        // The first confirmation sends msg_type "1"; if the server asks for a second confirmation,
        // secondReminderPopup sends "2".
        CustomGeneralCentrePopup deletePopup = new CustomGeneralCentrePopup(this, "确定要删除该活动吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteVideo(videoId, "1");
            }
        });
        deletePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(deletePopup).show();
    }


    /**
     * 二次提醒Popup
     */
    private void secondReminderPopup(final String videoId, String msg) {
        // Uses the server's msg as the prompt, and confirming repeats the delete with msg_type
        // "2".
        CustomGeneralCentrePopup deletePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteVideo(videoId, "2");
            }
        });
        deletePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(deletePopup).show();
    }

    /**
     * 删除视频
     */
    private void deleteVideo(String videoId, String msgType) {
        // Deletes by course id; 200 closes the screen, 4101 asks again, 199 is silent and other
        // codes show msg.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_delVideo");
        Map<String, Object> pData = new HashMap<>();
        pData.put("id", videoId);
        pData.put("msg_type", msgType);
        map.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("删除成功");
                            finish();
                            break;
                        case "4101": //需二次确认
                            secondReminderPopup(videoId, msg);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取视频服务条款
     */
    private void getVideoAgreement() {
        // Requested only while isVideoFirst is unset; the terms popup opens on code 200, and any
        // other code does nothing.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getServiceBulletinInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            addVideoAgreementPopup(tdata);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 添加视频协议弹框
     *
     * @param tdata
     */
    private void addVideoAgreementPopup(String tdata) {
        // An outside touch does not close the popup; dismissing it stores isVideoFirst = 1, so
        // initView skips the request on later visits.
        VideoAgreementPopup popup = new VideoAgreementPopup(this, "视频课程服务须知", tdata);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        SPStaticUtils.put("isVideoFirst", 1);
                    }
                })
                .asCustom(popup)
                .show();
    }

    /**
     * Shared by transcoding and upload; each progressPopup call replaces it with a new instance.
     */
    private ProgressPopup progressPopup;

    /**
     * Creates the popup, shows it with outside-touch dismissal turned off, and stores it in the
     * shared field before returning it.
     */
    private ProgressPopup progressPopup(String txt) {
        progressPopup = new ProgressPopup(this, txt);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        // Runs on every dismissal, including the one after transcoding finishes
                        // and the ones after an upload ends, stopping any running FFmpeg command.
                        RxFFmpegInvoke.getInstance().exit();
                    }
                })
                .asCustom(progressPopup)
                .show();
        return progressPopup;
    }

    /**
     * Loads the card limits of the edited video; the raw tdata JSON becomes videos, the same
     * format ColumnPayTypeActivity returns and the save requests parse.
     */
    private void getPayCard() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getVideoCardlimitList");

        Map<String, Object> pData = new HashMap<>();
        pData.put("type", "0");
        pData.put("video_id", editorVideoBean.getId());
        map.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            ColumnPayCardBean bean = GsonUtil.getBeanFromJson(s, ColumnPayCardBean.class);

                            // Only logs the parsed list; the raw string is what gets stored.
                            XLog.e(GsonUtils.toJson(bean.getTdata()));
                            videos = tdata;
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
     * 获取已加入的专栏列表
     */
    private void getColumn() {
        // Loads the columns the edited video already belongs to, rebuilding columnId and the count
        // label.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "video_getVideoColumnLimitList");

        Map<String, Object> pData = new HashMap<>();
        pData.put("video_id", editorVideoBean.getId());
        map.put("pdata", pData);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    GsonUtil.getJsonFromKey(s, "tdata");

                    switch (code) {
                        case "200":
                            ColumnCourseBean bean = GsonUtil.getBeanFromJson(s, ColumnCourseBean.class);
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < bean.getTdata().size(); i++) {
                                sb.append(bean.getTdata().get(i).getId());
                                sb.append(",");
                            }
                            // Drops the trailing comma. Column ids 3 and 7 become "3,7", the same
                            // format ChooseColumnActivity returns. An empty list leaves columnId unset.
                            if (sb.length() > 0) {
                                columnId = sb.toString().substring(0, sb.toString().length() - 1);
                            }

                            // The label uses the list size, so an empty list shows "已加入0个专栏".
                            addVideoCourseColumn.setText("已加入" + bean.getTdata().size() + "个专栏");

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
     * 视频转码后上传
     *
     * @param photo
     */
    private void videoCompressionBitRate(Photo photo) {

        /**视频目录地址*/
        String videoFile = PathUtils.getExternalAppFilesPath() + "/video/";
        // Creates the output directory under the app's external files path if it is missing.
        FileUtils.createOrExistsDir(videoFile);

        /**视频名字：当前时间_vendorcode_Android*/
        String videoName = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd HH_mm_ss")
                + "_" + MainApplication.getven_id(this) + "_Android";

        //地址
        String videoResults = videoFile + videoName + ".mp4";
        // The output is the time with underscores instead of colons, the vendor id and "_Android",
        // plus ".mp4", inside the video directory.
        XLog.e(videoResults);

        String[] mCommand = compressionBitRate(photo.path, videoResults);

        // Progress updates the popup, and finish, cancel and error each dismiss it, which also
        // calls FFmpeg exit through the popup callback.
        RxFFmpegInvoke
                .getInstance()
                .runCommandRxJava(mCommand)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        progressPopup.dismiss();
                        // The size is read from the transcoded output, not from the picked
                        // original.
                        long length = FileUtils.getLength(videoResults);

                        double video = FileSizeUtil.FormetFileSize(length, 3);
                        addVideoCourseSize.setText(video + "");
                        // Whole minutes by integer division: 185000 ms becomes 185 s and then 3; a
                        // clip of 3 minutes 59 seconds also counts as 3.
                        long videoTime = (photo.duration / 1000) / 60;//分钟

                        // A video over its limit has its output deleted, and the method returns
                        // before any upload; mode 3 rejects only when both size and minutes exceed
                        // their limits.
                        if (videoTypeLimit == 1) { //视频大小限制
                            if (video > videoSizeLimit) {
                                toast("视频需小于" + videoSizeLimit + "MB");
                                FileUtils.delete(videoResults);
                                return;
                            }
                        } else if (videoTypeLimit == 2) { //视频时长限制
                            if (videoTime > videoTimeLong) {
                                toast("视频时长需小于" + videoTimeLong + "分钟");
                                FileUtils.delete(videoResults);
                                return;
                            }
                        } else if (videoTypeLimit == 3) {//大小和时长都超出时
                            if (video > videoSizeLimit && videoTime > videoTimeLong) {
                                toast("视频需小于" + videoSizeLimit + "MB 并且视频时长需小于" + videoTimeLong + "分钟");
                                FileUtils.delete(videoResults);
                                return;
                            }
                        }
                        /**上传视频*/
                        getUploadCertificate(videoName + ".mp4", videoName, videoResults);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        // FFmpeg reports a percentage, which goes straight to the popup.
                        progressPopup.setProgress(progress);
                        progressPopup.setProgressText(progress + "%");
                    }

                    @Override
                    public void onCancel() {
                        toast("转码取消");
                        // The popup is dismissed on cancel as well, so no progress view stays
                        // open.
                        progressPopup.dismiss();
                    }

                    @Override
                    public void onError(String message) {
                        // The FFmpeg message is logged, and the user only sees a generic failure
                        // toast.
                        XLog.e(message);
                        toast("转码失败");
                        progressPopup.dismiss();
                    }
                });
    }

    /**
     * 视频压缩
     *
     * @param inputPath  输入源地址
     * @param resultPath 输出源地址
     * @return
     */
    public static String[] compressionBitRate(String inputPath, String resultPath) {
        // Argument order matters to ffmpeg. Options placed between the input and the output path
        // apply to that output. The resulting command is: -i input -b:v 1000k -bufsize 1000k
        // -vcodec libx264 -acodec copy output.
        RxFFmpegCommandList cmd = new RxFFmpegCommandList();
        //输入
        cmd.append("-i");
        // The input is the picker's file path, not its content URI.
        cmd.append(inputPath);
        //比特率
        cmd.append("-b:v");
        // 1000k is a target video bitrate of 1000 kbit/s.
        cmd.append("1000k");
        //码率控制缓冲区大小
        cmd.append("-bufsize");
        // With the buffer equal to the bitrate, rate control averages over about one second of
        // video.
        cmd.append("1000k");
        //视频编码器
        cmd.append("-vcodec");
        // The video is re-encoded with H.264 at the bitrate above; "copy" passes the audio stream
        // through without re-encoding.
        cmd.append("libx264");
        cmd.append("-acodec");
        cmd.append("copy");
        //输出
        cmd.append(resultPath);
        // build() returns the argument array that runCommandRxJava takes.
        return cmd.build();
    }

}
