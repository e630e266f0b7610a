// Stand-in for the host's wish events on the plug-in bus: a team completed its gather.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs {
    public final long mTeamid;
    public final String mTeamname;
    public final int mLevel;
    public final String mMessage;

    public IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs(long teamid, String teamname, int level, String message) {
        mTeamid = teamid;
        mTeamname = teamname;
        mLevel = level;
        mMessage = message;
    }
}
