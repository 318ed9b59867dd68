// Stand-in for ShareSDK's WeChat platform (MobTech), a share service that is not rebuilt here: sharing to friends.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
