/*
 * Shows the anchor's wish strip in a live room and, for the audience, builds the wish panel once
 * the anchor's wish data arrives. showWishDisplayView attaches the strip to the controller's
 * wish-gather container, and removeWishDisplayView detaches it and posts a wish-state event. An
 * audience click starts a chain of steps: it queries the anchor's wish, onQuerAnchorWishesNotify
 * stores the result in a Bundle, and either the panel is built right away or a team limit query
 * runs first and onReceiveQueryLimitAndNum builds it. The call* methods forward room events to
 * that panel and do nothing until it exists.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.hiidostatis.defs.obj.Property;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.CoreError;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.paosao.IPaoSaoCore;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.UserTuanInfo;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.user.UserInfo;

import java.util.Calendar;
import java.util.List;

/**
 * Shows the anchor's wish strip in a live room and opens the audience wish panel; "from" picks the
 * role, TAG_RROM_OPEN_LIVE for the anchor and any other value for the audience.
 */
public class WishDisplyController implements View.OnClickListener {

    public static final String TAG = "WishDisplyController";

    /**
     * Inflated once in the constructor and reused; the show and remove methods only attach it to
     * or detach it from a parent.
     */
    private RelativeLayout mWishDisplayView;
    private TextView mAnchorFirstWishTips;
    private View mAudienceLookingWishLayout;
    /**
     * Null until initAudienceLookingWishView runs; each call replaces it with a new instance.
     */
    public AudienceLookingWishView audienceLookingWishView;

    private Context mContext;
    private ViewGroup mRootView;
    /**
     * Read when the audience panel is built, so setOrientation or showWishDisplayView must run
     * before initAudienceLookingWishView for the panel to use the current orientation.
     */
    private boolean mIsLandScape;
    private boolean queryWishInfoOK = false;
    private boolean queryLimitAndNumOK = false;
    private int from;//1 主播 ， 0观众
    /**
     * Built by onQuerAnchorWishesNotify and handed to the audience panel, so it stays null if the
     * panel is built before a successful wish result.
     */
    private Bundle mBundle;
    private TextView tvWishText;


    /**
     * Set to true by showWishDisplayView even when the container is null and nothing is attached.
     */
    private boolean isWishDisPlayViewShow = false;

    private PaoSaoController mPaoSaoController;

    public WishDisplyController(Context context, ViewGroup rootView, int from, PaoSaoController controller) {
        this.from = from;
        mRootView = rootView;
        mContext = context;
        mPaoSaoController = controller;
        mWishDisplayView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.paosao_anchorwish_display, null, false);
        tvWishText = mWishDisplayView.findViewById(R.id.anchor_wish_display_tv);
        mAnchorFirstWishTips = mWishDisplayView.findViewById(R.id.anchor_first_wish_tips);
        mWishDisplayView.setOnClickListener(this);

    }

    public boolean isWishDisPlayViewShow() {
        return isWishDisPlayViewShow;
    }

    public void showWishDisplayView(boolean isLandScape) {
        isWishDisPlayViewShow = true;
        mIsLandScape = isLandScape;

        // Both orientations use a 10dp left margin; portrait sits 95dp from the top and landscape
        // 140dp.
        if (!isLandScape) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) dpToPx(mContext, 95);
            lp.leftMargin = (int) dpToPx(mContext, 10);
            mWishDisplayView.setLayoutParams(lp);
        } else {

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = (int) dpToPx(mContext, 140);
            lp.leftMargin = (int) dpToPx(mContext, 10);
            mWishDisplayView.setLayoutParams(lp);
        }
        ViewGroup wishRootView = mPaoSaoController.getWishGatherRootView();
        if (wishRootView != null) {
            // Removing before adding keeps the strip from being added twice to the same container
            // when show is called again.
            wishRootView.removeView(mWishDisplayView);
            wishRootView.addView(mWishDisplayView);
            // Selecting the text view lets a marquee-ellipsized label scroll; the repeat limit of
            // 1 makes it scroll only once.
            tvWishText.setSelected(true);
            tvWishText.setMarqueeRepeatLimit(1);
        }
    }

    public void showFirstWishTip() {
        mAnchorFirstWishTips.setVisibility(View.VISIBLE);
        // The runnable hides the tip 3000 ms later.
        mRootView.postDelayed(mTipRunnable, 3 * 1000);
    }

    private Runnable mTipRunnable = new Runnable() {
        @Override
        public void run() {
            mAnchorFirstWishTips.setVisibility(View.GONE);
        }
    };

    /**
     * Per-user prefs keys are the uid plus "day" and uid plus "hour". Example: the stored values
     * are day 5, hour 20 and it is now day 5 at 9h, so 20 > 9 and the tip shows. At day 5, 21h
     * nothing shows. Only the day of the month is compared.
     */
    public void computeIsFirstWishOrNot() {
        final long loginAnchorId = LoginUtil.getUid();
        String loginId = String.valueOf(loginAnchorId);
        String lastDay = loginId + "day";
        String lastHour = loginId + "hour";

        int day = CommonPref.instance().getInt(lastDay, -1);
        int hour = CommonPref.instance().getInt(lastHour, -1);
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        MLog.info(TAG, "wxf  time now  day:" + currentDay + "   hour:" + currentHour + "   last day:" + day + "  last hour" + hour);

        // A missing day (-1), a changed day, or a stored hour later than the current hour shows
        // the tip and saves the current day and hour.
        if (day == -1 || day != currentDay || hour > currentHour) {
            // 每天提示首次挂麦
            CommonPref.instance().putInt(lastDay, currentDay);
            CommonPref.instance().putInt(lastHour, currentHour);
            showFirstWishTip();
        }
    }

    public void removeWishDisplayView() {
        isWishDisPlayViewShow = false;
        // The event is posted before the parent check, so it fires even when the strip was not
        // attached.
        RxBus.getDefault().post(new PaosaoWishGatherState_EventArgs(PaosaoWishGatherState_EventArgs.State.Wish, false));
        final ViewParent viewParent = mWishDisplayView.getParent();
        if (mWishDisplayView != null && viewParent != null && viewParent instanceof ViewGroup) {
            MLog.info(TAG, "WXF   removeWishDisplayView");
            ((ViewGroup) viewParent).removeView(mWishDisplayView);
        }
    }

    public void setWishText(String text) {
        if (tvWishText != null) {
            tvWishText.setText(text);
        }
    }


    public void setOrientation(boolean orientation) {
        mIsLandScape = orientation;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Reacts only when the clicked view's id is rl_wish_display.
        if (id == R.id.rl_wish_display) {
            if (from == PaoSaoController.TAG_RROM_OPEN_LIVE) {
                //主播看的
                mPaoSaoController.showWaitingPaosaoTeamView();

            } else {

                UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
                // A teammate is logged as event 0005 with the team id under "key1", and any other
                // user as 0006; nothing is logged when there is no team info.
                if (info != null) {
                    if (info.isTeammate == 1) {
                        Property pro = new Property();
                        pro.putString("key1", String.valueOf(info.tId));
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0005", pro);

                    } else {
                        ICoreManagerBase.getCore(IHiidoStatisticCore.class).sendEventStatistic(LoginUtil.getUid(), "51715", "0006");

                    }
                }
                mPaoSaoController.setfromALWV(true);
                // The wish is queried for the current top-mic user; its result is handled in
                // onQuerAnchorWishesNotify.
                final long anchorId = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
                //观众看的
                ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(anchorId);
            }
        }
    }

    public void initAudienceLookingWishView() {
        MLog.info(TAG, "WXF  initAudienceLooKingWishView  ");
        // Passes mBundle and mIsLandScape as they are at this moment.
        audienceLookingWishView = new AudienceLookingWishView(mContext, mRootView, mBundle, mPaoSaoController, mIsLandScape);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The panel is stretched to MATCH_PARENT inside the root view; nothing is added if the
        // root is null.
        mAudienceLookingWishLayout = audienceLookingWishView.getView();
        mAudienceLookingWishLayout.setLayoutParams(lp);

        if (mRootView != null) {
            mRootView.removeView(mAudienceLookingWishLayout);
            mRootView.addView(mAudienceLookingWishLayout);
        }
    }

    public void onQuerAnchorWishesNotify(final int result, final long anchorId,
                                         final int score, final String message, final int beginTime, final int remainTime, int remainScore) {
        // Only the audience side acts, and only when result is 0. Just score, remainTime and
        // message go into the bundle, under the keys "score", "remainTime" and "wishMessage".
        if (from != PaoSaoController.TAG_RROM_OPEN_LIVE && result == 0) {//主播用不到
            queryWishInfoOK = true;
            mBundle = new Bundle();
            mBundle.putInt("score", score);
            mBundle.putInt("remainTime", remainTime);
            mBundle.putString("wishMessage", message);
            long teamId = 0;
            UserTuanInfo info = ICoreManagerBase.getCore(IPaoSaoCore.class).getCurrentTuanUserInfo();
            if (info != null) {
                teamId = info.tId;
                MLog.info(TAG, "WXF  onQuerAnchorWishesNotify   info.t_id:" + info.tId);
            }
            // With a team id, building waits for the limit/number reply in
            // onReceiveQueryLimitAndNum. With team id 0, or no team info, it is built at once.
            if (teamId != 0) {
                ICoreManagerBase.getCore(IWishesCore.class).queryLimitAndNumReq(teamId);
            } else {
                initAudienceLookingWishView();
            }
        }
    }

    /**
     * wishLimit and wishNum are not passed on; this reply only triggers building the panel.
     */
    public void onReceiveQueryLimitAndNum(int wishLimit, int wishNum) {
        if (from != PaoSaoController.TAG_RROM_OPEN_LIVE) {
            queryLimitAndNumOK = true;
            MLog.info(TAG, "WXF  onReceiveQueryLimitAndNum ");
            initAudienceLookingWishView();
        }
    }

    /**
     * 通知观众更新进度
     */
    public void callOnReceiveGroupGatherCount(long teamid, String teamname, int currentcnt, int totalcnt, int isshow, int isgatherok) {
        // Progress updates that arrive before the panel exists are dropped.
        if (audienceLookingWishView != null) {
            audienceLookingWishView.onReceiveGroupGatherCount(teamid, teamname, currentcnt, totalcnt, isshow, isgatherok);
        }
    }


    public void callOnReceiveWishStopBC(long anchorid, long topcid, long subcid, int type, int score, int remainscore, String message, String teamname, String teamid, String level) {
        if (audienceLookingWishView != null) {
            audienceLookingWishView.onReceiveWishStopBC(anchorid, topcid, subcid, type, score, remainscore, message, teamname, teamid, level);
        }
    }

    public void callUpdateCurrentChannelMicQueue(List<Long> micQueue, long outMicId, long onMicId, boolean changeTop) {
        if (audienceLookingWishView != null) {
            audienceLookingWishView.updateCurrentChannelMicQueue(micQueue, outMicId, onMicId, changeTop);
        }
    }

    public void callOnRequestDetailUserInfo(long uid, UserInfo userInfo, boolean isLocalData, CoreError error) {
        if (audienceLookingWishView != null) {
            audienceLookingWishView.onRequestDetailUserInfo(uid, userInfo, isLocalData, error);
        }
    }

    /**
     * applyDimension multiplies by display density; for example, 95dp at density 3.0 gives 285px,
     * and the caller truncates it to int.
     */
    private float dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
