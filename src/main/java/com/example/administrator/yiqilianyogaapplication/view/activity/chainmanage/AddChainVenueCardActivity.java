/*
 * Lets a user create or edit a chain-level member or trial card. initView reads the intent extras,
 * sets the title and, for a new card, seeds default senior settings; for an edit it locks the
 * card-type selector. It then loads the venue list, and only after that list arrives does it fetch
 * the edited card, because marking its venues as checked needs that list. The validity picker,
 * photo album and senior-settings screens report back through doActivityResult, which fills the
 * shared fields. A picked photo is compressed with Luban, sent as base64, and the returned URL is
 * kept in cardImageUri.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.chainmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardSeniorBean;
import com.example.administrator.yiqilianyogaapplication.bean.EditTKBean;
import com.example.administrator.yiqilianyogaapplication.bean.UniversalCardApplyVenueBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.CardSeniorSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.cardadd.ChooseDaysActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomCentreListPopup;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCardChooseVenuePopup;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Holds the form's state in fields shared by the click handlers, the popups, the activity results
 * and the network callbacks, so each step reads what an earlier step left.
 */
public class AddChainVenueCardActivity extends BaseActivity {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private LinearLayout addVenuesCardTypeLayout;
    private TextView addVenuesCardNameHint;
    private AutoRightEditText addChainCardName;
    private TextView addVenuesCardTypeHint;
    private TextView addChainCardType;
    private TextView addChainCardImageTitle;
    private TextView addChainCardImageHint;
    private RoundedImageView addChainCardImage;
    private AutoRightEditText addChainCardPrice;
    private LinearLayout addChainCardLimitLayout;
    private TextView addChainCardLimitUnit;
    private AutoRightEditText addChainCardLimit;
    private TextView addChainCardValidity;
    private TextView addChainCardApplyCourse;
    private TextView addChainCardApplyVenues;
    private AutoRightEditText addChainCardGivingIntegral;
    private CheckBox addChainCardGivingIntegralCheck;
    private CheckBox addChainCardHideSellingCheck;
    private TextView addChainCardSeniorSetting;
    private TextView addChainVenueCardSave;

    /**
     * Card family taken from the intent: 2 (the default) gives the member titles, images and the
     * stored-value option, 1 gives the trial variants; any other value leaves the card-type popup
     * without items.
     */
    private int isChainCardType;
    private boolean isEditorChainCard;
    private String editorChainCardId;
    /**
     * Request codes that doActivityResult compares to route each returned Intent, so the four
     * values must stay distinct.
     */
    private int REQUEST_CODE_CHOOSE = 0x1001;
    private int VALIDITY_REQUEST_CODE = 0x1002;
    private int APPLY_COURSE_REQUEST_CODE = 0x1003;
    private int SENIOR_SETTING_REQUEST_CODE = 0x1004;

    //卡 有效期 参数上传
    private int validityUnit = 1;
    /**
     * Starts empty and is handed back to ChooseDaysActivity, so the picker reopens with the last
     * choice; validityUnit 1 shows days and 0 shows months.
     */
    private String validityCount = "";
    //卡类型
    private int cardType;
    //上传卡背景图
    private String cardImageUri;
    //适用场馆
    private List<UniversalCardApplyVenueBean.TdataBean> chooseVenueBean;
    //卡高级设置
    private CardSeniorBean.TdataBean seniorBean;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_chain_venue_card;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before any request is built, because every token lookup below passes _context to
        // MainApplication.getTOKEN.
        _context = this;
        //初始化控件
        initFindView();
        //获取新增卡 类型
        isChainCardType = getIntent().getIntExtra("isChainCardType", 2);
        //是否编辑卡，及编辑卡 id
        isEditorChainCard = getIntent().getBooleanExtra("isEditorChainCard", false);
        // Null when the extra is absent; it is only read when isEditorChainCard is true, once the
        // venue list has loaded.
        editorChainCardId = getIntent().getStringExtra("editorChainCardId");
        // Only the title and the locked type selector differ between the modes here;
        // getChooseVenues runs in both cases after this branch.
        if (!isEditorChainCard) {//-----------新增卡---------------
            if (isChainCardType == 2) {//会员卡
                toolbarGeneralTitle.setText("新增会员卡");
            } else {
                toolbarGeneralTitle.setText("新增体验卡");
            }
            // Defaults are seeded only for a new card; in edit mode seniorBean stays null until
            // CardSeniorSettingActivity returns one.
            initCardSenior();
        } else {//------------编辑卡-----------------
            if (isChainCardType == 2) {//会员卡
                toolbarGeneralTitle.setText("编辑会员卡");
            } else {
                toolbarGeneralTitle.setText("编辑体验卡");
            }
            // The grey background plus disabling the type view marks the card type as fixed while
            // editing, so the type popup is not opened.
            addVenuesCardTypeLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));//卡类型layout
            addChainCardType.setEnabled(false);
        }
        //获取 场馆列表
        getChooseVenues();
    }

    private void initFindView() {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        addVenuesCardNameHint = (TextView) findViewById(R.id.add_venues_card_name_hint);
        addChainCardName = (AutoRightEditText) findViewById(R.id.add_chain_card_name);
        addVenuesCardTypeLayout = (LinearLayout) findViewById(R.id.add_venues_card_type_layout);
        addVenuesCardTypeHint = (TextView) findViewById(R.id.add_venues_card_type_hint);
        addChainCardType = (TextView) findViewById(R.id.add_chain_card_type);
        addChainCardImageTitle = (TextView) findViewById(R.id.add_chain_card_image_title);
        addChainCardImageHint = (TextView) findViewById(R.id.add_chain_card_image_hint);
        addChainCardImage = (RoundedImageView) findViewById(R.id.add_chain_card_image);
        addChainCardPrice = (AutoRightEditText) findViewById(R.id.add_chain_card_price);
        addChainCardLimitLayout = (LinearLayout) findViewById(R.id.add_chain_card_limit_layout);
        addChainCardLimitUnit = (TextView) findViewById(R.id.add_chain_card_limit_unit);
        addChainCardLimit = (AutoRightEditText) findViewById(R.id.add_chain_card_limit);
        addChainCardValidity = (TextView) findViewById(R.id.add_chain_card_validity);
        addChainCardApplyCourse = (TextView) findViewById(R.id.add_chain_card_apply_course);
        addChainCardApplyVenues = (TextView) findViewById(R.id.add_chain_card_apply_venues);
        addChainCardGivingIntegral = (AutoRightEditText) findViewById(R.id.add_chain_card_giving_integral);
        addChainCardGivingIntegralCheck = (CheckBox) findViewById(R.id.add_chain_card_giving_integral_check);
        addChainCardHideSellingCheck = (CheckBox) findViewById(R.id.add_chain_card_hide_selling_check);
        addChainCardSeniorSetting = (TextView) findViewById(R.id.add_chain_card_senior_setting);
        addChainVenueCardSave = (TextView) findViewById(R.id.add_chain_venue_card_save);

        // Registers one listener for all these ids, and onClick dispatches on the view id; views
        // missing from this array never reach onClick.
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.add_chain_card_type, R.id.add_chain_card_image, R.id.add_chain_card_apply_course, R.id.add_chain_card_apply_venues, R.id.add_chain_venue_card_save, R.id.add_chain_card_validity, R.id.add_chain_card_senior_setting});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Example: the picker returns validityUnit 0 and validityCount "3", so the field shows
        // "3个月"; with unit 1 and "30" it shows "30天"; any other unit leaves the text unchanged.
        if (requestCode == VALIDITY_REQUEST_CODE) {
            //有效期单位、和数
            validityUnit = data.getIntExtra("validityUnit", 1);
            validityCount = data.getStringExtra("validityCount");
            if (validityUnit == 1) {
                addChainCardValidity.setText(validityCount + "天");
            } else if (validityUnit == 0) {
                addChainCardValidity.setText(validityCount + "个月");
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // The album is limited to one photo by setCount(1), so only the first entry is
            // compressed and sent.
            List<Photo> sources = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //压缩图片
            compression(sources.get(0).path);
        } else if (requestCode == SENIOR_SETTING_REQUEST_CODE) {
            //获取高级设置信息
            seniorBean = data.getParcelableExtra("senior");
        }
    }

    /**
     * 选择卡 头像
     */
    private void selectCardImage() {
        // Opens a single-pick album with the puzzle and clean menus turned off; the result returns
        // under REQUEST_CODE_CHOOSE and is read by doActivityResult under the EasyPhotos result
        // key.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.toolbar_general_back) {//返回
            finish();
        } else if (id == R.id.add_chain_card_type) {//卡类型
            // Trial cards (1) get count and term types, member cards (2) also get stored value.
            String[] items = null;
            if (isChainCardType == 1) {
                items = new String[]{"次数卡", "期限卡"};
            } else if (isChainCardType == 2) {
                items = new String[]{"次数卡", "期限卡", "储值卡"};
            }
            selectCardTypePopup(items);
        } else if (id == R.id.add_chain_card_image) {//图片
            selectCardImage();
        } else if (id == R.id.add_chain_card_apply_course) {//适用课程

        } else if (id == R.id.add_chain_card_apply_venues) {//适用门店
            // The venue popup needs the list from getChooseVenues, so taps before that request
            // succeeds are ignored.
            if (chooseVenueBean == null) return;
            //动态 全选/反选 Data
            CustomGeneralCardChooseVenuePopup popup = new CustomGeneralCardChooseVenuePopup(this, chooseVenueBean);
            // The popup hands back the whole list with check flags, which replaces chooseVenueBean
            // and is used as the state for the next popup.
            popup.setOnChooseVenueListener(new CustomGeneralCardChooseVenuePopup.onChooseVenueListener() {
                @Override
                public void onChooseVenue(List<UniversalCardApplyVenueBean.TdataBean> venueBeans) {
                    //刷新选中的场馆
                    chooseVenueBean = venueBeans;
                    //设置UI选中场馆
                    String venuesName = "";
                    // Example: venues A, B and C with A and C checked build "A,C,", and the
                    // trailing comma is then cut to give "A,C".
                    for (int i = 0; i < chooseVenueBean.size(); i++) {
                        if (chooseVenueBean.get(i).isCheck()) {
                            venuesName += chooseVenueBean.get(i).getVenuename() + ",";
                        }
                    }
                    // The empty check keeps substring from being called with end index -1 when
                    // nothing is checked.
                    if (!StringUtil.isEmpty(venuesName))
                        venuesName = venuesName.substring(0, venuesName.length() - 1);
                    addChainCardApplyVenues.setText(venuesName);

                }
            });
            new XPopup.Builder(this).asCustom(popup).show();
        } else if (id == R.id.add_chain_venue_card_save) {//保存

        } else if (id == R.id.add_chain_card_validity) {//有效期
            Intent intent = new Intent();
            intent.setClass(this, ChooseDaysActivity.class);
            // The current unit and count go to the picker so it opens on the previous selection;
            // its answer returns under VALIDITY_REQUEST_CODE.
            intent.putExtra("validityUnit", validityUnit);
            intent.putExtra("validityCount", validityCount);
            startActivityForResult(intent, VALIDITY_REQUEST_CODE);
        } else if (id == R.id.add_chain_card_senior_setting) {//高级设置
            Intent intent = new Intent(this, CardSeniorSettingActivity.class);
            // Passes the current settings, which are the defaults for a new card or null in edit
            // mode until a first result comes back.
            intent.putExtra("seniorBean", seniorBean);
            startActivityForResult(intent, SENIOR_SETTING_REQUEST_CODE);
        }
    }

    private void initCardSenior() {
        // Default senior settings for a new card, sent as strings in the fields the
        // senior-settings screen edits.
        seniorBean = new CardSeniorBean.TdataBean();
        seniorBean.setRule_type("0");
        seniorBean.setFull("1");
        seniorBean.setDate("120");
        seniorBean.setSingle_appoint_limit("1");
    }

    //创建 选择卡类型 弹窗
    private void selectCardTypePopup(String[] items) {
        CustomCentreListPopup popup = new CustomCentreListPopup(this, "请选择卡类型", true, true, items);
        popup.setOnCentreListListener(new CustomCentreListPopup.onCentreListListener() {
            @Override
            public void onCentreList(int position, String data) {
                // The label picked in the popup selects cardType 1, 2 or 3 and decides whether the
                // limit row shows and in which unit.
                addChainCardType.setText(data);
                if ("次数卡".equals(data)) {
                    cardType = 1;
                    //设置 次数/储值  单位
                    addChainCardLimitUnit.setText(" (次) ");
                    // Count cards show the limit row with a times unit and pick the member or
                    // trial count-card background.
                    addChainCardLimitLayout.setVisibility(View.VISIBLE);
                    //设置 会员/体验卡 图片背景
                    if (isChainCardType == 2) {
                        addChainCardImage.setImageResource(R.mipmap.member_number_card);
                    } else if (isChainCardType == 1) {
                        addChainCardImage.setImageResource(R.mipmap.experience_number_card);
                    }
                } else if ("期限卡".equals(data)) {
                    cardType = 2;
                    // Term cards hide the limit row, since they carry no count or amount, and pick
                    // the term-card background.
                    addChainCardLimitLayout.setVisibility(View.GONE);
                    //设置 会员/体验卡 图片背景
                    if (isChainCardType == 2) {
                        addChainCardImage.setImageResource(R.mipmap.member_time_limit_card);
                    } else if (isChainCardType == 1) {
                        addChainCardImage.setImageResource(R.mipmap.experience_time_limit_card);
                    }
                } else if ("储值卡".equals(data)) {
                    cardType = 3;
                    addChainCardLimitUnit.setText(" (元) ");
                    addChainCardLimitLayout.setVisibility(View.VISIBLE);
                    // Stored value is only offered to member cards, so one member image is enough
                    // here.
                    addChainCardImage.setImageResource(R.mipmap.member_stored_value_card);
                }
            }
        });
        new XPopup.Builder(this).asCustom(popup).show();
    }

    /**
     * 上传图片
     */
    private void uploadCardImage(String base64) {
        Map<String, Object> param = new HashMap<>();
        // The image goes inside the nested pdata map as bimage, with a JPEG prefix ahead of the
        // base64 text, and the whole map is posted as a JSON body.
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "upapfile_postImgFile");
        Map<String, String> execl = new HashMap<>();
        execl.put("bimage", "base64/image/JPEG," + base64);
        param.put("pdata", execl);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    // On "200" the image URL is read from tdata.imgUrl, kept in cardImageUri and
                    // loaded over the preset background; "199" is ignored; any other code shows
                    // the server message.
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String maessage = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String data = GsonUtil.getJsonFromKey(s, "tdata");
                            cardImageUri = GsonUtil.getJsonFromKey(data, "imgUrl");
                            ImageLoader.with(this).load(cardImageUri).into(addChainCardImage);
                            break;
                        case "199":
                            break;
                        default:
                            toast(maessage);
                            break;
                    }
                });
    }

    /**
     * 压缩
     *
     * @param filePath 图片路径
     */
    private void compression(String filePath) {
        //文件压缩
        Luban.with(this)
                .load(filePath)
                .ignoreBy(100)
                .setFocusAlpha(true)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Converts the compressed file from its absolute path, so the upload
                        // always sends Luban's output rather than the original photo.
                        String base64img = ImageBase64.imageToBase64(file.getAbsolutePath());
                        uploadCardImage(base64img);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast("图片压缩失败");
                    }
                }).launch();
    }

    /**
     * 获取选择场馆
     */
    private void getChooseVenues() {
        // The MCA field selects the server action, here the venue list; the token identifies the
        // signed-in user.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "admin_venueList");
        // RxLife.asOnMain delivers the response on the main thread and ties the subscription to
        // this activity's lifecycle, so the views can be touched directly in the callback.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String maessage = GsonUtil.getJsonFromKey(s, "msg");
                    String data = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            // The whole response is parsed into a bean, and its tdata list becomes
                            // chooseVenueBean; only after that does edit mode fetch the card, so
                            // the card's venues can be matched against this list.
                            UniversalCardApplyVenueBean bean = GsonUtil.getBeanFromJson(s, UniversalCardApplyVenueBean.class);
                            //设置 选择场馆
                            chooseVenueBean = bean.getTdata();
                            //如果是编辑卡，自动进行 场馆刷新
                            if (isEditorChainCard)
                                getEditorCardData(editorChainCardId);
                            break;
                        case "199":
                            break;
                        default:
                            toast(maessage);
                            break;
                    }
                });
    }

    /**
     * 获取编辑卡的 数据
     */
    private void getEditorCardData(String editorChainCardId) {
        // Same envelope as the venue request, with the card id carried in the nested pdata map.
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "brand_cardTList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("cardid", editorChainCardId);
        map.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String maessage = GsonUtil.getJsonFromKey(s, "msg");
                    String data = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            EditTKBean bean = GsonUtil.getBeanFromJson(s, EditTKBean.class);
                            //转换参与比对 List，用于 场馆适用场馆，设置对比适用场馆设置UI
                            String venuesName = "";
                            // Each venue id on the card is matched against every entry of
                            // chooseVenueBean; matches are set checked, so the venue popup opens
                            // preselected. Example: card venues [7] against list [5, 7] checks
                            // only 7 and shows its name.
                            for (int i = 0; i < bean.getTdata().getVenue().size(); i++) {
                                String venueId = bean.getTdata().getVenue().get(i).getId();
                                for (int j = 0; j < chooseVenueBean.size(); j++) {
                                    if (chooseVenueBean.get(j).getId().equals(venueId)) {
                                        chooseVenueBean.get(j).setCheck(true);
                                        venuesName += chooseVenueBean.get(j).getVenuename() + ",";
                                    }
                                }
                            }
                            // Same trailing-comma trim as the popup listener, skipped when no
                            // venue matched.
                            if (!StringUtil.isEmpty(venuesName))
                                venuesName = venuesName.substring(0, venuesName.length() - 1);
                            addChainCardApplyVenues.setText(venuesName);
                            //显示赠送积分，及是否赠送
                            addChainCardGivingIntegral.setText(bean.getTdata().getList().getCredit());
                            if ("0".equals(bean.getTdata().getList().getIs_send())) {
                                addChainCardGivingIntegralCheck.setChecked(false);
                            } else {
                                addChainCardGivingIntegralCheck.setChecked(true);
                            }
                            //是否隐藏出售
                            if ("0".equals(bean.getTdata().getList().getIs_hide())) {
                                addChainCardHideSellingCheck.setChecked(false);
                            } else {
                                addChainCardHideSellingCheck.setChecked(true);
                            }
                            break;
                        case "199":
                            break;
                        default:
                            toast(maessage);
                            break;
                    }
                });
    }
}
