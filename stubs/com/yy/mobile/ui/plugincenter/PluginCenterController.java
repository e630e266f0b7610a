// Stand-in for the host's plug-in loader: loading itself is not rebuilt; a plug-in with an Android id is marked loaded
// under a new task id, and the result reaches the plug-in's listeners. Showing a plug-in and closing one tell the live
// room that a plug-in opened or closed.
package com.yy.mobile.ui.plugincenter;

import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.yy.mobile.RxBus;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.Observable;

public enum PluginCenterController {
    INSTANCE;

    private final AtomicLong mTaskIds = new AtomicLong();
    /** Loaded plug-ins: task id to Android id. */
    private final Map<Long, String> mLoaded = new ConcurrentHashMap<>();

    public Observable<LoadPluginListener.Result> loadPlugin(final SinglePluginInfo plugin, final boolean isShow) {
        return Observable.fromCallable(new Callable<LoadPluginListener.Result>() {
            @Override
            public LoadPluginListener.Result call() {
                return loadPlugin(plugin, null, isShow);
            }
        });
    }

    public LoadPluginListener.Result loadPlugin(SinglePluginInfo plugin, Object extra, boolean isShow) {
        String androidId = plugin.getAndroidId();
        LoadPluginListener.Result result;
        if (androidId == null || androidId.isEmpty()) {
            result = new LoadPluginListener.Result(androidId, 0, false);
        } else {
            long taskId = mTaskIds.incrementAndGet();
            mLoaded.put(taskId, androidId);
            if (isShow) {
                RxBus.getDefault().post(new PPluginStateChange_EventArgs(true));
            }
            result = new LoadPluginListener.Result(androidId, taskId, true);
        }
        for (LoadPluginListener listener : plugin.getLoadingListeners()) {
            listener.onLoadResult(result);
        }
        return result;
    }

    public boolean isLoaded(String androidId) {
        return mLoaded.containsValue(androidId);
    }

    public void closePlugin(String androidId) {
        for (Map.Entry<Long, String> plugin : mLoaded.entrySet()) {
            if (plugin.getValue().equals(androidId)) {
                closePlugin(plugin.getKey());
                return;
            }
        }
    }

    public void closePlugin(long taskId) {
        if (mLoaded.remove(taskId) != null) {
            RxBus.getDefault().post(new PPluginStateChange_EventArgs(false));
        }
    }
}
