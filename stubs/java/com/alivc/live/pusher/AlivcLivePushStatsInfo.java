// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: push statistics.
package com.alivc.live.pusher;

public class AlivcLivePushStatsInfo {
}
