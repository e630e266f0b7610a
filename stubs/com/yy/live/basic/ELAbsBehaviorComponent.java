// Stand-in for the host's module loader: a module with a presenter, driven by the host's live room.
package com.yy.live.basic;

import android.support.v4.app.FragmentActivity;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.live.basic.module.management.ELModuleContext;

public abstract class ELAbsBehaviorComponent<P> extends ELBasicModule implements IEntModule {
    protected FragmentActivity mContext;
    private P mPresenter;

    public void init(ELModuleContext context, String params) {
        mContext = (FragmentActivity) context.getView(0).getContext();
    }

    public void onOrientationChanges(boolean isLandscape) {
    }

    public void onDispose() {
    }

    public void setComponentVisibility(int type, int visibility) {
    }

    protected P createPresenter() {
        return null;
    }

    /** Built once, through createPresenter. */
    public P getPresenter() {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        return mPresenter;
    }
}
