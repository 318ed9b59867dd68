/*
 * Lets a user create or edit the distribution rules for one membership card, which arrives as a
 * parcelable in the launch intent. initView fills the card summary from that parcel and then
 * requests any rules already stored for the card id. The reply sets isNewAdd, which decides
 * whether saving uses the add or the edit action, and it prefills the form. Some values shared
 * across callbacks are kept in fields rather than widgets: open_opt and opencard_time from the
 * open-card screen, the uploaded cover URL, the detail picture list, and the comma-joined
 * allowJoinCards ids that arrive through a sticky EventBus message. saveDistributionRules gathers
 * widgets and fields into one pdata map and posts it, and a 200 reply closes the screen.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.distribution;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.GsonUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoDetailBean;
import com.example.administrator.yiqilianyogaapplication.bean.LineShowBean;
import com.example.administrator.yiqilianyogaapplication.bean.Response;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingOpenCardSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao.DistributionChooseCardActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

public class SetAndEditorDistributionRulesActivity extends BaseActivity {

    /**
     * Request code passed to the photo album so that doActivityResult can tell the album result
     * apart from the crop result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;
    /**
     * URL of the cover image, sent as pictop on save. updateImage or the loaded rules set it, and
     * the delete button resets it to an empty string.
     */
    private String distributionRulesImageUri = "";
    /**
     * Detail pictures, whose paths are sent as the pics list. A result from the picture screen
     * replaces the whole list, while loading existing rules appends to it.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    /**
     * Open-card option sent as open_opt. "1", "2" and "3" each pick a label for the setting row,
     * and only "3" also sends opencard_time. It starts as "1" for a new rule.
     */
    private String open_opt = "1";
    private String opencard_time;
    /**
     * Stays true until getDistributionRules gets a 200 reply. saveDistributionRules reads it to
     * pick activity_addFenxiao or activity_editFenxiao.
     */
    private boolean isNewAdd = true;
    /**
     * Card id read from the launch parcel. It is sent as cardid in the load and save requests and
     * handed to the card chooser.
     */
    private String id;
    /**
     * Comma-separated ids of the other cards that may be joined, such as "3,7,9". The row label
     * shows how many ids it holds.
     */
    private String allowJoinCards;
    /**
     * List price of the card, used as the default discounted price when no stored price exists.
     */
    private String cardPrice;
    /**
     * Card type list filled by getMemCardList. Only onEvent reads it, to compare its size with the
     * chosen cards.
     */
    private CardTypeEntity cardTypeEntity;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private RoundedImageView distributionRulesCardPic;
    private TextView distributionRulesCardName;
    private TextView distributionRulesCardValidity;
    private TextView distributionRulesCardPrice;
    private TextView distributionRulesCardBalance;
    private CheckBox distributionRulesWxSellingCheck;
    private AutoRightEditText distributionRulesWs;
    private TextView distributionRulesMemberIntegralHint;
    private AutoRightEditText distributionRulesIntegralBuyMoney;
    private TextView distributionRulesIntegralBuyMoneyHint;
    private TextView distributionRulesIntegralAdd;
    private AutoRightEditText distributionRulesIntegralBuy;
    private AutoRightEditText distributionRulesInventory;
    private AutoRightEditText distributionRulesDiscountsPrice;
    private TextView distributionRulesBuyLimitHint;
    private RadioGroup distributionRulesBuyLimitGroup;
    private RadioButton distributionRulesBuyNotLimitCk;
    private RadioButton distributionRulesBuyLimitCk;
    private AutoRightEditText distributionRulesBuyLimitCount;
    private CheckBox distributionRulesHoldCardMemberCheck;
    private LinearLayout distributionRulesAllowOtherCardLayout;
    private TextView distributionRulesAllowOtherCard;
    private CheckBox distributionRulesBuyMember;
    private CheckBox distributionRulesBuyVisitors;
    private RoundedImageView distributionRulesOnlinePic;
    private ImageView distributionRulesOnlinePicDelete;
    private TextView distributionRulesDetailsImage; //详情图片
    private AutoRightEditText distributionRulesOneCommission;
    private TextView distributionRulesOneCommissionUnit;
    private CheckBox distributionRulesOneMemberVisitorsCommissionCk;
    private AutoRightEditText distributionRulesOneMemberVisitorsCommission;
    private TextView distributionRulesOneMemberVisitorsCommissionUnit;
    private CheckBox distributionRulesOneMemberVisitorsInKindCk;
    private AutoRightEditText distributionRulesOneMemberVisitorsInKind;
    private AutoRightEditText distributionRulesTwoCommission;
    private TextView distributionRulesTwoCommissionUnit;
    private AutoRightEditText distributionRulesTwoMemberVisitorsCommission;
    private TextView distributionRulesTwoMemberVisitorsCommissionUnit;
    private TextView distributionRulesOpenCardSetting;
    private AutoRightEditText distributionRulesMark;
    private TextView distributionRulesSave;

    /**
     * Opens this screen. The parcelable has to be a LineShowBean.TdataBean, because initView reads
     * the "bean" extra as that type and setCardDetail reads its fields directly.
     */
    public static void start(Context context, Parcelable parcelable) {
        Intent intent = new Intent(context, SetAndEditorDistributionRulesActivity.class);
        intent.putExtra("bean", parcelable);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_and_editor_distribution_rules;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // _context has to be set before setCardDetail and getMemCardList run, because both read
        // the token through it.
        _context = this;
        initFindView();
        toolbarGeneralTitle.setText("设置分销规则");
        // On registration EventBus delivers any sticky EventMessage still pending to onEvent
        // straight away. A card choice can therefore reach this screen now or later.
        EventBusUtils.register(this);
        LineShowBean.TdataBean data = getIntent().getParcelableExtra("bean");
        // setCardDetail starts the rules request and getMemCardList starts the card list request.
        // Both run at the same time, and their replies may arrive in either order.
        setCardDetail(data);
        getMemCardList();

        // Keeps the in-kind checkbox in step with its text: any non-empty text checks the box and
        // empty text unchecks it. Save sends usraward2 only while the box is checked, so typing a
        // value is enough to include it.
        distributionRulesOneMemberVisitorsInKind.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This also runs when getDistributionRules sets the text programmatically, so
                // loaded values check the box as well.
                if (!StringUtil.isEmpty(s.toString())) {
                    distributionRulesOneMemberVisitorsInKindCk.setChecked(true);
                } else {
                    distributionRulesOneMemberVisitorsInKindCk.setChecked(false);
                }

            }
        });


        // Money filter allowing two decimals and a maximum of 10,000,000. One array instance is
        // shared by the points-money field and the discounted price field.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2); //设置小数位
        moneyInputFilter.setMaxValue(10000000); //最大值

        InputFilter[] moneyInputFilters = new InputFilter[]{moneyInputFilter};
        distributionRulesIntegralBuyMoney.setFilters(moneyInputFilters);
        distributionRulesDiscountsPrice.setFilters(moneyInputFilters);

        // The sort field only accepts values in the range 1 to 100.
        InputFilter[] sortFilters = new InputFilter[]{new InputFilterMinMax(1, 100)};
        distributionRulesWs.setFilters(sortFilters);

        // A second money filter with two decimals and a maximum of 100 is applied to all four
        // commission fields, both levels and both recipient groups.
        MoneyInputFilter moneyInputFilter1 = new MoneyInputFilter();
        moneyInputFilter1.setDecimalLength(2); //设置小数位
        moneyInputFilter1.setMaxValue(100); //最大值
        InputFilter[] moneyInputFilters1 = new InputFilter[]{moneyInputFilter1};

        distributionRulesOneCommission.setFilters(moneyInputFilters1);
        distributionRulesOneMemberVisitorsCommission.setFilters(moneyInputFilters1);
        distributionRulesTwoCommission.setFilters(moneyInputFilters1);
        distributionRulesTwoMemberVisitorsCommission.setFilters(moneyInputFilters1);

    }

    /**
     * Binds every view field from the layout. It then routes the listed ids to onClick through
     * setOnClickListener, which comes from the base class.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        distributionRulesCardPic = (RoundedImageView) findViewById(R.id.distribution_rules_card_pic);
        distributionRulesCardName = (TextView) findViewById(R.id.distribution_rules_card_name);
        distributionRulesCardValidity = (TextView) findViewById(R.id.distribution_rules_card_validity);
        distributionRulesCardPrice = (TextView) findViewById(R.id.distribution_rules_card_price);
        distributionRulesCardBalance = (TextView) findViewById(R.id.distribution_rules_card_balance);
        distributionRulesWxSellingCheck = (CheckBox) findViewById(R.id.distribution_rules_wx_selling_check);
        distributionRulesWs = (AutoRightEditText) findViewById(R.id.distribution_rules_ws);
        distributionRulesMemberIntegralHint = (TextView) findViewById(R.id.distribution_rules_member_integral_hint);
        distributionRulesIntegralBuyMoney = (AutoRightEditText) findViewById(R.id.distribution_rules_integral_buy_money);
        distributionRulesIntegralBuyMoneyHint = (TextView) findViewById(R.id.distribution_rules_integral_buy_money_hint);
        distributionRulesIntegralAdd = (TextView) findViewById(R.id.distribution_rules_integral_add);
        distributionRulesIntegralBuy = (AutoRightEditText) findViewById(R.id.distribution_rules_integral_buy);
        distributionRulesInventory = (AutoRightEditText) findViewById(R.id.distribution_rules_inventory);
        distributionRulesDiscountsPrice = (AutoRightEditText) findViewById(R.id.distribution_rules_discounts_price);
        distributionRulesBuyLimitHint = (TextView) findViewById(R.id.distribution_rules_buy_limit_hint);
        distributionRulesBuyLimitGroup = (RadioGroup) findViewById(R.id.distribution_rules_buy_limit_group);
        distributionRulesBuyNotLimitCk = (RadioButton) findViewById(R.id.distribution_rules_buy_not_limit_ck);
        distributionRulesBuyLimitCk = (RadioButton) findViewById(R.id.distribution_rules_buy_limit_ck);
        distributionRulesBuyLimitCount = (AutoRightEditText) findViewById(R.id.distribution_rules_buy_limit_count);
        distributionRulesHoldCardMemberCheck = (CheckBox) findViewById(R.id.distribution_rules_hold_card_member_check);
        distributionRulesAllowOtherCardLayout = (LinearLayout) findViewById(R.id.distribution_rules_allow_other_card_layout);
        distributionRulesAllowOtherCard = (TextView) findViewById(R.id.distribution_rules_allow_other_card);
        distributionRulesBuyMember = (CheckBox) findViewById(R.id.distribution_rules_buy_member);
        distributionRulesBuyVisitors = (CheckBox) findViewById(R.id.distribution_rules_buy_visitors);
        distributionRulesOnlinePic = (RoundedImageView) findViewById(R.id.distribution_rules_online_pic);
        distributionRulesOnlinePicDelete = (ImageView) findViewById(R.id.distribution_rules_online_pic_delete);
        distributionRulesDetailsImage = (TextView) findViewById(R.id.distribution_rules_details_image);
        distributionRulesOneCommission = (AutoRightEditText) findViewById(R.id.distribution_rules_one_commission);
        distributionRulesOneCommissionUnit = (TextView) findViewById(R.id.distribution_rules_one_commission_unit);
        distributionRulesOneMemberVisitorsCommissionCk = (CheckBox) findViewById(R.id.distribution_rules_one_member_visitors_commission_ck);
        distributionRulesOneMemberVisitorsCommission = (AutoRightEditText) findViewById(R.id.distribution_rules_one_member_visitors_commission);
        distributionRulesOneMemberVisitorsCommissionUnit = (TextView) findViewById(R.id.distribution_rules_one_member_visitors_commission_unit);
        distributionRulesOneMemberVisitorsInKindCk = (CheckBox) findViewById(R.id.distribution_rules_one_member_visitors_in_kind_ck);
        distributionRulesOneMemberVisitorsInKind = (AutoRightEditText) findViewById(R.id.distribution_rules_one_member_visitors_in_kind);
        distributionRulesTwoCommission = (AutoRightEditText) findViewById(R.id.distribution_rules_two_commission);
        distributionRulesTwoCommissionUnit = (TextView) findViewById(R.id.distribution_rules_two_commission_unit);
        distributionRulesTwoMemberVisitorsCommission = (AutoRightEditText) findViewById(R.id.distribution_rules_two_member_visitors_commission);
        distributionRulesTwoMemberVisitorsCommissionUnit = (TextView) findViewById(R.id.distribution_rules_two_member_visitors_commission_unit);
        distributionRulesOpenCardSetting = (TextView) findViewById(R.id.distribution_rules_open_card_setting);
        distributionRulesMark = (AutoRightEditText) findViewById(R.id.distribution_rules_mark);
        distributionRulesSave = (TextView) findViewById(R.id.distribution_rules_save);

        // Only these ids reach onClick. A new clickable control needs its id added here as well as
        // a branch there.
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.distribution_rules_open_card_setting,
                R.id.distribution_rules_save, R.id.distribution_rules_online_pic, R.id.distribution_rules_online_pic_delete,
                R.id.distribution_rules_buy_limit_ck, R.id.distribution_rules_buy_not_limit_ck, R.id.distribution_rules_allow_other_card_layout
                , R.id.distribution_rules_details_image, R.id.distribution_rules_buy_member, R.id.distribution_rules_buy_visitors});

    }

    /**
     * Handles the two steps of picking a cover image. The album result, under REQUEST_CODE_CHOOSE,
     * goes straight to the cropper with a fixed 2:1 rectangle and no rotation or flipping. The
     * crop result is then resolved to a file, base64-encoded and uploaded.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (REQUEST_CODE_CHOOSE == requestCode) {
            // "keyOfEasyPhotosResult" is the extra key under which the album returns the chosen
            // Photo list.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // chooseImage limits the album to one photo, so only the first entry is used.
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
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The URI of the cropped image is turned into a real file path so that ImageBase64 can
            // read the file. The encoded string goes to updateImage.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            String realFilePath = ImageBase64.getRealFilePath(this, result.getUri());
            String base64 = ImageBase64.imageToBase64(realFilePath);
            updateImage(base64);
        }
    }

    /**
     * Fills the card summary (picture, name, validity, price and balance) from the launch parcel.
     * It also starts loading existing rules for the card id and stores that id and the price in
     * fields.
     */
    private void setCardDetail(LineShowBean.TdataBean data) {
        id = data.getId();
        // This reply is delivered on the main thread, which is busy running this method, so it
        // cannot run before the method finishes. cardPrice, set further down, is therefore ready
        // when the reply uses it.
        getDistributionRules(id);

        // When the card has a remote picture URL, the bundled picture serves only as the error
        // fallback. Without a URL, the bundled picture is set as the background. card_type "1" and
        // "2" choose between count and time-limit pictures, with card_class "1" picking the
        // experience variant. Any other type gets the stored-value picture.
        if (!StringUtil.isEmpty(data.getCardimg_url())) { //会员卡图片
            if ("1".equals(data.getCard_type())) {//次卡
                if ("1".equals(data.getCard_class())) {//体验卡
                    ImageLoader.with(this).load(data.getCardimg_url()).error(getDrawable(R.mipmap.experience_number_card)).into(distributionRulesCardPic);

                } else {
                    ImageLoader.with(this).load(data.getCardimg_url()).error(getDrawable(R.mipmap.member_number_card)).into(distributionRulesCardPic);
                }
            } else if ("2".equals(data.getCard_type())) { //年度卡
                if ("1".equals(data.getCard_class())) { //体验卡
                    ImageLoader.with(this).load(data.getCardimg_url()).error(getDrawable(R.mipmap.experience_time_limit_card)).into(distributionRulesCardPic);
                } else {
                    ImageLoader.with(this).load(data.getCardimg_url()).error(getDrawable(R.mipmap.member_time_limit_card)).into(distributionRulesCardPic);
                }
            } else {
                ImageLoader.with(this).load(data.getCardimg_url()).error(getDrawable(R.mipmap.member_stored_value_card)).into(distributionRulesCardPic);
            }
        } else { //本地图片
            if ("1".equals(data.getCard_type())) {//次卡
                if ("1".equals(data.getCard_class())) {//体验卡
                    distributionRulesCardPic.setBackgroundResource(R.mipmap.experience_number_card);
                } else { //会员卡
                    distributionRulesCardPic.setBackgroundResource(R.mipmap.member_number_card);
                }
            } else if ("2".equals(data.getCard_type())) { //年度卡
                if ("1".equals(data.getCard_class())) { //体验卡
                    distributionRulesCardPic.setBackgroundResource(R.mipmap.experience_time_limit_card);
                } else {
                    distributionRulesCardPic.setBackgroundResource(R.mipmap.member_time_limit_card);
                }
            } else {
                distributionRulesCardPic.setBackgroundResource(R.mipmap.member_stored_value_card);
            }
        }

        distributionRulesCardName.setText(data.getCard_name());//会员卡名称

        // is_day "1" shows the expiry in days and anything else shows it in months. For example,
        // an expiry of 30 is shown as 30天 or 30个月.
        if ("1".equals(data.getIs_day())) { //有效期类型
            distributionRulesCardValidity.setText("有效期:" + data.getCard_expiry() + "天");
        } else {
            distributionRulesCardValidity.setText("有效期:" + data.getCard_expiry() + "个月");
        }

        // Kept in a field because getDistributionRules uses it as the default discounted price.
        cardPrice = data.getPrice();
        distributionRulesCardPrice.setText("售价:¥" + cardPrice);//售价

        // The unit of the balance follows card_type: count for "1", days for "2" (where the row is
        // also hidden) and money for any other type.
        if ("1".equals(data.getCard_type())) {//次卡
            distributionRulesCardBalance.setText("余额:" + data.getCard_amount() + "次");
        } else if ("2".equals(data.getCard_type())) { //年度卡
            distributionRulesCardBalance.setVisibility(View.GONE);
            distributionRulesCardBalance.setText("余额:" + data.getCard_amount() + "天");
        } else {
            distributionRulesCardBalance.setText("余额:" + data.getCard_amount() + "元");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.toolbar_general_back) {
            finish();
        } else if (v.getId() == R.id.distribution_rules_open_card_setting) {//开卡设置

            // The current option and time are passed so that the setting screen can show them. The
            // callback receives the chosen values.
            Intent intent = new Intent(this, MarketingOpenCardSettingActivity.class);
            intent.putExtra("open_opt", open_opt);
            intent.putExtra("opencard_time", opencard_time);
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        // A missing result intent leaves the option unchanged. opencard_time is
                        // only read for option "3". For options "1" and "2" the old time stays in
                        // the field, but save sends it only with "3".
                        if (data == null) {
                            return;
                        }
                        open_opt = data.getStringExtra("open_opt");
                        if ("1".equals(open_opt)) {
                            distributionRulesOpenCardSetting.setText("立即开卡");
                        } else if ("2".equals(open_opt)) {
                            distributionRulesOpenCardSetting.setText("首次预约开卡");
                        } else if ("3".equals(open_opt)) {
                            opencard_time = data.getStringExtra("opencard_time");
                            distributionRulesOpenCardSetting.setText("特定时间开卡:" + opencard_time);
                        }

                    }

                }
            });

        } else if (v.getId() == R.id.distribution_rules_online_pic) { //添加图片

            chooseImage();

        } else if (v.getId() == R.id.distribution_rules_details_image) { //详情图片
            // The picture screen gets a copy of the current list and a maximum of 6, passed as a
            // string. An OK result replaces localMediaList with its "choosePic" list and updates
            // the count label.
            Intent intent = new Intent(this, MarketingPhotoActivity.class);
            ArrayList<LocalMedia> arrayList = new ArrayList<>();
            arrayList.addAll(localMediaList);
            intent.putParcelableArrayListExtra("selectImage", arrayList);
            intent.putExtra("maxCount", "6");
            startActivityForResult(intent, new BaseActivity.OnActivityCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == RESULT_OK) {
                        if (data == null) {
                            return;
                        }
                        localMediaList.clear();
                        ArrayList<LocalMedia> choosePic = data.getParcelableArrayListExtra("choosePic");
                        localMediaList.addAll(choosePic);
                        distributionRulesDetailsImage.setText("已上传" + localMediaList.size() + "张");
                    }
                }
            });

        } else if (v.getId() == R.id.distribution_rules_online_pic_delete) {//删除图片
            // After deletion the next save sends an empty pictop, and the add-picture placeholder
            // is shown again.
            distributionRulesImageUri = "";
            distributionRulesOnlinePic.setImageResource(R.mipmap.addpic);
            distributionRulesOnlinePicDelete.setVisibility(View.GONE);

        } else if (v.getId() == R.id.distribution_rules_buy_limit_ck) {//限制选中

            // Either radio button clears the count. The count field is enabled only while the
            // limit button is checked, so it cannot keep a number from the other mode.
            distributionRulesBuyLimitCount.setText("");
            distributionRulesBuyLimitCount.setEnabled(distributionRulesBuyLimitCk.isChecked());

        } else if (v.getId() == R.id.distribution_rules_buy_not_limit_ck) { //不限制

            distributionRulesBuyLimitCount.setText("");
            distributionRulesBuyLimitCount.setEnabled(!distributionRulesBuyNotLimitCk.isChecked());

        } else if (v.getId() == R.id.distribution_rules_allow_other_card_layout) { //可加入其他会员卡
            // The current selection is passed to the chooser as a sticky EventMessage with code
            // 1050, not as an intent extra. The answer comes back to onEvent as a sticky message
            // with code 1051.
            Intent intent = new Intent(this, DistributionChooseCardActivity.class);
            intent.putExtra("cardId", id);

            EventBusUtils.postSticky(new EventMessage<String>(1050, allowJoinCards));
            startActivity(intent);

        } else if (v.getId() == R.id.distribution_rules_save) {//设置/修改分销规则
            saveDistributionRules();
        } else if (v.getId() == R.id.distribution_rules_buy_member) {

            // A click that would leave both the member and visitor boxes unchecked re-checks the
            // clicked box, so at least one of them stays selected.
            if (!distributionRulesBuyVisitors.isChecked()) {
                distributionRulesBuyMember.setChecked(true);
            }

        } else if (v.getId() == R.id.distribution_rules_buy_visitors) {
            if (!distributionRulesBuyMember.isChecked()) {
                distributionRulesBuyVisitors.setChecked(true);
            }
        }
    }

    /**
     * Builds the outer map with the platform flag, the token and the action name, plus the nested
     * pdata map of rule values, and posts it as an encrypted form. Most text fields are sent
     * exactly as typed, including empty strings.
     */
    private void saveDistributionRules() {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));

        // isNewAdd is cleared only by a 200 reply from getDistributionRules. If that request has
        // not returned yet, the save is sent as an add.
        if (isNewAdd) { //默认是true 设置分销
            map.put("MCA", "activity_addFenxiao");
        } else {
            map.put("MCA", "activity_editFenxiao");
        }

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid", this.id);

        // The WeChat selling box is sent as "1" when checked and "2" when not.
        if (distributionRulesWxSellingCheck.isChecked()) { //允许微信销售
            pdata.put("isweixin", "1");
        } else {
            pdata.put("isweixin", "2");
        }

        // islimit is "0" when the no-limit button is checked and "1" otherwise. slimit below is
        // always sent, even when it is empty.
        if (distributionRulesBuyNotLimitCk.isChecked()) {//限定购买数量
            pdata.put("islimit", "0");
        } else {
            pdata.put("islimit", "1");
        }

        pdata.put("open_opt", open_opt);

        // opencard_time is included only for option "3", matching the only case in which the
        // setting screen returns a time.
        if ("3".equals(open_opt)) {
            pdata.put("opencard_time", opencard_time);
        }

        pdata.put("slimit", distributionRulesBuyLimitCount.getText().toString());//限定购买几件
        pdata.put("newempaward", distributionRulesOneCommission.getText().toString());//一级员工分销佣金

        // With its box unchecked, the member and visitor commission is sent as the integer 0, and
        // any text in the field is ignored.
        if (distributionRulesOneMemberVisitorsCommissionCk.isChecked()) {
            pdata.put("newusraward", distributionRulesOneMemberVisitorsCommission.getText().toString());//一级会员和游客分销佣金
        } else {
            pdata.put("newusraward", 0);
        }

        // Unlike newusraward, usraward2 is left out of the request entirely when its box is
        // unchecked.
        if (distributionRulesOneMemberVisitorsInKindCk.isChecked()) {
            pdata.put("usraward2", distributionRulesOneMemberVisitorsInKind.getText().toString());//一级会员和游客分销卡项
        }

        // Each checked audience box adds its own key. getDistributionRules reads usrlimit back as
        // "10" for members only, "1" for visitors only and "11" for both.
        if (distributionRulesBuyMember.isChecked()) {
            pdata.put("user10", 10);
        }

        if (distributionRulesBuyVisitors.isChecked()) {
            pdata.put("user1", 1);
        }

        pdata.put("notice", distributionRulesMark.getText().toString());//备注

        pdata.put("pictop", distributionRulesImageUri);//上传本地图片

        pdata.put("sort", distributionRulesWs.getText().toString());

        // One path per detail picture, in list order. An empty list is sent when there are no
        // pictures.
        List<String> stringList = new ArrayList<>();
        if (localMediaList.size() > 0) {
            for (int i = 0; i < localMediaList.size(); i++) {
                stringList.add(localMediaList.get(i).getPath());
            }
        }
        pdata.put("pics", stringList);

        pdata.put("mprice", distributionRulesDiscountsPrice.getText().toString());//限定优惠价格

        // The hold-card-member option is sent as "1" or "0". getDistributionRules reads flag back
        // with the same two values.
        if (distributionRulesHoldCardMemberCheck.isChecked()) {//拥有其他会员员工卡成为员工
            pdata.put("flag", "1");
        } else {
            pdata.put("flag", "0");
        }

        pdata.put("newempaward2", distributionRulesTwoCommission.getText().toString());//二级员工分销佣金

        pdata.put("newusraward2", distributionRulesTwoMemberVisitorsCommission.getText().toString());//二级会员和游客分销佣金

        pdata.put("creditmoney", distributionRulesIntegralBuyMoney.getText().toString());//积分抵扣几元

        pdata.put("moneycredit", distributionRulesIntegralBuy.getText().toString());//几元可用积分

        // This is null if no rules were loaded and no cards were chosen, and an empty string after
        // the selection has been cleared.
        pdata.put("own_cards", allowJoinCards);//允许加入其他会员卡

        pdata.put("mnum", distributionRulesInventory.getText().toString());//库存

        map.put("pdata", pdata);


        // A 200 reply shows the completion toast and closes the screen. A 199 reply shows a fixed
        // retry message, and any other code shows the server's message. The form stays open so the
        // user can save again.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {
                    switch (response.getCode()) {
                        case 199:
                            toast("修改失败，请重试");
                            break;
                        case 200:
                            toast("设置完成");
                            finish();
                            break;
                        case 83:
                            toast(response.getMsg());
                            break;
                        default:
                            toast(response.getMsg());
                            break;
                    }
                });
    }

    /**
     * Looks up the rules stored for the card. A 199 reply means there are none yet: the screen
     * stays in add mode and the discounted price is prefilled with the card price. A 200 reply
     * switches to edit mode and copies the stored values into the widgets and the shared fields.
     * Any other code only shows the server's message.
     */
    private void getDistributionRules(String cardId) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getFenxiaoById");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("cardid", cardId);

        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(response -> {

                    switch (response.getCode()) {
                        case 199:
                            isNewAdd = true;
                            distributionRulesDiscountsPrice.setText(cardPrice);//默认赋值限制优惠金额
                            break;
                        case 200:
                            isNewAdd = false;
                            // tdata is parsed into FenXiaoDetailBean, and each field below is read
                            // from it.
                            FenXiaoDetailBean fenXiaoDetailBean = GsonUtils.fromJson(response.getTdata(), FenXiaoDetailBean.class);

                            if ("1".equals(fenXiaoDetailBean.getIsweixin())) {//是否发布微商城
                                distributionRulesWxSellingCheck.setChecked(true);
                            } else {
                                distributionRulesWxSellingCheck.setChecked(false);
                            }

                            // A blank sort value leaves the sort field empty instead of writing an
                            // empty string into it.
                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getSort())) {
                                distributionRulesWs.setText(fenXiaoDetailBean.getSort().toString());
                            }

                            distributionRulesIntegralBuyMoney.setText(fenXiaoDetailBean.getCreditmoney());//现金几元可使用积分
                            distributionRulesIntegralBuy.setText(fenXiaoDetailBean.getMoneycredit());//几元可用积分

                            // A stock of "0", or an empty one, leaves the inventory field blank.
                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getMnum()) && !"0".equals(fenXiaoDetailBean.getMnum())) {
                                distributionRulesInventory.setText(fenXiaoDetailBean.getMnum()); //库存
                            }

                            // A missing stored discount falls back to the card's list price, so
                            // the field always starts with a price.
                            if (StringUtil.isEmpty(fenXiaoDetailBean.getMprice())) {
                                distributionRulesDiscountsPrice.setText(cardPrice);//商家没有设置的话显示原始售价
                            } else {
                                distributionRulesDiscountsPrice.setText(fenXiaoDetailBean.getMprice());//限定优惠金额
                            }


                            // is_limit "1" selects the limit button, fills in the stored count and
                            // enables the field. Any other value selects no limit and disables the
                            // count field.
                            if ("1".equals(fenXiaoDetailBean.getIs_limit())) { //是否限制购买
                                distributionRulesBuyLimitCk.setChecked(true);
                                distributionRulesBuyNotLimitCk.setChecked(false);
                                distributionRulesBuyLimitCount.setText(fenXiaoDetailBean.getSlimit());//限制购买数量
                                distributionRulesBuyLimitCount.setEnabled(true);
                            } else {//不限制购买
                                distributionRulesBuyLimitCk.setChecked(false);
                                distributionRulesBuyNotLimitCk.setChecked(true);
                                distributionRulesBuyLimitCount.setEnabled(false);
                            }

                            // A flag other than "0" or "1" leaves the checkbox in the state set by
                            // the layout.
                            String flag = fenXiaoDetailBean.getFlag(); //是否购买其他会员成为员工 0 不开启 1开启

                            if ("1".equals(flag)) {
                                distributionRulesHoldCardMemberCheck.setChecked(true);
                            } else if ("0".equals(flag)) {
                                distributionRulesHoldCardMemberCheck.setChecked(false);
                            }

                            // The row counts the comma-separated ids. For example, "3,7,9" shows
                            // three cards.
                            allowJoinCards = fenXiaoDetailBean.getOwn_cards();//允许加入其他会员卡，逗号分隔
                            if (StringUtil.isEmpty(allowJoinCards)) {
                                distributionRulesAllowOtherCard.setText("已选择0张");
                            } else {//拆分字符串统计数量
                                String[] split = allowJoinCards.split(",");
                                distributionRulesAllowOtherCard.setText("已选择" + split.length + "张");
                            }

                            // A usrlimit other than "11", "1" or "10" leaves both audience boxes
                            // as the layout set them.
                            if ("11".equals(fenXiaoDetailBean.getUsrlimit())) { //usrlimit 是否允许会员购买
                                distributionRulesBuyMember.setChecked(true);
                                distributionRulesBuyVisitors.setChecked(true);
                            } else if ("1".equals(fenXiaoDetailBean.getUsrlimit())) {
                                distributionRulesBuyMember.setChecked(false);
                                distributionRulesBuyVisitors.setChecked(true);
                            } else if ("10".equals(fenXiaoDetailBean.getUsrlimit())) {
                                distributionRulesBuyMember.setChecked(true);
                                distributionRulesBuyVisitors.setChecked(false);
                            }

                            // The loaded cover URL becomes the value sent back as pictop unless
                            // the user changes or deletes the image.
                            distributionRulesImageUri = fenXiaoDetailBean.getPictop(); //图片链接

                            if (!StringUtil.isEmpty(distributionRulesImageUri)) {
                                ImageLoader.with(this).load(distributionRulesImageUri).into(distributionRulesOnlinePic);
                                distributionRulesOnlinePicDelete.setVisibility(View.VISIBLE);
                            } else {
                                distributionRulesOnlinePicDelete.setVisibility(View.GONE);
                            }

                            // Stored pictures come in six fixed slots. Slots that are empty or "0"
                            // are skipped, and the others are appended in slot order, giving 0 to
                            // 6 entries, which matches the picker maximum of 6.
                            String pic1 = fenXiaoDetailBean.getPic1();
                            String pic2 = fenXiaoDetailBean.getPic2();
                            String pic3 = fenXiaoDetailBean.getPic3();
                            String pic4 = fenXiaoDetailBean.getPic4();
                            String pic5 = fenXiaoDetailBean.getPic5();
                            String pic6 = fenXiaoDetailBean.getPic6();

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
                            distributionRulesDetailsImage.setText("已上传" + localMediaList.size() + "张");

                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getNewempaward())) {
                                distributionRulesOneCommission.setText(fenXiaoDetailBean.getNewempaward()); //一级员工
                            }

                            // An empty stored value unchecks the commission box, and save then
                            // sends 0 for it.
                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getNewusraward())) {
                                distributionRulesOneMemberVisitorsCommission.setText(fenXiaoDetailBean.getNewusraward().toString());
                                distributionRulesOneMemberVisitorsCommissionCk.setChecked(true);//先赋值再设置点击效果
                            } else {
                                distributionRulesOneMemberVisitorsCommissionCk.setChecked(false);
                                distributionRulesOneMemberVisitorsCommission.setText(fenXiaoDetailBean.getNewusraward() == null ? "" : fenXiaoDetailBean.getNewusraward().toString());
                            }

                            // Setting the text also fires the watcher attached in initView, which
                            // gives the checkbox the same state for non-empty text.
                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getUsraward2())) {
                                distributionRulesOneMemberVisitorsInKindCk.setChecked(true);
                                distributionRulesOneMemberVisitorsInKind.setText(fenXiaoDetailBean.getUsraward2().toString());
                            } else {
                                distributionRulesOneMemberVisitorsInKindCk.setChecked(false);
                            }

                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getNewempaward2())) {
                                distributionRulesTwoCommission.setText(fenXiaoDetailBean.getNewempaward2().toString());
                            }
                            if (!StringUtil.isEmpty(fenXiaoDetailBean.getNewusraward2())) {
                                distributionRulesTwoMemberVisitorsCommission.setText(fenXiaoDetailBean.getNewusraward2().toString());
                            }
                            // The stored option replaces the local default. A value outside "1" to
                            // "3" leaves the row label unchanged.
                            open_opt = fenXiaoDetailBean.getOpen_opt();

                            if ("1".equals(open_opt)) {
                                distributionRulesOpenCardSetting.setText("立即开卡");
                            } else if ("2".equals(open_opt)) {
                                distributionRulesOpenCardSetting.setText("首次预约开卡");
                            } else if ("3".equals(open_opt)) {
                                opencard_time = fenXiaoDetailBean.getOpencard_time();
                                distributionRulesOpenCardSetting.setText("特定时间开卡:" + opencard_time);
                            }

                            // The remark is copied as stored and sent back unchanged as notice
                            // unless the user edits it.
                            distributionRulesMark.setText(fenXiaoDetailBean.getNotice());

                            break;
                        default:
                            toast(response.getMsg());
                            break;

                    }
                });

    }

    /**
     * Opens the album for a single photo. The result comes back to doActivityResult under
     * REQUEST_CODE_CHOOSE.
     */
    private void chooseImage() { //选择图片
        //单选
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")//清单文件中 provider 的 authority
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1) //最多选择1张
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Uploads the cropped image as a JSON post, tagged "image" and with response decoding turned
     * off. On a 200 reply, imgUrl from tdata becomes the cover URL, is shown in the preview and
     * reveals the delete icon. A 199 reply is ignored without a message.
     */
    private void updateImage(String imgBase64) {

        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile"); //上传图片

        Map<String, Object> pdata = new HashMap<>();
        // The base64 data is sent under bimage behind a fixed JPEG type prefix.
        pdata.put("bimage", "base64/image/JPEG," + imgBase64);
        map.put("pdata", pdata);

        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservable(Response.class)
                .as(RxLife.asOnMain(this))
                .subscribe(responses -> {
                    switch (responses.getCode()) {
                        case 199:
                            break;
                        case 200:
                            distributionRulesImageUri = GsonUtil.getJsonFromKey(responses.getTdata(), "imgUrl");
                            ImageLoader.with(this).load(distributionRulesImageUri).into(distributionRulesOnlinePic);
                            distributionRulesOnlinePicDelete.setVisibility(View.VISIBLE);
                            break;
                        default:
                            toast(responses.getMsg());
                            break;
                    }
                });
    }


    /**
     * Fetches the card type list as page 1 with up to 999 entries and typelist "1". The reply is
     * read as a raw string, so code and msg are pulled out by key. On 200 the whole reply is
     * parsed into cardTypeEntity, which is used only by onEvent.
     */
    private void getMemCardList() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");

        Map<String, Object> pdata = new HashMap<>();
        pdata.put("num", 999);
        pdata.put("page", 1);
        pdata.put("typelist", "1");
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(responses -> {
                    String code = GsonUtil.getJsonFromKey(responses, "code");
                    String msg = GsonUtil.getJsonFromKey(responses, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            cardTypeEntity = GsonUtil.getBeanFromJson(responses, CardTypeEntity.class);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Receives sticky EventMessages and acts only on code 1051, whose data is the list of card
     * entries chosen in DistributionChooseCardActivity. It rewrites allowJoinCards and the row
     * label, and in one case unchecks the hold-card option.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        if (message.getCode() == 1051) {
            // The payload is cast to a list of CardTypeEntity.TdataBean, which is the type the
            // chosen entries are read as below.
            List<CardTypeEntity.TdataBean> data = (ArrayList<CardTypeEntity.TdataBean>) message.getData();

            // The sticky message is removed before it is used, so the next registration does not
            // deliver the same choice again.
            EventBusUtils.removeStickyEvent(message);//消费后移除

            // A null list clears the selection in the same way as an empty one.
            if (data == null) {
                allowJoinCards = "";
                distributionRulesAllowOtherCard.setText("已选择0张");
                return;
            }

            // Choosing every entry of the card-type list but one is stored the same as choosing
            // none: the list becomes "" and the hold-card option is unchecked. This count comes
            // from cardTypeEntity, which getMemCardList fills. Until that request has returned,
            // the selection is kept as it is.
            if (cardTypeEntity != null && cardTypeEntity.getTdata() != null
                    && (cardTypeEntity.getTdata().size() - 1) == data.size()) {
                distributionRulesHoldCardMemberCheck.setChecked(false);
                allowJoinCards = "";
                distributionRulesAllowOtherCard.setText("已选择0张");
                return;
            }

            // The ids are joined with commas and the trailing comma is cut off. For example, ids 4
            // and 8 become "4,8," and then "4,8".
            if (data.size() > 0) {
                distributionRulesAllowOtherCard.setText("已选择" + data.size() + "张");
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < data.size(); i++) {
                    stringBuilder.append(data.get(i).getId()).append(",");
                }
                allowJoinCards = stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
            } else {
                allowJoinCards = "";
                distributionRulesAllowOtherCard.setText("已选择0张");
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering comes before the base teardown so that no further events reach this
        // activity once it is being destroyed.
        EventBusUtils.unregister(this);
        super.onDestroy();
    }


}
