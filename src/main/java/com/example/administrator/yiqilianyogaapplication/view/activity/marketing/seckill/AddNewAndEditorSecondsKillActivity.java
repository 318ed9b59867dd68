/*
 * Builds and submits a form that creates a new seckill activity or edits an existing one. The
 * boolean extra "isEditorSecondsKill" picks the mode; in edit mode the fields are prefilled from a
 * parcelable SeckillBean.TdataBean. Pickers, popups and child activities fill shared fields:
 * goodsCardId, goodsCardPrice, goodsImageUri, open_opt, opencard_time and localMediaList. The save
 * button reads those fields and the inputs. It first checks them in isEmpty, then posts everything
 * under MCA "activity_addMiaosha". On success it opens MarketingResultActivity and closes. The
 * cover image goes through three steps in order: album pick, then a 2:1 crop, then a base64 upload
 * whose returned URL becomes goodsImageUri.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.SeckillBean;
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
 * Implements RadioGroup.OnCheckedChangeListener so that switching between the limited and
 * unlimited purchase radios can reset and enable or disable the limit-count field.
 */
public class AddNewAndEditorSecondsKillActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request codes that doActivityResult uses to tell results apart. The crop step returns under
     * the crop library's own CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE instead.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    private static final int OPEN_CARD_REQUEST_CODE = 2106;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.add_second_kill_name)
    AutoRightEditText addSecondKillName;
    @BindView(R.id.add_second_kill_goods)
    TextView addSecondKillGoods;
    @BindView(R.id.add_second_kill_price)
    AutoRightEditText addSecondKillPrice;
    @BindView(R.id.add_second_kill_inventory)
    AutoRightEditText addSecondKillInventory;
    @BindView(R.id.add_second_kill_start_time)
    TextView addSecondKillStartTime;
    @BindView(R.id.add_second_kill_end_time)
    TextView addSecondKillEndTime;
    @BindView(R.id.add_second_kill_buy_not_limit_ck)
    RadioButton addSecondKillBuyNotLimitCk;
    @BindView(R.id.add_second_kill_buy_limit_ck)
    RadioButton addSecondKillBuyLimitCk;
    @BindView(R.id.add_second_kill_buy_limit_group)
    RadioGroup addSecondKillBuyLimitGroup;
    @BindView(R.id.add_second_kill_buy_limit_count)
    AutoRightEditText addSecondKillBuyLimitCount;
    @BindView(R.id.add_second_kill_buy_member)
    CheckBox addSecondKillBuyMember;
    @BindView(R.id.add_second_kill_buy_visitors)
    CheckBox addSecondKillBuyVisitors;
    @BindView(R.id.add_seconds_save)
    TextView addSecondsSave;
    @BindView(R.id.add_second_kill_goods_layout)
    LinearLayout addSecondKillGoodsLayout;
    @BindView(R.id.add_second_price)
    AutoRightEditText addSecondPrice;
    @BindView(R.id.add_second_kill_sold_count_title_hint)
    TextView addSecondKillSoldCountTitleHint;
    @BindView(R.id.add_second_kill_sold_count_title)
    TextView addSecondKillSoldCountTitle;
    @BindView(R.id.add_second_kill_sold_count)
    AutoRightEditText addSecondKillSoldCount;
    @BindView(R.id.add_second_kill_sold_count_hint)
    TextView addSecondKillSoldCountHint;
    @BindView(R.id.add_second_kill_start_time_layout)
    LinearLayout addSecondKillStartTimeLayout;
    @BindView(R.id.add_second_kill_goods_pic)
    ImageView addSecondKillGoodsPic;
    @BindView(R.id.add_second_kill_goods_pic_hint)
    TextView addSecondKillGoodsPicHint;
    @BindView(R.id.add_second_kill_content)
    AutoRightEditText addSecondKillContent;
    @BindView(R.id.add_second_kill_details_image)
    TextView addSecondKillDetailsImage;
    @BindView(R.id.add_second_kill_open_setting)
    TextView addSecondKillOpenSetting;


    /**
     * Set from the bean in edit mode, or from the response's tdata after a successful create. It
     * is sent as pdata "id" only when editing, and it is always passed to the result screen as
     * "previewId".
     */
    private String secondsKillActivityId;
    /**
     * Read only by initEditorData; it stays null in create mode.
     */
    private SeckillBean.TdataBean editorSeckillBean;
    /**
     * goodsCardId is sent as "cardid". goodsCardPrice comes from the bean or the chosen card and
     * is copied into addSecondPrice; the save request sends that field's text, not this value.
     */
    String goodsCardId, goodsCardPrice;
    /**
     * goodsImageUri holds the remote cover-image URL from the bean, the chosen card or an upload,
     * and isEmpty requires it to be non-empty. opencard_time matters only when open_opt is "3".
     */
    private String goodsImageUri, opencard_time;
    /**
     * Detail images, capped at six by the photo screen. Every entry's path is sent in order as
     * "pics".
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_seconds_kill;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // _context must be set before the network callbacks and addNewAndEditorData use it.
        _context = this;
        // The mode is read first because initEditorData, the title and the save request all depend
        // on it.
        isEditorSecondsKill = getIntent().getBooleanExtra("isEditorSecondsKill", false);
        if (isEditorSecondsKill) {
            toolbarGeneralTitle.setText("编辑秒杀活动");
            // The bean may be missing; initEditorData then does nothing and the form stays blank.
            editorSeckillBean = getIntent().getParcelableExtra("seckillBean");
            initEditorData();
        } else {
            toolbarGeneralTitle.setText("新增秒杀活动");
        }
        // One money filter instance is shared by the seckill price and original price fields. It
        // allows two decimal places and a maximum of 999999999.
        MoneyInputFilter filter = new MoneyInputFilter();
        filter.setDecimalLength(2);
        filter.setMaxValue(999999999);
        InputFilter[] priceFilters = new InputFilter[]{filter};
        addSecondKillPrice.setFilters(priceFilters);
        addSecondPrice.setFilters(priceFilters);
        // Inventory and sold count share an InputFilterMinMax built with bounds 0 and 999999999.
        InputFilter[] inventoryFilters = new InputFilter[]{new InputFilterMinMax(0, 999999999)};
        addSecondKillInventory.setFilters(inventoryFilters);
        addSecondKillSoldCount.setFilters(inventoryFilters);
        // Registered after initEditorData, so the radio changes made while prefilling do not fire
        // onCheckedChanged. Otherwise they would overwrite the loaded slimit with "" or "1".
        addSecondKillBuyLimitGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // First step of the cover-image flow. Only the first returned photo is used, and it is
        // sent to a rectangular 2:1 crop with rotation and flipping turned off.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Uri uriResult = resultPhotos.get(0).uri;
            CropImage.activity(uriResult)
                    .setGuidelines(CropImageView.Guidelines.ON).setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(2, 1)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Second step: the cropped Uri is turned into a file path, then a base64 string, and
            // uploaded. If any step throws, a toast is shown and goodsImageUri keeps its previous
            // value.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                String UriPath = ImageBase64.getRealFilePath(this, result.getUri());
                String base64 = ImageBase64.imageToBase64(UriPath);
                uploadGoodsImage(base64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片读取失败，请重新选择");
            }
        } else if (requestCode == CHOOSE_PIC_REQUEST_CODE && data != null) {
            localMediaList.clear();
            List<LocalMedia> list = data.getParcelableArrayListExtra("choosePic");
            localMediaList.addAll(list);
            addSecondKillDetailsImage.setText("已上传" + localMediaList.size() + "张");
        } else if (requestCode == OPEN_CARD_REQUEST_CODE) {
            // Known options are "1", "2" and "3"; only "3" also reads and shows a time. Any other
            // value still overwrites open_opt but leaves the label unchanged.
            open_opt = data.getStringExtra("open_opt");
            if ("1".equals(open_opt)) {
                addSecondKillOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addSecondKillOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = data.getStringExtra("opencard_time");
                addSecondKillOpenSetting.setText("特定时间开卡:" + opencard_time);
            }
        }
    }

    /**
     * Defaults to "1" for a new activity; in edit mode initEditorData replaces it with the bean's
     * value.
     */
    private String open_opt = "1";

    @OnClick({R.id.toolbar_general_back, R.id.add_second_kill_start_time, R.id.add_second_kill_end_time, R.id.add_second_kill_buy_member, R.id.add_second_kill_buy_visitors, R.id.add_seconds_save, R.id.add_second_kill_goods, R.id.add_second_kill_goods_pic, R.id.add_second_kill_details_image, R.id.add_second_kill_open_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_second_kill_start_time:
                // The keyboard is hidden before the time picker opens so that it does not cover
                // the wheel.
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addSecondKillStartTime, 1);
                break;
            case R.id.add_second_kill_end_time:
                KeyboardUtils.hideSoftInput(this);
                chooseTime(addSecondKillEndTime, 2);
                break;
            // A CheckBox toggles itself before onClick runs. If that click just unchecked members
            // while visitors is also unchecked, members is re-checked, so at least one audience
            // stays selected.
            case R.id.add_second_kill_buy_member:
                if (!addSecondKillBuyVisitors.isChecked()) {//游客没被选中，会员不能被点掉
                    addSecondKillBuyMember.setChecked(true);
                }
                break;
            case R.id.add_second_kill_buy_visitors:
                if (!addSecondKillBuyMember.isChecked()) {//会员没被选中，游客不能被点掉
                    addSecondKillBuyVisitors.setChecked(true);
                }
                break;
            case R.id.add_seconds_save:
                // Saving happens only when isEmpty reports that every required field is present.
                if (isEmpty()) {
                    addNewAndEditorData();
                }
                break;
            case R.id.add_second_kill_goods:
                KeyboardUtils.hideSoftInput(this);
                getGoodsData();
                break;
            case R.id.add_second_kill_goods_pic:
                chooseImage();
                break;
            case R.id.add_second_kill_details_image:
                // The photo screen gets a copy of the current list plus a limit of "6". This list
                // changes only when its result comes back.
                Intent intent = new Intent(this, MarketingPhotoActivity.class);
                ArrayList<LocalMedia> arrayList = new ArrayList<>();
                arrayList.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage", arrayList);
                intent.putExtra("maxCount", "6");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
                break;
            case R.id.add_second_kill_open_setting:
                // The current option and time are passed along so the setting screen can open with
                // them preselected.
                MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(this,open_opt,opencard_time,OPEN_CARD_REQUEST_CODE);
                break;
        }

    }

    /**
     * Type 1 sets the start time and type 2 sets the end time. Both are written as "yyyy-MM-dd
     * HH:mm" so the comparisons here and the parsing in initEditorData can read them back.
     */
    private void chooseTime(TextView textView, int type) {
        String timeTag = "yyyy-MM-dd HH:mm";

        Calendar selectedDate = Calendar.getInstance();
        // If the label already holds a time, the picker opens at that time; otherwise it opens at
        // now. The month is reduced by one because Calendar months start at zero, so a month text
        // of "03" becomes 2.
        if (!("请选择".equals(textView.getText().toString())) && !StringUtil.isEmpty(textView.getText().toString())) {
            String[] day = textView.getText().toString().split(" ");
            String[] mDay = day[0].toString().split("-");
            String[] mTime = day[1].toString().split(":");
            selectedDate.set(Integer.parseInt(mDay[0]), Integer.parseInt(mDay[1]) - 1, Integer.parseInt(mDay[2]), Integer.parseInt(mTime[0]), Integer.parseInt(mTime[1]));
        }
        TimePickerView timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(timeTag);
                // For the end time, a start time must already be chosen, and an end before the
                // start is rejected. An end equal to the start is allowed.
                if (type == 2) {
                    if (addSecondKillStartTime.getText().toString().equals("请选择")) {
                        toast("请选择开始时间");
                        return;
                    }
                    long startTime = DateUitl.formatMilliseconds(addSecondKillStartTime.getText().toString(), timeTag);
                    if (date.getTime() < startTime) {
                        toast("结束时间不能小于开始时间");

                        return;
                    }
                }
                if (type == 1) {
                    // The current time is formatted to the minute pattern and parsed back, which
                    // drops seconds. Choosing the current minute as the start therefore passes
                    // this check.
                    if (date.getTime() < DateUitl.formatMilliseconds(TimeUtils.millis2String(System.currentTimeMillis(), timeTag), timeTag)) {
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    // A start after an already chosen end is rejected. Equal times pass, which
                    // matches the end-time rule.
                    if (!(addSecondKillEndTime.getText().toString().equals("请选择"))) {
                        long endTime = DateUitl.formatMilliseconds(addSecondKillEndTime.getText().toString(), timeTag);
                        if (date.getTime() > endTime) {
                            toast("开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Reached only when every check passes; a rejected choice leaves the label's
                // previous text in place.
                textView.setText(simpleDateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(Color.WHITE)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)
                .build();
        // The date is applied after build so the wheels start at the value computed above.
        timePickerView.setDate(selectedDate);
        timePickerView.show();
    }


    private void chooseImage() {
        // The album result returns under REQUEST_CODE_CHOOSE, which starts the crop step in
        // doActivityResult.
        EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance()).setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider").setPuzzleMenu(false).setCleanMenu(false).start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Set once in initView; it decides whether "id" is sent and whether a returned id is kept
     * after saving.
     */
    private boolean isEditorSecondsKill;

    private void initEditorData() {
        if (editorSeckillBean != null) {
            secondsKillActivityId = editorSeckillBean.getId();
            goodsCardId = editorSeckillBean.getCard_id();
            addSecondKillGoods.setText(editorSeckillBean.getCardname());
            // When editing, the goods card cannot be changed: its row is disabled and greyed out.
            addSecondKillGoods.setEnabled(false);
            addSecondKillGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            // When flag is 2, the start time is locked and greyed out in the same way.
            if (2 == editorSeckillBean.getFlag()) {
                addSecondKillStartTime.setEnabled(false);
                addSecondKillStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            addSecondKillName.setText(editorSeckillBean.getName());
            addSecondKillPrice.setText(editorSeckillBean.getMprice());
            open_opt = editorSeckillBean.getOpen_opt();
            if ("1".equals(open_opt)) {
                addSecondKillOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addSecondKillOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = editorSeckillBean.getOpencard_time();
                addSecondKillOpenSetting.setText("特定时间开卡:" + opencard_time);
            }

            // The original price field shows the bean's price, and the bean's pictop becomes the
            // cover image. If loading fails, the add-image placeholder is shown.
            goodsCardPrice = editorSeckillBean.getPrice();
            goodsImageUri = editorSeckillBean.getPictop();
            addSecondPrice.setText(goodsCardPrice);
            ImageLoader.with(this).load(goodsImageUri).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(addSecondKillGoodsPic);
            String pic1 = editorSeckillBean.getPic1();
            String pic2 = editorSeckillBean.getPic2();
            String pic3 = editorSeckillBean.getPic3();
            String pic4 = editorSeckillBean.getPic4();
            String pic5 = editorSeckillBean.getPic5();
            String pic6 = editorSeckillBean.getPic6();


            // Six fixed picture slots. A slot that is empty or "0" is skipped, and the rest are
            // added in slot order. For example, if pic1 and pic3 are set and the others are "0",
            // the list holds two entries and the label reads "已上传2张".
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
            addSecondKillDetailsImage.setText("已上传" + localMediaList.size() + "张");
            addSecondKillInventory.setText(editorSeckillBean.getMnum());

            // is_limit "0" means unlimited and disables the count field. Any other value selects
            // the limited radio and shows slimit.
            if ("0".equals(editorSeckillBean.getIs_limit())) {//不限购
                addSecondKillBuyNotLimitCk.setChecked(true);
                addSecondKillBuyLimitCk.setChecked(false);
                addSecondKillBuyLimitCount.setEnabled(false);
            } else {
                addSecondKillBuyLimitCount.setText(editorSeckillBean.getSlimit());
                addSecondKillBuyLimitCount.setEnabled(true);
                addSecondKillBuyLimitCk.setChecked(true);
                addSecondKillBuyNotLimitCk.setChecked(false);
            }
            addSecondKillContent.setText(editorSeckillBean.getNotice());
            addSecondKillStartTime.setText(editorSeckillBean.getStime());
            addSecondKillEndTime.setText(editorSeckillBean.getEtime());
            addSecondKillSoldCount.setText(editorSeckillBean.getSold_out());
            // If the stored start time has already passed, the start field is locked even when
            // flag is not 2. This relies on stime using the same "yyyy-MM-dd HH:mm" pattern.
            long time = DateUitl.formatMilliseconds(addSecondKillStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
            if (time < System.currentTimeMillis()) {
                addSecondKillStartTime.setEnabled(false);
                addSecondKillStartTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
            }
            // usrlimit "10" means members only, "1" means visitors only and "11" means both. These
            // match the user10/user1 keys that save sends. Any other value leaves both checkboxes
            // as the layout set them.
            if ("10".equals(editorSeckillBean.getUsrlimit())) {
                addSecondKillBuyMember.setChecked(true);
                addSecondKillBuyVisitors.setChecked(false);
            } else if ("1".equals(editorSeckillBean.getUsrlimit())) {
                addSecondKillBuyVisitors.setChecked(true);
                addSecondKillBuyMember.setChecked(false);
            } else if ("11".equals(editorSeckillBean.getUsrlimit())) {
                addSecondKillBuyVisitors.setChecked(true);
                addSecondKillBuyMember.setChecked(true);
            }

        }
    }

    /**
     * Fetches the card type list and shows it in a popup; the card picked there becomes the
     * activity's goods.
     */
    private void getGoodsData() {
        Map<String, String> marketingMap = new HashMap<>();
        marketingMap.put("Android", "Y");
        marketingMap.put("_token", MainApplication.getTOKEN(this));
        marketingMap.put("MCA", "card_cardTypeList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(marketingMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    // Response handling shared by every request here: "200" is success, "199" is
                    // ignored without a message, and any other code shows msg.
                    switch (code) {
                        case "200":
                            CardTypeEntity cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            MarketingGoodsPopup marketingGoodsPopup = new MarketingGoodsPopup(this, cardTypeEntity.getTdata());
                            marketingGoodsPopup.setOnMarketingGoodsClickListener(new MarketingGoodsPopup.OnMarketingGoodsClickListener() {
                                @Override
                                public void OnItemClick(CardTypeEntity.TdataBean tdataBean, int position) {

                                    if (tdataBean != null) {
                                        addSecondKillGoods.setText(TextUtils.isEmpty(tdataBean.getName()) ? "" : tdataBean.getName());
                                        goodsCardId = tdataBean.getId();
                                        // Price and image are assigned from the card even when
                                        // empty, but the price field and picture update only when
                                        // a value exists. Picking a card with no image URL
                                        // therefore clears goodsImageUri, and isEmpty will then
                                        // ask for an upload.
                                        goodsCardPrice = tdataBean.getPrice();
                                        if (!StringUtil.isEmpty(goodsCardPrice)) {
                                            addSecondPrice.setText(goodsCardPrice);
                                        }
                                        goodsImageUri = tdataBean.getImgurl();
                                        if (!"".equals(goodsImageUri) && !StringUtil.isEmpty(goodsImageUri)) {
                                            ImageLoader.with(_context).load(goodsImageUri).into(addSecondKillGoodsPic);
                                        }
                                    }
                                }
                            });
                            new XPopup.Builder(this)
                                    .asCustom(marketingGoodsPopup)
                                    .show();                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });

    }

    /**
     * Final step of the cover-image flow. The base64 data is sent as JSON inside pdata.bimage with
     * a "base64/image/JPEG," prefix. On success, tdata.imgUrl becomes goodsImageUri and is shown
     * in the picture view.
     */
    private void uploadGoodsImage(String base64) {
        Map<String, Object> marketingMap = new HashMap<>();
        marketingMap.put("Android", "Y");
        marketingMap.put("_token", MainApplication.getTOKEN(this));
        marketingMap.put("MCA", "upapfile_postImgFile");
        Map<String, String> stringObjectMap = new HashMap<>();
        stringObjectMap.put("bimage", "base64/image/JPEG," + base64);
        marketingMap.put("pdata", stringObjectMap);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(marketingMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            goodsImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this).load(goodsImageUri).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(addSecondKillGoodsPic);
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
     * Collects every field into pdata and posts it. The same MCA serves both create and edit; the
     * presence of "id" tells them apart.
     */
    private void addNewAndEditorData() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_addMiaosha");

        Map<String, Object> pdata = new HashMap<>();
        if (isEditorSecondsKill) {
            pdata.put("id", secondsKillActivityId);
        }
        pdata.put("cardid", goodsCardId);
        pdata.put("name", addSecondKillName.getText().toString());
        pdata.put("mprice", addSecondKillPrice.getText().toString());
        pdata.put("price", addSecondPrice.getText().toString());
        pdata.put("pictop", goodsImageUri);

        pdata.put("open_opt", open_opt);
        // opencard_time is sent only for option "3". A time left over from an earlier "3" choice
        // is not sent after switching to another option.
        if ("3".equals(open_opt)) {
            pdata.put("opencard_time", opencard_time);
        }
        // Paths are sent in list order, and an empty list is sent as an empty "pics".
        List<String> lunBoPic = new ArrayList<>();
        if (localMediaList.size() > 0) {
            for (int i = 0; i < localMediaList.size(); i++) {
                lunBoPic.add(localMediaList.get(i).getPath());
            }
        }
        XLog.e("lcm" + addSecondKillContent.getText().toString());
        pdata.put("pics", lunBoPic);
        pdata.put("mnum", addSecondKillInventory.getText().toString());
        pdata.put("notice", addSecondKillContent.getText().toString());
        pdata.put("stime", addSecondKillStartTime.getText().toString());
        pdata.put("etime", addSecondKillEndTime.getText().toString());
        // is_limit is "0" when unlimited and "1" otherwise. slimit is always sent; it is "" when
        // unlimited because onCheckedChanged clears it.
        if (addSecondKillBuyNotLimitCk.isChecked()) {//不限购
            pdata.put("is_limit", "0");
        } else {
            pdata.put("is_limit", "1");
        }
        pdata.put("slimit", addSecondKillBuyLimitCount.getText().toString());
        // Each audience key is added only when its box is checked: user10=10 for members and
        // user1=1 for visitors. With both boxes checked, both keys are present.
        if (addSecondKillBuyMember.isChecked()) {//是否限制会员
            pdata.put("user10", 10);
        }
        if (addSecondKillBuyVisitors.isChecked()) {//是否限制游客
            pdata.put("user1", 1);
        }
        pdata.put("sold_out", addSecondKillSoldCount.getText().toString());


        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // A create returns the new id in tdata. An edit keeps the id already
                            // loaded, so the result screen can preview either one.
                            if (!isEditorSecondsKill) {
                                secondsKillActivityId = GsonUtil.getJsonFromKey(s, "tdata");
                            }
                            Intent intent = new Intent(AddNewAndEditorSecondsKillActivity.this, MarketingResultActivity.class);
                            intent.putExtra("marketingType", "1");
                            intent.putExtra("previewId", secondsKillActivityId);
                            // Each time has its dashes turned into dots, and the two are joined by
                            // "-". For example, "Y-M-D h:m" and "Y-M-E h:m" become "Y.M.D
                            // h:m-Y.M.E h:m".
                            intent.putExtra("date", addSecondKillStartTime.getText().toString().replace("-", ".") + "-" + addSecondKillEndTime.getText().toString().replace("-", "."));
                            intent.putExtra("inventory", addSecondKillInventory.getText().toString());
                            intent.putExtra("seckill", addSecondKillPrice.getText().toString());
                            intent.putExtra("goods", addSecondKillName.getText().toString());
                            startActivity(intent);
                            // Finishing here means pressing back from the result screen skips this
                            // form.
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
     * Checks the required fields and toasts the first missing one.
     *
     * @return true if the activity can be saved
     */
    private boolean isEmpty() {
        // Checks run in a fixed order and stop at the first failure, so only one toast appears per
        // save attempt.
        boolean isCanAdd = true;
        if (StringUtil.isEmpty(addSecondKillName.getText().toString())) {
            toast("请填写活动名称");
            return false;
        }

        // The goods label still showing the "请选择" placeholder, or being empty, means no card has
        // been chosen.
        if (("请选择".equals(addSecondKillGoods.getText().toString())) || StringUtil.isEmpty(addSecondKillGoods.getText().toString())) {
            toast("请选择活动商品");
            return false;
        }
        if (StringUtil.isEmpty(goodsImageUri)) {
            toast("请上传商品图片");
            return false;
        }
        if ("请选择".equals(addSecondKillStartTime.getText().toString()) || StringUtil.isEmpty(addSecondKillStartTime.getText().toString())) {
            toast("请选择活动开始时间");
            return false;
        }
        // The end time is only checked against the placeholder, unlike the start time, which is
        // also checked for empty text.
        if (("请选择".equals(addSecondKillEndTime.getText().toString()))) {
            toast("请选择活动结束时间");
            return false;
        }


        if (StringUtil.isEmpty(addSecondPrice.getText().toString())) {
            toast("请填写原价");
            return false;
        }
        if (StringUtil.isEmpty(addSecondKillPrice.getText().toString())) {
            toast("请填写秒杀价");
            return false;
        }
        if (StringUtil.isEmpty(addSecondKillInventory.getText().toString())) {
            toast("请填写库存");
            return false;
        }
        // A limit count is required only when the limited radio is selected; an unlimited activity
        // may leave it empty.
        if (addSecondKillBuyLimitCk.isChecked()) {
            if (StringUtil.isEmpty(addSecondKillBuyLimitCount.getText().toString())) {
                toast("请填写限购数量");
                return false;
            }
        }


        return isCanAdd;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.add_second_kill_buy_not_limit_ck:
                // Switching to unlimited clears the count and disables the field, so save sends an
                // empty slimit.
                addSecondKillBuyLimitCount.setText("");
                addSecondKillBuyLimitCount.setEnabled(!addSecondKillBuyNotLimitCk.isChecked());
                break;
            case R.id.add_second_kill_buy_limit_ck:
                // Switching to limited sets a default of "1" and moves the cursor to the end so
                // the user can edit it at once.
                addSecondKillBuyLimitCount.setText("1");
                addSecondKillBuyLimitCount.setSelection(addSecondKillBuyLimitCount.getText().toString().length());
                addSecondKillBuyLimitCount.setEnabled(addSecondKillBuyLimitCk.isChecked());
                break;
            default:
                break;
        }

    }
}
