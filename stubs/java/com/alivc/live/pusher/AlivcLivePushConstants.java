// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: constants.
package com.alivc.live.pusher;

public class AlivcLivePushConstants {

    public enum AlivcLiveLicenseCheckResultCode {
        AlivcLiveLicenseCheckResultCodeSuccess
    }
}
