/*
 * Holds LiveUserModel items for a RecyclerView and inflates onlinechat_live_user_detail_adapter
 * through data binding for each holder. The list size is its item count. The list is kept by
 * reference, so changes the caller makes to it show up in getItemCount.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.databinding.LiveUserItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.live.LiveUserModel;
import com.fenrora.onlinevideocall.justalk.model.live.UserData;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

public class LiveUserDetailAdapter extends RecyclerView.Adapter<LiveUserDetailAdapter.LiveUserViewHolder> {
    Context context;
    List<LiveUserModel> items;
    ItemClickListener listener;

    public LiveUserDetailAdapter(Context context, List<LiveUserModel> data) {
        this.context = context;
        this.items = data;
        // The host context must implement ItemClickListener; otherwise construction fails with
        // ClassCastException.
        this.listener = (ItemClickListener) context;
    }

    @Override
    public void onBindViewHolder(LiveUserViewHolder holder, int position) {
        UserData user = items.get(position).getUserData();
        holder.binding.nameText.setText(user.getName());
        Glide.with(context).load(JsonUtils.isHttpUrl(user.getProfile()) ? user.getProfile() : ServerConfig.profilePicUrl + user.getProfile())
                .placeholder(R.drawable.girl).error(R.drawable.girl).into(holder.binding.avatarImage);
        holder.itemView.setOnClickListener(view -> listener.onItemClick(user, position));
    }

    @Override
    public LiveUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps the generated binding, so row views can be reached through it without
        // findViewById.
        LiveUserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_live_user_detail_adapter, parent, false);
        return new LiveUserViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class LiveUserViewHolder extends RecyclerView.ViewHolder {
        LiveUserItemBinding binding;

        public LiveUserViewHolder(LiveUserItemBinding itemBinding) {
            super(itemBinding.getRoot());
            binding = itemBinding;
        }
    }
}
