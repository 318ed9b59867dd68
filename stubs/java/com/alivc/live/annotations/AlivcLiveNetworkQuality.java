// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: network quality.
package com.alivc.live.annotations;

public enum AlivcLiveNetworkQuality {
    GOOD, POOR
}
