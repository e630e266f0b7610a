// Stand-in for the host's wish events on the plug-in bus: a wish of the channel changed state (type 0..5).
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveWishStopBC_EventArgs {
    public final long mAnchorid;
    public final long mTopcid;
    public final long mSubcid;
    public final int mType;
    public final int mScore;
    public final int mRemainscore;
    public final String mMessage;
    public final String mTeamname;
    public final String mTeamid;
    public final String mLevel;

    public IWishsTaskClient_onReceiveWishStopBC_EventArgs(long anchorid, long topcid, long subcid, int type, int score, int remainscore, String message, String teamname, String teamid, String level) {
        mAnchorid = anchorid;
        mTopcid = topcid;
        mSubcid = subcid;
        mType = type;
        mScore = score;
        mRemainscore = remainscore;
        mMessage = message;
        mTeamname = teamname;
        mTeamid = teamid;
        mLevel = level;
    }
}
