// Stand-in for the Aliyun player SDK (com.aliyun.player), a live-stream player service that is not rebuilt here: player settings.
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mEnableSEI;
    public int mMaxDelayTime = 5000;
    public int mHighBufferDuration = 3000;
    public int mStartBufferDuration = 500;
}
