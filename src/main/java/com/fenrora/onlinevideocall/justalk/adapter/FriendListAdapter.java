/*
 * Shows a list of ChatUser rows, each with a name, a profile image and four buttons. Every button
 * press reaches the OnItemActionListener as the user, the row position and an action code. Codes 1
 * and 3 are sent at once. Codes 2 and 4 are sent only after a confirm dialog is accepted, and
 * those two also remove the row. The adapter works on the caller's list object itself, so
 * addItems, the removals and getItems all change and see that same list.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.FriendItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.ConfirmCallback;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendViewHolder> {
    Context context;
    OnItemActionListener callback;
    List<ChatUser> items;

    public FriendListAdapter(Context context, OnItemActionListener listener, List<ChatUser> items) {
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
    public void onBindViewHolder(FriendViewHolder holder, int position) {
        // Each click lambda keeps the position it had at bind time. Every list change here calls
        // notifyDataSetChanged, which rebinds all rows, so those kept positions are renewed after
        // each add or removal.
        ChatUser user = items.get(position);

        holder.binding.nameText.setText(user.getName());

        // Button to code mapping: cameraButton sends 1, chatButton sends 3, closeButton sends 2
        // and blockButton sends 4, the last two only after confirmation.
        holder.binding.cameraButton.setOnClickListener(v -> acceptFriend(user, position, v));
        holder.binding.closeButton.setOnClickListener(v -> confirmDeleteFriend(user, position, v));
        holder.binding.chatButton.setOnClickListener(v -> rejectFriend(user, position, v));
        holder.binding.blockButton.setOnClickListener(v -> confirmBlockFriend(user, position, v));

        // The profile value is passed on as given, with no base URL added. Both error and placeholder receive
        // the male drawable when gender is 0 and the female drawable for any other value; for
        // example, gender 1 gives female to both.
        com.bumptech.glide.Glide.with(context).load(user.getProfile())
                .error(user.getGender() == 0 ? R.drawable.male : R.drawable.female)
                .placeholder(user.getGender() != 0 ? R.drawable.female : R.drawable.male)
                .into(holder.binding.profileIcon);
    }

    private void acceptFriend(ChatUser user, int position, View v) {
        callback.onHistoryItemSelected(user, position, 1);
    }

    private void confirmDeleteFriend(ChatUser user, int position, View v) {
        JsonUtils.showConfirmDialog(context, context.getString(R.string.delete_friend), new ConfirmCallback() {
            @Override
            public void onAction() {
                // The listener is told before the row leaves the list, so at that moment the user
                // is still at position in items.
                callback.onHistoryItemSelected(user, position, 2);
                items.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    private void rejectFriend(ChatUser user, int position, View v) {
        callback.onHistoryItemSelected(user, position, 3);
    }

    private void confirmBlockFriend(ChatUser user, int position, View v) {
        JsonUtils.showConfirmDialog(context, context.getString(R.string.block_friend), new ConfirmCallback() {
            @Override
            public void onAction() {
                callback.onHistoryItemSelected(user, position, 4);
                items.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public FriendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FriendItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_custom_friend, parent, false);
        return new FriendViewHolder(binding);
    }

    /**
     * Returns the live list rather than a copy, so a caller that edits it must notify the adapter
     * itself.
     */
    public List<ChatUser> getItems() {
        return items;
    }

    public static class FriendViewHolder extends RecyclerView.ViewHolder {
        FriendItemBinding binding;

        public FriendViewHolder(FriendItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
