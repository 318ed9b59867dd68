/*
 * Lets a venue fill in a closure poster and send it to the server. initView fills the title and
 * body with default text built from the venue name. Tapping the QR area opens a one-photo album,
 * and the chosen photo goes to a 1:1 crop. doActivityResult then Base64-encodes the cropped file
 * and uploads it, and a code-200 reply stores the returned image address in postersQRUrl and shows
 * it. The menu button refuses to go on until that address is set; otherwise createPoster posts the
 * texts, template id, type and QR address, and on code 200 opens PostersShowActivity with only the
 * returned poster address.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.common.MainApplication;
import com.example.administrator.yiqilianyogaapplication.common.YogaUrl;
import com.example.administrator.yiqilianyogaapplication.util.EaseGlideEngine;
import com.example.administrator.yiqilianyogaapplication.util.GsonUtil;
import com.example.administrator.yiqilianyogaapplication.util.ImageBase64;
import com.example.administrator.yiqilianyogaapplication.util.StringUtil;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.example.administrator.yiqilianyogaapplication.widget.AutoRightEditText;
import com.example.administrator.yiqilianyogaapplication.widget.CustomDialog;
import com.hjq.image.ImageLoader;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.rxjava.rxlife.RxLife;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rxhttp.wrapper.param.RxHttp;

public class PostersFurloughEditorActivity extends BaseActivity {

    @BindView(R.id.toolbar_general_back)
    ImageView toolbarGeneralBack;
    @BindView(R.id.toolbar_general_title)
    TextView toolbarGeneralTitle;
    @BindView(R.id.toolbar_general_menu)
    TextView toolbarGeneralMenu;
    @BindView(R.id.toolbar_general_layout)
    ConstraintLayout toolbarGeneralLayout;
    @BindView(R.id.furlough_editor_venue_title)
    AutoRightEditText furloughEditorVenueTitle;
    @BindView(R.id.furlough_editor_venue_QR)
    ImageView furloughEditorVenueQR;
    @BindView(R.id.furlough_editor_venue_content)
    AutoRightEditText furloughEditorVenueContent;
    @BindView(R.id.poster_editor_venue_name)
    AutoRightEditText posterEditorVenueName;
    @BindView(R.id.furlough_editor_venue_QR_layout)
    RelativeLayout furloughEditorVenueQRLayout;
    @BindView(R.id.furlough_editor_venue_QR_hint)
    TextView furloughEditorVenueQRHint;
    /**
     * Request code for the album pick; doActivityResult compares the incoming code with this and
     * with CropImage's own request code to tell the two results apart.
     */
    private static final int REQUEST_CODE_CHOOSE = 2125;

    /**
     * Template id and poster type are read from the launching Intent in initView (see start) and
     * sent unchanged as mb_id and mktype in createPoster's pdata.
     */
    private String templateId;

    /**
     * Loading dialog shown just before createPoster's request and dismissed in both its success
     * and error handlers.
     */
    private CustomDialog customDialog;
    private String mktype;

    private String titleHint;
    private String contentHint;
    /**
     * Address of the uploaded QR image. It stays null until an upload returns code 200, and the
     * menu button refuses to create a poster while it is empty.
     */
    private String postersQRUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_posters_furlough_editor;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralTitle.setText("编辑海报信息");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        toolbarGeneralMenu.setText("完成");
        posterEditorVenueName.setText(MainApplication.getVenuename(_context));
        templateId = getIntent().getStringExtra("templateId");
        mktype = getIntent().getStringExtra("mktype");
        customDialog = new CustomDialog(this);
        // Both defaults read the venue name back from the field filled just above, so that line
        // must run first or the hints would use an empty name.
        titleHint = "亲爱的" + posterEditorVenueName.getText().toString() + "伽人们";
        contentHint = posterEditorVenueName.getText().toString() + "瑜伽将于 2020 年 1 月 24 日(大年 30) ~ 1 月 30 日(正月初六) 休馆， 共 7 天，2020 年 1 月 31 日 (正月初七) 正式开课。预祝大家新年快乐， 阖家欢乐！ 身体健康，大吉大利！！！";
        furloughEditorVenueTitle.setText(titleHint);
        furloughEditorVenueContent.setText(contentHint);
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
        // First pass: the album result holds the picked photos. Only the first is used, since
        // chooseImage limits the count to 1. It is sent to a square crop with rotation and
        // flipping turned off, and the crop's result comes back here under CropImage's request
        // code.
        if (requestCode == REQUEST_CODE_CHOOSE) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            Uri uri = resultPhotos.get(0).uri;
            CropImage.activity(uri)
                    .setGuidelines(CropImageView.Guidelines.ON)                               //设置裁剪线的形态
                    .setActivityTitle("裁剪图片")
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setCropMenuCropButtonTitle("Done")
                    .setCropMenuCropButtonIcon(R.drawable.caijian)
                    .setAllowRotation(false)                                        //不允许旋转图片
                    .setAllowFlipping(false)                                        //不允许翻转图片
                    .setAspectRatio(1, 1)
                    .start(PostersFurloughEditorActivity.this);

        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The result's Uri points at the cropped image file, which is what gets encoded and
            // uploaded.
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            try {

                // Resolves the cropped file to a path, Base64-encodes it and uploads it. Any
                // exception is printed and told to the user, and the current QR is left unchanged.
                String base64Bitmap = ImageBase64.imageToBase64(ImageBase64.getRealFilePath(this, result.getUri()));
                //网络请求上传图片
                uploadGoodsImage(base64Bitmap);
            } catch (Exception e) {
                e.printStackTrace();
                toast("图片处理失败，请重新选择");
            }
        }
    }


    @OnClick({R.id.furlough_editor_venue_QR_layout, R.id.toolbar_general_back, R.id.toolbar_general_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.furlough_editor_venue_QR_layout:
                chooseImage();
                break;
            case R.id.toolbar_general_menu:
                // A poster can only be created once a QR upload has succeeded. The dialog is shown
                // first so that it covers the whole request.
                if (StringUtil.isEmpty(postersQRUrl)) {
                    toast("请上传二维码");
                } else {
                    customDialog.show();
                    createPoster();
                }
                break;
        }
    }

    private void chooseImage() {
        // Opens a single-photo album with the puzzle and clean menus turned off; the choice
        // returns to doActivityResult under REQUEST_CODE_CHOOSE.
        EasyPhotos.createAlbum(this, false, false, EaseGlideEngine.getInstance())
                .setFileProviderAuthority("com.example.administrator.yiqilianyogaapplication.fileprovider")
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .setCount(1)
                .start(REQUEST_CODE_CHOOSE);
    }

    private void createPoster() {

        // The outer map holds the platform flag, the login token and the server action name in
        // MCA; the poster fields travel nested under pdata.
        Map<String, Object> postersMap = new HashMap<>();
        postersMap.put("Android", "Y");
        postersMap.put("_token", MainApplication.getTOKEN(this));
        postersMap.put("MCA", "activity_createNewPoster");
        Map<String, Object> pdata = new HashMap<>();

        pdata.put("mktype", mktype);
        pdata.put("mb_id", templateId);
        // Texts are read from the editable fields at send time, so any edits the user made to the
        // default hints are what get sent.
        pdata.put("title", furloughEditorVenueTitle.getText().toString());
        pdata.put("content", furloughEditorVenueContent.getText().toString());
        pdata.put("venuename", posterEditorVenueName.getText().toString());
        pdata.put("qrcode", postersQRUrl);

        postersMap.put("pdata", pdata);
        // Sent as an encrypted form and handled on the main thread, with RxLife tying the
        // subscription to this activity's lifecycle.
        RxHttp.postEncryptForm(YogaUrl.URL)
                .addAll(postersMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(result -> {
                    String code = GsonUtil.getJsonFromKey(result, "code");
                    String msg = GsonUtil.getJsonFromKey(result, "msg");
                    // Dismissed before branching, so the dialog closes whatever code comes back.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    // Code 200 opens the poster page with tdata as the poster address through the
                    // one-argument starter, so that page shows the downloaded image as it is; 199
                    // is ignored silently; any other code shows the server's msg.
                    switch (code) {
                        case "200":
                            //海报跳转
                            PostersShowActivity.startPostersShowIntent(this, GsonUtil.getJsonFromKey(result, "tdata"));
                            break;
                        case "199":
                            break;
                        default:
                            toast(msg);
                            break;
                    }
                }, throwable -> {
                    // Errors only close the dialog and print the trace; the user sees no message
                    // and can tap the menu again.
                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    throwable.printStackTrace();
                });


    }


    /**
     * 网络请求上传图片
     */
    private void uploadGoodsImage(String imgBase64String) {
        //上传图片
        Map<String, Object> imgMap = new HashMap<>();
        imgMap.put("Android", "Y");
        imgMap.put("_token", MainApplication.getTOKEN(this));
        imgMap.put("MCA", "upapfile_postImgFile");
        Map<String, Object> imgpdata = new HashMap<>();
        // The Base64 text is sent as bimage after a fixed type prefix and a comma.
        imgpdata.put("bimage", "base64/image/JPEG," + imgBase64String);
        imgMap.put("pdata", imgpdata);
        // Sent as JSON with response decoding turned off, unlike createPoster's encrypted form;
        // the result is handled on the main thread and bound to this activity.
        RxHttp.postJson(YogaUrl.URL)
                .tag("image")
                .setDecoderEnabled(false)
                .addAll(imgMap)
                .toObservableString()
                .as(RxLife.asOnMain(this))
                .subscribe(s -> {
                    String code = GsonUtil.getJsonFromKey(s, "code");
                    String msg = GsonUtil.getJsonFromKey(s, "msg");
                    switch (code) {
                        case "200":
                            // imgUrl is read from the nested tdata object. A failed or non-200
                            // upload leaves any earlier postersQRUrl in place.
                            postersQRUrl = GsonUtil.getJsonFromKey(GsonUtil.getJsonFromKey(s, "tdata"), "imgUrl");
                            // Clears the placeholder hint now that the uploaded image will be
                            // shown in its place.
                            furloughEditorVenueQRHint.setHint("");

                            ImageLoader.with(PostersFurloughEditorActivity.this)
                                    .load(postersQRUrl)
                                    .error(getResources().getDrawable(R.mipmap.tianjiatupian))
                                    .into(furloughEditorVenueQR);
                            break;
                        case "199":
                            break;
                        default:
                            ToastUtil.showLong(msg);
                            break;
                    }
                }, throwable -> ToastUtil.showLong("网络异常,请稍后重试"));
    }

    /**
     * 打开休馆海报编辑页
     */
    public static void start(Context context, String templateId, String mktype) {
        // Both extras are read back in initView; if either is missing, createPoster sends null for
        // it.
        Intent intent = new Intent(context, PostersFurloughEditorActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("mktype", mktype);
        context.startActivity(intent);
    }


}
