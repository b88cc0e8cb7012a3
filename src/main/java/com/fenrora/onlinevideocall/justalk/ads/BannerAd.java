/*
 * Builds a promotional banner view for one house ad taken from the shared AdRepository lists.
 * createView inflates the layout and copies the banner list, or the fallback list when the banner
 * list is empty. It shuffles that copy and fills the header and description from its first item.
 * A tap on the main layout opens that item's market page through AdRepository.openMarketPage.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.promo.model.AdItem;

import java.util.ArrayList;
import java.util.Collections;

public class BannerAd {


    /**
     * Holds this view's own copy of a shared AdRepository list, so its order stays as shown when
     * another class shuffles or replaces the shared list.
     */
    ArrayList<AdItem> ads;

    String backgroundColor = "#ffffff";
    String titleColor = "#202020";
    String descriptionColor = "#747474";
    String subtitleColor = "#acacac";
    String buttonColor = "#ff346f";
    String buttonTextColor = "#ff346f";
    int whiteColor = Color.WHITE;
    int blackColor = Color.BLACK;
    int darkGrayColor = Color.DKGRAY;
    int grayColor = Color.GRAY;
    int redColor = Color.RED;

    int textWhiteColor = whiteColor;
    int placeholderImage = R.drawable.ad_native_ads;

    /**
     * Reads ads.get(0) when tapped: the item this view shows.
     */
    private void openStore(Context context, View view) {
        AdRepository.openMarketPage(context,ads.get(0).getPackageName());
    }

    public View createView(Context context) {
        LayoutInflater vi = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the root's layout parameters are not applied, and the caller must
        // attach the returned view itself.
        View v = vi.inflate(R.layout.onlinechat_banner_ad_layout, null, false);
        ads = new ArrayList<>();
        if (AdRepository.bannerAds.size() != 0) {
            ads = new ArrayList<>(AdRepository.bannerAds);
        } else {
            ads = new ArrayList<>(AdRepository.fallbackAds);
        }

        // Shuffling reorders this copy, and index 0 then acts as the random pick; with three
        // items, each has a one-in-three chance.
        Collections.shuffle(ads);

        RelativeLayout mainLayout = v.findViewById(R.id.LL_MainAddArea1);
        ImageView mainIcon = v.findViewById(R.id.imageview);
        TextView bannerAdText = v.findViewById(R.id.txtMessage);
        TextView close = v.findViewById(R.id.txtClose);
        TextView bannerAdHeader = v.findViewById(R.id.AddAppName);
        TextView txtSpon = v.findViewById(R.id.txtSpon);

        // If both lists are empty, ads.get(0) throws here; the exception is printed and the view
        // is returned with no text and no click listener.
        try {
            bannerAdHeader.setText(ads.get(0).getAppName());

            bannerAdText.setText(ads.get(0).getDescription());
            Glide.with(context).asBitmap().load(ads.get(0).getLogoUrl()).apply(new RequestOptions().placeholder(R.mipmap.logo)).into(mainIcon);


            mainLayout.setOnClickListener(view -> openStore(context, view));
        } catch (Exception e) {
            e.printStackTrace();

        }
        return v;
    }
}
