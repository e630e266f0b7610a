// Stand-in for the host's wish events on the plug-in bus: the reply to stopWish.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveStopWish_EventArgs {
    public final int mResult;
    public final long mAnchorId;
    public final int mTeamId;

    public IWishsTaskClient_onReceiveStopWish_EventArgs(int result, long anchorId, int teamId) {
        mResult = result;
        mAnchorId = anchorId;
        mTeamId = teamId;
    }
}
