// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: there is no camera
// or ingest server, so the pusher only keeps its state and reports each step to the info listener on the main
// thread as the service would on success (started, paused, restarted, stopped). Camera, flash,
// resolution and the custom filter are accepted and have no effect.
package com.alivc.live.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.alivc.component.custom.AlivcLivePushCustomFilter;

public class AlivcLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AlivcLivePushConfig config;
    private AlivcLivePushInfoListener infoListener;
    private AlivcLivePushErrorListener errorListener;
    private AlivcLivePushNetworkListener networkListener;
    private AlivcLivePushCustomFilter customFilter;
    private String pushUrl;
    private boolean pushing;

    public void init(Context context, AlivcLivePushConfig config) {
        this.config = config;
    }

    public void setLivePushInfoListener(AlivcLivePushInfoListener listener) {
        this.infoListener = listener;
    }

    public void setLivePushErrorListener(AlivcLivePushErrorListener listener) {
        this.errorListener = listener;
    }

    public void setLivePushNetworkListener(AlivcLivePushNetworkListener listener) {
        this.networkListener = listener;
    }

    public void setCustomFilter(AlivcLivePushCustomFilter filter) {
        this.customFilter = filter;
    }

    public void startPushAsync(String url) {
        if (url == null || url.isEmpty()) {
            main.post(() -> {
                if (errorListener != null) errorListener.onSDKError(this, new AlivcLivePushError(-1, "push url is empty"));
            });
            return;
        }
        pushUrl = url;
        pushing = true;
        main.post(() -> {
            if (infoListener != null) infoListener.onPushStarted(this);
        });
    }

    public void restartPushAsync() {
        pushing = pushUrl != null;
        main.post(() -> {
            if (infoListener != null) infoListener.onPushRestarted(this);
        });
    }

    public boolean isPushing() {
        return pushing;
    }

    public void pause() {
        main.post(() -> {
            if (infoListener != null) infoListener.onPushPaused(this);
        });
    }

    public void stopPush() {
        pushing = false;
        main.post(() -> {
            if (infoListener != null) infoListener.onPushStopped(this);
        });
    }

    public void switchCamera() {
    }

    public void setFlash(boolean flash) {
    }

    // Called by LiveRoomActivity: the camera preview would go into the host's SurfaceView; there
    // is no camera here, so nothing is drawn.
    public void startPreview(SurfaceView surfaceView) {
    }

    // Called by LiveRoomActivity when the room closes: ends any push and drops the listeners.
    public void destroy() {
        pushing = false;
        infoListener = null;
        errorListener = null;
        networkListener = null;
        customFilter = null;
    }

    public void changeResolution(AlivcResolutionEnum resolution) {
        if (config != null) config.setResolution(resolution);
    }
}
