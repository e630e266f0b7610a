/*
 * An EditText that logs which of its four constructors ran. It also wraps long-click handling so
 * that anything thrown by the superclass is logged and swallowed.
 */
package com.yy.live.module.paosao;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.yy.mobile.util.log.MLog;

public class SafeEditText extends EditText {

    private static final String TAG = "SafeEditText";

    public SafeEditText(Context context) {
        super(context);
        MLog.info(TAG, "SafeEditText1 ");
    }

    public SafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        MLog.info(TAG, "SafeEditText2");
    }

    public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        MLog.info(TAG, "SafeEditText3");
    }

    /**
     * Needs API level 21, where the four-argument View constructor first appeared.
     */
    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    public SafeEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        MLog.info(TAG, "SafeEditText4");
    }

    @Override
    public boolean performLongClick() {
        // Catching Throwable traps errors as well as exceptions, and the method then returns
        // false, reporting the long click as not handled.
        try {
            MLog.info(TAG, "performLongClick");
            return super.performLongClick();
        } catch (Throwable throwable) {
            MLog.error(TAG, throwable);
            return false;
        }
    }
}
