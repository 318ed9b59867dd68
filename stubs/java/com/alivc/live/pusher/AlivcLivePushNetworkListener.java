// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: network callbacks.
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;

public interface AlivcLivePushNetworkListener {

    void onNetworkPoor(AlivcLivePusher pusher);

    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    void onNetworkRecovery(AlivcLivePusher pusher);

    void onReconnectStart(AlivcLivePusher pusher);

    void onReconnectFail(AlivcLivePusher pusher);

    void onReconnectSucceed(AlivcLivePusher pusher);

    void onSendDataTimeout(AlivcLivePusher pusher);

    void onConnectFail(AlivcLivePusher pusher);

    void onConnectionLost(AlivcLivePusher pusher);

    void onNetworkQualityChanged(AlivcLiveNetworkQuality currentQuality, AlivcLiveNetworkQuality targetQuality);

    void onPacketsLost(AlivcLivePusher pusher);

    void onPushURLTokenWillExpire(AlivcLivePusher pusher);

    void onPushURLTokenExpired(AlivcLivePusher pusher);

    void onSendMessage(AlivcLivePusher pusher);
}
