// Stand-in for the host's screen core: the public chat's layout params by key.
package com.yymobile.core.commomscreen;

import android.widget.RelativeLayout;

public interface ICommonScreenCore {
    void setVerticalParams(String key, RelativeLayout.LayoutParams params);

    void setVerticalOpenInputParams(String key, RelativeLayout.LayoutParams params);
}
