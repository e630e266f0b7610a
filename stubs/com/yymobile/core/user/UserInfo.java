// Stand-in for the host's user core: a user's details.
package com.yymobile.core.user;

public class UserInfo {
    public String nickName;

    public UserInfo(String nickName) {
        this.nickName = nickName;
    }
}
