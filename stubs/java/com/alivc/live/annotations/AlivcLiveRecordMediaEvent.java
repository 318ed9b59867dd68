// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: local recording event.
package com.alivc.live.annotations;

public enum AlivcLiveRecordMediaEvent {
    START, STOP
}
