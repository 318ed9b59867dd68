/*
 * Android screen for creating a new bargaining (price-cut) activity or editing an existing one,
 * then saving it to the server. initView reads the "isEditorBargaining" extra. In edit mode,
 * initEditorData fills the form from a Parcelable bean and locks the goods choice. onClick sends
 * each tap to a picker: a server-loaded goods popup, an album-crop-upload chain for the cover
 * image, a photo screen for detail pictures, a date picker and an open-card setting screen.
 * Results return through doActivityResult and land in shared fields (goodsCardId, goodsImageUri,
 * localMediaList, open_opt, opencard_time). On save, isEmpty validates the form, and
 * addNewAndEditorData posts it and opens MarketingResultActivity on success.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining;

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

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.BargainingBean;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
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
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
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

/**
 * Implements RadioGroup.OnCheckedChangeListener so the buy-limit radio group registered in
 * initView can enable, fill or clear the limit-count field.
 */
public class AddNewAndEditorBargainingActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request code for the MarketingPhotoActivity detail-picture screen. doActivityResult tells
     * results apart only by request code, so these three codes must differ from each other and
     * from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;

    /**
     * Request code for the open-card setting screen, whose result carries "open_opt" and, for
     * option "3", "opencard_time".
     */
    private static final int OPEN_CARD_REQUEST_CODE = 2106;

    /**
     * Request code for the EasyPhotos album that picks the goods cover image before cropping.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;

    /**
     * Open-card time string, used only when open_opt is "3". It comes from the bean or from the
     * setting screen, and is passed back to that screen so it can show the current choice.
     */
    private String opencard_time;

    private ConstraintLayout toolbarGeneralLayout;

    private ImageView toolbarGeneralBack;

    private TextView toolbarGeneralTitle;

    private TextView toolbarGeneralMenu;

    private AutoRightEditText addBargainingName;

    private LinearLayout addSecondKillGoodsLayout;

    /**
     * Shows the chosen goods name. isEmpty treats the placeholder "请选择" or empty text as no goods
     * chosen.
     */
    TextView addBargainingGoods;

    private TextView addSecondKillGoodsPicHint;

    private ImageView addBargainingGoodsPic;

    private TextView addBargainingDetailsImage;

    private LinearLayout addBargainingStartTimeLayout;

    private TextView addBargainingStartTime;

    private TextView addBargainingEndTime;

    private TextView addBargainingSectionTitleHint;

    private AutoRightEditText addBargainingSectionStart;

    private View ddBargainingSectionDivider;

    private AutoRightEditText addBargainingSectionEnd;

    AutoRightEditText addBargainingPrice;

    private AutoRightEditText addBargainingLeastPrice;

    private TextView addBargainingBuyLimitHint;

    private RadioGroup addBargainingBuyLimitGroup;

    private RadioButton addBargainingBuyNotLimitCk;

    private RadioButton addBargainingBuyLimitCk;

    private AutoRightEditText addBargainingBuyLimitCount;

    private CheckBox addBargainingBuyMember;

    private CheckBox addBargainingBuyVisitors;

    private TextView addBargainingSoldCountTitle;

    private TextView addBargainingSoldCountTitleHint;

    private AutoRightEditText addBargainingInventory;

    private TextView addBargainingSoldCountHint;

    private AutoRightEditText addBargainingSoldCount;

    private TextView addBargainingOpenSetting;

    private AutoRightEditText addBargainingContent;

    private TextView addBargainingSave;

    /**
     * True when the intent asked for edit mode. It picks the title, whether the bean is loaded,
     * whether "id" is sent on save, and how the saved id is found.
     */
    private boolean isEditorBargaining;

    /**
     * Activity id. In edit mode it comes from the bean. In new mode it is filled from the save
     * response's "tdata" and passed to the result screen as "previewId".
     */
    private String bargainingActivityId;

    /**
     * Activity being edited, read from the "bargainingBean" Parcelable extra. Null in new mode,
     * and initEditorData returns early if it is null.
     */
    private BargainingBean.TdataBean editorBargainingBean;

    /**
     * Detail pictures. In edit mode they are loaded from up to six pic fields, and each
     * photo-screen result replaces the whole list. Their paths are sent on save as "pics".
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    /**
     * Id of the chosen card type, sent as "cardid". Set from the bean in edit mode or from the
     * goods popup.
     */
    String goodsCardId;

    /**
     * URL of the goods cover image. It comes from the bean's pictop or from the upload response,
     * and isEmpty refuses to save while it is empty.
     */
    private String goodsImageUri;

    /**
     * Price of the chosen card type, taken from the popup selection or, in edit mode, from the
     * bean's price.
     */
    String goodsCardPrice;

    /**
     * Open-card option: "1" open at once, "2" open on first booking, "3" open at a set time. It
     * defaults to "1", so a new activity is sent with that option unless the setting screen
     * changes it.
     */
    private String open_opt = "1";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_bargaining;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        initFindView();
        // Must run after initFindView, because initEditorData writes into the bound views.
        isEditorBargaining = getIntent().getBooleanExtra("isEditorBargaining", false);
        if (isEditorBargaining) {
            toolbarGeneralTitle.setText("编辑砍价活动");
            editorBargainingBean = getIntent().getParcelableExtra("bargainingBean");
            initEditorData();
        } else {
            toolbarGeneralTitle.setText("新增砍价活动");
        }
        //限制整数位数和小数点位数
        MoneyInputFilter lengthfilter = new MoneyInputFilter();
        // One filter instance is shared by all four price fields: at most two decimal places, and
        // values capped at 999999999 as set here.
        lengthfilter.setDecimalLength(2);
        lengthfilter.setMaxValue(999999999);
        InputFilter[] filters = {lengthfilter};
        //砍价区间
        addBargainingSectionStart.setFilters(filters);
        addBargainingSectionEnd.setFilters(filters);
        //原价
        addBargainingPrice.setFilters(filters);
        //最低售价
        addBargainingLeastPrice.setFilters(filters);
        //库存
        InputFilter[] inventoryFilters = {new InputFilterMinMax(0,999999999)};
        addBargainingInventory.setFilters(inventoryFilters);
        //已抢数量
        addBargainingSoldCount.setFilters(inventoryFilters);
        //限购RadioGroup
        addBargainingBuyLimitGroup.setOnCheckedChangeListener(this);

    }

    /**
     * Binds every view field. The click ids are then registered through the base class so that
     * taps reach onClick. This includes both buyer checkboxes, so onClick can keep at least one of
     * them checked.
     */
    private void initFindView() {
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        addBargainingName = findViewById(R.id.add_bargaining_name);
        addSecondKillGoodsLayout = findViewById(R.id.add_second_kill_goods_layout);
        addBargainingGoods = findViewById(R.id.add_bargaining_goods);
        addSecondKillGoodsPicHint = findViewById(R.id.add_second_kill_goods_pic_hint);
        addBargainingGoodsPic = findViewById(R.id.add_bargaining_goods_pic);
        addBargainingDetailsImage = findViewById(R.id.add_bargaining_details_image);
        addBargainingStartTimeLayout = findViewById(R.id.add_bargaining_start_time_layout);
        addBargainingStartTime = findViewById(R.id.add_bargaining_start_time);
        addBargainingEndTime = findViewById(R.id.add_bargaining_end_time);
        addBargainingSectionTitleHint = findViewById(R.id.add_bargaining_section_title_hint);
        addBargainingSectionStart = findViewById(R.id.add_bargaining_section_start);
        ddBargainingSectionDivider = findViewById(R.id.dd_bargaining_section_divider);
        addBargainingSectionEnd = findViewById(R.id.add_bargaining_section_end);
        addBargainingPrice = findViewById(R.id.add_bargaining_price);
        addBargainingLeastPrice = findViewById(R.id.add_bargaining_least_price);
        addBargainingInventory = findViewById(R.id.add_bargaining_inventory);
        addBargainingBuyLimitHint = findViewById(R.id.add_bargaining_buy_limit_hint);
        addBargainingBuyLimitGroup = findViewById(R.id.add_bargaining_buy_limit_group);
        addBargainingBuyNotLimitCk = findViewById(R.id.add_bargaining_buy_not_limit_ck);
        addBargainingBuyLimitCk = findViewById(R.id.add_bargaining_buy_limit_ck);
        addBargainingBuyLimitCount = findViewById(R.id.add_bargaining_buy_limit_count);
        addBargainingBuyMember = findViewById(R.id.add_bargaining_buy_member);
        addBargainingBuyVisitors = findViewById(R.id.add_bargaining_buy_visitors);
        addBargainingSoldCountTitle = findViewById(R.id.add_bargaining_sold_count_title);
        addBargainingSoldCountTitleHint = findViewById(R.id.add_bargaining_sold_count_title_hint);
        addBargainingSoldCountHint = findViewById(R.id.add_bargaining_sold_count_hint);
        addBargainingSoldCount = findViewById(R.id.add_bargaining_sold_count);
        addBargainingOpenSetting = findViewById(R.id.add_bargaining_open_setting);
        addBargainingContent = findViewById(R.id.add_bargaining_content);
        addBargainingSave = findViewById(R.id.add_bargaining_save);
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.add_bargaining_save, R.id.add_bargaining_goods,
                R.id.add_bargaining_goods_pic, R.id.add_bargaining_start_time, R.id.add_bargaining_end_time,
                R.id.add_bargaining_details_image, R.id.add_bargaining_open_setting,
                R.id.add_bargaining_buy_member, R.id.add_bargaining_buy_visitors});
    }

    /**
     * Copies the edited activity's values into the form and shared fields. It runs once from
     * initView before the radio-group listener is attached.
     */
    private void initEditorData() {
        // 编辑时初始化数据
        if (editorBargainingBean == null) {
            return;
        }
        bargainingActivityId = editorBargainingBean.getId();
        goodsCardId = editorBargainingBean.getCard_id();
        addBargainingGoods.setText(editorBargainingBean.getCardname());
        // The goods cannot be changed while editing. The row is disabled and greyed with the same
        // colour used for a locked start time.
        addBargainingGoods.setEnabled(false);
        addSecondKillGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        addBargainingName.setText(editorBargainingBean.getName());
        addBargainingPrice.setText(editorBargainingBean.getPrice());
        addBargainingSectionStart.setText(editorBargainingBean.getKprice1());
        addBargainingSectionEnd.setText(editorBargainingBean.getKprice2());
        addBargainingLeastPrice.setText(editorBargainingBean.getMinprice());
        // The label is set only for "1", "2" or "3". Any other value leaves the label as in the
        // layout, but is still sent back unchanged on save.
        open_opt = editorBargainingBean.getOpen_opt();
        if ("1".equals(open_opt)) {
            addBargainingOpenSetting.setText("立即开卡");
        } else if ("2".equals(open_opt)) {
            addBargainingOpenSetting.setText("首次预约开卡");
        } else if ("3".equals(open_opt)) {
            opencard_time = editorBargainingBean.getOpencard_time();
            addBargainingOpenSetting.setText("特定时间开卡:" + opencard_time);
        }
        goodsCardPrice = editorBargainingBean.getPrice();
        goodsImageUri = editorBargainingBean.getPictop();
        // If the stored URL fails to load, the add-picture drawable is shown in its place.
        ImageLoader.with(this).load(goodsImageUri).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(addBargainingGoodsPic);
        String pic1 = editorBargainingBean.getPic1();
        String pic2 = editorBargainingBean.getPic2();
        String pic3 = editorBargainingBean.getPic3();
        String pic4 = editorBargainingBean.getPic4();
        String pic5 = editorBargainingBean.getPic5();
        String pic6 = editorBargainingBean.getPic6();
        // Each of pic1 to pic6 is kept only if it is non-empty and not "0", in order, with gaps
        // skipped. For example, if only pic1 and pic3 are set, the list holds two entries and the
        // label reads "已上传2张".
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
        addBargainingDetailsImage.setText("已上传" + localMediaList.size() + "张");
        addBargainingInventory.setText(editorBargainingBean.getMnum());
        // An is_limit of "0" means no buy limit and a disabled count field. Any other value is
        // treated as limited, and slimit is loaded into the count field.
        if ("0".equals(editorBargainingBean.getIs_limit())) {
            addBargainingBuyNotLimitCk.setChecked(true);
            addBargainingBuyLimitCk.setChecked(false);
            addBargainingBuyLimitCount.setEnabled(false);
        } else {
            addBargainingBuyLimitCount.setText(editorBargainingBean.getSlimit());
            addBargainingBuyLimitCount.setEnabled(true);
            addBargainingBuyLimitCk.setChecked(true);
            addBargainingBuyNotLimitCk.setChecked(false);
        }
        addBargainingContent.setText(editorBargainingBean.getNotice());
        addBargainingStartTime.setText(editorBargainingBean.getStime());
        addBargainingEndTime.setText(editorBargainingBean.getEtime());
        addBargainingSoldCount.setText(editorBargainingBean.getSold_out());
        // If the stored start time is already earlier than now, the start-time field is disabled
        // and greyed, so an activity that has begun keeps its start time.
        if (DateUitl.formatMilliseconds(addBargainingStartTime.getText().toString(), "yyyy-MM-dd HH:mm") < System.currentTimeMillis()) {
            addBargainingStartTime.setEnabled(false);
            addBargainingStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }
        // A bean flag of 2 also makes the start time unclickable, whatever the time comparison
        // gave.
        if (2 == editorBargainingBean.getFlag()) {
            addBargainingStartTime.setClickable(false);
        }
        // Buyer scope: "10" means members only, "1" visitors only, "11" both. This matches the
        // user10/user1 keys sent on save. Other values leave both checkboxes as the layout set
        // them.
        if ("10".equals(editorBargainingBean.getUsrlimit())) {
            addBargainingBuyMember.setChecked(true);
            addBargainingBuyVisitors.setChecked(false);
        } else if ("1".equals(editorBargainingBean.getUsrlimit())) {
            addBargainingBuyVisitors.setChecked(true);
            addBargainingBuyMember.setChecked(false);
        } else if ("11".equals(editorBargainingBean.getUsrlimit())) {
            addBargainingBuyMember.setChecked(true);
            addBargainingBuyVisitors.setChecked(true);
        }
    }

    /**
     * Handles results for the four request codes this screen starts. The album result leads to the
     * crop result, which leads to an image upload.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first selected photo is used. It is cropped as a fixed 2:1 rectangle with
            // rotation and flipping off, and the crop result comes back under CropImage's own
            // request code.
            ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            CropImage.activity(selectedPhotos.get(0).uri).setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片").setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done").setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false).setAllowFlipping(false).setAspectRatio(2, 1).start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // A failure while resolving or encoding the cropped file is logged and told to the
            // user. The goods image stays as it was.
            try {
                Uri resultUri = result.getUri();
                // The cropped file is resolved to a path, Base64-encoded and uploaded.
                // goodsImageUri changes only once the server replies with code 200.
                String filePath = ImageBase64.getRealFilePath(this, resultUri);
                String base64 = ImageBase64.imageToBase64(filePath);
                //上传图片
                uploadGoodsImage(base64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }
        } else if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
            // A null intent leaves the current picture list untouched.
            if (data != null) {
                // The list is cleared before the new one is added, so pictures removed on the
                // photo screen are dropped here too.
                localMediaList.clear();
                ArrayList<LocalMedia> localMedias = data.getParcelableArrayListExtra("choosePic");
                localMediaList.addAll(localMedias);
                addBargainingDetailsImage.setText("已上传" + localMediaList.size() + "张");
            }
        } else if (requestCode == OPEN_CARD_REQUEST_CODE) {
            // Reads the chosen option and relabels the setting row as initEditorData does.
            // opencard_time is refreshed only for "3", but it is sent only with "3" anyway.
            open_opt = data.getStringExtra("open_opt");
            // 1立即开卡，2首次预约开卡，3特定时间开卡
            if ("1".equals(open_opt)) {
                addBargainingOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addBargainingOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = data.getStringExtra("opencard_time");
                addBargainingOpenSetting .setText("特定时间开卡:" + opencard_time);
            }
        }
    }

    /**
     * Dispatches taps on the views registered in initFindView.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_bargaining_save:
                // isEmpty returns true only when every check passed, so the request is sent only
                // for a complete form.
                if (isEmpty()) {
                    addNewAndEditorData();
                }
                break;
            case R.id.add_bargaining_goods:
                // The keyboard is hidden before the goods request, so the popup that follows is
                // not covered.
                KeyboardUtils.hideSoftInput(this);
                getGoodsData();
                break;
            case R.id.add_bargaining_goods_pic:
                chooseImage();
                break;
            case R.id.add_bargaining_start_time:
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addBargainingStartTime, 1);
                break;
            case R.id.add_bargaining_end_time:
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addBargainingEndTime, 2);
                break;
            case R.id.add_bargaining_details_image:
                Intent intent = new Intent(this, MarketingPhotoActivity.class);
                // A copy of the current pictures is handed over so the photo screen starts from
                // this selection. The limit of six is passed as a string.
                ArrayList<LocalMedia> storedImage = new ArrayList<>();
                storedImage.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage",  storedImage);
                intent.putExtra("maxCount", "6");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.add_bargaining_open_setting:
                MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(this, open_opt, opencard_time, OPEN_CARD_REQUEST_CODE);
                break;
            case R.id.add_bargaining_buy_member:
                // By the time this runs, the click has already toggled the member box. If that
                // left both boxes unchecked, the member box is checked again, so at least one
                // buyer type always stays selected. The visitors case below works the same way.
                if (!addBargainingBuyVisitors.isChecked()) {
                    addBargainingBuyMember.setChecked(true);
                }
                break;
            case R.id.add_bargaining_buy_visitors:
                if (!addBargainingBuyMember.isChecked()) {
                    addBargainingBuyVisitors.setChecked(true);
                }
                break;
        }
    }

    /**
     * 选择时间
     *
     * @param tv   赋值的TextView
     * @param type 1代表开始时间，2代表结束时间
     */
    private void chooseTime(TextView tv, int type) {
        Calendar calendar = Calendar.getInstance();
        // A filled field holds "yyyy-MM-dd HH:mm". It is split on the space, then on '-' and ':',
        // and the month is reduced by one because Calendar months start at zero.
        if (!("请选择".equals(tv.getText().toString())) && !(StringUtil.isEmpty(tv.getText().toString()))) {
            String[] all = tv.getText().toString().split(" ");
            String[] ymd = all[0].toString().split("-");
            String[] hm = all[1].toString().split(":");
            calendar.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Uses the same pattern that is parsed above and in the checks, so written values
                // can be read back.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                //如果是设置结束时间,则开始时间不能为空
                if (type == 2) {
                    if (addBargainingStartTime.getText().toString().equals("请选择")) {
                        ToastUtil.showLong(_context, "请选择开始时间");
                        return;
                    } else {
                        long startTtime = DateUitl.formatMilliseconds(addBargainingStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() < startTtime) {
                            ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                            return;
                        }
                    }
                }
                if (type == 1) {
                    // Formatting now and parsing it back drops the seconds. A start inside the
                    // current minute therefore passes, while anything in an earlier minute is
                    // refused.
                    String etime = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
                    long currentTime = DateUitl.formatMilliseconds(etime, "yyyy-MM-dd HH:mm");
                    if (date.getTime() < currentTime) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    // With no end time chosen yet, only the "not before now" rule applies to the
                    // start.
                    if (addBargainingEndTime.getText().toString().equals("请选择")) {
                        //如果结束时间为空不需要校验
                    } else {
                        long endTime = DateUitl.formatMilliseconds(addBargainingEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > endTime) {
                            ToastUtil.showLong(_context, "开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Reached only when no check returned early, so the field always holds a time that
                // is valid at the moment it was picked.
                tv.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})//年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(21)
                .setLineSpacingMultiplier((float) 1.2)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null,null)
                .setOutSideColor(0xFFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Presets the wheels to the parsed field value or to the current time.
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * 选择活动商品图片
     */
    private void chooseImage() {
        EasyPhotos.createAlbum(this,  true, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//参数是配置清单里设置的provider
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Posts the image as JSON with the Base64 data, prefixed by "base64/image/JPEG,", nested under
     * "pdata". The response decoder is turned off for this request. On code 200 it reads
     * tdata.imgUrl into goodsImageUri and shows it. Code 199 is ignored silently, and any other
     * code shows the server's msg.
     */
    private void uploadGoodsImage(String base64) {
        Map<String, Object> pdata2 = new HashMap<>();
        pdata2.put("bimage", "base64/image/JPEG," + base64);
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("Android", "Y");
        pdata.put("_token", MainApplication.getTOKEN(this));
        pdata.put("MCA", "upapfile_postImgFile");
        pdata.put("pdata", pdata2);
        RxHttp.postJson(YogaUrl.URL).tag("image").setDecoderEnabled(false).addAll(pdata).toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    goodsImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                    ImageLoader.with(this).load(goodsImageUri).error(getResources()
                            .getDrawable(R.mipmap.tianjiatupian)).into(addBargainingGoodsPic);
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
     * Loads the card-type list from the server and shows it in a popup. The same code handling
     * applies: 200 continues, 199 is silent, and anything else shows msg.
     */
    private void getGoodsData() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("Android", "Y");
        pdata.put("_token", MainApplication.getTOKEN(this));
        pdata.put("MCA", "card_cardTypeList");
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(pdata).toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            CardTypeEntity entity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            MarketingGoodsPopup goodsPopup = new MarketingGoodsPopup(this, entity.getTdata());
                            goodsPopup.setOnMarketingGoodsClickListener(new MarketingGoodsPopup.OnMarketingGoodsClickListener() {
                                @Override
                                public void onGoodsTypeClick(CardTypeEntity.TdataBean bean) {
                                    // The popup selection sets the shared goods id, its price and
                                    // the label that isEmpty checks.
                                    goodsCardId = bean.getId();
                                    goodsCardPrice = bean.getPrice();
                                    addBargainingGoods.setText(bean.getName());
                                }
                            });
                            new XPopup.Builder(this).asCustom(goodsPopup).show();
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
     * Builds the save request: common keys at the top level and the form values nested under
     * "pdata". On code 200 it opens the result screen with a summary and closes this form.
     */
    private void addNewAndEditorData() {
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("Android", "Y");
        pdata.put("_token", MainApplication.getTOKEN(_context));
        pdata.put("MCA", "activity_addkanjia");
        Map<String, Object> pdata2 = new HashMap<>();
        // The activity id is sent only in edit mode.
        if (isEditorBargaining) {
            pdata2.put("id", bargainingActivityId);
        }
        pdata2.put("cardid", goodsCardId);
        pdata2.put("name", addBargainingName.getText().toString());
        pdata2.put("minprice", addBargainingLeastPrice.getText().toString());
        pdata2.put("price", addBargainingPrice.getText().toString());
        pdata2.put("kprice1", addBargainingSectionStart.getText().toString());
        pdata2.put("kprice2", addBargainingSectionEnd.getText().toString());
        pdata2.put("pictop", goodsImageUri);
        // Paths are sent in list order. In edit mode these are the URLs loaded from the bean,
        // unless the photo screen replaced them.
        List<String> pics = new ArrayList<>();
        if (localMediaList.size() > 0) {
            for (int i = 0; i < localMediaList.size(); i++) {
                pics.add(localMediaList.get(i).getPath());
            }
        }
        // 开卡设置
        pdata2.put("open_opt", open_opt);
        // The open time goes with the request only for option "3".
        if ("3".equals(open_opt)) {
            pdata2.put("opencard_time", opencard_time);
        }
        pdata2.put("pics", pics);
        pdata2.put("mnum", addBargainingInventory.getText().toString());
        pdata2.put("notice", addBargainingContent.getText().toString());
        pdata2.put("stime", addBargainingStartTime.getText().toString());
        pdata2.put("etime", addBargainingEndTime.getText().toString());
        //user10 =10 表示会员可购买 user1 =1 表示游客可购买
        if (addBargainingBuyMember.isChecked()) {
            pdata2.put("user10", 10);
        }
        if (addBargainingBuyVisitors.isChecked()) {
            pdata2.put("user1", 1);
        }
        pdata2.put("sold_out", addBargainingSoldCount.getText().toString());
        //1为有限购
        if (addBargainingBuyNotLimitCk.isChecked()) {
            pdata2.put("is_limit", "0");
        } else {
            pdata2.put("is_limit", "1");
        }
        pdata2.put("slimit", addBargainingBuyLimitCount.getText().toString());
        pdata.put("pdata", pdata2);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(pdata).toObservableString().as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String bargainingId = GsonUtil.getJsonFromKey(s, "tdata");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // In new mode the id comes from the response's "tdata", so the result
                            // screen can preview the just-created activity.
                            if (!isEditorBargaining && bargainingActivityId == null) {
                                bargainingActivityId = bargainingId;
                            }
                            //跳转结果页面
                            Intent intent = new Intent(this, MarketingResultActivity.class);
                            intent.putExtra("marketingType", "2");
                            intent.putExtra("previewId", bargainingActivityId);
                            String startTime = addBargainingStartTime.getText().toString();
                            String endTime = addBargainingEndTime.getText().toString();
                            // Each '-' in both times becomes '.', and the two are joined with '-'.
                            // For example, "yyyy-MM-dd HH:mm" and "yyyy-MM-dd HH:mm" become
                            // "yyyy.MM.dd HH:mm-yyyy.MM.dd HH:mm".
                            intent.putExtra("date", startTime.replace("-", ".") + "-" + endTime.replace("-", "."));
                            String inventory = addBargainingInventory.getText().toString();
                            intent.putExtra("inventory", inventory);
                            String startPrice = addBargainingSectionStart.getText().toString();
                            String endPrice = addBargainingSectionEnd.getText().toString();
                            // The cut range is shown as "start-end". For example, section fields 1
                            // and 5 give "1-5".
                            String interval = startPrice + "-" + endPrice;
                            intent.putExtra("interval", interval);
                            intent.putExtra("goods", addBargainingGoods.getText().toString());
                            intent.putExtra("minPrice", addBargainingLeastPrice.getText().toString());
                            startActivity(intent);
                            // Closing the form means Back from the result screen does not return
                            // to an already-saved form.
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
     * Checks the form in a fixed order. The first failed rule shows its message and returns false,
     * and it returns true only when all rules pass. Least price is never compared with the other
     * prices, and the sold count is not required.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(addBargainingName.getText().toString())) {
            toast("请填写活动名称");
            return false;
        } else if ("请选择".equals(addBargainingGoods.getText().toString()) || StringUtil.isEmpty(addBargainingGoods.getText().toString())) {
            toast("请选择活动商品");
            return false;
        } else if (StringUtil.isEmpty(goodsImageUri)) {
            toast("请上传商品图片");
            return false;
        } else if ("请选择".equals(addBargainingStartTime.getText().toString()) ||
                StringUtil.isEmpty(addBargainingStartTime.getText().toString())) {
            toast("请选择活动开始时间");
            return false;
        } else if ("请选择".equals(addBargainingEndTime.getText().toString()) ||
                StringUtil.isEmpty(addBargainingEndTime.getText().toString())) {
            toast("请选择活动结束时间");
            return false;
        } else if (StringUtil.isEmpty(addBargainingSectionStart.getText().toString()) ||
                StringUtil.isEmpty(addBargainingSectionEnd.getText().toString())) {
            toast("请填写砍价区间");
            return false;
        } else if (Double.parseDouble(addBargainingSectionEnd.getText().toString()) < Double.parseDouble(addBargainingSectionStart.getText().toString())) {
            toast("砍价区间有误,请按从小到大排列");
            return false;
        } else if (StringUtil.isEmpty(addBargainingPrice.getText().toString())) {
            toast("请填写原价");
            return false;
        } else if (Double.parseDouble(addBargainingSectionEnd.getText().toString()) > Double.parseDouble(addBargainingPrice.getText().toString())) {
            toast("砍价最大值不能超过原价");
            return false;
        } else if (StringUtil.isEmpty(addBargainingLeastPrice.getText().toString())) {
            toast("请填写最低售价");
            return false;
        } else if (StringUtil.isEmpty(addBargainingInventory.getText().toString())) {
            toast("请填写库存");
            return false;
        } else if (addBargainingBuyLimitCk.isChecked() && StringUtil.isEmpty(addBargainingBuyLimitCount.getText().toString())) {
            toast("请填写限购数量");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on user changes once initView has registered it. Choosing "limited" puts "1" in the
     * count field with the cursor after it and enables the field. Choosing "unlimited" clears and
     * disables the field, so an empty slimit is sent.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.add_bargaining_buy_limit_ck:
                addBargainingBuyLimitCount.setText("1");
                addBargainingBuyLimitCount.setSelection(addBargainingBuyLimitCount.getText().toString().length());
                addBargainingBuyLimitCount.setEnabled(addBargainingBuyLimitCk.isChecked());
                break;
            case R.id.add_bargaining_buy_not_limit_ck:
                addBargainingBuyLimitCount.setText("");
                addBargainingBuyLimitCount.setEnabled(!addBargainingBuyNotLimitCk.isChecked());
                break;
            default:
                break;
        }
    }
}
