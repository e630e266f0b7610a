// Stand-in for the host's wish events on the plug-in bus: the reply to qureyAnchorWish: the anchor's running wish.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs {
    public final int mResult;
    public final long mAnchorId;
    public final int mScore;
    public final String mMessage;
    public final int mBeginTime;
    public final int mRemainTime;
    public final int mRemainScore;

    public IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs(int result, long anchorId, int score, String message, int beginTime, int remainTime, int remainScore) {
        mResult = result;
        mAnchorId = anchorId;
        mScore = score;
        mMessage = message;
        mBeginTime = beginTime;
        mRemainTime = remainTime;
        mRemainScore = remainScore;
    }
}
