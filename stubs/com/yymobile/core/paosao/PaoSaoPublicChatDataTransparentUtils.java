// Stand-in for the host's pao-sao helpers: the group home page and the team medals, drawn as plain placeholders.
package com.yymobile.core.paosao;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ui.truelove.TreasureMedal;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yy.mobile.ylink.bridge.coreapi.NavigationUtilApi;

import io.reactivex.disposables.CompositeDisposable;

public class PaoSaoPublicChatDataTransparentUtils {
    public static final String GROUP_HOME_URL = "yymobile://Paosao/GroupHome";
    private static final int[] LEVEL_DIGITS = {R.drawable.icon_wish_time_small_0, R.drawable.icon_wish_time_small_1,
            R.drawable.icon_wish_time_small_2, R.drawable.icon_wish_time_small_3, R.drawable.icon_wish_time_small_4,
            R.drawable.icon_wish_time_small_5, R.drawable.icon_wish_time_small_6, R.drawable.icon_wish_time_small_7,
            R.drawable.icon_wish_time_small_8, R.drawable.icon_wish_time_small_9};
    private static final PaoSaoPublicChatDataTransparentUtils INSTANCE = new PaoSaoPublicChatDataTransparentUtils();

    public static PaoSaoPublicChatDataTransparentUtils getInstance() {
        return INSTANCE;
    }

    public static void toGroupHomePage(FragmentActivity activity, CompositeDisposable disposable) {
        CoreApiManager.getInstance().getApi(NavigationUtilApi.class).navTo(activity, GROUP_HOME_URL);
    }

    /** The header background of a team's chat: grey until the team has a level. */
    public static int getRunMedalResId(int tLevel) {
        return tLevel > 0 ? R.drawable.liveroom_bg_run : R.drawable.liveroom_bg_run_gray;
    }

    /** The level badge of a team: the level's digit. */
    public static int getRunMedalLevelResId(int tLevel) {
        return LEVEL_DIGITS[Math.max(0, Math.min(9, tLevel))];
    }

    public Drawable getMedalDrawable(int groupLevel, String groupName, Context context) {
        Drawable medal = TreasureMedal.instance().getTrueloveBg(new ColorDrawable(Color.HSVToColor(new float[]{(groupLevel * 40) % 360, 0.7f, 0.7f})), null, groupName, context);
        medal.setBounds(0, 0, medal.getIntrinsicWidth(), medal.getIntrinsicHeight());
        return medal;
    }
}
