/*
 * Lets staff create a new holiday-custom sale activity, or edit one passed in as a parcelled bean,
 * and post it to the server. When editing, initEditorData fills the form and locks the product,
 * and it locks the start time when the bean's flag is 2 or the stored start has passed. Product
 * choice, cover image upload, detail images, times and open-card mode each write shared fields:
 * goodsCardId, goodsImageUri, localMediaList, open_opt and opencard_time. Detail images and
 * open-card mode come back through doActivityResult. The save click runs isEmpty first and calls
 * addNewAndEditorData only when it returns true; on code 200 that opens the result screen and
 * finishes.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.holiday;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.HolidyCustomBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.DateUitl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingOpenCardSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingResultActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.MarketingGoodsPopup;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * Implements the radio-group listener itself so that onCheckedChanged can enable, disable and
 * reset the purchase-limit count field.
 */
public class AddNewAndEditorHolidayActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {//新增和编辑节日定制页面

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AutoRightEditText addHolidayName;
    private LinearLayout addHolidayGoodsLayout;
    private TextView addSecondKillGoodsPicHint;
    private ImageView addHolidayGoodsPic;
    private TextView addHolidayDetailsImage;
    private LinearLayout addHolidayStartTimeLayout;
    private AutoRightEditText addHolidayPrice;
    private AutoRightEditText addHolidayInventory;
    private TextView addHolidayBuyLimitHint;
    private RadioGroup addHolidayBuyLimitGroup;
    private RadioButton addHolidayBuyNotLimitCk;
    private RadioButton addHolidayBuyLimitCk;
    private AutoRightEditText addHolidayBuyLimitCount;
    private CheckBox addHolidayBuyMember;
    private CheckBox addHolidayBuyVisitors;
    private TextView addHolidaySoldCountTitle;
    private TextView addHolidaySoldCountTitleHint;
    private TextView addHolidaySoldCountHint;
    private AutoRightEditText addHolidaySoldCount;
    private TextView addHolidayOpenSetting;
    private AutoRightEditText addHolidayContent;
    private TextView addHolidaySave;
    TextView addHolidayGoods;
    private TextView addHolidayStartTime;
    private TextView addHolidayEndTime;

    /**
     * Each request code below selects one branch in doActivityResult; the crop step returns under
     * CropImage's own request code instead.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    private static final int OPEN_CARD_REQUEST_CODE = 2106;//开卡设置
    private static final int REQUEST_CODE_CHOOSE = 2125;//商品图片选择
    AutoRightEditText addHolidayOriginalPrice;
    /**
     * In edit mode it is seeded from the bean's non-empty pic slots. Each result from the photo
     * screen replaces it whole, and its paths are sent in order as "pics" on save.
     */
    private ArrayList<LocalMedia> localMediaList = new ArrayList<>();//图片选择集合
    private boolean isEditorHoliday;//是否是编辑节日定制活动
    String goodsCardId;//商品id
    String goodsCardPrice;//商品原价
    /**
     * The cover image URL. It is set from the edited bean, from the chosen product's pic_file, or
     * from the upload response, whichever came last. Validation requires it and it is sent as
     * "pictop".
     */
    private String goodsImageUri;
    /**
     * Starts as "1" for a new activity. The values "1", "2" and "3" each map to a label, and only
     * "3" also uses opencard_time.
     */
    private String open_opt = "1";
    private String opencard_time;//开卡时间
    private HolidyCustomBean.TdataBean holidyCustomBean;
    /**
     * Sent as "id" only in edit mode. For a new activity it is filled from the save response's
     * tdata so it can be passed on as previewId.
     */
    private String holidayActivityId;//活动ID

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_holiday;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context is read later by addNewAndEditorData when it fetches the token.
        _context = this;
        // Must run before the edit check, because initEditorData writes straight into these views.
        initFindView();
        isEditorHoliday = getIntent().getBooleanExtra("isEditorHoliday", false);
        if (isEditorHoliday) {//节日定制活动编辑时
            toolbarGeneralTitle.setText("编辑节日定制活动");
            holidyCustomBean = getIntent().getParcelableExtra("holidyBean");
            initEditorData();
        } else {
            toolbarGeneralTitle.setText("新增节日定制活动");
        }
        MoneyInputFilter filter = new MoneyInputFilter();//设置输入框可输入最大位数时用的
        filter.setDecimalLength(2);
        filter.setMaxValue(999999999);
        // Only the sale price gets the two-decimal money filter; no filter is set here on the
        // original-price field.
        addHolidayPrice.setFilters(new InputFilter[]{filter});

        // One filter array is shared by the inventory and sold-count fields, so both accept only
        // whole numbers from 0 up to 999999999.
        InputFilter[] filters = {new InputFilterMinMax(0, 999999999)};//设置只能输入正整数位数的
        addHolidayInventory.setFilters(filters);
        addHolidaySoldCount.setFilters(filters);

        // Registered after initEditorData on purpose. The radio buttons checked while loading the
        // bean then fire no callback, so the loaded slimit value is not overwritten with "" or
        // "1".
        addHolidayBuyLimitGroup.setOnCheckedChangeListener(this);//限购选择监听
    }

    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addHolidayName = (AutoRightEditText) findViewById(R.id.add_holiday_name);
        addHolidayGoodsLayout = (LinearLayout) findViewById(R.id.add_holiday_goods_layout);
        addHolidayGoods = (TextView) findViewById(R.id.add_holiday_goods);
        addSecondKillGoodsPicHint = (TextView) findViewById(R.id.add_second_kill_goods_pic_hint);
        addHolidayGoodsPic = (ImageView) findViewById(R.id.add_holiday_goods_pic);
        addHolidayDetailsImage = (TextView) findViewById(R.id.add_holiday_details_image);

        addHolidayStartTimeLayout = (LinearLayout) findViewById(R.id.add_holiday_start_time_layout);
        addHolidayStartTime = (TextView) findViewById(R.id.add_holiday_start_time);
        addHolidayEndTime = (TextView) findViewById(R.id.add_holiday_end_time);
        addHolidayOriginalPrice = (AutoRightEditText) findViewById(R.id.add_holiday_original_price);
        addHolidayPrice = (AutoRightEditText) findViewById(R.id.add_holiday_price);
        addHolidayInventory = (AutoRightEditText) findViewById(R.id.add_holiday_inventory);
        addHolidayBuyLimitHint = (TextView) findViewById(R.id.add_holiday_buy_limit_hint);
        addHolidayBuyLimitGroup = (RadioGroup) findViewById(R.id.add_holiday_buy_limit_group);
        addHolidayBuyNotLimitCk = (RadioButton) findViewById(R.id.add_holiday_buy_not_limit_ck);
        addHolidayBuyLimitCk = (RadioButton) findViewById(R.id.add_holiday_buy_limit_ck);
        addHolidayBuyLimitCount = (AutoRightEditText) findViewById(R.id.add_holiday_buy_limit_count);
        addHolidayBuyMember = (CheckBox) findViewById(R.id.add_holiday_buy_member);
        addHolidayBuyVisitors = (CheckBox) findViewById(R.id.add_holiday_buy_visitors);
        addHolidaySoldCountTitle = (TextView) findViewById(R.id.add_holiday_sold_count_title);
        addHolidaySoldCountTitleHint = (TextView) findViewById(R.id.add_holiday_sold_count_title_hint);
        addHolidaySoldCountHint = (TextView) findViewById(R.id.add_holiday_sold_count_hint);
        addHolidaySoldCount = (AutoRightEditText) findViewById(R.id.add_holiday_sold_count);
        addHolidayOpenSetting = (TextView) findViewById(R.id.add_holiday_open_setting);
        addHolidayContent = (AutoRightEditText) findViewById(R.id.add_holiday_content);
        addHolidaySave = (TextView) findViewById(R.id.add_holiday_save);
        // These ids are exactly the cases handled in onClick. The layouts and the toolbar menu are
        // not registered.
        setOnClickListener(R.id.toolbar_general_back, R.id.add_holiday_save, R.id.add_holiday_open_setting,
                R.id.add_holiday_goods, R.id.add_holiday_goods_pic, R.id.add_holiday_details_image,
                R.id.add_holiday_start_time,R.id.add_holiday_end_time,R.id.add_holiday_buy_member,
                R.id.add_holiday_buy_visitors);
    }

    /**
     * Copies the bean into fields and views; with a null bean the form stays as in new mode. The
     * product and its background are greyed out so the card cannot change while editing.
     */
    private void initEditorData() {
        if (holidyCustomBean != null) {
            holidayActivityId = holidyCustomBean.getId();
            goodsCardId=holidyCustomBean.getCard_id();
            addHolidayGoods.setText(holidyCustomBean.getCardname());
            addHolidayGoods.setEnabled(false);
            addHolidayGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));//编辑时商品不能修改
            // A flag of 2 locks the start time the same way as an activity that has already
            // started.
            if (2 == holidyCustomBean.getFlag()) {
                addHolidayStartTime.setEnabled(false);
                addHolidayStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            addHolidayName.setText(holidyCustomBean.getName());
            addHolidayPrice.setText(holidyCustomBean.getMprice());
            goodsCardPrice=holidyCustomBean.getPrice();//原价
            goodsImageUri = holidyCustomBean.getPictop();
            addHolidayOriginalPrice.setText(goodsCardPrice);
            // Any value other than "0" is treated as limited, and the count field is filled from
            // slimit and enabled.
            if ("0".equals(holidyCustomBean.getIs_limit())) {//0不限购1限购
                addHolidayBuyNotLimitCk.setChecked(true);
                addHolidayBuyLimitCk.setChecked(false);
                addHolidayBuyLimitCount.setEnabled(false);
            } else {
                addHolidayBuyLimitCount.setText(holidyCustomBean.getSlimit());
                addHolidayBuyLimitCount.setEnabled(true);
                addHolidayBuyLimitCk.setChecked(true);
                addHolidayBuyNotLimitCk.setChecked(false);
            }

            // If the cover URL fails to load, the add-picture drawable is shown in its place.
            ImageLoader.with(this)
                    .load(goodsImageUri)
                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                    .into(addHolidayGoodsPic);
            String pic1 = holidyCustomBean.getPic1();
            String pic2 = holidyCustomBean.getPic2();
            String pic3 = holidyCustomBean.getPic3();
            String pic4 = holidyCustomBean.getPic4();
            String pic5 = holidyCustomBean.getPic5();
            String pic6 = holidyCustomBean.getPic6();
            // Each of the six slots is kept only if it is non-empty and not "0", and slot order is
            // kept. For example, if only pic1 and pic3 are set, the list holds two items, in that
            // order.
            if (!StringUtil.isEmpty(pic1) && !"0".equals(pic1)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic1);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic2) && !"0".equals(pic2)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic2);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic3) && !"0".equals(pic3)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic3);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic4) && !"0".equals(pic4)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic4);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic5) && !"0".equals(pic5)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic5);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic6) && !"0".equals(pic6)) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic6);
                localMediaList.add(localMedia);
            }
            // The label shows how many detail images survived the filter above, not a fixed six.
            addHolidayDetailsImage.setText("已上传" + localMediaList.size() + "张");
            addHolidayInventory.setText(holidyCustomBean.getMnum());
            addHolidayContent.setText(holidyCustomBean.getNotice());
            addHolidayStartTime.setText(holidyCustomBean.getStime());
            addHolidayEndTime.setText(holidyCustomBean.getEtime());
            addHolidaySoldCount.setText(holidyCustomBean.getSold_out());

            // The stored start text is parsed with the same pattern the picker writes. If it is
            // already earlier than the current time, the start field is disabled and greyed out.
            if (DateUitl.formatMilliseconds(addHolidayStartTime.getText().toString(), "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
                //当前节日定制活动已开始，开始时间不能再编辑
                addHolidayStartTime.setEnabled(false);
                addHolidayStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }

            // Any usrlimit other than "10", "1" or "11" leaves both checkboxes in their layout
            // state.
            if ("10".equals(holidyCustomBean.getUsrlimit())) {//10会员 1游客 11会员游客都有
                addHolidayBuyMember.setChecked(true);
                addHolidayBuyVisitors.setChecked(false);
            } else if ("1".equals(holidyCustomBean.getUsrlimit())) {
                addHolidayBuyVisitors.setChecked(true);
                addHolidayBuyMember.setChecked(false);
            } else if ("11".equals(holidyCustomBean.getUsrlimit())) {
                addHolidayBuyVisitors.setChecked(true);
                addHolidayBuyMember.setChecked(true);
            }
            // If open_opt is not "1", "2" or "3", the label keeps its layout text but the value is
            // still sent on save.
            open_opt = holidyCustomBean.getOpen_opt();
            if ("1".equals(open_opt)) {
                addHolidayOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addHolidayOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = holidyCustomBean.getOpencard_time();
                addHolidayOpenSetting.setText("特定时间开卡:" + opencard_time);
            }
        }

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first returned photo is used. It goes into a crop screen fixed at a 2:1
            // rectangle, with rotation and flipping off.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Uri uri = resultPhotos.get(0).uri;
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)//裁剪的形状
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)//不允许旋转
                    .setAllowFlipping(false)//不允许翻转
                    .setAspectRatio(2, 1)//比例
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped image is read from its file, Base64-encoded and uploaded. On any
            // exception the stack trace is printed, the user is told and the current image stays.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                // The crop's Uri is turned into a file path and the file is Base64-encoded. That
                // Base64 text, not a path, is what uploadGoodsImage receives.
                String realPathFromUriAboveApi19 = ImageBase64.getRealFilePath(this, result.getUri());
                String imageToBase64 = ImageBase64.imageToBase64(realPathFromUriAboveApi19);
                uploadGoodsImage(imageToBase64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片读取失败，请重新选择");
            }
        } else if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
            if (data != null) {
                // The list is cleared before adding, so images removed in the photo screen also
                // disappear here.
                localMediaList.clear();
                ArrayList<LocalMedia> choosePicList = data.getParcelableArrayListExtra("choosePic");
                localMediaList.addAll(choosePicList);
                addHolidayDetailsImage.setText("已上传" + localMediaList.size() + "张");
            }
        } else if (requestCode == OPEN_CARD_REQUEST_CODE) {
            // opencard_time changes only for option "3". Otherwise it keeps any earlier value,
            // which addNewAndEditorData then leaves out.
            open_opt = data.getStringExtra("open_opt");
            if ("1".equals(open_opt)) {
                addHolidayOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addHolidayOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = data.getStringExtra("opencard_time");
                addHolidayOpenSetting.setText("特定时间开卡:" + opencard_time);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; then the switch handles this screen's ids.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.toolbar_general_back://返回

                finish();
                break;
            case R.id.add_holiday_save://保存活动
                // isEmpty returns true only when every required field passed, so true here means
                // the form may be submitted.
                if (isEmpty()){
                    addNewAndEditorData();
                }
                break;
            case R.id.add_holiday_goods://选择商品
                KeyboardUtils.hideSoftInput(this);
                getGoodsData();
                break;
            case R.id.add_holiday_goods_pic://上传商品图
                chooseImage();
                break;
            case R.id.add_holiday_details_image://上传商品详情图
                Intent intent = new Intent(this, MarketingPhotoActivity.class);
                // A copy is passed so the photo screen works on its own list. The edited selection
                // comes back under CHOOSE_PIC_REQUEST_CODE.
                ArrayList<LocalMedia> list = new ArrayList<>();
                list.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage", list);
                // The limit of six is passed as the string "6", matching the six pic slots read
                // back in edit mode.
                intent.putExtra("maxCount", "6");//设置上传图片的张数
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.add_holiday_start_time://选择活动开始时间
                KeyboardUtils.hideSoftInput(this);
                // Type 1 makes chooseTime apply the start-time checks, and type 2 the end-time
                // checks.
                chooseTime(addHolidayStartTime , 1);
                break;
            case R.id.add_holiday_end_time://选择活动结束时间
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addHolidayEndTime, 2);
                break;
            case R.id.add_holiday_open_setting://开卡设置
                // Passes the current mode and time so the settings screen opens on the present
                // choice.
                MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(this, open_opt, opencard_time, OPEN_CARD_REQUEST_CODE);
                break;
            case R.id.add_holiday_buy_member://会员
                // The click has already toggled the box. Re-checking it when the other box is off
                // means a click can never leave both audiences unchecked.
                if (!addHolidayBuyVisitors.isChecked()) {
                    addHolidayBuyMember.setChecked(true);
                }
                break;
            case R.id.add_holiday_buy_visitors://游客
                if (!addHolidayBuyMember.isChecked()) {
                    addHolidayBuyVisitors.setChecked(true);
                }
                break;
        }
    }

    private void chooseImage() {
        // The album result returns under REQUEST_CODE_CHOOSE, where the first photo is sent on to
        // cropping.
        EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    private void getGoodsData() {
        // Fetches the card product list. Only a code of "200" opens the picker, and any other code
        // is ignored without a message.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "card_cardTypeList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    switch (code) {
                        case "200":
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            MarketingGoodsPopup popup = new MarketingGoodsPopup(this, cardTypeEntity.getTdata());
                            popup.setOnMarketingGoodsClickListener(new MarketingGoodsPopup.OnMarketingGoodsClickListener() {
                                @Override
                                public void onMarketingGoodsClickListener(CardTypeEntity.TdataBean goodsBean) {
                                    // Picking a product also replaces the original price and the
                                    // cover image. A cover uploaded earlier is overwritten by the
                                    // product's pic_file.
                                    goodsCardId = goodsBean.getId();
                                    addHolidayGoods.setText(goodsBean.getName());
                                    addHolidayOriginalPrice.setText(goodsBean.getPrice());//原价
                                    goodsImageUri = goodsBean.getPic_file();
                                    ImageLoader.with(AddNewAndEditorHolidayActivity.this)
                                            .load(goodsImageUri)
                                            .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                            .into(addHolidayGoodsPic);
                                }
                            });
                            // The popup built above is shown through an XPopup builder.
                            new XPopup.Builder(this)
                                    .asCustom(popup)
                                    .show();
                            break;
                    }

                });
    }

    /**
     * Opens a year-to-minute picker for tvTime. The selection is checked against the other time
     * field and the current time before it is written back.
     */
    private void chooseTime(TextView tvTime, final int type) {
        //底部弹出菜单选择时间的时候选择到当前条目
        Calendar mCalendar = Calendar.getInstance();
        // When the field still shows the placeholder or is empty, the picker opens at the current
        // time. Otherwise the "yyyy-MM-dd HH:mm" text is split on the space, '-' and ':'.
        if (!"请选择".equals(tvTime.getText().toString()) && !StringUtil.isEmpty(tvTime.getText().toString())) {
            String time = tvTime.getText().toString();
            String[] split = time.split(" ");
            String[] split1 = split[0].toString().split("-");
            String[] split2 = split[1].toString().split(":");
            // Calendar months start at zero, so the parsed month is reduced by one; for example,
            // month 5 becomes index 4.
            mCalendar.set(Integer.parseInt(split1[0]), Integer.parseInt(split1[1]) - 1, Integer.parseInt(split1[2]),
                    Integer.parseInt(split2[0]), Integer.parseInt(split2[1]));
        }
        TimePickerView timePickerView = new TimePickerBuilder(AddNewAndEditorHolidayActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Writes the same pattern the parser above and DateUitl expect, so reopening the
                // picker lands on the saved value.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // The end time needs a chosen start, and an end earlier than the start is
                // rejected. An end equal to the start is accepted.
                if (type == 2) {
                    String startTime = addHolidayStartTime.getText().toString();
                    if (startTime.equals("请选择")) {
                        toast("请选择开始时间");
                        return;
                    }
                    long startTimeMill = DateUitl.formatMilliseconds(addHolidayStartTime.getText().toString(), "yyyy-MM-dd HH:mm");

                    if (date.getTime() < startTimeMill) {
                        toast("结束时间不能小于开始时间");
                        return;
                    }

                }
                if (type == 1) {
                    // The current time is formatted and parsed back, which cuts it to the minute.
                    // At 10:15:40, for instance, the limit becomes 10:15:00, so picking 10:15 is
                    // still allowed.
                    long endTimeMill = DateUitl.formatMilliseconds(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < endTimeMill) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    String endTime = addHolidayEndTime.getText().toString();
                    // The end is only checked once it has been chosen; a start later than the end
                    // is rejected.
                    if (!endTime.equals("请选择")) {
                        endTimeMill = DateUitl.formatMilliseconds(addHolidayEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > endTimeMill) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }


                // Reached only when no check returned early, so a rejected pick leaves the old
                // text in place.
                tvTime.setText(format.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确认按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题文字
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker is positioned after build, using the Calendar prepared above.
        timePickerView.setDate(mCalendar);
        timePickerView.show();
    }

    /**
     * Sends the Base64 image as pdata.bimage, behind a fixed media-type prefix, in a JSON post
     * with decoding turned off. On "200" it stores and shows the returned URL, on "199" it does
     * nothing, and any other code shows msg.
     */
    private void uploadGoodsImage(String realPathFromUriAboveApi19) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, String> mapimage = new HashMap<>();
        mapimage.put("bimage", "base64/image/JPEG," + realPathFromUriAboveApi19);
        map.put("pdata", mapimage);
        RxHttpJsonParam param = RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false);
        param.addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // tdata is itself a JSON object, so imgUrl is read from it in a second
                            // lookup.
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            String img_url = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            goodsImageUri = img_url;
                            ImageLoader.with(AddNewAndEditorHolidayActivity.this)
                                    .load(goodsImageUri)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(addHolidayGoodsPic);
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
     * Builds a pdata map from the fields and views and posts it with the token. The same call
     * serves new and edited activities; only the "id" entry differs.
     */
    private void addNewAndEditorData(){
        Map<String,Object>map=new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_dzaddMiaosha");//新增/编辑节日定制活动
        Map<String,Object>appmap=new HashMap<>();
        if (isEditorHoliday){
            appmap.put("id",holidayActivityId);
        }
        appmap.put("cardid",goodsCardId);
        appmap.put("name",addHolidayName.getText().toString());
        appmap.put("mprice",addHolidayPrice.getText().toString());
        appmap.put("price",addHolidayOriginalPrice.getText().toString());
        appmap.put("pictop",goodsImageUri);
        // Paths keep their list order, so the first detail image comes first. An empty list is
        // still sent as an empty "pics".
        List<String> pics=new ArrayList<>();
        if (localMediaList.size()>0) {
            for (int i = 0; i < localMediaList.size(); i++) {
                pics.add(localMediaList.get(i).getPath());
            }
        }
        appmap.put("pics", pics);
        appmap.put("open_opt",open_opt);//开卡方式
        // The open-card time goes along only for option "3", matching how the label is set.
        if ("3".equals(open_opt)){
            appmap.put("opencard_time",opencard_time);
        }
        appmap.put("mnum",addHolidayInventory.getText().toString());
        appmap.put("notice",addHolidayContent.getText().toString());
        appmap.put("stime",addHolidayStartTime.getText().toString());
        appmap.put("etime",addHolidayEndTime.getText().toString());
        // flag is always sent as "1", whatever flag the edited bean had.
        appmap.put("flag","1");
        // Each allowed audience adds its own key, and both are added when both boxes are checked.
        // The values 10 and 1 match the usrlimit codes read back in edit mode.
        if (addHolidayBuyMember.isChecked()) {//会员可购买
            appmap.put("user10",10);
        }
        if (addHolidayBuyVisitors.isChecked()) {//游客可购买
            appmap.put("user1",1);
        }
        appmap.put("sold_out",addHolidaySoldCount.getText().toString());
        if (addHolidayBuyNotLimitCk.isChecked()){
            appmap.put("is_limit","0");//0 不限购
        }else {
            appmap.put("is_limit","1");
        }
        // slimit is always sent. Under "not limited" it is empty, because choosing that option
        // clears the field.
        appmap.put("slimit",addHolidayBuyLimitCount.getText().toString());
        map.put("pdata",appmap);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code= GsonUtil.getJsonFromKey(s,"code");
                    String msg= GsonUtil.getJsonFromKey(s,"msg");
                    switch (code){
                        case "200":
                            // Only a new activity takes its id from tdata; an edited one keeps the
                            // id from the bean.
                            if (!isEditorHoliday){
                            String tdata=GsonUtil.getJsonFromKey(s,"tdata");
                                holidayActivityId=tdata;
                            }
                            Intent intent=new Intent(this,MarketingResultActivity.class);
                            intent.putExtra("marketingType","5");
                            intent.putExtra("previewId",holidayActivityId);
                            // Each '-' inside the two times becomes '.', so the single '-' placed
                            // between them is the only dash left in the range.
                            intent.putExtra("date",addHolidayStartTime.getText().toString().replace("-",".")+"-"+addHolidayEndTime.getText().toString().replace("-","."));//活动时间
                            intent.putExtra("inventory",addHolidayInventory.getText().toString());//库存
                            intent.putExtra("seckill",addHolidayPrice.getText().toString());//秒杀价
                            intent.putExtra("goods",addHolidayGoods.getText().toString());//秒杀商品名
                            startActivity(intent);
                            // Finishing here means Back from the result screen does not return to
                            // the submitted form.
                            finish();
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
     * Checks fields in a fixed order and toasts the first one missing. It returns false at that
     * point and true only when all checks pass. Notice text, sold count and open-card mode are not
     * checked.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(addHolidayName.getText().toString())) {//活动名称
            toast("请填写活动名称");
            return false;

        } else if ("请选择".equals(addHolidayGoods.getText().toString()) || StringUtil.isEmpty(addHolidayGoods.getText().toString())) {//活动商品名称
            toast("请选择活动商品");
            return false;

        }else if (StringUtil.isEmpty(goodsImageUri)){
            toast("请上传商品图片");
            return false;

        } else if ("请选择".equals(addHolidayStartTime.getText().toString()) || StringUtil.isEmpty(addHolidayStartTime.getText().toString())) {
            toast("请选择活动开始时间");
            return false;

        } else if ("请选择".equals(addHolidayEndTime.getText().toString()) || StringUtil.isEmpty(addHolidayEndTime.getText().toString())) {
            toast("请选择活动结束时间");
            return false;

        }else if (StringUtil.isEmpty(addHolidayOriginalPrice.getText().toString())) {//原价
            toast("请填写原价");
            return false;

        }else if (StringUtil.isEmpty(addHolidayPrice.getText().toString())) {//秒杀价
            toast("请填写秒杀价");
            return false;

        } else if (StringUtil.isEmpty(addHolidayInventory.getText().toString())) {//库存
            toast("请填写库存");
            return false;

        } else if (addHolidayBuyLimitCk.isChecked() && StringUtil.isEmpty(addHolidayBuyLimitCount.getText().toString())) {
            toast("请填写限购数量");
            return false;

        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.add_holiday_buy_not_limit_ck:
                addHolidayBuyLimitCount.setText("");
                addHolidayBuyLimitCount.setEnabled(!addHolidayBuyNotLimitCk.isChecked());
                break;
            case R.id.add_holiday_buy_limit_ck:
                addHolidayBuyLimitCount.setText("1");
                addHolidayBuyLimitCount.setSelection(addHolidayBuyLimitCount.getText().toString().length());
                addHolidayBuyLimitCount.setEnabled(addHolidayBuyLimitCk.isChecked());
                break;
        }
    }

    @OnClick({2131301229, 2131296618, 2131296615, 2131296610, 2131296612, 2131296608, 2131296623, 2131296609,
            2131296604, 2131296606})
    public void onViewClicked(View view) {
    }
}
