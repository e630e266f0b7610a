// Stand-in for the host's views: a plain Button.
package com.yy.mobile.memoryrecycle.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class YYButton extends Button {
    public YYButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
