// Stand-in for the host's app config: the application context, set by the host, and whether the build is debuggable.
package com.yy.mobile.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();
    private Context mAppContext;

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public void setAppContext(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return mAppContext;
    }

    public boolean isDebuggable() {
        return (mAppContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
