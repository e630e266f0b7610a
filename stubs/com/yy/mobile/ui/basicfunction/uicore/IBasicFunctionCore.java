// Stand-in for the host's slide menu core.
package com.yy.mobile.ui.basicfunction.uicore;

import com.yy.mobile.ui.basicfunction.ActionInfo;

public interface IBasicFunctionCore {
    void hideSlideFunctionsComponent();

    void addAction(ActionInfo action);

    void removeActionByTag(String tag);
}
