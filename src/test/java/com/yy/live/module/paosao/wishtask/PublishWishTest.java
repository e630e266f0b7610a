/*
 * Exercises the wish-publishing feature in an emulated live room. Each test sets up the signed-in
 * user, score, team and configured wishes on the fake server, then starts the room. It opens the
 * plug-in center panel and clicks its first row to reach the wish form. It then checks the form's
 * views, the last toast, the wishes and scores the server stored, and the wish strip placed in the
 * room. The helpers share the activity and server inherited from LiveRoomTest. Results that arrive
 * asynchronously are read only after idle or idleFor has run the queued work.
 */
package com.yy.live.module.paosao.wishtask;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.mobile.entlive.events.IWishsTaskClient_onReceiveWishPublish_EventArgs;
import com.duowan.mobile.entlive.events.PaosaoWishGatherState_EventArgs;
import com.yy.live.LiveRoomTest;
import com.yy.live.basic.ELAbsBehaviorComponent;
import com.yy.live.basic.module.management.ELModuleContext;
import com.yy.live.module.paosao.PaoSaoModule;
import com.yy.live.module.paosao.PaoSaoModule$$ModuleProxy;
import com.yy.live.module.paosao.PaoSaoController;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.util.pref.CommonPref;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.paosao.PaoSaoApi;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishWishTest extends LiveRoomTest {
    /**
     * Indexed by point value minus one, so POINTS[0] is the one-point button; the loop in
     * theScoreDecidesWhichPointsCanBeChosen depends on this order.
     */
    private static final int[] POINTS = {R.id.btn_one_point, R.id.btn_two_point, R.id.btn_three_point};

    /** The first row of the host's plug-in center panel: icon, name and, while new, the mark. */
    private LinearLayout entry() {
        // getChildAt returns null on an empty panel, so callers must first make sure the module
        // has added its row.
        return (LinearLayout) activity.pluginPanel.getChildAt(0);
    }

    /**
     * The idle call lets the click's queued work finish, so the form (or a toast instead of it)
     * exists before the caller looks it up.
     */
    private void openForm() {
        activity.pluginButton.performClick();
        entry().performClick();
        idle();
    }

    private String text(int id) {
        // find returns null for a view that is not on screen, so calling this for a closed form
        // fails rather than returning text.
        return ((TextView) find(id)).getText().toString();
    }

    /**
     * Clicking publish starts a server round trip, and idle waits for its result to reach the form
     * and strip.
     */
    private void publish(String wish) {
        ((EditText) find(R.id.et_input_wish)).setText(wish);
        find(R.id.btn_publish_wish).performClick();
        idle();
    }

    @Test
    public void anchorPublishesAWishFromTheEntryAndTheStripShowsIt() {
        // Score and team membership are set before start so the room sees them from its first
        // requests.
        server.login(ANCHOR, "主播小明");
        server.wishScores.put(ANCHOR, 3);
        server.addTeam(7, "铁骑团");
        server.joinTeam(ANCHOR, 7);
        start(1);
        // Loads the team information the entry click later reports as key1 in its statistics
        // event.
        CoreApiManager.getInstance().getApi(PaoSaoApi.class).queryCurrentUserGroupInfo();
        idle();
        final List<String> states = new ArrayList<>();
        // Subscribed before the publish so the list catches the gather-state event it causes;
        // disposed right after so later events cannot reach it.
        Disposable watch = RxBus.getDefault().register(PaosaoWishGatherState_EventArgs.class)
                .subscribe(new Consumer<PaosaoWishGatherState_EventArgs>() {
                    @Override
                    public void accept(PaosaoWishGatherState_EventArgs e) {
                        states.add(e.mState + " " + e.mShown);
                    }
                });
        activity.pluginButton.performClick();
        assertTrue(shown(activity.pluginPanel));
        assertEquals(R.drawable.icon_wish, shadowOf(((ImageView) entry().getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals("发心愿", ((TextView) entry().getChildAt(1)).getText().toString());
        assertEquals("new", ((TextView) entry().getChildAt(2)).getText().toString());

        entry().performClick();
        idle();
        // The entry click closes the panel, records one statistics event carrying team 7, and sets
        // the plug-in center preference to true.
        assertFalse(shown(activity.pluginPanel));
        assertTrue(activity.statistics.getEvents().contains(ANCHOR + " 51715/0004 {key1=7}"));
        assertTrue(CommonPref.instance().getBoolean(PaoSaoController.KEY_PAOSAO_PLUGIN_CENTER, false));
        assertEquals("当前心愿积分：3分", text(R.id.tv_wish_score));
        // A score of 3 preselects the three-point button; picking two moves the selection, so the
        // wish costs 2.
        assertTrue(find(R.id.btn_three_point).isSelected());
        find(R.id.btn_two_point).performClick();
        assertFalse(find(R.id.btn_three_point).isSelected());
        publish("唱一首歌");
        watch.dispose();

        // The form closes and the strip shows the wish; the server score is 3 minus the chosen 2,
        // which is 1.
        assertEquals("成功发布，可点击心愿贴条查看", lastToast());
        assertNull(find(R.id.et_input_wish));
        assertEquals("唱一首歌", text(R.id.anchor_wish_display_tv));
        // The strip sits 95 dp from the top of its parent.
        assertEquals(dp(95), ((RelativeLayout.LayoutParams) find(R.id.rl_wish_display).getLayoutParams()).topMargin);
        assertEquals(1, server.scoreOf(ANCHOR));
        assertEquals("唱一首歌", server.wishes.get(ANCHOR).message);
        assertEquals(2, server.wishes.get(ANCHOR).score);
        // Exactly one gather-state event, with state Wish and shown true.
        assertEquals(Arrays.asList("Wish true"), states);
        // The first-wish tip shows at once and hides after 3000 ms.
        assertTrue(shown(find(R.id.anchor_first_wish_tips)));
        idleFor(3000);
        assertFalse(shown(find(R.id.anchor_first_wish_tips)));
    }

    @Test
    public void theScoreDecidesWhichPointsCanBeChosen() {
        server.login(ANCHOR, "主播小明");
        start(1);
        CoreApiManager.getInstance().getApi(PaoSaoApi.class).queryCurrentUserGroupInfo();
        idle();
        // Each pass reopens the form with a new score. With no team there is no key map in the
        // event, and every open adds one event, so the open for score n is at index n.
        for (int score = 0; score <= 3; score++) {
            server.wishScores.put(ANCHOR, score);
            openForm();
            assertEquals("当前心愿积分：" + score + "分", text(R.id.tv_wish_score));
            assertEquals(ANCHOR + " 51715/0004", activity.statistics.getEvents().get(score));
            // A point is enabled when it does not exceed the score and selected only when it
            // equals it. For example, score 2 enables buttons one and two and selects two. Score 0
            // selects nothing and disables publish.
            for (int point = 1; point <= 3; point++) {
                View button = find(POINTS[point - 1]);
                assertEquals("score " + score + " point " + point, point <= score, button.isEnabled());
                assertEquals("score " + score + " point " + point, point == score, button.isSelected());
            }
            assertEquals(score > 0, find(R.id.btn_publish_wish).isEnabled());
            // The back arrow closes the form so the next pass opens a fresh one.
            find(R.id.img_back_arrow).performClick();
            assertNull(find(R.id.et_input_wish));
        }
    }

    @Test
    public void configuredWishesCycleTheTextIsCutAt16AndTheHelpOpens() {
        server.login(ANCHOR, "主播小明");
        server.wishScores.put(ANCHOR, 1);
        server.configWishes.put(ANCHOR, Arrays.asList("唱歌", "跳舞", "讲笑话"));
        start(1);
        // The first configured wish fills the box, and the counter shows its length out of 16.
        openForm();
        assertEquals("唱歌", text(R.id.et_input_wish));
        assertEquals("2/16", text(R.id.tv_input_wish_state));
        // Three clicks over a three-item list wrap back to the first item.
        find(R.id.tv_change_wish).performClick();
        assertEquals("跳舞", text(R.id.et_input_wish));
        find(R.id.tv_change_wish).performClick();
        find(R.id.tv_change_wish).performClick();
        assertEquals("唱歌", text(R.id.et_input_wish));

        ((EditText) find(R.id.et_input_wish)).setText("一二三四五六七八九十一二三四五六七八九十");
        // Twenty characters are cut to the first 16, and the counter reads 16/16.
        assertEquals("一二三四五六七八九十一二三四五六", text(R.id.et_input_wish));
        assertEquals("16/16", text(R.id.tv_input_wish_state));

        find(R.id.img_instruction).performClick();
        idle();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btn_i_know).performClick();
        idle();
        assertFalse(help.isShowing());
        // Tapping the area outside the form closes it.
        find(R.id.view_click_hide).performClick();
        assertNull(find(R.id.et_input_wish));
    }

    @Test
    public void theServerResultDecidesWhatPublishingShows() {
        server.login(ANCHOR, "主播小明");
        server.wishScores.put(ANCHOR, 3);
        server.blockedWords.add("坏话");
        start(1);
        openForm();

        publish("");
        assertEquals("请完善心愿信息", lastToast());
        publish("说坏话");
        assertEquals("你的心愿包含敏感词", lastToast());
        server.wishScores.put(ANCHOR, 2);
        publish("唱歌");
        assertEquals("积分不足", lastToast());
        server.pushPlugin(new IWishsTaskClient_onReceiveWishPublish_EventArgs(ANCHOR, 9, 2, 0, 0, null));
        idle();
        assertEquals("未知错误", lastToast());
        assertTrue(server.wishes.isEmpty());
        assertTrue(shown(find(R.id.et_input_wish)));

        // With a wish already on the server, publishing closes the form but the strip shows the
        // existing wish and the score stays 3.
        server.wishScores.put(ANCHOR, 3);
        server.putWish(ANCHOR, "跳支舞", 1, 600);
        publish("唱歌");
        assertNull(find(R.id.et_input_wish));
        assertEquals("跳支舞", text(R.id.anchor_wish_display_tv));
        assertEquals(3, server.scoreOf(ANCHOR));

        // Once a wish is in place, the entry only toasts and no form opens.
        openForm();
        assertEquals("你当前有未完成的心愿", lastToast());
        assertNull(find(R.id.et_input_wish));
    }

    @Test
    public void anEntryClickBeforeSignInOnlyToasts() {
        start(1);
        openForm();
        assertEquals("直播间正在初始化，请稍后", lastToast());
        assertNull(find(R.id.et_input_wish));
        assertTrue(shown(activity.pluginPanel));
        assertFalse(CommonPref.instance().getBoolean(PaoSaoController.KEY_PAOSAO_PLUGIN_CENTER, false));
    }

    @Test
    public void theEntryIsAddedHalfASecondLaterWhenTheApiComesLate() {
        server.login(ANCHOR, "主播小明");
        start(2);
        PluginCenterApi api = CoreApiManager.getInstance().getApi(PluginCenterApi.class);
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, null);
        ELAbsBehaviorComponent<?> anchorModule = (ELAbsBehaviorComponent<?>) new PaoSaoModule$$ModuleProxy().getModule();
        anchorModule.setInitialParameter(new PaoSaoModule.PaoSaoModuleParameter(1));
        anchorModule.init(new ELModuleContext(null, activity.root), "");
        CoreApiManager.getInstance().registerApi(PluginCenterApi.class, api);
        assertEquals(0, activity.pluginPanel.getChildCount());

        idleFor(500);
        assertEquals("发心愿", ((TextView) entry().getChildAt(1)).getText().toString());
        anchorModule.onDispose();
    }
}
