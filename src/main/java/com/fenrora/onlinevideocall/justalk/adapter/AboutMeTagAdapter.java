/*
 * Shows a fixed number of rows, each filled with the title and subtitle at that position from two
 * parallel string arrays. The row count comes from the count argument, not from the array lengths,
 * so both arrays must hold at least that many entries.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.databinding.AboutMeTagItemBinding;
import com.fenrora.onlinevideocall.justalk.onlinechat_appscreen.onlinechat_Profile_view_Activity;

public class AboutMeTagAdapter extends RecyclerView.Adapter<AboutMeTagAdapter.AboutMeTagHolder> {
    Context context;
    AboutMeTagItemBinding binding;

    String[] titles;
    String[] subtitles;
    int count;

    /**
     * Only the profile view activity is accepted as the context. The arrays are kept by reference,
     * so changes the caller makes to them appear the next time a row is bound.
     */
    public AboutMeTagAdapter(onlinechat_Profile_view_Activity context, String[] titles, String[] subtitles , int count){
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.count = count;
    }

    @Override
    public void onBindViewHolder(@NonNull AboutMeTagHolder holder, int position) {
        // The same position indexes both arrays, so the title and subtitle at index i always
        // belong to the same row.
        holder.binding.titleText.setText(titles[position]);
        holder.binding.subtitleText.setText(subtitles[position]);
    }

    @NonNull
    @Override
    public AboutMeTagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This field only holds the most recently inflated row. Each holder keeps its own binding,
        // and that is the one onBindViewHolder uses.
        binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.about_me_tag_item , parent,false);
        return new AboutMeTagHolder(binding);
    }

    @Override
    public int getItemCount() {
        // Returning count lets the caller show fewer rows than the arrays hold. A count larger
        // than either array makes onBindViewHolder index past its end.
        return count;
    }

    public static class AboutMeTagHolder extends RecyclerView.ViewHolder{
        AboutMeTagItemBinding binding;
        public AboutMeTagHolder(AboutMeTagItemBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
