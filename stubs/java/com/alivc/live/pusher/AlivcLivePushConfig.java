// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: the push settings.
package com.alivc.live.pusher;

public class AlivcLivePushConfig {
    private AlivcFpsEnum fps = AlivcFpsEnum.FPS_20;
    private AlivcResolutionEnum resolution = AlivcResolutionEnum.RESOLUTION_540P;

    public void setFps(AlivcFpsEnum fps) {
        this.fps = fps;
    }

    public void setResolution(AlivcResolutionEnum resolution) {
        this.resolution = resolution;
    }
}
