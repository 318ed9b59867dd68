// Stand-in for RxLife (library rxlife by liujingxing), not served here: ties a request to a
// LifecycleOwner. asOnMain delivers on the main thread (rxandroid) and, once the owner is
// destroyed, disposes the upstream (cancelling the HTTP call) so no callback reaches a dead screen.
// A request made off the main thread (a polling timer) watches the owner from the main thread,
// where a Lifecycle takes observers.
package com.rxjava.rxlife;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class RxLife {
    private RxLife() {
    }

    public static <T> ObservableConverter<T, Observable<T>> asOnMain(LifecycleOwner owner) {
        Observable<Object> destroyed = destroyed(owner.getLifecycle());
        Observable<Object> watched = Looper.myLooper() == Looper.getMainLooper() ? destroyed : destroyed.subscribeOn(AndroidSchedulers.mainThread());
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread()).takeUntil(watched);
    }

    private static Observable<Object> destroyed(Lifecycle lifecycle) {
        return Observable.create(emitter -> {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(lifecycle);
                return;
            }
            LifecycleEventObserver observer = (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(lifecycle);
            };
            lifecycle.addObserver(observer);
            emitter.setCancellable(() -> lifecycle.removeObserver(observer));
        }).unsubscribeOn(AndroidSchedulers.mainThread());
    }
}
