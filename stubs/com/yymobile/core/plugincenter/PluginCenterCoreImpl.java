// Stand-in for the host's plug-in center: shows the ex-plug-in entries in the panel the host gives it, places plug-in
// views by tag and priority in the container the host gives it, closes plug-ins, reports the channel's plug-in info
// from the server stand-in, and keeps the chat layout params and plug-in configs by key.
package com.yymobile.core.plugincenter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginInitFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yymobile.core.LiveServer;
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
    public int initFinishedCount;
    public final List<ExSinglePluginInfo> exPlugins = new ArrayList<>();
    public final Map<String, RelativeLayout.LayoutParams> verticalParams = new HashMap<>();
    public final Map<String, RelativeLayout.LayoutParams> openInputParams = new HashMap<>();
    public final Map<String, Object> customerConfigs = new HashMap<>();

    private final ViewGroup mContainer;
    private final ViewGroup mPanel;
    private final Map<String, Integer> mPriorities = new HashMap<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public PluginCenterCoreImpl(ViewGroup container, ViewGroup panel) {
        mContainer = container;
        mPanel = panel;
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
                mPanel.setVisibility(View.GONE);
            }
        }));
    }

    public void showPanel() {
        mPanel.setVisibility(View.VISIBLE);
    }

    /** One row an entry, in index order: its icon, its name and, while it is new, a "new" mark; a tap runs it. */
    private void showEntries() {
        mPanel.removeAllViews();
        int iconSize = (int) (32 * mPanel.getResources().getDisplayMetrics().density);
        for (ExSinglePluginInfo info : exPlugins) {
            LinearLayout row = new LinearLayout(mPanel.getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView icon = new ImageView(mPanel.getContext());
            icon.setImageResource(info.iconResId);
            row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
            TextView name = new TextView(mPanel.getContext());
            name.setText(info.pluginName);
            name.setTextColor(Color.WHITE);
            row.addView(name);
            if (info.isNewPlugin) {
                TextView mark = new TextView(mPanel.getContext());
                mark.setText("new");
                mark.setTextColor(Color.WHITE);
                mark.setBackgroundColor(Color.RED);
                row.addView(mark);
            }
            row.setOnClickListener(info.onClickListener);
            mPanel.addView(row);
        }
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
        PluginInfo info = new PluginInfo();
        info.owRights = LiveServer.get().owRights;
        return info;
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
        showEntries();
    }

    @Override
    public void removeExPlugin(ExSinglePluginInfo info) {
        exPlugins.remove(info);
        showEntries();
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
