// Stand-in for the host's channel core: reads the channel from the server stand-in and keeps the public chat.
package com.yymobile.core.basechannel;

import com.yymobile.core.LiveServer;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

import java.util.ArrayList;
import java.util.List;

public class ChannelLinkCoreImpl implements IChannelLinkCore {
    private final List<ChannelMessage> mPublicChat = new ArrayList<>();

    @Override
    public long getCurrentTopMicId() {
        return LiveServer.get().topMicUid;
    }

    @Override
    public ChannelInfo getCurrentChannelInfo() {
        LiveServer server = LiveServer.get();
        return new ChannelInfo(server.topSid, server.subSid);
    }

    @Override
    public ChannelState getChannelState() {
        return LiveServer.get().inChannel ? ChannelState.In_Channel : ChannelState.No_Channel;
    }

    @Override
    public void appendChannelMsg(ChannelMessage message) {
        mPublicChat.add(message);
    }

    public List<ChannelMessage> getPublicChat() {
        return mPublicChat;
    }
}
