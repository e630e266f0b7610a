// Stand-in for the host's utilities: error consumers that only log.
package com.yy.mobile.util;

import com.yy.mobile.util.log.MLog;

import io.reactivex.functions.Consumer;

public class RxUtils {
    public static Consumer<Throwable> errorConsumer(String tag) {
        return errorConsumer(tag, "rx error");
    }

    public static Consumer<Throwable> errorConsumer(final String tag, final String message) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                MLog.error(tag, message + ": " + throwable);
            }
        };
    }
}
