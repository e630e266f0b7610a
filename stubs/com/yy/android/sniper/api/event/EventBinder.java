// Stand-in for the host's event library: binds a target's bus handlers.
package com.yy.android.sniper.api.event;

public interface EventBinder<T> {
    void bindEvent(T target);

    void unBindEvent();
}
