// Stand-in for the host's wish events on the plug-in bus: the teams gathering in the anchor's channel changed.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs {
    public final long mAnchorid;

    public IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs(long anchorid) {
        mAnchorid = anchorid;
    }
}
