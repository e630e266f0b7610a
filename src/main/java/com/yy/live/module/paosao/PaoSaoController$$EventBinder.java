/*
 * Routes bus events to a PaoSaoController. bindEvent stores the controller as target and
 * subscribes to six event classes on the default RxBus and eight on the plugin_pluginunionlive
 * bus, keeping each subscription in mSniperDisposableList. Default-bus subscriptions go to
 * mProjectConsumer and plugin-bus ones to mPluginConsumer, matching the split between
 * projectEventConsume and pluginEventConsume. Both consume methods test the event against each
 * class in turn and call the controller method of the same name with the cast event. The invoke
 * flag, target, both consumers and the disposable list are inherited from EventProxy, and nothing
 * is subscribed until bindEvent has run.
 */
package com.yy.live.module.paosao;

/**
 * Parameterised on PaoSaoController, so target is cast to that type in every dispatch below.
 */
public class PaoSaoController$$EventBinder extends com.yy.android.sniper.api.event.EventProxy<com.yy.live.module.paosao.PaoSaoController> { 
	/**
	 * Handles events from the default RxBus subscriptions; when invoke is false it returns without
	 * calling anything, so events arriving while the flag is cleared are dropped, not queued.
	 */
	public void projectEventConsume(Object evt) {
        if (invoke.get()) {
		    // The checks are separate if statements, not else-if, so an object matching several of
		    // these classes would reach every matching handler; an object matching none, including
		    // null since instanceof is false for null, is ignored.
		    if (evt instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).leaveCurrentChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)evt);
		    }
		    if (evt instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onJoinChannelSuccess((com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs)evt);
		    }
		    if (evt instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).updateCurrentChannelMicQueue((com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs)evt);
		    }
		    if (evt instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onCurrentUserPaoSaoGroupInfo((com.yy.mobile.plugin.main.events.ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs)evt);
		    }
		    // This class is the only one on the default bus registered with the two-argument
		    // register overload.
		    if (evt instanceof com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onRequestDetailUserInfo((com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs)evt);
		    }
		    if (evt instanceof com.yy.mobile.plugin.main.events.ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onPaosaoTeamMateEnterChannelBroadcast((com.yy.mobile.plugin.main.events.ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs)evt);
		    }
        }
	}

	/**
	 * Same pattern as projectEventConsume, for the eight classes subscribed on the plugin bus;
	 * these handlers can only run if that bus was available when bindEvent ran.
	 */
	public void pluginEventConsume(Object evt) {
        if (invoke.get()) {
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onQuerAnchorWishesNotify((com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveGroupGatherCount((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveGroupGatherSuccessBC((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveGroupGatherListUC((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveQueryLimitAndNum((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveQryGroupGatherNumRsp((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishStopBC_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveWishStopBC((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishStopBC_EventArgs)evt);
		    }
		    if (evt instanceof com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs) {
		        ((com.yy.live.module.paosao.PaoSaoController) target).onReceiveAnchorJifenBC((com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs)evt);
		    }
        }
	}

    @Override
	public void bindEvent(com.yy.live.module.paosao.PaoSaoController target) {
		// compareAndSet lets only the first call bind: later calls, even with a different
		// controller, neither replace target nor add duplicate subscriptions, so each event is
		// delivered once per binding.
		if (invoke.compareAndSet(false, true)) {
		    // Target is stored before any subscription exists, so the first delivered event
		    // already finds the controller set.
		    this.target=target;

			// Each disposable returned by subscribe is added to mSniperDisposableList, the only
			// place this class keeps it.
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class, true ,true)
		        .subscribe(mProjectConsumer));

			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs.class, true ,true)
		        .subscribe(mProjectConsumer));

			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs.class, true ,true)
		        .subscribe(mProjectConsumer));

			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs.class, true ,true)
		        .subscribe(mProjectConsumer));

			// Unlike its neighbours, this registration passes a single boolean flag instead of
			// two.
			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs.class, true)
		        .subscribe(mProjectConsumer));

			mSniperDisposableList.add(com.yy.mobile.RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs.class, true ,true)
		        .subscribe(mProjectConsumer));

				// The plugin bus is looked up by name up to three times per registration; if it is
				// null or not an RxBus, this registration is skipped without any error and the
				// matching handler in pluginEventConsume is never called for this binding.
				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				// Each plugin-bus class is guarded on its own, so the bus lookup is repeated for
				// every one of the eight registrations.
				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishStopBC_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

				// Last plugin registration; once it is done, bindEvent has added between six and
				// fourteen disposables, depending on how many plugin-bus lookups succeeded.
				if (com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") != null && com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive") instanceof com.yy.mobile.RxBus)
			mSniperDisposableList.add(((com.yy.mobile.RxBus) com.yy.android.sniper.api.event.EventApi.getPluginBus("plugin_pluginunionlive")).register(com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs.class, true ,true)
		        .subscribe(mPluginConsumer));

		}
	}
	
}
