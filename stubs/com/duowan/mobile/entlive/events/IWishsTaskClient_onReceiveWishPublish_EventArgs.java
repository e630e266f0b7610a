// Stand-in for the host's wish events on the plug-in bus: the reply to publishWish.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveWishPublish_EventArgs {
    public final long mAnchorid;
    public final int mResult;
    public final int mRemainScore;
    public final long mBeginTime;
    public final long mRemainTime;
    public final java.util.Map<String, String> mExtendInfo;

    public IWishsTaskClient_onReceiveWishPublish_EventArgs(long anchorid, int result, int remainScore, long beginTime, long remainTime, java.util.Map<String, String> extendInfo) {
        mAnchorid = anchorid;
        mResult = result;
        mRemainScore = remainScore;
        mBeginTime = beginTime;
        mRemainTime = remainTime;
        mExtendInfo = extendInfo;
    }
}
