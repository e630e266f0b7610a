// Stand-in for the host's wish events on the plug-in bus: the reply to queryGroupGatherNumReq.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs {
    public final int mIsgather;
    public final int mCurrentcnt;
    public final int mTotalcnt;
    public final long mTeamid;
    public final String mTeamnick;
    public final int mIsgatherok;

    public IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs(int isgather, int currentcnt, int totalcnt, long teamid, String teamnick, int isgatherok) {
        mIsgather = isgather;
        mCurrentcnt = currentcnt;
        mTotalcnt = totalcnt;
        mTeamid = teamid;
        mTeamnick = teamnick;
        mIsgatherok = isgatherok;
    }
}
