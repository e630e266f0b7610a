// Stand-in for the host's slide menu: one action of the menu.
package com.yy.mobile.ui.basicfunction;

public class ActionInfo {
    public String actionName;
    public int index;
    public int actionIconResId;
    public String actionTag;
    public ActionClickListener actionClickListener;

    public interface ActionClickListener {
        void onClick();
    }
}
