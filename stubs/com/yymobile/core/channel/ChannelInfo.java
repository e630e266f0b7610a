// Stand-in for the host's channel core: the ids of the current channel.
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;

    public ChannelInfo(long topSid, long subSid) {
        this.topSid = topSid;
        this.subSid = subSid;
    }
}
