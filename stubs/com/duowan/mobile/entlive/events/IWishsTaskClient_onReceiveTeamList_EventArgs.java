// Stand-in for the host's wish events on the plug-in bus: the reply to queryTeamListInchannel; team names are Base64.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveTeamList_EventArgs {
    public final int mResult;
    public final long mAnchorId;
    public final int mTopchannel;
    public final int mSubchannel;
    public final int mLimitcount;
    public final java.util.LinkedList<java.util.Map<String, String>> mTeamList;

    public IWishsTaskClient_onReceiveTeamList_EventArgs(int result, long anchorId, int topchannel, int subchannel, int limitcount, java.util.LinkedList<java.util.Map<String, String>> teamList) {
        mResult = result;
        mAnchorId = anchorId;
        mTopchannel = topchannel;
        mSubchannel = subchannel;
        mLimitcount = limitcount;
        mTeamList = teamList;
    }
}
