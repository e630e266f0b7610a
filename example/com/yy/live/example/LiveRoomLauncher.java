/*
 * Each test seeds the shared LiveServer through room(), adds its own login, starts
 * LiveRoomActivity with a from value of 1 or 2 and lets the paused main looper run four seconds of
 * simulated time. start then makes one role-specific click, forces a measure and layout of the
 * decor view at its current size and draws it into an ARGB bitmap. NATIVE graphics mode renders
 * that bitmap as real pixels before the PNG is written and the activity is torn down.
 */
package com.yy.live.example;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.yymobile.core.LiveServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the live room under Robolectric, as the anchor and as a viewer, with a running wish and a team gathering,
 * and writes a screenshot of each to target/. Run: mvn test -Dtest=LiveRoomLauncher
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class LiveRoomLauncher {
    /**
     * room() puts the anchor id on the mic and gives it a wish; the viewer id appears only through
     * each test's login.
     */
    private static final long ANCHOR = 1001;
    private static final long VIEWER = 2002;

    @Test
    public void anchor() throws Exception {
        LiveServer server = room();
        server.login(ANCHOR, "主播小明");
        server.anchorSwitch = false;
        start(1, "live-room-anchor.png");
    }

    @Test
    public void audience() throws Exception {
        LiveServer server = room();
        server.login(VIEWER, "观众小红");
        // The viewer joins team 7, the team room() starts a gather for, which makes it a third
        // member.
        server.joinTeam(VIEWER, 7);
        start(2, "live-room-audience.png");
    }

    /** A channel with the anchor on the mic, a running wish and team 7 gathering with two members present. */
    private static LiveServer room() {
        // reset gives a fresh server, so state from one test does not reach the next.
        LiveServer server = LiveServer.reset();
        server.nicknames.put(ANCHOR, "主播小明");
        server.setChannel(5000, 5001, ANCHOR);
        server.wishScores.put(ANCHOR, 3);
        server.putWish(ANCHOR, "唱一首《小幸运》", 2, 1800);
        LiveServer.Team team = server.addTeam(7, "星河团");
        team.requiredCount = 5;
        // Two members are added to team 7 and to the channel's user list before the gather starts,
        // against a required count of 5.
        server.joinTeam(3003, 7);
        server.joinTeam(3004, 7);
        server.channelUsers.add(3003L);
        server.channelUsers.add(3004L);
        server.startGather(7, 5000, 5001, 1, "来集结");
        return server;
    }

    private static void start(int from, String file) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class)
                .putExtra(LiveRoomActivity.EXTRA_FROM, from);
        ActivityController<LiveRoomActivity> controller = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup();
        // Advances the looper clock four seconds, so delayed work posted during startup runs
        // before the screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        if (from == 1) {
            // the anchor opens the plug-in center panel
            controller.get().pluginButton.performClick();
        }
        if (from == 2) {
            // the viewer opens the wish panel from the strip
            View strip = controller.get().findViewById(com.yy.mobile.plugin.pluginunionlive.R.id.rl_wish_display);
            strip.performClick();
            // One more second lets the work posted by the click run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        View decor = controller.get().getWindow().getDecorView();
        // Measures and lays out the decor view at its existing size, so the bitmap gets a complete
        // layout.
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(decor.getHeight(), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target", file);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("wrote " + out.getAbsolutePath());
        // Drives the lifecycle to destroy, so onDestroy disposes the module and unbinds the
        // notice.
        controller.pause().stop().destroy();
    }
}
