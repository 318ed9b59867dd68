// Stand-in for ShareSDK (MobTech), a share service that is not rebuilt here: an asynchronous answer.
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {

    void onCallback(T result);
}
