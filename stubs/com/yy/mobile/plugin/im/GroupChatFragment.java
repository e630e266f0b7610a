// Stand-in for the host's IM plug-in: the group chat page that "/Im/GroupChatPaoSao" leads to, showing which group
// and how it was opened.
package com.yy.mobile.plugin.im;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GroupChatFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        TextView view = new TextView(getContext());
        view.setTextColor(Color.DKGRAY);
        view.setPadding(32, 32, 32, 32);
        view.setText("群聊 " + args.getLong("group_info_group_id") + "\n来自 " + args.getString("open_im_group_from")
                + " · 文件夹 " + args.getLong("group_info_folder_id") + " · 界面 " + args.getInt("group_info_option_surface")
                + " " + args.getString("select_paosao_im_ui_type", ""));
        return view;
    }
}
