/*
 * Shows a course timetable image and lets the user share it. initView binds the views and reads
 * two extras from the launching Intent: a local image Uri and a remote image URL. It also
 * registers the clickable ids. onClick sends the back button to finish, the preview link to
 * ImageBrowseActivity with the Uri, and the two WeChat buttons to shareWxChat with a platform
 * name. shareWxChat builds a ShareSDK image share from the URL, and a listener reports the outcome
 * as a toast.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.curriculum;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvishew.xlog.XLog;
import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;

import java.util.HashMap;

/**
 * 分享课程表
 */
public class ShareCurriculumTableActivity extends BaseActivity  {
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    private ImageView sharePic;
    private TextView shareLookPic;
    private RelativeLayout fengexian;
    private TextView fenxiangkebiao;
    private LinearLayout fenxiang;
    private LinearLayout shareWxFriend;
    private LinearLayout shareWxFriendCircle;
    /**
     * Uri read from the "imageTablePath" extra. It is only passed on unchanged to the preview
     * screen.
     */
    Uri imagePath;
    /**
     * URL read from the "imageTableUrl" extra. It becomes the image of every share sent from this
     * screen.
     */
    private String mImageTableUrl;
    @Override
    protected void initView(Bundle savedInstanceState) {
        toolbarGeneralLayout = (ConstraintLayout) findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = (ImageView) findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = (TextView) findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = (TextView) findViewById(R.id.toolbar_general_menu);
        sharePic = (ImageView) findViewById(R.id.share_pic);
        shareLookPic = (TextView) findViewById(R.id.share_look_pic);
        fengexian = (RelativeLayout) findViewById(R.id.fengexian);
        fenxiangkebiao = (TextView) findViewById(R.id.fenxiangkebiao);
        fenxiang = (LinearLayout) findViewById(R.id.fenxiang);
        shareWxFriend = (LinearLayout) findViewById(R.id.share_wx_friend);
        shareWxFriendCircle = (LinearLayout) findViewById(R.id.share_wx_friend_circle);

        toolbarGeneralTitle.setText("分享课程表");
        toolbarGeneralMenu.setVisibility(View.GONE);
        // The toasts in shareWxChat's callbacks use this field as their context, so it must be set
        // before any share starts.
        _context = this;
        // getParcelableExtra and getStringExtra return null when the key is absent, so either
        // field can be null.
        imagePath = getIntent().getParcelableExtra("imageTablePath");
        mImageTableUrl = getIntent().getStringExtra("imageTableUrl");

        // onClick branches on exactly these four ids.
        setOnClickListener(new int[]{
                R.id.toolbar_general_back,
                R.id.share_look_pic,
                R.id.share_wx_friend,
                R.id.share_wx_friend_circle
        });

    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs first. Ids other than the four registered ones match no
        // branch and do nothing here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_general_back) {
            finish();
        } else if (id == R.id.share_look_pic) {
            //查看大图
            Intent intent = new Intent(this,ImageBrowseActivity.class);
            intent.putExtra("imageTablePath",imagePath);
            startActivity(intent);
        } else if (id == R.id.share_wx_friend) {
            //分享微信好友
            shareWxChat(Wechat.NAME);
        } else if (id == R.id.share_wx_friend_circle) {
            //分享微信朋友圈
            shareWxChat(WechatMoments.NAME);
        }

    }

    private void shareWxChat(String name) {
        Platform platform = ShareSDK.getPlatform(name);
        // The result comes back through the callback and only shows a toast when isValid is false.
        // The method goes on to build and send the share either way.
        platform.isClientValid(isValid -> {
            if (!isValid) {
                ToastUtil.showLong(_context, "微信未安装,请先安装微信");
            }
        });
        final Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.setText("豌豆掌管");
        shareParams.setImageUrl(mImageTableUrl);
        XLog.e("mImageTableUrl>>>:"+mImageTableUrl);
        // Marks this as an image share, so the platform sends the URL set on the line above as the
        // content.
        shareParams.setShareType(Platform.SHARE_IMAGE);
        // The listener is attached before share() so the result of this share reaches it. Success
        // and error each show a toast, and cancel shows nothing.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtil.showLong(_context, "分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtil.showLong(_context, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // name selects the target: Wechat.NAME for a friend chat, WechatMoments.NAME for Moments.
        platform.share(shareParams);
    }


    /**
     * Nothing to handle, because the preview screen is opened with startActivity rather than for a
     * result.
     */
    @Override
    protected void doActivityResult(int requestCode, Intent data) {

    }

    @Override
    protected int getLayoutResId() {
        // Every id that initView looks up with findViewById has to exist in this layout.
        return R.layout.activity_share_curriculum_table;
    }


}
