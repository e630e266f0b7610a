// Stand-in for the host's events: a marquee text for the live room's entrance banner, posted on the plug-in bus.
package com.duowan.mobile.entlive.events;

public class IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs {
    public final long mUid;
    public final String mText;
    public final int mLevel;

    public IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs(long uid, String text, int level) {
        mUid = uid;
        mText = text;
        mLevel = level;
    }
}
