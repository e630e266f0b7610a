// Stand-in for the host's role helpers: the anchor on top of the mic has a role icon, other users none.
package com.yymobile.core.role;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.yymobile.core.LiveServer;

public class RoleMobuleUtil {
    public static Drawable getModuleDrawable(long uid) {
        return uid != 0 && uid == LiveServer.get().topMicUid ? new ColorDrawable(0xFFE0533D) : null;
    }
}
