// Stand-in for the host's channel API: a chat medal key names a drawable of the app.
package com.yy.mobile.liveapi;

import android.content.Context;

import com.yy.mobile.config.BasicConfig;

public class ChannelLinkApi {
    /** 0 when the app has no drawable of that name. */
    public int getChatMedalImgId(String imgKey) {
        Context context = BasicConfig.getInstance().getAppContext();
        return context.getResources().getIdentifier(imgKey, "drawable", context.getPackageName());
    }
}
