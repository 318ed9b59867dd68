/*
 * Runs a single form that either creates a live room or edits and deletes an existing one, and
 * sends each action as a POST to YogaUrl.URL with an "MCA" action name and a nested "pdata" map.
 * initView reads the "editor" extra. In edit mode it fills the form from the parcelable bean and
 * loads that room's card limits. In create mode it may show a one-time service notice. Both modes
 * then fetch the room config and the duration limit. Sub-activity results and network replies fill
 * shared fields (coach id, cover URL, description, payment codes, card JSON, config flags), and
 * addLive or editorLive read them once isEmpty has passed. A cover image goes from album pick to a
 * 2:1 crop, then to a Base64 upload that returns the URL to store.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CoachListBean;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnPayCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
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
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.ChooseCourseCoachActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.ColumnPayTypeActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse.VideoCourseDescribeActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * 功能描述：创建直播间
 */
public class AddLiveActivity extends BaseActivity {


    /**
     * Request code passed to EasyPhotos in chooseImage. doActivityResult matches it to know a
     * photo was picked and cropping should start.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;
    /**
     * Description text. It comes from the edited bean or from the VideoCourseDescribeActivity
     * result, and it is passed back to that screen so the editor opens with the current text.
     */
    private String desc;
    /**
     * The lecturer's admin_id, taken from the edited bean or from the coach picker. It is sent as
     * "admin_id" and also handed to the picker so the current choice can be marked.
     */
    private String chooseCoachId;
    /**
     * Holds the remote image URL returned by the upload reply, or the bean's pic_1 when editing.
     * It is never a local file URI. isEmpty refuses to save while it is empty.
     */
    private String illustrationImageUri;
    /**
     * True when the screen was opened to edit an existing room. It decides the title, whether the
     * delete menu shows, and whether saving calls editorLive or addLive.
     */
    private boolean editor;
    /**
     * Set only in edit mode. editorLive, deleteLive and getPayCard read its id, so they are
     * reached only through edit-mode paths: the delete menu is hidden in create mode.
     */
    private LiveBean.TdataBean editorBean;
    /**
     * Server config flags filled by getLiveConfig. The request builders send is_video and is_shop
     * only when the matching flag is "1". Before that reply arrives both are null, so neither key
     * is sent.
     */
    private String is_video,is_shop;

    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private AutoRightEditText addLiveName;
    private TextView addLiveLecturer;
    private TextView addLiveStartTime;
    private TextView addLiveEndTime;
    private RoundedImageView addLiveIllustration;
    private ImageView addLiveIllustrationPic;
    private TextView addLivePlannedLaunchTime;
    /**
     * The two audience checkboxes combine into the request's usrlimit: members only gives 10,
     * visitors only gives 1, both give 11. isEmpty requires at least one to be checked.
     */
    private CheckBox addLiveBuyMember;
    private CheckBox addLiveBuyVisitors;
    private RelativeLayout addLiveMemberPriceLayout;
    /**
     * Each audience has a free/charge radio pair. Choosing charge enables that audience's price
     * field, and either charge choice makes the pay-type and commission rows visible.
     */
    private RadioButton addLiveMemberPriceFree;
    private RadioButton addLiveMemberPriceCharge;
    private AutoRightEditText addLiveMemberPrice;
    private RelativeLayout addLiveVisitorsPriceLayout;
    private RadioButton addLiveVisitorsPriceFree;
    private RadioButton addLiveVisitorsPriceCharge;
    private AutoRightEditText addLiveVisitorsPrice;
    private LinearLayout addLivePayTypeLayout;
    /**
     * Shows Chinese names for the comma-separated codes in the payment field. The raw codes
     * themselves live in payment, not in this label.
     */
    private AppCompatTextView addLivePayType;
    private LinearLayout addLiveCommissionLayout;
    /**
     * First- and second-level commission inputs. Both are sent as typed text under "obonus" and
     * "tbonus", and initView gives both a filter built with bounds 0 and 100.
     */
    private AutoRightEditText addLiveOneCommission;
    private AutoRightEditText addLiveTwoCommission;
    /**
     * Read-only label filled by getDuration with the server's duration limit followed by " 分钟".
     */
    private TextView addLiveDuration;
    private RelativeLayout addLivePlaybackLayout;
    private CheckBox addLivePlayback;
    private RelativeLayout addLiveShopLayout;
    private CheckBox addLiveShop;
    private TextView addLiveDescribe;
    private TextView addLiveCourseSave;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Stores the activity as _context. Every network method reads the token through it, so
        // this must be set before any request is started below.
        this._context = this;
        // Must run first: every view field is null until it is looked up here, and the filter
        // setup and editorData that follow all touch those fields.
        initFindView();
        editor = getIntent().getBooleanExtra("editor",false);
        // Each commission field gets its own filter instance, built with bounds 0 and 100.
        addLiveOneCommission.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});
        addLiveTwoCommission.setFilters(new InputFilter[]{new InputFilterMinMax(0,100)});

        //小数位数设置为2
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        //小数位数为2
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(100000);
        // One filter array, holding a single MoneyInputFilter, is shared by both price fields, so
        // any change to its settings applies to member and visitor prices alike.
        InputFilter[] filters={moneyInputFilter};
        addLiveMemberPrice.setFilters(filters);
        addLiveVisitorsPrice.setFilters(filters);

        // In edit mode the bean must be read before editorData, which fills every input from it.
        // getPayCard then loads the card limits that the edited room already has into videos.
        if(editor){
            toolbarGeneralTitle.setText("编辑直播间");
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            toolbarGeneralMenu.setText("删除");
            editorBean = getIntent().getParcelableExtra("editorBean");
            editorData();
            getPayCard();
        }else {
            toolbarGeneralMenu.setVisibility(View.GONE);
            toolbarGeneralTitle.setText("创建直播间");
            //判断是否第一次进入
            if(SPStaticUtils.getInt("isLiveFirst") == -1){
                getServiceNotice();
            }
        }
        // Both modes fetch the config, which controls the shop row and the playback and shop
        // flags, and the duration label. Neither request depends on the mode.
        getLiveConfig();
        getDuration();
    }

    /**
     * Looks up every view. It then registers the listed ids with BaseActivity's setOnClickListener
     * so clicks reach onClick. add_live_shop is not in that list, so the shop checkbox simply
     * toggles with no handler here.
     */
    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addLiveName =  findViewById(R.id.add_live_name);
        addLiveLecturer = (TextView) findViewById(R.id.add_live_lecturer);
        addLiveStartTime = (TextView) findViewById(R.id.add_live_start_time);
        addLiveEndTime = (TextView) findViewById(R.id.add_live_end_time);
        addLiveIllustration =  findViewById(R.id.add_live_illustration);
        addLiveIllustrationPic = (ImageView) findViewById(R.id.add_live_illustration_pic);
        addLivePlannedLaunchTime = (TextView) findViewById(R.id.add_live_planned_launch_time);
        addLiveBuyMember = (CheckBox) findViewById(R.id.add_live_buy_member);
        addLiveBuyVisitors = (CheckBox) findViewById(R.id.add_live_buy_visitors);
        addLiveMemberPriceLayout =  findViewById(R.id.add_live_member_price_layout);
        addLiveMemberPriceFree = (RadioButton) findViewById(R.id.add_live_member_price_free);
        addLiveMemberPriceCharge = (RadioButton) findViewById(R.id.add_live_member_price_charge);
        addLiveMemberPrice =  findViewById(R.id.add_live_member_price);
        addLiveVisitorsPriceLayout =  findViewById(R.id.add_live_visitors_price_layout);
        addLiveVisitorsPriceFree = (RadioButton) findViewById(R.id.add_live_visitors_price_free);
        addLiveVisitorsPriceCharge = (RadioButton) findViewById(R.id.add_live_visitors_price_charge);
        addLiveVisitorsPrice =  findViewById(R.id.add_live_visitors_price);
        addLivePayTypeLayout =  findViewById(R.id.add_live_pay_type_layout);
        addLivePayType = (AppCompatTextView) findViewById(R.id.add_live_pay_type);
        addLiveCommissionLayout =  findViewById(R.id.add_live_commission_layout);
        addLiveOneCommission =  findViewById(R.id.add_live_one_commission);
        addLiveTwoCommission =  findViewById(R.id.add_live_two_commission);
        addLiveDuration = (TextView) findViewById(R.id.add_live_duration);
        addLivePlaybackLayout = findViewById(R.id.add_live_playback_layout);
        addLivePlayback = findViewById(R.id.add_live_playback);
        addLiveShopLayout = findViewById(R.id.add_live_shop_layout);
        addLiveShop = findViewById(R.id.add_live_shop);
        addLiveDescribe = (TextView) findViewById(R.id.add_live_describe);
        addLiveCourseSave = (TextView) findViewById(R.id.add_live_course_save);

        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.add_live_lecturer, R.id.add_live_start_time, R.id.add_live_end_time, R.id.add_live_illustration, R.id.add_live_buy_member, R.id.add_live_buy_visitors, R.id.add_live_course_save,R.id.add_live_describe,R.id.add_live_planned_launch_time,
                R.id.add_live_member_price_free,R.id.add_live_member_price_charge,R.id.add_live_visitors_price_free ,R.id.add_live_visitors_price_charge,R.id.add_live_pay_type,R.id.add_live_playback);
    }

    /**
     * Copies the edited room into the form: lecturer, name, description, cover, commissions,
     * planned time, playback, shop, payment label, and the audience and price controls. With a
     * null bean nothing changes.
     */
    private void editorData() {
        if(null != editorBean){
            chooseCoachId = editorBean.getAdmin_id();
            addLiveName.setText(editorBean.getName());
            addLiveLecturer.setText(editorBean.getRealname());
            desc = editorBean.getDesc();
            addLiveDescribe.setText(editorBean.getDesc());
            illustrationImageUri = editorBean.getPic_1();
            addLiveOneCommission.setText(editorBean.getObonus());
            addLiveTwoCommission.setText(editorBean.getTbonus());
            // Loads the stored cover URL into the preview, falling back to the add-picture
            // drawable if loading fails.
            ImageLoader.with(this).load(illustrationImageUri).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(addLiveIllustration);
            addLivePlannedLaunchTime.setText(editorBean.getJtime());

            // Only the exact strings "0" and "1" change the playback checkbox. Any other value
            // leaves the layout's default state.
            String isVideo = editorBean.getIs_video();
            if("0".equals(isVideo)){
                addLivePlayback.setChecked(false);
            }else if("1".equals(isVideo)){
                addLivePlayback.setChecked(true);
            }
            String is_shop = editorBean.getIs_shop();
            if("0".equals(is_shop)){
                addLiveShop.setChecked(false);
            }else if("1".equals(is_shop)){
                addLiveShop.setChecked(true);
            }

            //0-微信，1-次数卡，2-期限卡，3-储值卡
            payment = editorBean.getPayment();
            // Turns the code list into a label. For "0,2" the buffer becomes "微信,期限卡," and the
            // last character is cut, giving "微信,期限卡". Unknown codes are skipped, and if none match
            // the label is left as it was.
            if(!StringUtil.isEmpty(payment)){
                StringBuffer stringBuffer = new StringBuffer();
                String[] payments = payment.split(",");
                for (int i = 0; i < payments.length; i++) {
                    if("0".equals(payments[i])){
                        stringBuffer.append("微信");
                        stringBuffer.append(",");
                    }else if("1".equals(payments[i])){
                        stringBuffer.append("次数卡");
                        stringBuffer.append(",");
                    }else if("2".equals(payments[i])){
                        stringBuffer.append("期限卡");
                        stringBuffer.append(",");
                    }else if("3".equals(payments[i])){
                        stringBuffer.append("储值卡");
                        stringBuffer.append(",");
                    }
                }
                if(!StringUtil.isEmpty(stringBuffer.toString())){
                    addLivePayType.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                }
            }

            // usrlimit picks which audience rows are shown and checked. A stored price of zero or
            // less counts as free. For example, hprice "0" checks the free radio, while hprice
            // "19.9" checks charge, fills and enables the field, and reveals the pay-type and
            // commission rows.
            if("10".equals(editorBean.getUsrlimit())){//10-会员观看
                addLiveBuyMember.setChecked(true);
                addLiveBuyVisitors.setChecked(false);
                addLiveMemberPriceLayout.setVisibility(View.VISIBLE);
                addLiveVisitorsPriceLayout.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(editorBean.getHprice())){//会员价格不为空
                    if(Double.parseDouble(editorBean.getHprice()) <= 0){
                        addLiveMemberPriceFree.setChecked(true);
                        addLiveMemberPriceCharge.setChecked(false);
                    }else {
                        addLiveMemberPriceFree.setChecked(false);
                        addLiveMemberPriceCharge.setChecked(true);
                        addLiveMemberPrice.setText(editorBean.getHprice());
                        addLivePayTypeLayout.setVisibility(View.VISIBLE);
                        addLiveCommissionLayout.setVisibility(View.VISIBLE);
                        addLiveMemberPrice.setEnabled(true);
                    }
                }else {
                    addLiveMemberPriceFree.setChecked(true);
                    addLiveMemberPriceCharge.setChecked(false);
                }
            }else if("1".equals(editorBean.getUsrlimit())){//1-访客观看
                addLiveBuyMember.setChecked(false);
                addLiveBuyVisitors.setChecked(true);
                addLiveVisitorsPriceLayout.setVisibility(View.VISIBLE);
                addLiveMemberPriceLayout.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(editorBean.getFprice())){//访客价格不为空
                    if(Double.parseDouble(editorBean.getFprice()) <= 0){
                        addLiveVisitorsPriceFree.setChecked(true);
                        addLiveVisitorsPriceCharge.setChecked(false);
                    }else {
                        addLiveVisitorsPriceFree.setChecked(false);
                        addLiveVisitorsPriceCharge.setChecked(true);
                        addLiveVisitorsPrice.setText(editorBean.getFprice());
                        addLiveVisitorsPrice.setEnabled(true);
                        addLivePayTypeLayout.setVisibility(View.VISIBLE);
                        addLiveCommissionLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    addLiveVisitorsPriceFree.setChecked(true);
                    addLiveVisitorsPriceCharge.setChecked(false);
                }
            }else if("11".equals(editorBean.getUsrlimit())){//全部(会员与访客)
                addLiveMemberPriceLayout.setVisibility(View.VISIBLE);
                addLiveVisitorsPriceLayout.setVisibility(View.VISIBLE);
                addLiveBuyMember.setChecked(true);
                addLiveBuyVisitors.setChecked(true);

                if (!StringUtil.isEmpty(editorBean.getFprice())){//访客价格不为空
                    if(Double.parseDouble(editorBean.getFprice()) <= 0){
                        addLiveVisitorsPriceFree.setChecked(true);
                        addLiveVisitorsPriceCharge.setChecked(false);
                    }else {
                        addLiveVisitorsPriceFree.setChecked(false);
                        addLiveVisitorsPriceCharge.setChecked(true);
                        addLiveVisitorsPrice.setText(editorBean.getFprice());
                        addLiveVisitorsPrice.setEnabled(true);
                        addLivePayTypeLayout.setVisibility(View.VISIBLE);
                        addLiveCommissionLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    addLiveVisitorsPriceFree.setChecked(true);
                    addLiveVisitorsPriceCharge.setChecked(false);
                }

                if (!StringUtil.isEmpty(editorBean.getHprice())){//会员价格不为空
                    if(Double.parseDouble(editorBean.getHprice()) <= 0){
                        addLiveMemberPriceFree.setChecked(true);
                        addLiveMemberPriceCharge.setChecked(false);
                    }else {
                        addLiveMemberPriceFree.setChecked(false);
                        addLiveMemberPriceCharge.setChecked(true);
                        addLiveMemberPrice.setText(editorBean.getHprice());
                        addLiveMemberPrice.setEnabled(true);
                        addLivePayTypeLayout.setVisibility(View.VISIBLE);
                        addLiveCommissionLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    addLiveMemberPriceFree.setChecked(true);
                    addLiveMemberPriceCharge.setChecked(false);
                }
            }
        }
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // The first three request codes are else-if branches: coach pick, album pick, then crop
        // result. The description check below is a separate if, so it is tested for every result.
        if (requestCode == ChooseCourseCoachActivity.COACH_REQUEST_CODE) {
            CoachListBean.TdataBean chooseCoachBean = (CoachListBean.TdataBean) data.getSerializableExtra("chooseCoachBean");
            chooseCoachId = chooseCoachBean.getAdmin_id();
            addLiveLecturer.setText(chooseCoachBean.getRealname());
        } else if(requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first selected photo is used. Its URI is handed to the cropper, which
            // reports back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Uri uri = resultPhotos.get(0).uri;
            // The crop frame is fixed at 2:1 with rotation and flipping turned off, so every
            // uploaded cover has that aspect ratio.
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)//不允许旋转
                    .setAllowFlipping(false)//不允许翻转
                    .setAspectRatio(2,1)
                    .start(this);
        }else if(requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE){
            // Reads the cropper's result. Its URI is resolved to a real file path below before
            // encoding.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            String filepath;
            try {
                // The cropped file is read and sent as Base64. Any failure is printed and toasted,
                // and the cover stays as it was.
                filepath = ImageBase64.imageToBase64(ImageBase64.getRealFilePath(this,result.getUri()));
                uploadGoodsImage(filepath);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败");
            }
        }

        // The description screen returns its text under "desc". It is stored for the next launch
        // and also shown in the form.
        if(requestCode == VideoCourseDescribeActivity.DESC_RESULT_CODE){
            desc = data.getStringExtra("desc");
            addLiveDescribe.setText(desc);
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's handling runs first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            // Only reachable in edit mode, because the menu is hidden when creating.
            case R.id.toolbar_general_menu://删除
                isDelte();
                break;
            case R.id.add_live_lecturer://选择讲师
                // Opens the coach picker with "15" as passed and the current coach id. The choice
                // comes back through doActivityResult under COACH_REQUEST_CODE.
                ChooseCourseCoachActivity.start(this,"15",chooseCoachId);
                break;
            // The start, end and planned-launch fields share one picker routine, which writes the
            // chosen time straight into the tapped TextView.
            case R.id.add_live_start_time://直播开始时间
                chooseTime(addLiveStartTime);
                break;
            case R.id.add_live_end_time://直播结束时间
                chooseTime(addLiveEndTime);
                break;
            case R.id.add_live_planned_launch_time://计划开播时间
                chooseTime(addLivePlannedLaunchTime);
                break;
            case R.id.add_live_illustration:
                chooseImage();
                break;
            // Unchecking an audience hides its price row, clears and disables the price, and
            // resets it to free. That way isEmpty and the request builders treat the hidden
            // audience as free.
            case R.id.add_live_buy_member://购买权限-2 ---会员
                if(addLiveBuyMember.isChecked()){
                    addLiveMemberPriceLayout.setVisibility(View.VISIBLE);
                }else {
                    addLiveMemberPriceLayout.setVisibility(View.GONE);
                    addLiveMemberPrice.setText("");
                    addLiveMemberPrice.setEnabled(false);
                    addLiveMemberPriceFree.setChecked(true);
                }
                break;
            case R.id.add_live_buy_visitors://购买权限-2 ---访客
                if(addLiveBuyVisitors.isChecked()){
                    addLiveVisitorsPriceLayout.setVisibility(View.VISIBLE);
                }else {
                    addLiveVisitorsPriceLayout.setVisibility(View.GONE);
                    addLiveVisitorsPrice.setText("");
                    addLiveVisitorsPrice.setEnabled(false);
                    addLiveVisitorsPriceFree.setChecked(true);
                }
                break;
            // isEmpty returns true only when every check passes. Only then is the request sent:
            // editorLive updates the existing room, and addLive creates a new one.
            case R.id.add_live_course_save://创建、编辑
                if(isEmpty()){
                    if(editor){
                        editorLive();
                    }else {
                        addLive();
                    }
                }
                break;
            case R.id.add_live_describe :
                VideoCourseDescribeActivity.start(this,desc,"直播描述");
                break;
            case R.id.add_live_member_price_free:
                // The pay-type and commission rows are hidden only when both audiences are free.
                // For example, member free with visitor charge keeps them visible. An unchecked
                // audience has already been reset to free, so it counts as free here.
                if(addLiveMemberPriceFree.isChecked()&& addLiveVisitorsPriceFree.isChecked()){
                    addLivePayTypeLayout.setVisibility(View.GONE);
                    addLiveCommissionLayout.setVisibility(View.GONE);
                }
                addLiveMemberPrice.setText("");
                addLiveMemberPrice.setEnabled(!addLiveMemberPriceFree.isChecked());
                break;
            case R.id.add_live_member_price_charge:
                // Any charge choice reveals the pay-type and commission rows and enables the
                // member price field.
                if(addLiveMemberPriceCharge.isChecked()){
                    addLivePayTypeLayout.setVisibility(View.VISIBLE);
                    addLiveCommissionLayout.setVisibility(View.VISIBLE);
                }
                addLiveMemberPrice.setEnabled(addLiveMemberPriceCharge.isChecked());
                break;
            case R.id.add_live_visitors_price_free:
                if(addLiveMemberPriceFree.isChecked()&& addLiveVisitorsPriceFree.isChecked()){
                    addLivePayTypeLayout.setVisibility(View.GONE);
                    addLiveCommissionLayout.setVisibility(View.GONE);
                }
                addLiveVisitorsPrice.setText("");
                addLiveVisitorsPrice.setEnabled(!addLiveVisitorsPriceFree.isChecked());
                break;
            case R.id.add_live_visitors_price_charge:
                // The setEnabled after this if/else decides the field's final state, so the price
                // field ends up enabled exactly when charge is checked.
                if(addLiveVisitorsPriceCharge.isChecked()){
                    addLivePayTypeLayout.setVisibility(View.VISIBLE);
                    addLiveCommissionLayout.setVisibility(View.VISIBLE);
                }else {
                    addLiveVisitorsPrice.setEnabled(false);
                }
                addLiveVisitorsPrice.setEnabled(addLiveVisitorsPriceCharge.isChecked());
                break;
            case R.id.add_live_pay_type:
                // Opens the pay-type screen with the current codes and card JSON so it can show
                // the existing choices. The result is handled in the callback instead of
                // doActivityResult.
                Intent intent = new Intent(this, ColumnPayTypeActivity.class);
                intent.putExtra("payment",payment);
                intent.putExtra("videos",videos);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == RESULT_OK && data != null) {
                            // payment always takes the returned codes. When existCard is true the
                            // card list JSON replaces videos and the label is rebuilt from the
                            // codes, in the same way editorData builds it.
                            payment = data.getStringExtra("payment");
                            // When the chosen methods include no card, videos is cleared
                            // and the label reads just 微信, while payment still takes the returned
                            // value.
                            if(data.getBooleanExtra("existCard",false)){
                                videos = data.getStringExtra("videos");
                                if(!StringUtil.isEmpty(payment)){
                                    StringBuffer stringBuffer = new StringBuffer();
                                    String[] payments = payment.split(",");
                                    for (int i = 0; i < payments.length; i++) {
                                        if("0".equals(payments[i])){
                                            stringBuffer.append("微信");
                                            stringBuffer.append(",");
                                        }else if("1".equals(payments[i])){
                                            stringBuffer.append("次数卡");
                                            stringBuffer.append(",");
                                        }else if("2".equals(payments[i])){
                                            stringBuffer.append("期限卡");
                                            stringBuffer.append(",");
                                        }else if("3".equals(payments[i])){
                                            stringBuffer.append("储值卡");
                                            stringBuffer.append(",");
                                        }
                                    }
                                    addLivePayType.setText(stringBuffer.toString().substring(0,stringBuffer.toString().length()-1));
                                }
                            }else {
                                videos = "";
                                addLivePayType.setText("微信");
                            }
                        }
                    }
                });
                break;
            case R.id.add_live_playback:
                // Checking playback is undone at once. getLivePlaybackConfig re-checks the box
                // only if the server answers 200, so the box stays checked only when the server
                // allows it. Unchecking needs no request.
                if(addLivePlayback.isChecked()){
                    addLivePlayback.setChecked(false);
                    getLivePlaybackConfig();
                }
                break;
            default:
                break;
        }
    }



    /**
     * Opens the EasyPhotos album with the app's file provider authority and with puzzle and clean
     * menus off. The pick returns under REQUEST_CODE_CHOOSE.
     */
    private void chooseImage() {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * Shows a minute-precision picker for the given TextView and writes the accepted time back
     * into it. The same routine serves the start, end and planned-launch fields.
     */
    private void chooseTime(final TextView textView){

        Calendar selectedDate ;
        selectedDate = Calendar.getInstance();
        // Text in "yyyy-MM-dd HH:mm" form is split on the space, "-" and ":" to preset the picker.
        // The month has 1 subtracted because Calendar months start at 0. The placeholder "请选择" or
        // empty text keeps the current time.
        if(!"请选择".equals(textView.getText().toString()) && !StringUtil.isEmpty(textView.getText().toString())){
            String [] s = textView.getText().toString().split(" ");
            String[] date = s[0].toString().split("-");
            String [] time = s[1].toString().split(":");
            selectedDate.set(Integer.parseInt(date[0]),Integer.parseInt(date[1])-1,Integer.parseInt(date[2]),Integer.parseInt(time[0]),Integer.parseInt(time[1]));
        }

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date data, View v) {
                // Both the chosen time and the current time are formatted to the minute before
                // comparing. Only a choice strictly earlier than the current minute is rejected,
                // so a choice in the current minute is accepted.
                String startTime = TimeUtils.millis2String(data.getTime(), "yyyy-MM-dd HH:mm");
                String endTime = TimeUtils.millis2String(TimeUtils.getNowMills(), "yyyy-MM-dd HH:mm");
                if(TimeUtils.string2Millis(endTime,"yyyy-MM-dd HH:mm") > TimeUtils.string2Millis(startTime,"yyyy-MM-dd HH:mm")){
                    toast("计划开播时间需大于当前时间");
                }else {
                    textView.setText(startTime);
                }

            }
        })
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("请选择")//标题
                .setSubCalSize(18)//确定和取消按钮大小
                .setTitleSize(20)//标题文字大小
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setOutSideCancelable(true)//点击外部dismiss
                .isCyclic(false)//是否循环滚动
                .isCenterLabel(false)
                .setContentTextSize(21)//滚轮文字大小
                .setLineSpacingMultiplier(1.2f)//设置间距倍数
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .setRangDate(null, null)
                .setOutSideColor(0x00FFFFFF)
                .setDecorView(null)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // Presets the wheels to the parsed or current time before showing.
        pvTime.setDate(selectedDate);
        pvTime.show();
    }

    /**
     * Uploads a Base64 image as JSON with decoding turned off, unlike the other requests, which
     * use postEncryptForm. A 200 reply stores tdata.imgUrl as the cover URL and shows it, 199 is
     * ignored, and any other code toasts the server message.
     */
    private void uploadGoodsImage(String imageUrl){

        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token", MainApplication.getTOKEN(this));
        map.put("MCA", "upapfile_postImgFile");

        Map<String,Object> subMap = new HashMap<>();
        // The Base64 data is sent after the "base64/image/JPEG," prefix, under the "bimage" key.
        subMap.put("bimage","base64/image/JPEG,"+imageUrl);
        map.put("pdata",subMap);

        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                            illustrationImageUri = GsonUtil.getJsonFromKey(tdata,"imgUrl");
                            ImageLoader.with(this).load(illustrationImageUri).error(getResources().getDrawable(R.mipmap.tianjiatupian)).into(addLiveIllustration);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Fetches the duration limit and shows it in addLiveDuration as the tdata value plus " 分钟". On
     * any code other than 199 or 200 it shows the server message instead.
     */
    private void getDuration(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_getLiveTimeLongLimit");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            addLiveDuration.setText(tdata+" 分钟");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Shared by editorData, the pay-type callback, getPayCard and the request builders. It holds
     * comma-separated payment codes and starts empty, and isEmpty requires it once any charge
     * radio is checked.
     */
    private String payment = "";
    /**
     * JSON list of card limits, filled by getPayCard or the pay-type result and cleared when the
     * chosen methods include no card. The builders send it only when it is non-empty.
     */
    private String videos = "";
    /**
     * Builds the create request. Name, lecturer, cover, description, planned time and payment are
     * always sent. Card list, commissions, feature flags, audience and prices are added after
     * that.
     */
    private void addLive(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_addLiveRoom");

        Map<String,Object> subMap = new HashMap<>();
        subMap.put("name",addLiveName.getText().toString());
        subMap.put("admin_id",chooseCoachId);
        subMap.put("pic_1",illustrationImageUri);
        subMap.put("desc",addLiveDescribe.getText().toString());
        subMap.put("jtime",addLivePlannedLaunchTime.getText().toString());
        subMap.put("payment",payment);

        XLog.e(videos);
        // The stored JSON string is parsed into ColumnPayCardBean.TdataBean objects so "videos"
        // goes out as a nested list and not as one string.
        if(!StringUtil.isEmpty(videos)){
            List<ColumnPayCardBean.TdataBean> listVideos = GsonUtils.fromJson(videos, GsonUtils.getListType(ColumnPayCardBean.TdataBean.class));
            subMap.put("videos",listVideos);
        }
        subMap.put("obonus",addLiveOneCommission.getText().toString());
        subMap.put("tbonus",addLiveTwoCommission.getText().toString());

        // Playback and shop flags are sent only when the config enabled them. The value is then
        // "1" or "0" from the checkbox.
        if("1".equals(is_video)){
            if(addLivePlayback.isChecked()){
                subMap.put("is_video","1");
            }else {
                subMap.put("is_video","0");
            }
        }
        if("1".equals(is_shop)){
            if(addLiveShop.isChecked()){
                subMap.put("is_shop","1");
            }else {
                subMap.put("is_shop","0");
            }
        }
        // Audience rules: both checked sends usrlimit 11 with both prices, member only sends 10
        // with hprice, visitor only sends 1 with fprice. A free choice sends "0", and otherwise
        // the typed text is sent. Since both-checked is handled first, at most one of the two
        // later ifs runs.
        if(addLiveBuyMember.isChecked() && addLiveBuyVisitors.isChecked()){
            subMap.put("usrlimit",11);
            if(addLiveVisitorsPriceFree.isChecked()){
                subMap.put("fprice","0");
            }else {
                subMap.put("fprice",addLiveVisitorsPrice.getText().toString());
            }
            if(addLiveMemberPriceFree.isChecked()){
                subMap.put("hprice","0");
            }else {
                subMap.put("hprice",addLiveMemberPrice.getText().toString());
            }
        }else {
            if(addLiveBuyMember.isChecked()){
                subMap.put("usrlimit",10);
                if(addLiveMemberPriceFree.isChecked()){
                    subMap.put("hprice","0");
                }else {
                    subMap.put("hprice",addLiveMemberPrice.getText().toString());
                }
            }
            if(addLiveBuyVisitors.isChecked()){
                subMap.put("usrlimit",1);
                if(addLiveVisitorsPriceFree.isChecked()){
                    subMap.put("fprice","0");
                }else {
                    subMap.put("fprice",addLiveVisitorsPrice.getText().toString());
                }
            }
        }
        map.put("pdata",subMap);

        // Sends the form as an encrypted POST. A 200 reply toasts success and closes the screen,
        // 199 does nothing, and other codes toast the server message.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("创建直播间成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Returns true when the form may be saved and false after toasting the first problem found.
     * The checks run in this order: name, cover, audience, planned time, member price, visitor
     * price, payment method, description.
     */
    private boolean isEmpty(){
        if(StringUtil.isEmpty(addLiveName.getText().toString())){
            toast("请填写直播名称");
            return false;
        }
        if(StringUtil.isEmpty(illustrationImageUri)){
            toast("请上传封面图");
            return false;
        }
        if(!addLiveBuyVisitors.isChecked() && !addLiveBuyMember.isChecked()){
            toast("请选择观看人限制");
            return false;
        }
        if(StringUtil.isEmpty(addLivePlannedLaunchTime.getText().toString())){
            toast("请选择计划开播时间");
            return false;
        }
        // A price is checked only when its audience is checked and set to charge. Empty text, or a
        // value of zero or less such as "0" or "0.00", stops the save.
        if(addLiveBuyMember.isChecked() && addLiveMemberPriceCharge.isChecked()){
            if(StringUtil.isEmpty(addLiveMemberPrice.getText().toString())){
                toast("请输入会员售价");
                return false;
            }
            if(Double.parseDouble(addLiveMemberPrice.getText().toString()) <= 0){
                toast("会员售价须大于零");
                return false;
            }
        }
        if(addLiveBuyVisitors.isChecked() && addLiveVisitorsPriceCharge.isChecked()){
            if(StringUtil.isEmpty(addLiveVisitorsPrice.getText().toString())){
                toast("请输入访客售价");
                return false;
            }
            if(Double.parseDouble(addLiveVisitorsPrice.getText().toString()) <= 0){
                toast("访客售价须大于零");
                return false;
            }
        }
        // Any charge choice requires at least one payment method. payment is empty until it is set
        // by the edited bean or by the pay-type screen.
        if(addLiveMemberPriceCharge.isChecked() || addLiveVisitorsPriceCharge.isChecked()){
            if(StringUtil.isEmpty(payment)){
                toast("请选择支付方式");
                return false;
            }
        }
        if(StringUtil.isEmpty(addLiveDescribe.getText().toString())){
            toast("填写视频描述");
            return false;
        }
        return true;
    }

    /**
     * Builds the same pdata as addLive, plus the room id, and sends it as "live_editLiveRoom". The
     * two builders must change together to keep create and edit requests consistent.
     */
    private void editorLive(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_editLiveRoom");

        Map<String,Object> subMap = new HashMap<>();
        subMap.put("id",editorBean.getId());
        subMap.put("name",addLiveName.getText().toString());
        subMap.put("admin_id",chooseCoachId);
        subMap.put("pic_1",illustrationImageUri);
        subMap.put("desc",addLiveDescribe.getText().toString());
        subMap.put("jtime",addLivePlannedLaunchTime.getText().toString());
        subMap.put("payment",payment);

        XLog.e(videos);
        if(!StringUtil.isEmpty(videos)){
            List<ColumnPayCardBean.TdataBean> listVideos = GsonUtils.fromJson(videos, GsonUtils.getListType(ColumnPayCardBean.TdataBean.class));
            subMap.put("videos",listVideos);
        }
        subMap.put("obonus",addLiveOneCommission.getText().toString());
        subMap.put("tbonus",addLiveTwoCommission.getText().toString());

        if("1".equals(is_video)){
            if(addLivePlayback.isChecked()){
                subMap.put("is_video","1");
            }else {
                subMap.put("is_video","0");
            }
        }
        if("1".equals(is_shop)){
            if(addLiveShop.isChecked()){
                subMap.put("is_shop","1");
            }else {
                subMap.put("is_shop","0");
            }
        }

        // Uses the same usrlimit and price mapping as the create request: 11 both, 10 members, 1
        // visitors, and "0" for free.
        if(addLiveBuyMember.isChecked() && addLiveBuyVisitors.isChecked()){
            subMap.put("usrlimit",11);
            if(addLiveVisitorsPriceFree.isChecked()){
                subMap.put("fprice","0");
            }else {
                subMap.put("fprice",addLiveVisitorsPrice.getText().toString());
            }
            if(addLiveMemberPriceFree.isChecked()){
                subMap.put("hprice","0");
            }else {
                subMap.put("hprice",addLiveMemberPrice.getText().toString());
            }
        }else {
            if(addLiveBuyMember.isChecked()){
                subMap.put("usrlimit",10);
                if(addLiveMemberPriceFree.isChecked()){
                    subMap.put("hprice","0");
                }else {
                    subMap.put("hprice",addLiveMemberPrice.getText().toString());
                }
            }
            if(addLiveBuyVisitors.isChecked()){
                subMap.put("usrlimit",1);
                if(addLiveVisitorsPriceFree.isChecked()){
                    subMap.put("fprice","0");
                }else {
                    subMap.put("fprice",addLiveVisitorsPrice.getText().toString());
                }
            }
        }
        map.put("pdata",subMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("编辑直播间成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    /**
     * Asks for confirmation before the first delete request, which goes out with msg_type "1".
     */
    private void isDelte(){
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该活动吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteLive("1");
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }

    /**
     * Shown with the server's message when the first delete answers 4211. Confirming resends the
     * delete with msg_type "2".
     */
    private void secondReminderPopup(String msg){
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                deleteLive("2");
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }

    /**
     * Deletes the edited room by id. On code 4211 it opens the second confirmation, and on 200 it
     * toasts and closes the screen. The msg_type value tells the server which step the request
     * belongs to.
     */
    private void deleteLive(String msgType){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_delLiveRoom");

        Map<String,Object> subMap = new HashMap<>();
        subMap.put("id",editorBean.getId());
        subMap.put("msg_type",msgType);
        map.put("pdata",subMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "4211":
                            secondReminderPopup(msg);
                            break;
                        case "200":
                            toast("删除成功");
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Reads is_video and is_shop from the config reply. is_shop also shows or hides the shop row.
     * is_video only controls whether the playback flag is sent; it does not change the playback
     * row here.
     */
    private void getLiveConfig(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_getLiveConfigInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            is_video = GsonUtil.getJsonFromKey(tdata,"is_video");
                            is_shop = GsonUtil.getJsonFromKey(tdata,"is_shop");
                            if("0".equals(is_shop)){
                                addLiveShopLayout.setVisibility(View.GONE);
                            }else if("1".equals(is_shop)){
                                addLiveShopLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Fetches the service notice text. On 200 the tdata string is passed as the popup content.
     */
    private void getServiceNotice(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_getServiceBulletinInfo");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            addVideoAgreementPopup(tdata);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * The notice cannot be closed by tapping outside. Dismissing it writes isLiveFirst = 1, so
     * initView's -1 check fails and the notice is not fetched again.
     */
    private void addVideoAgreementPopup(String content){
        VideoAgreementPopup videoAgreementPopup = new VideoAgreementPopup(this,"直播课程服务须知",content);
        new XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        SPStaticUtils.put("isLiveFirst",1);
                    }
                })
                .asCustom(videoAgreementPopup).show();
    }

    /**
     * Entry point. For creating, pass editor false. The bean is then unused and may be null;
     * editing needs a bean with an id, because the edit-mode requests read it.
     */
    public static void start(Context context,boolean editor,Parcelable editorBean){
        Intent intent = new Intent(context,AddLiveActivity.class);
        intent.putExtra("editor",editor);
        intent.putExtra("editorBean",editorBean);
        context.startActivity(intent);
    }

    //获取付款方式
    private void getPayCard(){
        // Loads the edited room's card limits with type "1" and the room id as video_id. On 200
        // the raw tdata JSON is stored in videos, and the parsed bean is only logged. Every other
        // reply is ignored silently.
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","video_getVideoCardlimitList");

        Map<String,Object> subMap = new HashMap<>();
        subMap.put("type","1");
        subMap.put("video_id",editorBean.getId());
        map.put("pdata",subMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
        .as(RxLife.asOnMain(this))
            .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s,"code");
                    String msg = GsonUtil.getJsonFromKey(s,"msg");
                    String tdata = GsonUtil.getJsonFromKey(s,"tdata");
                    switch (code) {
                        case "200":
                            ColumnPayCardBean columnPayCardBean = GsonUtil.getBeanFromJson(s, ColumnPayCardBean.class);
                            XLog.e(GsonUtils.toJson(columnPayCardBean.getTdata()));
                            videos = tdata;
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * Asks whether playback recording is allowed, parsing the reply as Response. Code 200
     * re-checks the playback box, other codes except 199 toast the message, and errors are
     * swallowed, so the box stays unchecked on failure.
     */
    private void getLivePlaybackConfig(){
        Map<String,Object> map = new HashMap<>();
        map.put("Android","Y");
        map.put("_token",MainApplication.getTOKEN(_context));
        map.put("MCA","live_getLuZhiConfig");

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
        .toObservable(Response.class)
        .as(RxLife.asOnMain(this))
        .subscribe(response -> {
            switch (response.getCode()){
                case 199:
                    break;
                case 200:
                    addLivePlayback.setChecked(true);
                    break;
                default:
                    toast(response.getMsg());
                    break;
            }
        }, throwable -> {

        });
    }
}
