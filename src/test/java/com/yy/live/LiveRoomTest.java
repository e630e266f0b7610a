/*
 * Subclasses log a user in on the fresh server that setUpServer prepares, call start with 1 or 2,
 * and then drive the looper and inspect views with the helpers. closeRoom destroys the activity
 * after each test unless the test never started one or has already destroyed it.
 */
package com.yy.live;

import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.yy.live.example.LiveRoomActivity;
import com.yymobile.core.LiveServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Starts the host's live room on a fresh server: channel 5000/5001 with ANCHOR on the mic. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h800dp")
public abstract class LiveRoomTest {
    protected static final long ANCHOR = 1001;
    protected static final long VIEWER = 2002;

    protected LiveServer server;
    protected ActivityController<LiveRoomActivity> controller;
    protected LiveRoomActivity activity;

    @Before
    public void setUpServer() {
        server = LiveServer.reset();
        server.nicknames.put(ANCHOR, "主播小明");
        server.setChannel(5000, 5001, ANCHOR);
    }

    @After
    public void closeRoom() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    protected LiveRoomActivity start(int from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_FROM, from);
        // setup() runs the activity through create, start and resume, so onCreate has built the
        // room by the time activity is read.
        controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock; idleFor
        // also advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T find(int id) {
        return (T) activity.findViewById(id);
    }

    protected static boolean shown(View view) {
        // isShown is false when the view or any ancestor is not visible, so a null view and a
        // hidden view both count as not shown.
        return view != null && view.isShown();
    }

    protected int dp(int dp) {
        // Converts with the activity's display density; at density 2.0, dp(10) returns 20.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The URL of the next page the room opened, or null. */
    protected String nextPage() {
        // Each call takes the next started intent off the queue, so a second call returns the
        // following page or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    protected void rotate(boolean landscape) {
        // After the qualifier change, onConfigurationChanged is called directly with the
        // activity's updated configuration, which passes the new orientation to the module.
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        activity.onConfigurationChanged(activity.getResources().getConfiguration());
        idle();
    }
}
