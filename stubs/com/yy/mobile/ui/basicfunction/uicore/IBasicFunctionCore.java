// Stand-in for the host's slide menu core.
package com.yy.mobile.ui.basicfunction.uicore;

public interface IBasicFunctionCore {
    void hideSlideFunctionsComponent();

    void removeActionByTag(String tag);
}
