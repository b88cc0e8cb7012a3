/*
 * Builds two kinds of promotional views for house ads from the shared AdRepository lists.
 * createNativeAd picks one of two layouts at random and fills it from nativeAds.
 * createNativeBannerAd uses a single layout and nativeBannerAds. Each falls back to fallbackAds
 * when its list is empty, shuffles its own copy of the chosen list and shows its first item. Both
 * methods share the ads field, which the click handlers read when the layout is tapped.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.promo.model.AdItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class NativeAdView {

    /**
     * Each create call overwrites this field, so once both methods have run on one instance, both
     * click handlers open the first item of whichever list was assigned last.
     */
    ArrayList<AdItem> ads;

    private void onNativeAdClicked(Context context, View view) {
        AdRepository.openMarketPage(context, ads.get(0).getPackageName());
    }

    private void onNativeBannerClicked(Context context, View view) {
        AdRepository.openMarketPage(context, ads.get(0).getPackageName());
    }

    int defaultImageRes = R.drawable.ad_native_ads;

    public View createNativeAd(Context context) {

        LayoutInflater vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v;
        // Picks one of the two native layouts at random
        Random generator = new Random();
        int n = 2;
        // nextInt(2) returns 0 or 1, so n ends as 1 or 2: 1 inflates layout_01 and 2 inflates
        // layout_02, each about half the time.
        n = generator.nextInt(n);
        n = n + 1;
        if (n == 1) {
            v = vi.inflate(R.layout.onlinechat_native_ad_layout_01, null, false);
        } else {
            v = vi.inflate(R.layout.onlinechat_native_ad_layout_02, null, false);

        }

        ads = new ArrayList<>();
        if (AdRepository.nativeAds.size() != 0) {
            ads = new ArrayList<>(AdRepository.nativeAds);
        } else {
            ads = new ArrayList<>(AdRepository.fallbackAds);
        }

        // Reorders this view's copy, so index 0 is a random pick and the shared list keeps its
        // order.
        Collections.shuffle(ads);

        LinearLayout mainLayout = v.findViewById(R.id.LL_MainAddArea1);
        ImageView placeholderImage = v.findViewById(R.id.fl_adplaceholder1);
        ImageView mainIcon = v.findViewById(R.id.imageview);

        TextView bannerAdText = v.findViewById(R.id.txtMessage);
        TextView bannerAdHeader = v.findViewById(R.id.AddAppName);

        // If both lists are empty, get(0) throws; the exception is printed and the bare layout is
        // returned with no text and no click listener.
        try {
            bannerAdHeader.setText(ads.get(0).getAppName());
            bannerAdText.setText(ads.get(0).getDescription());
            Glide.with(context).asBitmap().load(ads.get(0).getBannerUrl()).into(placeholderImage);
            Glide.with(context).asBitmap().load(ads.get(0).getLogoUrl()).into(mainIcon);
            mainLayout.setOnClickListener(view -> onNativeAdClicked(context, view));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return v;
    }

    public View createNativeBannerAd(Context context) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.onlinechat_native_banner_ad_layout_01, null, false);
        ads = new ArrayList<>();

        if (AdRepository.nativeBannerAds.size() != 0) {
            ads = new ArrayList<>(AdRepository.nativeBannerAds);
        } else {
            ads = new ArrayList<>(AdRepository.fallbackAds);
        }
        Collections.shuffle(ads);

        LinearLayout mainLayout = v.findViewById(R.id.LL_MainAddArea1);
        ImageView placeholderImage = v.findViewById(R.id.imageview);

        TextView bannerAdText = v.findViewById(R.id.txtMessage);
        TextView bannerAdHeader = v.findViewById(R.id.AddAppName);
        try {
            bannerAdHeader.setText(ads.get(0).getAppName());

            bannerAdText.setText(ads.get(0).getDescription());
            Glide.with(context).asBitmap().load(ads.get(0).getLogoUrl()).into(placeholderImage);


            mainLayout.setOnClickListener(view -> onNativeBannerClicked(context, view));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return v;
    }
}
