// Stand-in for the host's events on the default bus: a member of a team entered the channel.
package com.yy.mobile.plugin.main.events;

public class ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs {
    private final long uid;
    private final long teamId;
    private final String teamName;
    private final String nick;
    private final int level;

    public ICavalierClient_onPaosaoTeamMateEnterChannelBroadcast_EventArgs(long uid, long teamId, String teamName, String nick, int level) {
        this.uid = uid;
        this.teamId = teamId;
        this.teamName = teamName;
        this.nick = nick;
        this.level = level;
    }

    public long getUid() {
        return uid;
    }

    public long getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getNick() {
        return nick;
    }

    public int getLevel() {
        return level;
    }
}
