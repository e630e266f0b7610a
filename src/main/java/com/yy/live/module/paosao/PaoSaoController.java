/*
 * Drives the pao-sao wish and gather overlay of a live room in one of two modes, chosen by the
 * constructor's value. In broadcaster mode (TAG_RROM_OPEN_LIVE) it adds a plugin-center entry and
 * a marquee; in audience mode it adds a slide-menu action and subscribes to IM notices. After
 * onCreateView sets the mode up, channel and server events reach the @BusEvent methods through the
 * Sniper event binder and RxBus. Those events show or remove the wish display through
 * WishDisplyController, attach or detach two inflated gather layouts under rootView, and feed a
 * marquee queue that a handler runnable drains. The flags isLandscape, from and mCurrentAnchorId,
 * together with the lazily built sub-controllers, are shared by all the handlers, and onDestroy
 * disposes subscriptions, unregisters entries and clears pending handler work.
 */
package com.yy.live.module.paosao;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishStopBC_EventArgs;
import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.paosao.wishtask.ChooseWinPaosaoTeamController;
import com.yy.live.module.paosao.wishtask.PaosaoNotificationViewController;
import com.yy.live.module.paosao.wishtask.PublishWishTaskController;
import com.yy.live.module.paosao.wishtask.WaitingPaosaoTeamController;
import com.yy.live.module.paosao.wishtask.WishDisplyController;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.main.events.ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs;
import com.yy.mobile.plugin.main.events.ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yy.mobile.plugin.main.events.IPluginCenterClient_hidePluginCenter_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.basicfunction.uicore.IBasicFunctionCore;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.ui.utils.AbstractViewController;
import com.yy.mobile.ui.utils.DimensUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.RxUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.BaseFragmentApi;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelState;
import com.yymobile.core.im.event.SpecialImMsgEventArgs;
import com.yymobile.core.paosao.GroupGatherInfo;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.PaoSaoPublicChatDataTransparentUtils;
import com.yymobile.core.paosao.UserTuanInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PaoSaoController extends AbstractViewController implements EventCompat {
    public static final String TAG = "PaoSaoController";
    /**
     * onCreateView treats any value other than 1 as audience mode, but the gather handlers test
     * for 2 explicitly, so a third value would take the audience setup without passing those
     * checks.
     */
    public static final int TAG_RROM_OPEN_LIVE = 1;
    public static final int TAG_RROM_WATCH_LIVE = 2;

    private LayoutInflater mInflater;
    public RelativeLayout rootView;
    private ChannelImDialogFragment imDialogFragment;
    private WaitingPaosaoTeamController waitController;
    public WishDisplyController wishDisplyController;

    /**
     * Read by nearly every handler to split broadcaster behaviour from audience behaviour; it is
     * set once by the constructor before onCreateView runs.
     */
    public int from;
    /**
     * Kept current by orientationChanged. While true, marquee entries are dropped, the gather team
     * list is not attached, and the gather count view uses the landscape margins.
     */
    private boolean isLandscape = false;

    /**
     * Set only in audience mode and kept outside mCompositeDisposable, so onDestroy disposes it on
     * its own.
     */
    private Disposable imMsgDisposabel;

    /**
     * Starts at -1 and takes the anchor id from a type-5 wish-stop broadcast.
     * updateCurrentChannelMicQueue ignores a new top mic equal to it and otherwise resets it to
     * -1.
     */
    private long mCurrentAnchorId = -1L;

    /**
     * Concurrent queue filled by addMarqueeInfo and polled one entry at a time by
     * showMarqueeRunnable.
     */
    private Queue<MarqueeInfo> marqueeQueue = new ConcurrentLinkedQueue<>();

    /**
     * True from the moment addMarqueeInfo schedules a drain until the runnable finds nothing more
     * to show, which stops a second drain loop from running in parallel.
     */
    private boolean isMarqueeRun = false;

    private MarqueeController marqueeController;
    private TextView tvWishTip;

    public static final String TAG_IM_FRAGMENT = "im_groupchat_dialog";
    public static final String TAG_FORWARD_WISH_FRAGMENT = "im_groupchat_dialog";
    public static final String TAG_SLIDE_PAOSAO_BTN = "action_paosao_group";
    /**
     * One-shot flag set through setfromALWV and cleared by the next successful audience wish
     * query, which it routes to the existing wish controller.
     */
    private boolean fromALWV = false;

    /**
     * Holds the slide-action subscription and anything toGroupHomePage adds. clear() in onDestroy
     * disposes all of it, and the container stays usable afterwards.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private Runnable showMarqueeRunnable = new Runnable() {

        @Override
        public void run() {
            // Drains the queue one entry per run, every 3000 ms, and hides the marquee when the
            // queue is empty. isMarqueeRun is cleared when the run ends, so addMarqueeInfo starts
            // a new cycle only after the previous one has ended.
            int size = marqueeQueue.size();
            if (size > 0) {
                MarqueeInfo info = marqueeQueue.poll();

                // With no marqueeController (audience mode never creates one) the entry is
                // polled but not shown, and the run ends so the next entry is taken the same way.
                if (marqueeController != null) {
                    marqueeController.setPaoSaoStyle(info.getLevel(), info.getShowText(), null);
                    getHandler().postDelayed(showMarqueeRunnable, 3000);
                } else {
                    isMarqueeRun = false;
                }
            } else {
                if (marqueeController != null) {
                    marqueeController.hideView();
                    isMarqueeRun = false;
                }
            }
        }
    };

    /**
     * Only stores the mode; no views or subscriptions exist until onCreateView runs.
     */
    public PaoSaoController(int from) {
        this.from = from;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mInflater = inflater;
        // Inflated without attaching to container; the returned view is what the caller places in
        // the hierarchy.
        rootView = (RelativeLayout)inflater.inflate(R.layout.paosao_layout, container, false);
        // Looked up before either init path runs, because orientationChanged and
        // onReceiveAnchorJifenBC later change its layout params.
        tvWishTip = rootView.findViewById(R.id.tv_anchor_has_wish_tip);
        // Mode switch: broadcaster setup for value 1, audience setup for anything else.
        if (from == TAG_RROM_OPEN_LIVE) {
            initOpenLiveClient();
        } else {
            initAudienceClient();
        }
        return rootView;
    }

    @Override
    protected void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Lets other components trigger the same handling as the slide-menu button by posting
        // PaoSaoSlideActionEvent. Delivery is moved to the main thread because the handler opens
        // dialogs, and errors are logged by the RxUtils consumer.
        mCompositeDisposable.add(RxBus.getDefault().register(PaoSaoSlideActionEvent.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<PaoSaoSlideActionEvent>() {
                    @Override
                    public void accept(@NonNull PaoSaoSlideActionEvent paoSaoSlideActionEvent) throws Exception {
                        doPaosaoSlideActionClick();
                    }
                }, RxUtils.errorConsumer(TAG, "slide paosao action click exception")));
    }

    private void initAudienceClient() {
        // The anchor is taken as the current top mic holder; the reply comes back through
        // onQuerAnchorWishesNotify.
        long clientAnchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(clientAnchorId);
        initSlideMenu();
        initUserTuanInfo();

        // Builds a fresh PaosaoNotificationViewController for each IM message. Message types 1, 2
        // and 3 show the notice with the same button text and pass their type on; other types are
        // only logged. The try/catch keeps an exception from leaving onNext, which in RxJava would
        // dispose the subscription and end later deliveries.
        imMsgDisposabel = RxBus.getDefault().register(SpecialImMsgEventArgs.class).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<SpecialImMsgEventArgs>() {
                    @Override
                    public void accept(@NonNull SpecialImMsgEventArgs specialImMsgEventArgs) throws Exception {
                        try {
                            MLog.info(TAG, "im msg type=" + specialImMsgEventArgs.getText());
                            PaosaoNotificationViewController controller = new
                                    PaosaoNotificationViewController(getActivity(), rootView, PaoSaoController.this);
                            if (specialImMsgEventArgs.getMsgType() == 1) {
                                controller.showNotify(specialImMsgEventArgs.getText(), "立即打开", 1);
                            } else if (specialImMsgEventArgs.getMsgType() == 2) {
                                controller.showNotify(specialImMsgEventArgs.getText(), "立即打开", 2);
                            } else if (specialImMsgEventArgs.getMsgType() == 3) {
                                controller.showNotify(specialImMsgEventArgs.getText(), "立即打开", 3);
                            }
                        } catch (Throwable t) {
                            MLog.error(TAG, "onError t=" + t);
                        }
                    }
                }, RxUtils.errorConsumer(TAG, "SpecialImMsgEventArgs error"));
    }

    private void initOpenLiveClient(){
        initPluginCenter();
        initMarqueeController();

        // In broadcaster mode the logged-in user is the anchor, so the user's own uid is queried.
        long anchorId = LoginUtil.getUid();
        MLog.info(TAG, "wish initOpenLiveClient current mAnchorId=" + anchorId);
        ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(anchorId);
        // The top and sub channel ids select the gather count to query; the reply is handled by
        // onReceiveQryGroupGatherNumRsp.
        long topId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
        long subId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
        ICoreManagerBase.getCore(IWishesCore.class).queryGroupGatherNumReq(topId, subId);
    }

    private void initUserTuanInfo(){
        // Requested only when logged in and inside a channel. The reply arrives in
        // onCurrentUserPaoSaoGroupInfo, which goes on to query the gather number when the user has
        // a team id.
        if(isLogined() && ICoreManagerBase.getCore(IChannelLinkCore.class).getChannelState()==ChannelState.In_Channel){
            long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            MLog.info(TAG, "wish initUserTuanInfo current mAnchorId=" + anchorId);
            ICoreManagerBase.getCore(IPaoSaoCore.class).requestCurrentUserGroupInfo(anchorId);
        }
    }

    /**
     * Preference that stays false until the wish plugin entry is first clicked past the uid check;
     * initPluginCenter turns it into the entry's isNewPlugin mark.
     */
    public static final String KEY_PAOSAO_PLUGIN_CENTER = "KEY_PAOSAO_PLUGIN_CENTER";

    /**
     * Package-private entry object shared by initPluginCenter, addWishRunnable and onDestroy, so
     * the same instance that was added is the one removed.
     */
    ExSinglePluginInfo info;

    private void initPluginCenter() {
        boolean isShowPaosaoPlugin = CommonPref.instance().getBoolean(KEY_PAOSAO_PLUGIN_CENTER, false);
        //添加插件
        info = new ExSinglePluginInfo();
        info.identification = "paosao-wish";
        info.pluginName = "发心愿";
        info.index = Integer.MAX_VALUE;
        // The entry is marked new until a click has stored true under KEY_PAOSAO_PLUGIN_CENTER.
        info.isNewPlugin = !isShowPaosaoPlugin;
        info.iconResId = R.drawable.icon_wish;
        info.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are sent only when cached team info exists; team members also send
                // their team id as key1. This local info shadows the field of the same name.
                UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
                if (info != null) {
                    if (info.isTeammate == 1){
                        Property pro = new Property();
                        pro.putString("key1", String.valueOf(info.tId));
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0004", pro);
                    } else {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0004");
                    }
                }

                // With uid 0 the click stops after the toast, before the plugin center is hidden
                // and before the preference is written, so the entry keeps its new mark.
                if (LoginUtil.getUid() == 0) {
                    Toast.makeText(getActivity(), "直播间正在初始化，请稍后", android.widget.Toast.LENGTH_SHORT).show();
                    return;
                }
                //隐藏插件中心
                RxBus.getDefault().post(new IPluginCenterClient_hidePluginCenter_EventArgs());
                showPublishWishView();

                // Written after the publish view is requested, so the new mark is cleared on the
                // next initPluginCenter.
                CommonPref.instance().putBoolean(KEY_PAOSAO_PLUGIN_CENTER, true);
            }
        };
        // If the plugin-center API is not yet available, a single retry is scheduled after 500 ms.
        // addWishRunnable does not repost itself, so the entry is not added if the API is still
        // missing then.
        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
            CoreApiManager.getInstance().getApi(PluginCenterApi.class).addExPlugin(info);
        } else {
            getHandler().postDelayed(addWishRunnable, 500);
            MLog.info(TAG, "call add plugincenter delay!");
        }
    }

    Runnable addWishRunnable = new Runnable() {
        @Override
        public void run() {
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                CoreApiManager.getInstance().getApi(PluginCenterApi.class).addExPlugin(info);
            }
        }
    };

    public void initMarqueeController() {
        // Created only in broadcaster mode; in audience mode marqueeController stays null, and
        // showMarqueeRunnable and orientationChanged account for that.
        marqueeController = new MarqueeController(getActivity(), rootView, MarqueeController.LiveRoomType.ILIVE);
    }

    private void initSlideMenu(){
        // Registered under TAG_SLIDE_PAOSAO_BTN, which onDestroy removes again.
        ActionInfo slideAction = new ActionInfo();
        slideAction.actionName = "跑骚团";
        slideAction.index = 3;
        slideAction.actionIconResId = R.drawable.liveroom_sidbar_icon_run;
        slideAction.actionTag = TAG_SLIDE_PAOSAO_BTN;
        slideAction.actionClickListener = new ActionInfo.ActionClickListener() {
            @Override
            public void onClick() {
                doPaosaoSlideActionClick();
            }
        };
        ICoreManagerBase.getCore(IBasicFunctionCore.class).addAction(slideAction);
    }

    /**
     * Shared by the slide-menu action and the RxBus slide event. Statistics depend on cached team
     * info, but the dialog step below runs even when that info is null.
     */
    private void doPaosaoSlideActionClick() {
        UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
        if (info != null) {
            MLog.info(TAG, "paosao click info :" + info.toString());
            if (info.isTeammate == 1) {
                Property pro = new Property();
                pro.putString("key1", String.valueOf(info.tId));
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0001", pro);
            } else {
                //[数据采集] 侧边栏点击
                ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0001");
            }
        }
        showChannelDialogFragment();
    }

    /**
     * Hides the slide menu first, then branches. A logged-in user with a non-zero isTeammate gets
     * the group IM dialog, any other logged-in user goes to the group home page, and a logged-out
     * user gets the login dialog when BaseFragmentApi is available (otherwise nothing happens).
     */
    public void showChannelDialogFragment(){
        ICoreManagerBase.getCore(IBasicFunctionCore.class).hideSlideFunctionsComponent();
        if (isLogined()) {
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            if (info != null && info.isTeammate != 0) {
                MLog.info(TAG, "openImDialog");
                openImDialog(info);
            } else {
                PaoSaoPublicChatDataTransparentUtils.toGroupHomePage(getActivity(), mCompositeDisposable);
            }
        } else {
            if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(BaseFragmentApi.class) != null) {
                CoreApiManager.getInstance().getApi(BaseFragmentApi.class).showLoginDialog(getActivity());
            }
        }
    }

    /**
     * Inflated lazily by addGatherCountView and reused; dismissing detaches it but keeps the
     * reference, so later calls reattach the same view.
     */
    private RelativeLayout mGatherCountDisplayLayout;

    /**
     * Inflated lazily by addGatherTeam with its click listener attached once; it is reused the
     * same way as the count layout.
     */
    private RelativeLayout mGatherTeamDisplayLayout;

    /**
     * Posts Gather=false before detaching. When the layout was never inflated it returns early and
     * no event is posted.
     */
    public void dismissGaCountDisplayView() {
        if (mGatherCountDisplayLayout == null) {
            return;
        }
        RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Gather, false));
        ViewParent viewParent = mGatherCountDisplayLayout.getParent();
        if (mGatherCountDisplayLayout != null && viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup)viewParent).removeView(mGatherCountDisplayLayout);
        }
    }

    /**
     * Unlike dismissGaCountDisplayView, this posts no gather-state event.
     */
    public void dismissGatheringView() {
        if (mGatherTeamDisplayLayout == null) {
            return;
        }
        ViewParent viewParent = mGatherTeamDisplayLayout.getParent();
        if (mGatherTeamDisplayLayout != null && viewParent != null && viewParent instanceof ViewGroup) {
            ((ViewGroup)viewParent).removeView(mGatherTeamDisplayLayout);
        }
    }

    public void setfromALWV(boolean from) {
        fromALWV = from;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * isLandscape is stored before the gather views are rebuilt, because addGatherTeam and
     * addGatherCountView read it. In broadcaster mode, portrait with the anchor switch on shows
     * the team list; any other case removes the list and rebuilds the count view from cached
     * gather info.
     */
    @Override
    public void orientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        this.isLandscape = isLandscape;
        if (marqueeController != null) {
            marqueeController.onOrientationChanges(isLandscape);
        }
        if (wishDisplyController != null) {
            wishDisplyController.setOrientation(isLandscape);
        }

        if (from == TAG_RROM_OPEN_LIVE) {
            if (ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState() && !isLandscape ) {
                addGatherTeam();
            } else {
                dismissGatheringView();
                getDataAddGatherView();
            }
        }

        // A wish view already on screen is shown again so that it lays itself out for the new
        // orientation.
        if (wishDisplyController != null && wishDisplyController.isWishDisPlayViewShow()) {
            wishDisplyController.showWishDisplayView(isLandscape);
        }

        // Same margins as in onReceiveAnchorJifenBC, 410 dp landscape and 50 dp portrait, so a tip
        // shown before rotation keeps matching position.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tvWishTip.getLayoutParams();
        if (isLandscape) {
            lp.leftMargin = (int)dpToPx(getActivity(), 410);
        } else {
            lp.leftMargin = (int)dpToPx(getActivity(), 50);
        }
        tvWishTip.setLayoutParams(lp);
    }

    /**
     * Uses the core's cached GroupGatherInfo, so no server round trip is needed. With isshow 1 the
     * count view is removed (posting Gather=false) and re-added (posting Gather=true); a null info
     * or another isshow value leaves the views untouched.
     */
    public void getDataAddGatherView() {
        GroupGatherInfo gatherInfo = ICoreManagerBase.getCore(IWishesCore.class).getCurrentGatherInfo();
        if (gatherInfo != null && gatherInfo.getIsshow() == 1) {
            dismissGaCountDisplayView();
            addGatherCountView(gatherInfo.getCurrentcnt(), gatherInfo.getTotalcnt(), gatherInfo.isGatherOk);
        }
    }

    /**
     * Teardown order: the IM subscription, the wish view, the marquee, the Rx container, the
     * plugin entry and the slide action are released first. dismissAllowingStateLoss avoids the
     * IllegalStateException a plain dismiss throws after state has been saved.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解注册
        if (imMsgDisposabel != null) {
            imMsgDisposabel.dispose();
        }

        if (wishDisplyController != null) {
            wishDisplyController.removeWishDisplayView();
        }

        if (marqueeController != null) {
            marqueeController.onDestroy();
        }

        mCompositeDisposable.clear();

        if (CoreApiManager.getInstance() != null && CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
            CoreApiManager.getInstance().getApi(PluginCenterApi.class).removeExPlugin(info);
        }

        ICoreManagerBase.getCore(IBasicFunctionCore.class).removeActionByTag(TAG_SLIDE_PAOSAO_BTN);

        if (imDialogFragment != null && imDialogFragment.isShowing()) {
            imDialogFragment.dismissAllowingStateLoss();
        }
        imDialogFragment = null;

        // removeCallbacksAndMessages(null) afterwards also drops the anonymous tip-hide runnable
        // posted by onReceiveAnchorJifenBC, which has no field to remove it by.
        getHandler().removeCallbacks(showMarqueeRunnable);
        getHandler().removeCallbacks(initSlideMenuRunable);
        getHandler().removeCallbacks(addWishRunnable);

        // 移除所有消息
        getHandler().removeCallbacksAndMessages(null);
    }

//========================================= event binder start =============================================//

    private EventBinder mPaoSaoControllerSniperEventBinder;  // auto generate

    /**
     * The generated binder is created on the first bind and reused, so repeated bind and unbind
     * cycles work on one instance.
     */
    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPaoSaoControllerSniperEventBinder == null) {
            mPaoSaoControllerSniperEventBinder = new PaoSaoController$$EventBinder();
        }
        mPaoSaoControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPaoSaoControllerSniperEventBinder != null) {
            mPaoSaoControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Clearing the cached gather info means a later getDataAddGatherView finds nothing to show;
     * then the wish view and both gather layouts are removed.
     */
    @BusEvent(sync = true)
    public void leaveCurrentChannel(IChannelLinkClient_leaveCurrentChannel_EventArgs busEventArgs){
        String sid = busEventArgs.getInfo();
        ICoreManagerBase.getCore(IWishesCore.class).cleanCurrentGatherInfo();
        // 退出当前频道时清理集结信息和心愿展示
        MLog.info(TAG, "WXF  leaveCurrentChannel");
        if (wishDisplyController != null) {
            wishDisplyController.removeWishDisplayView();
        }
        dismissGaCountDisplayView();
        dismissGatheringView();
    }

    /**
     * The slide action is added immediately and again after 3000 ms by initSlideMenuRunable, which
     * also re-runs the wish and gather queries.
     */
    @BusEvent(sync = true)
    public void onJoinChannelSuccess(IChannelLinkClient_onJoinChannelSuccess_EventArgs busEventArgs){
        String onJoinChannelSuccess = busEventArgs.getInfo();
        initSlideMenu();
        getHandler().postDelayed(initSlideMenuRunable, 3000);
    }

    private Runnable initSlideMenuRunable = new Runnable() {
        @Override
        public void run() {
            // After the delay the top mic holder is queried again as the anchor. The gather number
            // is requested only when the cached team info has a non-zero team id.
            long clientAnchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
            MLog.info(TAG, "WXF  onJoinChannelSuccess---mClientAnchorId：" + clientAnchorId);
            ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(clientAnchorId);
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            if (info != null && info.tId != 0) {
                long topId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
                long subId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
                ICoreManagerBase.getCore(IWishesCore.class).queryGroupGatherNumReq(topId, subId);
            }
            initSlideMenu();
        }
    };

    /**
     * Unpacks the event and delegates to the public overload, which other code can call with plain
     * values.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQuerAnchorWishesNotify(IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs busEventArgs){
        int result = busEventArgs.mResult;
        long anchorId = busEventArgs.mAnchorId;
        int score = busEventArgs.mScore;
        String message = busEventArgs.mMessage;
        int beginTime = busEventArgs.mBeginTime;
        int remainTime = busEventArgs.mRemainTime;
        int remainScore = busEventArgs.mRemainScore;
        onQuerAnchorWishesNotify(result, anchorId, score, message, beginTime, remainTime, remainScore);
    }

    public void onQuerAnchorWishesNotify(int result, long anchorId, int score, String message, int beginTime, int remainTime, int remainScore){
        MLog.info(TAG, "onQuerAnchorWishesNotify result= " + result + " anchorId=" + anchorId + " score=" + score
                + " message=" + message + " beginTime=" + beginTime + " remainTime=" + remainTime + " remainScore=" + remainScore);

        // Only result 0 shows anything. Broadcasters always get the wish view with the message. In
        // audience mode, the fromALWV flag with an existing controller sends the full data to that
        // controller once and clears the flag; otherwise the wish view is shown.
        if (from == TAG_RROM_OPEN_LIVE) {
            if (result == 0) {
                showWishDisplayView(TAG_RROM_OPEN_LIVE, message);
            }
        } else {
            if (result == 0) {
                if (fromALWV && wishDisplyController != null) {
                    fromALWV = false;
                    wishDisplyController.onQuerAnchorWishesNotify(result, anchorId, score, message, beginTime, remainTime, remainScore);
                } else {
                    showWishDisplayView(TAG_RROM_WATCH_LIVE, message);
                }
            }
        }
    }

    @BusEvent(sync = true)
    public void updateCurrentChannelMicQueue(IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs busEventArgs){
        List<Long> micList = busEventArgs.getMicList();
        long oldTopUid = busEventArgs.getOldTopUid();
        long newTopUid = busEventArgs.getNewTopUid();
        boolean changeTop = busEventArgs.getChangeTop();

        MLog.info(TAG, "WXF  updateCurrentChannelMicQueue--from："+from+"  oldTopUid:"+oldTopUid +"   newTopUid:"
                +newTopUid+"   mCurrentAnchorId:"+mCurrentAnchorId);

        // Three early exits: broadcaster mode, an unchanged top mic, or a new top mic equal to
        // mCurrentAnchorId. For example, after a type-5 broadcast sets it to 100, an update from 0
        // to 100 is skipped, while 100 to 200 resets it and clears the wish and gather state.
        if (from == TAG_RROM_OPEN_LIVE) {
            return;
        }

        if (newTopUid == oldTopUid) {
            return;
        }

        if (mCurrentAnchorId == newTopUid) {
            return;
        }

        MLog.info(TAG, "WXF  updateCurrentChannelMicQueue--");

        mCurrentAnchorId = -1;

        ICoreManagerBase.getCore(IWishesCore.class).clearCurrentWishState();
        ICoreManagerBase.getCore(IWishesCore.class).clearCurrentGatherState();
        // The controller gets the mic change before its view is removed, so it can react to the
        // new top uid first.
        if (wishDisplyController != null) {
            wishDisplyController.callUpdateCurrentChannelMicQueue(micList, oldTopUid, newTopUid, changeTop);
            wishDisplyController.removeWishDisplayView();
        }
    }

    @BusEvent(sync = true)
    public void onCurrentUserPaoSaoGroupInfo(ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs busEventArgs){
        String groupName = busEventArgs.getGroupName();
        int groupLevel = busEventArgs.getGroupLevel();
        long tid = busEventArgs.getTid();
        long gid = busEventArgs.getGid();
        int isTeammate = busEventArgs.getIsTeammate();
        String notifyText = busEventArgs.getExtendArgs();

        MLog.info(TAG, "WXF  onCurrentUserPaoSaoGroupInfo--teamID:"+tid);

        // Only the team id matters here. A non-zero id, if the user is logged in, triggers a
        // gather-number query for the current channel; the reply goes to
        // onReceiveQryGroupGatherNumRsp.
        if(tid != 0){
            long topId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            long subId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            if(LoginUtil.isLogined()){
                ICoreManagerBase.getCore(IWishesCore.class).queryGroupGatherNumReq(topId, subId);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGroupGatherCount(IWishsTaskClient_onReceiveGroupGatherCount_EventArgs busEventArgs){
        long teamid = busEventArgs.mTeamid;
        String teamname = busEventArgs.mTeamname;
        int currentcnt = busEventArgs.mCurrentcnt;
        int totalcnt = busEventArgs.mTotalcnt;
        int isshow = busEventArgs.mIsshow;
        int isgatherok = busEventArgs.mIsgatherok;

        MLog.info(TAG, "WXF  onReceiveGroupGatherCount   isshow:"+isshow+"   currentcnt:"
                +currentcnt+"   totalcnt:"+totalcnt+"  teamId:"+teamid+"    isLandscape:"+isLandscape+"   from:"
                + from +"    AnchorSwitchState"+ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState());

        // The count view is used in landscape, in audience mode, or for a broadcaster with the
        // anchor switch off. A portrait broadcaster with the switch on ignores these counts
        // because addGatherTeam shows the team list instead.
        if (isLandscape || (from == TAG_RROM_OPEN_LIVE && !ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState())
                || from == TAG_RROM_WATCH_LIVE) {
            if (isshow == 0) {
                dismissGaCountDisplayView();
            } else {
                addGatherCountView(currentcnt, totalcnt, isgatherok);
            }

            // Forwarding stays inside the same condition, so the wish controller gets no counts
            // while the team list is in use.
            if (wishDisplyController != null) {
                wishDisplyController.callOnReceiveGroupGatherCount(teamid, teamname, currentcnt, totalcnt, isshow, isgatherok);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGroupGatherSuccessBC(IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs busEventArgs){
        long teamid = busEventArgs.mTeamid;
        String teamname = busEventArgs.mTeamname;
        int level = busEventArgs.mLevel;
        String message = busEventArgs.mMessage;

        // Broadcasters queue a marquee with the team name in bold. The audience side posts the
        // same sentence and level through PluginBus with the anonymous uid, leaving display to
        // whoever handles that event.
        if (from == TAG_RROM_OPEN_LIVE) {
            MarqueeInfo info = new MarqueeInfo();
            info.setType(MarqueeInfo.Type.PAOSAO);

            SpannableString ss = new SpannableString(teamname + " 在本直播间完成集结，威武霸气！");
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, teamname.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            info.setShowText(ss);
            info.setLevel(level);
            addMarqueeInfo(info);
        } else {
            MLog.info(TAG, "WXF  onReceiveGroupGatherSuccessBC   teamId:"+teamid);
            PluginBus.INSTANCE.get().post(new IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs(LoginUtil.getAnoymousUid()
                    , teamname + " 在本直播间完成集结，威武霸气！", level));
        }
    }

    /**
     * Can be called repeatedly to refresh the view. The layout is inflated once, but the layout
     * params and click listener are rebuilt on every call; the click opens a pop-up web page only
     * in broadcaster mode, 280 dp high.
     */
    public void addGatherCountView(int currentCnt, int totalCnt, int isGatherOk) {
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int)dpToPx(getActivity(), 10);
        if (mGatherCountDisplayLayout == null) {
            mGatherCountDisplayLayout = (RelativeLayout)mInflater.inflate(R.layout.paosao_gather_count_display, null, false);
        }

        TextView gatherCountTv = mGatherCountDisplayLayout.findViewById(R.id.team_gather_count_tv);
        gatherCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from == TAG_RROM_OPEN_LIVE) {
                    int oriHeight = DimensUtils.dip2pixel(getActivity(), 280f);
                    CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(getActivity(), getNavigationString(0, oriHeight,
                            "https://paosao.example/paosao_xunhang/list.html"));
                }
            }
        });

        // Example: current 12 and total 30 give "12/30人". big_text covers 0–2 (the digits of 12),
        // the slash at index 2 gets no span, and small_text covers 3–6.
        String text = currentCnt + "/" + totalCnt + "人";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.big_text), 0, String.valueOf(currentCnt).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.small_text), String.valueOf(currentCnt).length() + 1,
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        gatherCountTv.setText(ss, TextView.BufferType.SPANNABLE);

        // The layout is removed from rootView before being added, so repeated calls never attach
        // it twice. The top margin is 135 dp in portrait and 174 dp in landscape.
        ViewGroup gatherRootView = getWishGatherRootView();
        if (gatherRootView != null) {
            gatherRootView.removeView(mGatherCountDisplayLayout);
            if (!isLandscape) {
                lp.topMargin = (int)dpToPx(getActivity(), 135);
            } else {
                lp.topMargin = (int)dpToPx(getActivity(), 174);
            }
            mGatherCountDisplayLayout.setLayoutParams(lp);
            gatherRootView.addView(mGatherCountDisplayLayout);
        }

        // Only isGatherOk == 1 gets the full background; any other value gets the gray one.
        if (isGatherOk == 1) {
            gatherCountTv.setBackgroundResource(R.drawable.liveroom_bg_run);
        } else {
            gatherCountTv.setBackgroundResource(R.drawable.liveroom_bg_run_gray);
        }

        // Posted on every call, pairing with the Gather=false event from
        // dismissGaCountDisplayView.
        RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Gather, true));
    }

    /**
     * Assembles the PopWeb scheme string: the url, width and height are concatenated as given,
     * followed by fixed flags for gravity, transparency, background gray and cancelable. Callers
     * pass width 0 and a pixel height.
     */
    private String getNavigationString(int width, int height, String url) {
        return "yymobile://PopWeb/ShowPopWeb?url=" + url + "&width=" + width
                + "&height=" + height
                + "&gravity=0&webBkgTrans=true&outWebBkgGray=true&cancelable=true";
    }

    /**
     * Removes both gather views first, so any call clears the count view, which also posts
     * Gather=false. Landscape stops after that removal. An empty or null list posts Gather=false
     * again and returns.
     */
    public void addGatherTeam() {
        dismissGaCountDisplayView();
        dismissGatheringView();

        if (isLandscape) {
            return;
        }

        LinkedList<Map<String, String>> list =  ICoreManagerBase.getCore(IWishesCore.class).getGatherPaosaoList();
        if (list == null || list.size() == 0) {
            RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Gather, false));
            return;
        }

        // Only one or two teams are shown: one fills the first row and hides the second, two fill
        // both. Any other size returns at the default case without attaching the layout.
        int num = list.size();
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = (int)dpToPx(getActivity(), 10);
        // Fixed portrait position, 10 dp from the left and 131 dp from the top; landscape never
        // reaches this point.
        lp.topMargin = (int)dpToPx(getActivity(), 131);

        if (mGatherTeamDisplayLayout == null) {
            mGatherTeamDisplayLayout = (RelativeLayout)mInflater.inflate(R.layout.paosao_gathering_list_display, null, false);
            mGatherTeamDisplayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (from == TAG_RROM_OPEN_LIVE) {
                        int oriHeight = DimensUtils.dip2pixel(getActivity(), 280f);
                        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(getActivity(), getNavigationString(0, oriHeight,
                                "https://paosao.example/paosao_xunhang/list.html"));
                    }
                }
            });
        }

        TextView gatherCountTv1 = mGatherTeamDisplayLayout.findViewById(R.id.team_gather_state_tv1);
        TextView gatherCountTv2 = mGatherTeamDisplayLayout.findViewById(R.id.team_gather_state_tv2);

        switch (num) {
            case 1:
                gatherCountTv1.setVisibility(View.VISIBLE);
                gatherCountTv2.setVisibility(View.GONE);

                getGatherTeamData(gatherCountTv1, list.get(0));
                break;
            case 2:
                gatherCountTv1.setVisibility(View.VISIBLE);
                gatherCountTv2.setVisibility(View.VISIBLE);

                getGatherTeamData(gatherCountTv1, list.get(0));
                getGatherTeamData(gatherCountTv2, list.get(1));
                break;
            default:
                return;
        }
        // The dismissGatheringView call at the top has already detached the layout, so addView
        // here does not meet a view that still has a parent.
        ViewGroup gatherRootView = getWishGatherRootView();
        mGatherTeamDisplayLayout.setLayoutParams(lp);
        gatherRootView.addView(mGatherTeamDisplayLayout);
        RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Gather, true));
    }

    /***
     * 将集结队伍的昵称和人数填入文本
     */
    public void getGatherTeamData(TextView tv, Map<String, String> team) {
        // Reads the keys "nick", "curcnt" and "totalCnt". Example: "A", "3" and "10" give "A
        // (3/10人)"; gathering_team_text covers index 0–1 and gathering_num_text covers 1 to the
        // end, including the two spaces.
        String nick = team.get("nick");
        String currentNum = team.get("curcnt");
        String totalNum = team.get("totalCnt");

        String text = nick + "  (" + currentNum + "/" + totalNum + "人)";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.gathering_team_text), 0,
                nick.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TextAppearanceSpan(getActivity(), R.style.gathering_num_text), nick.length(),
                text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * The list is rebuilt only while the anchor switch is on; the anchor id carried by the event
     * is not used.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGroupGatherListUC(IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs busEventArgs){
        long anchorid = busEventArgs.mAnchorid;

        if (ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState()) {
            addGatherTeam();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveQueryLimitAndNum(IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs busEventArgs){
        int wishLimit = busEventArgs.mWishLimit;
        int wishNum = busEventArgs.mWishNum;
        onReceiveQueryLimitAndNum(wishLimit, wishNum);
    }

    /**
     * Broadcaster mode and a missing wish controller both drop the values.
     */
    public void onReceiveQueryLimitAndNum(int wishLimit, int wishNum){
        if (from != TAG_RROM_OPEN_LIVE && wishDisplyController != null) {
            wishDisplyController.onReceiveQueryLimitAndNum(wishLimit, wishNum);
        }
    }

    /**
     * Converts with the display density; for example, at density 3.0, 10 dp becomes 30.0 px, and
     * callers truncate the result to int.
     */
    private float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * Uses the same display condition as onReceiveGroupGatherCount, but this reply is not
     * forwarded to the wish controller.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveQryGroupGatherNumRsp(IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs busEventArgs){
        int isgather = busEventArgs.mIsgather;
        int currentcnt = busEventArgs.mCurrentcnt;
        int totalcnt = busEventArgs.mTotalcnt;
        long teamid = busEventArgs.mTeamid;
        String teamnick = busEventArgs.mTeamnick;
        int isgatherok = busEventArgs.mIsgatherok;

        MLog.info(TAG, "WXF  onReceiveQryGroupGatherNumRsp   isgather:"+isgather+"    currentcnt:"+currentcnt+"   totalcnt:"
                +totalcnt+"   teamId:"+teamid+"    isLandscape:"
                +isLandscape+"   from:"+from +"    AnchorSwitchState"
                +ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState());

        if (isLandscape || (from == TAG_RROM_OPEN_LIVE && !ICoreManagerBase.getCore(IWishesCore.class).getAnchorSwitchState())
                || from == TAG_RROM_WATCH_LIVE) {
            if (isgather == 0) {
                dismissGaCountDisplayView();
            } else {
                addGatherCountView(currentcnt, totalcnt, isgatherok);
            }
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveWishStopBC(IWishsTaskClient_onReceiveWishStopBC_EventArgs busEventArgs){
        long anchorid = busEventArgs.mAnchorid;
        long topcid = busEventArgs.mTopcid;
        long subcid = busEventArgs.mSubcid;
        int type = busEventArgs.mType;
        int score = busEventArgs.mScore;
        int remainscore = busEventArgs.mRemainscore;
        String message = busEventArgs.mMessage;
        String teamname = busEventArgs.mTeamname;
        String teamid = busEventArgs.mTeamid;
        String level = busEventArgs.mLevel;

        MLog.info(TAG, "onReceiveWishStopBC anchorid=" + anchorid + "topcid=" + topcid + " subcid=" + subcid + " type=" + type
                + " score=" + score + " remainscore=" + remainscore + " message=" + message);
        // Broadcaster handling by type: 0 or 2 closes the wish view; 1 first shows the waiting
        // view with the scores, then closes the wish view; 4 shows the wish view unless one is
        // already visible; other types do nothing.
        if (from == TAG_RROM_OPEN_LIVE) {
            if (type == 0 || type == 2) {
                closeWishDisplayView();
            } else if (type == 1) {
                showWaitingPaosaoTeamViewFromServer(type, score, remainscore, message);
                closeWishDisplayView();
            } else if (type == 4){
                if (wishDisplyController == null || !wishDisplyController.isWishDisPlayViewShow()) {
                    showWishDisplayView(TAG_RROM_OPEN_LIVE, message);
                }
            }
        } else {
            // The audience side forwards every type to the wish controller before acting. Type 0
            // posts a PluginBus marquee when a non-zero team id is present and then removes the
            // view; 4 shows the wish view; 5 also records the anchor and sets wish state 4; other
            // types remove the view.
            MLog.info(TAG, "WXF  onReceiveWishStopBC   type:"+type+"teamid为空  "+ FP.empty(teamid));

            if(wishDisplyController != null) {
                //向mvp的peresenter传值
                wishDisplyController.callOnReceiveWishStopBC(anchorid, topcid, subcid, type, score, remainscore, message, teamname, teamid, level);
            }

            if (type == 0) {
                if (!FP.empty(teamid) && Long.parseLong(teamid) != 0) {
                    MLog.info(TAG, "WXF  onReceiveWishStopBC   显示跑马灯   type:"+type);
                    PluginBus.INSTANCE.get().post(new IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs(LoginUtil.getAnoymousUid(), 
                            teamname + " 完成本直播间主播心愿，威武霸气！", Integer.parseInt(level)));
                }

                if (wishDisplyController != null) {
                    wishDisplyController.removeWishDisplayView();
                }
            } else if (type == 4) {
                showWishDisplayView(TAG_RROM_WATCH_LIVE, message);
            } else if (type == 5) {
                showWishDisplayView(TAG_RROM_WATCH_LIVE, message);
                mCurrentAnchorId = anchorid;
                ICoreManagerBase.getCore(IWishesCore.class).setCurrentWishState(4);
            } else {
                if (wishDisplyController != null) {
                    wishDisplyController.removeWishDisplayView();
                }
            }
        }
    }

    /**
     * Only a positive value shows the tip. Its margin follows the current orientation, and each
     * event posts its own runnable that hides the tip 3000 ms later.
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveAnchorJifenBC(IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs busEventArgs){
        long anchorId = busEventArgs.mAnchorId;
        int jifenValue = busEventArgs.mJifenValue;
        MLog.info(TAG, "wish onReceiveAnchorJifenBC: anchorId=" + anchorId + " jifenValue=" + jifenValue);
        if (tvWishTip != null && jifenValue > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)tvWishTip.getLayoutParams();
            if (isLandscape) {
                lp.leftMargin = (int)dpToPx(getActivity(), 410);
            } else {
                lp.leftMargin = (int)dpToPx(getActivity(), 50);
            }
            tvWishTip.setLayoutParams(lp);
            tvWishTip.setVisibility(View.VISIBLE);

            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvWishTip.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    /**
     * Bound without sync = true, unlike the other channel handlers here; it only forwards the
     * result to the wish controller when one exists.
     */
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs busEventArgs){
        long userId = busEventArgs.getUserId();
        UserInfo info = busEventArgs.getInfo();
        boolean isLocalData = busEventArgs.getIsLocalData();
        CoreError error = busEventArgs.getError();

        if (wishDisplyController != null) {
            wishDisplyController.callOnRequestDetailUserInfo(userId, info, isLocalData, error);
        }
    }

//========================================= event binder end =============================================//

    /** 显示发布心愿界面，已有未完成的心愿时给出提示 */
    public void showPublishWishView() {
        if (wishDisplyController != null
                && wishDisplyController.isWishDisPlayViewShow()) {
            Toast.makeText(getActivity(), "你当前有未完成的心愿", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (rootView != null) {
            PublishWishTaskController publishWishTaskController = new PublishWishTaskController(getActivity(), rootView, this);
            publishWishTaskController.showPublishWishView(isLandscape);
        }
    }

    /**
     * The parameter shadows the field. The wish controller is created on the first call with that
     * call's mode and reused afterwards, even when a later call passes a different mode; each call
     * also posts Wish=true.
     */
    public void showWishDisplayView(int from, String textWish) {
        if (rootView != null) {

            if (wishDisplyController == null) {
                wishDisplyController = new WishDisplyController(getActivity(), getWishGatherRootView(), from,this);
            }
            wishDisplyController.setWishText(textWish);
            wishDisplyController.showWishDisplayView(isLandscape);

            RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Wish, true));

            // Only the broadcaster path asks the controller to work out whether this is the first
            // wish.
            if(from == TAG_RROM_OPEN_LIVE){
                wishDisplyController.computeIsFirstWishOrNot();
            }
        }
    }

    /**
     * Creates the waiting controller once. While its view is showing, further calls do nothing;
     * otherwise the view is shown and the current wish and team list are queried again.
     */
    public void showWaitingPaosaoTeamView() {
        if (rootView != null) {
            if (waitController == null) {
                waitController = new WaitingPaosaoTeamController(getActivity(), rootView, this);
                waitController.showWaitingTeamView(isLandscape);
                waitController.queryCurrentWishInfo();
                waitController.queryGatherTeamList();
            } else {
                if (!waitController.isViewShowed()) {
                    waitController.showWaitingTeamView(isLandscape);
                    waitController.queryCurrentWishInfo();
                    waitController.queryGatherTeamList();
                }
            }
        }
    }

    /***
     * 从服务器返回显示集结队伍
     * @param type
     * @param score
     * @param remainscore
     */
    public void showWaitingPaosaoTeamViewFromServer(int type, int score, int remainscore, String message) {
        if (waitController != null) {
            if (waitController.isViewShowed()) {
                waitController.setWishFinishType(type);
                waitController.setWaitingPaosaoInfo(remainscore, score, message, 0);
            } else {
                waitController.showWaitingTeamView(isLandscape);
                waitController.setWishFinishType(type);
                waitController.setWaitingPaosaoInfo(remainscore, score, message, 0);
            }
        } else {
            waitController = new WaitingPaosaoTeamController(getActivity(), rootView, this);
            waitController.showWaitingTeamView(isLandscape);
            waitController.setWishFinishType(type);
            waitController.setWaitingPaosaoInfo(remainscore, score, message, 0);
        }
    }

    /**
     * Each call builds a new chooser controller, passing the one-minute value to its constructor
     * and then the remaining time and score.
     */
    public void showChoosePaosaoTeamView(long timeRemain, int score, long oneMinuteRemain) {
        if (mRootView != null) {
            ChooseWinPaosaoTeamController winPaosaoTeamController = new ChooseWinPaosaoTeamController(getActivity(), rootView, this, oneMinuteRemain);
            winPaosaoTeamController.showChooseWinPaosaoTeamView(isLandscape);
            winPaosaoTeamController.setRemainTime(timeRemain);
            winPaosaoTeamController.setScore(score);
        }
    }

    /**
     * Only drops the reference to the waiting controller; its view is not removed here.
     */
    public void closeWishDisplayView() {
        if (wishDisplyController != null) {
            wishDisplyController.removeWishDisplayView();
        }
        if (waitController != null) {
            waitController = null;
        }
    }

    /**
     * In landscape the entry is discarded rather than kept for later. Example: three entries
     * arriving together start one drain, which shows them at 0, 3 and 6 seconds and hides the
     * marquee at 9 seconds.
     */
    public void addMarqueeInfo(MarqueeInfo info) {
        if (isLandscape) {
            return;
        }

        marqueeQueue.offer(info);
        if (!isMarqueeRun) {
            isMarqueeRun = true;
            getHandler().postDelayed(showMarqueeRunnable, 0);
        }
    }

    /**
     * Builds "team nick进入直播间" with the team name in bold and queues it in both modes. In audience
     * mode there is no marquee controller, so entries are polled without being shown.
     */
    @BusEvent(sync = true)
    public void onPaosaoTeamMateEnterChannelBroadcast(ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs busEventArgs){
        long uid = busEventArgs.getUid();
        long teamId = busEventArgs.getTeamId();
        String teamName = busEventArgs.getTeamName();
        String nick = busEventArgs.getNick();
        int level = busEventArgs.getLevel();

        MarqueeInfo info = new MarqueeInfo();
        String text = teamName + " " + nick + "进入直播间";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, teamName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        info.setLevel(level);
        info.setShowText(ss);
        info.setType(MarqueeInfo.Type.PAOSAO);
        addMarqueeInfo(info);
    }

    /**
     * The dialog is created once from the gId of the first non-null info; later calls reuse it
     * whatever info they pass and show it under TAG_IM_FRAGMENT.
     */
    public void openImDialog(UserTuanInfo info) {
        if (imDialogFragment == null && info != null) {
            imDialogFragment = ChannelImDialogFragment.newInstance(info.gId);
        }

        if (null != imDialogFragment) {
            imDialogFragment.show(getSupportFragmentManager(), TAG_IM_FRAGMENT);
        }
    }

    public void openGroupHomePage() {
        PaoSaoPublicChatDataTransparentUtils.toGroupHomePage(getActivity(), mCompositeDisposable);
    }

    /**
     * The wish and gather views are attached to rootView itself; the gather handlers and
     * WishDisplyController receive it through this method.
     */
    public ViewGroup getWishGatherRootView() {
        return rootView;
    }

    /**
     * 设置组件显示与隐藏.
     *
     * @param visibility 1 或 2 隐藏，0 显示.
     */
    public void setComponentVisibility(int visibility) {
        // The local variable shadows the field. Values other than 0, 1 and 2 leave the visibility
        // unchanged.
        View rootView = getWishGatherRootView();
        if (rootView != null) {
            if (visibility == 1 || visibility == 2) {
                // hide the found view.
                rootView.setVisibility(View.GONE);
            }
            else if (visibility == 0) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }
}
