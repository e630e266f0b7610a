/*
 * Checks PaoSaoApi's gather dialog and its group-info map against the fake LiveServer. Tests sign
 * a viewer in, usually put them in team 7 and start the room. They open the dialog through the API
 * as a fragment tagged "gather", fill its message and channel boxes, and check the gather stored
 * on the server and the room's gather counter. The last test reads getCurrentUserGroupInfo before
 * joining, after queryCurrentUserGroupInfo, and after logout.
 */
package com.yy.mobile.yyapi;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.live.LiveRoomTest;
import com.yy.mobile.plugin.pluginunionlive.R;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.LiveServer;
import com.yymobile.core.paosao.PaoSaoApi;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PaoSaoApiTest extends LiveRoomTest {
    /**
     * The same team id goes to server setup, startGatherDialog and the lookup in server.gathers.
     */
    private static final long TEAM = 7;
    private static final String TAG = "gather";

    private PaoSaoApi api() {
        return CoreApiManager.getInstance().getApi(PaoSaoApi.class);
    }

    private void teamMemberRoom() {
        server.login(VIEWER, "观众小红");
        server.addTeam(TEAM, "星河团");
        server.joinTeam(VIEWER, TEAM);
        start(2);
    }

    /**
     * top and sub are the suggested channel. idle lets the fragment transaction commit so
     * findFragmentByTag finds the dialog.
     */
    private View openDialog(long top, long sub) {
        api().startGatherDialog(activity.getSupportFragmentManager(), TEAM, top, sub, TAG, null);
        idle();
        return activity.getSupportFragmentManager().findFragmentByTag(TAG).getView();
    }

    /**
     * Publishing or cancelling removes the fragment, so a null lookup means the dialog closed.
     */
    private boolean dialogOpen() {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG) != null;
    }

    @Test
    public void publishingFromTheGatherDialogStartsAGatherInTheTicketsChannel() {
        teamMemberRoom();
        View dialog = openDialog(5000, 5001);
        TextView publish = dialog.findViewById(R.id.dao_publish);
        EditText channel = dialog.findViewById(R.id.dao_channel);
        // Publish stays disabled until both the message and the channel box are filled.
        assertFalse(publish.isEnabled());
        ((EditText) dialog.findViewById(R.id.dao_world)).setText("今晚八点来集结");
        assertFalse(publish.isEnabled());
        // A channel ticket embedded in other text is rewritten to the yychannel form with its top
        // and sub ids.
        channel.setText("快来 频道票:5000-5001 集合");
        assertEquals("yychannel://5000/5001", channel.getText().toString());
        assertTrue(publish.isEnabled());

        publish.performClick();
        idle();
        assertFalse(dialogOpen());
        LiveServer.Gather gather = server.gathers.get(TEAM);
        assertEquals(5000, gather.topSid);
        assertEquals(5001, gather.subSid);
        assertEquals("今晚八点来集结", gather.message);
        // The stored gather keeps both ids and the message and gets a positive sequence id. The
        // room counter then shows one of five.
        assertTrue(gather.seqId > 0);
        assertEquals("1/5人", ((TextView) find(R.id.team_gather_count_tv)).getText().toString());
    }

    @Test
    public void channelBoxTakesDigitsOrATicketAndPlainDigitsNameTheTopChannel() {
        teamMemberRoom();
        View dialog = openDialog(5000, 5001);
        TextView publish = dialog.findViewById(R.id.dao_publish);
        EditText channel = dialog.findViewById(R.id.dao_channel);
        ((EditText) dialog.findViewById(R.id.dao_world)).setText("集结");
        // Auto input fills only the suggested top channel, 5000.
        dialog.findViewById(R.id.auto_input_btn).performClick();
        assertEquals("5000", channel.getText().toString());
        channel.setText("yychannel://6000");
        assertTrue(publish.isEnabled());
        // A 20-digit value, larger than Long.MAX_VALUE, still enables publish, but publishing
        // toasts a format error and keeps the dialog open.
        channel.setText("99999999999999999999");
        assertTrue(publish.isEnabled());
        publish.performClick();
        assertEquals("频道格式错误", lastToast());
        assertTrue(dialogOpen());
        // Input containing a letter is cleared, which disables publish.
        channel.setText("12a");
        assertEquals("", channel.getText().toString());
        assertFalse(publish.isEnabled());
        publish.performClick();
        assertEquals("频道格式错误", lastToast());
        assertTrue(dialogOpen());

        // Plain digits name the top channel, so the stored sub id is 0.
        channel.setText("5000");
        publish.performClick();
        idle();
        LiveServer.Gather gather = server.gathers.get(TEAM);
        assertEquals(5000, gather.topSid);
        assertEquals(0, gather.subSid);
        assertEquals("1/5人", ((TextView) find(R.id.team_gather_count_tv)).getText().toString());

        // With no suggested channel (0, 0), the auto input button is invisible.
        View noChannel = openDialog(0, 0);
        assertEquals(View.INVISIBLE, noChannel.findViewById(R.id.auto_input_btn).getVisibility());
        noChannel.findViewById(R.id.dao_cancel).performClick();
        idle();
        assertFalse(dialogOpen());
    }

    @Test
    public void groupInfoHasNoTeamWithoutOneCarriesTheTeamOnceQueriedAndIsEmptySignedOut() {
        server.login(VIEWER, "观众小红");
        LiveServer.Team team = server.addTeam(TEAM, "星河团");
        team.gid = 70;
        team.maxNum = 40;
        server.rnSwitch = true;
        server.roleArgs.put(VIEWER, Collections.singletonMap("role_level", "3"));
        LiveServer.Gather gather = new LiveServer.Gather();
        gather.team = team;
        gather.topSid = 5000;
        gather.subSid = 5001;
        gather.gathered.add(3003L);
        server.gathers.put(TEAM, gather);
        start(2);
        // Before joining, the map reports is_teammate as 0 and the room shows no gather counter.
        assertEquals(0, api().getCurrentUserGroupInfo().get("is_teammate"));
        assertNull(find(R.id.team_gather_count_tv));

        server.joinTeam(VIEWER, TEAM);
        // After joining, the query fills the map with the team, group, size, switch and role
        // values set on the server. The counter appears once idle has run.
        api().queryCurrentUserGroupInfo();
        Map<String, Object> info = api().getCurrentUserGroupInfo();
        assertEquals(TEAM, info.get("t_id"));
        assertEquals(70L, info.get("g_id"));
        assertEquals(1, info.get("is_teammate"));
        assertEquals(40, info.get("t_max_num"));
        assertEquals(true, info.get("rn_switch"));
        assertEquals("3", info.get("role_level"));
        idle();
        assertNotNull(find(R.id.team_gather_count_tv));
        assertEquals("1/5人", ((TextView) find(R.id.team_gather_count_tv)).getText().toString());

        // After logout the map is empty.
        server.logout();
        assertTrue(api().getCurrentUserGroupInfo().isEmpty());
    }
}
