// Stand-in for the host's events: a top-left corner notice broadcast, the page it shows.
package com.duowan.mobile.entlive.events;

public class PComTopLeftCornerNotice_EventArgs {
    public final String mUrl;

    public PComTopLeftCornerNotice_EventArgs(String url) {
        mUrl = url;
    }
}
