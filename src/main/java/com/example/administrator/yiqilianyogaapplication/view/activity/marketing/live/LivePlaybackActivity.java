/*
 * Plays the recorded videos of one live session one after another. The session arrives through
 * start, and initView loads its cover into the preview controller's thumbnail and sets the first
 * URL on the player. The toolbar menu then steps to the next URL. Pause, resume and release follow
 * the activity lifecycle, and the back key goes to the player first.
 */
package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.administrator.yiqilianyogaapplication.R;
import com.example.administrator.yiqilianyogaapplication.bean.LiveBean;
import com.example.administrator.yiqilianyogaapplication.common.BaseActivity;
import com.example.administrator.yiqilianyogaapplication.widget.controller.VideoPreviewController;
import com.hjq.image.ImageLoader;

import xyz.doikki.videoplayer.player.VideoView;

public class LivePlaybackActivity extends BaseActivity {
    private VideoView livePlayer;
    private VideoPreviewController videoPreviewController;
    private LiveBean.TdataBean tdataBean;
    private ConstraintLayout toolbarGeneralLayout;
    private ImageView toolbarGeneralBack;
    private TextView toolbarGeneralTitle;
    private TextView toolbarGeneralMenu;
    /**
     * Index into the session's URL list for the video in the player; it starts at the int default
     * 0, matching the first URL set in initView, and only ever grows.
     */
    int mCurrentVideoPosition;// 当前视频position

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_live_playback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        _context = this;
        toolbarGeneralLayout = findViewById(R.id.toolbar_general_layout);
        toolbarGeneralBack = findViewById(R.id.toolbar_general_back);
        toolbarGeneralTitle = findViewById(R.id.toolbar_general_title);
        toolbarGeneralMenu = findViewById(R.id.toolbar_general_menu);
        livePlayer = findViewById(R.id.live_player);
        toolbarGeneralTitle.setText("直播回放");
        toolbarGeneralMenu.setText("下一个");
        tdataBean = getIntent().getParcelableExtra("liveBean");
        videoPreviewController = new VideoPreviewController(this);
        livePlayer.setVideoController(videoPreviewController);
        ImageLoader.with(this).load(tdataBean.getCoverURL()).into(videoPreviewController.getThumb());
        // The next button appears only when there are at least two URLs; with a single URL it
        // stays hidden.
        if (tdataBean.getUrls().size() > 1) {
            toolbarGeneralMenu.setVisibility(View.VISIBLE);
        } else {
            toolbarGeneralMenu.setVisibility(View.GONE);
        }
        // get(0) requires at least one URL; setUrl only sets the source, and this method does not
        // call start.
        livePlayer.setUrl(tdataBean.getUrls().get(0).getUrl());
        setOnClickListener(new int[]{R.id.toolbar_general_back, R.id.toolbar_general_menu});
    }

    @Override
    protected void doActivityResult(int requestCode, Intent data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        livePlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        livePlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        livePlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player sees the back key first, and the activity handles it only when the player
        // returns false.
        if (!livePlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public static void start(Context context, LiveBean.TdataBean tdataBean) {
        Intent intent = new Intent(context, LivePlaybackActivity.class);
        intent.putExtra("liveBean", tdataBean);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.toolbar_general_back:
                finish();
                break;
            case R.id.toolbar_general_menu:
                // Increments before the bounds check; with three URLs the taps give 1, 2, then 3,
                // which equals the size, so the last-video toast appears and playback is
                // unchanged. The counter stays past the end, so later taps show the toast again.
                mCurrentVideoPosition += 1;
                if (mCurrentVideoPosition >= tdataBean.getUrls().size()) {
                    toast("最后一个视频了");
                    return;
                }
                // The current source is released before the next URL is set, and the same
                // controller is attached again before playback starts.
                livePlayer.release();
                LiveBean.TdataBean.UrlsBean urlsBean = tdataBean.getUrls().get(mCurrentVideoPosition);
                livePlayer.setUrl(urlsBean.getUrl());
                livePlayer.setVideoController(videoPreviewController);
                livePlayer.start();
                break;
            default:
                break;
        }
    }
}
