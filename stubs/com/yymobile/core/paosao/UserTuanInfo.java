// Stand-in for the host's pao-sao core: the user's team.
package com.yymobile.core.paosao;

public class UserTuanInfo {
    /** 1 = a member of the team, 0 = none. */
    public int isTeammate;
    public long tId;
    public long gId;
    public int tLevel;
    public String tName;
    public int tMaxNum;

    @Override
    public String toString() {
        return "UserTuanInfo{tId=" + tId + ", gId=" + gId + ", tName=" + tName + ", tLevel=" + tLevel
                + ", isTeammate=" + isTeammate + ", tMaxNum=" + tMaxNum + "}";
    }
}
