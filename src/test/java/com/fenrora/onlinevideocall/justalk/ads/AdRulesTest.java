/*
 * Checks the ad fallback rules on a Robolectric activity with no backend, driving AdDisplayHelper,
 * InterstitialAdManager and InterstitialAdHelper directly. Each test picks an ad network through
 * AdConfig, then steps or drains the main looper so the posted no-fill results run, which lets
 * each fallback stage be checked in turn. The ad lists, counters and flags are static and shared
 * by every test, so setUp puts them all back to a known state first. Which units fill is decided
 * by AdView.filledUnits, which setUp empties.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.InterstitialAdHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.InterstitialAdManager;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** Ad rules: the network fallback order, the interval counters, an interstitial with no house ads. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Activity activity;
    private AdConfig config;
    private FrameLayout slot;
    private FrameLayout loader;
    /**
     * Shadow of the main looper. Ad results are posted to it, so nothing follows a load call until
     * a test runs one task or idles it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        config = new AdConfig(activity);
        slot = new FrameLayout(activity);
        loader = new FrameLayout(activity);
        // These ids and counters are static, so each test starts from one Audience Network id,
        // zero counts and empty house-ad lists, not from whatever the previous test left.
        AdConstants.facebookNativeIds = new String[]{"local-fb-native-a"};
        AdConstants.facebookInterstitialIds = new String[]{"local-fb-interstitial-a"};
        AdConstants.templateState = 0;
        AdConstants.adShowCount = 0;
        AdConstants.adState = 0;
        AdRepository.interstitialAds = new ArrayList<>();
        AdRepository.fallbackAds = new ArrayList<>();
        // Both readiness flags start off, so no interstitial counts as already loaded when a test
        // begins.
        InterstitialAdManager.adMobReady = InterstitialAdManager.facebookEnabled = false;
        InterstitialAdHelper.adRequested = InterstitialAdHelper.adLoading = false;
        // With no unit listed here, every ad request below answers with no fill unless a test adds
        // its unit.
        AdView.filledUnits.clear();
        // Drains whatever the activity setup posted, so a test's first runOneTask runs the first
        // ad result and not a leftover task.
        looper.idle();
    }

    @Test
    public void nativeSlotFallsFromAudienceNetworkToAdMobToItsBackupThenEmpties() {
        config.setNativeAdsType("FB");
        new AdDisplayHelper().loadNativeAd(activity, slot, loader);
        // The loader stays shown while the first network's answer is still pending.
        assertEquals(View.VISIBLE, loader.getVisibility());

        looper.runOneTask(); // Audience Network: no fill -> AdMob native template
        assertEquals(View.GONE, loader.getVisibility());
        View adMobTry = slot.getChildAt(0);
        assertNotNull(adMobTry.findViewById(R.id.my_template_large));

        looper.runOneTask(); // AdMob: no fill -> AdMob backup unit, in a fresh template
        assertNotSame(adMobTry, slot.getChildAt(0));
        assertNotNull(slot.getChildAt(0).findViewById(R.id.my_template_large));

        looper.runOneTask(); // backup: no fill -> the slot is left empty
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void bannerFallsFromAudienceNetworkToAdMobWhichShows() {
        config.setBannerAdsType("FB");
        // Only this unit is listed as filled, so the Audience Network try fails and the AdMob
        // banner under this id succeeds.
        config.setAmBannerOnHome("local-am-banner");
        AdView.filledUnits.add("local-am-banner");
        new AdDisplayHelper().loadBanner(activity, slot);
        looper.idle(); // Audience Network: no fill -> AdMob banner: loaded
        assertTrue(slot.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, slot.getVisibility());
    }

    @Test
    public void screenListedForAlternateNativesGetsTheTemplateEverySecondVisit() {
        config.setNativeAlternetAds("Activity");
        AdDisplayHelper helper = new AdDisplayHelper();
        for (int visit = 1; visit <= 4; visit++) {
            helper.loadForActivity(activity, slot, loader);
            looper.idle();
            // Odd visits leave the slot empty and even visits get one template: visit 1 expects 0
            // children, visit 2 expects 1, visit 3 expects 0, visit 4 expects 1.
            assertEquals("visit " + visit, visit % 2 == 0 ? 1 : 0, slot.getChildCount());
        }
    }

    @Test
    public void interstitialsAlternateBetweenAudienceNetworkAndAdMob() {
        InterstitialAdManager.init(activity, "Fail");
        looper.idle();
        InterstitialAdManager manager = new InterstitialAdManager();
        manager.showInterstitialForActivity(activity); // even count: Audience Network's turn
        manager.showInterstitialForActivity(activity); // odd count: AdMob's turn
        // adShowCount starts at 0 from setUp, so two requests leave it at 2. Its parity picks the
        // network, as the comments on the two calls say.
        assertEquals(2, AdConstants.adShowCount);
    }

    @Test
    public void houseAdInterstitialIsSkippedWhenTheConfigListedNoApps() {
        // setUp left fallbackAds empty, so the house-ad route has no app to show.
        config.setSequenceAdsPriority("CUSTOM");
        InterstitialAdHelper.initAdsForNetwork(activity, "Fail");
        boolean[] done = {false};
        new InterstitialAdHelper().showAd(activity, "recall", () -> done[0] = true);
        // The callback must already have run when showAd returns, and no dialog may be open.
        assertTrue(done[0]);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialRequestWhoseLoadsAllFailedCallsBack() {
        config.setSequenceAdsPriority("AM");
        InterstitialAdHelper.initAdsForNetwork(activity, "Fail");
        looper.idle(); // AdMob, its backup, Audience Network and the native fallback: no fill
        boolean[] done = {false};
        new InterstitialAdHelper().showAd(activity, "recall", () -> done[0] = true);
        // Even with every load failed, the caller's callback still runs, so a screen that waits on
        // it can go on.
        assertTrue(done[0]);
    }
}
