// Stand-in for the live service's servers: one in-memory state that the core stand-ins read and change, and the
// broadcasts that follow from it. The example and the tests set it through its own calls.
package com.yymobile.core;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherCount_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs;
import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishStopBC_EventArgs;
import com.duowan.mobile.entlive.events.PComTopLeftCornerNotice_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_onJoinChannelSuccess_EventArgs;
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs;
import com.yymobile.core.paosao.IWishesCore;
import com.yymobile.core.paosao.WishesCoreImpl;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiveServer {
    private static LiveServer sCurrent = new LiveServer();

    public static LiveServer get() {
        return sCurrent;
    }

    /** Starts over with an empty server. */
    public static LiveServer reset() {
        sCurrent = new LiveServer();
        return sCurrent;
    }

    // users and the signed-in client
    public long loginUid;
    public final Map<Long, String> nicknames = new HashMap<>();
    public final Map<Long, Map<String, String>> roleArgs = new HashMap<>();

    // the client's channel
    public boolean inChannel;
    public long topSid;
    public long subSid;
    public long topMicUid;
    public final Set<Long> channelUsers = new HashSet<>();

    // wishes
    public final Map<Long, Integer> wishScores = new HashMap<>();
    public final Map<Long, List<String>> configWishes = new HashMap<>();
    public final Set<String> blockedWords = new HashSet<>();
    public final Map<Long, Wish> wishes = new HashMap<>();
    public int wishLengthSeconds = 1800;
    /** The fewest members of a team present in the channel for it to be named the winner. */
    public int winMemberLimit = 3;
    public final List<Forward> forwards = new ArrayList<>();

    // teams and gathers
    public final Map<Long, Team> teams = new LinkedHashMap<>();
    public final Map<Long, Long> userTeams = new HashMap<>();
    public final Map<Long, Gather> gathers = new LinkedHashMap<>();
    public boolean anchorSwitch;
    public boolean gatherListSwitch;
    public boolean rnSwitch;
    /** The channel's plug-in rights, as the plug-in center reports them. */
    public boolean owRights;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static class Wish {
        public String message;
        public int score;
        public long beginTime;
        public int length;

        public int remainTime() {
            return (int) Math.max(0, beginTime + length - now());
        }
    }

    public static class Team {
        public final long id;
        public final String name;
        public int level = 1;
        public long gid;
        /** Members needed to complete a gather. */
        public int requiredCount = 5;
        public int maxNum = 50;
        public int wishLimit = 3;
        public int wishNum;
        public int score;

        Team(long id, String name) {
            this.id = id;
            this.name = name;
            this.gid = id;
        }
    }

    public static class Gather {
        public Team team;
        public long topSid;
        public long subSid;
        public String message;
        public long seqId;
        public final Set<Long> gathered = new HashSet<>();

        public boolean isOk() {
            return gathered.size() >= team.requiredCount;
        }

        /** A gather that names no sub channel (0) is one of the whole top channel. */
        public boolean isIn(long top, long sub) {
            return topSid == top && (subSid == 0 || subSid == sub);
        }
    }

    public static class Forward {
        public long anchorId;
        public long teamId;
        public long uid;
        public long seqId;
        public Map<String, String> extendArgs;
    }

    public static long now() {
        return SystemClock.elapsedRealtime() / 1000;
    }

    // ---- setting up ----

    public void login(long uid, String nick) {
        loginUid = uid;
        nicknames.put(uid, nick);
    }

    public void logout() {
        loginUid = 0;
    }

    /** The client is in this channel from the start, with that user on top of the mic. */
    public void setChannel(long top, long sub, long micUid) {
        inChannel = true;
        topSid = top;
        subSid = sub;
        topMicUid = micUid;
    }

    public Team addTeam(long id, String name) {
        Team team = new Team(id, name);
        teams.put(id, team);
        return team;
    }

    public void joinTeam(long uid, long teamId) {
        userTeams.put(uid, teamId);
    }

    public Team teamOf(long uid) {
        Long teamId = userTeams.get(uid);
        return teamId == null ? null : teams.get(teamId);
    }

    /** Stores the anchor's wish; at its end the timed-out stop is broadcast, unless it was stopped or replaced. */
    public Wish putWish(final long anchorId, String message, int score, int lengthSeconds) {
        final Wish wish = new Wish();
        wish.message = message;
        wish.score = score;
        wish.beginTime = now();
        wish.length = lengthSeconds;
        wishes.put(anchorId, wish);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (wishes.get(anchorId) == wish) {
                    broadcastWishStop(anchorId, 1, wish, null);
                }
            }
        }, (wish.beginTime + wish.length) * 1000 - SystemClock.elapsedRealtime());
        return wish;
    }

    public int scoreOf(long anchorId) {
        Integer score = wishScores.get(anchorId);
        return score == null ? 0 : score;
    }

    // ---- what happens in the channel ----

    public void joinChannel(long top, long sub) {
        setChannel(top, sub, topMicUid);
        postDefault(new IChannelLinkClient_onJoinChannelSuccess_EventArgs(top + "/" + sub));
    }

    public void leaveChannel() {
        inChannel = false;
        postDefault(new IChannelLinkClient_leaveCurrentChannel_EventArgs(topSid + "/" + subSid));
    }

    /** The channel shows a notice, a web page, in the live room's top-left corner. */
    public void broadcastLeftNotice(String url) {
        postDefault(new PComTopLeftCornerNotice_EventArgs(url));
    }

    /** The mic's new top user; the client also gets that user's running wish. */
    public void changeTopMic(long uid) {
        long old = topMicUid;
        topMicUid = uid;
        Wish wish = wishes.get(uid);
        if (wish != null && wish.remainTime() > 0) {
            broadcastWishStop(uid, 5, wish, null);
        }
        postDefault(new IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(Collections.singletonList(uid), old, uid, true));
    }

    /** Another user enters the client's channel: teammates are announced to the anchor and counted by their gather. */
    public void enterChannel(long uid) {
        channelUsers.add(uid);
        Team team = teamOf(uid);
        if (team == null) {
            return;
        }
        if (isAnchor()) {
            postDefault(new ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs(uid, team.id, team.name,
                    nicknames.get(uid), team.level));
        }
        Gather gather = gathers.get(team.id);
        if (gather != null && gather.isIn(topSid, subSid) && !gather.isOk()) {
            gather.gathered.add(uid);
            pushGather(gather);
        }
    }

    /** The anchor receives wish points from the audience; only that anchor's client is told. */
    public void giveWishPoints(long anchorId, int value) {
        wishScores.put(anchorId, scoreOf(anchorId) + value);
        if (loginUid == anchorId) {
            pushPlugin(new IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs(anchorId, value));
        }
    }

    public Gather startGather(long teamId, long top, long sub, long seqId, String message) {
        Team team = teams.get(teamId);
        if (team == null) {
            return null;
        }
        Gather gather = new Gather();
        gather.team = team;
        gather.topSid = top;
        gather.subSid = sub;
        gather.seqId = seqId;
        gather.message = message;
        gathers.put(teamId, gather);
        if (inChannel && gather.isIn(topSid, subSid)) {
            for (long uid : membersInChannel(team)) {
                gather.gathered.add(uid);
            }
            pushGather(gather);
        }
        return gather;
    }

    private void pushGather(Gather gather) {
        boolean ok = gather.isOk();
        Team clientTeam = teamOf(loginUid);
        if (isAnchor() || (clientTeam != null && clientTeam.id == gather.team.id)) {
            pushPlugin(new IWishsTaskClient_onReceiveGroupGatherCount_EventArgs(gather.team.id, gather.team.name,
                    gather.gathered.size(), gather.team.requiredCount, 1, ok ? 1 : 0));
        }
        if (isAnchor()) {
            pushPlugin(new IWishsTaskClient_onReceiveGroupGatherListUC_EventArgs(topMicUid));
        }
        if (ok) {
            pushPlugin(new IWishsTaskClient_onReceiveGroupGatherSuccessBC_EventArgs(gather.team.id, gather.team.name,
                    gather.team.level, gather.message));
        }
    }

    public void broadcastWishStop(long anchorId, int type, Wish wish, Team team) {
        if (!inChannel) {
            return;
        }
        pushPlugin(new IWishsTaskClient_onReceiveWishStopBC_EventArgs(anchorId, topSid, subSid, type, wish.score,
                scoreOf(anchorId), wish.message, team == null ? "" : team.name, team == null ? "0" : String.valueOf(team.id),
                team == null ? "0" : String.valueOf(team.level)));
    }

    // ---- computed views of the state ----

    public boolean isAnchor() {
        return loginUid != 0 && loginUid == topMicUid;
    }

    public List<Long> membersInChannel(Team team) {
        List<Long> members = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : userTeams.entrySet()) {
            boolean here = channelUsers.contains(entry.getKey()) || (inChannel && entry.getKey() == loginUid);
            if (entry.getValue() == team.id && here) {
                members.add(entry.getKey());
            }
        }
        return members;
    }

    /** The gathers running in a channel, as the rows the client shows: nick, curcnt and totalCnt. */
    public LinkedList<Map<String, String>> gatherRows(long top, long sub) {
        LinkedList<Map<String, String>> rows = new LinkedList<>();
        for (Gather gather : gathers.values()) {
            if (gather.isIn(top, sub)) {
                Map<String, String> row = new HashMap<>();
                row.put("nick", gather.team.name);
                row.put("curcnt", String.valueOf(gather.gathered.size()));
                row.put("totalCnt", String.valueOf(gather.team.requiredCount));
                rows.add(row);
            }
        }
        return rows;
    }

    /** The teams with members in the channel, names Base64-encoded as on the wire. */
    public LinkedList<Map<String, String>> teamRows() {
        LinkedList<Map<String, String>> rows = new LinkedList<>();
        for (Team team : teams.values()) {
            int present = membersInChannel(team).size();
            if (present > 0) {
                Map<String, String> row = new HashMap<>();
                row.put("teamname", Base64.encodeToString(team.name.getBytes(Charset.defaultCharset()), Base64.NO_WRAP));
                row.put("teamid", String.valueOf(team.id));
                row.put("gathernum", String.valueOf(present));
                row.put("level", String.valueOf(team.level));
                row.put("gaterlawnum", String.valueOf(team.requiredCount));
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- delivery to the client ----

    /** Replies and broadcasts of the wish service reach the client's wish core later; none while no client runs. */
    public void pushPlugin(Object event) {
        IWishesCore client = ICoreManagerBase.getCore(IWishesCore.class);
        if (client != null) {
            ((WishesCoreImpl) client).deliver(event);
        }
    }

    public void postDefault(final Object event) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                RxBus.getDefault().post(event);
            }
        });
    }
}
