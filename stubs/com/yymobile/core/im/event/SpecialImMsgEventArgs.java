// Stand-in for the host's IM plug-in: a special IM message for the live room (types 1 red, 2 focus, 3 heart).
package com.yymobile.core.im.event;

public class SpecialImMsgEventArgs {
    private final String text;
    private final int msgType;

    public SpecialImMsgEventArgs(String text, int msgType) {
        this.text = text;
        this.msgType = msgType;
    }

    public String getText() {
        return text;
    }

    public int getMsgType() {
        return msgType;
    }
}
