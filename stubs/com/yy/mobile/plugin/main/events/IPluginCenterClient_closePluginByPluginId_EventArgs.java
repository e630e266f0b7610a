// Stand-in for the host's events on the default bus: asks the plug-in center to close a plug-in by its plug-in id.
package com.yy.mobile.plugin.main.events;

public class IPluginCenterClient_closePluginByPluginId_EventArgs {
    private final long taskId;

    public IPluginCenterClient_closePluginByPluginId_EventArgs(long taskId) {
        this.taskId = taskId;
    }

    public long getTaskId() {
        return taskId;
    }
}
