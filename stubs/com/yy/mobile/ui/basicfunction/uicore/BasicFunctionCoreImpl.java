// Stand-in for the host's slide menu core: the menu's actions and whether the menu shows.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BasicFunctionCoreImpl implements IBasicFunctionCore {
    public final List<ActionInfo> actions = new ArrayList<>();
    public boolean slideFunctionsShown;

    @Override
    public void hideSlideFunctionsComponent() {
        slideFunctionsShown = false;
    }

    /** An action takes the place of the one with the same tag. */
    @Override
    public void addAction(ActionInfo action) {
        removeActionByTag(action.actionTag);
        actions.add(action);
    }

    @Override
    public void removeActionByTag(String tag) {
        for (Iterator<ActionInfo> it = actions.iterator(); it.hasNext(); ) {
            if (tag.equals(it.next().actionTag)) {
                it.remove();
            }
        }
    }
}
