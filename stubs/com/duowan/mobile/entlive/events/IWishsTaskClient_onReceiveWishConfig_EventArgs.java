// Stand-in for the host's wish events on the plug-in bus: the reply to queryConfigWish.
package com.duowan.mobile.entlive.events;

public class IWishsTaskClient_onReceiveWishConfig_EventArgs {
    public final int mResult;
    public final java.util.LinkedList<String> mWishList;

    public IWishsTaskClient_onReceiveWishConfig_EventArgs(int result, java.util.LinkedList<String> wishList) {
        mResult = result;
        mWishList = wishList;
    }
}
