package com.example.administrator.yiqilianyogaapplication.parser;

import com.example.administrator.yiqilianyogaapplication.util.ToastUtil;
import com.google.gson.JsonParseException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

import rxhttp.wrapper.exception.HttpStatusCodeException;

/**
 * A failed request as the user sees it: the message for the kind of failure (no network, timeout,
 * HTTP status, unreadable reply; otherwise the throwable's own message) and, for an HTTP status
 * error, that status as the error code (else 0).
 */
public class ErrorInfo {

    private int errorCode;
    private final String errorMsg;

    public ErrorInfo(Throwable throwable) {
        if (throwable instanceof UnknownHostException || throwable instanceof ConnectException) {
            errorMsg = "网络连接失败，请检查网络";
        } else if (throwable instanceof InterruptedIOException) {
            errorMsg = "连接超时，请稍后再试";
        } else if (throwable instanceof HttpStatusCodeException) {
            errorCode = ((HttpStatusCodeException) throwable).getStatusCode();
            errorMsg = "服务器异常(" + errorCode + ")，请稍后再试";
        } else if (throwable instanceof JsonParseException) {
            errorMsg = "数据解析失败";
        } else {
            errorMsg = throwable.getMessage() != null ? throwable.getMessage() : throwable.toString();
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void show() {
        ToastUtil.showLong(errorMsg);
    }
}
