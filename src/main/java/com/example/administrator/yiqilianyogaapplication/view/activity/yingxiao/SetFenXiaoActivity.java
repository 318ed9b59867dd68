/*
 * Lets a user view and edit the fenxiao rule of one card, whose id arrives in the launching
 * intent's "CradId" extra. On start it registers with EventBus, loads the full card list into
 * cardTypeEntity, and loads the card's details through getList, which on success chains getFenXiao
 * to fill the form from any stored rule. Choices made on other screens come back through
 * doActivityResult (photos, crop, open-card option) and through the sticky onEvent subscriber
 * (selected cards). Each of these updates shared fields such as imgUrl, localMediaList, open_opt
 * and chooseCard. addFenXiao reads those fields and the widgets, posts them to YogaUrl.URL, and
 * closes the screen when the answer's code is 200.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.yingxiao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.CardBean;
import com.example.administrator.yiqilianyogaapplication.bean.CardTypeEntity;
import com.example.administrator.yiqilianyogaapplication.bean.FenXiaoDetailBean;
import com.example.administrator.yiqilianyogaapplication.bean.MaiZengBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.util.event.EventBusUtils;
import com.example.administrator.yiqilianyogaapplication.util.event.EventMessage;
import com.example.administrator.yiqilianyogaapplication.view.activity.kecheng.LocalMedia;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingOpenCardSettingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.MarketingPhotoActivity;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

//营销活动 设置分销规则
public class SetFenXiaoActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.set_fen_details_pic_count)
    TextView setFenDetailsPicCount;
    @BindView(R.id.set_fen_details_pic_count_layout)
    RelativeLayout setFenDetailsPicCountLayout;
    @BindView(R.id.tv_cardEdu)
    TextView tvCardEdu;
    @BindView(R.id.tv_cardName)
    TextView tvCardName;
    @BindView(R.id.tv_cardTime)
    TextView tvCardTime;
    @BindView(R.id.tv_cardPrice)
    TextView tvCardPrice;
    @BindView(R.id.iv_cardtype)
    RoundedImageView ivCardtype;
    @BindView(R.id.rb_yes)
    RadioButton rbYes;
    @BindView(R.id.rb_no)
    RadioButton rbNo;
    @BindView(R.id.rg_group)
    RadioGroup rgGroup;
    @BindView(R.id.et_num)
    AutoRightEditText etNum;
    @BindView(R.id.cb_mem)
    CheckBox cbMem;
    @BindView(R.id.cb_fangke)
    CheckBox cbFangke;
    @BindView(R.id.et_emprice)
    AutoRightEditText etEmprice;
    @BindView(R.id.yuan)
    TextView yuan;
    @BindView(R.id.cb_pri)
    CheckBox cbPri;
    @BindView(R.id.et_memprice)
    AutoRightEditText etMemprice;
    @BindView(R.id.myuan)
    TextView myuan;
    @BindView(R.id.cb_wupin)
    CheckBox cbWupin;
    @BindView(R.id.et_wupin)
    AutoRightEditText etWupin;
    @BindView(R.id.et_erpercent)
    AutoRightEditText etErpercent;
    @BindView(R.id.sb2)
    TextView sb2;
    @BindView(R.id.et_notice)
    AutoRightEditText etNotice;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.iv_shop)
    RoundedImageView ivShop;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.rl_pic1)
    RelativeLayout rlPic1;
    @BindView(R.id.iv_shop1)
    ImageView ivShop1;
    @BindView(R.id.iv_del1)
    ImageView ivDel1;
    @BindView(R.id.rl_pic2)
    RelativeLayout rlPic2;
    @BindView(R.id.iv_shop2)
    ImageView ivShop2;
    @BindView(R.id.iv_del2)
    ImageView ivDel2;
    @BindView(R.id.rl_pic3)
    RelativeLayout rlPic3;
    @BindView(R.id.iv_shop3)
    ImageView ivShop3;
    @BindView(R.id.iv_del3)
    ImageView ivDel3;
    @BindView(R.id.et_percent)
    EditText etPercent;
    @BindView(R.id.sb)
    TextView sb;
    @BindView(R.id.set_fen_whether_attend_open)
    CheckBox setFenWhetherAttendOpen;
    @BindView(R.id.et_money_input)
    AutoRightEditText etMoneyInput;
    @BindView(R.id.et_points_input)
    AutoRightEditText etPointsInput;
    @BindView(R.id.ermem)
    TextView ermem;
    @BindView(R.id.baifen)
    TextView baifen;
    @BindView(R.id.et_sort)
    AutoRightEditText etSort;
    @BindView(R.id.select_card_count)
    TextView selectCardCount;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.cb_weixin)
    CheckBox cbWeixin;
    @BindView(R.id.et_mprice)
    AutoRightEditText etMprice;
    @BindView(R.id.yuan2)
    TextView yuan2;
    @BindView(R.id.open_card_setting)
    TextView openCardSetting;
    @BindView(R.id.select_card_layout)
    RelativeLayout selectCardLayout;

    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 4;

    private static final int REQUEST_CODE_CHOOSE = 2125;
    /**
     * Top picture URL, either returned by the upload in postImg or loaded from the stored rule.
     * The delete icon resets it to an empty string, and addFenXiao sends it as pictop.
     */
    String imgUrl;

    String img1, img2, img3;
    private static final int OPEN_CARD_REQUEST_CODE = 2106;
    private static final int CHOOSE_PIC_REQUEST_CODE = 2104;
    private static final int CHOOSE_CARD_REQUEST_CODE = 2164;
    /**
     * Extra pictures. getFenXiao fills it from pic1 to pic6 of the stored rule, the picture
     * screen's result replaces it wholesale, and addFenXiao sends each entry's path in the pics
     * list.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();
    String cardId;
    CardBean cardBean;
    FenXiaoDetailBean fenXiaoDetailBean;
    private List<CardTypeEntity.TdataBean> chooseCardData = new ArrayList<>();
    private CardTypeEntity cardTypeEntity;
    /**
     * Comma-separated ids of the selected cards, for example "3,5,8". It starts empty, is set from
     * own_cards by getFenXiao, is rebuilt by onEvent, and is sent unchanged as own_cards.
     */
    private String chooseCard = "";
    /**
     * Open-card option. "1", "2" or "3" each picks a label for openCardSetting, and only "3" also
     * puts opencard_time into the request. It stays "1" until a stored rule or the option screen
     * replaces it.
     */
    private String open_opt = "1";
    private String opencard_time;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_set_fen_xiao;
    }

    /**
     * Latest card selection delivered by onEvent. It is null until the first event, which the
     * click check on setFenWhetherAttendOpen guards against.
     */
    ArrayList<CardTypeEntity.TdataBean> data;

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        // Registration happens before any request is sent, so a sticky selection event that is
        // already waiting reaches onEvent while cardTypeEntity is still null. onDestroy
        // unregisters.
        EventBusUtils.register(this);
        toolbarGeneralTitle.setText("设置分销规则");
        // The key is spelled "CradId" and callers must use that spelling. The value is the card id
        // used by getList, getFenXiao, the card chooser and the submitted cardid.
        cardId = getIntent().getStringExtra("CradId");

        // Both requests run at once and can answer in either order. getFenXiao is not started here
        // but from getList's success branch, because its 199 branch and its empty-mprice branch
        // read cardBean's price.
        getMemCardList();
        getList(cardId);
        setFenDetailsPicCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetFenXiaoActivity.this, MarketingPhotoActivity.class);
                ArrayList<LocalMedia> selectImages = new ArrayList<>();
                selectImages.addAll(localMediaList);
                intent.putParcelableArrayListExtra("selectImage", selectImages);
                // maxCount goes as the string "6", matching the six slots pic1 to pic6 that
                // getFenXiao reads back. The current list is copied in so the picker sees what is
                // already chosen.
                intent.putExtra("maxCount", "6");
                startActivityForResult(intent, CHOOSE_PIC_REQUEST_CODE);
            }
        });

        openCardSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current option and time. The values the user chooses come back in
                // doActivityResult under OPEN_CARD_REQUEST_CODE.
                MarketingOpenCardSettingActivity.startMarketingOpenCardSetting(SetFenXiaoActivity.this, open_opt, opencard_time, OPEN_CARD_REQUEST_CODE);
            }
        });
        //顶部图片

        rlPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-photo album. The picked photo then goes through crop and upload
                // before ivShop shows it.
                chooseImage();
            }
        });
        ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets imgUrl to an empty string rather than null, so a later submit sends an
                // empty pictop. It also restores the add-picture background.
                imgUrl = "";
                rlPic.setBackgroundResource(R.mipmap.addpic);
                ivDel.setVisibility(View.GONE);
                ivShop.setVisibility(View.GONE);
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addFenXiao();

            }
        });
        etMemprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps cbPri in step with the typed amount, since addFenXiao sends the typed
                // value only when cbPri is checked and sends 0 otherwise. Only the exact text "0"
                // counts as zero: "5" or "0.00" checks the box, while "" or "0" clears it.
                if (!StringUtil.isEmpty(editable.toString())) {
                    if (!"0".equals(editable.toString())) {
                        cbPri.setChecked(true);
                    } else {
                        cbPri.setChecked(false);
                    }
                } else {
                    cbPri.setChecked(false);
                }
            }
        });
        etWupin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text checks cbWupin, and clearing the field unchecks it. While the
                // box is unchecked, addFenXiao leaves usraward2 out of the request.
                if (!"".equals(editable.toString())) {
                    cbWupin.setChecked(true);
                } else {
                    cbWupin.setChecked(false);
                }

            }
        });


        selectCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SetFenXiaoActivity.this, DistributionChooseCardActivity.class);
                // 把已选中的卡传过去
                intent.putExtra("cardid", cardId);
                // The current selection is posted as a sticky event with code 1031 before the
                // chooser starts, so a subscriber that registers later still receives it.
                EventBusUtils.postSticky(new EventMessage<>(1031, chooseCard));
                startActivity(intent);
            }
        });
        //如果点击了全部卡,下面的就变成false
        setFenWhetherAttendOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs. So when the latest
                // selection has exactly one card fewer than the full list, this forces the box
                // back off. Example: 6 entries in getTdata and 5 selected leaves the box
                // unchecked. If data is null or either list is empty, the click keeps its new
                // state.
                if (data != null && cardTypeEntity != null && data.size() > 0 && cardTypeEntity.getTdata().size() > 0) {
                    if (data.size() == cardTypeEntity.getTdata().size() - 1) {
                        setFenWhetherAttendOpen.setChecked(false);
                        return;
                    }
                }

            }
        });

    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == CHOOSE_PIC_REQUEST_CODE && data != null) {
            // The picture screen returns the full set, so the old list is replaced rather than
            // appended to. The count label is then rewritten from the new size.
            localMediaList.clear();
            ArrayList<LocalMedia> chooseImages = data.getParcelableArrayListExtra("choosePic");
            localMediaList.addAll(chooseImages);
            setFenDetailsPicCount.setText("已上传" + localMediaList.size() + "张");
        } else if (requestCode == CHOOSE_CARD_REQUEST_CODE && data != null) {
            chooseCardData.clear();
            ArrayList<CardTypeEntity.TdataBean> chooseImages = data.getParcelableArrayListExtra("chooseGivingCard");
            chooseCardData.addAll(chooseImages);
            for (int i = 0; i < chooseImages.size(); i++) {
                MaiZengBean.TdataBean.ZsCardsBean bb = new MaiZengBean.TdataBean.ZsCardsBean();
                bb.setCardid(chooseImages.get(i).getId());
                bb.setCount("" + chooseImages.get(i).getCount());
                chooseImages.get(i).getCount();
            }
        }
        // Handles the album result. Only the first photo is cropped, to a fixed 2:1 rectangle with
        // rotation and flipping turned off. start(this) makes the crop result come back here under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        if (REQUEST_CODE_CHOOSE == requestCode) {
            List<Photo> phots = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            CropImage.activity(phots.get(0).uri).setGuidelines(CropImageView.Guidelines.ON).setActivityTitle("裁剪图片").setCropShape(CropImageView.CropShape.RECTANGLE).setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian).setAllowRotation(false).setAllowFlipping(false).setAspectRatio(2, 1).start(this);

        }
        // Decodes the cropped file, recompresses it as JPEG at quality 20 and uploads it
        // Base64-encoded. Only IOException is caught.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Try-with-resources closes the input stream once the bitmap has been decoded and
            // compressed.
            try (InputStream inputStream = getContentResolver().openInputStream(result.getUri())) {
                Bitmap bitmapFormat2 = BitmapFactory.decodeStream(inputStream);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmapFormat2.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                byte[] data1 = baos.toByteArray();
                byte[] result0 = Base64.encode(data1, Base64.DEFAULT);
                // postImg changes imgUrl only after the server answers, so a submit made before
                // then sends the earlier imgUrl.
                postImg(new String(result0));

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == OPEN_CARD_REQUEST_CODE) {
            // open_opt takes whatever the option screen returned. opencard_time changes only for
            // "3"; after a switch to "1" or "2" the old time stays in the field, but addFenXiao
            // does not send it.
            open_opt = data.getStringExtra("open_opt");
            if ("1".equals(open_opt)) {
                openCardSetting.setText("立即开卡");
            } else if ("2".equals(open_opt)) {
                openCardSetting.setText("首次预约开卡");
            } else if ("3".equals(open_opt)) {
                opencard_time = data.getStringExtra("opencard_time");
                openCardSetting.setText("特定时间开卡:" + opencard_time);
            }
        }

    }

    private void postImg(String base64Image) {
        // Request envelope shared by every call in this screen: an Android flag, the session
        // token, the MCA action name, and a pdata map of parameters.
        Map<String, Object> map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, String> map2 = new HashMap();
        map2.put("bimage", "base64/image/JPEG," + base64Image);
        map.put("pdata", map2);
        // The other calls use encrypted form posts, but the upload goes as a JSON body with
        // decoding turned off. RxLife.asOnMain delivers the answer on the main thread and ties the
        // subscription to this activity.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String backdata = GsonUtil.getJsonFromKey(s, "tdata");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                case "200":
                    // imgUrl is read from the tdata object, and then every double backslash is
                    // removed. The Java literal "\\\\" is two backslash characters.
                    imgUrl = GsonUtil.getJsonFromKey(backdata, "imgUrl");
                    imgUrl = imgUrl.replace("\\\\", "");
                    ImageLoader.with(this)
                            .load(imgUrl)
                            .into(ivShop);
                    ivDel.setVisibility(View.VISIBLE);
                    ivShop.setVisibility(View.VISIBLE);
                    // A transparent background lets the loaded picture replace the add-picture
                    // placeholder. The delete listener in initView reverses these three steps.
                    rlPic.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    break;
                // Code 199 is ignored without a message. Any other code besides 200 shows the
                // server's msg.
                case "199":

                    break;
                default:
                    ToastUtil.showLong(msg + "");
                    break;
            }
        });
    }


    //获取card详情
    private void getList(String s) {
        Map<String, Object> map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");
        Map<String, String> map2 = new HashMap();
        // Uses the same card_cardTypeList action as getMemCardList, but with an id. Here the
        // answer's tdata is read as a single CardBean.
        map2.put("id", s);
        map.put("pdata", map2);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s2 -> {
            String code = GsonUtil.getJsonFromKey(s2, "code");
            String msg = GsonUtil.getJsonFromKey(s2, "msg");
            String tdata = GsonUtil.getJsonFromKey(s2, "tdata");
            switch (code) {
                case "200":
                    cardBean = new CardBean();
                    cardBean = GsonUtil.getBeanFromJson(tdata, CardBean.class);
                    // A stored card image wins. Otherwise a built-in picture is chosen from
                    // card_type and card_class: types "1" and "2" each split on class "1", and
                    // every other type gets the stored-value picture.
                    if (cardBean.getCardimg_url() != null && !StringUtil.isEmpty((cardBean.getCardimg_url()).toString())) {
                        ImageLoader.with(this)
                                .load(cardBean.getCardimg_url())
                                .into(ivCardtype);
                    } else {
                        if ("1".equals(cardBean.getCard_type())) {//次卡
                            if ("1".equals(cardBean.getCard_class())) {//体验卡
                                ivCardtype.setBackgroundResource(R.mipmap.experience_number_card);
                            } else {
                                ivCardtype.setBackgroundResource(R.mipmap.member_number_card);
                            }
                        } else if ("2".equals(cardBean.getCard_type())) {//期限卡
                            if ("1".equals(cardBean.getCard_class())) {//体验卡
                                ivCardtype.setBackgroundResource(R.mipmap.experience_time_limit_card);
                            } else {
                                ivCardtype.setBackgroundResource(R.mipmap.member_time_limit_card);
                            }
                        } else {//储值
                            ivCardtype.setBackgroundResource(R.mipmap.member_stored_value_card);
                        }

                    }
                    tvCardName.setText(cardBean.getCard_name());
                    // is_day "1" reads card_expiry as days; any other value reads it as months.
                    if ("1".equals(cardBean.getIs_day())) {//有效期按天计
                        tvCardTime.setText("有效期:" + cardBean.getCard_expiry() + "天");
                    } else {
                        tvCardTime.setText("有效期:" + cardBean.getCard_expiry() + "个月");
                    }
                    tvCardPrice.setText("售价:" + "¥" + cardBean.getPrice());//价格是售价
                    // The balance unit follows card_type: "1" counts uses, "2" counts days (and
                    // the label is then hidden), and any other type counts money.
                    if ("1".equals(cardBean.getCard_type())) {
                        tvCardEdu.setText("余额:" + cardBean.getCard_amount() + "次");

                    } else if ("2".equals(cardBean.getCard_type())) {
                        tvCardEdu.setVisibility(View.GONE);
                        tvCardEdu.setText("余额:" + cardBean.getCard_amount() + "天");
                    } else {
                        tvCardEdu.setText("余额:" + cardBean.getCard_amount() + "元");
                    }
                    //这里应该判断当前卡有没有设置分销
                    getFenXiao(cardId);
                    break;
                case "199":
                    break;
                default:
                    ToastUtil.showLong(msg + "");
                    break;
            }
        });
    }

    //先进来的时候获取一下,如果没有,显示当前卡价格,如果判断当前卡有分销项,就显示分销项的
    private void getFenXiao(String cardid) {
        Map<String, Object> map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "activity_getFenxiaoById");
        Map<String, String> map2 = new HashMap();
        map2.put("cardid", cardid);//主卡id
        map.put("pdata", map2);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
            switch (code) {
                case "200":
                    // When tdata holds a stored rule, the form is filled from it. A null bean
                    // leaves the form as it was.
                    fenXiaoDetailBean = GsonUtil.getBeanFromJson(tdata, FenXiaoDetailBean.class);
                    if (fenXiaoDetailBean != null) {
                        // Only isweixin "1" checks cbWeixin. Any other value unchecks it,
                        // including "3", which addFenXiao treats as no stored rule.
                        if ("1".equals(fenXiaoDetailBean.getIsweixin())) {
                            cbWeixin.setChecked(true);
                        } else {
                            cbWeixin.setChecked(false);
                        }
                        // Only is_limit "1" fills the limit count. Otherwise rbNo is checked and
                        // etNum keeps its current text.
                        if ("1".equals(fenXiaoDetailBean.getIs_limit())) {
                            rbYes.setChecked(true);
                            etNum.setText(fenXiaoDetailBean.getSlimit());
                        } else {
                            rbNo.setChecked(true);
                        }
                        // usrlimit selects the audience boxes: "11" checks both, "1" checks only
                        // cbFangke, and "10" checks only cbMem. Any other value leaves both boxes
                        // as they were. addFenXiao sends these as separate user1 and user10
                        // entries.
                        if ("11".equals(fenXiaoDetailBean.getUsrlimit())) {
                            cbFangke.setChecked(true);
                            cbMem.setChecked(true);
                        } else if ("1".equals(fenXiaoDetailBean.getUsrlimit())) {
                            cbFangke.setChecked(true);
                            cbMem.setChecked(false);
                        } else if ("10".equals(fenXiaoDetailBean.getUsrlimit())) {
                            cbMem.setChecked(true);
                            cbFangke.setChecked(false);
                        }
                        // The assignment stores pictop in imgUrl even when it is null, so a later
                        // submit sends that value. The picture is shown only when the value is not
                        // null.
                        if ((imgUrl = fenXiaoDetailBean.getPictop()) != null) {
                            ImageLoader.with(this)
                                    .load(imgUrl)
                                    .into(ivShop);
                            ivDel.setVisibility(View.VISIBLE);
                            ivShop.setVisibility(View.VISIBLE);
                            rlPic.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                        }
                        String pic1 = fenXiaoDetailBean.getPic1();
                        String pic2 = fenXiaoDetailBean.getPic2();
                        String pic3 = fenXiaoDetailBean.getPic3();
                        String pic4 = fenXiaoDetailBean.getPic4();
                        String pic5 = fenXiaoDetailBean.getPic5();
                        String pic6 = fenXiaoDetailBean.getPic6();
                        // Each of the six slots is kept only when it is non-empty and not "0".
                        // Kept slots are appended in order, so a rule with only pic1 and pic3 set
                        // adds two entries.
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
                        setFenDetailsPicCount.setText("已上传" + localMediaList.size() + "张");
                        etEmprice.setText(fenXiaoDetailBean.getNewempaward() + "");
                        etErpercent.setText(fenXiaoDetailBean.getNewusraward2() + "");

                        // Both branches fill etMemprice, and that text change runs the watcher
                        // from initView, which sets cbPri from the new text after this branch. So
                        // the final state follows the text: "8" leaves the box checked, and "0"
                        // unchecks it.
                        if ("0.00".equals(fenXiaoDetailBean.getUsraward())) {
                            etMemprice.setText(fenXiaoDetailBean.getNewusraward() + "");
                        } else {
                            cbPri.setChecked(true);
                            etMemprice.setText(fenXiaoDetailBean.getNewusraward() + "");
                        }
                        // Filling etWupin also runs its watcher, which checks cbWupin for any
                        // non-empty text.
                        if (fenXiaoDetailBean.getUsraward2() != null && !"".equals(fenXiaoDetailBean.getUsraward2())) {
                            cbWupin.setChecked(true);
                            etWupin.setText(fenXiaoDetailBean.getUsraward2() + "");
                        }

                        etNotice.setText(fenXiaoDetailBean.getNotice());
                        etPercent.setText("" + fenXiaoDetailBean.getNewempaward2().toString());
                        // A stored mprice wins. Otherwise the card's sale price from getList is
                        // shown.
                        if (fenXiaoDetailBean.getMprice() != null && !"".equals((fenXiaoDetailBean.getMprice()))) {
                            etMprice.setText(fenXiaoDetailBean.getMprice());
                        } else {
                            etMprice.setText(cardBean.getPrice());
                        }
                        // flag "1" checks the all-cards box and "0" clears it. Other values leave
                        // it untouched.
                        String flag = fenXiaoDetailBean.getFlag();
                        if ("1".equals(flag)) {
                            setFenWhetherAttendOpen.setChecked(true);
                        } else if ("0".equals(flag)) {
                            setFenWhetherAttendOpen.setChecked(false);
                        }
                        etMoneyInput.setText(fenXiaoDetailBean.getCreditmoney());
                        etPointsInput.setText(fenXiaoDetailBean.getMoneycredit());
                        if (fenXiaoDetailBean.getSort() != null) {
                            etSort.setText(fenXiaoDetailBean.getSort() + "");

                        }
                        // own_cards is kept as chooseCard, so a submit sends it back unchanged
                        // unless onEvent rebuilds it. The count is the number of comma-separated
                        // pieces; for example, "3,5,8" shows 3.
                        chooseCard = fenXiaoDetailBean.getOwn_cards();
                        if (!StringUtil.isEmpty(chooseCard)) {
                            String[] cards = chooseCard.split(",");
                            selectCardCount.setText("已选择" + cards.length + "张");
                        } else {
                            selectCardCount.setText("已选择0张");
                        }
                        // A stored option outside "1" to "3" leaves the label unchanged, but
                        // open_opt still takes the new value.
                        open_opt = fenXiaoDetailBean.getOpen_opt();
                        if ("1".equals(open_opt)) {
                            openCardSetting.setText("立即开卡");
                        } else if ("2".equals(open_opt)) {
                            openCardSetting.setText("首次预约开卡");
                        } else if ("3".equals(open_opt)) {
                            opencard_time = fenXiaoDetailBean.getOpencard_time();
                            openCardSetting.setText("特定时间开卡:" + opencard_time);
                        }
                    }
                    break;
                case "199":
                    // Code 199 is handled as no stored rule. Only the price field is prefilled
                    // from the card, and fenXiaoDetailBean stays null, so addFenXiao uses the add
                    // action.
                    etMprice.setText(cardBean.getPrice());
                    break;
                default:
                    ToastUtil.showLong(msg + "");
                    break;
            }
        });
    }

    //提交分销设置
    private void addFenXiao() {

        Map<String, Object> map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        // With no stored rule loaded, the add action is used. With a stored rule, isweixin
        // decides, as marked on the next line.
        if (fenXiaoDetailBean != null) {
            if ("3".equals(fenXiaoDetailBean.getIsweixin().toString())) {//isweixin为3时新增,否则修改
                map.put("MCA", "activity_addFenxiao");
            } else {
                map.put("MCA", "activity_editFenxiao");
            }
        } else {
            map.put("MCA", "activity_addFenxiao");
        }

        /*添加分销*/
        Map<String, Object> map2 = new HashMap();
        map2.put("cardid", cardId);//主卡id
        // isweixin is sent as "1" or "2". This method never sends "3".
        if (cbWeixin.isChecked()) {
            map2.put("isweixin", "1");
        } else {
            map2.put("isweixin", "2");
        }
        // islimit is "0" only when rbNo is checked; with neither radio checked it goes as "1".
        // slimit is sent in every case.
        if (rbNo.isChecked()) {
            map2.put("islimit", "0");
        } else {
            map2.put("islimit", "1");
        }
        map2.put("open_opt", open_opt);
        if ("3".equals(open_opt)) {
            map2.put("opencard_time", opencard_time);
        }
        map2.put("sort", etSort.getText().toString());
        map2.put("slimit", "" + etNum.getText().toString());
        map2.put("newempaward", etEmprice.getText().toString());
        // When cbPri is unchecked, the amount goes as the integer 0 rather than the field's text.
        if (cbPri.isChecked()) {
            map2.put("newusraward", etMemprice.getText().toString());
        } else {
            map2.put("newusraward", 0);
        }
        if (cbWupin.isChecked()) {
            map2.put("usraward2", etWupin.getText().toString());
        }
        // Each audience box becomes its own key, present only when the box is checked, with the
        // value 10 or 1.
        if (cbMem.isChecked()) {
            map2.put("user10", 10);
        }
        if (cbFangke.isChecked()) {
            map2.put("user1", 1);
        }
        map2.put("notice", etNotice.getText().toString());
        // pictop is whatever imgUrl holds: an uploaded URL, the stored URL, an empty string after
        // delete, or null if nothing was ever set.
        map2.put("pictop", imgUrl);
        List<String> pics = new ArrayList<>();
        // pics keeps localMediaList's order. Entries loaded from the stored rule carry their
        // stored paths, so unchanged pictures are sent back as they were.
        if (localMediaList.size() > 0) {
            for (int i = 0; i < localMediaList.size(); i++) {
                pics.add(localMediaList.get(i).getPath());
            }
        }

        map2.put("pics", pics);
        map2.put("mprice", etMprice.getText().toString());

        if (setFenWhetherAttendOpen.isChecked()) {
            map2.put("flag", "1");
        } else {
            map2.put("flag", "0");
        }
        map2.put("newempaward2", etPercent.getText().toString());
        map2.put("newusraward2", etErpercent.getText().toString());
        map2.put("creditmoney", etMoneyInput.getText().toString());
        map2.put("moneycredit", etPointsInput.getText().toString());
        map2.put("own_cards", chooseCard);
        map.put("pdata", map2);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this)).subscribe(s -> {
            String code = GsonUtil.getJsonFromKey(s, "code");
            String msg = GsonUtil.getJsonFromKey(s, "msg");
            switch (code) {
                // Only code 200 closes the screen. 199 shows a fixed retry message, while 83 and
                // every other code show the server's msg.
                case "200":
                    ToastUtil.showLong(_context, "设置完成");
                    finish();
                    break;
                case "199":
                    ToastUtil.showLong(_context, "修改失败，请重试");
                    break;
                case "83":
                    ToastUtil.showLong(_context, msg);
                    break;
                default:
                    ToastUtil.showLong(msg + "");
                    break;
            }
        });
    }



    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage message) {
        // Sticky events stay with the bus, so this runs both for a new selection and for one
        // posted before registration. Code 1001 carries the chosen cards as a list of TdataBean;
        // other codes are ignored.
        if (message.getCode() == 1001) {
            String dd = "";
            data = (ArrayList<CardTypeEntity.TdataBean>) message.getData();
            // Until getMemCardList has answered, the selection is applied as given. When the
            // selection holds exactly one fewer card than the full list while the all-cards box is
            // checked, the selection is cleared and the box unchecked.
            if (cardTypeEntity != null && (cardTypeEntity.getTdata().size() - 1) == (data.size()) && setFenWhetherAttendOpen.isChecked()) {
                chooseCard = "";
                setFenWhetherAttendOpen.setChecked(false);
                selectCardCount.setText("已选择0张");
                return;//全部卡的时候
            } else {
                if (data.size() > 0) {//点击某些卡的时候
                    selectCardCount.setText("已选择" + data.size() + "张");
                    for (int i = 0; i < data.size(); i++) {
                        dd += data.get(i).getId();
                        dd += ",";
                    }
                    // Each id is followed by a comma, so the last character is cut off: ids 7 and
                    // 9 build "7,9," and store "7,9". The empty selection is handled separately,
                    // because substring with an end of -1 would throw.
                    chooseCard = dd.substring(0, dd.length() - 1);
                } else {//一张都没选
                    chooseCard = "";
                    selectCardCount.setText("已选择0张");
                }
            }
        }
    }



    /**
     * Loads the card list that onEvent and the all-cards click compare selection sizes against.
     */
    private void getMemCardList() {
        Map<String, Object> map = new HashMap();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "card_cardTypeList");
        Map<String, Object> subMap = new HashMap();
        // Asks for one page of up to 999 entries, so the size comparisons cover the whole list
        // only while it fits in that page.
        subMap.put("num", 999);
        subMap.put("page", 1);
        subMap.put("typelist", "1");
        map.put("pdata", subMap);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":

                            // The whole response, not just tdata, is parsed into CardTypeEntity,
                            // and getTdata then gives the list. cardTypeEntity stays null until
                            // this answer arrives.
                            cardTypeEntity = GsonUtil.getBeanFromJson(s, CardTypeEntity.class);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg + "");
                            break;
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the sticky subscriber stops receiving
        // events once the screen is gone.
        EventBusUtils.unregister(this);
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {

        finish();

    }


    /**
     * Opens the album for a single photo. The result returns to doActivityResult under
     * REQUEST_CODE_CHOOSE, where it is sent on to crop.
     */
    private void chooseImage() {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据（false时宽高数据为0，扫描速度更快），[配置Glide为图片加载引擎]
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }


}
