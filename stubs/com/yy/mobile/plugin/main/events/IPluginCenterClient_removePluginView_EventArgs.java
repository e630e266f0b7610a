// Stand-in for the host's events on the default bus: asks the plug-in center to remove a view by tag.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_removePluginView_EventArgs {
    private final String tag;

    public IPluginCenterClient_removePluginView_EventArgs(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
