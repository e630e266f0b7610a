// Stand-in for the host's public chat config: the noble medal icons, drawn at one fixed size.
package com.yymobile.core.config;

import com.yy.live.module.noble.EntIdentityIconSet;

public class PublicChatUtils {
    public static int nobleIconWidth = 48;
    public static int nobleIconHeight = 18;

    /** 0 when the level has no medal. */
    public static int getPublicNobleMedalIcon(int level) {
        return EntIdentityIconSet.getIconResId(level, nobleIconWidth);
    }
}
