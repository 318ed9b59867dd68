// Stand-in for the Aliyun live push SDK (com.alivc), a camera/RTMP service that is not rebuilt here: an SDK or system
// error.
package com.alivc.live.pusher;

public class AlivcLivePushError {
    private final int code;
    private final String msg;

    public AlivcLivePushError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
