/*
 * Creates or edits a buy-and-gift marketing activity: a card product sold at a rush price, with
 * gift cards attached. initView reads the intent, and in edit mode initEditorData fills the form
 * from the passed bean. Clicks open pickers, popups or sub-screens. Their results come back
 * through doActivityResult and the goods popup callback, which update shared fields: goodsCardId,
 * goodsImageUri, localMediaList, cardsBeanList, open_opt and opencard_time. Save runs isEmpty
 * first, then addNewAndEditorData. That method builds one request from those fields and the form,
 * and on code "200" opens the result screen and closes this one. The goods picture goes through
 * four steps in order: album, 2:1 crop, base64 upload, and storing the returned URL.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary;

import android.content.Intent;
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
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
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
 * @Description: 新增/编辑买赠活动
 */
public class AddNewAndEditorComplimentaryActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Request codes that doActivityResult compares against to route each returning screen; they
     * must differ from each other and from CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, or one
     * branch would swallow another's result.
     */
    private static final int CHOOSE_GIVING_CRAD_REQUEST_CODE = 2154;
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    private static final int REQUEST_CODE_CHOOSE = 2125;
    private static final int OPEN_CARD_REQUEST_CODE = 2106;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AutoRightEditText addComplimentaryName;
    TextView addComplimentaryGoods;
    private LinearLayout addSecondKillGoodsLayout;
    private TextView addComplimentaryGoodsPicHint;
    private ImageView addComplimentaryGoodsPic;
    private TextView addComplimentaryDetailsImage;
    private TextView addComplimentaryStartTime;
    private TextView addComplimentaryEndTime;
    private LinearLayout addSecondComplimentaryTimeLayout;
    AutoRightEditText addComplimentaryPrice;
    private AutoRightEditText addComplimentaryRushPrice;
    private AutoRightEditText addComplimentaryInventory;
    private RadioGroup addComplimentaryBuyLimitGroup;
    private RadioButton addComplimentaryBuyNotLimitCk;
    private RadioButton addComplimentaryBuyLimitCk;
    private TextView addComplimentaryBuyLimitHint;
    private AutoRightEditText addComplimentaryBuyLimitCount;
    private TextView addComplimentaryGivingCard;
    private CheckBox addComplimentaryBuyMember;
    private CheckBox addComplimentaryBuyVisitors;
    private CheckBox addComplimentaryReceiveVisitors;
    private CheckBox addComplimentaryReceiveMember;
    private TextView addComplimentaryOpenSetting;
    private TextView addComplimentarySave;
    /**
     * Set once in initView from the intent. It picks the toolbar title, whether initEditorData
     * runs, whether "id" is sent on save, and whether the server's tdata is taken as the new
     * activity id.
     */
    private boolean isEditorComplimentary;
    /**
     * Activity being edited, read from the "buyGiftBean" extra; only read in edit mode.
     */
    private MaiZengBean.TdataBean editorComplimentaryBean;
    /**
     * Card product sold by the activity, set either from the edit bean or by the goods popup, and
     * sent as "cardid".
     */
    String goodsCardId;
    /**
     * Activity id: taken from the bean when editing; for a new activity it is filled from the save
     * response's tdata and then passed to the result screen as "previewId".
     */
    private String complimentaryActivityId;
    /**
     * Detail images in display order; the photo screen's result replaces it wholesale, and each
     * entry's path is sent in "pics".
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    /**
     * Gift cards with their counts; each entry becomes one single-key map in "zs_cards" on save,
     * and an empty list blocks saving.
     */
    List<MaiZengBean.TdataBean.ZsCardsBean> cardsBeanList = new ArrayList<>();
    /**
     * Price of the chosen card; the "price" sent on save is read from the original-price field,
     * not from this field.
     */
    String goodsCardPrice;
    /**
     * Server URL of the goods picture, from the edit bean, the goods popup or an upload; isEmpty
     * refuses to save while it is empty.
     */
    private String goodsImageUri;
    /**
     * Card-opening option: "1" shows immediate opening, "2" opening at first booking, "3" opening
     * at a set time. It starts at "1" so a new activity always sends a value.
     */
    private String open_opt = "1";
    /**
     * Only meaningful when open_opt is "3"; it is sent only in that case.
     */
    private String opencard_time;
    private TextView addComplimentarySoldCountHint;
    private AutoRightEditText addComplimentarySoldCount;
    private AutoRightEditText addComplimentaryContent;
    private TextView addComplimentarySoldCountTitle;
    private TextView addComplimentarySoldCountTitleHint;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_new_and_editor_complimentary;
    }

    /**
     * Order matters here. The views are bound before initEditorData touches them. The input
     * filters are attached after the bean values are written, so they govern later typing only.
     * The limit RadioGroup listener is registered last, so the setChecked calls in initEditorData
     * do not run onCheckedChanged, which would reset a saved limit count to "1".
     */
    @Override
    protected void initView(Bundle bundle) {
        _context = this;
        initFindView();
        // A missing extra defaults to false, so the screen opens in create mode.
        isEditorComplimentary = getIntent().getBooleanExtra("isEditorComplimentary", false);
        if (isEditorComplimentary) {
            toolbarGeneralTitle.setText("编辑裂变买赠活动");
            editorComplimentaryBean = getIntent().getParcelableExtra("buyGiftBean");
            initEditorData();
        } else {
            toolbarGeneralTitle.setText("新增裂变买赠活动");
        }
        //最多输入两位小数
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        // Both price fields share this filter: at most two decimals and a ceiling of 100000000.
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(100000000);
        InputFilter[] moneyFilters = new InputFilter[]{moneyInputFilter};
        addComplimentaryRushPrice.setFilters(moneyFilters);
        addComplimentaryPrice.setFilters(moneyFilters);
        // Inventory and sold count are bounded to 0..999999999 as whole numbers.
        addComplimentaryInventory.setFilters(new InputFilter[]{new InputFilterMinMax(0, 999999999)});
        addComplimentarySoldCount.setFilters(new InputFilter[]{new InputFilterMinMax(0, 999999999)});
        //选择是否限购
        addComplimentaryBuyLimitGroup.setOnCheckedChangeListener(this);
    }

    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addComplimentaryName = (AutoRightEditText) findViewById(R.id.add_complimentary_name);
        addSecondKillGoodsLayout = (LinearLayout) findViewById(R.id.add_second_kill_goods_layout);
        addComplimentaryGoods = (TextView) findViewById(R.id.add_complimentary_goods);
        addComplimentaryGoodsPicHint = (TextView) findViewById(R.id.add_complimentary_goods_pic_hint);
        addComplimentaryGoodsPic = (ImageView) findViewById(R.id.add_complimentary_goods_pic);
        addComplimentaryDetailsImage = (TextView) findViewById(R.id.add_complimentary_details_image);
        addSecondComplimentaryTimeLayout = (LinearLayout) findViewById(R.id.add_second_complimentary_time_layout);
        addComplimentaryStartTime = (TextView) findViewById(R.id.add_complimentary_start_time);
        addComplimentaryEndTime = (TextView) findViewById(R.id.add_complimentary_end_time);
        addComplimentaryPrice = (AutoRightEditText) findViewById(R.id.add_complimentary_price);
        addComplimentaryRushPrice = (AutoRightEditText) findViewById(R.id.add_complimentary_rush_price);
        addComplimentaryInventory = (AutoRightEditText) findViewById(R.id.add_complimentary_inventory);
        addComplimentaryBuyLimitGroup = (RadioGroup) findViewById(R.id.add_complimentary_buy_limit_group);
        addComplimentaryBuyNotLimitCk = (RadioButton) findViewById(R.id.add_complimentary_buy_not_limit_ck);
        addComplimentaryBuyLimitCk = (RadioButton) findViewById(R.id.add_complimentary_buy_limit_ck);
        addComplimentaryBuyLimitHint = (TextView) findViewById(R.id.add_complimentary_buy_limit_hint);
        addComplimentaryBuyLimitCount = (AutoRightEditText) findViewById(R.id.add_complimentary_buy_limit_count);
        addComplimentaryGivingCard = (TextView) findViewById(R.id.add_complimentary_giving_card);
        addComplimentaryBuyMember = (CheckBox) findViewById(R.id.add_complimentary_buy_member);
        addComplimentaryBuyVisitors = (CheckBox) findViewById(R.id.add_complimentary_buy_visitors);
        addComplimentaryReceiveMember = (CheckBox) findViewById(R.id.add_complimentary_receive_member);
        addComplimentaryReceiveVisitors = (CheckBox) findViewById(R.id.add_complimentary_receive_visitors);
        addComplimentarySoldCountTitle = (TextView) findViewById(R.id.add_complimentary_sold_count_title);
        addComplimentarySoldCountTitleHint = (TextView) findViewById(R.id.add_complimentary_sold_count_title_hint);
        addComplimentarySoldCountHint = (TextView) findViewById(R.id.add_complimentary_sold_count_hint);
        addComplimentarySoldCount = (AutoRightEditText) findViewById(R.id.add_complimentary_sold_count);
        addComplimentaryOpenSetting = (TextView) findViewById(R.id.add_complimentary_open_setting);
        addComplimentaryContent = (AutoRightEditText) findViewById(R.id.add_complimentary_content);
        addComplimentarySave = (TextView) findViewById(R.id.add_complimentary_save);
        // These ids are the ones onClick dispatches on; a view added to the layout needs its id
        // here as well as a branch in onClick.
        setOnClickListener(R.id.toolbar_general_back,R.id.add_complimentary_save,R.id.add_complimentary_goods,R.id.add_complimentary_goods_pic,
                R.id.add_complimentary_details_image,R.id.add_complimentary_start_time,R.id.add_complimentary_end_time,R.id.add_complimentary_giving_card,
                R.id.add_complimentary_open_setting,R.id.add_complimentary_buy_member,R.id.add_complimentary_buy_visitors,R.id.add_complimentary_receive_member,R.id.add_complimentary_receive_visitors);
    }

    /**
     * 初始化编辑的数据
     */
    private void initEditorData() {
        // Only meaningful in edit mode; editorComplimentaryBean is read without a null check
        // below.
        if (!isEditorComplimentary)
            return;
        // A null gift count shows as "已选择0张卡".
        if (editorComplimentaryBean.getZs_num() != null) {
            addComplimentaryGivingCard.setText("已选择"+editorComplimentaryBean.getZs_num()+"张卡");
        }else {
            addComplimentaryGivingCard.setText("已选择"+0+"张卡");
        }

        complimentaryActivityId = editorComplimentaryBean.getId();
        goodsCardId = editorComplimentaryBean.getCard_id();
        addComplimentaryGoods.setText(editorComplimentaryBean.getCard_name());
        // The bean's gift cards are kept, so saving without reopening the chooser resends them
        // unchanged.
        cardsBeanList.addAll(editorComplimentaryBean.getZs_cards());
        // In edit mode the sold card cannot be changed; the grey background marks the row as
        // locked.
        addComplimentaryGoods.setEnabled(false);
        addSecondKillGoodsLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        addComplimentaryName.setText(editorComplimentaryBean.getName());
        addComplimentaryRushPrice.setText(editorComplimentaryBean.getMprice());

        // Any open_opt other than "1", "2" or "3" leaves the label at its layout text, but the
        // value is still sent unchanged on save.
        open_opt = editorComplimentaryBean.getOpen_opt();
        if ("1".equals(open_opt)) {
            addComplimentaryOpenSetting.setText("立即开卡");
        } else if ("2".equals(open_opt)) {
            addComplimentaryOpenSetting.setText("首次预约开卡");
        } else if ("3".equals(open_opt)) {
            opencard_time = editorComplimentaryBean.getOpencard_time();
            addComplimentaryOpenSetting.setText("特定时间开卡:" + opencard_time);
        }
        goodsCardPrice = editorComplimentaryBean.getPrice();
        goodsImageUri = editorComplimentaryBean.getPictop();
        addComplimentaryPrice.setText(goodsCardPrice);
        addComplimentaryInventory.setText(editorComplimentaryBean.getMnum());
        addComplimentaryContent.setText(editorComplimentaryBean.getNotice());
        addComplimentaryStartTime.setText(editorComplimentaryBean.getStime());
        addComplimentaryEndTime.setText(editorComplimentaryBean.getEtime());
        addComplimentarySoldCount.setText(editorComplimentaryBean.getSold_out());
        //是否限购
        if ("0".equals(editorComplimentaryBean.getIs_limit())) {
            //不限制
            addComplimentaryBuyNotLimitCk.setChecked(true);
            // An is_limit of "0" means no purchase limit and disables the count field.
            addComplimentaryBuyLimitCk.setChecked(false);
            addComplimentaryBuyLimitCount.setEnabled(false);
        } else {
            // Any other is_limit value, null included, is treated as limited, and the saved slimit
            // is restored.
            addComplimentaryBuyLimitCount.setText(editorComplimentaryBean.getSlimit());
            addComplimentaryBuyLimitCount.setEnabled(true);
            addComplimentaryBuyLimitCk.setChecked(true);
            addComplimentaryBuyNotLimitCk.setChecked(false);
        }
        // Falls back to the add-picture icon when the stored URL cannot be loaded.
        ImageLoader.with(this)
                .load(goodsImageUri)
                .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                .into(addComplimentaryGoodsPic);

        // Six fixed picture slots come from the bean. A slot that is empty or "0" counts as
        // absent, and the rest keep slot order; for example, pic1 and pic3 set give two images,
        // with pic1 first.
        String pic1 = editorComplimentaryBean.getPic1();
        String pic2 = editorComplimentaryBean.getPic2();
        String pic3 = editorComplimentaryBean.getPic3();
        String pic4 = editorComplimentaryBean.getPic4();
        String pic5 = editorComplimentaryBean.getPic5();
        String pic6 = editorComplimentaryBean.getPic6();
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
        // The label shows how many detail images were found, matching the list later sent as
        // "pics".
        addComplimentaryDetailsImage.setText("已上传" + localMediaList.size() + "张");
        //获取当前时间
        long currentTimeMillis = System.currentTimeMillis();
        //获取开始时间
        long formatMilliseconds = DateUitl.formatMilliseconds(addComplimentaryStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
        //活动已开始时不能再修改开始时间
        if (formatMilliseconds < currentTimeMillis) {
            // Once the stored start time has passed, the start-time picker is disabled so an
            // already running activity keeps its start.
            addComplimentaryStartTime.setEnabled(false);
            addSecondComplimentaryTimeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
        }
        //适用客户
        if ("10".equals(editorComplimentaryBean.getUsrlimit())) {
            // usrlimit "10" checks members only, "1" visitors only, "11" both; any other value
            // leaves both boxes at their layout defaults.
            addComplimentaryBuyMember.setChecked(true);
            addComplimentaryBuyVisitors.setChecked(false);
        } else if ("1".equals(editorComplimentaryBean.getUsrlimit())) {
            addComplimentaryBuyVisitors.setChecked(true);
            addComplimentaryBuyMember.setChecked(false);
        } else if ("11".equals(editorComplimentaryBean.getUsrlimit())) {
            addComplimentaryBuyVisitors.setChecked(true);
            addComplimentaryBuyMember.setChecked(true);
        }
        //客户领取权限
        if ("10".equals(editorComplimentaryBean.getLusrlimit())) {
            // lusrlimit uses the same three codes for who may receive the gift.
            addComplimentaryReceiveMember.setChecked(true);
            addComplimentaryReceiveVisitors.setChecked(false);
        } else if ("1".equals(editorComplimentaryBean.getLusrlimit())) {
            addComplimentaryReceiveVisitors.setChecked(true);
            addComplimentaryReceiveMember.setChecked(false);
        } else if ("11".equals(editorComplimentaryBean.getLusrlimit())) {
            addComplimentaryReceiveMember.setChecked(true);
            addComplimentaryReceiveVisitors.setChecked(true);
        }
    }

    /**
     * Routes each returning screen by request code; each branch writes the shared fields that
     * addNewAndEditorData later reads.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first photo from the album result is used. It is sent to the cropper with a
            // fixed 2:1 rectangle and rotation and flipping off, and the crop returns through the
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE branch.
            List<Photo> photo2 = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //进行截图
            CropImage.activity(photo2.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio( 2, 1)
                    .start(this);
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropped file is turned into a path, then base64, then uploaded; goodsImageUri
            // changes only when the upload answers "200".
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                // If converting or uploading the cropped file throws, the error is logged, the user
                // is told, and the previous goods image stays.
                String base64 = ImageBase64.imageToBase64(ImageBase64.getRealFilePath(_context, result.getUri()));
                //上传商品图片
                uploadGoodsImage(base64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }
        } else if (requestCode == CHOOSE_PIC_REQUEST_CODE) {
            if (data != null) {
                // The photo screen returns the whole selection, so clearing first makes removals
                // made there stick; a null data keeps the current list.
                localMediaList.clear();
                ArrayList<LocalMedia> choosePic = data.getParcelableArrayListExtra("choosePic");
                localMediaList.addAll(choosePic);
                addComplimentaryDetailsImage.setText("已上传" + localMediaList.size() + "张");
            }
        } else if (requestCode == CHOOSE_GIVING_CRAD_REQUEST_CODE) {
            if (data != null) {
                // The list is rebuilt from the chooser. The label shows the sum of the per-card
                // counts, not the number of cards: two cards with counts 1 and 3 show "已选择4张卡"
                // while cardsBeanList holds 2 entries.
                cardsBeanList.clear();
                int count = 0;
                ArrayList<CardTypeEntity.TdataBean> card = data.getParcelableArrayListExtra("chooseGivingCard");
                for (int i = 0; i < card.size(); i++) {
                    MaiZengBean.TdataBean.ZsCardsBean zsCardsBean = new MaiZengBean.TdataBean.ZsCardsBean();
                    zsCardsBean.setCardid(card.get(i).getId());
                    zsCardsBean.setCount(card.get(i).getCount()+"");
                    cardsBeanList.add(zsCardsBean);
                    count += card.get(i).getCount();
                }
                addComplimentaryGivingCard.setText("已选择" + count + "张卡");
            }
        } else if (requestCode == OPEN_CARD_REQUEST_CODE) {
            // opencard_time is updated only for option "3"; a time left over from an earlier
            // choice is not sent, because save adds it only when open_opt is "3".
            open_opt = data.getStringExtra("open_opt");
            if ("1".equals(open_opt)) {
                addComplimentaryOpenSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                addComplimentaryOpenSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = data.getStringExtra("opencard_time");
                addComplimentaryOpenSetting.setText("特定时间开卡:" + opencard_time);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
         // Save goes ahead only when isEmpty returns true, meaning every required field passed
         // validation.
         if (id == R.id.toolbar_general_back) {
            //返回
            finish();
        } else if (id == R.id.add_complimentary_save) {
            //确定保存
            if (isEmpty())
                addNewAndEditorData();
        } else if (id == R.id.add_complimentary_goods) {
            //选择活动商品
            KeyboardUtils.hideSoftInput(this);
            //显示选择商品，请求商品信息
            getGoodsData();
        } else if (id ==R.id.add_complimentary_goods_pic) {
            //上传商品图片
            chooseImage();
        } else if (id ==R.id.add_complimentary_details_image) {
            //上传详情图片
            Intent intent = new Intent(this, MarketingPhotoActivity.class);
            // The photo screen gets a copy of the current selection to start from. maxCount "6"
            // matches the six picture slots read back in initEditorData.
            ArrayList<LocalMedia> list = new ArrayList<>();
            list.addAll(localMediaList);
            intent.putParcelableArrayListExtra("selectImage", list);
            intent.putExtra("maxCount", "6");
            startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
        } else if (id ==R.id.add_complimentary_start_time) {
            //活动开始时间
            KeyboardUtils.hideSoftInput(this);
            // Type 1 selects the start-time rules in chooseTime and type 2 the end-time rules.
            chooseTime(addComplimentaryStartTime, 1);
        } else if (id ==R.id.add_complimentary_end_time) {
            //活动结束时间
            KeyboardUtils.hideSoftInput(this);
            chooseTime(addComplimentaryEndTime, 2);
        } else if (id ==R.id.add_complimentary_giving_card) {
            //选择赠送卡
            Intent intent = new Intent(this, ChooseGivingGoodsActivity.class);
            // The current gift cards are passed so the chooser can show them as selected.
            intent.putParcelableArrayListExtra("selectCard", (ArrayList) cardsBeanList);
            startActivityForResult(intent, CHOOSE_GIVING_CRAD_REQUEST_CODE);
        } else if (id ==R.id.add_complimentary_open_setting) {
            //开卡设置
            MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(this,open_opt,opencard_time,OPEN_CARD_REQUEST_CODE);
        }else if (id ==R.id.add_complimentary_buy_member) {
            //适用客户 多选，至少保留一项
            if (!addComplimentaryBuyVisitors.isChecked()) {
                // The click has already toggled the box. If it left both boxes unchecked, this one
                // is checked again, so at least one customer group always stays selected; the same
                // rule holds for the three branches below.
                addComplimentaryBuyMember.setChecked(true);
            }
        }else if (id ==R.id.add_complimentary_buy_visitors) {
            if (!addComplimentaryBuyMember.isChecked()) {
                addComplimentaryBuyVisitors.setChecked(true);
            }
        } else if (id ==R.id.add_complimentary_receive_member) {
            //客户可领取权限
            if (!addComplimentaryReceiveVisitors.isChecked()) {
                addComplimentaryReceiveMember.setChecked(true);
            }
        }else if (id ==R.id.add_complimentary_receive_visitors) {
            if (!addComplimentaryReceiveMember.isChecked()) {
                addComplimentaryReceiveVisitors.setChecked(true);
            }
        }
    }

    /**
     * 获取商品信息
     */
    private void getGoodsData() {
        // Fetches the card products and shows them in a popup. Picking one sets the card id, the
        // price, the name and the picture URL, which replaces any uploaded goods picture. Code
        // "199" is ignored without a message, and any other non-200 code shows the server's msg.
        Map<String,Object> maps = new HashMap<>();
        maps.put("Android","Y");
        maps.put("_token", MainApplication.getTOKEN(this));
        maps.put("MCA","card_cardTypeList");
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            CardTypeEntity cardTypeBean = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            MarketingGoodsPopup marketingGoodsPopup = new MarketingGoodsPopup(this, cardTypeBean.getTdata());
                            marketingGoodsPopup.setOnMarketingGoodsClickListener(new MarketingGoodsPopup.OnMarketingGoodsClickListener() {
                                @Override
                                public void onGoodsClick(String cardId, String name, String price, String imgUrl) {
                                    goodsCardId = cardId;
                                    goodsCardPrice = price;
                                    addComplimentaryGoods.setText(name);
                                    goodsImageUri = imgUrl;
                                    // Loads through the application context with a rounded corner
                                    // and a placeholder icon.
                                    ImageLoader.with(MainApplication.mainApplication)
                                            .load(imgUrl)
                                            .radius(8)
                                            .placeholder(R.mipmap.cardtypenull)
                                            .into(addComplimentaryGoodsPic);
                                }
                            });
                            new XPopup.Builder(this).asCustom(marketingGoodsPopup).show();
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
     * 上传商品图片
     */
    private void uploadGoodsImage(String base64) {
        // Sends the image as pdata.bimage, with the base64 data after a fixed "base64/image/JPEG,"
        // prefix. On "200" the URL is read from tdata.imgUrl and becomes goodsImageUri, which is
        // then sent as "pictop"; error codes are handled as in getGoodsData.
        Map<String,Object> maps = new HashMap<>();
        maps.put("Android","Y");
        maps.put("_token", MainApplication.getTOKEN(this));
        maps.put("MCA","upapfile_postImgFile");

        Map<String,Object> pdata = new HashMap<>();
        pdata.put("bimage","base64/image/JPEG,"+base64);
        maps.put("pdata",pdata);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            String imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            goodsImageUri = imgUrl;
                            ImageLoader.with(this)
                                    .load(imgUrl)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(addComplimentaryGoodsPic);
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
     * 选择时间
     * @param tv 显示所选时间的控件
     * @param type 1 开始时间，2 结束时间
     */
    private void chooseTime(TextView tv, int type) {
        // The picker opens on the time already shown, or on now. Text in "yyyy-MM-dd HH:mm" form
        // is split on the space, then on "-" and ":"; the month is lowered by one because Calendar
        // months start at 0, so "03" becomes index 2.
        Calendar selectedDate = Calendar.getInstance();
        if (!"请选择".equals(tv.getText().toString()) && !StringUtil.isEmpty(tv.getText().toString())) {
            String[] date = tv.getText().toString().split(" ");
            String[] years = date[0].toString().split("-");
            String[] times = date[1].toString().split(":");
            selectedDate.set(Integer.parseInt(years[0]), Integer.parseInt(years[1]) - 1, Integer.parseInt(years[2]), Integer.parseInt(times[0]), Integer.parseInt(times[1]));
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // End time needs a chosen start time and may not be earlier than it; an end equal
                // to the start is accepted.
                if (type == 2) {
                    //当前为结束时间
                    if (addComplimentaryStartTime.getText().toString().equals("请选择")) {
                        ToastUtil.showLong(_context,"请选择开始时间");
                        return;
                    }
                    //获取开始时间
                    long formatMilliseconds = DateUitl.formatMilliseconds(addComplimentaryStartTime.getText().toString(), "yyyy-MM-dd HH:mm");
                    if (date.getTime() < formatMilliseconds) {

                        ToastUtil.showLong(_context,"结束时间不能小于开始时间");
                        return;
                    }
                } else if (type == 1) {
                    //当前开始时间
                    if (date.getTime() < DateUitl.formatMilliseconds(TimeUtils.millis2String(System.currentTimeMillis(),"yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm")) {
                        // Now is formatted to minutes and parsed back, so seconds are dropped: a
                        // start in the current minute passes, and only earlier minutes are
                        // rejected.
                        toast("开始时间不能小于当前时间");
                        return;
                    }
                    // The start is checked against the end only once an end is chosen; a start
                    // equal to the end is accepted.
                    if (!addComplimentaryEndTime.getText().toString().equals("请选择")) {
                        //获取结束时间
                        long formatMilliseconds = DateUitl.formatMilliseconds(addComplimentaryEndTime.getText().toString(), "yyyy-MM-dd HH:mm");
                        if (date.getTime() > formatMilliseconds) {
                            ToastUtil.showLong(_context,"开始时间不能晚于结束时间");
                            return;
                        }
                    }
                }
                // Reached only when every check passed; any rejection returns early and keeps the
                // previous text.
                tv.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, true, true, false}) //显示年月日时分
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("请选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleBgColor(0xFFFFFFFF)
                .setOutSideCancelable(true)
                .isCyclic(false)
                .isCenterLabel(false)//是否只显示中间的label
                .setContentTextSize(21)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // The picker opens on the parsed time, or on the current time when nothing was chosen yet.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * 选择图片
     */
    private void chooseImage() {
        // The album result comes back as REQUEST_CODE_CHOOSE and goes on to cropping in
        // doActivityResult.
        EasyPhotos.createAlbum(this, true, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Choosing "limited" resets the count to "1" with the cursor at its end and enables the
        // field. Choosing "unlimited" clears and disables it, so a count entered earlier is lost
        // when toggling back and forth.
        if (checkedId == R.id.add_complimentary_buy_limit_ck) {
            addComplimentaryBuyLimitCount.setText("1");
            addComplimentaryBuyLimitCount.setSelection(addComplimentaryBuyLimitCount.getText().toString().length());
            addComplimentaryBuyLimitCount.setEnabled(addComplimentaryBuyLimitCk.isChecked());
        }else if (checkedId == R.id.add_complimentary_buy_not_limit_ck){
            addComplimentaryBuyLimitCount.setText("");
            addComplimentaryBuyLimitCount.setEnabled(!addComplimentaryBuyNotLimitCk.isChecked());
        }
    }

    private void addNewAndEditorData() {
        // Builds the create-or-update request from the shared fields and the form, sent as pdata
        // under the activity_addMaizeng action.
        Map<String,Object> maps = new HashMap<>();
        maps.put("Android","Y");
        maps.put("_token", MainApplication.getTOKEN(_context));
        maps.put("MCA","activity_addMaizeng");

        //参数
        Map<String,Object> parms = new HashMap<>();
        // Only an edit sends "id"; without it the server's reply carries the new id in tdata.
        if(isEditorComplimentary)
            parms.put("id", complimentaryActivityId);//活动id
        parms.put("cardid", goodsCardId);//卡品ID
        parms.put("name", addComplimentaryName.getText().toString());//活动名称
        parms.put("mprice", addComplimentaryRushPrice.getText().toString());//抢购价格
        parms.put("price", addComplimentaryPrice.getText().toString());//原价
        parms.put("pictop", goodsImageUri);//商品图片URI
        parms.put("open_opt",open_opt);
        if("3".equals(open_opt))
            parms.put("opencard_time",opencard_time);
        // Detail image paths are sent in list order.
        List<String> paths = new ArrayList<>();
        if (localMediaList.size() > 0) {
            for (int i = 0; i <localMediaList.size(); i++) {
                paths.add(localMediaList.get(i).getPath());
            }
        }
        parms.put("pics",paths);//商品详情图片
        parms.put("mnum", addComplimentaryInventory.getText().toString());//库存
        parms.put("notice",addComplimentaryContent.getText().toString());//活动须知
        parms.put("stime", addComplimentaryStartTime.getText().toString());//开始时间
        parms.put("etime",addComplimentaryEndTime.getText().toString());//结束时间
        // These keys are present only when the box is checked; the onClick rules ensure at least
        // one of each pair is sent.
        if (addComplimentaryBuyMember.isChecked())
            parms.put("user10",10);//会员可购买
        if (addComplimentaryBuyVisitors.isChecked())
            parms.put("user1",1);//非会员可购买
        if (addComplimentaryReceiveMember.isChecked())
            parms.put("luser10",10);//会员可领取
        if (addComplimentaryReceiveVisitors.isChecked())
            parms.put("luser1",1);//非会员可领取
        // Each gift card becomes its own single-key map of card id to count; for example, cards
        // 12×1 and 15×3 are sent as [{"12":"1"},{"15":"3"}].
        List<Map<String,String>> listZsCard =new ArrayList<>();
        for (int i = 0; i < cardsBeanList.size(); i++) {
            Map<String,String> zsCard = new HashMap<>();
            zsCard.put(cardsBeanList.get(i).getCardid()+"",cardsBeanList.get(i).getCount()+"");
            listZsCard.add(zsCard);
        }
        parms.put("zs_cards",listZsCard);//赠送卡品
        parms.put("sold_out", addComplimentarySoldCount.getText().toString());//销量
        //是否限购 0-不限制，1-限购
        if (addComplimentaryBuyNotLimitCk.isChecked())
            parms.put("is_limit", "0");
        else
            parms.put("is_limit","1");
        // slimit is always sent; when unlimited it is the empty text left by onCheckedChanged.
        parms.put("slimit", addComplimentaryBuyLimitCount.getText().toString());//限购数量
        maps.put("pdata",parms);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(maps)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    switch (code) {
                        case "200":
                            // On success, a new activity takes its id from tdata. The date extra
                            // joins start and end with dashes replaced by dots, giving "yyyy.MM.dd
                            // HH:mm-yyyy.MM.dd HH:mm". "giving" is the number of distinct gift
                            // cards, not the summed count.
                            if (!isEditorComplimentary) {
                                if (complimentaryActivityId == null)
                                    complimentaryActivityId = tdata;
                            }
                            Intent intent = new Intent(this, MarketingResultActivity.class);
                            intent.putExtra("marketingType","3");
                            intent.putExtra("previewId",complimentaryActivityId);
                            intent.putExtra("date",addComplimentaryStartTime.getText().toString().replace("-", ".") + "-" + addComplimentaryEndTime.getText().toString().replace("-","."));
                            intent.putExtra("goods",addComplimentaryGoods.getText().toString());
                            intent.putExtra("inventory",addComplimentaryInventory.getText().toString());
                            intent.putExtra("snapUp",addComplimentaryRushPrice.getText().toString());
                            intent.putExtra("giving",cardsBeanList.size()+"");
                            startActivity(intent);
                            // Closing the form means Back from the result screen does not return
                            // to it.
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

    //判断新增活动是否完整
    private boolean isEmpty() {
        // Returns true only when every required field passes. Checks run in order, and the first
        // failure shows its message and stops. The name is checked untrimmed, while the prices are
        // trimmed first. "请选择" is the placeholder text and counts as unset.
        if (StringUtil.isEmpty(addComplimentaryName.getText().toString())) {
            toast("请填写活动名称");
            return false;
        }
        if ("请选择".equals(addComplimentaryGoods.getText().toString()) || StringUtil.isEmpty(addComplimentaryGoods.getText().toString())) {
            toast("请选择活动商品");
            return false;
        }
        if (StringUtil.isEmpty(goodsImageUri)) {
            toast("请上传商品图片");
            return false;
        }
        if ("请选择".equals(addComplimentaryStartTime.getText().toString()) || StringUtil.isEmpty(addComplimentaryStartTime.getText().toString())) {
            toast("请选择活动开始时间");
            return false;
        }
        if ("请选择".equals(addComplimentaryEndTime.getText().toString()) || StringUtil.isEmpty(addComplimentaryEndTime.getText().toString())) {
            toast("请选择活动结束时间");
            return false;
        }
        if (StringUtil.isEmpty(addComplimentaryPrice.getText().toString().trim())) {
            toast("请填写原价");
            return false;
        }else if (StringUtil.isEmpty(addComplimentaryRushPrice.getText().toString().trim())) {
            toast("请填写抢购价");
            return false;
        }else if (StringUtil.isEmpty(addComplimentaryInventory.getText().toString())) {
            toast("请填写库存");
            return false;
        }
        // At least one gift card must be chosen.
        if (cardsBeanList.size() <= 0) {
            toast("请选择赠送卡");
            return false;
        }
        if (StringUtil.isEmpty(addComplimentaryInventory.getText().toString())) {
            toast("请填写库存");
            return false;
        }
        // A limit count is required only when "limited" is chosen.
        if (addComplimentaryBuyLimitCk.isChecked()) {
            if (StringUtil.isEmpty(addComplimentaryBuyLimitCount.getText().toString())) {
                toast("请填写限购数量");
                return false;
            }
        }
        return true;
    }
}
