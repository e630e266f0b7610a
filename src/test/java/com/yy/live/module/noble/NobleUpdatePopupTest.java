/*
 * Opens the noble update popup in the host room through each showNobleUpdate overload and reads
 * the fragment tagged noble_update: its texts, the badge drawable each ImageView holds, and what a
 * button click leads to. The tests cover an upgrade offer, a bundle with only a new type, and the
 * information mode. They check the page opened, the statistics recorded, that the back key leaves
 * the popup up, and that every closing path removes the fragment.
 */
package com.yy.live.module.noble;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.live.LiveRoomTest;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yymobile.core.mobilelive.MobileLiveUriProvider;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NobleUpdatePopupTest extends LiveRoomTest {

    private NobleUpdatePopupComponent popup() {
        // Returns null once the popup has been dismissed and its fragment removed.
        return (NobleUpdatePopupComponent) activity.getSupportFragmentManager().findFragmentByTag("noble_update");
    }

    private String text(int id) {
        return ((TextView) popup().getView().findViewById(id)).getText().toString();
    }

    private int badge(int id) {
        ImageView view = popup().getView().findViewById(id);
        // A hidden ImageView gives -1; a shown one gives the resource id its drawable was created
        // from.
        return view.isShown() ? shadowOf(view.getDrawable()).getCreatedFromResId() : -1;
    }

    private void click(int id) {
        popup().getView().findViewById(id).performClick();
        // Idles after each click, so work posted by the click runs before the checks.
        idle();
    }

    @Test
    public void upgradePopupShowsBothBadgesAndOpensTheNoblePage() {
        server.login(VIEWER, "观众小红");
        start(2);
        NobleUpdatePopupComponent.showNobleUpdate(activity, 3, 1, 5, 2);
        idle();

        assertEquals("可以晋升伯爵", text(R.id.noble_update_content));
        assertEquals("去升级", text(R.id.noble_update_btn));
        // With these arguments the old and new badges are 3 and 5, with the noble_to image between
        // them and the centre badge hidden.
        assertEquals(R.drawable.noble_badge_3, badge(R.id.noble_old));
        assertEquals(R.drawable.noble_badge_5, badge(R.id.noble_new));
        assertEquals(R.drawable.pop_noble_congratulate_right, badge(R.id.noble_to));
        assertEquals(-1, badge(R.id.noble_center));

        click(R.id.noble_update_btn);
        // The button records exactly one statistics event before it opens the page.
        assertEquals(Collections.singletonList("2002 51716/0007"), activity.statistics.getEvents());
        assertEquals("https://web.example/noble/user.html", nextPage());
        assertNull(popup());
    }

    @Test
    public void openingFromAnOrdinaryUserShowsOnlyTheNewBadgeAndTheBackKeyIsIgnored() {
        start(2);
        // The bundle carries only newType, so neither the old badge nor the noble_to image is
        // shown.
        Bundle bundle = new Bundle();
        bundle.putInt("newType", 2);
        NobleUpdatePopupComponent.showNobleUpdate(activity, bundle);
        idle();

        assertEquals("您有机会晋升勋爵了", text(R.id.noble_update_content));
        assertEquals("查看我的贵族", text(R.id.noble_update_btn));
        assertEquals(-1, badge(R.id.noble_old));
        assertEquals(-1, badge(R.id.noble_to));
        assertEquals(R.drawable.noble_badge_2, badge(R.id.noble_new));

        Dialog dialog = popup().getDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        // Both back key events leave the popup showing; only the close button dismisses it.
        assertTrue(popup().isShowing());
        click(R.id.noble_update_close);
        assertNull(popup());
        // The dialog was captured before closing, so it can still be checked after the fragment is
        // gone.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoModeShowsOneBadgeAndOpensTheDukePages() {
        start(2);
        NobleUpdatePopupComponent.showNobleUpdate(activity, 7, 1, false);
        idle();
        assertEquals("进入了公爵直通车TOP5", text(R.id.noble_update_content));
        assertEquals("查看榜单", text(R.id.noble_update_btn));
        assertEquals(R.drawable.noble_badge_7, badge(R.id.noble_center));
        assertEquals(-1, badge(R.id.noble_old));
        assertEquals(-1, badge(R.id.noble_new));
        click(R.id.noble_update_btn);
        assertEquals(MobileLiveUriProvider.CheckDukeRank, nextPage());
        assertNull(popup());

        // The same call with 2 gives the activation texts and page.
        NobleUpdatePopupComponent.showNobleUpdate(activity, 7, 2, false);
        idle();
        assertEquals("获得晋级公爵的机会", text(R.id.noble_update_content));
        assertEquals("激活公爵", text(R.id.noble_update_btn));
        click(R.id.noble_update_btn);
        assertEquals(MobileLiveUriProvider.ActivationDuke, nextPage());
        assertNull(popup());
        // No click in information mode records a statistics event.
        assertTrue(activity.statistics.getEvents().isEmpty());
    }
}
