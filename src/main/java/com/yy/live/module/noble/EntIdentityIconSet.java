package com.yy.live.module.noble;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The badge of each noble type.
 */
public class EntIdentityIconSet {
    /**
     * Indexed by noble type. Slot 0 is unused, and types 1 to 7 have badges.
     */
    private static final int[] BADGES = {0, R.drawable.noble_badge_1, R.drawable.noble_badge_2, R.drawable.noble_badge_3,
            R.drawable.noble_badge_4, R.drawable.noble_badge_5, R.drawable.noble_badge_6, R.drawable.noble_badge_7};

    /**
     * 0 for the ordinary user and for unknown types. One image serves every size.
     */
    public static int getIconResId(int nobleType, int size) {
        // For example, type 3 gives noble_badge_3, while 0, 8 and -1 all give 0.
        return nobleType > 0 && nobleType < BADGES.length ? BADGES[nobleType] : 0;
    }
}
