package com.example.administrator.yiqilianyogaapplication.parser;

import io.reactivex.functions.Consumer;

/**
 * The error consumer of every request: written as {@code (OnError) error -> ...}, it receives the
 * failure wrapped in an ErrorInfo that carries the message to show.
 */
public interface OnError extends Consumer<Throwable> {

    @Override
    default void accept(Throwable throwable) throws Exception {
        onError(new ErrorInfo(throwable));
    }

    void onError(ErrorInfo error) throws Exception;
}
