// Stand-in for the host's user core: fetches nicknames from the server stand-in and caches them.
package com.yymobile.core.user;

import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yymobile.core.CoreError;
import com.yymobile.core.LiveServer;

import java.util.HashMap;
import java.util.Map;

public class UserCoreImpl implements IUserCore {
    private final Map<Long, UserInfo> mCache = new HashMap<>();

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return mCache.get(uid);
    }

    @Override
    public void requestDetailUserInfo(long uid, boolean forceRefresh) {
        LiveServer server = LiveServer.get();
        String nick = server.nicknames.get(uid);
        UserInfo info = nick == null ? null : new UserInfo(nick);
        if (info != null) {
            mCache.put(uid, info);
        }
        server.postDefault(new IUserClient_onRequestDetailUserInfo_EventArgs(uid, info, false, info == null ? new CoreError() : null));
    }
}
