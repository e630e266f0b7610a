/*
 * Routes stop-wish and team-list events from the "plugin_pluginunionlive" bus to a
 * ChooseWinPaosaoTeamController. bindEvent subscribes the shared plugin consumer for both event
 * types, and pluginEventConsume then passes each delivered object, by its type, to the matching
 * handler on the bound target.
 */
package com.yy.live.module.paosao.wishtask;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveStopWish_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveTeamList_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

public class ChooseWinPaosaoTeamController$$EventBinder extends EventProxy<ChooseWinPaosaoTeamController> {

		public void pluginEventConsume(Object arg) {
			// Events that arrive after the invoke flag is cleared are dropped, so an unbound
			// target receives nothing.
			if (invoke.get()) {
						if (arg instanceof IWishsTaskClient_onReceiveStopWish_EventArgs) {
								(target).onReceiveStopWish(((IWishsTaskClient_onReceiveStopWish_EventArgs) arg));

						}
						if (arg instanceof IWishsTaskClient_onReceiveTeamList_EventArgs) {
								(target).onReceiveTeamList(((IWishsTaskClient_onReceiveTeamList_EventArgs) arg));

						}
			}
		}

        @Override
        public void bindEvent(ChooseWinPaosaoTeamController parm) {
            // compareAndSet makes binding happen only once per binder instance; a second bindEvent
            // call while bound neither replaces target nor adds duplicate subscriptions.
            if (invoke.compareAndSet(false, true)) {
                target = parm;

                // When the named bus is absent or is not an RxBus, this event type gets no
                // subscription and its handler is never called.
                if (EventApi.getPluginBus("plugin_pluginunionlive") != null &&
                        EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus)
                            (EventApi.getPluginBus("plugin_pluginunionlive")))
                            .register(IWishsTaskClient_onReceiveStopWish_EventArgs.class, true, true)
                            .subscribe(mPluginConsumer));
                }
                if (EventApi.getPluginBus("plugin_pluginunionlive") != null &&
                        EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus) {
                    mSniperDisposableList.add(((RxBus)
                            (EventApi.getPluginBus("plugin_pluginunionlive")))
                            .register(IWishsTaskClient_onReceiveTeamList_EventArgs.class, true, true)
                            .subscribe(mPluginConsumer));
                }
            }
        }
}
