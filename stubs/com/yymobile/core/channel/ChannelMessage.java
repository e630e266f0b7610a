// Stand-in for the host's channel core: one line of the public chat.
package com.yymobile.core.channel;

import java.util.ArrayList;
import java.util.List;

public class ChannelMessage {
    public long uid;
    public String nickname;
    public String text;
    public StringBuilder medals = new StringBuilder();
    public List<ChatMedalInfo> commonMedals = new ArrayList<>();
    public int nobleLevel;
    public int vulgarLevel;
    public String paoSaoGroupName;
    public int paoSaoGroupLevel;
    public String trueloveMedal;
    public int trueLoveLevel;
    public String truelovev5duanweiLv;
    public String treasureFansLevelV2;
    public String treasureBgUrlV2MO;
    public boolean isCBA;
}
