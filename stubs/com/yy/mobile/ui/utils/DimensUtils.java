// Stand-in for the host's utilities: dp to pixels.
package com.yy.mobile.ui.utils;

import android.content.Context;

public class DimensUtils {
    public static int dip2pixel(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
