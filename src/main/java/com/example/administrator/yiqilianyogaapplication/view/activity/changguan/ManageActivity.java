/*
 * Screen that creates a new venue, or loads, edits and deletes an existing one, chosen by whether
 * the launching Intent carries a VenID extra. In edit mode initView calls getCGInfo, which fills
 * the form and the region codes from the server; in either mode the save button runs the
 * required-field check and then addCGInfo or editCGInfo. The picture passes through a chain of
 * activity results: album pick, square crop, JPEG compression and a Base64 upload in postImg,
 * whose returned URL is held in imgUrl until the next save. Every request posts the same envelope
 * of Android, _token, MCA and a nested pdata map, and each response is branched on its code
 * string.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.changguan;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.ChangGuanBean;
import com.example.administrator.yiqilianyogaapplication.bean.PlaceBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.activity.cgmanage.ChooseProActivity;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomGeneralCentrePopup;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.RegexEditText;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * describe:场馆+新增编辑详情
 */

public class ManageActivity extends BaseActivity {
    /**
     * Request code for the album picker; doActivityResult matches it and starts cropping the
     * chosen photo.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;
    /**
     * Request code for the region picker opened from the address row; its result sets the three
     * region codes and the address text.
     */
    private static final int ADDRESS_CODE = 2278;
    /**
     * Region codes written by the picker result and by getCGInfo, and sent by both save requests;
     * isEmpty checks only provincesCode, so city and county are sent as they stand, even when
     * null.
     */
    private String cityCode;
    private String provincesCode;
    private String regionCode;
    /**
     * URL of the venue image, empty until getCGInfo or postImg sets it; it is sent as
     * Qrcodeaddress on both add and edit, so an edit without a new picture resends the loaded URL.
     */
    String imgUrl = "";
    //新增 编辑场馆信息Bean
    ChangGuanBean changGuanBean = new ChangGuanBean();
    public static String place;
    String pcode;
    public static String p;
    public static String city;
    public static String country;
    String ptype = "1";
    //场馆id
    String venID;
    String[] guWenArry;
    private TextView textView3;
    private TextView textView3Star;
    private AutoRightEditText tvVenname;
    private TextView tvContHint;
    private TextView tvContHintStar;
    private AutoRightEditText tvCont;
    private AutoRightEditText tvType;
    private TextView phoneHint;
    private TextView phoneHintStar;
    private RegexEditText tvPhone;
    private TextView tvPhonezuoHint;
    private TextView tvAddressHint;
    private TextView tvAddressStar;
    private AutoRightEditText tvPhonezuo;
    private TextView tvAddress;
    private TextView tvDetialHint;
    private AutoRightEditText tvDetial;
    private ImageView ivImg;
    private AutoRightEditText tvDesc;
    private TextView tvMark;
    private TextView manageSave;

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.jianjie)
    TextView jianjie;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.view)
    View view;
    PlaceBean placeListBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Set before anything else because every request, toast and intent below reads _context.
        _context = ManageActivity.this;
        textView3 = (TextView) findViewById(R.id.textView3);
        textView3Star = (TextView) findViewById(R.id.textView3_star);
        tvVenname = (AutoRightEditText) findViewById(R.id.tv_venname);
        tvContHint = (TextView) findViewById(R.id.tv_cont_hint);
        tvContHintStar = (TextView) findViewById(R.id.tv_cont_hint_star);
        tvCont = (AutoRightEditText) findViewById(R.id.tv_cont);
        tvType = (AutoRightEditText) findViewById(R.id.tv_type);
        phoneHint = (TextView) findViewById(R.id.phone_hint);
        phoneHintStar = (TextView) findViewById(R.id.phone_hint_star);
        tvPhone = (RegexEditText) findViewById(R.id.tv_phone);
        tvPhonezuoHint = (TextView) findViewById(R.id.tv_phonezuo_hint);
        tvPhonezuo = (AutoRightEditText) findViewById(R.id.tv_phonezuo);
        tvAddressHint = (TextView) findViewById(R.id.tv_address_hint);
        tvAddressStar = (TextView) findViewById(R.id.tv_address_star);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDetialHint = (TextView) findViewById(R.id.tv_detial_hint);
        tvDetial = (AutoRightEditText) findViewById(R.id.tv_detial);
        ivImg = (ImageView) findViewById(R.id.iv_img);
        tvDesc = (AutoRightEditText) findViewById(R.id.tv_desc);
        tvMark = (TextView) findViewById(R.id.tv_mark);
        manageSave = (TextView) findViewById(R.id.manage_save);
        // A present VenID means edit mode; isMain only keeps the delete menu hidden, so such a
        // venue can still be edited here but not deleted.
        venID = getIntent().getStringExtra("VenID");
        boolean isMain = getIntent().getBooleanExtra("isMain", false);
        if (venID != null) {
            toolbarGeneralTitle.setText("场馆管理");
            getCGInfo();
            if (!isMain) {
                toolbarGeneralMenu.setVisibility(View.VISIBLE);
                toolbarGeneralMenu.setText("删除");
            }
        } else {
            toolbarGeneralMenu.setVisibility(View.GONE);
            toolbarGeneralTitle.setText("新增场馆");
        }

        // The image and address rows go to mOnClick, while the back, menu and save ids are
        // registered through the base class helper and handled in onClick.
        ivImg.setOnClickListener(mOnClick);
        tvAddress.setOnClickListener(mOnClick);
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.manage_save);
    }

    //选图、裁剪和地址选择的返回结果
    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        //203：裁剪完成
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The cropper returns a content URI for the cropped file, which is read fully into a
            // Bitmap before compression.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {
                InputStream in = getContentResolver().openInputStream(result.getUri());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality 20 on the 0 to 100 scale shrinks the upload, which matters because
                // Base64 then grows the bytes by about a third: 30,000 JPEG bytes become about
                // 40,000 characters.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                //对字节数组进行Base64编码，得到Base64编码字符串
                byte[] bt = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
                String img = new String(bt);
                postImg(img);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            // EasyPhotos puts the picked photos under this key; choosePic is only called with a
            // count of one, so the first entry is the photo to crop.
            ArrayList<Photo> resultData = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            // The crop is locked to a 1:1 rectangle with rotation and flipping off, and its result
            // returns to this method under the cropper's own request code.
            CropImage.activity(resultData.get(0).uri)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setActivityTitle("裁剪图片").setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)
                    .setAllowFlipping(false)
                    .setAspectRatio(1, 1)
                    .start(this);
        }

        // Checked apart from the chain above; since the three request codes differ, at most one
        // branch runs per result.
        if (requestCode == ADDRESS_CODE) {
            provincesCode = data.getStringExtra("provincesCode");
            cityCode = data.getStringExtra("cityCode");
            regionCode = data.getStringExtra("regionCode");
            String addressName = data.getStringExtra("addressName");
            Log.e("li", "doActivityResult: " + provincesCode + "<><>" + cityCode + "<><>" + regionCode);
            // Only the display name is shown here; the save requests send the codes, not this
            // text.
            tvAddress.setText(addressName);
        }
    }

    /**
     * 获取场馆详情接口
     */
    private void getCGInfo() {
        // The envelope used by every request: the MCA value differs per call and pdata carries its
        // arguments, here just ven_id.
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "venue_venueInfo");
        Map<String, Object> pramA = new HashMap<>();
        pramA.put("ven_id", venID);
        param.put("pdata", pramA);
        // RxLife.asOnMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle, so the view updates below run on the UI thread.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param).toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
            String code = GsonUtil.getJsonFromKey(result, "code");
            String msg = GsonUtil.getJsonFromKey(result, "msg");
            String tdata = GsonUtil.getJsonFromKey(result, "tdata");
            // Code 200 fills the form, 199 is ignored without feedback, and any other code shows
            // the server message.
            switch (code) {
                case "200":
                    // Replaces the empty bean created at field initialisation with the server's
                    // data.
                    changGuanBean = GsonUtil.getBeanFromJson(tdata, ChangGuanBean.class);
                    tvVenname.setText(changGuanBean.getVenuename());
                    tvCont.setText(changGuanBean.getContacts());
                    // Any value other than the string 1, null included, is shown as 分店.
                    if ("1".equals(changGuanBean.getHeadquarters())) {
                        tvType.setText("总店");
                    } else {
                        tvType.setText("分店");
                    }
                    tvPhone.setText(changGuanBean.getMoblie());
                    tvPhonezuo.setText(changGuanBean.getContacts_tel());

                    // The separator is added before each later part, so pname A, cname B and tname
                    // C give "A B C", while an empty pname with cname B gives " B" with a leading
                    // space.
                    StringBuilder stringBuilder = new StringBuilder();
                    if (!StringUtil.isEmpty(changGuanBean.getPname())) {
                        stringBuilder.append(changGuanBean.getPname());
                    }
                    if (!StringUtil.isEmpty(changGuanBean.getCname())) {
                        stringBuilder.append(" ");
                        stringBuilder.append(changGuanBean.getCname());
                    }
                    if (!StringUtil.isEmpty(changGuanBean.getTname())) {
                        stringBuilder.append(" ");
                        stringBuilder.append(changGuanBean.getTname());
                    }
                    tvAddress.setText(stringBuilder.toString());

                    tvDetial.setText(changGuanBean.getAddress());
                    tvDesc.setText(changGuanBean.getDescrption());

                    // Loading the stored codes lets an unchanged edit pass isEmpty and resend the
                    // same region without opening the picker.
                    provincesCode = changGuanBean.getProvince();
                    cityCode = changGuanBean.getCity();
                    regionCode = changGuanBean.getCounty();

                    imgUrl = changGuanBean.getQrcodeaddress();
                    // The Java literal is two backslash characters, so each such pair is removed:
                    // a, two backslashes, b becomes ab.
                    imgUrl = imgUrl.replace("\\\\", "");
                    ImageLoader.with(this).load(imgUrl).into(ivImg);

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
     * 新增场馆接口
     */
    private void addCGInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_addVenue");
        Map<String, Object> pramA = new HashMap<>();
        // Values are read from the views at call time; isEmpty has already ensured name, contact,
        // mobile and province code are present.
        pramA.put("venuename", tvVenname.getText().toString());
        pramA.put("contacts", tvCont.getText().toString());
        pramA.put("contacts_tel", tvPhonezuo.getText().toString());
        pramA.put("phone", tvPhone.getText().toString());

        pramA.put("province", provincesCode);
        pramA.put("city", cityCode);
        pramA.put("county", regionCode);
        pramA.put("address", tvDetial.getText().toString());

        pramA.put("descrption", tvDesc.getText().toString());
        pramA.put("Qrcodeaddress", imgUrl);

        param.put("pdata", pramA);
        // On 200 the screen closes; 199 gives no feedback and the form stays open.
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param).toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
            String code = GsonUtil.getJsonFromKey(result, "code");
            String msg = GsonUtil.getJsonFromKey(result, "msg");
            String tdata = GsonUtil.getJsonFromKey(result, "tdata");
            switch (code) {
                case "200":
                    toast("保存成功");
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
     * 编辑
     */
    private void editCGInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "venue_editVenue");
        Map<String, Object> pramA = new HashMap<>();
        pramA.put("venuename", tvVenname.getText().toString());
        pramA.put("contacts", tvCont.getText().toString());
        pramA.put("contacts_tel", tvPhonezuo.getText().toString());
        pramA.put("phone", tvPhone.getText().toString());

        pramA.put("province", provincesCode);
        pramA.put("city", cityCode);
        pramA.put("county", regionCode);
        pramA.put("address", tvDetial.getText().toString());

        pramA.put("descrption", tvDesc.getText().toString());
        pramA.put("Qrcodeaddress", imgUrl);
        // ven_id is the only pdata entry beyond what the add request sends.
        pramA.put("ven_id", venID);
        param.put("pdata", pramA);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param).toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
            String code = GsonUtil.getJsonFromKey(result, "code");
            String msg = GsonUtil.getJsonFromKey(result, "msg");
            String tdata = GsonUtil.getJsonFromKey(result, "tdata");
            switch (code) {
                case "200":
                    toast("保存成功");
                    // The new name is written through MainApplication.setVenuename using the text
                    // still in the field, before the screen closes.
                    MainApplication.setVenuename(_context, tvVenname.getText().toString());
                    finish();
                    break;
                case "199":
                    // Unlike getCGInfo and addCGInfo, a 199 here shows a failure toast.
                    toast("保存失败");
                    break;
                default:
                    toast(msg);
                    break;
            }
        });
    }

    /**
     * 上传图片后返回url
     */
    private void postImg(String img) {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "upapfile_postImgFile");
        Map<String, Object> pramA = new HashMap<>();
        // The Base64 text gets a base64/image/JPEG, prefix and goes in a JSON body via postJson,
        // not the encrypted form used by the other requests.
        pramA.put("bimage", "base64/image/JPEG," + img);
        Log.d("Yang", "img====" + img);
        param.put("pdata", pramA);
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                // 关闭默认解码
                .setDecoderEnabled(false)
                .addAll(param)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String tdata = GsonUtil.getJsonFromKey(result, "tdata");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");

                    switch (code) {
                        case "200":
                            // The URL sits inside tdata under imgUrl; storing it means the next
                            // save sends it, and the placeholder drawable shows if loading it
                            // fails.
                            imgUrl = GsonUtil.getJsonFromKey(tdata, "imgUrl");
                            ImageLoader.with(this).load(imgUrl)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(ivImg);
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;

                    }
                });
    }

    private View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.iv_img:
                    // Both storage permissions must already be granted to open the album at once;
                    // otherwise the explanation dialog comes first.
                    if (PermissionX.isGranted(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
                            PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        choosePic(1);
                    } else {
                        showPermissionHint();
                    }
                    break;
                case R.id.tv_address:
                    // The picker's result comes back through doActivityResult under ADDRESS_CODE.
                    intent = new Intent(_context, ChooseProActivity.class);
                    startActivityForResult(intent, ADDRESS_CODE);
                    break;
            }
        }
    };

    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    editCGInfo();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then the branches here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                isDelete();
                break;
            case R.id.manage_save:
                // isEmpty returns true only when every required field is filled, so a save is sent
                // only then; venID picks create or edit.
                if (isEmpty()) {
                    if (venID == null) {
                        addCGInfo();
                    } else {
                        editCGInfo();
                    }
                }
                break;
        }
    }

    /**
     * Checks name, contact, mobile and province code in that order and stops at the first empty
     * one, so at most one toast shows; the region is judged by provincesCode alone.
     */
    private boolean isEmpty() {
        //必填项为空时提示并返回false
        if (StringUtil.isEmpty(tvVenname.getText().toString())) {
            ToastUtil.showLong(_context, "请填写场馆名称");
            return false;
        }
        if (StringUtil.isEmpty(tvCont.getText().toString())) {
            ToastUtil.showLong(_context, "请填写联系人");
            return false;
        }
        if (StringUtil.isEmpty(tvPhone.getText().toString())) {
            ToastUtil.showLong(_context, "请填写联系手机");
            return false;
        }
        if (StringUtil.isEmpty(provincesCode)) {
            ToastUtil.showLong(_context, "请填写所在地区");
            return false;
        }
        return true;
    }

    private void choosePic(int count) {
        // Puzzle and clean menus are turned off and the file provider authority is passed through;
        // the selection returns to doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(count)//参数说明：最多选择图片个数
                .start(REQUEST_CODE_CHOOSE);
    }

    /**
     * On 200 the screen closes after a toast; 199 asks the user to retry and any other code shows
     * the server message.
     */
    private void delVenue(String ven_id) {
        Map<String, Object> param = new HashMap<>();
        param.put("Android", "Y");
        param.put("_token", MainApplication.getTOKEN(_context));
        param.put("MCA", "brand_delVenue");
        Map<String, Object> pramA = new HashMap<>();
        pramA.put("ven_id", ven_id);
        param.put("pdata", pramA);
        RxHttp.postEncryptForm(YogaUrl.URL).addAll(param).toObservableString().as(RxLife.asOnMain(this)).subscribe(result -> {
            String code = GsonUtil.getJsonFromKey(result, "code");
            String msg = GsonUtil.getJsonFromKey(result, "msg");
            String tdata = GsonUtil.getJsonFromKey(result, "tdata");
            switch (code) {
                case "200":
                    toast("删除完成");
                    finish();
                    break;
                case "199":
                    toast("删除失败请重试");
                    break;
                default:
                    toast(msg);
                    break;
            }
        });
    }

    private void isDelete() {
        //删除场馆
        CustomGeneralCentrePopup customGeneralCentrePopup = new CustomGeneralCentrePopup(this, "确定删除场馆?", new CustomGeneralCentrePopup.onConfirmListener() {
            @Override
            public void confirmClick() {
                delVenue(venID);
            }
        });
        customGeneralCentrePopup.setConfirmTextColor(getResources().getColor(R.color.red));
        new XPopup.Builder(this).asCustom(customGeneralCentrePopup).show();
    }


    /**
     * 显示存储权限使用说明对话框
     */
    private void showPermissionHint() {
        // Shown before the system request so the user sees why storage is needed; confirming
        // starts permissionX with both storage permissions.
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        permissionX(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                    }
                })
                .show();
    }

    private void permissionX(String[] permissions) {
        // PermissionX shows denied permissions in a PermissionPromptDialog for another try, offers
        // a settings dialog for ones it cannot request again, and reports the final grant state to
        // the callback.
        PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason((ExplainScope scope, List<String> deniedList, boolean beforeRequest) -> {
                    //弹出指定义对话框再次进行申请
                    scope.showRequestReasonDialog(new PermissionPromptDialog(ManageActivity.this, "上传图片需要您同意以下权限才能正常使用", deniedList));
                })
                .onForwardToSettings((ForwardScope scope, List<String> deniedList) -> {
                    //跳转到设置界面手动开启权限
                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(ManageActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                })
                .request((allGranted, grantedList, deniedList) -> {
                    // A partial grant counts as failure, matching the check in mOnClick that needs
                    // both permissions before the album opens.
                    if (allGranted) {
                        choosePic(1);
                    } else {
                        toast("权限不足,无法上传图片");
                    }
                });
    }
}
