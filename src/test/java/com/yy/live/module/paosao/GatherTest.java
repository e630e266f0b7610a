/*
 * Robolectric tests of the team gather display in a live room. Each test sets up `server` with a
 * login, teams and channel users, calls `start`, then fires server events and runs the looper with
 * `idle` or `idleFor` before checking views. The private helpers read the gather badge, a view's
 * text, the layout params of a view's parent, the drawable resource a background was built from,
 * and the text-appearance spans of a TextView. The tests cover a team member watching the count
 * fill, an anchor with the switch on or off, and leaving and rejoining the channel.
 */
package com.yy.live.module.paosao;

import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs;
import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.live.LiveRoomTest;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveServer;
import com.yymobile.core.paosao.IWishesCore;

import org.junit.Test;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GatherTest extends LiveRoomTest {
    /**
     * Team ids passed to `addTeam` and `startGather`. Two distinct ids let the anchor test run two
     * gathers at once, filling both list rows.
     */
    private static final long TEAM = 7;
    private static final long MOON = 8;
    /**
     * Only the prefix is compared, through `startsWith`, so whatever query parameters follow the
     * trailing `&` do not affect the assertions.
     */
    private static final String POP_WEB = "yymobile://PopWeb/ShowPopWeb?url=https://paosao.example/paosao_xunhang/list.html&";

    /**
     * Makes `uid` both a team member and a channel user before `start`, so the first gather count
     * already includes that user.
     */
    private void present(long uid, long team) {
        server.joinTeam(uid, team);
        server.channelUsers.add(uid);
    }

    private TextView badge() {
        return find(R.id.team_gather_count_tv);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Returns the parent's params because the asserted margins are set on the container around the
     * badge, not on the badge itself.
     */
    private static RelativeLayout.LayoutParams place(View view) {
        return (RelativeLayout.LayoutParams) ((View) view.getParent()).getLayoutParams();
    }

    private static int background(View view) {
        // The Robolectric shadow records which drawable resource the background was created from,
        // so it can be compared with `R.drawable` ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Each TextAppearanceSpan as "start-end:size in sp". */
    private String styles(TextView view) {
        // Assumes the text was set as a Spanned. Pixel sizes become sp by dividing by
        // `scaledDensity` and rounding; for example, 32 px at a density of 2 gives 16.
        Spanned text = (Spanned) view.getText();
        StringBuilder out = new StringBuilder();
        for (TextAppearanceSpan span : text.getSpans(0, text.length(), TextAppearanceSpan.class)) {
            float sp = span.getTextSize() / activity.getResources().getDisplayMetrics().scaledDensity;
            out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(':')
                    .append(Math.round(sp)).append(' ');
        }
        return out.toString().trim();
    }

    @Test
    public void teamMemberSeesTheGatherBadgeFillUntilTheTeamIsGathered() {
        server.login(VIEWER, "观众小红");
        server.addTeam(TEAM, "星河团").requiredCount = 3;
        server.joinTeam(VIEWER, TEAM);
        start(2);
        // Both observers are registered before `startGather`, so they capture every state and
        // marquee event posted afterwards.
        TestObserver<PaosaoWishGatherState_EventArgs> states =
                RxBus.getDefault().register(PaosaoWishGatherState_EventArgs.class).test();
        TestObserver<IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs> marquee =
                PluginBus.INSTANCE.get().register(IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs.class).test();

        server.startGather(TEAM, 5000, 5001, 1, "来集结");
        idle();
        assertEquals("1/3人", badge().getText().toString());
        // In "1/3人" the count "1" (0-1) is 16 sp and "3人" (2-4) is 11 sp; the slash at 1-2 carries
        // no span.
        assertEquals("0-1:16 2-4:11", styles(badge()));
        assertEquals(dp(10), place(badge()).leftMargin);
        assertEquals(dp(135), place(badge()).topMargin);
        assertEquals(R.drawable.liveroom_bg_run_gray, background(badge()));
        // Reads the last posted state, because more than one may arrive before `idle` returns.
        PaosaoWishGatherState_EventArgs state = states.values().get(states.valueCount() - 1);
        assertSame(PaosaoWishGatherState_EventArgs.State.Gather, state.mState);
        assertTrue(state.mShown);
        badge().performClick();
        // A plain member clicking the badge opens no page, while the anchor in the switch-off test
        // is taken to `POP_WEB`.
        assertNull(nextPage());

        // In landscape the badge's container moves down from 135 dp to 174 dp; this is checked
        // after the next count update.
        rotate(true);
        server.joinTeam(3003, TEAM);
        server.enterChannel(3003);
        idle();
        assertEquals("2/3人", badge().getText().toString());
        assertEquals(dp(174), place(badge()).topMargin);

        rotate(false);
        server.joinTeam(3004, TEAM);
        server.enterChannel(3004);
        idle();
        assertEquals("3/3人", badge().getText().toString());
        // Reaching the required count of 3 swaps the gray background for the full one and posts
        // the gathered marquee event on the plugin bus.
        assertEquals(R.drawable.liveroom_bg_run, background(badge()));
        assertEquals("星河团 在本直播间完成集结，威武霸气！", marquee.values().get(0).mText);
        // Disposes both observers so their subscriptions on the shared bus singletons do not carry
        // into later tests.
        states.dispose();
        marquee.dispose();
    }

    @Test
    public void anchorWithTheSwitchOnSeesTheTeamListInPortraitAndTheBadgeInLandscape() {
        server.login(ANCHOR, "主播小明");
        server.anchorSwitch = true;
        server.addTeam(TEAM, "星河团");
        server.addTeam(MOON, "月光团");
        present(3003, TEAM);
        present(3004, MOON);
        start(1);

        server.startGather(TEAM, 5000, 5001, 1, "来集结");
        idle();
        // With the switch on, a portrait anchor sees one list row per gathering team instead of
        // the badge. "1/5" counts the one present member against a required count of 5 when
        // `requiredCount` is left unset.
        TextView first = find(R.id.team_gather_state_tv1);
        assertEquals("星河团  (1/5人)", first.getText().toString());
        // The team name (0-3) is 13 sp and the count part "  (1/5人)" (3-11) is 11 sp.
        assertEquals("0-3:13 3-11:11", styles(first));
        assertFalse(shown(find(R.id.team_gather_state_tv2)));
        assertNull(badge());

        server.startGather(MOON, 5000, 5001, 2, "集合");
        idle();
        assertEquals("月光团  (1/5人)", text(R.id.team_gather_state_tv2));
        ((View) first.getParent()).performClick();
        assertTrue(nextPage().startsWith(POP_WEB));

        // Landscape removes the list rows and shows the badge with the count; turning back to
        // portrait restores the rows and removes the badge again.
        rotate(true);
        assertNull(find(R.id.team_gather_state_tv1));
        assertEquals("1/5人", badge().getText().toString());
        assertEquals(dp(174), place(badge()).topMargin);
        rotate(false);
        assertTrue(shown(find(R.id.team_gather_state_tv2)));
        assertNull(badge());
    }

    @Test
    public void anchorWithTheSwitchOffGetsTheBadgeAndTheGatheredMarquee() {
        server.login(ANCHOR, "主播小明");
        server.addTeam(TEAM, "星河团").requiredCount = 2;
        present(3003, TEAM);
        present(3004, TEAM);
        start(1);

        // With the switch off and `requiredCount` at 2, the two present members complete the
        // gather at once. The badge therefore starts with the full background and the marquee view
        // already carries the text.
        server.startGather(TEAM, 5000, 5001, 1, "来集结");
        idle();
        assertNull(find(R.id.team_gather_state_tv1));
        assertEquals("2/2人", badge().getText().toString());
        assertEquals(R.drawable.liveroom_bg_run, background(badge()));
        TextView marquee = activity.getWindow().getDecorView().findViewWithTag(MarqueeController.VIEW_TAG);
        assertEquals("星河团 在本直播间完成集结，威武霸气！", marquee.getText().toString());
        badge().performClick();
        assertTrue(nextPage().startsWith(POP_WEB));
    }

    @Test
    public void leavingClearsTheGatherAndJoiningQueriesAgainAfterThreeSeconds() {
        server.login(VIEWER, "观众小红");
        // Seeds a gather that is already under way, with VIEWER already gathered, directly in
        // `server.gathers`. The badge reads 1/5 right after `start`, without a `startGather`
        // broadcast.
        LiveServer.Gather gather = new LiveServer.Gather();
        gather.team = server.addTeam(TEAM, "星河团");
        gather.topSid = 5000;
        gather.subSid = 5001;
        gather.gathered.add(VIEWER);
        server.gathers.put(TEAM, gather);
        server.joinTeam(VIEWER, TEAM);
        // The stored wish makes the wish strip visible, so the test can check that leaving hides
        // the strip too.
        server.putWish(ANCHOR, "唱一首歌", 2, 600);
        start(2);
        assertEquals("1/5人", badge().getText().toString());
        assertTrue(shown(find(R.id.rl_wish_display)));

        server.leaveChannel();
        idle();
        assertNull(badge());
        assertFalse(shown(find(R.id.rl_wish_display)));
        // After leaving, the core's current gather info reports `isshow` 0 as well as the views
        // being cleared.
        assertEquals(0, ICoreManagerBase.getCore(IWishesCore.class).getCurrentGatherInfo().getIsshow());

        server.joinChannel(5000, 5001);
        // The re-query after rejoining fires between 2.9 and 3.1 seconds: nothing is back at 2900
        // ms, and both views return by 3100 ms.
        idleFor(2900);
        assertNull(badge());
        assertFalse(shown(find(R.id.rl_wish_display)));
        idleFor(200);
        assertEquals("1/5人", badge().getText().toString());
        assertTrue(shown(find(R.id.rl_wish_display)));
    }
}
