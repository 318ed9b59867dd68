// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: kick-out reason.
package com.alivc.live.annotations;

public enum AlivcLivePushKickedOutType {
    REPEAT_LOGIN, REMOVED_BY_SERVER
}
