// Stand-in for the host's utilities: string checks.
package com.yy.mobile.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
