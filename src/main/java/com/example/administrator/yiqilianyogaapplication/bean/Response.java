package com.example.administrator.yiqilianyogaapplication.bean;

import com.google.gson.JsonElement;

/**
 * The reply envelope {"code":…,"msg":…,"tdata":…} read by toObservable(Response.class). tdata may
 * be an object, an array or a plain value; getTdata gives it as JSON text (a plain value as its
 * text) so that callers can parse it into their own beans.
 */
public class Response {
    private int code;
    private String msg;
    private JsonElement tdata;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTdata() {
        if (tdata == null || tdata.isJsonNull()) {
            return null;
        }
        return tdata.isJsonPrimitive() ? tdata.getAsString() : tdata.toString();
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
