/*
 * Binds gathering teams, each a map of strings, to rows that show a team nickname and a
 * gathered-of-total count. setData swaps in the list object and rebinds all rows, and the row
 * count is the list size.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.LinkedList;
import java.util.Map;

public class PaosaoGatheringTeamAdapter extends RecyclerView.Adapter<PaosaoGatheringTeamAdapter.PaosaoGatherTeamViewHolder> {

    private Context mContext;
    /**
     * Starts empty so the adapter can be attached before any data arrives. setData replaces the
     * reference, which must not be null because getItemCount calls size() on it.
     */
    private LinkedList<Map<String,String>> mTeamInfos = new LinkedList<>();

    public PaosaoGatheringTeamAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public PaosaoGatherTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaosaoGatherTeamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_paosao_gatheringteams_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PaosaoGatherTeamViewHolder holder, final int position) {
        // Reads the keys nick, curcnt and totalCnt; a missing count key is concatenated as the
        // text null. For example, curcnt 2 and totalCnt 5 give 2/5.
        Map<String, String> team = mTeamInfos.get(position);
        String nick = team.get("nick");
        String curcnt = team.get("curcnt");
        String totalCnt = team.get("totalCnt");
        holder.tvTeamNick.setText(nick);
        holder.tvGatherState.setText("已集结：" + curcnt + "/" + totalCnt + "人");
    }

    @Override
    public int getItemCount() {
        return mTeamInfos.size();
    }

    public void setData(LinkedList<Map<String,String>> teamNames){
        this.mTeamInfos = teamNames;
        notifyDataSetChanged();
    }

    public class PaosaoGatherTeamViewHolder extends RecyclerView.ViewHolder{
        public YYTextView tvTeamNick;
        public YYTextView tvGatherState;

        public PaosaoGatherTeamViewHolder(View itemView) {
            super(itemView);
            tvTeamNick = itemView.findViewById(R.id.tv_team_nick);
            tvGatherState = itemView.findViewById(R.id.tv_gather_state);
        }
    }
}
