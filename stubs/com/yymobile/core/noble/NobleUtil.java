// Stand-in for the host's noble helpers: the name of each noble type (0 is the ordinary user).
package com.yymobile.core.noble;

public class NobleUtil {
    private static final String[] NAMES = {"普通用户", "骑士", "勋爵", "男爵", "子爵", "伯爵", "侯爵", "公爵"};

    public static String getIdentityStr(int nobleType) {
        return nobleType >= 0 && nobleType < NAMES.length ? NAMES[nobleType] : "";
    }
}
