/*
 * Routes wish-forward result events from the plugin_pluginunionlive bus to a
 * ForwardWishDialogFragment. bindEvent stores the target and subscribes, and pluginEventConsume
 * passes each matching event to the target's onReceiveWishForward.
 */
package com.yy.live.module.paosao;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishForward_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 * Generated code. Do not modify!
 */
public class ForwardWishDialogFragment$$EventBinder extends EventProxy<ForwardWishDialogFragment> {

    public void pluginEventConsume(Object event) {
        // Events that arrive while the binder is not bound (invoke false) are dropped.
        if(!invoke.get()){
            return;
        }

        if(event instanceof IWishsTaskClient_onReceiveWishForward_EventArgs){
            target.onReceiveWishForward(((IWishsTaskClient_onReceiveWishForward_EventArgs) event));
            return;
        }
    }

    @Override
    public void bindEvent(ForwardWishDialogFragment target) {
        // compareAndSet turns any repeated bindEvent into a no-op while invoke stays true, so the
        // subscription is added only once.
        if(invoke.compareAndSet(false,true)){
            this.target = target;
            // The subscription is made only when that plugin bus exists and is an RxBus; otherwise
            // the target is stored but never receives events.
            if(EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus ){
                mSniperDisposableList.add(
                        ((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IWishsTaskClient_onReceiveWishForward_EventArgs.class,true,true).subscribe(mPluginConsumer));
            }
        }
    }
}
