// Stand-in for the host's events on the default bus: the user left the channel.
package com.yy.mobile.plugin.main.events;

public class IChannelLinkClient_leaveCurrentChannel_EventArgs {
    private final String info;

    public IChannelLinkClient_leaveCurrentChannel_EventArgs(String info) {
        this.info = info;
    }

    public String getInfo() {
        return info;
    }
}
