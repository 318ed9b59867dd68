// Stand-in for MobSDK (MobTech), a service that is not rebuilt here: the privacy-consent result is accepted and the
// callback, if any, is told it completed.
package com.mob;

public class MobSDK {

    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) callback.onComplete(null);
    }
}
