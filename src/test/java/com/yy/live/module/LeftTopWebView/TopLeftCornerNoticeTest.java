/*
 * Drives the corner notice through the host room as a viewer. showNotice broadcasts a page and
 * checks that the WebView loaded it and shows it. Each test then raises and clears the wish strip,
 * a plug-in or the gather badge and checks that the notice hides and returns. The first test ends
 * by leaving the channel, which must empty the corner.
 */
package com.yy.live.module.LeftTopWebView;

import android.webkit.WebView;

import com.yy.live.LiveRoomTest;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.LiveServer;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopLeftCornerNoticeTest extends LiveRoomTest {
    private static final String PAGE = "https://notice.example/left.html";

    private WebView notice() {
        // The controller adds the WebView as the corner's only child.
        return (WebView) activity.noticeCorner.getChildAt(0);
    }

    private void showNotice() {
        server.login(VIEWER, "观众小红");
        start(2);
        server.broadcastLeftNotice(PAGE);
        idle();
        assertEquals(PAGE, shadowOf(notice()).getLastLoadedUrl());
        assertTrue(shown(notice()));
    }

    @Test
    public void noticeGivesWayToTheWishStripAndGoesWithTheChannel() {
        showNotice();

        LiveServer.Wish wish = server.putWish(ANCHOR, "唱一首歌", 2, 600);
        server.broadcastWishStop(ANCHOR, 4, wish, null);
        idle();
        assertTrue(shown(find(R.id.rl_wish_display)));
        assertFalse(shown(notice()));

        server.broadcastWishStop(ANCHOR, 2, wish, null);
        idle();
        assertFalse(shown(find(R.id.rl_wish_display)));
        assertTrue(shown(notice()));

        server.leaveChannel();
        idle();
        assertEquals(0, activity.noticeCorner.getChildCount());
    }

    @Test
    public void noticeStaysHiddenWhileAPluginOrTheGatherBadgeShows() {
        server.addTeam(7, "星河团").requiredCount = 3;
        server.joinTeam(VIEWER, 7);
        showNotice();
        PluginCenterApi api = CoreApiManager.getInstance().getApi(PluginCenterApi.class);
        SinglePluginInfo game = new SinglePluginInfo();
        game.setAndroidId("com.game.guess");

        // blockingFirst waits for the load's first emission, whose task id then closes the plug-in
        // again.
        long taskId = api.loadPlugin(game, true).blockingFirst().taskId;
        assertFalse(shown(notice()));
        api.closePlugin(taskId);
        assertTrue(shown(notice()));

        api.loadPlugin(game, true).blockingFirst();
        server.startGather(7, 5000, 5001, 1, "来集结");
        idle();
        assertTrue(shown(find(R.id.team_gather_count_tv)));
        // Closing the plug-in by id clears only the plug-in flag; the gather badge still shows, so
        // the notice stays hidden.
        api.closePlugin("com.game.guess");
        assertFalse(shown(notice()));
    }
}
