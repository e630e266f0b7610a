// Stand-in for the host's utilities: shows a popup component with its arguments.
package com.yy.mobile.ui.utils;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent;

public class ViewUtils {
    public static BasePopupComponent showPopupComponent(FragmentActivity activity, FragmentManager fragmentManager, Bundle bundle,
                                                        Class<? extends BasePopupComponent> componentClass, String tag) {
        BasePopupComponent component;
        try {
            component = componentClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot make " + componentClass, e);
        }
        component.setArguments(bundle);
        component.show(fragmentManager, tag);
        return component;
    }
}
