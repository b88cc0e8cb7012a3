/*
 * Lists blocked users, each with a name, an avatar and an unblock button. Tapping the button opens
 * a confirmation dialog. On confirm, the hosting context is told about the user with action code
 * 0, and the row is removed from the list shared with the caller. addItems appends more users to
 * that same list.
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
import com.fenrora.onlinevideocall.justalk.databinding.BlockedUserItemBinding;
import com.fenrora.onlinevideocall.justalk.listener.ConfirmCallback;
import com.fenrora.onlinevideocall.justalk.listener.OnItemActionListener;
import com.fenrora.onlinevideocall.justalk.model.login.ChatUser;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.JsonUtils;

import java.util.List;

public class BlockedUserAdapter extends RecyclerView.Adapter<BlockedUserAdapter.BlockedUserHolder> {

    Context context;

    List<ChatUser> items;

    OnItemActionListener listener;
    /**
     * The cast requires the context to implement OnItemActionListener; otherwise construction
     * throws ClassCastException.
     */
    public BlockedUserAdapter(Context context,List<ChatUser> items){
        this.items = items;
        this.context = context;
        listener = (OnItemActionListener) context;
    }

    /**
     * The position is the one captured when the row was bound, and the removal uses it directly.
     */
    private void confirmUnblock(ChatUser user, int position, View view){
        JsonUtils.showConfirmDialog(context, context.getString(R.string.unblock_friend), new ConfirmCallback() {
            @Override
            public void onAction() {
                // The listener runs before the removal, so it still sees the user at its old
                // index. notifyDataSetChanged then rebinds every row, which refreshes the
                // positions captured by each click lambda after the shift.
                listener.onHistoryItemSelected(user,position,0);
                items.remove(position);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends to the list the adapter holds, which is the instance passed to the constructor, and
     * redraws every row.
     */
    public void addItems(List<ChatUser> items){
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so any change a caller makes to it alters what the adapter
     * shows.
     */
    public List<ChatUser> getItems(){
        return items;
    }
    @Override
    public void onBindViewHolder(@NonNull BlockedUserHolder holder, int position) {
        ChatUser user = items.get(position);
        holder.binding.nameText.setText(user.getName());
        holder.binding.closeButton.setOnClickListener((view)->confirmUnblock(user,position,view));
        // Gender 0 falls back to the male drawable, and any other value to the female one. This
        // applies both while loading and on a failed load.
        Glide.with(context)
                .load(user.getProfile())
                .error(user.getGender() == 0 ? R.drawable.male : R.drawable.female)
                .placeholder(user.getGender() != 0 ? R.drawable.female : R.drawable.male)
                .into(holder.binding.profileIcon);

    }

    @NonNull
    @Override
    public BlockedUserHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BlockedUserItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_custom_block,parent,false);
        return new BlockedUserHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class BlockedUserHolder extends RecyclerView.ViewHolder{

        BlockedUserItemBinding binding;
        BlockedUserHolder(BlockedUserItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
