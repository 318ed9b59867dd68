/*
 * Shows a poster image and lets the user save it to the album or share it to WeChat. Opened with
 * the poster address alone, it shows the downloaded image as it is. Opened with the full set of
 * extras, including a QR address, it has ImageHelper draw the venue name, title, time, price,
 * phone, address and QR onto the downloaded image. Either way the result ends up in mPosterBitmap,
 * which both the save and share actions read. onDestroy releases the helper and both bitmaps.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.posters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.bumptech.glide.Glide;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.app.AppActivity;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.util.ImageHelper;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.ShareBottomPopup;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

public class PostersShowActivity extends AppActivity {

    private TitleBar titleBar;
    private TextView posterShowSave;

    private String postersUri;
    private String mQrCodeUrl;
    /**
     * Bitmap that is displayed, saved and shared. It stays null until the download finishes, and
     * in the address-only path it is the same object as oBitmap.
     */
    AppCompatImageView posterShowPic;

    Bitmap mPosterBitmap;

    private String mVenueName;
    private String mPosterTitle;
    private String mTime;
    private String mPhone;
    private String mAddress;
    private String mActivePrice;
    private ImageHelper mImageHelper;
    /**
     * Mutable copy of the downloaded image; generated posters are drawn over it.
     */
    private Bitmap oBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_posters_show;
    }

    @Override
    protected void initView() {
        titleBar = findViewById(R.id.title_bar);
        posterShowPic = findViewById(R.id.poster_show_pic);
        posterShowSave = findViewById(R.id.poster_show_save);

        // Only the long starter puts qrCodeUri. Its presence later decides whether a poster is
        // generated.
        postersUri = getIntent().getStringExtra("postersUri");
        mQrCodeUrl = getIntent().getStringExtra("qrCodeUri");

        mImageHelper = new ImageHelper(this);
        setOnClickListener(posterShowSave);
    }

    @Override
    protected void initData() {
        mVenueName = getString("venueName");
        mPosterTitle = getString("tradeName");
        mTime = getString("time");
        // Labels are prefixed here, so the generated poster receives the labelled phone and
        // address texts.
        mPhone = "咨询电话：" + getString("phone");
        mAddress = "地址：" + getString("address");
        mActivePrice = getString("activePrice");
        // The download starts only after the extras are read, because the generate path passes
        // them to ImageHelper.
        downloadOriginal(postersUri);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only the save text view opens the share popup; saving to the album is handled by the
        // title bar's right action.
        if (view == posterShowSave) {
            //分享只传一张图
            initPopup();

        }
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        super.onRightClick(titleBar);
        //保存海报到相册
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onExplainRequestReason((scope, deniedList, beforeRequest) -> {
                    scope.showRequestReasonDialog(new PermissionPromptDialog(PostersShowActivity.this, "保存图片需要您同意以下权限才能正常使用", deniedList));
                })
                .onForwardToSettings((scope, deniedList) -> {
                    scope.showForwardToSettingsDialog(new PermissionPromptDialog(PostersShowActivity.this, "您需要去设置中手动开启以下权限", deniedList));
                })
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        // save2Album returns null when saving fails, and that case is reported
                        // instead of success.
                        if (ImageUtils.save2Album(mPosterBitmap, Bitmap.CompressFormat.JPEG) != null) {
                            toast("保存成功");
                        } else {
                            toast("保存失败");
                        }
                    } else {
                        toast("权限不足,无法保存图片");
                    }
                });

    }

    /**
     * 带活动信息打开海报页
     */
    public static void startPostersShowIntent(Context context, String postersUri, String qrCodeUri, String venueName, String tradeName, String activePrice, String phone, String address, String time) {
        Intent intent = new Intent(context, PostersShowActivity.class);
        intent.putExtra("postersUri", postersUri);
        intent.putExtra("qrCodeUri", qrCodeUri);

        intent.putExtra("venueName", venueName);
        intent.putExtra("tradeName", tradeName);
        intent.putExtra("activePrice", activePrice);
        intent.putExtra("phone", phone);
        intent.putExtra("address", address);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * 只带海报地址打开海报页
     */
    public static void startPostersShowIntent(Context context, String postersUri) {
        // Without qrCodeUri, downloadOriginal skips poster generation and shows the downloaded
        // image directly.
        Intent intent = new Intent(context, PostersShowActivity.class);
        intent.putExtra("postersUri", postersUri);
        context.startActivity(intent);
    }

    /**
     * 分享
     */
    private void initPopup() {
        ShareBottomPopup bottomPopup = new ShareBottomPopup(this);
        bottomPopup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
            @Override
            public void onShareWeChat() {
                // The poster is written to a fixed file in the app's external cache, overwritten
                // on every share. If writing fails, the share is abandoned.
                String tempFilePath = PathUtils.getExternalAppCachePath() + File.separator + "9876541651.jpg";
                if (!ImageUtils.save(mPosterBitmap, tempFilePath, Bitmap.CompressFormat.JPEG)) {
                    toast("保存图片失败");
                    return;
                }
                new ShareTypeManager(PostersShowActivity.this, Wechat.NAME).shareImage("海报", tempFilePath);
            }

            @Override
            public void onShareWeChatMoments() {
                // Same fixed file and failure handling as the WeChat share; only the target
                // platform differs.
                String tempFilePath = PathUtils.getExternalAppCachePath() + File.separator + "9876541651.jpg";
                if (!ImageUtils.save(mPosterBitmap, tempFilePath, Bitmap.CompressFormat.JPEG)) {
                    toast("保存图片失败");
                    return;
                }
                new ShareTypeManager(PostersShowActivity.this, WechatMoments.NAME).shareImage("海报", tempFilePath);
            }
        });

        // XPopup hosts the custom share sheet built above.
        new XPopup.Builder(PostersShowActivity.this).asCustom(bottomPopup).show();
    }


    private void downloadOriginal(String url) {
        RxHttp.get(url)
                .tag("download")
                .toObservable(Bitmap.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bigBitmap -> {
                    // The image is copied into a mutable ARGB_8888 bitmap so it can be drawn on.
                    // The decoded original is then recycled to free its memory.
                    oBitmap = bigBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    bigBitmap.recycle();
                    // Opened with the poster address alone: the downloaded poster is the one shown, saved and shared.
                    if (!getIntent().hasExtra("qrCodeUri")) {
                        mPosterBitmap = oBitmap;
                        posterShowPic.setImageBitmap(mPosterBitmap);
                        return;
                    }
                    //生成默认海报
                    mImageHelper.generatePoster(this, mVenueName, mPosterTitle, mTime, mActivePrice, mPhone, mAddress, mQrCodeUrl, oBitmap, new ImageHelper.OnGeneratePosterListener() {
                        @Override
                        public void onPosterBitmap(Bitmap bitmap) {
                            mPosterBitmap = bitmap;
                            Glide.with(PostersShowActivity.this).load(mPosterBitmap).into(posterShowPic);
                            posterShowPic.setImageBitmap(mPosterBitmap);
                        }
                    });
                }, throwable -> {
                    //下载失败时不做处理
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageHelper != null) {
            mImageHelper.recycle();
            mImageHelper = null;
        }
        // In the address-only path mPosterBitmap and oBitmap are the same object, so the
        // isRecycled check on oBitmap keeps it from being recycled twice.
        if (mPosterBitmap != null && !mPosterBitmap.isRecycled()) {
            mPosterBitmap.recycle();
            mPosterBitmap = null;
        }

        if (oBitmap != null && !oBitmap.isRecycled()) {
            oBitmap.recycle();
            oBitmap = null;
        }
    }
}
