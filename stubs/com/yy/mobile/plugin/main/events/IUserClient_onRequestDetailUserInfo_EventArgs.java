// Stand-in for the host's events on the default bus: the reply to IUserCore.requestDetailUserInfo.
package com.yy.mobile.plugin.main.events;

public class IUserClient_onRequestDetailUserInfo_EventArgs {
    private final long userId;
    private final com.yymobile.core.user.UserInfo info;
    private final boolean isLocalData;
    private final com.yymobile.core.CoreError error;

    public IUserClient_onRequestDetailUserInfo_EventArgs(long userId, com.yymobile.core.user.UserInfo info, boolean isLocalData, com.yymobile.core.CoreError error) {
        this.userId = userId;
        this.info = info;
        this.isLocalData = isLocalData;
        this.error = error;
    }

    public long getUserId() {
        return userId;
    }

    public com.yymobile.core.user.UserInfo getInfo() {
        return info;
    }

    public boolean getIsLocalData() {
        return isLocalData;
    }

    public com.yymobile.core.CoreError getError() {
        return error;
    }
}
