/*
 * Fills a caller-supplied ViewGroup with an ad chosen by type strings read from a new AdConfig on
 * every call: standard banners, native banners, full native ads or an alternating native template.
 * Each network path loads asynchronously, and its listener swaps the loaded view into the
 * container. On failure a path chains to a second unit id from the Adx1 getters and, if that also
 * fails, usually empties the container. The Facebook native paths hand rendering to
 * NativeBannerAdListener and FullNativeAdListener, which receive this helper and the container.
 * loadAmNativeTemplate and loadNativeAd share static state in AdConstants (templateState and
 * adIndex), and loadForActivity picks between them by the calling context's class name.
 */
package com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.ads.BannerAd;
import com.fenrora.onlinevideocall.justalk.ads.NativeAdView;

/**
 * Has no fields of its own; every method builds its AdConfig from the Context it is given, so a
 * changed config takes effect on the next call.
 */
public class AdDisplayHelper {


    /**
     * Chooses by getBannerAdsType(), compared ignoring case: "FB", "AM" or "CUSTOM", and any other
     * value empties the container. The FB route falls back first to an AdMob smart banner and then
     * to the Adx1 unit, while the AM route falls back only to the Adx1 unit. In both network
     * routes the container's children are replaced only from load callbacks, so earlier content
     * stays until a result arrives.
     */
    public void loadBanner(Context context, final ViewGroup container) {

        AdConfig config = new AdConfig(context);

        //facebook banner
        if (config.getBannerAdsType().equalsIgnoreCase("FB")) {
            try {
                // Made visible before loading so that a container hidden by an earlier failed FB
                // load can show the new banner.
                container.setVisibility(View.VISIBLE);
                final AdView fbBanner;
                // A 50dp-high Facebook banner on the getBgBannerOnHome() placement; it is added to
                // the container only after it loads.
                fbBanner = new AdView(context, config.getBgBannerOnHome(), AdSize.BANNER_HEIGHT_50);

                //Banner fb listner
                AdListener fbBannerListner = new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // A Facebook failure first empties and hides the container; it becomes
                        // visible again only if one of the AdMob fallbacks loads.
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        //am banner
                        try {
                            container.removeAllViews();

                            // First fallback: an AdMob smart-size banner on the
                            // getAmBannerOnHome() unit, the same unit the AM route uses as its
                            // primary.
                            com.google.android.gms.ads.AdView amBanner = new com.google.android.gms.ads.AdView(context);
                            amBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            amBanner.setAdUnitId(config.getAmBannerOnHome());
                            AdRequest request = new AdRequest.Builder().build();
                            amBanner.loadAd(request);
                            //banner listinner
                            amBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    super.onAdFailedToLoad(err);
                                    try {
                                        container.removeAllViews();
                                        // Second fallback after the AdMob banner fails: a new
                                        // smart banner on the getAdx1Banner() unit. This local
                                        // amBanner shadows the outer one, so the inner onAdLoaded
                                        // adds this second view.
                                        com.google.android.gms.ads.AdView amBanner = new com.google.android.gms.ads.AdView(context);
                                        amBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                                        amBanner.setAdUnitId(config.getAdx1Banner());
                                        AdRequest request = new AdRequest.Builder().build();
                                        amBanner.loadAd(request);
                                        //banner listinner
                                        amBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                                            @Override
                                            public void onAdFailedToLoad(LoadAdError err) {
                                                super.onAdFailedToLoad(err);
                                                try {
                                                    // End of the chain: all three sources failed, so the
                                                    // container stays empty and stays GONE from the
                                                    // Facebook error step.
                                                    container.removeAllViews();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                super.onAdLoaded();
                                                try {
                                                    // The Adx1 banner replaces any children and the
                                                    // container is shown again, undoing the GONE set
                                                    // when Facebook failed.
                                                    container.removeAllViews();
                                                    container.addView(amBanner);
                                                    container.setVisibility(View.VISIBLE);

                                                } catch (Exception e) {
                                                    e.printStackTrace();

                                                }
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        // The first AdMob fallback loaded. amBanner here is the
                                        // view from the outer try block, not the Adx1 one.
                                        container.removeAllViews();
                                        container.addView(amBanner);
                                        container.setVisibility(View.VISIBLE);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });//banner listner


                        } catch (Exception e) {
                            e.printStackTrace();
                        }//am banner

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        try {
                            // Facebook success: a 3-pixel padding and a fixed background color
                            // frame the banner, then it replaces the container's children. Neither
                            // AdMob path sets padding or color.
                            container.setPadding(3, 3, 3, 3);
                            container.setBackgroundColor(Color.parseColor("#FFC107"));
                            container.removeAllViews();
                            container.addView(fbBanner);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    // Clicks and impressions need no handling for this banner.
                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };//banner fb listner

                // load ad, using this method.
                AdView.AdViewLoadConfig onlinechat_loadAdConfig = fbBanner.buildLoadAdConfig()
                        .withAdListener(fbBannerListner)
                        .build();
                // Starts the asynchronous Facebook load. The listener built above receives
                // onAdLoaded or onError, and this method returns before either runs.
                fbBanner.loadAd(onlinechat_loadAdConfig);


            } catch (Exception e) {
                // An exception while building or starting the load is only printed, so the
                // container stays visible with its previous content.
                e.printStackTrace();
            }
        }//end facebook banner
        else if (config.getBannerAdsType().equalsIgnoreCase("AM")) {
            try {
                // AM route: made visible up front. Unlike the FB route, no failure here hides it,
                // so a double failure leaves a visible, empty container.
                container.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.AdView amBanner = new com.google.android.gms.ads.AdView(context);
                amBanner.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                // Primary AdMob smart banner; success replaces the children without touching
                // visibility, which was already set above.
                amBanner.setAdUnitId(config.getAmBannerOnHome());
                AdRequest request = new AdRequest.Builder().build();
                amBanner.loadAd(request);
                //banner listinner
                amBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            container.removeAllViews();
                            container.addView(amBanner);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        super.onAdFailedToLoad(err);
                        // Logs under a fixed tag so the fallback can be traced in logcat.
                        Log.e("xxx", "AM banner failed");

                        try {
                            // Cleared before the Adx1 attempt, so nothing is shown while the
                            // fallback loads.
                            container.removeAllViews();

                            // The only fallback for the AM route: a smart banner on the
                            // getAdx1Banner() unit.
                            com.google.android.gms.ads.AdView admobFallback = new com.google.android.gms.ads.AdView(context);
                            admobFallback.setAdSize(com.google.android.gms.ads.AdSize.SMART_BANNER);
                            admobFallback.setAdUnitId(config.getAdx1Banner());
                            AdRequest request = new AdRequest.Builder().build();
                            admobFallback.loadAd(request);
                            //banner listinner
                            admobFallback.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    super.onAdFailedToLoad(err);
                                    try {
                                        // Both AdMob units failed; the container is left empty but
                                        // still visible.
                                        container.removeAllViews();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        Log.e("xxx", "ADX banner Loaded");

                                        container.removeAllViews();
                                        container.addView(admobFallback);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });//banner listner

            } catch (Exception e) {
                e.printStackTrace();
            }
        }//endAdmob banner
        else if (config.getBannerAdsType().equalsIgnoreCase("CUSTOM")) {
            try {
                container.removeAllViews();
                // CUSTOM builds the app's own BannerAd view synchronously and shows it at once,
                // with no load callback and no visibility change.
                View customBannerView = new BannerAd().createView(context);
                container.addView(customBannerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }//end custom banner
        else {
            try {
                // Any other type only empties the container; its visibility is left as it was.
                container.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    //load native template, shown on every second call
    public void loadAmNativeTemplate(Context context, final ViewGroup container, FrameLayout loader) {
        //config
        AdConfig config = new AdConfig(context);

        //counter
        if (AdConstants.templateState == 0) {
            // AdConstants.templateState alternates across calls. From 0 it becomes 1 and no ad
            // loads; from 1 it becomes 0 and a native ad loads. Example: starting at 0, calls 1
            // and 3 clear the container and calls 2 and 4 load an ad. Any value other than 0 or 1
            // matches neither branch, so the call does nothing.
            try {
                AdConstants.templateState = 1;
                container.removeAllViews();
                // A skipped call clears the last ad and hides the loader left visible by the
                // previous loading call.
                loader.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (AdConstants.templateState == 1) {
            try {
                // Reset to 0 before loading starts, so the next call is a skipped one whatever the
                // load outcome.
                AdConstants.templateState = 0;
                // Shown while loading. None of this branch's callbacks hide it, so it stays until
                // the next skipped call.
                loader.setVisibility(View.VISIBLE);
                // The template layout holds a large and a small TemplateView. Both start GONE, and
                // only the large one is shown, once an ad arrives.
                View templateView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);
                onlinechat_TemplateView template = templateView.findViewById(R.id.my_template_large);
                onlinechat_TemplateView templateSmall = templateView.findViewById(R.id.my_template_small);
                templateSmall.setVisibility(View.GONE);
                template.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(templateView);
                // Primary native request on the getAmNativeBigHome() unit. The lambda runs for
                // each loaded ad, makes the large template visible and binds the ad with an
                // AdStyle built with no options.
                AdLoader.Builder builder = new AdLoader.Builder(context, config.getAmNativeBigHome());
                builder.forUnifiedNativeAd(nativead -> {
                    AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(onlinechat_styles);
                    template.setNativeAd(nativead);

                });

                builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        // On failure the template is inflated again and swapped in, then the Adx1
                        // native unit is tried. Setting templateState to 0 keeps the next call on
                        // the skip branch.
                        try {
                            //counter
                            AdConstants.templateState = 0;
                            loader.setVisibility(View.VISIBLE);
                            View templateView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);
                            onlinechat_TemplateView template = templateView.findViewById(R.id.my_template_large);
                            onlinechat_TemplateView templateSmall = templateView.findViewById(R.id.my_template_small);
                            templateSmall.setVisibility(View.GONE);
                            template.setVisibility(View.GONE);
                            container.removeAllViews();
                            container.addView(templateView);


                            // Fallback on the getAdx1AmNativeBigHome() unit. Its failure handler
                            // is empty, so after a double failure the blank template and the
                            // visible loader stay in place.
                            AdLoader.Builder builder = new AdLoader.Builder(context, config.getAdx1AmNativeBigHome());
                            builder.forUnifiedNativeAd(nativead -> {
                                AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                                template.setVisibility(View.VISIBLE);
                                template.setStyles(onlinechat_styles);
                                template.setNativeAd(nativead);
                            });

                            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {

                                }
                            }).build().loadAd(new AdRequest.Builder().build());


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }).build().loadAd(new AdRequest.Builder().build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }//end am native

    /**
     * Chooses by getNativeBannerAdsType(), compared ignoring case: "FB", "AM", "AM LARGE BANNER"
     * or "CUSTOM". There is no final else, so any other value leaves the container untouched, and
     * this method never changes the container's visibility.
     */
    public void loadNativeBanner(Context context, final ViewGroup container) {
        AdConfig config = new AdConfig(context);
        //facebook  banner/small native
        if (config.getNativeBannerAdsType().equalsIgnoreCase("FB")) {
            try {
                NativeBannerAd smallNativeAd;
                // Facebook native banner on the getBgNativeBanner() placement. Rendering and any
                // fallback happen in NativeBannerAdListener, which receives this helper, the
                // container, context, config and the ad itself.
                smallNativeAd = new NativeBannerAd(context, config.getBgNativeBanner());

                //facebook small native
                NativeBannerAdListener nativeBannerListener = new NativeBannerAdListener(this, container, context, config, smallNativeAd);
                // load ad
                NativeBannerAd.NativeLoadAdConfig onlinechat_loadAdConfig = smallNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeBannerListener)
                        .build();
                // Asynchronous; this method returns before any view is added.
                smallNativeAd.loadAd(onlinechat_loadAdConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //admob template banner/smallnative
        else if (config.getNativeBannerAdsType().equalsIgnoreCase("AM")) {
            try {
                // AM path: the same template layout as the full native, but the ad is bound to the
                // small TemplateView. Both views stay GONE until an ad arrives.
                View templateView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);
                onlinechat_TemplateView templateAmSmall = templateView.findViewById(R.id.my_template_small);
                onlinechat_TemplateView templateAmLarge = templateView.findViewById(R.id.my_template_large);
                templateAmLarge.setVisibility(View.GONE);
                templateAmSmall.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(templateView);

                // Uses the getAmNativeBigHome() unit, the same unit loadNativeAd uses for its
                // large template.
                AdLoader.Builder amSmallBuilder = new AdLoader.Builder(context, config.getAmNativeBigHome());
                amSmallBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
                    AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                    templateAmSmall.setVisibility(View.VISIBLE);
                    templateAmSmall.setStyles(onlinechat_styles);
                    templateAmSmall.setNativeAd(unifiedNativeAd);
                });

                amSmallBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        try {
                            //native container remove all views
                            container.removeAllViews();
                            // A fresh template replaces the first one so the fallback ad binds to
                            // new, unpopulated views.
                            View templateView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);
                            onlinechat_TemplateView amSmallFall = templateView.findViewById(R.id.my_template_small);
                            onlinechat_TemplateView amLrgFall = templateView.findViewById(R.id.my_template_large);
                            amLrgFall.setVisibility(View.GONE);
                            amSmallFall.setVisibility(View.GONE);

                            container.removeAllViews();
                            container.addView(templateView);
                            // Fallback on the getAdx1AmNativeBigHome() unit. If it also fails, its
                            // small view is hidden and the container emptied.
                            AdLoader.Builder admobFall = new AdLoader.Builder(context, config.getAdx1AmNativeBigHome());
                            admobFall.forUnifiedNativeAd(nativead -> {
                                AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                                amSmallFall.setVisibility(View.VISIBLE);
                                amSmallFall.setStyles(onlinechat_styles);
                                amSmallFall.setNativeAd(nativead);
                            });

                            admobFall.withAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    amSmallFall.setVisibility(View.GONE);
                                    try {
                                        container.removeAllViews();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }).build().loadAd(new AdRequest.Builder().build());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).build().loadAd(new AdRequest.Builder().build());

            } catch (Exception e) {
                e.printStackTrace();
            }//endof admob native small banner

        }
        //Admob Large Banner
        else if (config.getNativeBannerAdsType().equalsIgnoreCase("AM LARGE BANNER")) {
            try {
                // AdMob LARGE_BANNER view on the getAmBannerOnHome() unit, added to the container
                // only once it loads.
                com.google.android.gms.ads.AdView amLrgBanner = new com.google.android.gms.ads.AdView(context);
                amLrgBanner.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
                amLrgBanner.setAdUnitId(config.getAmBannerOnHome());
                AdRequest amrequest = new AdRequest.Builder().build();
                amLrgBanner.loadAd(amrequest);
                //banner listinner
                amLrgBanner.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            container.removeAllViews();
                            container.addView(amLrgBanner);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        super.onAdFailedToLoad(err);
                        try {

                            // Fallback on getAdx1Banner(). The container is not cleared before
                            // this attempt, so its previous content stays until the fallback
                            // succeeds or fails.
                            com.google.android.gms.ads.AdView lrgBannerFall = new com.google.android.gms.ads.AdView(context);
                            lrgBannerFall.setAdSize(com.google.android.gms.ads.AdSize.LARGE_BANNER);
                            lrgBannerFall.setAdUnitId(config.getAdx1Banner());
                            AdRequest amrequestFall = new AdRequest.Builder().build();
                            lrgBannerFall.loadAd(amrequestFall);
                            //banner listinner
                            lrgBannerFall.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    super.onAdFailedToLoad(err);
                                    try {
                                        // Both units failed, so the container is emptied.
                                        container.removeAllViews();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        container.removeAllViews();
                                        container.addView(lrgBannerFall);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });//banner listner
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //custom nativebanner
        else if (config.getNativeBannerAdsType().equalsIgnoreCase("CUSTOM")) {
            try {
                container.removeAllViews();
                // CUSTOM renders the app's own native banner from NativeAdView synchronously, with
                // no load callback.
                View customNativeBannerView = new NativeAdView().createNativeBannerAd(context);
                container.addView(customNativeBannerView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    //load native ad
    public void loadNativeAd(Context context, final ViewGroup container, FrameLayout loader) {
        // Chooses by getNativeAdsType(), compared ignoring case: "FB", "AM", "AM MEDIUM
        // RECTANGLE", "CUSTOM" or "ST"; any other value empties the container. The loader frame is
        // shown for the network types. Here only the AM double failure and "ST" hide it, and the
        // FB path passes it on to FullNativeAdListener.
        AdConfig config = new AdConfig(context);
        //facebook native
        if (config.getNativeAdsType().equalsIgnoreCase("FB")) {
            try {

                //Loader is visible
                loader.setVisibility(View.VISIBLE);
                // Wraps the shared index back to 0 once it has run past the facebookNativeIds
                // array. Example: with 3 ids, adIndex 3 becomes 0 and selects the first id, while
                // adIndex 2 stays and selects the last. This method only reads and wraps the
                // index; it never advances it.
                if (AdConstants.adIndex > AdConstants.facebookNativeIds.length - 1) {
                    AdConstants.adIndex = 0;
                }
                NativeAd fbNativeAd = new NativeAd(context, AdConstants.facebookNativeIds[AdConstants.adIndex]);


                //facebook native ad
                FullNativeAdListener nativeAdListener = new FullNativeAdListener(this, loader, container, context, config, fbNativeAd);
                // load ad, using this method.
                NativeAd.NativeLoadAdConfig onlinechat_loadAdConfig = fbNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build();
                // Starts the asynchronous load. FullNativeAdListener holds the loader, container
                // and ad and handles what is shown when the load ends.
                fbNativeAd.loadAd(onlinechat_loadAdConfig);
            } catch (Exception e) {
                e.printStackTrace();

            }

        }

        //admob template native
        else if (config.getNativeAdsType().equalsIgnoreCase("AM")) {
            try {
                //Loader is visible
                loader.setVisibility(View.VISIBLE);
                // AM path inflates the template with both views GONE; the large one is made
                // visible once an ad is delivered.
                View templateAmView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);

                onlinechat_TemplateView templateAmLarge = templateAmView.findViewById(R.id.my_template_large);
                onlinechat_TemplateView templateAmSmall = templateAmView.findViewById(R.id.my_template_small);
                templateAmSmall.setVisibility(View.GONE);
                templateAmLarge.setVisibility(View.GONE);
                container.removeAllViews();
                container.addView(templateAmView);

                // Primary unit getAmNativeBigHome(). Success shows the large template but leaves
                // the loader visible.
                AdLoader.Builder amLrgBuilder = new AdLoader.Builder(context, config.getAmNativeBigHome());
                amLrgBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
                    AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                    templateAmLarge.setVisibility(View.VISIBLE);
                    templateAmLarge.setStyles(onlinechat_styles);
                    templateAmLarge.setNativeAd(unifiedNativeAd);
                });

                amLrgBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        try {
                            Log.e("xxx", "Am native failed");
                            loader.setVisibility(View.VISIBLE);
                            // On failure a new template replaces the old one and the Adx1 native
                            // unit is tried, with the loader kept visible.
                            View templateAmView = LayoutInflater.from(context).inflate(R.layout.onlinechat_am_activity_native_ads_temp, container, false);
                            onlinechat_TemplateView templateAmLarge = templateAmView.findViewById(R.id.my_template_large);
                            onlinechat_TemplateView templateAmSmall = templateAmView.findViewById(R.id.my_template_small);
                            templateAmSmall.setVisibility(View.GONE);
                            templateAmLarge.setVisibility(View.GONE);
                            container.removeAllViews();
                            container.addView(templateAmView);

                            AdLoader.Builder amLrgBuilder = new AdLoader.Builder(context, config.getAdx1AmNativeBigHome());
                            amLrgBuilder.forUnifiedNativeAd(unifiedNativeAd -> {
                                Log.e("xxx", "ADX native Loaded");
                                AdStyle onlinechat_styles = new AdStyle.AdStyleBuilder().build();
                                templateAmLarge.setVisibility(View.VISIBLE);
                                templateAmLarge.setStyles(onlinechat_styles);
                                templateAmLarge.setNativeAd(unifiedNativeAd);
                            });

                            amLrgBuilder.withAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    // Both native units failed: the container is emptied and the
                                    // loader hidden.
                                    container.removeAllViews();
                                    loader.setVisibility(View.GONE);
                                }
                            }).build().loadAd(new AdRequest.Builder().build());

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                }).build().loadAd(new AdRequest.Builder().build());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //Admob medium rectangle
        else if (config.getNativeAdsType().equalsIgnoreCase("AM MEDIUM RECTANGLE")) {
            try {
                //Loader is visible
                loader.setVisibility(View.VISIBLE);
                // Medium-rectangle AdMob view on the banner unit getAmBannerOnHome(), not a native
                // unit. The loader is shown, but none of this path's callbacks hide it.
                com.google.android.gms.ads.AdView amMediumRectangle = new com.google.android.gms.ads.AdView(context);
                amMediumRectangle.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                amMediumRectangle.setAdUnitId(config.getAmBannerOnHome());
                AdRequest request = new AdRequest.Builder().build();
                amMediumRectangle.loadAd(request);
                //banner listinner
                amMediumRectangle.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        try {
                            container.removeAllViews();
                            container.addView(amMediumRectangle);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError err) {
                        super.onAdFailedToLoad(err);
                        try {
                            //Loader is visible
                            loader.setVisibility(View.VISIBLE);
                            // Fallback rectangle on getAdx1Banner(). The container is not cleared
                            // first, and if this also fails nothing more happens.
                            com.google.android.gms.ads.AdView amMediumRectangle = new com.google.android.gms.ads.AdView(context);
                            amMediumRectangle.setAdSize(com.google.android.gms.ads.AdSize.MEDIUM_RECTANGLE);
                            amMediumRectangle.setAdUnitId(config.getAdx1Banner());
                            AdRequest request = new AdRequest.Builder().build();
                            amMediumRectangle.loadAd(request);
                            //banner listinner
                            amMediumRectangle.setAdListener(new com.google.android.gms.ads.AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError err) {
                                    super.onAdFailedToLoad(err);
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    try {
                                        container.removeAllViews();
                                        container.addView(amMediumRectangle);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });//banner listner

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        //custom native
        else if(config.getNativeAdsType().equalsIgnoreCase("CUSTOM")){
            try{
                container.removeAllViews();
                // CUSTOM inflates the app's own native layout from NativeAdView synchronously; the
                // loader's visibility is not changed.
                View customView=new NativeAdView().createNativeAd(context);
                container.addView(customView);

            }catch (Exception e){
                e.printStackTrace();
            }
        }

        //ST: clear container and hide loader
        else if(config.getNativeAdsType().equalsIgnoreCase("ST")){
            try {

                container.removeAllViews();
                loader.setVisibility(View.GONE);

            } catch (Exception e) {
                e.printStackTrace();

            }

        }else{
            // Unrecognised type: only the container is cleared, and the loader keeps its current
            // visibility.
            container.removeAllViews();
        }



    }

    /**
     * Routes by the simple class name of the given context. When getNativeAlternetAds() contains
     * that name, the every-second-call template path runs; otherwise the type-driven loadNativeAd
     * path runs. Example: for a context whose class is named ChatActivity, the template path runs
     * only if the configured value contains "ChatActivity".
     */
    public void loadForActivity(Context context, ViewGroup group, FrameLayout loader) {
        AdConfig config = new AdConfig(context);
        // getSimpleName() drops the package, so classes with the same name in different packages
        // are routed alike.
        String className = context.getClass().getSimpleName();
        if (config.getNativeAlternetAds().contains(className)) {
            loadAmNativeTemplate(context, group, loader);
        } else {
            loadNativeAd(context, group, loader);
        }
    }
}
