/*
 * Shows gifts with their price and icon, and on a tap hands the chosen GiftItem to the hosting
 * screen. Which screen method runs depends on the runtime type of the Context given to the
 * constructor. The adapter must therefore be built with the activity itself for taps to have any
 * effect.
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
import com.fenrora.onlinevideocall.justalk.databinding.GiftItemBinding;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.gift.GiftItem;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_CallingActivityView;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_ChatActivity;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.GiftViewHolder> {
    List<GiftItem> items;
    Context context;

    public GiftAdapter(Context context, List<GiftItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * A chat screen gets deductCoinAndSendGift and a calling screen gets purchaseGift; with any
     * other context the tap does nothing. The item is read from items at tap time, using the
     * position captured at bind.
     */
    private void onItemClick(int position, View v) {
        if (context instanceof onlinechat_ChatActivity) {
            ((onlinechat_ChatActivity) context).deductCoinAndSendGift(items.get(position));
        } else if (context instanceof onlinechat_CallingActivityView) {
            ((onlinechat_CallingActivityView) context).purchaseGift(items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        holder.binding.giftPrice.setText(items.get(position).getGiftRate());
        // The icon URL is ServerConfig.profilePicUrl followed by the gift's icon path, and
        // R.drawable.des is given to both error and placeholder.
        Glide.with(context).load(ServerConfig.profilePicUrl + items.get(position).getGiftIcon())
                .error(R.drawable.des).placeholder(R.drawable.des)
                .into(holder.binding.giftImg);

        // The whole row is the click target, not one child view.
        holder.binding.getRoot().setOnClickListener(v -> onItemClick(position, v));
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GiftItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_chat_gift_adapter, parent, false);
        return new GiftViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GiftViewHolder extends RecyclerView.ViewHolder {
        GiftItemBinding binding;

        public GiftViewHolder(GiftItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }
}
