// Stand-in for the host's module loader: the views and saved state the live room hands a module.
package com.yy.live.basic.module.management;

import android.os.Bundle;
import android.view.ViewGroup;

public class ELModuleContext {
    private final Bundle mSaveInstance;
    private final ViewGroup[] mViews;

    public ELModuleContext(Bundle saveInstance, ViewGroup... views) {
        mSaveInstance = saveInstance;
        mViews = views;
    }

    public ViewGroup getView(int index) {
        return mViews[index];
    }

    public Bundle getSaveInstance() {
        return mSaveInstance;
    }
}
