/*
 * Robolectric tests of how the wish module mounts in the live room: where its overlay is attached,
 * which wish the strip shows to the anchor and to the audience, and whether a wish entry lands in
 * the plugin panel. They also check how rotation and host visibility move or hide the overlay, and
 * what disposing the controller undoes. `overlay()` is the parent of the wish tip, and comparing
 * it with `activity.root` checks that it is attached directly to the room root.
 */
package com.yy.live.module.paosao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs;
import com.yy.live.LiveRoomTest;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class PaoSaoModuleTest extends LiveRoomTest {

    private View overlay() {
        return (View) find(R.id.tv_anchor_has_wish_tip).getParent();
    }

    @Test
    public void anchorRoomShowsItsWishAndRegistersTheWishEntry() {
        server.login(ANCHOR, "主播小明");
        server.putWish(ANCHOR, "唱一首歌", 2, 600);
        start(1);

        assertSame(activity.root, overlay().getParent());
        assertEquals("唱一首歌", ((TextView) find(R.id.anchor_wish_display_tv)).getText().toString());
        // An anchor room adds exactly one entry to the plugin panel; the entry's second child
        // holds its label.
        assertEquals(1, activity.pluginPanel.getChildCount());
        assertEquals("发心愿", ((TextView) ((ViewGroup) activity.pluginPanel.getChildAt(0)).getChildAt(1)).getText().toString());
    }

    @Test
    public void audienceRoomShowsTheTopMicWishWithoutAnEntry() {
        server.login(VIEWER, "观众小红");
        server.putWish(ANCHOR, "跳支舞", 1, 600);
        start(2);

        assertSame(activity.root, overlay().getParent());
        assertEquals("跳支舞", ((TextView) find(R.id.anchor_wish_display_tv)).getText().toString());
        // An audience room adds no entry. Wish points given to the anchor do not reveal the tip
        // here, unlike in the anchor room of EndWishTest.
        assertEquals(0, activity.pluginPanel.getChildCount());
        server.giveWishPoints(ANCHOR, 3);
        idle();
        assertFalse(shown(find(R.id.tv_anchor_has_wish_tip)));
    }

    @Test
    public void rotationMovesTheStripAndTheTip() {
        server.login(ANCHOR, "主播小明");
        server.putWish(ANCHOR, "唱一首歌", 2, 600);
        start(1);
        View strip = find(R.id.rl_wish_display);
        View tip = find(R.id.tv_anchor_has_wish_tip);

        // Landscape sets the strip's top margin to 140 dp and the tip's left margin to 410 dp;
        // portrait restores 95 dp and 50 dp.
        rotate(true);
        assertEquals(dp(140), ((RelativeLayout.LayoutParams) strip.getLayoutParams()).topMargin);
        assertEquals(dp(410), ((RelativeLayout.LayoutParams) tip.getLayoutParams()).leftMargin);
        rotate(false);
        assertEquals(dp(95), ((RelativeLayout.LayoutParams) strip.getLayoutParams()).topMargin);
        assertEquals(dp(50), ((RelativeLayout.LayoutParams) tip.getLayoutParams()).leftMargin);
    }

    @Test
    public void hostVisibilityHidesAndShowsTheOverlay() {
        start(2);
        // Host value 0 shows the overlay, while both 1 and 2 hide it as GONE.
        activity.setOverlayVisibility(1);
        assertEquals(View.GONE, overlay().getVisibility());
        activity.setOverlayVisibility(0);
        assertEquals(View.VISIBLE, overlay().getVisibility());
        activity.setOverlayVisibility(2);
        assertEquals(View.GONE, overlay().getVisibility());
    }

    @Test
    public void disposeRemovesTheEntryAndStopsTheEvents() {
        server.login(ANCHOR, "主播小明");
        start(1);
        View tip = find(R.id.tv_anchor_has_wish_tip);
        // `pause`, `stop` and `destroy` run in that order. Afterwards the plugin panel is empty,
        // and a later points event no longer reveals the tip.
        controller.pause().stop().destroy();

        assertEquals(0, activity.pluginPanel.getChildCount());
        PluginBus.INSTANCE.get().post(new IWishsTaskClient_onReceiveAnchorJifenBC_EventArgs(ANCHOR, 5));
        assertEquals(View.GONE, tip.getVisibility());
    }
}
