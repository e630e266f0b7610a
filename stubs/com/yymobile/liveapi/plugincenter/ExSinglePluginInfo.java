// Stand-in for the host's plug-in center: an entry of the plug-in center panel, equal to another by its content.
package com.yymobile.liveapi.plugincenter;

import android.view.View;

public class ExSinglePluginInfo extends SinglePluginInfo {
    public String identification;
    public String pluginName;
    /** Entries are sorted by ascending index. */
    public int index;
    public boolean isNewPlugin;
    public int iconResId;
    public View.OnClickListener onClickListener;

    public ExSinglePluginInfo() {
    }

    public ExSinglePluginInfo(ExSinglePluginInfo src, boolean pendantMode) {
        super(src, pendantMode);
        identification = src.identification;
        pluginName = src.pluginName;
        index = src.index;
        isNewPlugin = src.isNewPlugin;
        iconResId = src.iconResId;
        onClickListener = src.onClickListener;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ExSinglePluginInfo)) {
            return false;
        }
        ExSinglePluginInfo other = (ExSinglePluginInfo) o;
        return index == other.index && iconResId == other.iconResId && equal(identification, other.identification)
                && equal(pluginName, other.pluginName);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return identification == null ? 0 : identification.hashCode();
    }

    @Override
    public String toString() {
        return "ExSinglePluginInfo{" + identification + ", " + pluginName + "}";
    }
}
