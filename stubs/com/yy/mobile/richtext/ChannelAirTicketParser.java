// Stand-in for the host's channel tickets. A ticket's complete form is "yychannel://<top>[/<sub>]"; its short form,
// as people paste it, is "频道票:<top>[-<sub>]".
package com.yy.mobile.richtext;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChannelAirTicketParser {
    public static final Pattern AIR_TICKET_PATTERN = Pattern.compile("yychannel://\\d+(/\\d+)?");
    static final Pattern SHORT_TICKET_PATTERN = Pattern.compile("频道票:(\\d+)(?:-(\\d+))?");

    /** The text with each short ticket written in its complete form. */
    public static CharSequence parseCompleteFormatMsg(CharSequence text) {
        Matcher matcher = SHORT_TICKET_PATTERN.matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String ticket = "yychannel://" + matcher.group(1) + (matcher.group(2) == null ? "" : "/" + matcher.group(2));
            matcher.appendReplacement(out, ticket);
        }
        matcher.appendTail(out);
        return out.toString();
    }
}
