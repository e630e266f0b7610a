// Stand-in for the host's events on the default bus: the reply to IPaoSaoCore.requestCurrentUserGroupInfo: the user's team.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs {
    private final String groupName;
    private final int groupLevel;
    private final long tid;
    private final long gid;
    private final int isTeammate;
    private final String extendArgs;

    public ICavalierClient_onCurrentUserPaoSaoGroupInfo_EventArgs(String groupName, int groupLevel, long tid, long gid, int isTeammate, String extendArgs) {
        this.groupName = groupName;
        this.groupLevel = groupLevel;
        this.tid = tid;
        this.gid = gid;
        this.isTeammate = isTeammate;
        this.extendArgs = extendArgs;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getGroupLevel() {
        return groupLevel;
    }

    public long getTid() {
        return tid;
    }

    public long getGid() {
        return gid;
    }

    public int getIsTeammate() {
        return isTeammate;
    }

    public String getExtendArgs() {
        return extendArgs;
    }
}
