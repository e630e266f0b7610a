// Stand-in for the host's events on the default bus: the user joined a channel.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_onJoinChannelSuccess_EventArgs {
    private final String info;

    public IChannelLinkClient_onJoinChannelSuccess_EventArgs(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
