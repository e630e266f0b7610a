// Stand-in for the host's plug-in center: a plug-in's line in the public chat.
package com.yymobile.liveapi.plugincenter;

import com.yymobile.core.channel.ChannelMessage;

public class PluginPublicMessage extends ChannelMessage {
}
