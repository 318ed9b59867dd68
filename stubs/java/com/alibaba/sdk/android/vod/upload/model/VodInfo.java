// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload), a video upload service that is not
// rebuilt here: the video's catalogue details.
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {
    private String title;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
