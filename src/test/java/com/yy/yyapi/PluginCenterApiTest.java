/*
 * Tests the plug-in center API against the live room that LiveRoomTest's start brings up, and
 * checks the results in the test activity, the server and PluginCenterController. Every test calls
 * start before it uses the API, and the tests that need a signed-in user log in through the server
 * first. Plug-ins are loaded from a SinglePluginInfo, with either a listener or the returned
 * stream, and also from a bare android id, which only works when the application is not marked
 * debuggable. The config getters read whichever LiveChatFiltrationData snapshot Publess published
 * last.
 */
package com.yy.yyapi;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.configcenter.Publess;
import com.yy.live.LiveRoomTest;
import com.yy.mobile.ui.plugincenter.PluginCenterController;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.config.model.LiveChatFiltrationData;
import com.yymobile.liveapi.plugincenter.ExSinglePluginInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginPublicMessage;
import com.yymobile.liveapi.plugincenter.SinglePluginInfo;
import com.yymobile.liveapi.plugincenter.event.LoadPluginListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Inherits server, activity, start and VIEWER from LiveRoomTest; the tests below rely on all of
 * them.
 */
public class PluginCenterApiTest extends LiveRoomTest {

    /**
     * Asks CoreApiManager again on each call instead of keeping the API in a field, so the lookup
     * always happens after start has run.
     */
    private PluginCenterApi api() {
        return CoreApiManager.getInstance().getApi(PluginCenterApi.class);
    }

    /**
     * Only the android id is set; every other field keeps the default that SinglePluginInfo gives
     * it.
     */
    private static SinglePluginInfo plugin(String androidId) {
        SinglePluginInfo plugin = new SinglePluginInfo();
        plugin.setAndroidId(androidId);
        return plugin;
    }

    private void setDebuggable(boolean debuggable) {
        ApplicationInfo info = activity.getApplicationContext().getApplicationInfo();
        // Sets or clears FLAG_DEBUGGABLE alone and keeps the other bits. For example, flags 0b0110
        // with debuggable true become 0b0110 | FLAG_DEBUGGABLE. The change is made in place on the
        // ApplicationInfo object that getApplicationInfo returns.
        info.flags = debuggable ? info.flags | ApplicationInfo.FLAG_DEBUGGABLE : info.flags & ~ApplicationInfo.FLAG_DEBUGGABLE;
    }

    @Test
    public void anotherPluginLoadsPlacesViewsAndAddsAnEntry() {
        server.login(VIEWER, "观众小红");
        start(2);
        PluginCenterApi api = api();

        SinglePluginInfo game = plugin("com.game.guess");
        List<LoadPluginListener.Result> heard = new ArrayList<>();
        // The assertions below expect the listener to have been called exactly once by the time
        // loadPlugin returns, and the plug-in's loading listeners to be cleared afterwards.
        api.loadPlugin(game, true, heard::add);
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).success);
        assertTrue(PluginCenterController.INSTANCE.isLoaded("com.game.guess"));
        assertTrue(game.getLoadingListeners().isEmpty());

        View low = new View(activity);
        View high = new View(activity);
        // The view with priority 9 is added first on purpose. Child order follows priority, not
        // call order, so priority 1 ends up at index 0 and priority 9 at index 1.
        api.addView("high", 9, high, null);
        api.addView("low", 1, low, null);
        assertEquals(2, activity.pluginArea.getChildCount());
        assertSame(low, activity.pluginArea.getChildAt(0));
        assertSame(high, activity.pluginArea.getChildAt(1));
        // Views are removed by tag, and the remaining view moves down to index 0.
        api.removeView("low");
        assertEquals(1, activity.pluginArea.getChildCount());
        assertSame(high, activity.pluginArea.getChildAt(0));

        ExSinglePluginInfo entry = new ExSinglePluginInfo();
        entry.identification = "guess";
        entry.pluginName = "猜歌";
        entry.index = 2;
        // addExPlugin stores a copy of the entry, not the object it was given, and puts that copy
        // in pendant mode.
        api.addExPlugin(entry);
        ExSinglePluginInfo added = activity.pluginCenter.exPlugins.get(0);
        assertNotSame(entry, added);
        assertTrue(added.isPendantMode());
        assertEquals("猜歌", added.pluginName);
        // Removing with the original object still empties the list, so entries are not matched by
        // reference.
        api.removeExPlugin(entry);
        assertTrue(activity.pluginCenter.exPlugins.isEmpty());
    }

    @Test
    public void closingMessagesAndSettingsReachThePluginCenter() {
        start(2);
        PluginCenterApi api = api();
        // blockingFirst takes the first result from the returned stream. Its taskId is the handle
        // that closePlugin(long) needs, while the second plug-in is closed by its android id.
        long taskId = api.loadPlugin(plugin("com.game.a"), false).blockingFirst().taskId;
        api.loadPlugin(plugin("com.game.b"), false).blockingFirst();
        assertTrue(PluginCenterController.INSTANCE.isLoaded("com.game.a"));

        api.closePlugin(taskId);
        api.closePlugin("com.game.b");
        assertFalse(PluginCenterController.INSTANCE.isLoaded("com.game.a"));
        assertFalse(PluginCenterController.INSTANCE.isLoaded("com.game.b"));
        // A single call to loadingFinish is expected to raise the plug-in center's
        // initFinishedCount to exactly 1.
        api.loadingFinish();
        assertEquals(1, activity.pluginCenter.initFinishedCount);

        PluginPublicMessage notice = new PluginPublicMessage();
        ChannelMessage line = new ChannelMessage();
        // A plug-in notice and a plain channel message both go to the public chat, in the order
        // they were sent.
        api.pluginMessage(notice);
        api.pluginMessage(line);
        assertEquals(Arrays.asList(notice, line), activity.channel.getPublicChat());

        RelativeLayout.LayoutParams normal = new RelativeLayout.LayoutParams(10, 20);
        RelativeLayout.LayoutParams typing = new RelativeLayout.LayoutParams(30, 40);
        // The params are stored by reference under the plug-in's identification. The default and
        // open-input params are kept in separate maps, so setting one does not overwrite the
        // other.
        api.setChatLayoutVerDefaultParams("guess", normal);
        api.setChatLayoutVerOpenInputParams("guess", typing);
        api.addCustomerConfig("guess", "cfg");
        assertSame(normal, activity.pluginCenter.verticalParams.get("guess"));
        assertSame(typing, activity.pluginCenter.openInputParams.get("guess"));
        assertEquals("cfg", activity.pluginCenter.customerConfigs.get("guess"));
    }

    @Test
    public void loadingByAndroidIdIsRefusedInADebugBuild() {
        start(2);
        List<LoadPluginListener.Result> heard = new ArrayList<>();
        // When the build is marked debuggable, loading by a bare android id ends in an
        // AssertionError. No result reaches the listener and the plug-in stays unloaded.
        setDebuggable(true);
        try {
            api().loadPlugin("com.game.old", true, heard::add);
            fail();
        } catch (AssertionError expected) {
            assertTrue(heard.isEmpty());
        }
        assertFalse(PluginCenterController.INSTANCE.isLoaded("com.game.old"));

        // Once the flag is cleared, the same call loads the plug-in and reports its android id to
        // the listener.
        setDebuggable(false);
        api().loadPlugin("com.game.old", true, heard::add);
        assertEquals("com.game.old", heard.get(0).androidId);
        assertTrue(PluginCenterController.INSTANCE.isLoaded("com.game.old"));
    }

    @Test
    public void rightsFollowThePluginInfo() {
        start(2);
        // getOwRights reflects the server's current owRights each time it is called, not a value
        // captured at start.
        assertFalse(api().getOwRights());
        server.owRights = true;
        assertTrue(api().getOwRights());
    }

    @Test
    public void onePieceGettersReadTheLatestConfigSnapshot() {
        start(2);
        LiveChatFiltrationData first = new LiveChatFiltrationData();
        first.isOnePieceStockSwitch = true;
        first.webPosition = "top";
        first.onepieceConfig = "{\"v\":1}";
        Publess.publish(LiveChatFiltrationData.class, first);
        assertTrue(api().getOnePieceStockSwitch());
        assertEquals("top", api().getOnePieceWebPosition());
        assertEquals("{\"v\":1}", api().getOnePieceConfig());

        LiveChatFiltrationData second = new LiveChatFiltrationData();
        second.webPosition = "bottom";
        // Publishing replaces the whole snapshot. The second one never sets the switch or the
        // config, so the getters return false and null instead of the first snapshot's values.
        Publess.publish(LiveChatFiltrationData.class, second);
        assertFalse(api().getOnePieceStockSwitch());
        assertEquals("bottom", api().getOnePieceWebPosition());
        assertNull(api().getOnePieceConfig());
    }

    @Test
    public void ticketOnlyWhileSignedIn() {
        server.login(VIEWER, "观众小红");
        start(2);
        // A ticket exists only while a user is signed in, and getTicket returns null after logout.
        assertEquals("token:5060:2002", api().getTicket());
        server.logout();
        assertNull(api().getTicket());
    }
}
