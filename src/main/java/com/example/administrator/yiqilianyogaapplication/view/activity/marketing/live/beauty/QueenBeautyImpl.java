package com.example.administrator.yiqilianyogaapplication.view.activity.marketing.live.beauty;

import android.content.Context;

/**
 * The live pusher's beauty filter, driven by the beauty panel. The Aliyun Queen beauty engine it
 * wraps is not part of this build, so settings have no effect and frames pass through unchanged.
 */
public class QueenBeautyImpl {

    public QueenBeautyImpl(Context context) {
    }

    public void init() {
    }

    public void setBeautyEnable(boolean enable) {
    }

    public void switchCameraId(int cameraId) {
    }

    public void setBeautyType(int type, boolean enable) {
    }

    public void setBeautyParams(int param, float value) {
    }

    /** The texture to push for this camera frame. */
    public int onTextureInput(int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
    }
}
