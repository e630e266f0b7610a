// Stand-in for the host's plug-in center core.
package com.yymobile.core.plugincenter;

import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;

public interface IPluginCenterCore {
    PluginInfo getPluginInfo();

    void addExPlugin(ExSinglePluginInfo info);

    /** Matches by content, not by identity. */
    void removeExPlugin(ExSinglePluginInfo info);
}
