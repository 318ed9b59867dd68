/*
 * Lets a user create a new video-course column or edit an existing one, then save it to or delete
 * it from the server. In edit mode the Parcelable bean from the intent fills the form first. Two
 * requests then load the bound pay cards into `videos` and the bound course ids into `courses`.
 * The cover goes from album pick to a 2:1 crop to a Base64 upload, and the returned URL is kept.
 * Description, payment modes and courses come back from child screens into shared fields.
 * `addColumn` reads those fields together with the form widgets, after `isNotEmpty` has passed.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.videocourse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnCourseBean;
import com.example.administrator.yiqilianyogaapplication.bean.ColumnPayCardBean;
import com.example.administrator.yiqilianyogaapplication.bean.VideoCourseBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.InputFilterMinMax;
import com.example.administrator.yiqilianyogaapplication.util.MoneyInputFilter;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.makeramen.roundedimageview.RoundedImageView;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

/**
 * Form state lives in two places: the bound widgets and the plain fields below. Child-screen
 * callbacks and network responses write the fields, and `addColumn` reads both the widgets and the
 * fields when it builds the request.
 */
public class AddEditorColumnActivity extends BaseActivity {

    /**
     * Request code for the photo album. `doActivityResult` matches it to hand the first picked
     * photo to the cropper.
     */
    private final static int REQUEST_CODE_CHOOSE = 2125;

    /**
     * Commission and pay-type rows stay hidden until some price is set to charge, either by
     * `initEditor` or by a charge radio click.
     */
    @BindView(R.id.add_column_commission_layout)
    LinearLayout addColumnCommissionLayout;
    @BindView(R.id.add_column_pay_type_layout)
    LinearLayout addColumnPayTypeLayout;
    @BindView(R.id.add_column_member_price_layout)
    RelativeLayout addColumnMemberPriceLayout;
    @BindView(R.id.add_column_visitors_price_layout)
    RelativeLayout addColumnVisitorsPriceLayout;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.add_column_illustration_layout)
    RelativeLayout addColumnIllustrationLayout;
    @BindView(R.id.add_video_course_illustration_pic)
    ImageView addVideoCourseIllustrationPic;
    @BindView(R.id.add_column_illustration)
    RoundedImageView addColumnIllustration;
    @BindView(R.id.add_column_describe)
    AppCompatTextView addColumnDescribe;
    @BindView(R.id.add_column_name)
    AutoRightEditText addColumnName;
    @BindView(R.id.add_column_buy_member)
    AppCompatCheckBox addColumnBuyMember;
    @BindView(R.id.add_column_member_price_free)
    RadioButton addColumnMemberPriceFree;
    @BindView(R.id.add_column_member_price_charge)
    RadioButton addColumnMemberPriceCharge;
    @BindView(R.id.add_column_member_price)
    AutoRightEditText addColumnMemberPrice;
    @BindView(R.id.add_column_buy_visitors)
    AppCompatCheckBox addColumnBuyVisitors;
    @BindView(R.id.add_column_visitors_price_free)
    RadioButton addColumnVisitorsPriceFree;
    @BindView(R.id.add_column_visitors_price_charge)
    RadioButton addColumnVisitorsPriceCharge;
    @BindView(R.id.add_column_visitors_price)
    AutoRightEditText addColumnVisitorsPrice;
    @BindView(R.id.add_column_pay_type)
    AppCompatTextView addColumnPayType;
    @BindView(R.id.add_column_course_count)
    AutoRightEditText addColumnCourseCount;
    @BindView(R.id.add_column_one_commission)
    AutoRightEditText addColumnOneCommission;
    @BindView(R.id.add_column_two_commission)
    AutoRightEditText addColumnTwoCommission;
    @BindView(R.id.add_column_course)
    AppCompatTextView addColumnCourse;

    @BindView(R.id.add_column_save)
    Button addColumnSave;

    /**
     * Taken from the "isEditor" extra, defaulting to false. When true, `editorBean` must be
     * present, because `initEditor`, `getPayCard`, `getVideoCourse`, `addColumn` and
     * `deleteColumn` all read its fields or id.
     */
    private boolean isEditor;
    private ColumnCourseBean.TdataBean editorBean;
    /**
     * Comma-separated codes: "0" is WeChat, "1" a count card, "2" a term card and "3" a
     * stored-value card. The value is sent unchanged in `addColumn`, and `isNotEmpty` requires it
     * when any charge radio is checked.
     */
    private String payment = "";//购买尊享课程的支持方式
    /**
     * Stays null until `getVideoCourse` answers or the course chooser returns. It is sent as-is,
     * even when null.
     */
    private String courses;//绑定的课程ID
    /**
     * Holds JSON text, either the raw tdata from `getPayCard` or the value returned by the
     * pay-type screen. `addColumn` parses it as a JSON list only when it is non-empty, and an
     * empty string means no cards are bound.
     */
    private String videos = "";//多次卡绑定课程ID
    /**
     * Set from the bean in edit mode or from the upload response. Validation refuses to save while
     * it is empty, so a cover is always uploaded or inherited before saving.
     */
    private String illustrationImageUri;//专栏图片地址
    private String desc;//专栏描述
    private String columnPayCard;
    /**
     * Stays "" for a new column. It is passed to the course chooser as "column_id", so that screen
     * can tell which column it is binding courses to.
     */
    private String editColumnId = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_editor_column;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the soft-input listener registered in `initView`, so the window no longer
        // reports keyboard height changes to this activity.
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The network methods take the token from `_context`, so it must be set before any request
        // starts.
        _context = this;
        isEditor = getIntent().getBooleanExtra("isEditor", false);
        if (isEditor) {
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
            toolbarGeneralMenu.setText("删除");
            toolbarGeneralTitle.setText("编辑专栏");

            // The bean must be read before `initEditor` runs. The two requests after it answer
            // asynchronously and overwrite `videos` and `courses` later, so a pay type or course
            // selection made before they return can be replaced by the server's data.
            editorBean = getIntent().getParcelableExtra("editorBean");
            initEditor();
            getPayCard();
            getVideoCourse();
        } else {
            toolbarGeneralTitle.setText("新增专栏");

        }

        // A single filter instance serves both price fields. It caps input at two decimal places
        // and a maximum of 100000, so text such as "12.345" cannot be typed.
        MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
        moneyInputFilter.setDecimalLength(2);
        moneyInputFilter.setMaxValue(100000);
        addColumnMemberPrice.setFilters(new InputFilter[]{moneyInputFilter});
        addColumnVisitorsPrice.setFilters(new InputFilter[]{moneyInputFilter});
        // Commission fields only accept values between 0 and 100.
        addColumnOneCommission.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});
        addColumnTwoCommission.setFilters(new InputFilter[]{new InputFilterMinMax(0, 100)});

        // While the soft keyboard is shown (height above zero), the save button is hidden so it
        // does not float above the keyboard. It shows again when the height drops to zero.
        KeyboardUtils.registerSoftInputChangedListener(this, height -> {
            if (height > 0) {
                addColumnSave.setVisibility(View.GONE);
            } else {
                addColumnSave.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Copies `editorBean` into the form. "usrlimit" picks the audience: "10" checks members only,
     * "1" visitors only and "11" both. Any other value leaves the checkboxes as the layout sets
     * them. A price that is empty or at most zero selects free. A positive price selects charge,
     * fills the field and shows the pay-type and commission rows. For example, "11" with fprice
     * "0" and hprice "29.9" gives visitors free and members charged at 29.9.
     */
    private void initEditor() {
        editColumnId = editorBean.getId();
        addColumnName.setText(editorBean.getCname());
        addColumnIllustration.setVisibility(View.VISIBLE);
        illustrationImageUri = editorBean.getCimage();
        ImageLoader.with(this)
                .load(editorBean.getCimage())
                .into(addColumnIllustration);
        if ("10".equals(editorBean.getUsrlimit())) {
            addColumnBuyMember.setChecked(true);
            addColumnBuyVisitors.setChecked(false);
            addColumnMemberPriceLayout.setVisibility(View.VISIBLE);
            addColumnVisitorsPriceLayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(editorBean.getHprice())) {
                // `Double.parseDouble` throws for text that is not a number, so only a numeric or
                // empty price is handled here.
                if (Double.parseDouble(editorBean.getHprice()) <= 0) {
                    addColumnMemberPriceFree.setChecked(true);
                    addColumnMemberPriceCharge.setChecked(false);
                } else {
                    addColumnMemberPriceFree.setChecked(false);
                    addColumnMemberPriceCharge.setChecked(true);
                    addColumnMemberPrice.setText(editorBean.getHprice());
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                    addColumnMemberPrice.setEnabled(true);
                }
            } else {
                addColumnMemberPriceFree.setChecked(true);
                addColumnMemberPriceCharge.setChecked(false);
            }
        } else if ("1".equals(editorBean.getUsrlimit())) {
            addColumnBuyMember.setChecked(false);
            addColumnBuyVisitors.setChecked(true);
            addColumnVisitorsPriceLayout.setVisibility(View.VISIBLE);
            addColumnMemberPriceLayout.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(editorBean.getFprice())) {
                if (Double.parseDouble(editorBean.getFprice()) <= 0) {
                    addColumnVisitorsPriceFree.setChecked(true);
                    addColumnVisitorsPriceCharge.setChecked(false);
                } else {
                    addColumnVisitorsPriceFree.setChecked(false);
                    addColumnVisitorsPriceCharge.setChecked(true);
                    addColumnVisitorsPrice.setText(editorBean.getFprice());
                    addColumnVisitorsPrice.setEnabled(true);
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addColumnVisitorsPriceFree.setChecked(true);
                addColumnVisitorsPriceCharge.setChecked(false);
            }
        } else if ("11".equals(editorBean.getUsrlimit())) {
            // In the "11" case both rows are shown, and each price is judged on its own: visitors
            // from fprice, members from hprice.
            addColumnMemberPriceLayout.setVisibility(View.VISIBLE);
            addColumnVisitorsPriceLayout.setVisibility(View.VISIBLE);
            addColumnBuyMember.setChecked(true);
            addColumnBuyVisitors.setChecked(true);
            if (!StringUtil.isEmpty(editorBean.getFprice())) {
                if (Double.parseDouble(editorBean.getFprice()) <= 0) {
                    addColumnVisitorsPriceFree.setChecked(true);
                    addColumnVisitorsPriceCharge.setChecked(false);
                } else {
                    addColumnVisitorsPriceFree.setChecked(false);
                    addColumnVisitorsPriceCharge.setChecked(true);
                    addColumnVisitorsPrice.setText(editorBean.getFprice());
                    addColumnVisitorsPrice.setEnabled(true);
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addColumnVisitorsPriceFree.setChecked(true);
                addColumnVisitorsPriceCharge.setChecked(false);
            }
            if (!StringUtil.isEmpty(editorBean.getHprice())) {
                if (Double.parseDouble(editorBean.getHprice()) <= 0) {
                    addColumnMemberPriceFree.setChecked(true);
                    addColumnMemberPriceCharge.setChecked(false);
                } else {
                    addColumnMemberPriceFree.setChecked(false);
                    addColumnMemberPriceCharge.setChecked(true);
                    addColumnMemberPrice.setText(editorBean.getHprice());
                    addColumnMemberPrice.setEnabled(true);
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                addColumnMemberPriceFree.setChecked(true);
                addColumnMemberPriceCharge.setChecked(false);
            }
        }

        // Turns the code list into labels, skipping any code other than "0" to "3". For example,
        // "0,3" builds "微信,储值卡," and the trailing comma is cut to give "微信,储值卡". If no code is
        // known, the builder stays empty and the label is left as it was.
        payment = editorBean.getPayment();
        if (!StringUtil.isEmpty(payment)) {
            StringBuffer paymentSuccess = new StringBuffer();
            String[] payments = payment.split(",");
            for (int i = 0; i < payments.length; i++) {
                if ("0".equals(payments[i])) {
                    paymentSuccess.append("微信");
                    paymentSuccess.append(",");
                } else if ("1".equals(payments[i])) {
                    paymentSuccess.append("次数卡");
                    paymentSuccess.append(",");
                } else if ("2".equals(payments[i])) {
                    paymentSuccess.append("期限卡");
                    paymentSuccess.append(",");
                } else if ("3".equals(payments[i])) {
                    paymentSuccess.append("储值卡");
                    paymentSuccess.append(",");
                }
            }
            if (!StringUtil.isEmpty(paymentSuccess.toString())) {
                addColumnPayType.setText(paymentSuccess.toString().substring(0, paymentSuccess.toString().length() - 1));
            }
        }

        // The course count and both commissions are shown as the bean gives them. Empty
        // commissions leave the fields blank.
        addColumnCourseCount.setText(editorBean.getNum());
        if (!StringUtil.isEmpty(editorBean.getObonus())) {
            addColumnOneCommission.setText(editorBean.getObonus());
        }
        if (!StringUtil.isEmpty(editorBean.getTbonus())) {
            addColumnTwoCommission.setText(editorBean.getTbonus());
        }
        // The description is kept in `desc` so that the description screen opens with the current
        // text.
        desc = editorBean.getDesc();
        addColumnDescribe.setText(desc);
    }

    /**
     * Handles three request codes. An album result is sent to the cropper with a fixed 2:1
     * rectangle and no rotation or flipping. The crop result then comes back here under the
     * cropper's own code, and the description screen's result comes back under its
     * `DESC_RESULT_CODE`.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first photo in the returned list is cropped.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            CropImage.activity(resultPhotos.get(0).uri)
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
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                // The cropped file is read back from its path and uploaded as Base64. Any failure
                // is printed and the user told, and the current cover stays as it is.
                String realFilePath = ImageBase64.getRealFilePath(this, result.getUri());
                String imageToBase64 = ImageBase64.imageToBase64(realFilePath);
                uploadGoodsImage(imageToBase64);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }
        } else if (requestCode == VideoCourseDescribeActivity.DESC_RESULT_CODE) {
            //专栏描述返回
            desc = data.getStringExtra("desc");
            addColumnDescribe.setText(desc);
        }
    }

    /**
     * Puts the bean and the flag into the intent. For a new column the caller passes `isEditor`
     * false, and `editorBean` is then never read.
     */
    public static void start(Context context, Parcelable editorBean, boolean isEditor) {
        Intent intent = new Intent(context, AddEditorColumnActivity.class);
        intent.putExtra("editorBean", editorBean);
        intent.putExtra("isEditor", isEditor);
        context.startActivity(intent);
    }

    /**
     * Dispatches every bound click. The audience checkboxes show or hide their price row, and
     * unchecking one also clears its price. A charge radio shows the pay-type and commission rows
     * and enables its price field. A free radio clears its price and disables the field.
     */
    @OnClick({R.id.toolbar_general_back, R.id.add_column_illustration_layout, R.id.add_column_describe, R.id.add_column_buy_member, R.id.add_column_member_price_free, R.id.add_column_member_price_charge, R.id.add_column_buy_visitors, R.id.add_column_visitors_price_free, R.id.add_column_visitors_price_charge, R.id.add_column_pay_type, R.id.add_column_course, R.id.add_column_save, R.id.toolbar_general_menu, R.id.add_column_pay_type_layout, 2131296476})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.add_column_illustration_layout:
                //上传专栏封面
                chooseImage();
                break;
            case R.id.add_column_describe:
                //描述
                VideoCourseDescribeActivity.start(this, desc, "专栏描述");
                break;
            case R.id.add_column_buy_member:
                if (addColumnBuyMember.isChecked()) {
                    addColumnMemberPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    addColumnMemberPriceLayout.setVisibility(View.GONE);
                    addColumnMemberPrice.setText("");
                }
                break;
            case R.id.add_column_member_price_free:
                // The pay-type and commission rows are hidden only when both free radios are
                // checked. For example, members set to free while visitors are still set to charge
                // keeps both rows visible.
                if (addColumnMemberPriceFree.isChecked() && addColumnVisitorsPriceFree.isChecked()) {
                    addColumnPayTypeLayout.setVisibility(View.GONE);
                    addColumnCommissionLayout.setVisibility(View.GONE);
                }
                addColumnMemberPrice.setText("");
                addColumnMemberPrice.setEnabled(!addColumnMemberPriceFree.isChecked());
                break;
            case R.id.add_column_member_price_charge:
                if (addColumnMemberPriceCharge.isChecked()) {
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                }
                addColumnMemberPrice.setEnabled(addColumnMemberPriceCharge.isChecked());
                break;
            case R.id.add_column_buy_visitors:
                if (addColumnBuyVisitors.isChecked()) {
                    addColumnVisitorsPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    addColumnVisitorsPriceLayout.setVisibility(View.GONE);
                    addColumnVisitorsPrice.setText("");
                }
                break;
            case R.id.add_column_visitors_price_free:
                if (addColumnMemberPriceFree.isChecked() && addColumnVisitorsPriceFree.isChecked()) {
                    addColumnPayTypeLayout.setVisibility(View.GONE);
                    addColumnCommissionLayout.setVisibility(View.GONE);
                }
                addColumnVisitorsPrice.setText("");
                addColumnVisitorsPrice.setEnabled(!addColumnVisitorsPriceFree.isChecked());
                break;
            case R.id.add_column_visitors_price_charge:
                if (addColumnVisitorsPriceCharge.isChecked()) {
                    addColumnPayTypeLayout.setVisibility(View.VISIBLE);
                    addColumnCommissionLayout.setVisibility(View.VISIBLE);
                }
                addColumnVisitorsPrice.setEnabled(addColumnVisitorsPriceCharge.isChecked());
                break;
            case R.id.add_column_pay_type:
                //购买此尊享课程的支持方式
                Intent payType = new Intent(this, ColumnPayTypeActivity.class);
                payType.putExtra("payment", payment);
                payType.putExtra("videos", videos);
                startActivityForResult(payType, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            payment = data.getStringExtra("payment");
                            boolean existCard = data.getBooleanExtra("existCard", false);
                            // With no card in the result, videos is cleared. The
                            // label is then set to WeChat only, while payment is still the value
                            // returned by the screen.
                            if (existCard) {
                                videos = data.getStringExtra("videos");
                                if (!StringUtil.isEmpty(payment)) {
                                    StringBuffer paymentSuccess = new StringBuffer();
                                    String[] payments = payment.split(",");
                                    for (int i = 0; i < payments.length; i++) {
                                        if ("0".equals(payments[i])) {
                                            paymentSuccess.append("微信");
                                            paymentSuccess.append(",");
                                        } else if ("1".equals(payments[i])) {
                                            paymentSuccess.append("次数卡");
                                            paymentSuccess.append(",");
                                        } else if ("2".equals(payments[i])) {
                                            paymentSuccess.append("期限卡");
                                            paymentSuccess.append(",");
                                        } else if ("3".equals(payments[i])) {
                                            paymentSuccess.append("储值卡");
                                            paymentSuccess.append(",");
                                        }
                                    }
                                    // The last character is cut without checking that the builder
                                    // has any text. This branch relies on the returned payment
                                    // holding at least one known code.
                                    addColumnPayType.setText(paymentSuccess.toString().substring(0, paymentSuccess.toString().length() - 1));
                                }
                            } else {
                                videos = "";
                                addColumnPayType.setText("微信");
                            }
                        }
                    }
                });
                break;
            case R.id.add_column_course:
                //选择要绑定的课程
                Intent intent = new Intent(this, ChooseVideoCourseActivity.class);
                intent.putExtra("courses", courses);
                intent.putExtra("column_id", editColumnId);
                startActivityForResult(intent, new OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            courses = data.getStringExtra("courses");
                            if (!StringUtil.isEmpty(courses)) {
                                String[] split = courses.split(",");
                                addColumnCourse.setText("已选" + split.length + "节课");
                            } else {
                                addColumnCourse.setText("");
                            }
                        }
                    }
                });
                break;
            case R.id.add_column_save:
                //保存专栏
                if (isNotEmpty()) {
                    addColumn();
                }
                break;
            case R.id.toolbar_general_menu:
                //删除专栏
                isDelte();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the EasyPhotos album, using the given FileProvider authority and with the puzzle and
     * clean menus turned off. The choice comes back through `doActivityResult` under
     * `REQUEST_CODE_CHOOSE`.
     */
    private void chooseImage() {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * 上传图片
     */
    private void uploadGoodsImage(String path) {
        // Posts a JSON body with the token and the action key "upapfile_postImgFile". The image
        // goes in pdata.bimage as "base64/image/JPEG," followed by the Base64 text, and the
        // response decoder is switched off for this call. On code "200" the URL at tdata.imgUrl
        // becomes the cover and is shown, with a fallback drawable on load error. Code "199" is
        // ignored, and any other code shows the server message.
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(this));
        param.put("MCA", "upapfile_postImgFile");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("bimage", "base64/image/JPEG," + path);
        param.put("pdata", pdata);
        // `RxLife.asOnMain` delivers the result on the main thread and ties the subscription to
        // this activity's lifecycle. The same pattern is used by every request below.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                            addColumnIllustration.setVisibility(View.VISIBLE);
                            illustrationImageUri = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this)
                                    .load(illustrationImageUri)
                                    .error(this.getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(addColumnIllustration);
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
     * Builds one save request for both modes under the action key "video_addCourseColumn". Only
     * edit mode adds the column "id". Name, cover URL, description, count, payment codes and
     * course ids come from the form and the shared fields.
     */
    private void addColumn() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "video_addCourseColumn");
        Map<String, Object> pdata = new HashMap<>();
        if (isEditor) {
            pdata.put("id", editorBean.getId());
        }
        pdata.put("cname", addColumnName.getText().toString());
        pdata.put("cimage", illustrationImageUri);
        pdata.put("desc", addColumnDescribe.getText().toString());
        pdata.put("num", addColumnCourseCount.getText().toString());
        pdata.put("payment", payment);
        if (!StringUtil.isEmpty(videos)) {
            // The card JSON is parsed into a list so that it goes out as a nested array, not as a
            // string. When `videos` is empty, the "videos" key is left out.
            List<Object> list = GsonUtils.fromJson(videos, GsonUtils.getListType(Object.class));
            pdata.put("videos", list);
        }
        pdata.put("courses", courses);

        // An empty commission is sent as "" rather than being left out.
        if (!StringUtil.isEmpty(addColumnOneCommission.getText().toString())) {
            pdata.put("obonus", addColumnOneCommission.getText().toString());
        } else {
            pdata.put("obonus", "");
        }

        if (!StringUtil.isEmpty(addColumnTwoCommission.getText().toString())) {
            pdata.put("tbonus", addColumnTwoCommission.getText().toString());
        } else {
            pdata.put("tbonus", "");
        }
        // Both audiences give usrlimit 11 with both prices. A free audience sends "0" in place of
        // its field text. Note that usrlimit goes out as an integer, while `initEditor` compares
        // it as a string.
        if (addColumnBuyMember.isChecked() && addColumnBuyVisitors.isChecked()) {
            pdata.put("usrlimit", 11);
            if (addColumnVisitorsPriceFree.isChecked()) {
                pdata.put("fprice", "0");
            } else {
                pdata.put("fprice", addColumnVisitorsPrice.getText().toString());
            }
            if (addColumnMemberPriceFree.isChecked()) {
                pdata.put("hprice", "0");
            } else {
                pdata.put("hprice", addColumnMemberPrice.getText().toString());
            }
        } else {
            // With only one audience checked, usrlimit is 10 for members or 1 for visitors, and
            // only that price is sent. For example, members charged at 29.9 and visitors unchecked
            // give usrlimit 10, hprice "29.9" and no fprice. `isNotEmpty` has already ruled out
            // both boxes being unchecked.
            if (addColumnBuyMember.isChecked()) {//会员
                pdata.put("usrlimit", 10);
                if (addColumnMemberPriceFree.isChecked()) {
                    pdata.put("hprice", "0");
                } else {
                    pdata.put("hprice", addColumnMemberPrice.getText().toString());
                }
            }
            if (addColumnBuyVisitors.isChecked()) {//访客
                pdata.put("usrlimit", 1);
                if (addColumnVisitorsPriceFree.isChecked()) {
                    pdata.put("fprice", "0");
                } else {
                    pdata.put("fprice", addColumnVisitorsPrice.getText().toString());
                }
            }
        }

        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        // On success a toast matching the mode is shown and the screen closes.
                        // Code "199" shows a generic failure, and other codes show the server
                        // message.
                        case "200":
                            if (isEditor) {
                                toast("编辑成功");
                            } else {
                                toast("保存成功");
                            }
                            finish();
                            break;
                        case "199":
                            toast("保存失败");
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Runs the checks in a fixed order: name, cover, audience, member price, visitor price,
     * payment, course count, commissions, description. The first failure shows its toast and
     * returns false, so only one message appears per save. A price of "0" or "0.00" passes the
     * empty check but fails the greater-than-zero check.
     */
    private boolean isNotEmpty() {
        if (StringUtil.isEmpty(addColumnName.getText().toString())) {
            toast("请输入专栏名称");
            return false;
        }

        if (StringUtil.isEmpty(illustrationImageUri)) {
            toast("请上传专栏封面");
            return false;
        }
        if (!addColumnBuyVisitors.isChecked() && !addColumnBuyMember.isChecked()) {
            toast("请选择观看人限制");
            return false;
        }

        if (addColumnBuyMember.isChecked() && addColumnMemberPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(addColumnMemberPrice.getText().toString())) {
                toast("请输入会员售价");
                return false;
            }
            if (Double.parseDouble(addColumnMemberPrice.getText().toString()) <= 0) {
                toast("会员售价须大于零");
                return false;
            }
        }

        if (addColumnBuyVisitors.isChecked() && addColumnVisitorsPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(addColumnVisitorsPrice.getText().toString())) {
                toast("请输入访客售价");
                return false;
            }
            if (Double.parseDouble(addColumnVisitorsPrice.getText().toString()) <= 0) {
                toast("访客售价须大于零");
                return false;
            }
        }
        // This check looks only at the charge radios, not at whether their audience checkbox is
        // ticked.
        if (addColumnMemberPriceCharge.isChecked() || addColumnVisitorsPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(payment)) {
                toast("请选择支付方式");
                return false;
            }
        }
        if (StringUtil.isEmpty(addColumnCourseCount.getText().toString())) {
            toast("请输入课程数量");
            return false;
        }
        if (addColumnMemberPriceCharge.isChecked() || addColumnVisitorsPriceCharge.isChecked()) {
            if (StringUtil.isEmpty(addColumnOneCommission.getText().toString())) {
                toast("请输入一级分销佣金");
                return false;
            }
            if (StringUtil.isEmpty(addColumnTwoCommission.getText().toString())) {
                toast("请输入二级分销佣金");
                return false;
            }
        }

        if (StringUtil.isEmpty(addColumnDescribe.getText().toString())) {
            toast("填写视频描述");
            return false;
        }

        return true;
    }


    /**
     * Asks for the card limits bound to this column, with type "2" and the column id. On "200" the
     * raw tdata JSON is stored in `videos` for the pay-type screen and the save, and the parsed
     * bean is only logged.
     */
    private void getPayCard() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "video_getVideoCardlimitList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("type", "2");
        pdata.put("video_id", editorBean.getId());//专栏ID
        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            ColumnPayCardBean bean = GsonUtil.getBeanFromJson(s, ColumnPayCardBean.class);
                            XLog.e(GsonUtils.toJson(bean.getTdata()));
                            videos = tdata;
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
     * Loads the courses bound to this column and joins their ids. For example, ids 12 and 15
     * become "12,15" after the trailing comma is cut. An empty list leaves `courses` unchanged but
     * still shows "已选0节课".
     */
    private void getVideoCourse() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "video_getVideoColumnLimitList");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("column_id", editorBean.getId());//专栏ID
        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "200":
                            VideoCourseBean bean = GsonUtil.getBeanFromJson(s, VideoCourseBean.class);
                            StringBuffer courseId = new StringBuffer();
                            for (int i = 0; i < bean.getTdata().size(); i++) {
                                courseId.append(bean.getTdata().get(i).getId());
                                courseId.append(",");
                            }
                            if (courseId.length() > 0) {
                                courses = courseId.toString().substring(0, courseId.toString().length() - 1);
                            }
                            addColumnCourse.setText("已选" + bean.getTdata().size() + "节课");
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
     * 删除专栏
     *
     * @param msgType 操作码 1 直接撤销 2 再次提醒
     */
    private void deleteColumn(String msgType) {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "video_delColumn");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("id", editorBean.getId());//专栏ID
        pdata.put("msg_type", msgType);//操作码
        param.put("pdata", pdata);
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    String tdata = GsonUtil.getJsonFromKey(s, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            toast("删除成功");
                            finish();
                            break;
                        case "4103":
                            secondReminderPopup(msg);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }


    /**
     * 是否删除专栏
     */
    private void isDelte() {
        // Asks for confirmation, with the confirm text coloured red. Only the confirm button
        // starts the first-stage delete with "1".
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定要删除该专栏吗?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                //确认
                deleteColumn("1");
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }


    /**
     * 二次提醒
     */
    private void secondReminderPopup(String msg) {
        // Shows the server's own 4103 message as the prompt. Confirming sends the second-stage
        // delete with "2", and cancelling leaves the column as it is.
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, msg, new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                //确认
                deleteColumn("2");
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this)
                .asCustom(customGeneralCentrePopup)
                .show();
    }
}
