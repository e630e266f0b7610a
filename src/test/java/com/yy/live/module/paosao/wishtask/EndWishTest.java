/*
 * Robolectric tests of the anchor's side of a wish. They cover the waiting panel opened from the
 * strip, with its score, text and countdown; the team chooser reached through `btn_stop_wish`; the
 * gather-list variant behind `server.gatherListSwitch`; and the broadcasts that show, hide or time
 * out the strip. `team()` adds a team and seats the given number of members in the channel.
 * `row()` measures and lays out the team RecyclerView at 360×160 dp so its rows exist before they
 * are read, and `idleFor` advances time so countdowns and automatic endings can be observed.
 */
package com.yy.live.module.paosao.wishtask;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.live.LiveRoomTest;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yy.mobile.util.pref.CommonPref;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.LiveServer;
import com.yymobile.core.paosao.IWishesCore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EndWishTest extends LiveRoomTest {

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private int digit(int id) {
        // Countdown digits here are view backgrounds, unlike the ImageView drawables in the
        // audience panel.
        return shadowOf(find(id).getBackground()).getCreatedFromResId();
    }

    /** A team with that many members in the channel. */
    private LiveServer.Team team(long id, String name, int present) {
        LiveServer.Team team = server.addTeam(id, name);
        for (int i = 0; i < present; i++) {
            // Member ids are `id * 100 + i`: team 7 with 3 present gets 700, 701 and 702, so teams
            // do not share ids while `present` stays below 100.
            server.joinTeam(id * 100 + i, id);
            server.channelUsers.add(id * 100 + i);
        }
        return team;
    }

    private View row(int position) {
        // RecyclerView creates its item views during layout, so measuring and laying it out here
        // is what lets `getChildAt` return rows.
        RecyclerView list = find(R.id.rv_paosao_teams);
        list.measure(View.MeasureSpec.makeMeasureSpec(dp(360), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dp(160), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, dp(360), dp(160));
        return list.getChildAt(position);
    }

    private String rowName(int position) {
        return ((TextView) row(position).findViewById(R.id.item_wish_team_text)).getText().toString();
    }

    @Test
    public void anchorEndsTheWishByChoosingTheTeamThatFulfilledIt() {
        server.login(ANCHOR, "主播小明");
        // The anchor's current wish score is 5, separate from the 2 points the wish itself is
        // worth.
        server.wishScores.put(ANCHOR, 5);
        server.putWish(ANCHOR, "唱一首歌", 2, 600);
        LiveServer.Team team = team(7, "铁骑团", 3);
        start(1);

        find(R.id.rl_wish_display).performClick();
        idle();
        assertEquals("当前心愿积分:5分", text(R.id.tv_wish_score_remain));
        assertEquals("2分", text(R.id.tv_wait_wish_score));
        assertEquals("唱一首歌", text(R.id.tv_wait_wish_text));
        // 600 s shows as 10:00 on the four digits; one second later it reads 09:59.
        assertEquals(R.drawable.icon_wish_time_big_1, digit(R.id.iv_minute1));
        assertEquals(R.drawable.icon_wish_time_big_0, digit(R.id.iv_minute2));
        assertEquals(R.drawable.icon_wish_time_big_0, digit(R.id.iv_second2));
        idleFor(1000);
        assertEquals(R.drawable.icon_wish_time_big_0, digit(R.id.iv_minute1));
        assertEquals(R.drawable.icon_wish_time_big_9, digit(R.id.iv_minute2));
        assertEquals(R.drawable.icon_wish_time_big_5, digit(R.id.iv_second1));
        assertEquals(R.drawable.icon_wish_time_big_9, digit(R.id.iv_second2));
        // Querying the wish again does not reset the countdown: the digit stays 9, then ticks to 8
        // a second later.
        ICoreManagerBase.getCore(IWishesCore.class).qureyAnchorWish(ANCHOR);
        idle();
        assertEquals(R.drawable.icon_wish_time_big_9, digit(R.id.iv_second2));
        idleFor(1000);
        assertEquals(R.drawable.icon_wish_time_big_8, digit(R.id.iv_second2));

        find(R.id.btn_stop_wish).performClick();
        idle();
        assertNull(find(R.id.tv_wait_wish_text));
        // The present team is listed first, followed by a final "no team completed it" row.
        // Confirm stays disabled until a row is picked, and only the picked row shows its check
        // mark.
        assertEquals("铁骑团", rowName(0));
        assertEquals("很遗憾没有团完成心愿", rowName(1));
        assertFalse(find(R.id.btn_sure_choose_team).isEnabled());
        row(0).performClick();
        assertTrue(find(R.id.btn_sure_choose_team).isEnabled());
        assertTrue(shown(row(0).findViewById(R.id.item_wish_team_sure)));
        assertFalse(shown(row(1).findViewById(R.id.item_wish_team_sure)));
        find(R.id.btn_sure_choose_team).performClick();
        idle();

        // Confirming closes the chooser and the strip and removes the wish. The team gets the
        // wish's 2 points and a `wishNum` of 1, and the marquee bolds the three-character team
        // name (end 3).
        assertNull(find(R.id.btn_sure_choose_team));
        assertNull(find(R.id.rl_wish_display));
        assertFalse(server.wishes.containsKey(ANCHOR));
        assertEquals(2, team.score);
        assertEquals(1, team.wishNum);
        TextView marquee = activity.root.findViewWithTag(MarqueeController.VIEW_TAG);
        assertEquals("铁骑团 完成本直播间主播心愿，威武霸气！", marquee.getText().toString());
        StyleSpan[] bold = ((Spanned) marquee.getText()).getSpans(0, marquee.length(), StyleSpan.class);
        assertEquals(3, ((Spanned) marquee.getText()).getSpanEnd(bold[0]));
    }

    @Test
    public void aTeamShortOfMembersIsRefusedWithTheLimitDialog() {
        server.login(ANCHOR, "主播小明");
        server.putWish(ANCHOR, "唱一首歌", 2, 600);
        // With `winMemberLimit` 4, team 7 has only 3 members present and is refused. Team 8 has 5,
        // and its name with punctuation is shown unchanged in the second row.
        server.winMemberLimit = 4;
        team(7, "铁骑团", 3);
        team(8, "夜行者·Night+/", 5);
        start(1);
        find(R.id.rl_wish_display).performClick();
        idle();
        find(R.id.btn_stop_wish).performClick();
        idle();
        assertEquals("夜行者·Night+/", rowName(1));

        row(0).performClick();
        find(R.id.btn_sure_choose_team).performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你选择的团在直播间的人数不足4人,请重试或选择其他团", shadowOf(dialog).getMessage().toString());
        assertEquals("我知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Dismissing the dialog keeps the wish and leaves the chooser open; `view_click_hide` then
        // closes the chooser.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertTrue(server.wishes.containsKey(ANCHOR));
        assertTrue(shown(find(R.id.btn_sure_choose_team)));
        find(R.id.view_click_hide).performClick();
        assertNull(find(R.id.btn_sure_choose_team));
    }

    @Test
    public void anExpiredWishHandsItsCountdownToTheChooserWhichPicksNoTeam() {
        server.login(ANCHOR, "主播小明");
        // A 3-second wish removes the strip at 3 s, and the timeout panel text is showing by 4 s.
        server.putWish(ANCHOR, "唱一首歌", 2, 3);
        LiveServer.Team team = team(7, "铁骑团", 3);
        start(1);
        assertTrue(shown(find(R.id.rl_wish_display)));
        idleFor(3_000);
        assertNull(find(R.id.rl_wish_display));
        idleFor(1_000);
        assertEquals("心愿任务已超时，无骑士团完成集结", text(R.id.tv_waiting_team));

        // The chooser, opened 23 s after start, still lists the team. It ends the wish by itself
        // between 37 and 38 seconds after opening, choosing no team, so `team.score` stays 0.
        idleFor(19_000);
        find(R.id.btn_stop_wish).performClick();
        idle();
        assertEquals("铁骑团", rowName(0));
        idleFor(37_000);
        assertTrue(server.wishes.containsKey(ANCHOR));
        idleFor(1_000);
        assertFalse(server.wishes.containsKey(ANCHOR));
        assertNull(find(R.id.btn_sure_choose_team));
        assertEquals(0, team.score);
    }

    @Test
    public void theGatherListVariantListsTheGatheringTeamsOrNone() {
        server.login(ANCHOR, "主播小明");
        // The switch selects the gather-list variant; the wish lasts only 5 s so the later part
        // can let it expire.
        server.gatherListSwitch = true;
        server.putWish(ANCHOR, "唱一首歌", 2, 5);
        team(7, "铁骑团", 2);
        team(8, "夜行者", 0);
        start(1);
        server.startGather(7, 5000, 5001, 1, "集结");
        server.startGather(8, 5000, 5001, 2, "集结");
        idle();

        find(R.id.rl_wish_display).performClick();
        idle();
        assertEquals("心愿积分：2分", text(R.id.tv_wish_score));
        // Both gathering teams are listed, at 2/5 and 0/5. A member of team 7 entering updates
        // that row to 3/5 while the panel is open.
        assertEquals("正在集结的团(2)", text(R.id.tv_gathering));
        assertFalse(shown(find(R.id.layout_noteam)));
        assertEquals("铁骑团", ((TextView) row(0).findViewById(R.id.tv_team_nick)).getText().toString());
        assertEquals("已集结：2/5人", ((TextView) row(0).findViewById(R.id.tv_gather_state)).getText().toString());
        assertEquals("已集结：0/5人", ((TextView) row(1).findViewById(R.id.tv_gather_state)).getText().toString());
        server.joinTeam(799, 7);
        server.enterChannel(799);
        idle();
        assertEquals("已集结：3/5人", ((TextView) row(0).findViewById(R.id.tv_gather_state)).getText().toString());
        find(R.id.img_instruction).performClick();
        idle();
        Dialog help = ShadowDialog.getLatestDialog();
        help.findViewById(R.id.btn_i_know).performClick();
        idle();
        assertFalse(help.isShowing());
        find(R.id.view_click_hide).performClick();
        assertNull(find(R.id.tv_gathering));
        assertTrue(server.wishes.containsKey(ANCHOR));

        // With no gathers left the no-team layout replaces the list. After 6 s, when the 5 s wish
        // has run out, closing the panel ends the wish and removes the strip.
        server.gathers.clear();
        find(R.id.rl_wish_display).performClick();
        idle();
        assertTrue(shown(find(R.id.layout_noteam)));
        assertFalse(shown(find(R.id.rv_paosao_teams)));
        idleFor(6_000);
        find(R.id.view_click_hide).performClick();
        idle();
        assertNull(find(R.id.tv_gathering));
        assertFalse(server.wishes.containsKey(ANCHOR));
        assertNull(find(R.id.rl_wish_display));
    }

    @Test
    public void anchorBroadcastsDriveTheStripTheTimedOutPanelAndTheTip() {
        server.login(ANCHOR, "主播小明");
        start(1);
        LiveServer.Wish wish = server.putWish(ANCHOR, "唱一首歌", 2, 600);
        // Code 4 shows the strip and the first-wish tip. A later code 4 carrying a different wish
        // leaves the shown text unchanged.
        server.broadcastWishStop(ANCHOR, 4, wish, null);
        idle();
        assertEquals("唱一首歌", text(R.id.anchor_wish_display_tv));
        assertTrue(shown(find(R.id.anchor_first_wish_tips)));
        idleFor(3_000);
        server.broadcastWishStop(ANCHOR, 4, server.putWish(ANCHOR, "跳支舞", 1, 600), null);
        idle();
        assertEquals("唱一首歌", text(R.id.anchor_wish_display_tv));
        // Code 2 removes the strip.
        server.broadcastWishStop(ANCHOR, 2, wish, null);
        idle();
        assertNull(find(R.id.rl_wish_display));
        // Resets the pref under `ANCHOR + "day"` to 0 so the next code 4 shows the first-wish tip
        // again; the tip hides after 3 s.
        CommonPref.instance().putInt(ANCHOR + "day", 0);
        server.broadcastWishStop(ANCHOR, 4, wish, null);
        idle();
        assertTrue(shown(find(R.id.rl_wish_display)));
        assertTrue(shown(find(R.id.anchor_first_wish_tips)));
        idleFor(3_000);
        assertFalse(shown(find(R.id.anchor_first_wish_tips)));
        // Code 0 removes the strip as well.
        server.broadcastWishStop(ANCHOR, 0, wish, null);
        idle();
        assertNull(find(R.id.rl_wish_display));

        server.broadcastWishStop(ANCHOR, 4, wish, null);
        // When the stored wish runs out, the waiting panel replaces the strip and shows the later
        // stored text. The panel ends the wish between 58 and 59 seconds later.
        idleFor(server.wishes.get(ANCHOR).remainTime() * 1000L);
        assertNull(find(R.id.rl_wish_display));
        assertEquals("跳支舞", text(R.id.tv_wait_wish_text));
        idleFor(58_000);
        assertTrue(server.wishes.containsKey(ANCHOR));
        idleFor(1_000);
        assertFalse(server.wishes.containsKey(ANCHOR));
        assertNull(find(R.id.tv_wait_wish_text));

        // Wish points for the anchor show the tip at a 50 dp left margin for 3 seconds.
        server.giveWishPoints(ANCHOR, 3);
        idle();
        TextView tip = find(R.id.tv_anchor_has_wish_tip);
        assertTrue(shown(tip));
        assertEquals(dp(50), ((RelativeLayout.LayoutParams) tip.getLayoutParams()).leftMargin);
        idleFor(3_000);
        assertFalse(shown(tip));
    }
}
