package com.example.administrator.yiqilianyogaapplication.share;

import android.app.Activity;

import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares to one ShareSDK platform (Wechat.NAME or WechatMoments.NAME) as a web page or a local image,
 * and tells the user how it went. Nothing is shared when the WeChat client is missing.
 */
public class ShareTypeManager {

    private final Activity activity;
    private final String platformName;

    public ShareTypeManager(Activity activity, String platformName) {
        this.activity = activity;
        this.platformName = platformName;
    }

    /**
     * A link card: text under the title, the picture at imageUrl, opening url.
     */
    public void shareWebPage(String text, String title, String imageUrl, String url) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setTitle(title);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setShareType(Platform.SHARE_WEBPAGE);
        share(params);
    }

    /**
     * The image file at imagePath.
     */
    public void shareImage(String title, String imagePath) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setImagePath(imagePath);
        params.setShareType(Platform.SHARE_IMAGE);
        share(params);
    }

    private void share(Platform.ShareParams params) {
        Platform platform = ShareSDK.getPlatform(platformName);
        if (platform == null || !platform.isClientValid()) {
            ToastUtil.showLong(activity, "微信未安装,请先安装微信");
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                activity.runOnUiThread(() -> ToastUtil.showLong(activity, "分享成功"));
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                activity.runOnUiThread(() -> ToastUtil.showLong(activity, "分享失败"));
            }

            @Override
            public void onCancel(Platform platform, int action) {
                activity.runOnUiThread(() -> ToastUtil.showLong(activity, "分享已取消"));
            }
        });
        platform.share(params);
    }
}
