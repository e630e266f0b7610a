// Stand-in for the host's utilities: dp to pixels.
package com.yy.mobile.util;

import android.content.Context;
import android.util.TypedValue;

public class ResolutionUtils {
    public static float convertDpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
