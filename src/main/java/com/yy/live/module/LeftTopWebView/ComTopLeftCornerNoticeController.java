package com.yy.live.module.LeftTopWebView;

import android.view.View;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

/**
 * Shows the live room's top-left corner notice while there is one, and keeps it hidden while the pao-sao wish strip
 * or gather badge, which sit in the same corner, are showing.
 */
public class ComTopLeftCornerNoticeController implements EventCompat {
    private final View mNoticeView;
    private boolean mHasNotice;
    private boolean mWishShown;
    private boolean mGatherShown;
    private EventBinder mComTopLeftCornerNoticeControllerSniperEventBinder;

    public ComTopLeftCornerNoticeController(View noticeView) {
        mNoticeView = noticeView;
        updateVisibility();
    }

    @BusEvent(sync = true)
    public void onCommonLeftBc(PComTopLeftCornerNotice_EventArgs busEventArgs) {
        mHasNotice = true;
        updateVisibility();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        mHasNotice = false;
        mWishShown = false;
        mGatherShown = false;
        updateVisibility();
    }

    @BusEvent(sync = true)
    public void onWishGatherStateChange(PaosaoWishGatherState_EventArgs busEventArgs) {
        if (busEventArgs.mState == PaosaoWishGatherState_EventArgs.State.Wish) {
            mWishShown = busEventArgs.mShown;
        } else {
            mGatherShown = busEventArgs.mShown;
        }
        updateVisibility();
    }

    @BusEvent(sync = true)
    public void onPluginStateChange(PPluginStateChange_EventArgs busEventArgs) {
        updateVisibility();
    }

    private void updateVisibility() {
        mNoticeView.setVisibility(mHasNotice && !mWishShown && !mGatherShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEventBind() {
        if (mComTopLeftCornerNoticeControllerSniperEventBinder == null) {
            mComTopLeftCornerNoticeControllerSniperEventBinder = new ComTopLeftCornerNoticeController$$EventBinder();
        }
        mComTopLeftCornerNoticeControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mComTopLeftCornerNoticeControllerSniperEventBinder != null) {
            mComTopLeftCornerNoticeControllerSniperEventBinder.unBindEvent();
        }
    }
}
