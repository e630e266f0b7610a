// Stand-in for the host's API bridge: the plug-in center API that the plug-in implements.
package com.yymobile.liveapi.plugincenter;

import android.view.View;
import android.widget.RelativeLayout;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import io.reactivex.Observable;

public abstract class PluginCenterApi {
    public abstract boolean getOwRights();

    public abstract void addView(String tag, int priority, View view, PluginViewParams params);

    public abstract void removeView(String tag);

    public abstract void closePlugin(String pluginId);

    public abstract void closePlugin(long taskId);

    public abstract void loadingFinish();

    public abstract void pluginMessage(PluginPublicMessage receive);

    public abstract void pluginMessage(ChannelMessage message);

    public abstract void setChatLayoutVerDefaultParams(String key, RelativeLayout.LayoutParams layoutParams);

    public abstract void setChatLayoutVerOpenInputParams(String key, RelativeLayout.LayoutParams layoutParams);

    public abstract void addCustomerConfig(String key, Object config);

    public abstract String getTicket();

    public abstract boolean getOnePieceStockSwitch();

    public abstract String getOnePieceWebPosition();

    public abstract String getOnePieceConfig();

    public abstract void loadPlugin(String pluginId, boolean isShow, LoadPluginListener listener);

    public abstract Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean isShow);

    public abstract void loadPlugin(SinglePluginInfo plugin, boolean isShow, LoadPluginListener listener);

    public abstract void addExPlugin(ExSinglePluginInfo plugin);

    public abstract void removeExPlugin(ExSinglePluginInfo plugin);
}
