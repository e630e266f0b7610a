// Stand-in for the host's event library: an object whose bus handlers are bound and unbound by its owner.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
