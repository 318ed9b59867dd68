// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: remote video stream kind.
package com.alivc.live.player.annotations;

public enum AlivcLivePlayVideoStreamType {
    CAMERA, SCREEN
}
