/*
 * Shows a ranking in which each entry displays only its first host, with an Online or Offline
 * label, the full name and an avatar. Tapping a row opens the profile view activity for that host,
 * with the second-rate flag set.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.UserItemBaseBinding;
import com.fenrora.onlinevideocall.justalk.model.host.HostResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.IntentKeys;

import java.util.List;

public class TopRankingAdapter extends RecyclerView.Adapter<TopRankingAdapter.TopRankingHolder> {
    Context context;
    List<HostResponse> items;
    public TopRankingAdapter(Context context,List<HostResponse> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Sends the entry's first host as the profile extra, so the entry needs at least one host.
     * EXTRA_USE_SECOND_RATE is always true from this list.
     */
    private void openProfile(int position,View view){
        Intent intent = new Intent(context, onlinechat_Profile_view_Activity.class)
                .putExtra(IntentKeys.EXTRA_PROFILE,items.get(position).getHosts().get(0))
                .putExtra(IntentKeys.EXTRA_USE_SECOND_RATE,true);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull TopRankingHolder holder, int position) {
        // Any exception during binding is caught and printed. For example, an entry with no hosts
        // throws at get(0), and the row keeps whatever its views already showed.
        try {
            // A null or zero online value shows "Offline"; only a positive value shows "Online".
            holder.binding.titleText.setText(items.get(position).getHosts().get(0).getOnline() != null && items.get(position).getHosts().get(0).getOnline() > 0 ? "Online" : "Offline");
            holder.binding.detailText.setText(items.get(position).getHosts().get(0).getFirstName() + " " + items.get(position).getHosts().get(0).getLastName());
            Glide.with(context)
                    .load(ServerConfig.profilePicUrl + items.get(position).getHosts().get(0).getProfileImg())
                    .error(R.drawable.girl)
                    .placeholder(R.drawable.girl)
                    .into(holder.binding.avatar);
            // The click listener is set last, so it is attached only when every earlier step in
            // this bind succeeds.
            holder.itemView.setOnClickListener((view)->openProfile(position,view));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public TopRankingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserItemBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_top_ranking_adapter,parent,false);
        return new TopRankingHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class TopRankingHolder extends RecyclerView.ViewHolder{
        UserItemBaseBinding binding;
        public TopRankingHolder(UserItemBaseBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
