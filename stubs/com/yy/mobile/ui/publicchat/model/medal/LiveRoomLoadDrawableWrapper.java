// Stand-in for the host's drawable cache: each resource is loaded once; callers get their own copy.
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum LiveRoomLoadDrawableWrapper {
    INSTANCE;

    private final Map<Integer, Drawable.ConstantState> mCache = new ConcurrentHashMap<>();

    /** Null when there is no such drawable. */
    public Drawable getDrawableWithCache(Context context, int resId) {
        Drawable.ConstantState state = mCache.get(resId);
        if (state == null) {
            try {
                state = context.getResources().getDrawable(resId, null).getConstantState();
            } catch (Resources.NotFoundException e) {
                return null;
            }
            mCache.put(resId, state);
        }
        return state.newDrawable(context.getResources());
    }
}
