/*
 * One shared instance receives JPush result messages. All four handlers funnel into log, which
 * writes a debug line with the operation, sequence number and value set when the error code is 0,
 * and otherwise an error line with the code.
 */
package com.example.administrator.yiqilianyogaapplication.push.receiver;

import android.content.Context;

import com.elvishew.xlog.XLog;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush tag, alias and mobile-number operations from PushMessageReceiver and
 * logs whether each succeeded (error code 0) and what it set.
 */
public class TagAliasOperatorHelper {

    /**
     * Created when the class loads; the private constructor keeps it the only instance.
     */
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
        // String.valueOf turns a null tag set into the text "null" instead of throwing.
        log("tag", message, String.valueOf(message.getTags()));
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage message) {
        log("check tag", message, String.valueOf(message.getTags()));
    }

    public void onAliasOperatorResult(Context context, JPushMessage message) {
        log("alias", message, message.getAlias());
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage message) {
        log("mobile number", message, message.getMobileNumber());
    }

    private void log(String operation, JPushMessage message, String value) {
        // Error code 0 means success; any other value is logged as a failure without the value.
        if (message.getErrorCode() == 0) {
            XLog.d("JPush " + operation + " #" + message.getSequence() + " ok: " + value);
        } else {
            XLog.e("JPush " + operation + " #" + message.getSequence() + " failed, errorCode=" + message.getErrorCode());
        }
    }
}
