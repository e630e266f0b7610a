// Stand-in for the host's wish events on the plug-in bus: the anchor received wish points.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs {
    public final long mAnchorId;
    public final int mJifenValue;

    public IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs(long anchorId, int jifenValue) {
        mAnchorId = anchorId;
        mJifenValue = jifenValue;
    }
}
