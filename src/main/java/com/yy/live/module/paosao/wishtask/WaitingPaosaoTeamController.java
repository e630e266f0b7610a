/*
 * Drives the panel an anchor sees while waiting for a team to join a wish task, and stops the wish
 * through IWishesCore. showWaitingTeamView registers this object with ICoreManagerBase, binds its
 * bus events, picks one of two view classes by the gather-list switch and adds that view to the
 * root. closeView undoes each of these steps. While the panel is shown, the bus handlers push
 * query results into the view, or close it when a stop notice arrives. The one-minute countdown
 * runs on the Handler taken from PaoSaoController.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveStopWish_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.PaosaoWishGroupGatherListEventArgs;

public class WaitingPaosaoTeamController implements EventCompat {
    private static final String TAG = "WaitingPaosaoTeamController";
    private PaoSaoController mPaoSaoController;
    private ViewGroup mRootView;
    private ChooseWaitPaosaoTeamView mWaitingPaosaoTeamView;
    private Context mContext;

    private boolean isShowView = false;
    /**
     * Score from the latest onQuerAnchorWishesNotify, kept so showChoosePaosaoTeamView can pass it
     * on; it stays 0 until that event arrives.
     */
    private int mScore = 0;

    public int finishType = -1;//1表示流程进行到 等待新队加入  倒计时结束后停止心愿

    //倒计时
    private Handler mHandler;

    /**
     * Seconds left in the controller's own countdown. setWishFinishType(1) sets it back to 60.
     */
    private int countDownOneMinute = 60;

    /**
     * Ticks once per second on the controller's handler. When the count reaches 0 it calls
     * sureChoosePaosaoTeam(0), which stops the wish with team 0. A new setWishFinishType(1)
     * replaces the running chain.
     */
    Runnable countDownRunable = new Runnable() {
        public void run() {
            // After setWishFinishType(1) the first run comes at once and drops 60 to 59, so the
            // stop fires about 59 seconds later.
            countDownOneMinute--;
            if (countDownOneMinute == 0) {
                mHandler.removeCallbacks(countDownRunable);
                sureChoosePaosaoTeam(0);
            } else {
                mHandler.postDelayed(countDownRunable, 1000);
            }
        }
    };

    /**
     * paoSaoController must be non-null, as its handler is read here; setWishFinishType and
     * sureChoosePaosaoTeam check mHandler for null before using it.
     */
    public WaitingPaosaoTeamController(Context context, ViewGroup rootView, PaoSaoController paoSaoController) {
        mContext = context;
        mRootView = rootView;
        mPaoSaoController = paoSaoController;
        mHandler = mPaoSaoController.getHandler();
    }

    public void sureChoosePaosaoTeam(int teamId) {
        // Cancelling the countdown first keeps a pending tick from sending a second stop request
        // with team 0 after this one.
        if (mHandler != null) {
            mHandler.removeCallbacks(countDownRunable);
        }
        // The logged-in uid is sent as the anchor id, and the channel's top and sub sids are
        // narrowed to int for the request.
        long anchorId = LoginUtil.getUid();
        ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
        ICoreManagerBase.getCore(IWishesCore.class).stopWish(anchorId, teamId, (int) channelInfo.topSid, (int) channelInfo.subSid);
    }

    public void showWaitingTeamView(boolean isLandscape) {
        // Without a root view nothing happens: no client registration, no event binding, and
        // isShowView stays false.
        if (mRootView != null) {
            ICoreManagerBase.addClient(this);
            onEventBind();
            // The same switch also decides in queryGatherTeamList whether a gather-list request is
            // sent.
            if (ICoreManagerBase.getCore(IWishesCore.class).getGatherListSwitchState()) {
                mWaitingPaosaoTeamView = new NewWaitingPaosaoTeamView(mContext, mRootView, this, isLandscape);
            } else {
                mWaitingPaosaoTeamView = new WaitingPaosaoTeamView(mContext, mRootView, this, isLandscape);
            }
            mRootView.addView(mWaitingPaosaoTeamView.getView());
            isShowView = true;
        }
    }

    public void queryCurrentWishInfo() {
        long anchorId = LoginUtil.getUid();
        ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(anchorId);
    }

    public void queryGatherTeamList() {
        if (ICoreManagerBase.getCore(IWishesCore.class).getGatherListSwitchState()) {
            long topId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().topSid;
            long subId = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo().subSid;
            ICoreManagerBase.getCore(IWishesCore.class).qryGroupGatherListReq(topId, subId);
        }
    }

    public void showChoosePaosaoTeamView(long timeRemain) {
        // Passes the remaining wish time, the last reported score and the seconds left on the
        // one-minute countdown. The closeView that follows also cancels that countdown and unbinds
        // events.
        mPaoSaoController.showChoosePaosaoTeamView(timeRemain, mScore, countDownOneMinute);
        closeView();
    }

    /**
     * 查询任务完成情况 并更新
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onQuerAnchorWishesNotify(IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        long anchorId = busEventArgs.mAnchorId;
        int score = busEventArgs.mScore;
        String message = busEventArgs.mMessage;
        int beginTime = busEventArgs.mBeginTime;
        int remainTime = busEventArgs.mRemainTime;
        int remainScore = busEventArgs.mRemainScore;
        MLog.info(TAG, "onQuerAnchorWishesNotify  result=" + result + "anchorId=" + anchorId + " score=" + score + " message=" + message +
                " beginTime=" + beginTime + " remainTime=" + remainTime + " remainScore=" + remainScore);
        mScore = score;
        if (mWaitingPaosaoTeamView != null) {
            mWaitingPaosaoTeamView.setInfo(remainScore, score, message, remainTime);
        }
    }

    @BusEvent
    public void onReceiveQryGroupGatherListRsp(PaosaoWishGroupGatherListEventArgs eventArgs) {
        // Relies on a view being shown; the binding that delivers this event is made only in
        // showWaitingTeamView and dropped in closeView.
        mWaitingPaosaoTeamView.setGatherListData();
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveGroupGatherListUC(IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs busEventArgs) {
        long anchorid = busEventArgs.mAnchorid;
        // A gather-list update notice only triggers a new request through queryGatherTeamList,
        // which sends nothing while the gather-list switch is off.
        queryGatherTeamList();
    }

    /**
     * 直接在这个方法中进行计时
     */
    public void setWaitingPaosaoInfo(int wishscoreRemain, int wishScore, String wishText, long timeRemain) {
        if (mWaitingPaosaoTeamView != null) {
            mWaitingPaosaoTeamView.setInfo(wishscoreRemain, wishScore, wishText, timeRemain);
        }
    }

    public void setWishFinishType(int finishType) {
        this.finishType = finishType;
        // Only type 1 starts the countdown; any other value just records finishType. Removing
        // pending ticks before resetting to 60 keeps two chains from running at once.
        if (this.finishType == 1) {
            if (mHandler != null) {
                mHandler.removeCallbacks(countDownRunable);
                countDownOneMinute = 60;
                mHandler.postDelayed(countDownRunable, 0);
            }
        }
    }

    /**
     * Expects a view to be showing, since close is called on it directly; clears the shown flag,
     * the view, the pending tick, the client registration and the event binding.
     */
    public void closeView() {
        isShowView = false;
        mWaitingPaosaoTeamView.close();
        mWaitingPaosaoTeamView = null;
        mHandler.removeCallbacks(countDownRunable);
        ICoreManagerBase.removeClient(this);
        onEventUnBind();
    }

    public void showIntroductionDialog(boolean isLandScape) {
        // 显示规则介绍的弹窗
        WishIntroductionDialog.newInstance(isLandScape).show(mPaoSaoController.getSupportFragmentManager(), "");
    }

    public boolean isViewShowed() {
        return isShowView;
    }


    /**
     * 服务器停止 骑士任务
     */
    @BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
    public void onReceiveStopWish(IWishsTaskClient_onReceiveStopWish_EventArgs busEventArgs) {
        int result = busEventArgs.mResult;
        long anchorId = busEventArgs.mAnchorId;
        int teamId = busEventArgs.mTeamId;
        MLog.info(TAG, "wish onReceiveStopWish result=" + result + " anchorId=" + anchorId + " teamId=" + teamId);
        // Any stop notice closes the panel, whatever result or teamId it carries.
        closeView();
    }

    /**
     * Both panel variants implement this, and the controller reaches whichever one it chose only
     * through these four methods.
     */
    interface ChooseWaitPaosaoTeamView {
        View getView();

        void close();

        void setGatherListData();

        void setInfo(int wishscoreRemain, int wishScore, String wishText, long timeRemain);
    }


    @Override
    public void onEventBind() {
        // The binder is created on the first bind and reused for later show and close cycles.
        if (mWaitingPaosaoTeamControllerSniperEventBinder == null) {
            mWaitingPaosaoTeamControllerSniperEventBinder = new WaitingPaosaoTeamController$$EventBinder();
        }
        mWaitingPaosaoTeamControllerSniperEventBinder.bindEvent(this);

    }

    @Override
    public void onEventUnBind() {
        // Does nothing if no bind has happened yet.
        if (mWaitingPaosaoTeamControllerSniperEventBinder != null) {
            mWaitingPaosaoTeamControllerSniperEventBinder.unBindEvent();
        }

    }

    private EventBinder mWaitingPaosaoTeamControllerSniperEventBinder;


}
