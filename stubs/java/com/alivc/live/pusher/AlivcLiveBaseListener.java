// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: the SDK
// registration outcome.
package com.alivc.live.pusher;

public interface AlivcLiveBaseListener {

    void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason);
}
