// Stand-in for the host's events: a plug-in changed its state.
package com.duowan.mobile.entlive.events;

public class PPluginStateChange_EventArgs {
}
