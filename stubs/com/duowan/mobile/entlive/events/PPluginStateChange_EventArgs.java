// Stand-in for the host's events: a plug-in opened (true) or closed (false).
package com.duowan.mobile.entlive.events;

public class PPluginStateChange_EventArgs {
    public final boolean mOpen;

    public PPluginStateChange_EventArgs(boolean open) {
        mOpen = open;
    }
}
