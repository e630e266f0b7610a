// Stand-in for the host's utilities: emptiness checks.
package com.yy.mobile.util;

import java.util.Collection;

public class FP {
    public static boolean empty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean empty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
