/*
 * Lists friend requests as rows with a name, an avatar and accept and decline buttons. Either
 * button removes the row first. It then calls the OnItemActionListener with the user, the index
 * the row held, and code 1 for accept or 0 for decline. The caller's list is kept and changed in
 * place, not copied.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.FriendRequestItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<FriendRequestAdapter.FriendRequestViewHolder> {
    Context context;
    OnItemActionListener callback;
    List<ChatUser> items;

    public FriendRequestAdapter(Context context, OnItemActionListener listener, List<ChatUser> items) {
        this.items = items;
        this.context = context;
        this.callback = listener;
    }

    public void addItems(List<ChatUser> users) {
        items.addAll(users);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(FriendRequestViewHolder holder, final int position) {
        final ChatUser user = items.get(position);

        holder.binding.nameText.setText(user.getName());

        // The captured positions stay current because each removal calls notifyDataSetChanged,
        // which rebinds every row at its new index.
        holder.binding.acceptButton.setOnClickListener(v -> acceptRequest(position, user, v));
        holder.binding.declineButton.setOnClickListener(v -> rejectRequest(position, user, v));

        // When JsonUtils.isHttpUrl accepts the profile value, it is used unchanged. Otherwise it
        // is appended to ServerConfig.profilePicUrl, so "a.jpg" becomes profilePicUrl
        // followed by "a.jpg".
        String imagePath = JsonUtils.isHttpUrl(user.getProfile()) ?
                user.getProfile() : ServerConfig.profilePicUrl + user.getProfile();
        // Gender 0 gives the male drawable to both error and placeholder, and any other gender gives the female
        // one.
        Glide.with(context).load(imagePath)
                .error(user.getGender() == 0 ? R.drawable.male : R.drawable.female)
                .placeholder(user.getGender() != 0 ? R.drawable.female : R.drawable.male)
                .into(holder.binding.avatarImage);
    }

    private void acceptRequest(int position, ChatUser user, View v) {
        // The row is dropped before the callback runs. The position passed to the listener is
        // therefore the index the user had, which by now holds the next row or lies past the end.
        items.remove(position);
        notifyDataSetChanged();
        callback.onHistoryItemSelected(user, position, 1);
    }

    private void rejectRequest(int position, ChatUser user, View v) {
        items.remove(position);
        notifyDataSetChanged();
        callback.onHistoryItemSelected(user, position, 0);
    }

    @Override
    public FriendRequestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendRequestItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_custom_friend_request, parent, false);
        return new FriendRequestViewHolder(binding);
    }

    public List<ChatUser> getItems() {
        return items;
    }

    public static class FriendRequestViewHolder extends RecyclerView.ViewHolder {
        FriendRequestItemBinding binding;

        public FriendRequestViewHolder(FriendRequestItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
