// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: frame rate.
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_15, FPS_20, FPS_25
}
