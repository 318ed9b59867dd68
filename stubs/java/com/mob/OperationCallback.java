// Stand-in for MobSDK (MobTech), a service that is not rebuilt here: the outcome of an SDK operation.
package com.mob;

public abstract class OperationCallback<T> {

    public void onComplete(T result) {
    }

    public void onFailure(Throwable throwable) {
    }
}
