// Stand-in for the host's pao-sao core: the user's team as the server stand-in holds it, fetched on request; a
// signed-in user without a team has one with isTeammate 0, a signed-out user none.
package com.yymobile.core.paosao;

import com.yy.mobile.plugin.main.events.ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs;
import com.yymobile.core.LiveServer;

import java.util.HashMap;
import java.util.Map;

public class PaoSaoCoreImpl implements IPaoSaoCore {
    private UserTuanInfo mUserTuanInfo;

    @Override
    public void requestCurrentUserGroupInfo(long anchorId) {
        LiveServer server = LiveServer.get();
        LiveServer.Team team = server.loginUid == 0 ? null : server.teamOf(server.loginUid);
        if (team == null) {
            mUserTuanInfo = new UserTuanInfo();
            server.postDefault(new ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs("", 0, 0, 0, 0, ""));
            return;
        }
        UserTuanInfo info = new UserTuanInfo();
        info.isTeammate = 1;
        info.tId = team.id;
        info.gId = team.gid;
        info.tLevel = team.level;
        info.tName = team.name;
        info.tMaxNum = team.maxNum;
        mUserTuanInfo = info;
        server.postDefault(new ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs(team.name, team.level, team.id,
                team.gid, 1, ""));
    }

    @Override
    public UserTuanInfo getCurrentTuanUserInfo() {
        return LiveServer.get().loginUid == 0 ? null : mUserTuanInfo;
    }

    @Override
    public Map<String, String> getRoleExtendArgs() {
        LiveServer server = LiveServer.get();
        Map<String, String> args = server.roleArgs.get(server.loginUid);
        return args == null ? new HashMap<String, String>() : new HashMap<>(args);
    }

    @Override
    public boolean isUsePaoSaoRN() {
        return LiveServer.get().rnSwitch;
    }
}
