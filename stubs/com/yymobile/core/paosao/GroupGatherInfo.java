// Stand-in for the host's wish core: the cached gather of the user's team, or of the anchor's channel.
package com.yymobile.core.paosao;

public class GroupGatherInfo {
    int isshow;
    int currentcnt;
    int totalcnt;
    long teamid;
    int wishLimit;
    int wishNum;
    String teamname;
    public int isGatherOk;

    public int getIsshow() {
        return isshow;
    }

    public int getCurrentcnt() {
        return currentcnt;
    }

    public int getTotalcnt() {
        return totalcnt;
    }

    public long getTeamid() {
        return teamid;
    }

    public int getWishLimit() {
        return wishLimit;
    }

    public int getWishNum() {
        return wishNum;
    }

    public String getTeamname() {
        return teamname;
    }
}
