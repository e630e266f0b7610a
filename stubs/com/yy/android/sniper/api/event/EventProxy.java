// Stand-in for the host's event library: base of the generated $$EventBinder classes.
package com.yy.android.sniper.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public abstract class EventProxy<T> implements EventBinder<T> {
    /** True only between bindEvent and unBindEvent. */
    protected AtomicBoolean invoke = new AtomicBoolean(false);
    protected T target;
    protected List<Disposable> mSniperDisposableList = new ArrayList<>();

    /** Events of the default bus reach projectEventConsume. */
    protected Consumer<Object> mProjectConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            projectEventConsume(event);
        }
    };

    /** Events of a plug-in bus reach pluginEventConsume. */
    protected Consumer<Object> mPluginConsumer = new Consumer<Object>() {
        @Override
        public void accept(Object event) {
            pluginEventConsume(event);
        }
    };

    @Override
    public abstract void bindEvent(T target);

    @Override
    public void unBindEvent() {
        for (Disposable disposable : mSniperDisposableList) {
            disposable.dispose();
        }
        mSniperDisposableList.clear();
        invoke.set(false);
    }

    public void projectEventConsume(Object event) {
    }

    public void pluginEventConsume(Object event) {
    }
}
