// Stand-in for the host's wish events on the plug-in bus: a team's gather count in the channel.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveGroupGatherCount_EventArgs {
    public final long mTeamid;
    public final String mTeamname;
    public final int mCurrentcnt;
    public final int mTotalcnt;
    public final int mIsshow;
    public final int mIsgatherok;

    public IWishsTaskClient_onReceiveGroupGatherCount_EventArgs(long teamid, String teamname, int currentcnt, int totalcnt, int isshow, int isgatherok) {
        mTeamid = teamid;
        mTeamname = teamname;
        mCurrentcnt = currentcnt;
        mTotalcnt = totalcnt;
        mIsshow = isshow;
        mIsgatherok = isgatherok;
    }
}
