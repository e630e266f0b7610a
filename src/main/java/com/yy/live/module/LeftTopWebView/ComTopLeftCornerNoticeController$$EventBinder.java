/*
 * Connects a ComTopLeftCornerNoticeController to four RxBus event types and forwards each matching
 * event to the controller's handler for that type. bindEvent sets the invoke flag, stores the
 * target and subscribes mProjectConsumer to each type, keeping every subscription in
 * mSniperDisposableList. projectEventConsume dispatches by runtime type.
 */
package com.yy.live.module.LeftTopWebView;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;

public class ComTopLeftCornerNoticeController$$EventBinder extends EventProxy<com.yy.live.module.LeftTopWebView.ComTopLeftCornerNoticeController> {

    public void projectEventConsume(Object event) {
        // Events are dropped while the flag is false, which it is until bindEvent has run.
        if (invoke.get()) {
            // These are separate ifs, not else-if, so an object matching several types reaches
            // each matching handler in this order.
            if (event instanceof com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs) {
                target.onCommonLeftBc((com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs) event);
            }
            if (event instanceof IChannelLinkClient_leaveCurrentChannel_EventArgs) {
                target.leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) event);
            }
            if (event instanceof com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs) {
                target.onWishGatherStateChange((com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs) event);
            }
            if (event instanceof com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs) {
                target.onPluginStateChange((com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs) event);
            }
        }
    }
    
    @Override
    public void bindEvent(com.yy.live.module.LeftTopWebView.ComTopLeftCornerNoticeController target) {
        // compareAndSet makes binding one-shot: a second call, even with another target, changes
        // neither the target nor the subscriptions, so none are duplicated.
        if(invoke.compareAndSet(false, true)){
            this.target = target;
            // Each subscription's disposable is kept in the inherited list.
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.duowan.mobile.entlive.events.PPluginStateChange_EventArgs.class, true, true).subscribe(mProjectConsumer));
        }
    }
}
