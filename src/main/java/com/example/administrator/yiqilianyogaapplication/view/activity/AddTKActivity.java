/*
 * Screen for creating or editing a general card type: it loads the venue list, can load an
 * existing card's details, collects the card fields, an uploaded card image and advanced settings,
 * and sends them all in one save request. initView starts choose(), whose success fills cgList
 * and, when a card_id extra is present, calls cardDetial(); that call must come after cgList is
 * filled because it marks the card's venues as checked there, and it then calls getData() to
 * replace seniorBean. Sub-screens for validity, courses and advanced settings, plus the photo
 * album and the cropper, return through doActivityResult, which writes into the shared fields
 * validityUnit, validityCount, courseList, seniorBean and, through compression and
 * uploadCardImage, cardimg_url. The venue popup edits cgList and rebuilds venIDs directly. Saving
 * runs isEmpty() first and calls addCard() only when it returns true, and addCard reads all of
 * that shared state plus the on-screen text.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.bean.CourseCheckBean;
import com.example.administrator.yiqilianyogaapplication.bean.EditTKBean;
import com.example.administrator.yiqilianyogaapplication.bean.TongKaBean;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.CardSeniorSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.ChooseDaysActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage.OpenCardApplyCourseActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCardChooseVenuePopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * class description :新增通卡
 */
public class AddTKActivity extends BaseActivity {
    /**
     * tvSex holds the chosen card-type label (次数卡 count card, 期限卡 term card, 储值卡 stored-value
     * card), and addCard and isEmpty read that text back to decide the type. generalValidity shows
     * the validity, tvChangguan the comma-joined venue names, and etCourse the course count;
     * isEmpty checks the validity and venue labels against the placeholder 请选择.
     */
    private TextView textView, textViewStar, tvKahao, tvKahaoStar, tvKahaoType, tvKahaoTypeStar, tvSex, tvPic,
            tvPicchoose, tvShoujia, tvShoujiaButian, tvShoujiaButianStar, tvTc, tc, tvQixian,
            generalValidity, tvEdu, tvEduUnit, tvEduStar, tvCg, tvCgStar,
            tvChangguan, etCourse, integralHeadline, fenHeadline, givingIntegralHeadline;
    private ImageView ivSex, ivPic, ivValidity, ivChangguan, ivCourse;
    /**
     * etPrice and etEdu get the money filter set up in initView; etTc, addVenuesCardCost and
     * integralInput are sent as typed. addVenuesCardCost is shown only for term cards.
     */
    private AutoRightEditText etName, etPrice, etTc, etEdu, addVenuesCardCost, integralInput;

    private RelativeLayout chooseCardTypeLayout, validityLayout, applyVenueLayout, applyCourseLayout,
            rlEdu, integralLayout, givingIntegralLayout, wxIshideLayout, seniorLayout;
    private LinearLayout addVenuesCardCostLayout;
    private CheckBox givingIntegralIsopen, wxIshideCheck;
    /**
     * Request code for ChooseDaysActivity; doActivityResult matches it to read validityUnit and
     * validityCount from the result.
     */
    private final int CHOOSE_VALIDITY_CODE = 1002;
    /**
     * Request code for the album picker. It must differ from
     * CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, because doActivityResult tells the pick and crop
     * results apart by code.
     */
    private int REQUEST_CODE_CHOOSE = 4096 + 1;
    /**
     * cardimg_url is the uploaded or loaded image URL; while it is empty, choosing a card type
     * swaps in a default drawable. type is the card class: "1" selects experience-card texts and
     * images and anything else member-card ones. card_id stays null for a new card and is sent as
     * "id" when editing. mVenueName comes from the passed bean and fills the venue label on load.
     */
    private String cardimg_url, type, card_id, num, isday, mVenueName;
    /**
     * cardType stays 0 until a type is chosen (1 count, 2 term, 3 stored value), and the course
     * row refuses to open while it is 0. SENIOR_CODE is the request code for the advanced-settings
     * screen.
     */
    private int cardType,SENIOR_CODE=2815;
    /**
     * Every venue returned by admin_venueList, each carrying a check flag. The venue popup
     * receives this list and the list it hands back replaces it. Course selection and venIDs are
     * both derived from the checked entries.
     */
    private List<UniversalCardApplyVenueBean.TdataBean> cgList = new ArrayList<>();
    /**
     * Chosen courses, each holding an id and a fee. Filled either from OpenCardApplyCourseActivity
     * or from the card detail, and turned into the supportVenues and price_1 maps in addCard.
     */
    private List<CourseCheckBean.TdataBean> courseList = new ArrayList<>();
    /**
     * Ids of checked venues, sent as "venue". The popup callback clears and rebuilds it, and
     * cardDetial appends to it.
     */
    private List<String> venIDs = new ArrayList<>();
    /**
     * Advanced usage rules sent in addCard. It starts with the defaults set in initView and is
     * replaced wholesale by getData's response or by the CardSeniorSettingActivity result,
     * whichever arrives last.
     */
    private CardSeniorBean.TdataBean seniorBean;
    EditTKBean editTKBean;
    /**
     * Bean passed in the "Bean" extra. When present it blocks the card-type picker and supplies
     * mVenueName.
     */
    TongKaBean.TdataBean ttBean;

    /**
     * Defaults to 1 (days) and is sent as "isday"; cardDetial overwrites it only when the server's
     * is_day is non-empty.
     */
    private int validityUnit = 1;//有效期单位（0：月，1：天）
    /**
     * Kept as text and sent as "card_expiry"; it stays empty until the user picks a validity or a
     * card detail loads.
     */
    private String validityCount = "";//有效期数值

    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;

    // 标题栏相关
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle, toolbarGeneralMenu;

    private TextView bitianStar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_tk;
    }

    /**
     * Views are bound first because every later step, cardPicText included, writes into them. The
     * advanced-settings defaults here (rule type "0", Full "1", date "120", single appoint limit
     * "1") are what addCard sends if the user never opens the advanced screen and no existing
     * card's settings are loaded.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is used by the toasts, the runOnUiThread call and the token lookups in every
        // request.
        _context = this;
        initFindView();
        cardPicText();

        // The toolbar menu becomes the save button; onClick routes it through isEmpty before
        // addCard.
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralTitle.setText("新增通卡");

        // A non-empty card_id switches the screen into edit mode once the venue list has arrived.
        card_id = getIntent().getStringExtra("card_id");
        type = getIntent().getStringExtra("type");
        seniorBean = new CardSeniorBean.TdataBean();
        seniorBean.setRule_type("0");
        seniorBean.setFull("1");
        seniorBean.setDate("120");
        seniorBean.setSingle_appoint_limit("1");
        // Two decimal places and a maximum of 10000000 apply to the price and quota inputs only;
        // commission, daily cost and credit take no filter.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(10000000);

        InputFilter[] filters = {moneyInputFilter};

        etPrice.setFilters(filters);
        etEdu.setFilters(filters);

        // Only "1" counts as an experience card. A null or any other type falls into the
        // member-card branch, and cardDetial may later overwrite both the title and the image.
        if ("1".equals(type)) {
            ivPic.setImageResource(R.mipmap.experience_default_card);
            toolbarGeneralTitle.setText("新增体验卡名称");
        } else {
            toolbarGeneralTitle.setText("新增会员卡名称");
            ivPic.setImageResource(R.mipmap.default_card);
        }

        // Starts the venue request. Its callback is delivered on the main thread after initView
        // returns, so ttBean and mVenueName below are already set when cardDetial runs.
        choose();
        ttBean = (TongKaBean.TdataBean) getIntent().getSerializableExtra("Bean");
        if (ttBean != null) {
            mVenueName = ttBean.getVname();
        }
    }

    /**
     * Binds every view used by the screen and registers click handling for the toolbar and the
     * selectable rows.
     */
    private void initFindView() {
        // 初始化标题栏相关view
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);

        tvKahao = (TextView) findViewById(R.id.tv_kahao);
        tvKahaoStar = (TextView) findViewById(R.id.tv_kahao_star);
        etName = (AutoRightEditText) findViewById(R.id.et_name);

        chooseCardTypeLayout = (RelativeLayout) findViewById(R.id.choose_card_type_layout);
        tvKahaoType = (TextView) findViewById(R.id.tv_kahao_type);
        tvKahaoTypeStar = (TextView) findViewById(R.id.tv_kahao_type_star);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        tvPic = (TextView) findViewById(R.id.tv_pic);
        tvPicchoose = (TextView) findViewById(R.id.tv_picchoose);
        // 卡片图片
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        // cost
        tvShoujia = (TextView) findViewById(R.id.tv_shoujia);
        tvShoujiaButian = (TextView) findViewById(R.id.tv_shoujia_butian);
        tvShoujiaButianStar = (TextView) findViewById(R.id.tv_shoujia_butian_star);
        etPrice = (AutoRightEditText) findViewById(R.id.et_price);
        // tc
        tvTc = (TextView) findViewById(R.id.tv_tc);
        tc = (TextView) findViewById(R.id.tc);
        etTc = (AutoRightEditText) findViewById(R.id.et_tc);

        // validity
        validityLayout = (RelativeLayout) findViewById(R.id.validity_layout);
        tvQixian = (TextView) findViewById(R.id.tv_qixian);
        // 有效期 是否必填*
        bitianStar = (TextView) findViewById(R.id.bitian_star);
        generalValidity = (TextView) findViewById(R.id.general_validity);
        ivValidity = (ImageView) findViewById(R.id.iv_validity);
        addVenuesCardCostLayout = (LinearLayout) findViewById(R.id.add_venues_card_cost_layout);
        addVenuesCardCost = (AutoRightEditText) findViewById(R.id.add_venues_card_cost);

        // edu
        rlEdu = (RelativeLayout) findViewById(R.id.rl_edu);
        tvEdu = (TextView) findViewById(R.id.tv_edu);
        // 额度 单位
        tvEduUnit = (TextView) findViewById(R.id.tv_edu_unit);
        tvEduStar = (TextView) findViewById(R.id.tv_edu_star);
        etEdu = (AutoRightEditText) findViewById(R.id.et_edu);
        // cg
        applyVenueLayout = (RelativeLayout) findViewById(R.id.apply_venue_layout);
        tvCg = (TextView) findViewById(R.id.tv_cg);
        tvCgStar = (TextView) findViewById(R.id.tv_cg_star);
        tvChangguan = (TextView) findViewById(R.id.tv_changguan);
        ivChangguan = (ImageView) findViewById(R.id.iv_changguan);
        // course
        applyCourseLayout = (RelativeLayout) findViewById(R.id.apply_course_layout);
        textView = (TextView) findViewById(R.id.textView);
        textViewStar = (TextView) findViewById(R.id.textView_star);
        etCourse = (TextView) findViewById(R.id.et_course);
        ivCourse = (ImageView) findViewById(R.id.iv_course);

        // integral
        integralLayout = (RelativeLayout) findViewById(R.id.integral_layout);
        integralHeadline = (TextView) findViewById(R.id.integral_headline);
        fenHeadline = (TextView) findViewById(R.id.fen_headline);
        integralInput = (AutoRightEditText) findViewById(R.id.integral_input);

        // Giving integral,
        givingIntegralLayout = (RelativeLayout) findViewById(R.id.giving_integral_layout);
        givingIntegralHeadline = (TextView) findViewById(R.id.giving_integral_headline);
        givingIntegralIsopen = (CheckBox) findViewById(R.id.giving_integral_isopen);

        // wx_ishide
        wxIshideLayout = (RelativeLayout) findViewById(R.id.wx_ishide_layout);
        // wx check
        wxIshideCheck = (CheckBox) findViewById(R.id.wx_ishide_check);
        // senior
        seniorLayout = (RelativeLayout) findViewById(R.id.senior_layout);

        // These eight view ids are the only clicks handled in onClick; the image itself (iv_pic)
        // is clickable, not its label.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.choose_card_type_layout, R.id.iv_pic, R.id.validity_layout, R.id.apply_venue_layout, R.id.apply_course_layout
                , R.id.senior_layout
        );
    }

    /**
     * Dispatches results by request code. The blocks are independent if statements, so exactly one
     * of them matches a given code.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (data != null) {
            // Course picker result: courseList is replaced only when the list extra is present,
            // and the label then shows its size. For example, three courses gives "支持3种课程".
            if (requestCode == 99) {
                List<CourseCheckBean.TdataBean> dList = (List<CourseCheckBean.TdataBean>) data.getSerializableExtra("ListBean");
                if (dList != null) {
                    courseList.clear();
                    courseList.addAll(dList);
                }
                _context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        etCourse.setText("支持" + courseList.size() + "种课程");
                    }
                });
            }
        }

        // Album result: selectCardImage limits the pick to one photo, so index 0 is the chosen
        // image. It goes straight to the cropper at 16:9 with a requested size of 318×194,
        // matching the size stated in cardPicText. Rotation and flipping are disabled, and the
        // crop result returns under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            CropImage.activity(resultPhotos.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setRequestedSize(318, 194)
                    .setAspectRatio(16, 9)
                    .start(this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Crop result: the cropped URI is resolved to a file path, compressed, base64-encoded
            // and uploaded. Only a successful upload changes cardimg_url.
            Uri resultUri = CropImage.getActivityResult(data).getUri();

            String realFilePath = ImageBase64.getRealFilePath(this, resultUri);
            compression(realFilePath);
        }

        // Replaces the whole advanced-settings object with the one returned by
        // CardSeniorSettingActivity.
        if (requestCode == SENIOR_CODE) {
           seniorBean= data.getParcelableExtra("senior");
        }

        // Validity result: the unit defaults to 1 (days) when missing. Unit 1 with count "30"
        // shows "30天", and unit 0 with "3" shows "3个月"; any other unit leaves the label unchanged.
        if (requestCode == CHOOSE_VALIDITY_CODE) {
            validityUnit = data.getIntExtra("validityUnit", 1);
            validityCount = data.getStringExtra("validityCount");
            if (validityUnit == 1) {
                generalValidity.setText(validityCount + "天");
            } else if (validityUnit == 0) {
                generalValidity.setText(validityCount + "个月");
            }
        }
    }

    /**
     * Each registered row opens its own picker or sub-screen, and the results flow back into the
     * shared fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // isEmpty returns true when every required field passes, so the save request is
                // sent only after validation succeeds.
                if (isEmpty()) {
                    addCard();

                }
                break;
            case R.id.choose_card_type_layout:
                // When a bean was passed in, the card type cannot be changed, and the picker
                // returns without opening.
                if (ttBean != null) {
                    return;
                }
                // Experience cards offer only count and term types, while member cards also offer
                // stored-value cards. The chosen label is written into tvSex.
                if ("1".equals(type)) {
                    String[] str = {"次数卡", "期限卡"};
                    setDialog(str, tvSex);
                } else {
                    String[] str = {"次数卡", "期限卡", "储值卡"};
                    setDialog(str, tvSex);
                }

                break;
            case R.id.iv_pic:
                // Both read and write storage must already be granted to go straight to the album.
                // Otherwise an explanation dialog appears first, and its confirm button starts the
                // permission request.
                if (PermissionX.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 选择卡图片上传
                    selectCardImage();
                } else {
                    // 先显示权限说明弹窗，确认后再申请权限
                    showPermissionHint();
                }
                break;
            case R.id.validity_layout:
                // The current unit and count are passed along so the chooser opens on the existing
                // selection.
                Intent intent = new Intent();
                intent.setClass(this, ChooseDaysActivity.class);
                intent.putExtra("validityUnit", validityUnit);
                intent.putExtra("validityCount", validityCount);
                startActivityForResult(intent, CHOOSE_VALIDITY_CODE);
                break;
            case R.id.apply_venue_layout:
                // The popup is given cgList itself and returns the edited list. The label joins
                // the checked venue names with commas and the trailing comma is trimmed, so venues
                // A and B give "A,B,", which becomes "A,B". venIDs is rebuilt in the same order.
                CustomGeneralCardChooseVenuePopup customGeneralCardChooseVenuePopup = new CustomGeneralCardChooseVenuePopup(this, cgList);
                customGeneralCardChooseVenuePopup.setOnChooseVenueListener(new CustomGeneralCardChooseVenuePopup.onChooseVenueListener() {
                    @Override
                    public void onChooseVenue(List<UniversalCardApplyVenueBean.TdataBean> list) {
                        cgList = list;
                        venIDs.clear();
                        String text = "";
                        for (int i = 0; i < cgList.size(); i++) {
                            if (cgList.get(i).isCheck()) {
                                text += cgList.get(i).getVenuename() + ",";
                                venIDs.add(cgList.get(i).getId());
                            }
                        }
                        // With nothing checked the text stays empty, the label is cleared, and
                        // isEmpty will then reject the save.
                        if (!StringUtil.isEmpty(text)) {
                            text = text.substring(0, text.length() - 1);
                        }
                        tvChangguan.setText(text);
                    }
                });
                new XPopup.Builder(this).asCustom(customGeneralCardChooseVenuePopup).show();
                break;
            case R.id.apply_course_layout:
                // Courses depend on both the card type and the venues: the sub-screen gets the
                // checked venues, the current courseList for preselection and cardType as a
                // string. Its result returns under request code 99.
                if (cardType == 0) {
                    ToastUtil.showLong(_context, "请先选择卡类型");
                } else {
                    Intent intent1 = new Intent();
                    intent1.setClass(_context, OpenCardApplyCourseActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<UniversalCardApplyVenueBean.TdataBean> cList = new ArrayList<>();
                    for (int i = 0; i < cgList.size(); i++) {
                        if (cgList.get(i).isCheck()) {
                            cList.add(cgList.get(i));
                        }
                    }
                    // A card type alone is not enough; at least one venue must be checked before
                    // courses can be chosen.
                    if (cList.size() == 0) {
                        ToastUtil.showLong(_context, "请选择场馆");
                    } else {
                        bundle.putParcelableArrayList("cList", cList);
                        bundle.putSerializable("courseList", (Serializable) courseList);
                        intent1.putExtras(bundle);
                        intent1.putExtra("cardType", cardType + "");
                        startActivityForResult(intent1, 99);
                    }

                }

                break;
            case R.id.senior_layout:
                // Hands the current advanced settings to the settings screen, which returns the
                // edited object under SENIOR_CODE.
                Intent intent2=new Intent(this, CardSeniorSettingActivity.class);
                intent2.putExtra("seniorBean",seniorBean);
                startActivityForResult(intent2,SENIOR_CODE);
                break;
        }


    }

    // 查询场馆列表
    private void choose() {
        // Loads all venues. Code 200 fills cgList, 199 is ignored silently, 2 shows the
        // under-review toast, and any other code shows the server message.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("Android", "Y");
        requestBody.put("_token", MainApplication.getTOKEN(_context));
        requestBody.put("MCA", "admin_venueList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(requestBody)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String showMsg = GsonUtil.getJsonFromKey(s, "msg");
                    String pData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        default:
                            ToastUtil.showLong("" + showMsg);
                            break;
                        case "199":

                            break;
                        case "200":
                            // cgList is cleared before filling, so the list always mirrors the
                            // latest response.
                            UniversalCardApplyVenueBean data = GsonUtil.getBeanFromJson(s, UniversalCardApplyVenueBean.class);
                            cgList.clear();
                            cgList.addAll(data.getTdata());
                            // Card details are fetched only after the venue list is in place,
                            // because cardDetial marks the card's venues as checked inside cgList.
                            if (card_id != null && !StringUtil.isEmpty(card_id)) {
                                cardDetial();
                            }
                            break;
                        case "2":
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                    }
                });
    }

    // 获取卡详情并回显
    private void cardDetial() {
        // Fetches one card by id through brand_cardTList and fills every field from it. It also
        // triggers getData for the advanced settings.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("Android", "Y");
        requestBody.put("_token", MainApplication.getTOKEN(_context));
        requestBody.put("MCA", "brand_cardTList");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid", card_id);
        requestBody.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(requestBody)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String showMsg = GsonUtil.getJsonFromKey(s, "msg");
                    String pData = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        default:
                            ToastUtil.showLong("" + showMsg);
                            break;
                        case "100":
                            ToastUtil.showLong(_context, "登录失败，请重新登录");
                            break;
                        case "199":

                            break;
                        case "200":
                            EditTKBean tkBean = GsonUtil.getBeanFromJson(s, EditTKBean.class);
                            if (tkBean != null) {
                                EditTKBean.TdataBean.ListBean bean = tkBean.getTdata().getList();
                                // Removes every run of two consecutive backslashes from the stored
                                // URL before it is used to load the image or is sent back on save.
                                cardimg_url = bean.getCardimg_url().replace("\\\\", "");
                                // card_id is taken from the response, and the advanced settings
                                // are requested with it. That response replaces seniorBean
                                // asynchronously.
                                card_id = bean.getId();
                                getData(card_id);
                                // The server's card class overrides the intent's type, which
                                // drives the title, the default images here and in setDialog, and
                                // the cardclass sent on save.
                                type = bean.getCard_class();
                                if ("1".equals(type)) {
                                    toolbarGeneralTitle.setText("编辑体验卡名称");

                                } else {
                                    toolbarGeneralTitle.setText("编辑会员卡名称");
                                }
                                // The type row is disabled and greyed, so an existing card's type
                                // cannot change.
                                chooseCardTypeLayout.setClickable(false);
                                chooseCardTypeLayout.setBackgroundColor(getResources().getColor(R.color.dedede));
                                if (!bean.getCard_name().equals("")) {
                                    etName.setText(bean.getCard_name());
                                }

                                // Each type sets the label, the quota unit and which of the quota
                                // and daily-cost rows is visible. With no image URL it shows the
                                // matching default drawable; otherwise it loads the URL with that
                                // drawable as the error fallback. Only type 2 fills the daily
                                // cost, and values other than 1, 2 or 3 leave these views
                                // untouched.
                                if (!bean.getCard_type().equals("")) {
                                    cardType = Integer.parseInt(bean.getCard_type());
                                    if (cardType == 1) {
                                        tvSex.setText("次数卡");
                                        rlEdu.setVisibility(View.VISIBLE);
                                        addVenuesCardCostLayout.setVisibility(View.GONE);
                                        tvEduUnit.setText("(次)");
                                        if (StringUtil.isEmpty(cardimg_url)) {
                                            if ("1".equals(type)) {
                                                ivPic.setImageResource(R.mipmap.experience_number_card);
                                            } else {
                                                ivPic.setImageResource(R.mipmap.member_number_card);
                                            }
                                        } else {
                                            if ("1".equals(type)) {
                                                ImageLoader.with(this)
                                                        .load(cardimg_url)
                                                        .error(getResources().getDrawable(R.mipmap.experience_number_card))
                                                        .into(ivPic);
                                            } else {
                                                ImageLoader.with(this)
                                                        .load(cardimg_url)
                                                        .error(getResources().getDrawable(R.mipmap.member_number_card))
                                                        .into(ivPic);
                                            }
                                        }
                                    } else if (cardType == 3) {
                                        tvSex.setText("储值卡");
                                        addVenuesCardCostLayout.setVisibility(View.GONE);
                                        rlEdu.setVisibility(View.VISIBLE);
                                        tvEduUnit.setText("(元)");
                                        if (StringUtil.isEmpty(cardimg_url)) {
                                            ivPic.setImageResource(R.mipmap.member_stored_value_card);
                                        } else {
                                            ImageLoader.with(this)
                                                    .load(cardimg_url)
                                                    .error(getResources().getDrawable(R.mipmap.member_stored_value_card))
                                                    .into(ivPic);
                                        }

                                    } else if (cardType == 2) {
                                        tvSex.setText("期限卡");
                                        tvEduUnit.setText("");
                                        addVenuesCardCostLayout.setVisibility(View.VISIBLE);
                                        addVenuesCardCost.setText(bean.getDay_chengben());
                                        rlEdu.setVisibility(View.GONE);
                                        if (StringUtil.isEmpty(cardimg_url)) {
                                            if ("1".equals(type)) {
                                                ivPic.setImageResource(R.mipmap.experience_time_limit_card);
                                            } else {
                                                ivPic.setImageResource(R.mipmap.member_time_limit_card);
                                            }
                                        } else {

                                            if ("1".equals(type)) {
                                                ImageLoader.with(this)
                                                        .load(cardimg_url)
                                                        .error(getResources().getDrawable(R.mipmap.experience_time_limit_card))
                                                        .into(ivPic);
                                            } else {
                                                ImageLoader.with(this)
                                                        .load(cardimg_url)
                                                        .error(getResources().getDrawable(R.mipmap.member_time_limit_card))
                                                        .into(ivPic);
                                            }
                                        }
                                    }
                                }


                                // Only "1" shows days; any other is_day, empty included, shows
                                // months. For example, is_day "0" with card_expiry "6" gives
                                // "6个月".
                                if (!StringUtil.isEmpty(bean.getIs_day())) {
                                    validityUnit = Integer.parseInt(bean.getIs_day());//有效期单位（0：月，1：天）
                                }
                                validityCount = bean.getCard_expiry(); //有效期数值
                                if ("1".equals(bean.getIs_day())) {
                                    generalValidity.setText(bean.getCard_expiry() + "天");
                                } else {
                                    generalValidity.setText(bean.getCard_expiry() + "个月");
                                }


                                etPrice.setText(bean.getPrice());//售价  Price
                                etTc.setText(bean.getCommission());//提成  Commission
                                // The quota is normalised through BigDecimal: "10.00" becomes "10"
                                // and "12.50" becomes "12.5". toPlainString keeps "100.00" as
                                // "100" instead of the "1E+2" that stripTrailingZeros alone would
                                // print.
                                if (!StringUtil.isEmpty(bean.getCard_amount())) {
                                    BigDecimal b = new BigDecimal(bean.getCard_amount());

                                    etEdu.setText(b.stripTrailingZeros().toPlainString());//卡额度   Card_amount
                                }
                                // The venue label comes from the bean passed in the intent, not
                                // from the venues in this response.
                                tvChangguan.setText(mVenueName); //适用场馆
                                if ("0".equals(bean.getIs_hide())) {
                                    wxIshideCheck.setChecked(false);
                                } else {
                                    wxIshideCheck.setChecked(true);
                                }

                                // Each venue of the card is matched by id against every loaded
                                // venue, and matches are checked. venIDs then receives the id of
                                // every checked venue.
                                for (int i = 0; i < tkBean.getTdata().getVenue().size(); i++) {
                                    for (int j = 0; j < cgList.size(); j++) {
                                        if (cgList.get(j).getId().equals(tkBean.getTdata().getVenue().get(i).getId())) {
                                            cgList.get(j).setCheck(true);
                                        }
                                    }
                                }
                                for (int i = 0; i < cgList.size(); i++) {
                                    if (cgList.get(i).isCheck()) {
                                        venIDs.add(cgList.get(i).getId());
                                    }
                                }

                                // Detail course entries are turned into picker beans, with
                                // course_id as the id and piont as the fee, so saving without
                                // reopening the course picker sends the same courses back.
                                for (int i = 0; i < tkBean.getTdata().getCourse().size(); i++) {
                                    CourseCheckBean.TdataBean course = null;
                                    course = new CourseCheckBean.TdataBean();
                                    course.setId(tkBean.getTdata().getCourse().get(i).getCourse_id());
                                    course.setFee(tkBean.getTdata().getCourse().get(i).getPiont());
                                    courseList.add(course);
                                }

                                etCourse.setText("支持" + tkBean.getTdata().getCourse().size() + "种课程");

                            }
                            // 回显
                            integralInput.setText(tkBean.getTdata().getList().getCredit());
                            if ("0".equals(tkBean.getTdata().getList().getIs_send())) {
                                givingIntegralIsopen.setChecked(false);
                            } else {
                                givingIntegralIsopen.setChecked(true);
                            }
                            if ("0".equals(tkBean.getTdata().getList().getIs_hide())) {
                                wxIshideCheck.setChecked(false);
                            } else {
                                wxIshideCheck.setChecked(true);
                            }
                            break;
                        case "2":
                            ToastUtil.showLong(_context, "该场馆正在审核中...");
                            break;
                    }
                });
    }

    // 新增或编辑通卡
    private void addCard() {
        // Builds the save request; the presence of an id decides between editing and creating. The
        // card type is taken from the label text: 次数卡 becomes 1, 期限卡 becomes 2, and anything else
        // becomes 3.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("Android", "Y");
        requestBody.put("_token", MainApplication.getTOKEN(_context));
        requestBody.put("MCA", "brand_addCardType");
        Map<String, Object> pData = new HashMap<>();
        pData.put("cardname", etName.getText().toString());
        pData.put("cardclass", type);
        if ("次数卡".equals(tvSex.getText().toString())) {
            pData.put("cardtype", 1);
        } else if ("期限卡".equals(tvSex.getText().toString())) {
            pData.put("cardtype", 2);
        } else {
            pData.put("cardtype", 3);
        }
        if (card_id != null) {
            pData.put("id", card_id);
        }
        // A blank daily cost is sent as the number 0, while a filled one is sent as the typed
        // text.
        if (StringUtil.isEmpty(addVenuesCardCost.getText().toString())) {
            pData.put("day_chengben", 0);
        } else {
            pData.put("day_chengben", addVenuesCardCost.getText().toString());

        }
        // Validity, price, quota and commission are sent as raw values; price and quota were
        // limited by the money filter while typing.
        pData.put("isday", validityUnit);//是否按日
        pData.put("card_expiry", validityCount);//有效期
        pData.put("price", etPrice.getText().toString());//售价
        pData.put("amount", etEdu.getText().toString());//额度
        pData.put("commission", etTc.getText().toString());//提成
        pData.put("cardimg_url", cardimg_url);//通卡图片

        // giving integral
        pData.put("credit", integralInput.getText().toString());// integral input
        // giving integral isopen
        if (givingIntegralIsopen.isChecked()) {
            // The gift switch is sent as the string "1" or "0".
            pData.put("issend", "1");
        } else {
            pData.put("issend", "0");
        }

        // The venue ids are copied into a new list so the request holds its own list rather than
        // venIDs.
        List<String> venue = new ArrayList<>();
        for (int i = 0; i < venIDs.size(); i++) {
            venue.add(venIDs.get(i));
        }
        pData.put("venue", venue);

        List<Map<String, Object>> supportVenues = new ArrayList<>();
        Map<String, Object> supportVenuesMap = new HashMap<>();

        List<Map<String, Object>> prices = new ArrayList<>();
        Map<String, Object> priceMap = new HashMap<>();

        // Each course adds id→1 to supportVenuesMap and id→fee to priceMap, and a repeated id
        // keeps the last fee. For example, courses c1 (fee 2) and c2 (fee 0) give supportVenues
        // {c1:1, c2:1} and price_1 {c1:2, c2:0}. pdata receives the maps themselves.
        if (courseList != null) {
            for (int i = 0; i < courseList.size(); i++) {
                CourseCheckBean.TdataBean data = courseList.get(i);
                supportVenuesMap.put(data.getId(), 1);
                priceMap.put(data.getId(), data.getFee());
                Log.d("Dev", ("ID" + data.getId() + "FEE" + data.getFee()));
            }
        }
        supportVenues.add(supportVenuesMap);
        pData.put("supportVenues", supportVenuesMap);

        prices.add(priceMap);
        pData.put("price_1", priceMap);

        // The WeChat hide switch is sent as "1" when checked and "0" when not.
        pData.put("ishide", wxIshideCheck.isChecked() ? "1" : "0");// 微信端是否隐藏

        // 高级设置
        pData.put("rule_type",seniorBean.getRule_type());
        // Advanced-setting fields are copied as they stand, so a field the settings object never
        // set is sent as null.
        pData.put("ac_times", seniorBean.getTimes());
        pData.put("ac_days",seniorBean.getDays());
        pData.put("ac_date",seniorBean.getDate());
        pData.put("time_check",seniorBean.getTime_check());
        pData.put("oneday_appoint_limit",seniorBean.getOneday_appoint_limit());
        pData.put("oneweek_appoint_limit",seniorBean.getOneweek_appoint_limit());
        pData.put("onemonth_appoint_limit",seniorBean.getOnemonth_appoint_limit());
        pData.put("single_appoint_limit",seniorBean.getSingle_appoint_limit());
        pData.put("Full",seniorBean.getFull());


        // The weekday list is copied element by element; a null list is sent as an empty list.
        List<String> weeks = new ArrayList<>();
        if (seniorBean.getWeekss()!=null){
            for (int i = 0; i <seniorBean.getWeekss().size() ; i++) {
                weeks.add(seniorBean.getWeekss().get(i));
            }
        }
        pData.put("weeks",weeks);
        // usable_start用卡时间段开放时间
        List<String> start = new ArrayList<>();
        // Start and end times of the allowed usage windows are copied the same way, and a null or
        // empty source becomes an empty list.
        if(seniorBean.getUsable_start() != null && seniorBean.getUsable_start().size()>0){
        if(seniorBean.getUsable_start().size()>0){
            for (int i = 0; i <seniorBean.getUsable_start().size(); i++) {
                start.add(seniorBean.getUsable_start().get(i));
            }
        }}
        pData.put("usable_start", start);

        // usable_end  用卡时间段结束时间
        List<String> end = new ArrayList<>();
        if(seniorBean.getUsable_end() != null && seniorBean.getUsable_end().size()>0){
            for (int i = 0; i <seniorBean.getUsable_end().size(); i++) {
                end.add(seniorBean.getUsable_end().get(i));
            }
        }
        pData.put("usable_end",end);

        // Code 200 confirms the save and closes the screen, 199 is silent, any other code shows
        // the server message, and a network failure shows the request-failed toast.
        requestBody.put("pdata", pData);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(requestBody)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String showMsg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        default:
                            toast(showMsg);
                            break;
                        case "199":

                            break;
                        case "200":
                            ToastUtil.showLong(_context, "设置成功");
                            finish();
                            break;
                    }
                }, throwable -> toast("请求服务器失败！"));

    }

    //设置卡类型
    private void setDialog(String[] strings, TextView view) {
        // Single-choice popup for the card type. The pick sets the label and cardType, the visible
        // quota or daily-cost row and the quota unit. A default image is swapped in only while no
        // custom image has been uploaded or loaded.
        CustomCentreListPopup customCentreListPopup = new CustomCentreListPopup(this, "请选择卡类型", true, true, strings);
        customCentreListPopup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
            @Override
            public void onCentreList(int position, String bean) {
                // The label is set from the original array by position, and the type is then
                // derived from that label text, the same text addCard and isEmpty read later.
                view.setText(strings[position]);

                // 1：次数卡，2：期限卡，3：储值卡
                if (view.getText().toString().equals("次数卡")) {
                    cardType = 1;
                    rlEdu.setVisibility(View.VISIBLE);
                    addVenuesCardCostLayout.setVisibility(View.GONE);
                    if (StringUtil.isEmpty(cardimg_url)) {
                        if ("1".equals(type)) {
                            ivPic.setImageResource(R.mipmap.experience_number_card);
                        } else {
                            ivPic.setImageResource(R.mipmap.member_number_card);
                        }
                    }
                    tvEduUnit.setText("(次)");
                } else if (view.getText().toString().equals("储值卡")) {
                    cardType = 3;
                    rlEdu.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(cardimg_url)) {
                        ivPic.setImageResource(R.mipmap.member_stored_value_card);
                    }
                    addVenuesCardCostLayout.setVisibility(View.GONE);
                    tvEduUnit.setText("(元)");
                } else {
                    // Any label other than the count or stored-value one is treated as a term card
                    // (2), which hides the quota row and shows the daily-cost row.
                    cardType = 2;
                    rlEdu.setVisibility(View.GONE);
                    addVenuesCardCostLayout.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(cardimg_url)) {
                        if ("1".equals(type)) {
                            ivPic.setImageResource(R.mipmap.experience_time_limit_card);
                        } else {
                            ivPic.setImageResource(R.mipmap.member_time_limit_card);
                        }
                    }
                    tvEduUnit.setText("");
                }

            }
        });
        new XPopup.Builder(this).asCustom(customCentreListPopup).show();
    }

    // 获取卡的高级设置
    private void getData(String id) {
        // Loads the advanced settings of an existing card. On code 200 the response's tdata
        // replaces seniorBean, discarding the defaults from initView.
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("Android", "Y");
        requestBody.put("_token", MainApplication.getTOKEN(_context));
        requestBody.put("MCA", "card_getCardExpsetByInfo");
        Map<String, Object> rMap = new HashMap<>();
        rMap.put("cardid", id);
        requestBody.put("pdata", rMap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(requestBody)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                        case "199":
                            break;
                        case "200":
                            CardSeniorBean bean = GsonUtil.getBeanFromJson(s, CardSeniorBean.class);
                            seniorBean = bean.getTdata();
                            break;
                    }
                });
    }

    // 设置卡图片提示文字
    private void cardPicText() {
        // Only the first character, the leading asterisk, is coloured red, through the span over
        // indices 0 to 1.
        String content = "*右图为系统默认卡图片，如需更换可点击卡图片上传即可，建议卡面上带有卡类型标记便于区分卡种。(尺寸：宽318px，高194px)";
        //创建一个SpannableStringBuilder对象
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(content);
        //设置字式为所需要的颜色
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(Color.RED);
        //附加规则
        ssBuilder.setSpan(textColorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //设置文本
        tvPicchoose.setText(ssBuilder);
    }

    // 判空
    private boolean isEmpty() {
        // Returns true only when every required field is filled, stopping at the first failure
        // with a toast. The card name is checked only for types "2" and "1"; the card type, price,
        // validity and venue are always required, and the quota only for count and stored-value
        // cards. The placeholder 请选择 counts as empty.
        if ("2".equals(type)) {// 会员卡
            if (StringUtil.isEmpty(etName.getText().toString())) {
                toast("请填写会员卡名称");
                return false;
            }
        } else if ("1".equals(type)) {// 体验卡
            if (StringUtil.isEmpty(etName.getText().toString())) {
                toast("请填写体验卡名称");
                return false;
            }
        }

        if ("请选择".equals(tvSex.getText().toString()) || StringUtil.isEmpty(tvSex.getText().toString())) {
            toast("请选择卡类型");
            return false;
        }

        if (StringUtil.isEmpty(etPrice.getText().toString())) {
            toast("请填写卡售价");
            return false;
        }

        // Term cards hide the quota row, so their quota is not required.
        if (cardType == 1 || cardType == 3) {
            if (StringUtil.isEmpty(etEdu.getText().toString())) {
                toast("请填写卡额度");
                return false;
            }
        }
        if ("请选择".equals(generalValidity.getText().toString()) || StringUtil.isEmpty(generalValidity.getText().toString())) {
            toast("请填写有效期");
            return false;
        }
        if ("请选择".equals(tvChangguan.getText().toString()) || StringUtil.isEmpty(tvChangguan.getText().toString())) {
            toast("请选择适用场馆");
            return false;
        }
        return true;
    }

    // 选择卡图片
    private void selectCardImage() {
        // Opens the album for a single photo (setCount(1)), with the puzzle and clean menus turned
        // off; the result returns under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    //压缩
    private void compression(String path) {
        // Compresses the cropped image with Luban, which leaves files under the 100 KB threshold
        // as they are. On success the file is base64-encoded and uploaded; on failure only a toast
        // is shown and cardimg_url keeps its value.
        Luban.with(this)
                .load(path)                     //传人要压缩的图片
                .ignoreBy(100)                  //忽略不压缩图片的大小
                .setFocusAlpha(true)        //是否保留透明通道
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后转为base64上传
                        String s = ImageBase64.imageToBase64(file.getAbsolutePath());
                        uploadCardImage(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    // 上传卡图片
    private void uploadCardImage(String s) {
        // Uploads the image as a plain JSON post with response decoding turned off, unlike the
        // other requests, which use postEncryptForm. The base64 data is prefixed with
        // "base64/image/JPEG,".
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("Android", "Y");
        requestBody.put("_token", MainApplication.getTOKEN(_context));
        requestBody.put("MCA", "upapfile_postImgFile");
        Map<String, Object> rMap = new HashMap<>();
        rMap.put("bimage", "base64/image/JPEG," + s);
        requestBody.put("pdata", rMap);
        //设置不解密
        RxHttpJsonParam jsonParam = RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false);
        jsonParam.addAll(requestBody)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s1 -> {
                    String code = GsonUtil.getJsonFromKey(s1, "code");
                    String msg = GsonUtil.getJsonFromKey(s1, "msg");
                    switch (code) {
                        default:
                            ToastUtil.showLong("" + msg);
                            break;
                        case "199":
                            break;
                        case "200":
                            // The URL sits inside tdata, so it takes two key lookups. Once stored
                            // in cardimg_url it is sent on save and stops setDialog from replacing
                            // the image with a default.
                            String data = GsonUtil.getJsonFromKey(s1, "tdata");
                            String img_Url = GsonUtil.getJsonFromKey(data, "imgUrl");
                            cardimg_url = img_Url;
                            ImageLoader.with(this)
                                    .load(img_Url)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(ivPic);
                            break;
                    }
                });

    }

    /**
     * Explains why storage access is needed before asking for it. Only the confirm button goes on
     * to request both storage permissions.
     */
    private void showPermissionHint() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        };
                        permissionX(permissions);
                    }
                }).show();
    }

    private void permissionX(String[] permissions) {
        // PermissionX shows a reason dialog for denied permissions and a go-to-settings dialog for
        // ones that can no longer be requested. The album opens only when every requested
        // permission is granted; otherwise a toast says images cannot be uploaded.
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason((scope, deniedList, beforeRequest) ->
                        scope.showRequestReasonDialog(new PermissionPromptDialog(AddTKActivity.this, "上传图片需要您同意以下权限才能正常使用", deniedList)))
                .onForwardToSettings((scope, deniedList) ->
                        scope.showForwardToSettingsDialog(new PermissionPromptDialog(AddTKActivity.this, "您需要去设置中手动开启以下权限", deniedList)))
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        selectCardImage();
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }

}
