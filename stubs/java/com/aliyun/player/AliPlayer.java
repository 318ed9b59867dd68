// Stand-in for the Aliyun player SDK (com.aliyun.player), a live-stream player service that is not rebuilt here:
// there is no stream decoder, so prepare() reports, on the main thread, loading begun and ended and (with auto-play)
// rendering started, as the player does once a stream plays; nothing is drawn on the surface. Without a source
// prepare() does nothing; errors are never reported.
package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayer implements IPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private PlayerConfig config = new PlayerConfig();
    private UrlSource source;
    private boolean autoPlay;
    private OnRenderingStartListener renderingStartListener;
    private OnErrorListener errorListener;
    private OnLoadingStatusListener loadingStatusListener;

    AliPlayer() {
    }

    public void setTraceId(String traceId) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setScaleMode(ScaleMode scaleMode) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    public PlayerConfig getConfig() {
        return config;
    }

    public void setConfig(PlayerConfig config) {
        this.config = config;
    }

    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        this.renderingStartListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        this.loadingStatusListener = listener;
    }

    public void prepare() {
        main.post(() -> {
            if (source == null || source.getUri() == null || source.getUri().isEmpty()) return;
            if (loadingStatusListener != null) {
                loadingStatusListener.onLoadingBegin();
                loadingStatusListener.onLoadingEnd();
            }
            if (autoPlay && renderingStartListener != null) renderingStartListener.onRenderingStart();
        });
    }

    public void reload() {
        prepare();
    }

    public void stop() {
        main.removeCallbacksAndMessages(null);
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        renderingStartListener = null;
        errorListener = null;
        loadingStatusListener = null;
    }
}
