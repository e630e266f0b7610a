/*
 * Lists PaosaoTeamInfo teams by name, marks one selected row with a check image and reports row
 * clicks through ItemClickListener. The selection is only an index set by the caller through
 * setSelectedPosition; the adapter does not change it on a click.
 */
package com.yy.live.module.paosao.wishtask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.memoryrecycle.views.YYImageView;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionlive.R;

import java.util.ArrayList;

public class PaosaoTeamAdapter extends RecyclerView.Adapter<PaosaoTeamAdapter.PaosaoTeamViewHolder> {

    private Context mContext;
    private ArrayList<PaosaoTeamInfo> mTeamInfos = new ArrayList<>();
    /**
     * -1 means no selection, so no row shows the check image.
     */
    private int mSelectedPosition = -1;

    public PaosaoTeamAdapter(Context mContext) {
        this.mContext = mContext;
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PaosaoTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaosaoTeamViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_paosaoteams_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PaosaoTeamViewHolder holder, final int position) {
        if (mSelectedPosition == position)
            holder.imgSure.setVisibility(View.VISIBLE);
        else
            holder.imgSure.setVisibility(View.GONE);
        holder.tvTeamName.setText(mTeamInfos.get(position).getTeamName());
        // The reported position is the one from this bind; notifyDataSetChanged in setData rebinds
        // every row and so refreshes it. Clicks are dropped while no ItemClickListener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamInfos.size();
    }

    public void setData(ArrayList<PaosaoTeamInfo> teamNames) {
        // Keeps the caller's list reference, which must not be null because getItemCount calls
        // size() on it.
        this.mTeamInfos = teamNames;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        // Does not notify the adapter, so the check image moves only after the caller triggers a
        // rebind, such as notifyDataSetChanged.
        this.mSelectedPosition = mSelectedPosition;
    }

    public class PaosaoTeamViewHolder extends RecyclerView.ViewHolder {
        public YYTextView tvTeamName;
        public YYImageView imgSure;

        public PaosaoTeamViewHolder(View itemView) {
            super(itemView);
            tvTeamName = itemView.findViewById(R.id.item_wish_team_text);
            imgSure = itemView.findViewById(R.id.item_wish_team_sure);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
}
