// Stand-in for the host's events on the default bus: asks the plug-in center panel to hide.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_hidePluginCenter_EventArgs {
}
