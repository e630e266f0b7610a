/*
 * Drives the anchor's step of choosing the team that fulfilled a wish task. The constructor
 * registers with the core manager, asks the wishes core for the current channel's team list, and
 * may start a per-second timeout on the PaoSaoController's handler. The team-list reply fills the
 * view with the teams plus an appended team-0 entry. A choice or the timeout sends stopWish, and a
 * successful stop-wish reply closes the view and unregisters the controller. Both reply handlers
 * use the view field, so showChooseWinPaosaoTeamView has to run before either reply arrives.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.view.ViewGroup;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveStopWish_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveTeamList_EventArgs;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.live.module.paosao.MarqueeInfo;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.util.Base64Utils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.paosao.IWishesCore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;

public class ChooseWinPaosaoTeamController implements EventCompat {

	private final static String TAG = "ChooseWinPaosaoTeamController";
	private int mScore = 0;
	private PaoSaoController mPaoSaoController;
	private Context mContext;
	private ChooseWinPaosaoTeamView mChoosePaosaoTeamView;
	private ViewGroup mRootView;
	/**
	 * Seconds left before team 0 is submitted automatically; countDownRunable counts it down.
	 */
	private long mOneMinuteRemain = 0;
	private Handler mHandler;
	/**
	 * Rebuilt on each successful team-list reply and handed to the view, which keeps this same
	 * list instance.
	 */
	private ArrayList<PaosaoTeamInfo> teams = new ArrayList<>();

	/**
	 * Ticks once a second on the PaoSaoController handler; when mOneMinuteRemain reaches zero (or
	 * started at zero or less) it submits team 0 (the "no team" entry) and closes.
	 */
	Runnable countDownRunable = new Runnable() {
		@Override
		public void run() {
			mOneMinuteRemain--;
			// Worked example: started with 3, the first run sees 2 and the next sees 1, and each
			// reschedules; the run after that sees 0 and submits, about two seconds after the
			// first run. A start value of 0 submits on the first run.
			if (mOneMinuteRemain <= 0) {
				mHandler.removeCallbacks(countDownRunable);
				//放弃选择，此时默认选择默认的队
				sureChoosePaosaoTeam(0);
				closeView();
			} else {
				mHandler.postDelayed(countDownRunable, 1000);
			}
		}
	};
	private EventBinder mChooseWinPaosaoTeamControllerSniperEventBinder;

	@Override
	public void onEventBind() {
		// The binder is created lazily and then reused, so repeated bind and unbind cycles share
		// one instance.
		if (mChooseWinPaosaoTeamControllerSniperEventBinder == null) {
			mChooseWinPaosaoTeamControllerSniperEventBinder = new ChooseWinPaosaoTeamController$$EventBinder();
		}
		mChooseWinPaosaoTeamControllerSniperEventBinder.bindEvent(this);
	}

	@Override
	public void onEventUnBind() {
		if (mChooseWinPaosaoTeamControllerSniperEventBinder != null) {
			mChooseWinPaosaoTeamControllerSniperEventBinder.unBindEvent();
		}
	}

	public ChooseWinPaosaoTeamController(Context context, ViewGroup rootView, PaoSaoController paoSaoController, long oneMinuteRemain) {
		ICoreManagerBase.addClient(this);
		mContext = context;
		mRootView = rootView;
		mPaoSaoController = paoSaoController;
		//查询频道里的组队
		queryPaosaoTeams();
		mHandler = mPaoSaoController.getHandler();
		this.mOneMinuteRemain = oneMinuteRemain;
		// A value of exactly 60 starts no timer here, so no automatic team-0 submission is
		// scheduled; any other value, including 0 or a negative one, starts the timer at once.
		if (mOneMinuteRemain != 60) {
			mHandler.postDelayed(countDownRunable, 0);
		}
	}

	private void queryPaosaoTeams() {
		// The logged-in user's uid serves as the anchor id, paired with the top and sub channel
		// ids of the channel currently joined.
		long anchorId = LoginUtil.getUid();
		ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
		ICoreManagerBase.getCore(IWishesCore.class).queryTeamListInchannel(anchorId, channelInfo.topSid, channelInfo.subSid);
	}

	public void showChooseWinPaosaoTeamView(boolean isLandscape) {
		if (mRootView != null) {
			mChoosePaosaoTeamView = new ChooseWinPaosaoTeamView(mContext, mRootView, this, isLandscape);
			mRootView.addView(mChoosePaosaoTeamView.getView());
		}
	}

	/**
	 * Forwards to the view, which runs its own displayed countdown on its own handler, separate
	 * from this controller's timeout.
	 */
	public void setRemainTime(long time) {
		mChoosePaosaoTeamView.setRemainTime(time);
	}

	public void setScore(int score) {
		this.mScore = score;
	}

	//选定队
	public void sureChoosePaosaoTeam(int teamId) {
		// Cancels the pending timeout first, so a manual choice is not followed by a second,
		// automatic stopWish for team 0. The view is not closed here; that waits for a successful
		// onReceiveStopWish.
		if (mHandler != null) {
			mHandler.removeCallbacks(countDownRunable);
		}
		long anchorId = LoginUtil.getUid();
		ChannelInfo channelInfo = ICoreManagerBase.getChannelLinkCore().getCurrentChannelInfo();
		ICoreManagerBase.getCore(IWishesCore.class).stopWish(anchorId, teamId, channelInfo.topSid, channelInfo.subSid);
	}

	public void showMarquee(String teamName, int level) {
		MarqueeInfo info = new MarqueeInfo();
		info.setType(MarqueeInfo.Type.PAOSAO);
		info.setLevel(level);
		SpannableString ss = new SpannableString(teamName + " 完成本直播间主播心愿，威武霸气！");
		// The bold span covers characters 0 up to teamName.length(), so only the name part of the
		// text is bold; for a 4-character name, characters 0 to 3 are bold.
		ss.setSpan(new StyleSpan(Typeface.BOLD), 0, teamName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		info.setShowText(ss);
		this.mPaoSaoController.addMarqueeInfo(info);
	}

	public void closeView() {
		// The view reference is cleared after closing, and removeClient at the end undoes the
		// addClient done in the constructor.
		mChoosePaosaoTeamView.close();
		mChoosePaosaoTeamView = null;
		if (mHandler != null) {
			mHandler.removeCallbacks(countDownRunable);
		}
		ICoreManagerBase.removeClient(this);
	}

	/**
	 * 心愿介绍页面
	 */
	public void showIntroductionDialog(boolean isLandScape) {
		// Shows the introduction dialog with an empty fragment tag through the PaoSaoController's
		// fragment manager.
		WishIntroductionDialog.newInstance(isLandScape).show(mPaoSaoController.getSupportFragmentManager(), "");
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onReceiveStopWish(IWishsTaskClient_onReceiveStopWish_EventArgs busEventArgs) {
		int result = busEventArgs.mResult;
		long anchorId = busEventArgs.mAnchorId;
		int teamId = busEventArgs.mTeamId;
		MLog.info(TAG, "wish onReceiveStopWish result=" + result + " anchorId=" + anchorId + " teamId=" + teamId);
		// Only a zero result closes the view; any other result leaves it open with its controls
		// still active.
		if (result == 0) {
			closeView();
		}
	}

	@BusEvent(busType = 1, busName = "plugin_pluginunionlive", sync = true)
	public void onReceiveTeamList(IWishsTaskClient_onReceiveTeamList_EventArgs busEventArgs) {

		int result = busEventArgs.mResult;
		long anchorId = busEventArgs.mAnchorId;
		int topchannel = busEventArgs.mTopchannel;
		int subchannel = busEventArgs.mSubchannel;
		int limitcount = busEventArgs.mLimitcount;
		LinkedList<Map<String, String>> teamList = busEventArgs.mTeamList;

		MLog.info(TAG, "wish onReceiveTeamList result=" + result + " anchorId=" + anchorId + " topchannel=" + topchannel
				+ " limitcount=" + limitcount + " subchannel=" + subchannel + " LinkedList<Map<String, String>> teamList=" + teamList.size());
		//获取合法队伍列表
		if (result == 0) {
			// The limit goes to the view, which refuses to submit a chosen team whose rally count
			// is below it.
			mChoosePaosaoTeamView.setLimitcount(limitcount);
			teams.clear();
			for (Map<String, String> teamInfoMap : teamList) {
				MLog.info(TAG, "wish teamName Base64=" + teamInfoMap.get("teamname"));
				// Team names arrive Base64-encoded; the decoded bytes become a String in the
				// platform default charset.
				String teamName = new String(Base64Utils.decode(teamInfoMap.get("teamname"), Base64.DEFAULT));
				MLog.info(TAG, "wish teamName UTF8=" + teamName);
				String teamId = teamInfoMap.get("teamid");
				String gathernum = teamInfoMap.get("gathernum");
				String level = teamInfoMap.get("level");
				String gaterlawnum = teamInfoMap.get("gaterlawnum");
				MLog.info(TAG, teamId + " " + gathernum + " " + level + " " + gaterlawnum);
				PaosaoTeamInfo paosaoTeamInfo = new PaosaoTeamInfo();
				// Null or empty fields are skipped and leave that PaosaoTeamInfo field at its
				// default. A non-numeric number field makes Integer.valueOf throw
				// NumberFormatException, which ends the whole update before the list reaches the
				// view.
				if (teamId != null && !teamId.equals("")) {
					paosaoTeamInfo.setTeamId(Integer.valueOf(teamId));
				}
				if (teamName != null && !teamName.equals("")) {
					paosaoTeamInfo.setTeamName(teamName);
				}
				if (gathernum != null && !gathernum.equals("")) {
					paosaoTeamInfo.setRellyCount(Integer.valueOf(gathernum));
				}
				if (level != null && !level.equals("")) {
					paosaoTeamInfo.setLevel(Integer.valueOf(level));
				}
				if (gaterlawnum != null && !gaterlawnum.equals("")) {
					paosaoTeamInfo.setMinRellyCount(Integer.valueOf(gaterlawnum));
				}
				teams.add(paosaoTeamInfo);
			}
			// A team-0 entry with a rally count of 5 is always appended last, so the list given to
			// the view is never empty. It passes the view's limit check only when limitcount is 5
			// or less; a limit of 10, for example, rejects it.
			PaosaoTeamInfo noTeam = new PaosaoTeamInfo();
			noTeam.setRellyCount(5);
			noTeam.setTeamName("很遗憾没有团完成心愿");
			noTeam.setTeamId(0);
			teams.add(noTeam);
			mChoosePaosaoTeamView.setPaosaoTeamInfos(teams);
		}
	}
}
