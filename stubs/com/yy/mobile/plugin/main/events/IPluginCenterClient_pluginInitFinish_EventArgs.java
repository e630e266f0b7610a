// Stand-in for the host's events on the default bus: a plug-in finished loading.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_pluginInitFinish_EventArgs {
}
