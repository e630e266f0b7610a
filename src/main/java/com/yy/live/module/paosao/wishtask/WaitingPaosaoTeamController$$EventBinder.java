/*
 * Connects a WaitingPaosaoTeamController to two event buses and forwards each received event to
 * the matching handler method on it. bindEvent records the target and subscribes to one event type
 * on the default RxBus and three on the bus registered under the plugin name, keeping each
 * subscription in mSniperDisposableList. Both consume methods ignore events once invoke is false,
 * then pick the handler by the event's runtime type.
 */
package com.yy.live.module.paosao.wishtask;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveStopWish_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yymobile.core.paosao.PaosaoWishGroupGatherListEventArgs;

public class WaitingPaosaoTeamController$$EventBinder extends EventProxy<WaitingPaosaoTeamController>{
	@Override
	public void bindEvent(WaitingPaosaoTeamController target){
		// compareAndSet makes binding happen only once: a second call while invoke is already true
		// keeps the first target and subscriptions.
		if(invoke.compareAndSet(false,true)){
			this.target=target;
			//used for core
			mSniperDisposableList.add(RxBus.getDefault().register(PaosaoWishGroupGatherListEventArgs.class, true).subscribe(mProjectConsumer));
			// The plugin bus is looked up again for each event type; if it is absent or not an
			// RxBus, that subscription is skipped and those plugin events never reach the
			// controller.
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
			mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs.class, true, true).subscribe(mPluginConsumer));}
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
			mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs.class, true, true).subscribe(mPluginConsumer));}
			if (EventApi.getPluginBus("plugin_pluginunionlive") != null && EventApi.getPluginBus("plugin_pluginunionlive") instanceof RxBus){
			mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionlive")).register(IWishsTaskClient_onReceiveStopWish_EventArgs.class, true, true).subscribe(mPluginConsumer));}
		}
	}

	@Override
	public void projectEventConsume(Object o){
		if(!invoke.get()){
			return;
		}
		if(o instanceof PaosaoWishGroupGatherListEventArgs){
			((WaitingPaosaoTeamController)target).onReceiveQryGroupGatherListRsp((PaosaoWishGroupGatherListEventArgs)o);
		}
	}

	@Override
	public void pluginEventConsume(Object o){
		if(!invoke.get()){
			return;
		}
		// These are separate ifs rather than else-if, so each type check runs for every event, and
		// an object matching several types would reach several handlers.
		if(o instanceof IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs){
			((WaitingPaosaoTeamController)target).onQuerAnchorWishesNotify((IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs)o);
		}
		if(o instanceof IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs){
			((WaitingPaosaoTeamController)target).onReceiveGroupGatherListUC((IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs)o);
		}
		if(o instanceof IWishsTaskClient_onReceiveStopWish_EventArgs){
			((WaitingPaosaoTeamController)target).onReceiveStopWish((IWishsTaskClient_onReceiveStopWish_EventArgs)o);
		}
	}
}
