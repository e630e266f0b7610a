// Stand-in for the host's wish events on the plug-in bus: the reply to wishForwardReq.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveWishForward_EventArgs {
    public final int mResult;
    public final long mAnchorid;
    public final long mTeamId;
    public final long mUid;

    public IWishsTaskClient_onReceiveWishForward_EventArgs(int result, long anchorid, long teamId, long uid) {
        mResult = result;
        mAnchorid = anchorid;
        mTeamId = teamId;
        mUid = uid;
    }
}
