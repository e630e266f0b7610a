/*
 * Implements the plugin-center API as a thin facade. View add and remove calls, plugin closing and
 * the init-finished signal are posted as events on RxBus. Chat messages go to the channel link
 * core, and chat layout parameters go to the common screen core. One-piece settings are read from
 * Publess LiveChatFiltrationData on every call. Plugin loading flows from the string-id overload
 * into the SinglePluginInfo overload, then into notifyLoadPlugin, which attaches the listener and
 * hands the plugin to PluginCenterController.
 */
package com.yy.yyapi;

import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.mobile.entlive.events.IPluginCenterClient_addPluginView_EventArgs;
import com.example.configcenter.Publess;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByAndroidId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_closePluginByPluginId_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_pluginInitFinish_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_removePluginView_EventArgs;
import com.yy.mobile.sdkwrapper.login.LoginProtocol;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.commomscreen.ICommonScreenCore;
import com.yymobile.core.config.model.LiveChatFiltrationData;
import com.yymobile.core.plugincenter.IPluginCenterCore;
import com.yymobile.core.plugincenter.PluginInfo;
import com.yymobile.core.pluginsconfig.IPluginPropertyCore;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;
import com.yymobile.liveapi.plugincenter.PluginViewParams;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import io.reactivex.Observable;

/**
 * 插件中心提供的api；</br>
 * 提供使插件浮层显示功能
 */
public class PluginCenterApiImpl extends PluginCenterApi {
    private static final String TAG = "PluginCenterApiImpl";

    @Override
    public boolean getOwRights() {
        // With no plugin info loaded the rights check answers false.
        PluginInfo pluginInfo = ICoreManagerBase.getCore(IPluginCenterCore.class).getPluginInfo();
        if (null != pluginInfo){
            return pluginInfo.owRights;
        }else {
            return false;
        }
    }

    @Override
    public void addView(String tag, int priority, View view, PluginViewParams params){
        // Nothing is returned or stored here; removeView posts only the tag, so the tag string is
        // what links a later removal to this view.
        RxBus.getDefault().post(new IPluginCenterClient_addPluginView_EventArgs(tag, priority, view, params));
    }

    @Override
    public void removeView(String tag){
        RxBus.getDefault().post(new IPluginCenterClient_removePluginView_EventArgs(tag));
    }

    @Override
    public void closePlugin(String pluginId) {
        MLog.info(TAG, "close plugin pluginId = %s",pluginId);
        // A String id is routed to the by-Android-id close event, while the long overload below
        // uses the by-plugin-id event.
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByAndroidId_EventArgs(pluginId));
    }

    @Override
    public void closePlugin(long taskId) {
        MLog.info(TAG, "close plugin taskid = %d",taskId);
        RxBus.getDefault().post(new IPluginCenterClient_closePluginByPluginId_EventArgs(taskId));
    }

    @Override
    public void loadingFinish() {
        RxBus.getDefault().post(new IPluginCenterClient_pluginInitFinish_EventArgs());
    }

    @Override
    public void pluginMessage(PluginPublicMessage receive) {
        // Both pluginMessage overloads end in the same appendChannelMsg call, differing only in
        // the message type they accept.
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(receive);
    }

    @Override
    public void pluginMessage(ChannelMessage message) {
        ICoreManagerBase.getChannelLinkCore().appendChannelMsg(message);
    }

    @Override
    public void setChatLayoutVerDefaultParams(String key, RelativeLayout.LayoutParams layoutParams) {
        ICoreManagerBase.getCore(ICommonScreenCore.class).setVerticalParams(key,layoutParams);
    }

    @Override
    public void setChatLayoutVerOpenInputParams(String key, RelativeLayout.LayoutParams layoutParams) {
        ICoreManagerBase.getCore(ICommonScreenCore.class).setVerticalOpenInputParams(key,layoutParams);
    }

    @Override
    public void addCustomerConfig(String key, Object config) {
        ICoreManagerBase.getCore(IPluginPropertyCore.class).addCustomerConfig(key,config);
    }


    @Override
    public String getTicket() {
        // Returns whatever token LoginProtocol holds for this fixed key; no caching happens here.
        return LoginProtocol.Factory.get().getToken("5060");
    }

    @Override
    public boolean getOnePieceStockSwitch() {
        // Each one-piece getter reads the current Publess data again, so callers see config
        // changes without restarting.
        return Publess.of(LiveChatFiltrationData.class).getData().isOnePieceStockSwitch;
    }

    @Override
    public String getOnePieceWebPosition() {
        return Publess.of(LiveChatFiltrationData.class).getData().webPosition;
    }

    @Override
    public String getOnePieceConfig() {
        return Publess.of(LiveChatFiltrationData.class).getData().onepieceConfig;
    }

    @Override
    public void loadPlugin(String pluginId, boolean isShow, final LoadPluginListener listener) {
    	// Debuggable builds fail fast here; release builds go on and load the plugin by building a
    	// SinglePluginInfo from the id.
    	if (BasicConfig.getInstance().isDebuggable()) {
            throw new AssertionError("never use this, use #loadPlugin(SinglePluginInfo , boolean, LoadPluginListener ) instead");
        }

        // Only the Android id is set; every other field keeps the SinglePluginInfo default.
        SinglePluginInfo singlePluginInfo = new SinglePluginInfo();
        singlePluginInfo.setAndroidId(pluginId);
        loadPlugin(singlePluginInfo, isShow, listener);
    }

    @Override
    public Observable<LoadPluginListener.Result> loadPlugin(SinglePluginInfo plugin, boolean isShow) {
        MLog.info(TAG, "loadPlugin plugin = %s, showDefaultLoading = %s", plugin, isShow);
        // Unlike the listener overload, this passes the plugin to the controller as given, without
        // a null check or the pendant-mode wrapping.
        return PluginCenterController.INSTANCE.loadPlugin(plugin, isShow);
    }

    @Override
    public void loadPlugin(final SinglePluginInfo plugin, boolean isShow, final LoadPluginListener listener) {
        MLog.info(TAG, "loadPlugin plugin = %s, showDefaultLoading = %s, listener = %s", plugin, isShow, listener);
        // A null plugin returns silently, so the listener is never called.
        if (plugin == null) {
            return;
        }
        /**
         * 调用loadPlugin必须设置为挂件的模式
         */
        SinglePluginInfo info = new SinglePluginInfo(plugin, true);
        // The listener is attached to info, the object built above, not to the caller's plugin
        // argument.
        notifyLoadPlugin(info, isShow, listener);
    }


    private void notifyLoadPlugin(SinglePluginInfo plugin, boolean isShow, LoadPluginListener listener) {
        if (plugin == null) {
            return;
        }

        // A null listener is skipped, but the load still runs, so the caller simply gets no
        // callback.
        if (listener != null) {
            plugin.addLoadingListener(listener);
        }
        // Progress reaches the caller only through listeners added to the plugin, because this
        // call passes null as its second argument and returns nothing.
        PluginCenterController.INSTANCE.loadPlugin(plugin, null, isShow);
    }

    /**
     * 添加扩展插件
     */
    @Override
    public void addExPlugin(ExSinglePluginInfo plugin) {
        MLog.info(TAG, " addExPlugin %s", plugin);
        if (plugin == null) {
            return;
        }
        /**
         * 调用loadPlugin必须设置为挂件的模式
         */
        ExSinglePluginInfo info = new ExSinglePluginInfo(plugin, true);

        // Adding uses the same pendant-mode wrapping with true as loadPlugin before handing the
        // plugin to IPluginCenterCore.
        ICoreManagerBase.getCore(IPluginCenterCore.class).addExPlugin(info);
    }

    /**
     * 删除扩展插件
     */
    @Override
    public void removeExPlugin(ExSinglePluginInfo plugin) {
        MLog.info(TAG, " removeExPlugin %s", plugin);
        if (plugin == null) {
            return;
        }
        // Removal wraps the plugin the same way as addExPlugin, so the core receives the same kind
        // of object in both calls.
        ExSinglePluginInfo info = new ExSinglePluginInfo(plugin, true);
        ICoreManagerBase.getCore(IPluginCenterCore.class).removeExPlugin(info);
    }
}
