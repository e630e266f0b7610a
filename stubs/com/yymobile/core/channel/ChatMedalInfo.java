// Stand-in for the host's channel core: a medal token of a chat line.
package com.yymobile.core.channel;

public class ChatMedalInfo {
    public String imgKey;
}
