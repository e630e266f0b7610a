// Stand-in for the host's wish events on the plug-in bus: the reply to queryAnchorWishCount.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveWishCount_EventArgs {
    public final long mAnchorid;
    public final int mResult;
    public final int mValue;

    public IWishsTaskClient_onReceiveWishCount_EventArgs(long anchorid, int result, int value) {
        mAnchorid = anchorid;
        mResult = result;
        mValue = value;
    }
}
