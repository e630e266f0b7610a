/*
 * Creates the notice WebView on the first notice event, reuses it for later ones and loads each
 * event's URL into it; leaving the channel removes and destroys it. Three flags, set by wish,
 * gather and plug-in events, are combined in updateVisibility, which hides the view while any flag
 * is true. Every handler that changes a flag or creates the view calls it. Handlers get events
 * only between onEventBind and onEventUnBind.
 */
package com.yy.live.module.LeftTopWebView;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs;
import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

/**
 * Shows the channel's top-left corner notice, a web page, in the corner the live room gives it, and keeps it hidden
 * while the pao-sao wish strip or gather badge, which sit in the same corner, or a plug-in are showing.
 */
public class ComTopLeftCornerNoticeController implements EventCompat {
    private final ViewGroup mCorner;
    private WebView mNoticeView;
    /**
     * The flags outlive the WebView, so a notice that arrives while the strip, the badge or a
     * plug-in shows is created hidden.
     */
    private boolean mWishShown;
    private boolean mGatherShown;
    private boolean mPluginOpen;
    private EventBinder mComTopLeftCornerNoticeControllerSniperEventBinder;

    public ComTopLeftCornerNoticeController(ViewGroup corner) {
        mCorner = corner;
    }

    @BusEvent(sync = true)
    public void onCommonLeftBc(PComTopLeftCornerNotice_EventArgs busEventArgs) {
        if (mNoticeView == null) {
            mNoticeView = new WebView(mCorner.getContext());
            mCorner.addView(mNoticeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mNoticeView.loadUrl(busEventArgs.mUrl);
        // Applies the current flags to the view just loaded.
        updateVisibility();
    }

    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs) {
        if (mNoticeView != null) {
            mCorner.removeView(mNoticeView);
            // The view leaves the corner before it is destroyed, and the field is cleared so the
            // next notice builds a new one; a second leave finds null and does nothing.
            mNoticeView.destroy();
            mNoticeView = null;
        }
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
        mPluginOpen = busEventArgs.mOpen;
        updateVisibility();
    }

    private void updateVisibility() {
        if (mNoticeView != null) {
            // With the wish strip hidden, the gather badge shown and no plug-in open, the view
            // goes GONE; it shows only when all three flags are false.
            mNoticeView.setVisibility(mWishShown || mGatherShown || mPluginOpen ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onEventBind() {
        // The binder is created once and reused if binding happens again.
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
