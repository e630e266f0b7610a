// Stand-in for the host's sign-in: the signed-in user of the server stand-in (uid 0 when signed out).
package com.yy.mobile.bizmodel.login;

import com.yymobile.core.LiveServer;

public class LoginUtil {
    /** The id this device is known by while signed out. */
    private static final long ANONYMOUS_UID = 0x7F000000L | (System.nanoTime() & 0xFFFFFF);

    public static long getUid() {
        return LiveServer.get().loginUid;
    }

    public static boolean isLogined() {
        return getUid() != 0;
    }

    public static long getAnoymousUid() {
        return isLogined() ? getUid() : ANONYMOUS_UID;
    }
}
