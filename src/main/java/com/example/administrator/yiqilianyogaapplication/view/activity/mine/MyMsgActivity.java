/*
 * Lets the user change a name and a logo image and save both to the server. Tapping the image
 * checks storage permission, opens a one-photo album, crops the chosen photo to a square and
 * uploads it as a Base64 JPEG through postImg. The URL the server returns then replaces imgUrl and
 * the image on screen. The save button works only when the From extra is "PP"; it posts the
 * current name and imgUrl through editPinPai and closes the screen on success. imgUrl is the state
 * the upload and save calls share, and it starts from the url extra.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.view.dialog.MessageDialog;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CircleImageView;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.hjq.base.BaseDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.et_name)
    AutoRightEditText etName;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;

    /**
     * Holds the caller's "From" extra. Only the value "PP" makes the save button do anything.
     */
    String from;
    /**
     * The album result comes back under this request code, which lets doActivityResult tell it
     * apart from the crop result.
     */
    private static final int REQUEST_CODE_CHOOSE = 2123;
    /**
     * Logo URL sent on save. It starts as the url extra and is replaced by each successful upload,
     * so saving without picking a new image resends the old logo.
     */
    String imgUrl = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        from = getIntent().getStringExtra("From");
        toolbarGeneralTitle.setText("修改品牌信息");
        tvUser.setText("品牌名: ");
        // The url extra also becomes the first imgUrl. The blank logo shows while the image loads
        // and if loading fails.
        String url = getIntent().getStringExtra("url");
        String name = getIntent().getStringExtra("bname");
        imgUrl = url;
        ImageLoader.with(this).load(url).error(getResources().getDrawable(R.mipmap.blanklogo))
                .placeholder(getResources().getDrawable(R.mipmap.blanklogo)).into(ivHead);
        etName.setText(name + "");
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the album directly if write access is already granted. Otherwise it
                // explains why access is needed and asks first.
                if (PermissionX.isGranted(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    choosePic(1);
                } else {
                    showPermissionHint();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Putting the constant first keeps this false when the From extra is missing, so
                // the button does nothing.
                if ("PP".equals(from)) {
                    editPinPai();
                }
            }
        });
    }

    private void showPermissionHint() {
        new MessageDialog.Builder(this)
                .setTitle("存储权限使用说明")
                .setMessage("上传图片需要获取您设备的存储权限")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // Asks for read and write storage together. The album opens only when
                        // every permission is granted; otherwise a toast reports the missing
                        // access.
                        PermissionX.init(MyMsgActivity.this)
                                .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(new PermissionPromptDialog(MyMsgActivity.this,
                                        "上传图片需要您同意以下权限才能正常使用", deniedList)))
                                .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(new PermissionPromptDialog(MyMsgActivity.this,
                                        "您需要去设置中手动开启以下权限", deniedList)))
                                .request((allGranted, grantedList, deniedList) -> {
                                    if (allGranted) {
                                        choosePic(1);
                                    } else {
                                        toast("权限不足,无法保存该图片");
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Uploads one Base64 JPEG string as a JSON body that carries the token, the MCA value and
     * pdata, where the image has a type prefix. On code 200, the URL inside tdata becomes imgUrl
     * and is shown, so the next save sends it. Code 199 is ignored with no message, and any other
     * code shows the server's msg.
     */
    private void postImg(String image) {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "upapfile_postImgFile");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("bimage", "base64/image/JPEG," + image);
        map.put("pdata", pdata);

        // The request is tagged "image", and the response is read as a raw string with decoding
        // turned off.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    String td = GsonUtil.getJsonFromKey(response, "tdata");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            // Updating imgUrl here is what links a finished upload to the next
                            // save.
                            imgUrl = GsonUtil.getJsonFromKey(td, "imgUrl");
                            ImageLoader.with(this).load(imgUrl).into(ivHead);
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    /**
     * Sends the name field and the current imgUrl with postEncryptForm, not the JSON body used for
     * uploads. On code 200 it shows a toast, stores the new name through
     * MainApplication.setBrandName, then finishes. Code 199 is silent, and other codes show msg.
     * If no upload has succeeded, the logo sent is whatever the url extra held.
     */
    private void editPinPai() {
        Map<String, Object> map = new HashMap<>();
        map.put("Android", "Y");
        map.put("_token", MainApplication.getTOKEN(_context));
        map.put("MCA", "venue_brandHeaderSet");
        Map<String, String> pdata = new HashMap<>();
        pdata.put("bname", etName.getText().toString());
        pdata.put("logo", imgUrl);
        map.put("pdata", pdata);

        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(map)
                .toObservableString()
                .as(RxLife.asOnMain(this))//感知生命周期，并在主线程回调
                .subscribe(response -> {
                    String code = GsonUtil.getJsonFromKey(response, "code");
                    String msg = GsonUtil.getJsonFromKey(response, "msg");
                    switch (code) {
                        case "199":
                            break;
                        case "200":
                            ToastUtil.showLong(_context, "修改完成");
                            MainApplication.setBrandName(_context, etName.getText().toString());
                            finish();
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                });
    }

    @OnClick(R.id.toolbar_general_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // Runs in two steps: the album result starts a crop, and the crop result is compressed and
        // uploaded.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                // Only the first photo is used, because choosePic asks for one.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Uri u = resultPhotos.get(0).uri;
                // The cropper's result returns under CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE
                // and is handled by the next case.
                CropImage.activity(u)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("裁剪图片")
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setCropMenuCropButtonTitle("Done")
                        .setCropMenuCropButtonIcon(R.drawable.caijian)
                        .setAllowRotation(false)//不允许图片旋转
                        .setAllowFlipping(false)//不允许图片翻转
                        .setAspectRatio(1, 1)//图片比例
                        .start(this);
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                Bitmap bitmap = null;
                // The cropped image is read back from its URI. Try-with-resources closes the
                // stream even if decoding throws.
                try (InputStream in = getContentResolver().openInputStream(result.getUri())) {
                    bitmap = BitmapFactory.decodeStream(in);
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    // Quality 20 on the 0–100 JPEG scale keeps the upload small but loses visible
                    // detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteStream);
                    byte[] byteArray = byteStream.toByteArray();
                    // Base64.DEFAULT wraps its output with line breaks every 76 characters, so the
                    // string sent contains them.
                    byte[] base64 = Base64.encode(byteArray, android.util.Base64.DEFAULT);
                    String base64Str = new String(base64);
                    postImg(base64Str);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the album for up to num photos with the puzzle and clean menus hidden. The result
     * returns under REQUEST_CODE_CHOOSE. The authority string must match the FileProvider declared
     * for the app.
     */
    private void choosePic(int num) {
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(num)
                .start(REQUEST_CODE_CHOOSE);
    }
}
