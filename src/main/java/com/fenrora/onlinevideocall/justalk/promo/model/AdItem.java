/*
 * An immutable value holder: every field is final and set once in the constructor, and the ad
 * views read it through the getters.
 */
package com.fenrora.onlinevideocall.justalk.promo.model;

/**
 * One house ad from the ad configuration's "AllAppData" list: the promoted app and the texts and
 * images its ad views show.
 */
public class AdItem {
    /**
     * The values stay as text exactly as given, so counts such as downloads and rating are not
     * parsed as numbers here.
     */
    private final String id;
    private final String packageName;
    private final String logoUrl;
    private final String appName;
    private final String bannerUrl;
    private final String description;
    private final String downloads;
    private final String priceLabel;
    private final String rating;
    private final String videoUrl;

    /**
     * All ten parameters are Strings, so swapping two of them still compiles. Callers must keep
     * this exact order.
     */
    public AdItem(String id, String packageName, String logoUrl, String appName, String bannerUrl,
                  String description, String downloads, String priceLabel, String rating, String videoUrl) {
        this.id = id;
        this.packageName = packageName;
        this.logoUrl = logoUrl;
        this.appName = appName;
        this.bannerUrl = bannerUrl;
        this.description = description;
        this.downloads = downloads;
        this.priceLabel = priceLabel;
        this.rating = rating;
        this.videoUrl = videoUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public String getRating() {
        return rating;
    }
}
