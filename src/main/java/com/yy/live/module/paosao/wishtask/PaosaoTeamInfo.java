package com.yy.live.module.paosao.wishtask;

/**
 * A team the anchor can name as the one that fulfilled the wish. Team id 0 is the "no team" row.
 */
public class PaosaoTeamInfo {
    /**
     * A plain holder: every field starts at 0 or null, and no setter checks its value.
     */
    private int teamId;
    private String teamName;
    private int rellyCount;
    private int level;
    private int minRellyCount;

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    /** Members of the team gathered in the channel. */
    public int getRellyCount() {
        return rellyCount;
    }

    public void setRellyCount(int rellyCount) {
        this.rellyCount = rellyCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Members the team needs for a gather. */
    public void setMinRellyCount(int minRellyCount) {
        this.minRellyCount = minRellyCount;
    }
}
