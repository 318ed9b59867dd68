/*
 * Customizes a StandardVideoController for video preview. It adds the library's default control
 * components with a title and switches full screen from its own button. Back-icon taps go to an
 * optional listener, and the cover ImageView is exposed so callers can load a thumbnail. The
 * hardware back key is left for the host to handle.
 */
package com.example.administrator.yiqilianyogaapplication.widget.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.yiqilianyogaapplication.R;

import xyz.doikki.videocontroller.StandardVideoController;

public class VideoPreviewController extends StandardVideoController {

    private String mTitle;//播放器标题
    private boolean isPortraitScreen = true;//当前竖屏播放还是横屏播放

    private OnBackClickListener mOnBackClickListener;
    private ImageView thumb;

    public VideoPreviewController(Context context) {
        this(context, null);
    }

    public VideoPreviewController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPreviewController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns this so calls can be chained; initView reads the stored title when it adds the
     * default components.
     */
    public VideoPreviewController setTitle(String title){
        mTitle = title;
        return this;
    }


    @Override
    protected void initView(){
        super.initView();
        addDefaultControlComponent(mTitle,false);
        ImageView start = findViewById(R.id.start_play);
        ImageView back = findViewById(R.id.back);

        ImageView fullscreen = (ImageView)findViewById(R.id.fullscreen);
        fullscreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entering uses startFullScreen and leaving uses toggleFullScreen;
                // isPortraitScreen is set to match the new state.
                if (!mControlWrapper.isFullScreen()){
                    startFullScreen();
                    isPortraitScreen = false;
                }else {
                    toggleFullScreen();
                    isPortraitScreen = true;
                }
            }
        });

        start.setBackgroundResource(R.mipmap.video_play_icon);

        thumb = findViewById(R.id.thumb);
        // FIT_CENTER scales the cover to fit entirely inside the view without cropping.
        thumb.setScaleType(ImageView.ScaleType.FIT_CENTER);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the back icon does nothing.
                if (mOnBackClickListener != null){
                    mOnBackClickListener.onBack();
                }
            }
        });
    }

    public void setOnBackClickListener(OnBackClickListener onBackClickListener) {
        mOnBackClickListener = onBackClickListener;
    }

    public ImageView getThumb() {
        return thumb;
    }

    // 不拦截返回键
    @Override
    public boolean onBackPressed() {
        // Returning false means the controller does not consume the key, so it goes on to the
        // host.
        return false;
    }

    public interface OnBackClickListener{
        void onBack();
    }
}
