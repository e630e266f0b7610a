// Stand-in for the host's wish events on the plug-in bus: the reply to queryLimitAndNumReq.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs {
    public final int mWishLimit;
    public final int mWishNum;

    public IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs(int wishLimit, int wishNum) {
        mWishLimit = wishLimit;
        mWishNum = wishNum;
    }
}
