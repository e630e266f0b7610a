// Stand-in for the host's events on the default bus: the channel's mic queue changed.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs {
    private final java.util.List<Long> micList;
    private final long oldTopUid;
    private final long newTopUid;
    private final boolean changeTop;

    public IChannelLinkClient_updateCurrentChannelMicQueue_EventArgs(java.util.List<Long> micList, long oldTopUid, long newTopUid, boolean changeTop) {
        this.micList = micList;
        this.oldTopUid = oldTopUid;
        this.newTopUid = newTopUid;
        this.changeTop = changeTop;
    }

    public java.util.List<Long> getMicList() {
        return micList;
    }

    public long getOldTopUid() {
        return oldTopUid;
    }

    public long getNewTopUid() {
        return newTopUid;
    }

    public boolean getChangeTop() {
        return changeTop;
    }
}
