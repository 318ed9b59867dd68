// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: state callbacks.
package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

public interface AlivcLivePushInfoListener {

    void onPreviewStarted(AlivcLivePusher pusher);

    void onPreviewStopped(AlivcLivePusher pusher);

    void onPushStarted(AlivcLivePusher pusher);

    void onPushPaused(AlivcLivePusher pusher);

    void onPushResumed(AlivcLivePusher pusher);

    void onPushStopped(AlivcLivePusher pusher);

    void onPushRestarted(AlivcLivePusher pusher);

    void onFirstFramePreviewed(AlivcLivePusher pusher);

    void onDropFrame(AlivcLivePusher pusher, int countBefore, int countAfter);

    void onAdjustBitrate(AlivcLivePusher pusher, int curBr, int targetBr);

    void onAdjustFps(AlivcLivePusher pusher, int curFps, int targetFps);

    void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo);

    void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isSuccess, String message);

    void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String filePath);

    void onScreenFramePushState(AlivcLivePusher pusher, boolean isRunning);

    void onFirstFramePushed(AlivcLivePusher pusher);

    void onMicrophoneVolumeUpdate(AlivcLivePusher pusher, int audioLevel);

    void onRemoteUserEnterRoom(AlivcLivePusher liveMixPusher, String userId, boolean isAudioOnly);

    void onRemoteUserVideoStream(AlivcLivePusher liveMixPusher, String userId, AlivcLivePlayVideoStreamType videoStreamType, boolean available);

    void onKickedOutByServer(AlivcLivePusher pusher, AlivcLivePushKickedOutType kickedOutType);
}
