// Stand-in for the host's plug-in center: how a plug-in view is placed.
package com.yymobile.liveapi.plugincenter;

public class PluginViewParams {
}
