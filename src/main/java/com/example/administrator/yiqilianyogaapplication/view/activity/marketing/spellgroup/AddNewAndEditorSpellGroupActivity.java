/*
 * Drives a form that creates a new group-buy activity or edits an existing one, chosen by the
 * boolean "isEditorGroup" extra. In edit mode a Parcelable "groupBean" prefills the fields and
 * locks the goods, and it also locks the start time when the activity is running or its start has
 * passed. Pickers and child screens return their choices through doActivityResult, which stores
 * them in shared fields such as goodsImageUri, localMediaList, groupSaleStepsList, open_opt and
 * opencard_time. On save, isEmpty validates the inputs in order, then addNewAndEditorData posts
 * everything and, on code "200", opens the result screen and closes this one.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.spellgroup;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.PinTuanBean;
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
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * Desc: 新增和编辑拼团活动
 */
public class AddNewAndEditorSpellGroupActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    /**
     * Activity name, sent as name; isEmpty rejects it when empty.
     */
    @BindView(R.id.add_spell_group_name)
    AutoRightEditText addSpellGroupName;
    /**
     * Shows the chosen goods name or the placeholder 请选择. isEmpty treats the placeholder as unset,
     * and the text is passed on to the result screen as goods.
     */
    @BindView(R.id.add_spell_group_goods)
    TextView addSpellGroupGoods;
    @BindView(R.id.add_spell_group_goods_layout)
    LinearLayout addSpellGroupGoodsLayout;
    /**
     * Tapping the picture starts chooseImage; the picture changes only after an upload succeeds.
     */
    @BindView(R.id.add_spell_group_goods_pic)
    ImageView addSpellGroupGoodsPic;
    @BindView(R.id.add_spell_group_goods_pic_hint)
    TextView addSpellGroupGoodsPicHint;
    /**
     * Shows 已上传N张, where N is the size of localMediaList. Tapping it opens the detail picture
     * picker.
     */
    @BindView(R.id.add_spell_group_details_image)
    TextView addSpellGroupDetailsImage;
    /**
     * The start and end labels hold either 请选择 or a "yyyy-MM-dd HH:mm" string. chooseTime,
     * initEditorData and the submit all parse or send that exact form.
     */
    @BindView(R.id.add_spell_group_start_time)
    TextView addSpellGroupStartTime;
    @BindView(R.id.add_spell_group_start_time_layout)
    LinearLayout addSpellGroupStartTimeLayout;
    @BindView(R.id.add_spell_group_end_time)
    TextView addSpellGroupEndTime;
    /**
     * Group validity time, sent as vuetime; isEmpty trims it before checking.
     */
    @BindView(R.id.add_spell_group_valid_time)
    AutoRightEditText addSpellGroupValidTime;
    /**
     * Member and visitor audience boxes. onViewClicked keeps at least one of them ticked, and each
     * ticked box adds its own key on save.
     */
    @BindView(R.id.add_spell_group_buy_member)
    CheckBox addSpellGroupBuyMember;
    @BindView(R.id.add_spell_group_buy_visitors)
    CheckBox addSpellGroupBuyVisitors;
    @BindView(R.id.add_spell_group_buy_limit_ck)
    RadioButton addSpellGroupBuyLimitCk;
    @BindView(R.id.add_spell_group_buy_limit_group)
    RadioGroup addSpellGroupBuyLimitGroup;
    @BindView(R.id.add_spell_group_buy_limit_count)
    AutoRightEditText addSpellGroupBuyLimitCount;
    @BindView(R.id.add_spell_group_buy_not_limit_ck)
    RadioButton addSpellGroupBuyNotLimitCk;
    /**
     * Original price, sent as price. Choosing goods or loading edit data overwrites it with the
     * goods price.
     */
    @BindView(R.id.add_spell_group_price)
    AutoRightEditText addSpellGroupPrice;
    @BindView(R.id.add_spell_group_sale_steps_setting_layout)
    LinearLayout addSpellGroupSaleStepsSettingLayout;
    /**
     * Inventory, sent as mnum and also handed to the result screen.
     */
    @BindView(R.id.add_spell_group_inventory)
    AutoRightEditText addSpellGroupInventory;
    @BindView(R.id.add_spell_group_save)
    TextView addSpellGroupSave;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_spell_group_root_view)
    RelativeLayout addSpellGroupRootView;
    /**
     * Notice text, sent as notice.
     */
    @BindView(R.id.add_spell_group_content)
    AutoRightEditText addSpellGroupContent;
    @BindView(R.id.add_spell_group_sale_steps_setting)
    TextView addSpellGroupSaleStepsSetting;
    /**
     * Three fixed tier rows, filled by setSaleStepsPrice from the first three entries of
     * groupSaleStepsList.
     */
    @BindView(R.id.add_spell_group_sale_steps_first_layout)
    LinearLayout addSpellGroupSaleStepsFirstLayout;
    @BindView(R.id.add_spell_group_sale_steps_first_num)
    TextView addSpellGroupSaleStepsFirstNum;
    @BindView(R.id.add_spell_group_sale_steps_first_price)
    TextView addSpellGroupSaleStepsFirstPrice;
    @BindView(R.id.add_spell_group_sale_steps_second_layout)
    LinearLayout addSpellGroupSaleStepsSecondLayout;
    @BindView(R.id.add_spell_group_sale_steps_second_num)
    TextView addSpellGroupSaleStepsSecondNum;
    @BindView(R.id.add_spell_group_sale_steps_second_price)
    TextView addSpellGroupSaleStepsSecondPrice;
    @BindView(R.id.add_spell_group_sale_steps_third_layout)
    LinearLayout addSpellGroupSaleStepsThirdLayout;
    @BindView(R.id.add_spell_group_sale_steps_third_num)
    TextView addSpellGroupSaleStepsThirdNum;
    @BindView(R.id.add_spell_group_sale_steps_third_price)
    TextView addSpellGroupSaleStepsThirdPrice;
    /**
     * Sold count, sent as sold_out.
     */
    @BindView(R.id.add_spell_group_sold_count)
    AutoRightEditText addSpellGroupSoldCount;
    /**
     * Label for the open-card mode. Both doActivityResult and initEditorData rewrite it from
     * open_opt.
     */
    @BindView(R.id.add_spell_open_setting)
    TextView addSpellOpenSetting;

    /**
     * Detail pictures. In edit mode these hold the server paths from pic1 to pic6, otherwise the
     * picker's results; each path is sent as-is in pics.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Cover image URL, taken from pictop when editing or from an upload response. isEmpty requires
     * it and the save sends it as pictop.
     */
    private String goodsImageUri;

    /**
     * Request codes for the album, detail pictures, open-card settings and tier settings screens.
     * doActivityResult branches on the code alone, so each must differ from the others and from
     * the cropper's own code.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    private static final int OPEN_CARD_REQUEST_CODE = 2106;
    private static final int SALE_STEPS_SETTING_REQUEST_CODE = 2105;
    /**
     * Card id of the chosen goods, sent as cardid. It is set by initEditorData or by a popup
     * selection and is not cleared anywhere here.
     */
    String goodsCardId;
    /**
     * Price of the chosen goods, copied into the price field. The submit reads that field rather
     * than this value, so any typed change wins.
     */
    String goodsCardPrice;
    /**
     * Tier prices, null until loaded from edit data or returned by the tier screen, and isEmpty
     * rejects null. The same list goes to the tier screen, into tiered_pricing, and on to the
     * result screen.
     */
    private List<PinTuanBean.TdataBean.TieredPricingBean> groupSaleStepsList;
    // 开卡设置：1立即开卡 2首次预约开卡 3特定时间开卡
    private String open_opt ="2";
    /**
     * Set only when open_opt is "3". It keeps its old value if mode 1 or 2 is picked later, but it
     * is submitted only under "3".
     */
    private String opencard_time;

    // 判断是新增拼团活动还是编辑拼团活动，true 为编辑拼团活动，false 为新增拼团活动
    private boolean isEditorGroup;
    // 编辑的团
    private PinTuanBean.TdataBean editorGroupBean;
    // 编辑团的活动id
    private String groupActivityId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_spell_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;

        // Defaults to false, so a launch without the extra opens the create form.
        isEditorGroup = getIntent().getBooleanExtra("isEditorGroup", false);
        if (isEditorGroup){
            toolbarGeneralTitle.setText("编辑拼团活动");
            // If this extra is absent, editorGroupBean is null and initEditorData does nothing,
            // leaving an empty form under the edit title.
            editorGroupBean = getIntent().getParcelableExtra("groupBean");
            // This runs before the radio group listener is attached at the end of initView. Its
            // setChecked calls therefore do not reach onCheckedChanged, which would otherwise
            // clear the loaded limit count or reset it to 1.
            initEditorData();
        }else {
            toolbarGeneralTitle.setText("新增拼团活动");
        }

        // One filter array is shared by the valid time, inventory and sold count fields. The price
        // field gets a money filter set to two decimals and a 1.0e8 cap.
        InputFilter[] filters = {new InputFilterMinMax(0, 999999999)};
        addSpellGroupValidTime.setFilters(filters);
        addSpellGroupInventory.setFilters(filters);
        addSpellGroupSoldCount.setFilters(filters);
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(1.0e8);
        InputFilter[] filtersX = {moneyInputFilter};
        addSpellGroupPrice.setFilters(filtersX);
        // 限购数量
        addSpellGroupBuyLimitGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doActivityResult(int requestCode, @Nullable Intent data) {
        // Each branch matches one request code. The album result is not used directly; its photo
        // is fed to the cropper, whose own result returns in the next branch.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first selected photo is used. The cropper is fixed to a 2:1 rectangle with
            // rotation and flipping off, so every uploaded cover keeps that ratio.
            List<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Uri uri = resultPhotos.get(0).uri;
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(2, 1)
                    .start(this);
        }else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // The crop result arrives here. Its file is read as base64 and uploaded. Any exception
            // is printed and told to the user, and the current goods image stays.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                uploadGoodsImage(ImageBase64.imageToBase64(ImageBase64.getRealFilePath(
                        this, result.getUri())));
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }
        } else if (requestCode == CHOOSE_PIC_REQUEST_CODE && data != null) {
            // The picker was given a copy of the current list, so its result replaces the list
            // rather than adding to it, and the label shows the new count.
            localMediaList.clear();
            List<LocalMedia> selectList = data.getParcelableArrayListExtra("choosePic");
            localMediaList.addAll(selectList);
            addSpellGroupDetailsImage.setText("已上传" + localMediaList.size() + "张");
        }else if (requestCode == SALE_STEPS_SETTING_REQUEST_CODE){
            // The tier screen returns the whole list. It replaces the field, and the tier rows are
            // redrawn from it.
            groupSaleStepsList = data.getParcelableArrayListExtra("saleSteps");
            setSaleStepsPrice(groupSaleStepsList);
        }else if (requestCode == OPEN_CARD_REQUEST_CODE){
            // A value other than 1, 2 or 3 is stored but leaves the label as it was.
            open_opt = data.getStringExtra("open_opt");
            if ("1".equals(open_opt)){
                addSpellOpenSetting.setText("立即开卡");
            }else if ("2".equals(open_opt)){
                addSpellOpenSetting.setText("首次预约开卡");
            }else if ("3".equals(open_opt)){
                opencard_time = data.getStringExtra("opencard_time");
                addSpellOpenSetting.setText("特定时间开卡:"+opencard_time);
            }
        }
    }


    @OnClick({R.id.add_spell_group_buy_member, R.id.add_spell_group_buy_visitors, R.id.add_spell_group_details_image, R.id.add_spell_group_end_time, R.id.add_spell_group_goods, R.id.add_spell_group_goods_pic, R.id.add_spell_group_sale_steps_setting_layout, R.id.add_spell_group_save, R.id.add_spell_group_start_time, R.id.add_spell_open_setting, R.id.toolbar_general_back})
    public void onViewClicked(View view) {
        // One handler serves all the clickable views listed in the annotation, dispatched by view
        // id.
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // The checkbox has already toggled by the time this runs. If unchecking it would leave
            // no audience ticked, it is ticked again. Example: member on, visitors off, tap
            // member; member turns off, visitors is off, so member is set back on.
            case R.id.add_spell_group_buy_member:
                if (!addSpellGroupBuyVisitors.isChecked()) {
                    addSpellGroupBuyMember.setChecked(true);
                }
                break;
            case R.id.add_spell_group_buy_visitors:
                if (!addSpellGroupBuyMember.isChecked()) {
                    addSpellGroupBuyVisitors.setChecked(true);
                }
                break;
            case R.id.add_spell_group_details_image:
                // The picker gets a copy of the list and a maximum of six, passed as a string.
                Intent intent = new Intent(this, MarketingPhotoActivity.class);
                ArrayList<LocalMedia> selectImages = new ArrayList<>();
                selectImages.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage", selectImages);
                intent.putExtra("maxCount","6");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.add_spell_group_end_time:
                // Hiding the keyboard first keeps it off the picker; type 2 selects the end-time
                // checks in chooseTime.
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addSpellGroupEndTime, 2);
                break;
            case R.id.add_spell_group_goods:
                KeyboardUtils.hideSoftInput(this);
                // 获取活动商品数据
                getGoodsData();
                break;
            case R.id.add_spell_group_goods_pic:
                // The chosen photo returns under REQUEST_CODE_CHOOSE and is cropped and uploaded
                // before the cover changes.
                chooseImage();
                break;
            case R.id.add_spell_group_sale_steps_setting_layout:
                Intent intent1 = new Intent(this, GroupSaleStepsSettingActivity.class);
                // The current list is passed for editing; on a new activity it may still be null.
                intent1.putParcelableArrayListExtra("saleSteps", (ArrayList<? extends Parcelable>) groupSaleStepsList);
                startActivityForResult(intent1,SALE_STEPS_SETTING_REQUEST_CODE);
                break;
            case R.id.add_spell_group_save:
                // isEmpty returns true only when every check passes, and only then is the form
                // submitted.
                if (isEmpty()){
                    addNewAndEditorData();
                }
                break;
            case R.id.add_spell_group_start_time:
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addSpellGroupStartTime, 1);
                break;
            case R.id.add_spell_open_setting:// 开卡设置
                // Passes the current mode and time so the settings screen can preset them; its
                // answer returns under OPEN_CARD_REQUEST_CODE.
                MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(this,open_opt,opencard_time,OPEN_CARD_REQUEST_CODE);
                break;
            default:
        }
    }

    /**
     * Copies the edited activity into the form and the shared fields; nothing happens when no bean
     * was passed.
     */
    private void initEditorData() {
        if (editorGroupBean != null){
            // The id is kept so that the save sends it as id, which marks the request as an edit.
            groupActivityId = editorGroupBean.getId();
            goodsCardId = editorGroupBean.getCard_id();
            goodsCardPrice = editorGroupBean.getPrice();
            addSpellGroupPrice.setText(goodsCardPrice);
            addSpellGroupName.setText(editorGroupBean.getName());
            addSpellGroupGoods.setText(editorGroupBean.getCardname());
            // Goods cannot change while editing. The view is disabled, so getGoodsData is not
            // reached from it, and the layout is greyed out.
            addSpellGroupGoods.setEnabled(false);
            addSpellGroupGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            addSpellGroupStartTime.setText(editorGroupBean.getStime());
            // Flag 2 locks the start time here. The later check also locks it whenever the stored
            // start lies before now, whatever the flag.
            if (2 == editorGroupBean.getFlag()){// 正在进行中的拼团活动开始时间不可编辑
                addSpellGroupStartTime.setEnabled(false);
                addSpellGroupStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            addSpellGroupEndTime.setText(editorGroupBean.getEtime());
            addSpellGroupValidTime.setText(editorGroupBean.getVuetime());
            addSpellGroupInventory.setText(editorGroupBean.getMnum());
            addSpellGroupContent.setText(editorGroupBean.getNotice());
            addSpellGroupSoldCount.setText(editorGroupBean.getSold_out());
            //判断是否有限购数量
            if ("0".equals(editorGroupBean.getIs_limit())){
                addSpellGroupBuyNotLimitCk.setChecked(true);
                addSpellGroupBuyLimitCk.setChecked(false);
                addSpellGroupBuyLimitCount.setEnabled(false);
            }else {
                addSpellGroupBuyLimitCount.setText(editorGroupBean.getSlimit());
                addSpellGroupBuyLimitCount.setEnabled(true);
                addSpellGroupBuyLimitCk.setChecked(true);
                addSpellGroupBuyNotLimitCk.setChecked(false);
            }

            //开卡模式
            open_opt = editorGroupBean.getOpen_opt();
            // Uses the same mapping as doActivityResult; opencard_time is read only for mode 3.
            if ("1".equals(open_opt)){
                addSpellOpenSetting.setText("立即开卡");
            }else if ("2".equals(open_opt)){
                addSpellOpenSetting.setText("首次预约开卡");
            }else if ("3".equals(open_opt)){
                opencard_time = editorGroupBean.getOpencard_time();
                addSpellOpenSetting.setText("特定时间开卡:"+opencard_time);
            }
            //活动开始时间是否过期
            long stimeMillis = DateUitl.formatMilliseconds(addSpellGroupStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
            if (stimeMillis < System.currentTimeMillis()){// 已开始的拼团活动开始时间不可编辑
                addSpellGroupStartTime.setEnabled(false);
                addSpellGroupStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }

            // The stored cover URL counts as an uploaded image, so saving without a new upload
            // passes the image check.
            goodsImageUri = editorGroupBean.getPictop();
            if (!StringUtil.isEmpty(goodsImageUri)){
                ImageLoader.with(this)
                        .load(goodsImageUri)
                        .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                        .into(addSpellGroupGoodsPic);
            }

            String pic1 = editorGroupBean.getPic1();
            String pic2 = editorGroupBean.getPic2();
            String pic3 = editorGroupBean.getPic3();
            String pic4 = editorGroupBean.getPic4();
            String pic5 = editorGroupBean.getPic5();
            String pic6 = editorGroupBean.getPic6();
            // Six picture slots are checked in order, and a slot that is empty or "0" is skipped.
            // Example: pic1 and pic3 set and the rest "0" gives a list of two, so the label reads
            // 已上传2张.
            if (!StringUtil.isEmpty(pic1) && !"0".equals(pic1)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic1);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic2) && !"0".equals(pic2)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic2);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic3) && !"0".equals(pic3)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic3);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic4) && !"0".equals(pic4)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic4);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic5) && !"0".equals(pic5)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic5);
                localMediaList.add(localMedia);
            }
            if (!StringUtil.isEmpty(pic6) && !"0".equals(pic6)){
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(pic6);
                localMediaList.add(localMedia);
            }
            // 活动图片
            addSpellGroupDetailsImage.setText("已上传" + localMediaList.size() + "张");

            // Audience code: "10" means members only, "1" visitors only, and "11" both. Any other
            // value leaves both boxes as the layout set them.
            String usrlimit = editorGroupBean.getUsrlimit();
            if ("10".equals(usrlimit)){
                addSpellGroupBuyMember.setChecked(true);
                addSpellGroupBuyVisitors.setChecked(false);
            }else if ("1".equals(usrlimit)){
                addSpellGroupBuyVisitors.setChecked(true);
                addSpellGroupBuyMember.setChecked(false);
            }else  if ("11".equals(usrlimit)){
                addSpellGroupBuyMember.setChecked(true);
                addSpellGroupBuyVisitors.setChecked(true);
            }

            // The stored tiers become the shared list, so they are resubmitted unchanged unless
            // the tier screen replaces them.
            groupSaleStepsList = editorGroupBean.getTiered_pricing();
            setSaleStepsPrice(groupSaleStepsList);
        }
    }

    /**
     * Shows at most the first three tiers, each row labelled with its minimum group size and
     * price; further tiers are not displayed. Example: two tiers show rows one and two, and row
     * three is hidden and cleared. A null or empty list returns without touching the rows, so
     * earlier rows stay as they were.
     */
    private void setSaleStepsPrice(List<PinTuanBean.TdataBean.TieredPricingBean> saleStepsList) {
        if (saleStepsList != null && saleStepsList.size() > 0){
            if (saleStepsList.size() > 0){
                addSpellGroupSaleStepsFirstLayout.setVisibility(View.VISIBLE);
                addSpellGroupSaleStepsFirstNum.setText(saleStepsList.get(0).getMinnum()+"人成团价");
                addSpellGroupSaleStepsFirstPrice.setText(saleStepsList.get(0).getMprice());
            }else {
                addSpellGroupSaleStepsFirstLayout.setVisibility(View.GONE);
                addSpellGroupSaleStepsFirstNum.setText("");
                addSpellGroupSaleStepsFirstPrice.setText("");
            }
            if (saleStepsList.size() > 1){
                addSpellGroupSaleStepsSecondLayout.setVisibility(View.VISIBLE);
                addSpellGroupSaleStepsSecondNum.setText(saleStepsList.get(1).getMinnum()+"人成团价");
                addSpellGroupSaleStepsSecondPrice.setText(saleStepsList.get(1).getMprice());
            }else {
                addSpellGroupSaleStepsSecondLayout.setVisibility(View.GONE);
                addSpellGroupSaleStepsSecondNum.setText("");
                addSpellGroupSaleStepsSecondPrice.setText("");
            }
            if (saleStepsList.size() > 2){
                addSpellGroupSaleStepsThirdLayout.setVisibility(View.VISIBLE);
                addSpellGroupSaleStepsThirdNum.setText(saleStepsList.get(2).getMinnum()+"人成团价");
                addSpellGroupSaleStepsThirdPrice.setText(saleStepsList.get(2).getMprice());
            }else {
                addSpellGroupSaleStepsThirdLayout.setVisibility(View.GONE);
                addSpellGroupSaleStepsThirdNum.setText("");
                addSpellGroupSaleStepsThirdPrice.setText("");
            }
        }
    }

    /**
     * Opens a date-time picker for the given label, type 1 for start and 2 for end. The choice is
     * written only if it passes that type's checks.
     */
    private void chooseTime(TextView tv, int type) {
        Calendar selectedDate = Calendar.getInstance();
        // If the label already holds a time, the picker starts there. The text is split on the
        // space, dashes and colon, so it must be in "yyyy-MM-dd HH:mm" form.
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            String string = tv.getText().toString();
            String[] dateAndTim = string.split(" ");
            String[] date = dateAndTim[0].toString().split("-");
            String[] time = dateAndTim[1].toString().split(":");

            // Calendar months count from zero, hence the minus one: a text month of 05 becomes
            // index 4.
            selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1])-1, Integer.parseInt(date[2]), Integer.parseInt(time[0]), Integer.parseInt(time[1]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // For the end time, a pick is rejected while no start is chosen or when it is
                // earlier than the start. An end equal to the start is accepted.
                if (type == 2) {
                    String startTime = addSpellGroupStartTime.getText().toString();
                    if (startTime.equals("请选择")) {
                        ToastUtil.showLong(_context, "请选择开始时间");
                        return;
                    } else {
                        long bigTime = DateUitl.formatMilliseconds(addSpellGroupStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() < bigTime) {
                            ToastUtil.showLong(_context, "结束时间不能小于开始时间");
                            return;
                        }
                    }
                }
                if (type == 1) {
                    // Now is formatted to minutes and parsed back, which drops the seconds. At
                    // 10:37:45 the limit becomes 10:37:00, so picking the current minute is still
                    // allowed.
                    long bigTime = DateUitl.formatMilliseconds(TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < bigTime) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    // The end is compared only once one has been chosen, and equal start and end
                    // pass.
                    if (!"请选择".equals(addSpellGroupEndTime.getText().toString())) {
                        long nowTime = DateUitl.formatMilliseconds(addSpellGroupEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > nowTime) {
                            ToastUtil.showLong(_context, "开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // This is reached only when no check returned early. A rejected pick leaves the
                // label unchanged.
                tv.setText(sdf.format(date));

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})// 默认全部显示
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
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
                .setOutSideColor(0xFFFFFF) //设置外部遮罩颜色
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Presets the picker from the label, or from the current time when the label was empty or
        // 请选择. The seconds column is hidden by the type flags.
        pvTime.setDate(selectedDate);
        pvTime.show(addSpellGroupRootView);
    }

    //选择商品图片
    private void chooseImage() {
        // The album shows a camera button and has its puzzle and clean menus turned off; its
        // result returns under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance())
                //参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），图片加载引擎
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//参数说明：7.0+相机适配需要
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    //上传活动商品图片
    private void uploadGoodsImage(String imageBase64) {
        // Sends the image in a JSON body with the token and method name. The base64 data is
        // prefixed with a type marker and placed in the bimage field.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN((this)));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, Object> pdata = new HashMap<>();
        pdata.put("bimage", "base64/image/JPEG," + imageBase64);
        map.put("pdata", pdata);

        // Uses a JSON post tagged "image" with the decoder disabled, unlike the other requests
        // here, which use postEncryptForm.
        RxHttpJsonParam rxHttpJsonParam = RxHttp.postJson(YogaUrl.URL).tag("image");
        rxHttpJsonParam.setDecoderEnabled(false);
        rxHttpJsonParam.addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // On code "200" the URL is read in two steps, first tdata as JSON text and
                    // then its imgUrl. Code "199" is ignored silently, and any other code shows
                    // msg. The cover changes only on success.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String image_url = GsonUtil.getJsonFromKey(s, "tdata");
                            // The new URL replaces goodsImageUri, so it is what isEmpty checks and
                            // what the save sends as pictop.
                            goodsImageUri = GsonUtil.getJsonFromKey(image_url, "imgUrl");
                            ImageLoader.with(this)
                                    .load(goodsImageUri)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(addSpellGroupGoodsPic);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    // 获取活动商品数据
    private void getGoodsData() {
        // Fetches the card types. On code "200" the response is parsed as CardTypeEntity, and its
        // tdata fills a popup list to pick from.
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA","card_cardTypeList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            MarketingGoodsPopup marketingGoodsPopup = new MarketingGoodsPopup(this, cardTypeEntity.getTdata());
                            marketingGoodsPopup.setOnMarketingGoodsClickListener(new MarketingGoodsPopup.OnMarketingGoodsClickListener() {
                                @Override
                                public void onMarketingGoodsClick(String goodsName, String goodsId, String goodsPrice) {
                                    // A selection sets the goods name, id and price and overwrites
                                    // the price field, so any price typed earlier is lost.
                                    addSpellGroupGoods.setText(goodsName);
                                    goodsCardId = goodsId;
                                    goodsCardPrice = goodsPrice;
                                    addSpellGroupPrice.setText(goodsPrice);
                                }
                            });
                            new XPopup.Builder(AddNewAndEditorSpellGroupActivity.this)
                                    .asCustom(marketingGoodsPopup)
                                    .show();
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    // 添加或编辑活动
    private void addNewAndEditorData() {
        // Builds the request from the current view text and the shared fields. Create and edit use
        // the same method name and differ only in the id entry.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_addPintuan");

        Map<String, Object> pdata = new HashMap<>();
        if (isEditorGroup){
            pdata.put("id",groupActivityId);
        }
        pdata.put("cardid",goodsCardId);
        pdata.put("name",addSpellGroupName.getText().toString());
        pdata.put("price",addSpellGroupPrice.getText().toString());
        pdata.put("pictop",goodsImageUri);
        pdata.put("mnum",addSpellGroupInventory.getText().toString());
        pdata.put("vuetime",addSpellGroupValidTime.getText().toString());
        pdata.put("notice",addSpellGroupContent.getText().toString());
        pdata.put("stime",addSpellGroupStartTime.getText().toString());
        pdata.put("etime",addSpellGroupEndTime.getText().toString());
        pdata.put("open_opt",open_opt);
        if ("3".equals(open_opt)){
            pdata.put("opencard_time",opencard_time);
        }
        // Each audience is a separate key, present only when its box is ticked. With both ticked,
        // both user10 and user1 are sent.
        if (addSpellGroupBuyMember.isChecked()){
            pdata.put("user10",10);
        }
        if (addSpellGroupBuyVisitors.isChecked()){
            pdata.put("user1",1);
        }
        List<String> picList = new ArrayList<>();
        if (null != localMediaList && localMediaList.size() > 0){
            // Paths are sent in list order, which follows the picture slots or the picker's
            // result.
            for (int i = 0;i < localMediaList.size();i++){
                picList.add(localMediaList.get(i).getPath());
            }
        }
        pdata.put("pics",picList);

        List<Map<String, Object>> tieredPricing = new ArrayList<>();
        // Each tier becomes a map of minnum and mprice. An empty list is sent when there are no
        // tiers, and isEmpty lets an empty list through.
        if (null != groupSaleStepsList && groupSaleStepsList.size() > 0){
            Map<String, Object> rec;
            for (int i = 0;i < groupSaleStepsList.size();i++){
                rec = new HashMap<String, Object>();
                PinTuanBean.TdataBean.TieredPricingBean bean = groupSaleStepsList.get(i);
                rec.put("minnum",bean.getMinnum());
                rec.put("mprice",bean.getMprice());
                tieredPricing.add(rec);
            }
        }
        pdata.put("sold_out",addSpellGroupSoldCount.getText().toString());
        pdata.put("tiered_pricing",tieredPricing);
        // slimit is always sent. With no limit it holds whatever the disabled field shows, which
        // is empty after onCheckedChanged cleared it.
        if (addSpellGroupBuyNotLimitCk.isChecked()){
            pdata.put("is_limit","0");
        }else {
            pdata.put("is_limit","1");
        }
        pdata.put("slimit",addSpellGroupBuyLimitCount.getText().toString());

        map.put("pdata",pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // For a new activity, a non-empty tdata becomes the id for the
                            // preview; otherwise groupActivityId stays as it was.
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            // 编辑活动时，活动id不变。
                            if (!isEditorGroup){
                                if (!StringUtil.isEmpty(tdata)){
                                    groupActivityId = tdata;
                                }
                            }
                            Intent intent = new Intent(AddNewAndEditorSpellGroupActivity.this, MarketingResultActivity.class);
                            intent.putExtra("marketingType","4");
                            intent.putExtra("previewId", groupActivityId);
                            // Joins both labels with their dashes turned to dots and a dash
                            // between them. "yyyy-MM-dd HH:mm" start and end give "yyyy.MM.dd
                            // HH:mm-yyyy.MM.dd HH:mm".
                            intent.putExtra("date", addSpellGroupStartTime.getText().toString().replace("-",".") + "-"+ addSpellGroupEndTime.getText().toString().replace("-","."));
                            intent.putExtra("goods",addSpellGroupGoods.getText().toString());
                            intent.putExtra("inventory", addSpellGroupInventory.getText().toString());
                            intent.putParcelableArrayListExtra("SaleSteps", (ArrayList<? extends Parcelable>) groupSaleStepsList);
                            startActivity(intent);
                            // The form closes after the hand-off, so going back from the result
                            // screen does not return here.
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
     * Checks the required inputs in screen order and stops at the first gap with a toast. It
     * returns true only when all of them pass, which is the condition for saving.
     */
    private boolean isEmpty() {
        if (StringUtil.isEmpty(addSpellGroupName.getText().toString())){
            toast("请填写活动名称");
            return false;
        }
        // The goods label counts as unset while it shows the placeholder or is empty; the two time
        // labels below follow the same rule.
        if ("请选择".equals(addSpellGroupGoods.getText().toString()) || StringUtil.isEmpty(addSpellGroupGoods.getText().toString())){
            toast("请选择活动商品");
            return false;
        }
        if (StringUtil.isEmpty(goodsImageUri) ){
            toast("请上传商品图片");
            return false;
        }

        if ("请选择".equals(addSpellGroupStartTime.getText().toString()) || StringUtil.isEmpty(addSpellGroupStartTime.getText().toString())){
            toast("请选择活动开始时间");
            return false;
        }
        if ("请选择".equals(addSpellGroupEndTime.getText().toString()) || StringUtil.isEmpty(addSpellGroupEndTime.getText().toString())){
            toast("请选择活动结束时间");
            return false;
        }
        if (StringUtil.isEmpty(addSpellGroupValidTime.getText().toString().trim())){
            toast("请填写成团有效时间");
            return false;
        }
        if (StringUtil.isEmpty(addSpellGroupPrice.getText().toString())){
            toast("请填写原价");
            return false;
        }
        // Only a null tier list is rejected; an empty list returned by the tier screen passes.
        if (null == groupSaleStepsList){
            toast("请填写拼团价格");
            return false;
        }
        if (StringUtil.isEmpty(addSpellGroupInventory.getText().toString())){
            toast("请填写库存");
            return false;
        }

        // 判断是否有限购数量
        if (addSpellGroupBuyLimitCk.isChecked() && StringUtil.isEmpty(addSpellGroupBuyLimitCount.getText().toString())){
            toast("请填写限购数量");
            return false;
        }
        return true;
    }
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keeps the count field in step with the radios. Choosing no limit clears and disables the
        // field; choosing a limit fills in 1, puts the cursor after it and enables the field.
        switch (checkedId){
            case R.id.add_spell_group_buy_not_limit_ck:
                addSpellGroupBuyLimitCount.setText("");
                addSpellGroupBuyLimitCount.setEnabled(!addSpellGroupBuyNotLimitCk.isChecked());
                break;
            case R.id.add_spell_group_buy_limit_ck:
                addSpellGroupBuyLimitCount.setText("1");
                addSpellGroupBuyLimitCount.setSelection(addSpellGroupBuyLimitCount.getText().toString().length());
                addSpellGroupBuyLimitCount.setEnabled(addSpellGroupBuyLimitCk.isChecked());
                break;
            default:

                break;
        }

    }
}
