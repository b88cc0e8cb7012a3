/*
 * Shows one tile per media item, each with the same play icon chosen from AppConfig.VIDEO_THEME
 * when the tile is created. Tapping a tile passes that MediaItem and its position to the context,
 * which must implement ItemClickListener.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.ImageBaseBinding;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.media.MediaItem;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    Context context;

    List<MediaItem> items;
    ItemClickListener listener;

    public VideoAdapter(Context context,List<MediaItem> items){
        this.context = context;
        this.items = items;
        // The context must implement ItemClickListener; otherwise construction throws
        // ClassCastException.
        listener = (ItemClickListener) context;
    }

    private void onItemClick(int position,View view){
        listener.onItemClick(items.get(position),position);
    }
    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        // Binding only sets the click handler. Tiles show no per-item content, and only the
        // captured position ties a tile to its item.
        holder.itemView.setOnClickListener((viewItem)->onItemClick(position,viewItem));
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.onlinechat_video_adapter,parent,false);
        // Theme 1 uses play4, theme 2 uses play5 and any other value uses play3. The theme is read
        // only when a holder is created, so changing it affects only tiles created afterwards.
        switch (AppConfig.VIDEO_THEME){
            default:
                binding.imageView.setImageResource(R.drawable.play3);
                break;
            case 1:
                binding.imageView.setImageResource(R.drawable.play4);
                break;
            case 2:
                binding.imageView.setImageResource(R.drawable.play5);
        }
        return new VideoHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class VideoHolder extends RecyclerView.ViewHolder{


        ImageBaseBinding binding;
        public VideoHolder(ImageBaseBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
