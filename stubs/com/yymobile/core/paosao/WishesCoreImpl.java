// Stand-in for the host's wish and gather cores: computes each reply from the server stand-in's state, keeps the
// client-side caches, and delivers replies on the plug-in bus after the request returns.
package com.yymobile.core.paosao;

import android.os.Handler;
import android.os.Looper;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveStopWish_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveTeamList_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishConfig_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishCount_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishForward_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishPublish_EventArgs;
import com.yy.android.sniper.api.event.EventApi;
import com.yy.mobile.RxBus;
import com.yymobile.core.LiveServer;
import com.yymobile.core.paosao.gather.IGroupGatherCore;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WishesCoreImpl implements IWishesCore, IGroupGatherCore {
    private static final String PLUGIN_BUS = "plugin_pluginunionlive";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GroupGatherInfo mGatherInfo = new GroupGatherInfo();
    private LinkedList<Map<String, String>> mGatherPaosaoList = new LinkedList<>();
    private LinkedList<Map<String, String>> mGatherList = new LinkedList<>();
    private int mWishState;

    private static LiveServer server() {
        return LiveServer.get();
    }

    /** Posts the event on the plug-in bus on the main looper, updating the caches that its readers need first. */
    public void deliver(final Object event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                cache(event);
                Object bus = EventApi.getPluginBus(PLUGIN_BUS);
                if (bus instanceof RxBus) {
                    ((RxBus) bus).post(event);
                }
            }
        });
    }

    private void cache(Object event) {
        LiveServer server = server();
        if (event instanceof IWishsTaskClient_onReceiveGroupGatherCount_EventArgs) {
            IWishsTaskClient_onReceiveGroupGatherCount_EventArgs e = (IWishsTaskClient_onReceiveGroupGatherCount_EventArgs) event;
            setGather(e.mIsshow, e.mCurrentcnt, e.mTotalcnt, e.mTeamid, e.mTeamname, e.mIsgatherok);
        } else if (event instanceof IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs) {
            IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs e = (IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs) event;
            setGather(e.mIsgather, e.mCurrentcnt, e.mTotalcnt, e.mTeamid, e.mTeamnick, e.mIsgatherok);
        } else if (event instanceof IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs) {
            mGatherPaosaoList = server.gatherRows(server.topSid, server.subSid);
        }
    }

    private void setGather(int isshow, int current, int total, long teamId, String teamName, int ok) {
        mGatherInfo.isshow = isshow;
        mGatherInfo.currentcnt = current;
        mGatherInfo.totalcnt = total;
        mGatherInfo.teamid = teamId;
        mGatherInfo.teamname = teamName;
        mGatherInfo.isGatherOk = ok;
    }

    @Override
    public void qureyAnchorWish(long anchorId) {
        LiveServer.Wish wish = server().wishes.get(anchorId);
        int remainScore = server().scoreOf(anchorId);
        if (wish == null) {
            deliver(new IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs(1, anchorId, 0, "", 0, 0, remainScore));
        } else {
            deliver(new IWishsTaskClient_onQuerAnchorWishesNotify_EventArgs(0, anchorId, wish.score, wish.message,
                    (int) wish.beginTime, wish.remainTime(), remainScore));
        }
    }

    @Override
    public void queryGroupGatherNumReq(long topSid, long subSid) {
        LiveServer server = server();
        LiveServer.Gather shown = null;
        LiveServer.Team team = server.teamOf(server.loginUid);
        for (LiveServer.Gather gather : server.gathers.values()) {
            boolean mine = team != null && gather.team == team;
            if (gather.isIn(topSid, subSid) && (mine || server.isAnchor())) {
                shown = gather;
                break;
            }
        }
        if (shown == null) {
            deliver(new IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs(0, 0, 0, team == null ? 0 : team.id,
                    team == null ? "" : team.name, 0));
        } else {
            deliver(new IWishsTaskClient_onReceiveQryGroupGatherNumRsp_EventArgs(1, shown.gathered.size(),
                    shown.team.requiredCount, shown.team.id, shown.team.name, shown.isOk() ? 1 : 0));
        }
    }

    @Override
    public boolean getAnchorSwitchState() {
        return server().anchorSwitch;
    }

    @Override
    public GroupGatherInfo getCurrentGatherInfo() {
        return mGatherInfo;
    }

    @Override
    public void cleanCurrentGatherInfo() {
        mGatherInfo = new GroupGatherInfo();
    }

    @Override
    public void clearCurrentWishState() {
        mWishState = 0;
    }

    @Override
    public void clearCurrentGatherState() {
        mGatherPaosaoList = new LinkedList<>();
        mGatherList = new LinkedList<>();
    }

    @Override
    public void setCurrentWishState(int state) {
        mWishState = state;
    }

    @Override
    public LinkedList<Map<String, String>> getGatherPaosaoList() {
        return mGatherPaosaoList;
    }

    @Override
    public LinkedList<Map<String, String>> getGatherList() {
        return mGatherList;
    }

    @Override
    public boolean getGatherListSwitchState() {
        return server().gatherListSwitch;
    }

    @Override
    public void qryGroupGatherListReq(final long topSid, final long subSid) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mGatherList = server().gatherRows(topSid, subSid);
                RxBus.getDefault().post(new PaosaoWishGroupGatherListEventArgs());
            }
        });
    }

    @Override
    public void queryLimitAndNumReq(long teamId) {
        LiveServer.Team team = server().teams.get(teamId);
        if (team == null) {
            deliver(new IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs(0, 0));
            return;
        }
        mGatherInfo.teamid = team.id;
        mGatherInfo.teamname = team.name;
        mGatherInfo.wishLimit = team.wishLimit;
        mGatherInfo.wishNum = team.wishNum;
        deliver(new IWishsTaskClient_onReceiveQueryLimitAndNum_EventArgs(team.wishLimit, team.wishNum));
    }

    @Override
    public void queryTeamListInchannel(long anchorId, long topSid, long subSid) {
        LiveServer server = server();
        deliver(new IWishsTaskClient_onReceiveTeamList_EventArgs(0, anchorId, (int) topSid, (int) subSid,
                server.winMemberLimit, server.teamRows()));
    }

    @Override
    public void stopWish(long anchorId, int teamId, long topSid, long subSid) {
        LiveServer server = server();
        LiveServer.Wish wish = server.wishes.remove(anchorId);
        if (wish == null) {
            deliver(new IWishsTaskClient_onReceiveStopWish_EventArgs(1, anchorId, teamId));
            return;
        }
        LiveServer.Team team = server.teams.get((long) teamId);
        if (team != null) {
            team.score += wish.score;
            team.wishNum++;
        }
        deliver(new IWishsTaskClient_onReceiveStopWish_EventArgs(0, anchorId, teamId));
        server.broadcastWishStop(anchorId, 0, wish, team);
    }

    @Override
    public void wishForwardReq(long anchorId, long teamId, long uid, long seqId, Map<String, String> extendArgs) {
        LiveServer server = server();
        LiveServer.Team team = server.teamOf(uid);
        boolean ok = server.wishes.containsKey(anchorId) && team != null && team.id == teamId;
        if (ok) {
            LiveServer.Forward forward = new LiveServer.Forward();
            forward.anchorId = anchorId;
            forward.teamId = teamId;
            forward.uid = uid;
            forward.seqId = seqId;
            forward.extendArgs = extendArgs;
            server.forwards.add(forward);
        }
        deliver(new IWishsTaskClient_onReceiveWishForward_EventArgs(ok ? 0 : 1, anchorId, teamId, uid));
    }

    @Override
    public void queryAnchorWishCount(long anchorId) {
        deliver(new IWishsTaskClient_onReceiveWishCount_EventArgs(anchorId, 0, server().scoreOf(anchorId)));
    }

    @Override
    public void queryConfigWish(String anchorId) {
        List<String> wishes = server().configWishes.get(Long.parseLong(anchorId));
        deliver(new IWishsTaskClient_onReceiveWishConfig_EventArgs(0,
                new LinkedList<>(wishes == null ? Collections.<String>emptyList() : wishes)));
    }

    /** 1: score short, 2: a blocked word, 3: a wish is already running, else 0 and the wish starts. */
    @Override
    public void publishWish(long anchorId, int spendScore, String wishText) {
        LiveServer server = server();
        int score = server.scoreOf(anchorId);
        int result = 0;
        Map<String, String> extend = null;
        LiveServer.Wish running = server.wishes.get(anchorId);
        if (score < spendScore) {
            result = 1;
        } else if (containsBlockedWord(wishText)) {
            result = 2;
        } else if (running != null) {
            result = 3;
            extend = new HashMap<>();
            extend.put("wishmessage", running.message);
        }
        if (result != 0) {
            deliver(new IWishsTaskClient_onReceiveWishPublish_EventArgs(anchorId, result, score, 0, 0, extend));
            return;
        }
        server.wishScores.put(anchorId, score - spendScore);
        LiveServer.Wish wish = server.putWish(anchorId, wishText, spendScore, server.wishLengthSeconds);
        deliver(new IWishsTaskClient_onReceiveWishPublish_EventArgs(anchorId, 0, score - spendScore, wish.beginTime,
                wish.remainTime(), null));
        server.broadcastWishStop(anchorId, 4, wish, null);
    }

    private boolean containsBlockedWord(String text) {
        for (String word : server().blockedWords) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void startGroupGather(final long teamId, final long topCid, final long subCid, final long seqId,
                                 final String message, Map<String, String> extendArgs) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                server().startGather(teamId, topCid, subCid, seqId, message);
            }
        });
    }
}
