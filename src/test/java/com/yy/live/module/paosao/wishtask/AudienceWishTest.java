/*
 * Robolectric tests of the wish panel an audience member opens by clicking the wish strip.
 * `room()` optionally logs VIEWER in, adds team 7, optionally makes VIEWER a member, stores a wish
 * from ANCHOR worth 2 points and lasting 600 s, and starts in audience mode. The panel counts as
 * shown while `btn_forward_wish` is visible. Tips and button text depend on login, team
 * membership, the team's gather and its wish limit. The button either forwards the wish to the
 * team chat, opens the group home or opens login, and mic changes and wish-stop broadcasts close
 * the panel and hide or show the strip.
 */
package com.yy.live.module.paosao.wishtask;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs;
import com.yy.live.LiveRoomTest;
import com.yy.live.module.paosao.ChannelImDialogFragment;
import com.yy.live.module.paosao.ForwardWishDialogFragment;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.LiveServer;
import com.yymobile.core.paosao.PaoSaoPublicChatDataTransparentUtils;

import org.junit.Test;

import java.util.Collections;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AudienceWishTest extends LiveRoomTest {
    private static final long TEAM = 7;
    private static final long OTHER_ANCHOR = 1002;

    /**
     * Kept so tests can read `remainTime` and pass the same wish to `broadcastWishStop`.
     */
    private LiveServer.Wish wish;

    private void room(boolean login, boolean member) {
        if (login) {
            server.login(VIEWER, "观众小红");
        }
        server.addTeam(TEAM, "星河团");
        if (member) {
            server.joinTeam(VIEWER, TEAM);
        }
        wish = server.putWish(ANCHOR, "唱一首歌", 2, 600);
        start(2);
    }

    private void openPanel() {
        find(R.id.rl_wish_display).performClick();
        idle();
        assertTrue(panelShown());
    }

    private boolean panelShown() {
        return shown(find(R.id.btn_forward_wish));
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private int digit(int id) {
        // Countdown digits here are ImageView drawables, identified by the resource the shadow
        // recorded.
        return shadowOf(((ImageView) find(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first added fragment of the given type, or null when there is none.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void teamMemberSharesTheAnchorsWishWithTheTeam() {
        // Role args set before `start` come back on the forward as `extendArgs`.
        server.roleArgs.put(VIEWER, Collections.singletonMap("role", "团长"));
        room(true, true);
        assertEquals("唱一首歌", text(R.id.anchor_wish_display_tv));

        openPanel();
        assertEquals("主播 主播小明 发布了一个心愿", text(R.id.wishdisplay_title_tv));
        assertEquals("2分", text(R.id.wish_score_tv));
        assertEquals("唱一首歌", text(R.id.wish_message_tv));
        // 600 s shows as 10:00, so the high minute digit is 1 and the low second digit 0. One
        // second later it reads 9:59, making the low second digit 9.
        assertEquals(R.drawable.icon_wish_time_small_1, digit(R.id.minute_hi));
        assertEquals(R.drawable.icon_wish_time_small_0, digit(R.id.sec_low));
        assertEquals(activity.getString(R.string.share_wish_to_teammate), text(R.id.small_tips_tv));
        // The "2" here is the wish's 2 points passed to `putWish`.
        assertEquals("2个团积分", text(R.id.big_tips_tv));
        assertEquals(activity.getString(R.string.share_wish_to_team), text(R.id.btn_forward_wish));
        idleFor(1000);
        assertEquals(R.drawable.icon_wish_time_small_9, digit(R.id.sec_low));

        find(R.id.btn_forward_wish).performClick();
        idle();
        assertFalse(panelShown());
        // Forwarding opens the team chat, whose inner fragment's text starts with group 7, and the
        // forward dialog on top of it.
        TextView chat = (TextView) fragment(ChannelImDialogFragment.class).getChildFragmentManager()
                .findFragmentByTag(ChannelImDialogFragment.TAG_IM_FRAGMENT).getView();
        assertTrue(chat.getText().toString().startsWith("群聊 7\n"));
        ForwardWishDialogFragment forward = fragment(ForwardWishDialogFragment.class);
        View dialog = forward.getView();
        assertEquals("[心愿]主播 主播小明 ：唱一首歌",
                ((TextView) dialog.findViewById(R.id.wish_detail_tv)).getText().toString());
        dialog.findViewById(R.id.forward_send_bt).performClick();
        idle();

        assertFalse(forward.isAdded());
        assertEquals(1, server.forwards.size());
        LiveServer.Forward sent = server.forwards.get(0);
        assertEquals(ANCHOR, sent.anchorId);
        assertEquals(TEAM, sent.teamId);
        assertEquals(VIEWER, sent.uid);
        // Sending closes the dialog and records exactly one forward, carrying the anchor, the
        // team, the viewer, a positive sequence id and the role arg.
        assertTrue(sent.seqId > 0);
        assertEquals("团长", sent.extendArgs.get("role"));
    }

    @Test
    public void tipsFollowTheTeamsGatherAndWishLimit() {
        room(true, true);
        // An active gather for the viewer's team replaces the default tips with the gather status,
        // 1 of 5 gathered.
        server.startGather(TEAM, 5000, 5001, 1, "来集结");
        idle();
        openPanel();
        assertEquals("您所在的 星河团 正在本直播间集结", text(R.id.small_tips_tv));
        assertEquals("已集结：1/5人", text(R.id.big_tips_tv));

        find(R.id.unuse_view).performClick();
        assertFalse(panelShown());
        LiveServer.Team team = server.teams.get(TEAM);
        // When `wishNum` reaches `wishLimit`, the small tip switches to the no-score string while
        // the big tip keeps showing the gather count.
        team.wishNum = team.wishLimit;
        openPanel();
        assertEquals("主播 主播小明 发布了一个心愿", text(R.id.wishdisplay_title_tv));
        assertEquals(activity.getString(R.string.str_dotask_no_score), text(R.id.small_tips_tv));
        assertEquals("已集结：1/5人", text(R.id.big_tips_tv));
    }

    @Test
    public void viewerWithoutATeamIsLedToJoinOne() {
        room(true, false);
        openPanel();
        assertEquals(activity.getString(R.string.task_must_do_as_a_team), text(R.id.small_tips_tv));
        assertEquals(activity.getString(R.string.you_not_in_any_team), text(R.id.big_tips_tv));
        assertEquals(activity.getString(R.string.i_wanna_join_a_team), text(R.id.btn_forward_wish));

        find(R.id.btn_forward_wish).performClick();
        idle();
        assertEquals(PaoSaoPublicChatDataTransparentUtils.GROUP_HOME_URL, nextPage());
        assertFalse(panelShown());
    }

    @Test
    public void viewerNotLoggedInIsSentToLogIn() {
        room(false, false);
        openPanel();
        find(R.id.btn_forward_wish).performClick();
        idle();
        // A viewer who is not logged in is sent to this login page, and the panel closes.
        assertEquals("yymobile://Login?from=MAIN_ON_LOGIN_SUCCEED_FROM_MOBILE_LIVE", nextPage());
        assertFalse(panelShown());
    }

    @Test
    public void micChangeClearsTheWishAndAChangeToAnAnchorWithAWishShowsIt() {
        room(true, false);
        openPanel();
        // A top mic switch to an anchor with no stored wish closes the panel and hides the strip.
        // Switching back to ANCHOR, whose wish is still stored, shows the strip again.
        server.changeTopMic(OTHER_ANCHOR);
        idle();
        assertFalse(panelShown());
        assertFalse(shown(find(R.id.rl_wish_display)));

        server.changeTopMic(ANCHOR);
        idle();
        assertTrue(shown(find(R.id.rl_wish_display)));
    }

    @Test
    public void stopBroadcastsShowOrRemoveTheStripAndClosePanel() {
        room(true, false);
        TestObserver<IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs> marquee =
                PluginBus.INSTANCE.get().register(IPaoSaoClient_onPaoSaoWishEnterChannel_EventArgs.class).test();
        openPanel();
        // Once the remaining time runs out the strip hides at once, but the panel stays open for
        // up to another 2.5 seconds.
        idleFor(wish.remainTime() * 1000L);
        assertFalse(shown(find(R.id.rl_wish_display)));
        assertTrue(panelShown());
        idleFor(2500);
        assertFalse(panelShown());

        // A stop broadcast with code 4 and no team brings the strip back so the panel can open.
        // Code 0 with a team closes the panel, hides the strip and posts the completion marquee
        // naming that team.
        server.broadcastWishStop(ANCHOR, 4, wish, null);
        idle();
        openPanel();
        server.broadcastWishStop(ANCHOR, 0, wish, server.teams.get(TEAM));
        idle();
        assertFalse(panelShown());
        assertFalse(shown(find(R.id.rl_wish_display)));
        assertEquals("星河团 完成本直播间主播心愿，威武霸气！", marquee.values().get(0).mText);
        marquee.dispose();
    }
}
