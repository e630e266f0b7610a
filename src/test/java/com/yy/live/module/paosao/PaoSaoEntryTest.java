package com.yy.live.module.paosao;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.yy.live.LiveRoomTest;
import com.yy.live.module.heart.SendHeartSlideActionEvent;
import com.yy.live.module.pk.PKRankSlideActionEvent;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.basicfunction.ActionInfo;
import com.yy.mobile.ui.marquee.MarqueeController;
import com.yymobile.core.LiveServer;
import com.yymobile.core.im.event.SpecialImMsgEventArgs;
import com.yymobile.core.paosao.PaoSaoCloseLiveImWindowEvent;
import com.yymobile.core.paosao.PaoSaoPublicChatDataTransparentUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaoSaoEntryTest extends LiveRoomTest {
    /**
     * Clicking the team name, the medal or the landscape header, and the route for a viewer with
     * no team, all navigate to this page.
     */
    private static final String HOME = PaoSaoPublicChatDataTransparentUtils.GROUP_HOME_URL;

    /**
     * Level 3 selects the `icon_wish_time_small_3` medal, and gid 8877 shows up in the chat
     * content text.
     */
    private LiveServer.Team joinTeam() {
        server.login(VIEWER, "观众小红");
        LiveServer.Team team = server.addTeam(77, "火箭少女团");
        team.level = 3;
        team.gid = 8877;
        server.joinTeam(VIEWER, 77);
        return team;
    }

    /**
     * Reached through the parent of the wish tip, because banners and the marquee are added to
     * that same container.
     */
    private ViewGroup overlay() {
        return (ViewGroup) find(R.id.tv_anchor_has_wish_tip).getParent();
    }

    private ChannelImDialogFragment imDialog() {
        return (ChannelImDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(PaoSaoController.TAG_IM_FRAGMENT);
    }

    /**
     * Banners are recognised by containing a `btn_open`, so other overlay children such as the
     * strip or the marquee are skipped.
     */
    private List<View> banners() {
        List<View> banners = new ArrayList<>();
        for (int i = 0; i < overlay().getChildCount(); i++) {
            if (overlay().getChildAt(i).findViewById(R.id.btn_open) != null) {
                banners.add(overlay().getChildAt(i));
            }
        }
        return banners;
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void slideRouteOpensTheTeamChatAndTheRoomReusesIt() {
        joinTeam();
        start(2);
        // Set to true first so the test can see that opening the route closes the slide menu.
        activity.slideFunctions.slideFunctionsShown = true;

        assertTrue(activity.openLink("yymobile://slideaction/paosao"));
        idle();
        // The statistics event carries team id 77 as `key1`; for a viewer in no team the event is
        // recorded without it.
        assertEquals(Collections.singletonList("2002 51715/0001 {key1=77}"), activity.statistics.getEvents());
        assertFalse(activity.slideFunctions.slideFunctionsShown);
        ChannelImDialogFragment dialog = imDialog();
        assertTrue(dialog.isShowing());
        View view = dialog.getView();
        TextView chat = (TextView) ((ViewGroup) view.findViewById(R.id.im_content_layout)).getChildAt(0);
        // The first child of `im_content_layout` is the chat content, and its text contains the
        // group id 8877 twice.
        assertEquals("群聊 8877\n来自 channel_live · 文件夹 8877 · 界面 0 ", chat.getText().toString());
        assertEquals("火箭少女团", ((TextView) view.findViewById(R.id.run_group_name)).getText().toString());
        assertEquals(R.drawable.icon_wish_time_small_3,
                resId(((ImageView) view.findViewById(R.id.group_medal_icon)).getDrawable()));
        // Portrait hides the header; in landscape the header is shown and the name and medal are
        // hidden instead.
        assertEquals(View.GONE, view.findViewById(R.id.group_header).getVisibility());

        view.findViewById(R.id.run_group_name).performClick();
        assertEquals(HOME, nextPage());
        view.findViewById(R.id.group_medal_icon).performClick();
        assertEquals(HOME, nextPage());

        // Soft input is shown first so the test can check that hiding the panel also dismisses the
        // keyboard.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
        view.findViewById(R.id.im_hide_btn).performClick();
        idle();
        assertFalse(shadowOf(imm).isSoftInputVisible());
        assertNull(imDialog());

        // Reopening returns the same fragment instance (`assertSame`), and its content still shows
        // group 8877.
        activity.openLink("yymobile://slideaction/paosao");
        idle();
        assertSame(dialog, imDialog());
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) ((ViewGroup) dialog.getView().findViewById(R.id.im_content_layout)).getChildAt(0))
                .getText().toString().startsWith("群聊 8877"));
        // Clicking the dialog's root view dismisses the panel just as the hide button does.
        dialog.getView().performClick();
        idle();
        assertNull(imDialog());
    }

    @Test
    public void slideMenuActionOpensTheTeamChat() {
        joinTeam();
        start(2);
        // After 3000 ms `slideFunctions.actions` holds exactly one action, and its click listener
        // leads to the same statistics event and chat panel as the route.
        idleFor(3000);
        assertEquals(1, activity.slideFunctions.actions.size());
        ActionInfo action = activity.slideFunctions.actions.get(0);
        assertEquals("跑骚团", action.actionName);
        assertEquals(R.drawable.liveroom_sidbar_icon_run, action.actionIconResId);

        action.actionClickListener.onClick();
        idle();
        assertEquals(Collections.singletonList("2002 51715/0001 {key1=77}"), activity.statistics.getEvents());
        assertTrue(imDialog().isShowing());
    }

    @Test
    public void withoutTheChatRouteThePanelOpensEmptyAndStillHides() {
        joinTeam();
        start(2);
        // This route group's `loadInto` removes "/Im/GroupChatPaoSao" from the route table. The
        // panel then opens with an empty `im_content_layout`, yet its hide button still works.
        ARouter.getInstance().addRouteGroup(new IRouteGroup() {
            @Override
            public void loadInto(Map<String, RouteMeta> atlas) {
                atlas.remove("/Im/GroupChatPaoSao");
            }
        });
        activity.openLink("yymobile://slideaction/paosao");
        idle();
        View view = imDialog().getView();
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.im_content_layout)).getChildCount());
        view.findViewById(R.id.im_hide_btn).performClick();
        idle();
        assertNull(imDialog());
    }

    @Test
    public void landscapeDialogShowsTheHeaderAndTheCloseEventClosesIt() {
        joinTeam();
        start(2);
        rotate(true);
        activity.openLink("yymobile://slideaction/paosao");
        idle();

        View view = imDialog().getView();
        TextView header = view.findViewById(R.id.group_header);
        assertTrue(shown(header));
        assertEquals("火箭少女团", header.getText().toString());
        assertEquals(R.drawable.liveroom_bg_run, resId(header.getBackground()));
        assertFalse(shown(view.findViewById(R.id.group_medal_icon)));
        assertFalse(shown(view.findViewById(R.id.run_group_name)));
        header.performClick();
        assertEquals(HOME, nextPage());

        // Posting `PaoSaoCloseLiveImWindowEvent` closes the panel with no click at all.
        RxBus.getDefault().post(new PaoSaoCloseLiveImWindowEvent());
        idle();
        assertNull(imDialog());
    }

    @Test
    public void withoutTeamTheRouteOpensTheGroupHomeAndSignedOutTheLoginDialog() {
        server.login(VIEWER, "观众小红");
        start(2);

        activity.openLink("yymobile://slideaction/paosao");
        idle();
        assertEquals(HOME, nextPage());
        assertNull(imDialog());

        // After logout the route opens no page and shows the login dialog instead, still without
        // creating the chat fragment.
        server.logout();
        activity.openLink("yymobile://slideaction/paosao");
        idle();
        assertNull(nextPage());
        AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(login.isShowing());
        assertEquals("请先登录", shadowOf(login).getMessage().toString());
        // Across both opens only one statistics event is recorded, and it has no team key.
        assertEquals(Collections.singletonList("2002 51715/0001"), activity.statistics.getEvents());
        assertNull(imDialog());
    }

    @Test
    public void otherSlideRoutesPostTheirEvents() {
        // No login or team is set up, since these routes are only checked for the events they
        // post.
        start(2);
        final List<Object> posted = new ArrayList<>();
        Disposable heart = RxBus.getDefault().register(SendHeartSlideActionEvent.class).subscribe(posted::add);
        Disposable rank = RxBus.getDefault().register(PKRankSlideActionEvent.class).subscribe(posted::add);

        assertTrue(activity.openLink("yymobile://slideaction/dianxin"));
        assertTrue(activity.openLink("yymobile://slideaction/channelrank"));
        // An unrecognised slide action returns false and posts nothing. The events arrive in the
        // same order as the routes were opened.
        assertFalse(activity.openLink("yymobile://slideaction/chuanyunjian"));
        heart.dispose();
        rank.dispose();
        assertEquals(2, posted.size());
        assertTrue(posted.get(0) instanceof SendHeartSlideActionEvent);
        assertTrue(posted.get(1) instanceof PKRankSlideActionEvent);
    }

    @Test
    public void imBannerOpensTheTeamChatAndLeavesAfterFiveSeconds() {
        joinTeam();
        start(2);

        // Type 1 uses the red team icon and an open button; clicking that button removes the
        // banner and opens the team chat.
        RxBus.getDefault().post(new SpecialImMsgEventArgs("团长在群里@了你", 1));
        idle();
        View banner = banners().get(0);
        assertEquals("团长在群里@了你", ((TextView) banner.findViewById(R.id.tv_text)).getText().toString());
        assertEquals("立即打开", ((TextView) banner.findViewById(R.id.btn_open)).getText().toString());
        assertEquals(R.drawable.icon_push_red_paosao, resId(banner.findViewById(R.id.iv_team_icon).getBackground()));

        banner.findViewById(R.id.btn_open).performClick();
        idle();
        assertTrue(banners().isEmpty());
        assertTrue(imDialog().isShowing());

        RxBus.getDefault().post(new SpecialImMsgEventArgs("有人关注了你的团", 2));
        idle();
        // The banner leaves on its own between 5.0 and 5.1 seconds: it is still there at 4900 ms
        // and gone 200 ms later.
        idleFor(4900);
        assertEquals(1, banners().size());
        idleFor(200);
        assertTrue(banners().isEmpty());
    }

    @Test
    public void bannerTypesPickTheirIconsAndOtherTypesShowNothing() {
        start(2);
        // Types 2 and 3 get the focus and heart icons, and type 4 raises no banner. No team is
        // needed for banners to show.
        RxBus.getDefault().post(new SpecialImMsgEventArgs("焦点", 2));
        RxBus.getDefault().post(new SpecialImMsgEventArgs("爱心", 3));
        RxBus.getDefault().post(new SpecialImMsgEventArgs("其他", 4));
        idle();

        List<View> banners = banners();
        assertEquals(2, banners.size());
        assertEquals(R.drawable.icon_push_focus_paosao, resId(banners.get(0).findViewById(R.id.iv_team_icon).getBackground()));
        assertEquals(R.drawable.icon_push_heart_paosao, resId(banners.get(1).findViewById(R.id.iv_team_icon).getBackground()));
    }

    @Test
    public void teammatesEnteringScrollOnTheAnchorMarqueeInOrder() {
        server.login(ANCHOR, "主播小明");
        LiveServer.Team team = server.addTeam(77, "火箭少女团");
        team.level = 4;
        server.nicknames.put(3003L, "小蓝");
        server.nicknames.put(3004L, "小绿");
        server.joinTeam(3003, 77);
        server.joinTeam(3004, 77);
        start(1);
        TextView marquee = overlay().findViewWithTag(MarqueeController.VIEW_TAG);

        // Both teammates enter together, but the marquee shows them one at a time, three seconds
        // each, in entry order, and then hides.
        server.enterChannel(3003);
        server.enterChannel(3004);
        idle();
        assertTrue(shown(marquee));
        assertEquals("火箭少女团 小蓝进入直播间", marquee.getText().toString());
        Spanned text = (Spanned) marquee.getText();
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        // The bold span covers 0-5, exactly the five-character team name at the front.
        assertEquals(Typeface.BOLD + " 0-5", bold.getStyle() + " " + text.getSpanStart(bold) + "-" + text.getSpanEnd(bold));
        idleFor(3000);
        assertEquals("火箭少女团 小绿进入直播间", marquee.getText().toString());
        idleFor(3000);
        assertFalse(shown(marquee));
    }

    @Test
    public void marqueeDropsEntriesThatComeInLandscape() {
        server.login(ANCHOR, "主播小明");
        server.addTeam(77, "火箭少女团");
        server.nicknames.put(3003L, "小蓝");
        server.joinTeam(3003, 77);
        start(1);
        TextView marquee = overlay().findViewWithTag(MarqueeController.VIEW_TAG);

        // The entry arrives while in landscape. After turning back to portrait the marquee stays
        // hidden and empty, so the entry is dropped rather than queued.
        rotate(true);
        server.enterChannel(3003);
        idleFor(3000);
        rotate(false);
        idleFor(3000);
        assertFalse(shown(marquee));
        assertEquals("", marquee.getText().toString());
    }
}
