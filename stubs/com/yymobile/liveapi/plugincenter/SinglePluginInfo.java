// Stand-in for the host's plug-in center: a plug-in to load, with the listeners of its loading.
package com.yymobile.liveapi.plugincenter;

import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import java.util.ArrayList;
import java.util.List;

public class SinglePluginInfo {
    private String mAndroidId;
    private boolean mPendantMode;
    private final List<LoadPluginListener> mListeners = new ArrayList<>();

    public SinglePluginInfo() {
    }

    /** A copy of src, in pendant mode or not. */
    public SinglePluginInfo(SinglePluginInfo src, boolean pendantMode) {
        mAndroidId = src.mAndroidId;
        mListeners.addAll(src.mListeners);
        mPendantMode = pendantMode;
    }

    public void setAndroidId(String androidId) {
        mAndroidId = androidId;
    }

    public String getAndroidId() {
        return mAndroidId;
    }

    public boolean isPendantMode() {
        return mPendantMode;
    }

    public void addLoadingListener(LoadPluginListener listener) {
        mListeners.add(listener);
    }

    public List<LoadPluginListener> getLoadingListeners() {
        return mListeners;
    }

    @Override
    public String toString() {
        return "SinglePluginInfo{" + mAndroidId + (mPendantMode ? ", pendant" : "") + "}";
    }
}
