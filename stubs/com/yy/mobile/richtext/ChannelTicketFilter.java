// Stand-in for the host's channel tickets: whether a text holds a ticket, in its complete or its short form.
package com.yy.mobile.richtext;

public class ChannelTicketFilter {
    public static boolean isChannelTicketMessage(CharSequence text) {
        return ChannelAirTicketParser.AIR_TICKET_PATTERN.matcher(text).find()
                || ChannelAirTicketParser.SHORT_TICKET_PATTERN.matcher(text).find();
    }
}
