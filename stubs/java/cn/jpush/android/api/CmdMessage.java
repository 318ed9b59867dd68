// Stand-in for JPush (jiguang), a push service that is not rebuilt here: the result of an SDK command.
package cn.jpush.android.api;

public class CmdMessage {
    public int cmd;
    public int errorCode;
    public String msg;
}
