// Stand-in for the host's user core.
package com.yymobile.core.user;

public interface IUserCore {
    /** Null when the user is not cached yet. */
    UserInfo getCacheUserInfoByUid(long uid);

    /** The reply is IUserClient_onRequestDetailUserInfo_EventArgs on the default bus. */
    void requestDetailUserInfo(long uid, boolean forceRefresh);
}
