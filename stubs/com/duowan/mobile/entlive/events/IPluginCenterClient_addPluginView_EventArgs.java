// Stand-in for the host's events: asks the plug-in center to place a view.
package com.duowan.mobile.entlive.events;

import android.view.View;

import com.yymobile.liveapi.plugincenter.PluginViewParams;

public class IPluginCenterClient_addPluginView_EventArgs {
    public final String mTag;
    public final int mPriority;
    public final View mView;
    public final PluginViewParams mParams;

    public IPluginCenterClient_addPluginView_EventArgs(String tag, int priority, View view, PluginViewParams params) {
        mTag = tag;
        mPriority = priority;
        mView = view;
        mParams = params;
    }
}
