/*
 * Lets staff create a new member or trial card, or edit an existing one, by collecting its fields
 * and sending them to the server in one card_addCardType request. initView reads the intent extras
 * isCardType, isEditorCard and editorCardId to pick the mode. In edit mode it starts three
 * independent requests, for card data, senior settings and supported courses, and they may finish
 * in any order. Sub-screens report back through doActivityResult (validity, senior settings, photo
 * pick and crop) and through a sticky EventBus message for the course list. All of these write
 * into shared fields such as validityUnit, validityCount, seniorBean, supportCourseList and
 * cardImageUri, which addNewAndEditorCard reads at save time. A picked image is cropped,
 * compressed, base64-encoded and uploaded, and only the URL the server returns is kept for saving.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.membercard;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardBean;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.bean.Card_CourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseTypeEntity;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.CardSeniorSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.ChooseDaysActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.SelectCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.google.gson.reflect.TypeToken;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 功能描述：新建或编辑会员卡
 */
public class AddVenuesCardActivity extends BaseActivity{

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private TextView addVenuesCardNameHint;
    private AutoRightEditText addVenuesCardName;
    private LinearLayout addVenuesCardTypeLayout;
    private TextView addVenuesCardTypeHint;
    private TextView addVenuesCardType;
    private TextView addVenuesCardImageTitle;
    private TextView addVenuesCardImageHint;
    private RoundedImageView addVenuesCardImage;
    private AutoRightEditText addVenuesCardPrice;
    private LinearLayout addVenuesCardLimitLayout;
    private TextView addVenuesCardLimitUnit;
    private AutoRightEditText addVenuesCardLimit;
    private TextView addVenuesCardValidity;
    private LinearLayout addVenuesCardCostLayout;
    private AutoRightEditText addVenuesCardCost;
    private TextView addVenuesCardApplyCourse;
    private TextView addVenuesCardApplyVenues;
    private AutoRightEditText addVenuesCardGivingIntegral;
    private CheckBox addVenuesCardGivingIntegralCheck;
    private CheckBox addVenuesCardHideSellingCheck;
    private TextView addVenuesCardSeniorSetting;
    private TextView addCardSave;
    private int REQUEST_CODE_CHOOSE = 0x1001;//选择图片请求码
    private int VALIDITY_REQUEST_CODE = 0x1002;//选择有效期请求码
    private int APPLY_COURSE_REQUEST_CODE = 0x1003;//选择适用课程请求码
    private int SENIOR_SETTING_REQUEST_CODE = 0x1004;//高级设置请求码
    /**
     * Defaults to 1 when the intent has no extra. Titles, default art and cardclass treat any
     * value other than 1 as a trial card, while the type list and the labels test for 2
     * explicitly.
     */
    private int isCardType;//是否是会员卡（1：会员卡  2：体验卡）
    /**
     * Stays 0 until a type is picked in the popup or loaded from the server. The course button
     * refuses to open while it is 0.
     */
    private int cardType;//卡类型（1：次数卡  2：期限卡 3：储值卡）
    private int validityUnit = 1;//有效期单位 (1天 0月)
    /**
     * Empty until ChooseDaysActivity returns or edit data loads. It is sent unchanged as
     * card_expiry, and it is passed back to the chooser so the chooser can open on it.
     */
    private String validityCount = "";//有效期数值
    /**
     * Null until an upload succeeds or edit data loads. It is sent as-is as cardimg_url.
     */
    private String cardImageUri;//上传的图片地址
    private String editorCardId;//需要编辑的会员卡ID
    private boolean isEditorCard;//是否是编辑会员卡
    /**
     * Null until the server relation list or a 0x0410 event arrives. On save only the entries
     * whose choosed flag is set are sent.
     */
    private List<CourseTypeEntity.TdataBean> supportCourseList;//支持的课程集合
    /**
     * Set by initCardSenior for new cards, by getCardSeniorData when editing, and by the result of
     * the senior settings screen. addNewAndEditorCard refuses to save while it is null.
     */
    private CardSeniorBean.TdataBean seniorBean;//高级设置类


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_venues_card;
    }

    /**
     * Pairs with the register call in initView, so this activity stops receiving course-list
     * events once it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Applies the labels and default card art for the mode. A new card gets local default senior
     * settings; an edit starts the three loads keyed by editorCardId. The type picker is disabled
     * in edit mode, so the type loaded from the server cannot be changed. Finally it installs
     * money filters on the price, limit and cost inputs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initFindView();
        // Registration happens before any data loads, so a sticky 0x0410 event that is already
        // waiting reaches onEvent straight away.
        EventBusUtils.register(this);
        addVenuesCardApplyVenues.setText(MainApplication.getVenuename(_context));
        //判断是否是会员卡
        isCardType = getIntent().getIntExtra("isCardType",1);
        isEditorCard = getIntent().getBooleanExtra("isEditorCard",false);
        editorCardId = getIntent().getStringExtra("editorCardId");
        initViewShow();
        // New cards get default senior settings at once, so saving a new card never has to wait on
        // a request.
        if(isEditorCard == false){
            initCardSenior();
            //新增会员卡、体验卡
            if(isCardType == 1) {
                addVenuesCardImage.setImageResource(R.mipmap.default_card);
                toolbarGeneralTitle.setText("新增会员卡");
            }else {
                toolbarGeneralTitle.setText("新增体验卡");
                addVenuesCardImage.setImageResource(R.mipmap.experience_default_card);
            }
        }else {
            if(isCardType == 1){
                addVenuesCardImage.setImageResource(R.mipmap.default_card);
                toolbarGeneralTitle.setText("编辑会员卡");
            }else {
                addVenuesCardImage.setImageResource(R.mipmap.experience_default_card);
                toolbarGeneralTitle.setText("编辑体验卡");
            }
            //获取编辑卡的信息
            getEditorCardData();
            //获取高级设置
            getCardSeniorData(editorCardId);
            //获取适用课程
            getSupportCourseList(editorCardId);
            // The grey background plus the disabled picker show that the card type is fixed while
            // editing.
            addVenuesCardTypeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            addVenuesCardType.setEnabled(false);
        }
        //会员卡限制的输入框，限制输入金额
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        // Price and limit share one filter instance, set to two decimals with a maximum value of
        // 10000000. The cost field gets its own instance with a maximum of 9999.
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(10000000);
        InputFilter[] filterCard_Price_Money = { moneyInputFilter };
        addVenuesCardPrice.setFilters(filterCard_Price_Money);
        // setCardLimitinputFilter installs this limit-field filter again each time a count or
        // stored-value type is chosen, right after the input type is changed.
        addVenuesCardLimit.setFilters(filterCard_Price_Money);
        //会员卡限制-成本的输入框，限制输入金额
        MoneyInputFilter moneyInputFilterCost = new MoneyInputFilter();
        moneyInputFilterCost.setDecimalLength(2);
        moneyInputFilterCost.setMaxValue(9999);
        InputFilter[] filterCard_Price_Cost = { moneyInputFilterCost };
        addVenuesCardCost.setFilters(filterCard_Price_Cost);
    }

    /**
     * Binds the form views by id and routes clicks on back, image, save, type, validity, courses
     * and senior settings into onClick.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addVenuesCardNameHint = (TextView) findViewById(R.id.add_venues_card_name_hint);
        addVenuesCardName = (AutoRightEditText) findViewById(R.id.add_venues_card_name);
        addVenuesCardTypeLayout = (LinearLayout) findViewById(R.id.add_venues_card_type_layout);
        addVenuesCardTypeHint = (TextView) findViewById(R.id.add_venues_card_type_hint);
        addVenuesCardType = (TextView) findViewById(R.id.add_venues_card_type);
        addVenuesCardImageTitle = (TextView) findViewById(R.id.add_venues_card_image_title);
        addVenuesCardImageHint = (TextView) findViewById(R.id.add_venues_card_image_hint);
        addVenuesCardImage = (RoundedImageView) findViewById(R.id.add_venues_card_image);
        addVenuesCardPrice = (AutoRightEditText) findViewById(R.id.add_venues_card_price);
        addVenuesCardLimitLayout = (LinearLayout) findViewById(R.id.add_venues_card_limit_layout);
        addVenuesCardLimitUnit = (TextView) findViewById(R.id.add_venues_card_limit_unit);
        addVenuesCardLimit = (AutoRightEditText) findViewById(R.id.add_venues_card_limit);
        addVenuesCardValidity = (TextView) findViewById(R.id.add_venues_card_validity);
        addVenuesCardCostLayout = (LinearLayout) findViewById(R.id.add_venues_card_cost_layout);
        addVenuesCardCost = (AutoRightEditText) findViewById(R.id.add_venues_card_cost);
        addVenuesCardApplyCourse = (TextView) findViewById(R.id.add_venues_card_apply_course);
        addVenuesCardApplyVenues = (TextView) findViewById(R.id.add_venues_card_apply_venues);
        addVenuesCardGivingIntegral = (AutoRightEditText) findViewById(R.id.add_venues_card_giving_integral);
        addVenuesCardGivingIntegralCheck = (CheckBox) findViewById(R.id.add_venues_card_giving_integral_check);
        addVenuesCardHideSellingCheck = (CheckBox) findViewById(R.id.add_venues_card_hide_selling_check);
        addVenuesCardSeniorSetting = (TextView) findViewById(R.id.add_venues_card_senior_setting);
        addCardSave = (TextView) findViewById(R.id.add_card_save);
        setOnClickListener(toolbarGeneralBack, addVenuesCardImage, addCardSave, addVenuesCardType, addVenuesCardValidity,
                addVenuesCardApplyCourse, addVenuesCardSeniorSetting);
    }

    /**
     * Dispatches by view id. Each branch opens a picker screen whose result returns in
     * doActivityResult, shows a popup, or saves.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.toolbar_general_back){
            finish();
        }else if(id == R.id.add_venues_card_image){
            // Both read and write storage must already be granted. If either is missing, the
            // explanation dialog comes first and picking only happens after the request succeeds.
            if(!PermissionX.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                showPermissionHint();
            }else {
                //选择会员卡图片
                selectCardImage();
            }
        }else if(id == R.id.add_venues_card_type){
            //选择卡类型
            String[] cardTypeArray = null;
            // Member cards (1) offer all three types, while trial cards (2) offer only count and
            // term. Any other isCardType leaves the array null.
            if(isCardType == 1){
                cardTypeArray = new String[]{"次数卡","期限卡","储值卡"};
            }else if(isCardType == 2){
                cardTypeArray = new String[]{"次数卡","期限卡"};
            }
            selectCardTypePopup(cardTypeArray);
        }else if(id == R.id.add_venues_card_validity){
            //选择有效期
            Intent validityIntent = new Intent();
            validityIntent.setClass(this, ChooseDaysActivity.class);
            // The current unit and count go along so the chooser can show the previous choice.
            // When edit data has loaded they hold the server values.
            validityIntent.putExtra("validityUnit",validityUnit);
            validityIntent.putExtra("validityCount",validityCount);
            startActivityForResult(validityIntent, VALIDITY_REQUEST_CODE);
        }else if(id == R.id.add_venues_card_apply_course){
            //适用课程
            if(cardType != 0){
                // The current selection, which may still be null on a new card, is handed over as
                // sticky event 0x040F rather than in the intent. doActivityResult has no branch
                // for APPLY_COURSE_REQUEST_CODE; the list is replaced only when onEvent sees a
                // 0x0410 event.
                EventBusUtils.postSticky(new EventMessage<List<CourseTypeEntity.TdataBean>>(0x040F,supportCourseList));
                Intent courseIntent = new Intent(this, SelectCourseActivity.class);
                courseIntent.putExtra("cardType",cardType+"");
                startActivityForResult(courseIntent, APPLY_COURSE_REQUEST_CODE);
            }else {
                ToastUtil.showLong(_context,"请先选择卡类型");
            }
        }else if(id == R.id.add_venues_card_senior_setting){
            //高级设置跳转
            Intent seniorIntent = new Intent(this, CardSeniorSettingActivity.class);
            // The current settings object goes out as a parcelable extra, and the edited one is
            // read back under the key senior in doActivityResult.
            seniorIntent.putExtra("seniorBean",seniorBean);
            startActivityForResult(seniorIntent, SENIOR_SETTING_REQUEST_CODE);
        }else if(id == R.id.add_card_save){
            // isEmpty returns true only when every required field is filled, so the save request
            // is built only after a passing check.
            if(isEmpty()){
                //添加会员卡
                addNewAndEditorCard();
            }
        }
    }

    /**
     * Handles picker results by request code. The photo pick chains into a crop activity, and the
     * crop result chains into compression and upload, so the image flow passes through here twice.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if(requestCode == REQUEST_CODE_CHOOSE) {
            // setCount(1) in selectCardImage allows only one photo, so only the first entry is
            // used.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // Crops to a 16:9 rectangle requested at 318 by 194 pixels, with rotation and flipping
            // off. The cropped image comes back here under
            // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            CropImage.activity(resultPhotos.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE) //选择默认矩阵(可自选圆形)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)//禁用旋转
                    .setAllowFlipping(false)//禁用翻转
                    .setRequestedSize(318, 194)//设定output的像素大小
                    .setAspectRatio(16, 9)
                    .start(this);
        }else if(requestCode == VALIDITY_REQUEST_CODE){
            //选择有效期
            validityUnit = data.getIntExtra("validityUnit",1);
            // The returned count is stored as a string exactly as the chooser gives it.
            validityCount = data.getStringExtra("validityCount");
            // Unit 1 labels the count in days and 0 in months. For example, count 30 with unit 0
            // shows 30个月. Any other unit leaves the label unchanged.
            if(validityUnit == 1){
                addVenuesCardValidity.setText(validityCount+"天");
            }else if(validityUnit == 0){
                addVenuesCardValidity.setText(validityCount+"个月");
            }
        }else if(requestCode == SENIOR_SETTING_REQUEST_CODE){
            //高级设置
            seniorBean = data.getParcelableExtra("senior");
        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            //裁剪图片后压缩上传
            compression(ImageBase64.getRealFilePath(this, CropImage.getActivityResult(data).getUri()));
        }
    }

    /**
     * 选择卡类型条目（次数卡、期限卡、或者储值卡）
     * @param cardTypeArray：列表数据
     */
    private void selectCardTypePopup(String[] cardTypeArray) {
        // The chosen item is matched by its text, not its position, so one handler serves both the
        // three-item member list and the two-item trial list.
        CustomCentreListPopup customCentreListPopup = new
                CustomCentreListPopup(this, "请选择卡类型", true,
                true, cardTypeArray);
        customCentreListPopup.setOnCentreListListener(new CustomCentreListPopup
                .onCentreListListener() {
            @Override
            public void onCentreList(int position, String tdata) {
                addVenuesCardType.setText(tdata);
                // Count card: the limit is in times and the cost row is hidden. The limit field
                // switches to decimal number input and gets the money filter again.
                if("次数卡".equals(tdata)){
                    cardType = 1;
                    addVenuesCardLimitUnit.setText(" (次) ");
                    addVenuesCardCostLayout.setVisibility(View.GONE);
                    addVenuesCardLimitLayout.setVisibility(View.VISIBLE);
                    if(isCardType == 1) {
                        addVenuesCardImage.setImageResource(R.mipmap.member_number_card);
                    }else if(isCardType == 2){
                        addVenuesCardImage.setImageResource(R.mipmap.experience_number_card);
                    }
                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    setCardLimitinputFilter();
                }else if("期限卡".equals(tdata)){
                    // Term card: the per-day cost row is shown and the limit row hidden. The limit
                    // field keeps any text it had, and save still reads that text into amount.
                    cardType = 2;
                    addVenuesCardCostLayout.setVisibility(View.VISIBLE);
                    addVenuesCardLimitLayout.setVisibility(View.GONE);
                    if(isCardType == 1) {
                        addVenuesCardImage.setImageResource(R.mipmap.member_time_limit_card);
                    }else if(isCardType == 2){
                        addVenuesCardImage.setImageResource(R.mipmap.experience_time_limit_card);
                    }
                }else if ("储值卡".equals(tdata)){
                    // Stored-value card: the limit is shown in yuan. Member stored-value art is
                    // always used, because only the member list offers this type.
                    cardType = 3;
                    addVenuesCardLimitUnit.setText(" (元) ");
                    addVenuesCardCostLayout.setVisibility(View.GONE);
                    addVenuesCardLimitLayout.setVisibility(View.VISIBLE);
                    addVenuesCardImage.setImageResource(R.mipmap.member_stored_value_card);
                    setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    setCardLimitinputFilter();
                }
            }
        });
        // The popup shows modally through XPopup, and the listener above runs on selection.
        new XPopup.Builder(this)
                .asCustom(customCentreListPopup)
                .show();
    }

    /**
     * 选择卡图片
     */
    private void selectCardImage() {
        // The picked photo returns to doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据，图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//与清单文件中配置的provider的android:authorities一致
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)//参数说明：最大可选图片数
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * 上传图片
     */
    private void uploadCardImage(String base64Img){
        // Every request carries Android Y, the session token and an MCA operation name, with the
        // operation's own data nested under pdata.
        Map<String,Object> param = new HashMap<>();
        param.put("Android","Y");
        param.put("_token",MainApplication.getTOKEN(_context));
        param.put("MCA","upapfile_postImgFile");
        Map<String,Object> pdata = new HashMap<>();
        // The compressed JPEG travels as a base64 string after a fixed type prefix.
        pdata.put("bimage","base64/image/JPEG,"+base64Img);
        param.put("pdata",pdata);
        // Unlike the other calls this one posts a JSON body, tagged image, with response decoding
        // turned off. The raw string is then parsed by key below.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // On 200 the imgUrl inside tdata becomes cardImageUri and is shown at once;
                    // 199 is ignored and any other code shows msg. The URL is only sent to the
                    // server later, on save.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            cardImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this).load(cardImageUri).into(addVenuesCardImage);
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
     * 压缩图片
     * @param path：路径
     */
    private void compression(String path){
        // Compresses the cropped file, base64-encodes the output and passes it to uploadCardImage.
        // ignoreBy(100) leaves files under 100 KB uncompressed.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)//小于100KB不压缩
                .setFocusAlpha(true)//不删除图片的透明度
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The base64 text is built from the compressed file, not the original
                        // crop, so the upload size follows the compression result.
                        String compressionImgBase64 = ImageBase64.imageToBase64(file.getAbsolutePath());
                        //上传图片到服务器
                        uploadCardImage(compressionImgBase64);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure nothing is uploaded, and cardImageUri keeps whatever value it
                        // held before.
                        toast("图片压缩失败，请重新选择图片");
                    }
                }).launch();
    }

    /**
     * 获取会员卡适用课程
     * @param cardId：会员卡ID
     */
    private void getSupportCourseList(String cardId) {
        // Loads the course relations of an existing card and turns each one into a chosen
        // CourseTypeEntity entry. The course screen and the save step then both treat those
        // courses as selected.
        Map<String,Object> param = new HashMap<>();
        param.put("Android","Y");
        param.put("_token",MainApplication.getTOKEN(_context));
        param.put("MCA","card_cardCourseRelation");
        Map<String,Object> cdata = new HashMap<>();
        cdata.put("cardid",cardId);
        param.put("pdata",cdata);
        // This and the other card requests post an encrypted form. RxLife delivers results on the
        // main thread and ends the subscription with this activity.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code){
                        case "200":
                            // The list is created only on first use; after that, entries are
                            // appended to it rather than replacing it.
                            if(supportCourseList == null){
                                supportCourseList = new ArrayList<>();
                            }
                            List<Card_CourseBean> cardCourseList = GsonUtil.getListFromJson(tdata,
                                    new TypeToken<List<Card_CourseBean>>(){});
                            // Each relation maps course_id to id and piont to fee. For example,
                            // two relations give two chosen entries and the label 支持2种课程.
                            for(int i = 0;i < cardCourseList.size();i++){
                                CourseTypeEntity.TdataBean tdataBean = new CourseTypeEntity.TdataBean();
                                tdataBean.setId(cardCourseList.get(i).getCourse_id());
                                tdataBean.setFee(cardCourseList.get(i).getPiont());
                                tdataBean.setChoosed(true);
                                supportCourseList.add(tdataBean);
                            }
                            addVenuesCardApplyCourse.setText("支持"+supportCourseList.size()+"种课程");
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
     * 获取会员卡高级设置
     * @param cardId：会员卡ID
     */
    private void getCardSeniorData(String cardId) {
        // Only used in edit mode. It fills seniorBean so addNewAndEditorCard can copy the stored
        // rules back on save.
        Map<String,Object> param = new HashMap<>();
        param.put("Android","Y");
        param.put("_token",MainApplication.getTOKEN(_context));
        param.put("MCA","card_getCardExpsetByInfo");
        Map<String,Object> cdata = new HashMap<>();
        cdata.put("cardid",cardId);
        param.put("pdata",cdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        case "200":
                            // On 200 the whole response is parsed, and its tdata becomes the
                            // senior settings object.
                            CardSeniorBean cardSeniorBean = GsonUtil.getBeanFromJson(s,CardSeniorBean.class);
                            seniorBean = cardSeniorBean.getTdata();
                            break;
                        case "199":
                            // On 199 a fresh object with only rule_type 0 and Full 1 is used.
                            // Unlike initCardSenior, it sets no date or single appointment limit.
                            seniorBean = new CardSeniorBean.TdataBean();
                            seniorBean.setRule_type("0");//默认0
                            seniorBean.setFull("1");//默认1
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * (设置默认值)
     * 初始化会员卡高级设置
     */
    private void initCardSenior() {
        // These defaults apply only to new cards. Every other field is left as the bean holds it
        // and is sent that way on save.
        seniorBean = new CardSeniorBean.TdataBean();
        seniorBean.setRule_type("0");//默认0
        seniorBean.setFull("1");//默认1
        seniorBean.setDate("120");//有效周期
        seniorBean.setSingle_appoint_limit("1");//会员单次预约上限

    }

    /**
     * 保存添加或编辑信息
     */
    private void addNewAndEditorCard() {
        // In edit mode seniorBean stays null until getCardSeniorData answers, so a save tapped
        // before then is refused with a retry hint.
        if(seniorBean == null){
            toast("高级设置尚未获取，请稍后重试");
            return;
        }
        Map<String,Object> param = new HashMap<>();
        param.put("Android","Y");
        param.put("_token",MainApplication.getTOKEN(_context));
        param.put("MCA","card_addCardType");
        Map<String,Object> cdata = new HashMap<>();
        //编辑会员卡和体验卡
        if(isEditorCard){
            // Only edit mode sends an id; both modes use the same card_addCardType operation.
            cdata.put("id",editorCardId);
        }
        cdata.put("cardname",addVenuesCardName.getText().toString());
        // isCardType and cardclass use opposite numbers: a member card (isCardType 1) sends
        // cardclass 2, and a trial card sends 1.
        if(isCardType == 1){
            cdata.put("cardclass",2);//卡种类（1：体验卡  2：会员卡）
        }else {
            cdata.put("cardclass",1);//卡种类（1：体验卡  2：会员卡）
        }
        cdata.put("cardtype",cardType);//卡类型  （1：次数卡  2：期限卡 3：储值卡）
        cdata.put("cardimg_url",cardImageUri);//卡图片
        cdata.put("isday",validityUnit);//有效周期  1：按天 0：按月
        cdata.put("card_expiry",validityCount);//有效期（isday为0时按月 isday为1时按天）
        cdata.put("price",addVenuesCardPrice.getText().toString());//单位 元
        cdata.put("amount",addVenuesCardLimit.getText().toString());//次数/增值 单位 次/元
        // An empty cost is sent as the number 0. The cost field is hidden for count and
        // stored-value cards, so it is often empty for them.
        if(StringUtil.isEmpty(addVenuesCardCost.getText().toString())){
            cdata.put("day_chengben",0);//按天成本 单位 元
        }else {
            cdata.put("day_chengben",addVenuesCardCost.getText().toString());
        }
        cdata.put("credit",addVenuesCardGivingIntegral.getText().toString());//购卡成功赠送积分
        cdata.put("issend",addVenuesCardGivingIntegralCheck.isChecked() ? "1" : "0");//是否赠送积分  0：否 1：是
        Map<String,Integer> supportVenues = new HashMap<>();
        Map<String,Object> price_1 = new HashMap<>();
        // Only chosen courses are sent. For example, with course A chosen at fee 30 and B not
        // chosen, supportVenues is {A:1} and price_1 is {A:30}. A null or empty list sends two
        // empty maps.
        if(supportCourseList != null && supportCourseList.size() > 0) {
            for (int i = 0; i < supportCourseList.size(); i++) {
                if (supportCourseList.get(i).isChoosed()) {
                    //如果是选中的课程，上传到服务器
                    supportVenues.put(supportCourseList.get(i).getId(), 1);
                    //上课单次价格
                    price_1.put(supportCourseList.get(i).getId(), supportCourseList.get(i).getFee());
                }
            }
        }
        cdata.put("supportVenues",supportVenues);
        cdata.put("price_1",price_1);//课程单次价格
        cdata.put("ishide",addVenuesCardHideSellingCheck.isChecked() ? "1" : "0");//是否隐藏在售 0：不隐藏 1：隐藏
        //下面是高级设置属性
        cdata.put("rule_type",seniorBean.getRule_type());
        cdata.put("ac_times",seniorBean.getTimes());
        cdata.put("ac_days",seniorBean.getDays());
        cdata.put("ac_date",seniorBean.getDate());
        cdata.put("time_check",seniorBean.getTime_check());
        cdata.put("oneday_appoint_limit",seniorBean.getOneday_appoint_limit());//会员单日预约上限
        cdata.put("oneweek_appoint_limit",seniorBean.getOneweek_appoint_limit());// 会员单周预约上限
        cdata.put("onemonth_appoint_limit",seniorBean.getOnemonth_appoint_limit());//会员单月预约上限
        cdata.put("single_appoint_limit",seniorBean.getSingle_appoint_limit());
        cdata.put("Full",seniorBean.getFull());
        //以下属性集合--如果没选择，默认空集合
        List<String> weeks = new ArrayList<>();//周几数组
        if(seniorBean.getWeekss() != null) {
            for (int i = 0; i < seniorBean.getWeekss().size(); i++) {
                weeks.add(seniorBean.getWeekss().get(i));
            }
        }
        cdata.put("weeks",weeks);
        List<String> start = new ArrayList<>();
        if(seniorBean.getUsable_start() != null && seniorBean.getUsable_start().size() > 0){
            if(seniorBean.getUsable_start().size() > 0){
                for(int i = 0;i < seniorBean.getUsable_start().size();i++){
                    start.add(seniorBean.getUsable_start().get(i));
                }
            }
        }
        cdata.put("usable_start",start);
        List<String> end = new ArrayList<>();
        if(seniorBean.getUsable_end() != null && seniorBean.getUsable_end().size() > 0){
            for(int i = 0;i < seniorBean.getUsable_end().size();i++){
                end.add(seniorBean.getUsable_end().get(i));
            }
        }
        cdata.put("usable_end",end);
        param.put("pdata",cdata);
        // The reply is read only for its code and msg; no card data from it is used.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code){
                        // Success closes the screen. Every other code keeps it open with the
                        // entered values, so the user can change them and save again.
                        case "200":
                            ToastUtil.showLong(_context,"保存成功");
                            finish();
                            break;
                        case "199":
                            break;
                        case "123":
                            //卡名称已经存在
                            if(isCardType == 1){
                                ToastUtil.showLong(_context,"会员卡名称已存在");
                            }else {
                                ToastUtil.showLong(_context,"体验卡名称已存在");
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * 获取编辑卡的信息
     */
    private void getEditorCardData(){
        // Asks the card list operation for one card by id, cardclass and typelist 1, and reads
        // tdata as a single card object.
        Map<String,Object> param = new HashMap<>();
        param.put("Android","Y");
        param.put("_token",MainApplication.getTOKEN(_context));
        param.put("MCA","card_cardTypeList");
        Map<String,Object> cdata = new HashMap<>();
        cdata.put("id",editorCardId);
        if(isCardType == 1){
            cdata.put("cardclass",2);//卡种类（1：体验卡  2：会员卡）
        }else {
            cdata.put("cardclass",1);//卡种类（1：体验卡  2：会员卡）
        }
        cdata.put("typelist",1);
        param.put("pdata",cdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code){
                        case "200":
                            // The loaded card type sets the same view state the type popup would,
                            // so the form looks as if the user had picked that type.
                            CardBean cardBean = new CardBean();
                            cardBean = GsonUtil.getBeanFromJson(tdata,CardBean.class);
                            addVenuesCardName.setText(cardBean.getCard_name());
                            cardImageUri = cardBean.getCardimg_url();
                            //数据更新视图
                            if("1".equals(cardBean.getCard_type())){
                                //次数卡
                                addVenuesCardType.setText("次数卡");
                                cardType = 1;
                                addVenuesCardLimitUnit.setText(" (次) ");
                                addVenuesCardCostLayout.setVisibility(View.GONE);
                                addVenuesCardLimitLayout.setVisibility(View.VISIBLE);
                                // With no stored image URL, the default art for the class and type
                                // is shown. Otherwise the URL is loaded, with that art shown only
                                // if loading fails.
                                if(StringUtil.isEmpty(cardImageUri)){
                                    if(isCardType == 1) {
                                        addVenuesCardImage.setImageResource(R.mipmap.member_number_card);
                                    }else {
                                        addVenuesCardImage.setImageResource(R.mipmap.experience_number_card);
                                    }
                                }else {
                                    Drawable placeDrawable = null;
                                    if(isCardType == 1) {
                                        placeDrawable = getResources().getDrawable(R.mipmap.member_number_card);
                                    }else {
                                        placeDrawable = getResources().getDrawable(R.mipmap.experience_number_card);
                                    }
                                    ImageLoader.with(this).load(cardImageUri).error(placeDrawable).into(addVenuesCardImage);
                                }
                            }else if("2".equals(cardBean.getCard_type())){
                                //期限卡
                                addVenuesCardType.setText("期限卡");
                                cardType = 2;
                                addVenuesCardCostLayout.setVisibility(View.VISIBLE);
                                addVenuesCardLimitLayout.setVisibility(View.GONE);
                                // Only term cards fill the cost field from day_chengben; the other
                                // types leave it empty, so save sends 0 for them.
                                addVenuesCardCost.setText(cardBean.getDay_chengben());
                                if(StringUtil.isEmpty(cardImageUri)){
                                    if(isCardType == 1) {
                                        addVenuesCardImage.setImageResource(R.mipmap.member_time_limit_card);
                                    }else {
                                        addVenuesCardImage.setImageResource(R.mipmap.experience_time_limit_card);
                                    }
                                }else {
                                    Drawable placeDrawable = null;
                                    if(isCardType == 1) {
                                        placeDrawable = getResources().getDrawable(R.mipmap.member_time_limit_card);
                                    }else {
                                        placeDrawable = getResources().getDrawable(R.mipmap.experience_time_limit_card);
                                    }
                                    ImageLoader.with(this).load(cardImageUri).error(placeDrawable).into(addVenuesCardImage);
                                }
                            }else {
                                //储值卡
                                cardType = 3;
                                // Any card_type other than 1 or 2 is treated as a stored-value
                                // card.
                                addVenuesCardType.setText("储值卡");
                                addVenuesCardCostLayout.setVisibility(View.GONE);
                                addVenuesCardLimitLayout.setVisibility(View.VISIBLE);
                                addVenuesCardLimitUnit.setText(" (元) ");
                                if(StringUtil.isEmpty(cardImageUri)){
                                    addVenuesCardImage.setImageResource(R.mipmap.member_stored_value_card);
                                }else {
                                    Drawable placeDrawable = getResources().getDrawable(R.mipmap.member_stored_value_card);
                                    ImageLoader.with(this).load(cardImageUri).error(placeDrawable).into(addVenuesCardImage);
                                }
                            }
                            addVenuesCardPrice.setText(cardBean.getPrice());
                            addVenuesCardLimit.setText(cardBean.getCard_amount());
                            // validityUnit follows is_day, so a reopened ChooseDaysActivity and
                            // the save both use the loaded unit. parseInt runs only when is_day is
                            // non-empty.
                            validityCount = cardBean.getCard_expiry();
                            if(!StringUtil.isEmpty(cardBean.getIs_day())) {
                                validityUnit = Integer.parseInt(cardBean.getIs_day());
                            }
                            if("1".equals(cardBean.getIs_day())){
                                addVenuesCardValidity.setText(cardBean.getCard_expiry()+" 天");
                            }else {
                                addVenuesCardValidity.setText(cardBean.getCard_expiry()+"个月");
                            }
                            addVenuesCardGivingIntegral.setText(cardBean.getCredit());
                            // Any is_send or is_hide value other than 0 checks its box.
                            if("0".equals(cardBean.getIs_send())){
                                addVenuesCardGivingIntegralCheck.setChecked(false);
                            }else {
                                addVenuesCardGivingIntegralCheck.setChecked(true);
                            }
                            if("0".equals(cardBean.getIs_hide())){
                                addVenuesCardHideSellingCheck.setChecked(false);
                            }else {
                                addVenuesCardHideSellingCheck.setChecked(true);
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
     * Takes the course list from code 0x0410 on the posting thread. Because it is sticky, a list
     * posted before this activity registered is still delivered.
     */
    @Subscribe(threadMode = ThreadMode.POSTING,sticky = true)
    public void onEvent(EventMessage eventMessage){
        if(eventMessage.getCode() == 0x0410){
            supportCourseList =(List<CourseTypeEntity.TdataBean>) eventMessage.getData();
            addVenuesCardApplyCourse.setText("支持"+supportCourseList.size()+"种课程");
            // Removing the sticky copy keeps the same list from being delivered again on a later
            // registration.
            EventBus.getDefault().removeStickyEvent(eventMessage);
        }
    }

    /**
     * Returns true when the form is complete. Otherwise it shows a toast for the first missing
     * item and returns false. The checks run in order: name, type, price, limit (count and
     * stored-value cards only), then validity.
     */
    private boolean isEmpty() {
        if(isCardType == 1){
            if(StringUtil.isEmpty(addVenuesCardName.getText().toString())){
                toast("请填写会员卡名称");
                return false;
            }
        }else if(isCardType == 2){
            if(StringUtil.isEmpty(addVenuesCardName.getText().toString())){
                toast("请填写体验卡名称");
                return false;
            }
        }
        if(StringUtil.isEmpty(addVenuesCardType.getText().toString())){
            toast("请选择卡类型");
            return false;
        }
        if(StringUtil.isEmpty(addVenuesCardPrice.getText().toString())){
            toast("请填写卡售价");
            return false;
        }
        if((cardType == 1 || cardType == 3) && StringUtil.isEmpty(addVenuesCardLimit.getText().toString())){
            toast("请填写卡额度");
            return false;
        }
        // A validity label that still shows the 请选择 placeholder counts as unset.
        if("请选择".equals(addVenuesCardValidity.getText().toString()) ||
                StringUtil.isEmpty(addVenuesCardValidity.getText().toString())){
            toast("请填写有效期");
            return false;
        }
        return true;
    }

    /**
     * 根据会员卡或体验卡显示控件内容
     */
    private void initViewShow() {
        // Only the labels change here. Card art and titles are set separately in initView.
        if(isCardType == 1){
            addVenuesCardNameHint.setText("会员卡名称");
            addVenuesCardTypeHint.setText("会员卡类型");
            addVenuesCardImageTitle.setText("会员卡图片");
        }else if(isCardType == 2){
            addVenuesCardNameHint.setText("体验卡名称");
            addVenuesCardTypeHint.setText("体验卡类型");
            addVenuesCardImageTitle.setText("体验卡图片");
        }
    }

    /**
     * 设置会员卡限制额度内容输入框的输入限制
     */
    private void setCardLimitinputFilter() {
        //会员卡限制的输入框，限制输入金额
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        // Uses the same limits as the limit filter installed in initView. It is applied again each
        // time the popup switches to a count or stored-value type.
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(10000000);
        InputFilter[] filterCard_Price_Money = { moneyInputFilter };
        addVenuesCardLimit.setFilters(filterCard_Price_Money);
    }

    /**
     * 修改限制额度输入框的输入类型
     * @param type：类型
     */
    public void setInputType(int type) {
        // The type popup calls this just before setCardLimitinputFilter, when count or
        // stored-value is chosen.
        addVenuesCardLimit.setInputType(type);
    }

    /**
     * 显示读取存储空间权限提示框
     */
    private void showPermissionHint() {
        // Only the confirm action is handled; it starts the PermissionX request for both storage
        // permissions.
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        permissionX(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                }).show();
    }

    /**
     * PermissionX插件动态申请权限
     */
    private void permissionX(String[] perments){
        // Shows a reason dialog for denied permissions, and a settings prompt when a permission
        // can only be granted there. The photo picker opens only when every requested permission
        // is granted.
        PermissionX.init(this)
                .permissions(perments)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(new PermissionPromptDialog(this,"上传图片需要您同意以下权限才能正常使用", deniedList)))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(this,"您需要去设置中手动开启以下权限", deniedList)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        selectCardImage();
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }
}
