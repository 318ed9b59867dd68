/*
 * Downloads the poster image once when the screen is built, shows it, and keeps the decoded Bitmap
 * in a field that the save and share actions read. onClick handles back and finish at once, but
 * refuses save and share with a toast until the download has filled that field. Saving asks for
 * storage permissions first, sharing writes the bitmap to a cache file each time, and finishing
 * jumps to the list activity chosen by the type value.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.haibao;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.share.ShareTypeManager;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.bargaining.BargainingActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.complimentary.ComplimentaryActivity;
import com.example.administrator.yiqilianyogaapplication.view.activity.marketing.seckill.SecondsKillActivity;
import com.example.administrator.yiqilianyogaapplication.widget.PermissionPromptDialog;
import com.example.administrator.yiqilianyogaapplication.widget.ShareBottomPopup;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.rxjava.rxlife.RxLife;

import java.io.File;

import rxhttp.wrapper.param.RxHttp;

/**
 * The poster the server rendered ("posterUri"): save it to the album, share it to WeChat, or
 * finish the poster flow back at the campaign list of "type" (1 buy-gift, 2 seckill,
 * 4 bargaining).
 */
public class PostersPreviewActivity extends BaseActivity {
    private ImageView postersPreviewPic;
    /**
     * Null until the download succeeds, and it stays null if the download fails. onClick checks it
     * before save or share.
     */
    private Bitmap posterBitmap;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_posters_preview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        ((TextView) findViewById(R.id.toolbar_general_title)).setText("海报预览");
        // The toolbar's menu text is made visible and relabelled so it acts as the save button
        // handled in onClick.
        TextView toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        toolbarGeneralMenu.setText("保存");
        toolbarGeneralMenu.setVisibility(View.VISIBLE);
        postersPreviewPic = findViewById(R.id.posters_preview_pic);
        // Registers the four ids whose taps onClick below tells apart.
        setOnClickListener(R.id.toolbar_general_back, R.id.toolbar_general_menu, R.id.posters_preview_share, R.id.posters_preview_finish);
        // RxLife.asOnMain delivers the result on the main thread and disposes the request when the
        // activity is destroyed, so the callback does not run against a destroyed screen. On error
        // only a toast is shown and posterBitmap keeps its null value.
        RxHttp.get(getString("posterUri"))
                .tag("download")
                .toObservable(Bitmap.class)
                .as(RxLife.asOnMain(this))
                .subscribe(bitmap -> {
                    posterBitmap = bitmap;
                    postersPreviewPic.setImageBitmap(bitmap);
                }, throwable -> toast("海报加载失败"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Back and finish are checked before the bitmap check because they work without a poster.
        // Every branch after that check can assume posterBitmap is non-null.
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.posters_preview_finish) {
            backToCampaigns();
        } else if (posterBitmap == null) {
            toast("海报还未加载完成");
        } else if (id == R.id.toolbar_general_menu) {
            // Saving needs both storage permissions. PermissionX shows the explain dialog for
            // denied permissions and the settings dialog for permanently denied ones before it
            // calls request's callback.
            PermissionX.init(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason((scope, deniedList, beforeRequest) -> scope.showRequestReasonDialog(
                            new PermissionPromptDialog(this, "保存图片需要您同意以下权限才能正常使用", deniedList)))
                    .onForwardToSettings((scope, deniedList) -> scope.showForwardToSettingsDialog(
                            new PermissionPromptDialog(this, "您需要去设置中手动开启以下权限", deniedList)))
                    .request((allGranted, grantedList, deniedList) -> {
                        if (allGranted) {
                            // save2Album returns null when writing fails, which selects the
                            // failure toast. The image is stored as JPEG.
                            toast(ImageUtils.save2Album(posterBitmap, Bitmap.CompressFormat.JPEG) != null ? "保存成功" : "保存失败");
                        } else {
                            toast("权限不足,无法保存图片");
                        }
                    });
        } else if (id == R.id.posters_preview_share) {
            ShareBottomPopup sharePopup = new ShareBottomPopup(this);
            sharePopup.setOnBottomShareListener(new ShareBottomPopup.onBottomShareListener() {
                @Override
                public void onShareWeChat() {
                    // The file is written when the user picks a share target, so it always holds
                    // the bitmap currently shown.
                    new ShareTypeManager(PostersPreviewActivity.this, Wechat.NAME).shareImage("海报", posterFile());
                }

                @Override
                public void onShareWeChatMoments() {
                    new ShareTypeManager(PostersPreviewActivity.this, WechatMoments.NAME).shareImage("海报", posterFile());
                }
            });
            new XPopup.Builder(this).asCustom(sharePopup).show();
        }
    }

    /** Writes the poster to the app cache for sharing and returns its path. */
    private String posterFile() {
        // The file name is fixed, so each share overwrites the previous cache file instead of
        // adding a new one.
        String path = PathUtils.getExternalAppCachePath() + File.separator + "poster_preview.jpg";
        ImageUtils.save(posterBitmap, path, Bitmap.CompressFormat.JPEG);
        return path;
    }

    /** Returns to the campaign list, closing the poster screens above it; other types just close. */
    private void backToCampaigns() {
        // ComplimentaryActivity, SecondsKillActivity and BargainingActivity are chosen for "1",
        // "2" and "4". For example, "2" opens SecondsKillActivity, while "3", an absent value or
        // any other string gives null.
        Class<?> list = "1".equals(getString("type")) ? ComplimentaryActivity.class
                : "2".equals(getString("type")) ? SecondsKillActivity.class
                : "4".equals(getString("type")) ? BargainingActivity.class : null;
        if (list != null) {
            Intent intent = new Intent(this, list);
            // CLEAR_TOP with SINGLE_TOP closes the activities above an existing list instance and
            // hands that instance the intent, instead of creating a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }
}
