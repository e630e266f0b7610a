// Stand-in for the host's events on the default bus: asks the plug-in center to close a plug-in by its Android id.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByAndroidId_EventArgs {
    private final String pluginId;

    public IPluginCenterClient_closePluginByAndroidId_EventArgs(String pluginId) {
        this.pluginId = pluginId;
    }

    public String getPluginId() {
        return pluginId;
    }
}
