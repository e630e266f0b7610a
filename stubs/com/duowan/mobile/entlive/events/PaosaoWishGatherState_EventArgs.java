// Stand-in for the host's events: whether the wish strip or the gather badge is showing.
package com.duowan.mobile.entlive.events;

public class PaosaoWishGatherState_EventArgs {
    public enum State { Wish, Gather }

    public final State mState;
    public final boolean mShown;

    public PaosaoWishGatherState_EventArgs(State state, boolean shown) {
        mState = state;
        mShown = shown;
    }
}
