// Stand-in for the host's base view controller: builds its view into a container and binds its events while it lives.
package com.yy.mobile.ui.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.bizmodel.login.LoginUtil;

public abstract class AbstractViewController {
    protected View mRootView;
    private FragmentActivity mActivity;
    private Handler mHandler;

    public void attach(FragmentActivity activity) {
        mActivity = activity;
    }

    public void create(Bundle savedInstanceState, ViewGroup container) {
        mRootView = onCreateView(LayoutInflater.from(mActivity), container, savedInstanceState);
        container.addView(mRootView);
        onViewCreated(mRootView, savedInstanceState);
        onEventBind();
    }

    public void destroy() {
        onDestroy();
        onEventUnBind();
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void onViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    public void orientationChanged(boolean isLandscape) {
        onOrientationChanged(isLandscape);
    }

    protected void onOrientationChanged(boolean isLandscape) {
    }

    public void onEventBind() {
    }

    public void onEventUnBind() {
    }

    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public FragmentActivity getActivity() {
        return mActivity;
    }

    public FragmentManager getSupportFragmentManager() {
        return mActivity.getSupportFragmentManager();
    }

    protected boolean isLogined() {
        return LoginUtil.isLogined();
    }
}
