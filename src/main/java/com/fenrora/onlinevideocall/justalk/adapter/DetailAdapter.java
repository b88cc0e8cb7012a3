/*
 * Shows host profiles from a GoddessListResponse, each with an avatar, an online badge, the full
 * name, the per-minute coin rate and the first category. Tapping a row passes the profile and its
 * position to the given fragment, which must implement ItemClickListener. The adapter keeps the
 * list returned by getData and shows its current size.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.DetailItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.profile.GoddessListResponse;
import com.fenrora.onlinevideocall.justalk.model.profile.UserProfile;

import java.util.List;

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailHolder> {

    Context context;
    List<UserProfile> items;

    ItemClickListener listener;

    public DetailAdapter(Context context, Fragment fragment,GoddessListResponse response){
        this.context = context;
        // The listener comes from the fragment, not the context. A fragment that does not
        // implement ItemClickListener makes construction throw ClassCastException.
        listener = (ItemClickListener) fragment;
        this.items = response.getData();
    }

    private void onItemClick(UserProfile user, int position, View view){
        listener.onItemClick(user,position);
    }
    @Override
    public void onBindViewHolder(@NonNull DetailHolder holder, int position) {
        UserProfile user = items.get(position);

        // Logs the full avatar URL at error level on every bind.
        Log.e("TAG" , ServerConfig.profilePicUrl + user.getProfileImg());

        Glide.with(context)
                .load(ServerConfig.profilePicUrl + user.getProfileImg())
                .error(R.drawable.girl)
                .placeholder(R.drawable.girl)
                .into(holder.binding.avatarImage);

        ImageView statusImage = holder.binding.statusImage;
        // the online badge shows only for a host who is online
        statusImage.setVisibility(user.getOnline() != null && user.getOnline() > 0 ? View.VISIBLE : View.GONE);
        // The badge drawable is set on every bind, whether or not the badge is visible.
        statusImage.setBackgroundResource(R.drawable.ic_goddess_online);

        holder.binding.nameText.setText(user.getFirstName() + " " + user.getLastName());
        // For example, a rate of 30 displays as "30 COIN/min".
        holder.binding.coinRateText.setText(user.getOneToOneCallRate() + " COIN/min");
        // An empty category list leaves the tag blank; otherwise the first category's name is
        // shown.
        holder.binding.tagText.setText(user.getCategories().size() > 0 ? user.getCategories().get(0).getCategoryName() : "");
        // The position is captured at bind time and passed on as given.
        holder.itemView.setOnClickListener((view)->onItemClick(user,position,view));

        // Selecting the name view lets long names scroll when the layout uses marquee ellipsizing.
        holder.binding.nameText.setHorizontallyScrolling(true);
        holder.binding.nameText.setSelected(true);
    }

    @NonNull
    @Override
    public DetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_detail_adapter,parent,false);
        return new DetailHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DetailHolder extends RecyclerView.ViewHolder{

        DetailItemBinding binding;
        DetailHolder(DetailItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
