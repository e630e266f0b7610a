// Stand-in for the host's plug-in center: holds the ex-plug-in entries, places plug-in views by tag and priority in
// the container the host gives it, closes plug-ins, and keeps the chat layout params and plug-in configs by key.
package com.yymobile.core.plugincenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginInitFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yymobile.core.commomscreen.ICommonScreenCore;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class PluginCenterCoreImpl implements IPluginCenterCore, ICommonScreenCore, IPluginPropertyCore {
    public PluginInfo pluginInfo;
    public boolean panelShown;
    public int initFinishedCount;
    public final List<ExSinglePluginInfo> exPlugins = new ArrayList<>();
    public final Map<String, RelativeLayout.LayoutParams> verticalParams = new HashMap<>();
    public final Map<String, RelativeLayout.LayoutParams> openInputParams = new HashMap<>();
    public final Map<String, Object> customerConfigs = new HashMap<>();

    private final ViewGroup mContainer;
    private final Map<String, Integer> mPriorities = new HashMap<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public PluginCenterCoreImpl(ViewGroup container) {
        mContainer = container;
        RxBus bus = RxBus.getDefault();
        mDisposables.add(bus.register(IPluginCenterClient_addPluginView_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_addPluginView_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_addPluginView_EventArgs e) {
                addView(e.mTag, e.mPriority, e.mView);
            }
        }));
        mDisposables.add(bus.register(IPluginCenterClient_removePluginView_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_removePluginView_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_removePluginView_EventArgs e) {
                removeView(e.getTag());
            }
        }));
        mDisposables.add(bus.register(IPluginCenterClient_closePluginByAndroidId_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_closePluginByAndroidId_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_closePluginByAndroidId_EventArgs e) {
                PluginCenterController.INSTANCE.closePlugin(e.getPluginId());
            }
        }));
        mDisposables.add(bus.register(IPluginCenterClient_closePluginByPluginId_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_closePluginByPluginId_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_closePluginByPluginId_EventArgs e) {
                PluginCenterController.INSTANCE.closePlugin(e.getTaskId());
            }
        }));
        mDisposables.add(bus.register(IPluginCenterClient_pluginInitFinish_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_pluginInitFinish_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_pluginInitFinish_EventArgs e) {
                initFinishedCount++;
            }
        }));
        mDisposables.add(bus.register(IPluginCenterClient_hidePluginCenter_EventArgs.class).subscribe(new Consumer<IPluginCenterClient_hidePluginCenter_EventArgs>() {
            @Override
            public void accept(IPluginCenterClient_hidePluginCenter_EventArgs e) {
                panelShown = false;
            }
        }));
    }

    public void release() {
        mDisposables.clear();
    }

    private void addView(String tag, int priority, View view) {
        removeView(tag);
        view.setTag(tag);
        mPriorities.put(tag, priority);
        int index = 0;
        while (index < mContainer.getChildCount()) {
            Integer other = mPriorities.get(mContainer.getChildAt(index).getTag());
            if (other != null && other > priority) {
                break;
            }
            index++;
        }
        mContainer.addView(view, index);
    }

    private void removeView(String tag) {
        View view = mContainer.findViewWithTag(tag);
        if (view != null) {
            mContainer.removeView(view);
        }
        mPriorities.remove(tag);
    }

    @Override
    public PluginInfo getPluginInfo() {
        return pluginInfo;
    }

    @Override
    public void addExPlugin(ExSinglePluginInfo info) {
        exPlugins.remove(info);
        exPlugins.add(info);
        Collections.sort(exPlugins, new Comparator<ExSinglePluginInfo>() {
            @Override
            public int compare(ExSinglePluginInfo a, ExSinglePluginInfo b) {
                return Integer.compare(a.index, b.index);
            }
        });
    }

    @Override
    public void removeExPlugin(ExSinglePluginInfo info) {
        exPlugins.remove(info);
    }

    @Override
    public void setVerticalParams(String key, RelativeLayout.LayoutParams params) {
        verticalParams.put(key, params);
    }

    @Override
    public void setVerticalOpenInputParams(String key, RelativeLayout.LayoutParams params) {
        openInputParams.put(key, params);
    }

    @Override
    public void addCustomerConfig(String key, Object config) {
        customerConfigs.put(key, config);
    }
}
