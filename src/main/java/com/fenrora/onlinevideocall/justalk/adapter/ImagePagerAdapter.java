/*
 * Supplies ViewPager pages, one per image in the MediaListResponse, each page a freshly inflated layout
 * showing the image at that index. The inflated view also serves as the page key. instantiateItem
 * adds and returns it, isViewFromObject matches it by identity, and destroyItem removes that same
 * view from the container.
 */
package com.fenrora.onlinevideocall.justalk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.config.remote.ServerConfig;
import com.fenrora.onlinevideocall.justalk.model.media.MediaListResponse;

import org.jetbrains.annotations.NotNull;

public class ImagePagerAdapter extends PagerAdapter {
    MediaListResponse source;
    Context context;
    final LayoutInflater inflater;

    public ImagePagerAdapter(Context context, MediaListResponse source) {
        this.source = source;
        this.context = context;
        // The inflater is fetched once from the system service and reused for every page.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return source.getData().size();
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        return view == object;
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.onlinechat_imagepager_adapter, container, false);
        final ImageView imageView = imageLayout.findViewById(R.id.ImgPrivateImage);
        // The URL is ServerConfig.profilePicUrl plus the content URL at this index, with
        // R.drawable.girl for both error and placeholder.
        Glide.with(context).load(ServerConfig.profilePicUrl + source.getData().get(position).getContentUrl())
                .error(R.drawable.girl).placeholder(R.drawable.girl)
                .into(imageView);

        // The page must be added to the container here; the pager does not add it from the
        // returned object.
        container.addView(imageLayout);
        return imageLayout;
    }
}
