/*
 * Shows the conversation list, each row with an avatar, the user's name, the last message and an
 * unread badge. Tapping a row passes the ChatListItem and its position to the listener given to
 * the constructor.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ChatListItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.chat.ChatListItem;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

    Context context;

    List<ChatListItem> items;
    ItemClickListener listener;

    public MessageAdapter(Context context, ItemClickListener listener , List<ChatListItem> items){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }


    private void onItemClick(ChatListItem item , int position, View view){
        listener.onItemClick(item,position);
    }

    /**
     * Returns the adapter's own list, not a copy, so any change a caller makes to it alters what
     * the adapter shows.
     */
    public List<ChatListItem> getItems(){
        return items;
    }
    @Override
    public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
        ChatListItem item = items.get(position);
        ChatUser user = item.getUser();

        // The badge shows only for a positive unread count. Setting it to GONE explicitly matters
        // because a recycled row may still show a badge from an earlier bind.
        if(item.getUnreadCount() > 0){
            holder.binding.messageCountText.setText(String.valueOf(item.getUnreadCount()));
            holder.binding.messageCountText.setVisibility(View.VISIBLE);
        } else{
           holder.binding.messageCountText.setVisibility(View.GONE);
        }
        holder.binding.usernameText.setText(item.getUser().getName());

        holder.binding.messageText.setText(item.getLastMessage());

        // A profile value that is already an http URL is used as is. Any other value is treated as
        // a file name under the profile picture base URL, so "p.jpg" becomes profilePicUrl +
        // "p.jpg".
        String avatar = JsonUtils.isHttpUrl(user.getProfile()) ? user.getProfile() : ServerConfig.profilePicUrl + user.getProfile();
        holder.itemView.setOnClickListener((view)-> onItemClick(item,position,view));
        // Gender 0 falls back to the male drawable, and any other value to the female one.
        Glide.with(context)
                .load(avatar)
                .error(user.getGender() == 0 ? R.drawable.male : R.drawable.female)
                .placeholder(user.getGender() != 0 ? R.drawable.female : R.drawable.male)
                .into(holder.binding.profileIcon);
    }

    @NonNull
    @Override
    public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ChatListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.message_adapter,parent,false);
        return new MessageHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder{

        ChatListItemBinding binding;

        MessageHolder(ChatListItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}
