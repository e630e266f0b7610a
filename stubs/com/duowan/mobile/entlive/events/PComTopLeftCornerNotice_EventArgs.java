// Stand-in for the host's events: a top-left corner notice broadcast.
package com.duowan.mobile.entlive.events;

public class PComTopLeftCornerNotice_EventArgs {
}
