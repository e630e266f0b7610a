// Stand-in for the host's plug-in center: what the center knows of the current plug-in.
package com.yymobile.core.plugincenter;

public class PluginInfo {
    public boolean owRights;
}
