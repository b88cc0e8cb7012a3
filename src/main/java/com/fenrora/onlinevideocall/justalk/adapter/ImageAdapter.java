/*
 * Shows the images held in a MediaListResponse, each with a lock icon, and forwards taps to the host
 * screen through ItemClickListener. The lock is shown or hidden the same way for every row. That
 * depends only on whether the adapter's userId appears in the id list stored under "arrayidskey".
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.PrefsHelper;
import com.fenrora.onlinevideocall.justalk.databinding.ImageItemBinding;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.listener.ItemClickListener;
import com.fenrora.onlinevideocall.justalk.model.media.MediaListResponse;
import com.fenrora.onlinevideocall.justalk.onlinechat_utils.AppConfig;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    MediaListResponse source;
    SharedPreferences preferences;
    ItemClickListener listener;
    Context context;
    String userId;
    PrefsHelper dataStore;

    public ImageAdapter(Context context, MediaListResponse source, String userId) {
        this.context = context;
        this.source = source;
        // The host context must implement ItemClickListener; otherwise this cast throws
        // ClassCastException while the adapter is being built.
        this.listener = (ItemClickListener) context;
        this.userId = userId;
    }

    private void onImageClick(int position, View v) {
        // A plain tap is delivered through onItemLongClick with the whole MediaListResponse and the tapped
        // index, so the listener can reach every image and not only the tapped one.
        listener.onItemLongClick(source, position);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The image URL is ServerConfig.profilePicUrl plus the content URL at this position, and
        // R.drawable.girl goes to both error and placeholder.
        Glide.with(context).load(ServerConfig.profilePicUrl + source.getData().get(position).getContentUrl())
                .error(R.drawable.girl).placeholder(R.drawable.girl)
                .into(holder.binding.privateImage);

        holder.itemView.setOnClickListener(v -> onImageClick(position, v));

        // The id list is reread on every bind and written into the static
        // AppConfig.unlockedImageIds. dataStore is already set here because onCreateViewHolder
        // always runs before a holder's first bind.
        AppConfig.unlockedImageIds = dataStore.getList("arrayidskey");
        // For example, if the stored list holds "42" and userId is "42", the lock is hidden on
        // every image; otherwise it shows on every image.
        if (AppConfig.unlockedImageIds.contains(userId)) {
            holder.binding.lockIcon.setVisibility(View.GONE);
        } else {
            holder.binding.lockIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.onlinechat_image_adapter, parent, false);
        preferences = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
        dataStore = new PrefsHelper(context);
        return new ImageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return source.getData().size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageItemBinding binding;

        public ImageViewHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
