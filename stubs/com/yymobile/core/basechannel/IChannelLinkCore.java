// Stand-in for the host's channel core.
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.ChannelState;

public interface IChannelLinkCore {
    long getCurrentTopMicId();

    ChannelInfo getCurrentChannelInfo();

    ChannelState getChannelState();

    /** A PluginPublicMessage is a ChannelMessage, so both kinds come here. */
    void appendChannelMsg(ChannelMessage message);
}
