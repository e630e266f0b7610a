// Stand-in for the host's sign-in SDK (not rebuilt): a token for an app only while a user is signed in.
package com.yy.mobile.sdkwrapper.login;

import com.yy.mobile.bizmodel.login.LoginUtil;

public interface LoginProtocol {
    /** Null while signed out. */
    String getToken(String appId);

    class Factory {
        private static final LoginProtocol INSTANCE = new LoginProtocol() {
            @Override
            public String getToken(String appId) {
                return LoginUtil.isLogined() ? "token:" + appId + ":" + LoginUtil.getUid() : null;
            }
        };

        public static LoginProtocol get() {
            return INSTANCE;
        }
    }
}
