// Stand-in for the Aliyun player SDK (com.aliyun.player), a live-stream player service that is not rebuilt here:
// a playback error (never reported by the stand-in player).
package com.aliyun.player.bean;

public class ErrorInfo {
}
