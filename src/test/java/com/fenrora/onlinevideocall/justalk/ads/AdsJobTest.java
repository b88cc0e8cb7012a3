/*
 * Runs the ad-config path end to end against a local backend. The remote-config task sets the
 * server paths, the onlinechat_RootClass service fetches the ad settings, and the tests then read
 * them through AdConfig, AdConstants and AdRepository. With the server's settings in place,
 * banners, native slots and interstitial requests are expected to end in house ads. A tap on a
 * house ad must open the store page of the app it shows. setUp runs the config task before the
 * service and waits for the service to stop itself, which the tests take as the sign that the
 * settings are in place.
 */
package com.fenrora.onlinevideocall.justalk.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrora.onlinevideocall.justalk.R;
import com.fenrora.onlinevideocall.justalk.TestSupport;
import com.fenrora.onlinevideocall.justalk.config.RemoteConfigTask;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConfig;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdConstants;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.AdDisplayHelper;
import com.fenrora.onlinevideocall.justalk.onlinechat_adconstant.onlinechat_AdsCodeCustom.onlinechat_RootClass;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowService;

import java.time.Duration;
import java.util.ArrayList;

import backend.ServerRule;

/** The ad-config service fills the ad settings from the server; banners and interstitials end in house ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsJobTest {
    @ClassRule
    public static final ServerRule SERVER = new ServerRule();

    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    private Activity screen;

    @Before
    public void fetchAdConfig() throws Throwable {
        // Emptied first, so the lists the tests see come from this fetch only.
        AdRepository.bannerAds = new ArrayList<>();
        AdRepository.interstitialAds = new ArrayList<>();
        // Called directly instead of being queued, so ServerConfig is filled before the service
        // starts.
        new RemoteConfigTask().onRun();
        ShadowService service = shadowOf(Robolectric.buildService(onlinechat_RootClass.class).create().get());
        // The service stopping itself is the only signal waited on before the tests read the
        // settings.
        TestSupport.waitFor("the ad config", service::isStoppedBySelf);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void serviceFillsAdSettingsAndBannerShowsHouseAdThatOpensItsStorePage() {
        AdConfig config = new AdConfig(screen);
        assertEquals("local-am-interstitial", config.getAmInterstitial());
        assertEquals("local-adx-native", config.getAdx1AmNativeBigHome());
        assertArrayEquals(new String[]{"local-fb-interstitial-a", "local-fb-interstitial-b"}, AdConstants.facebookInterstitialIds);
        assertArrayEquals(new String[]{"local-fb-native-a", "local-fb-native-b"}, AdConstants.facebookNativeIds);
        // The server's settings list four fallback apps.
        assertEquals(4, AdRepository.fallbackAds.size());

        FrameLayout container = new FrameLayout(screen);
        new AdDisplayHelper().loadBanner(screen, container);
        assertEquals("Maple Radio", ((TextView) container.findViewById(R.id.AddAppName)).getText().toString());
        container.findViewById(R.id.LL_MainAddArea1).performClick();
        assertEquals("market://details?id=org.sample.mapleradio", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void houseAdsOpenTheAppTheyShowAfterMoreAdsAreBuilt() {
        // No banner or native app listed: each view picks from the four fallback apps at random.
        AdRepository.bannerAds = new ArrayList<>();
        AdRepository.nativeAds = new ArrayList<>();
        AdDisplayHelper helper = new AdDisplayHelper();
        // Twenty rounds make it likely that the random picks cover several different apps.
        for (int round = 0; round < 20; round++) {
            FrameLayout banner = new FrameLayout(screen);
            FrameLayout nativeAd = new FrameLayout(screen);
            helper.loadBanner(screen, banner);
            helper.loadNativeAd(screen, nativeAd, new FrameLayout(screen));
            // A second banner and native ad are built after the pair under test and never checked.
            // A tap on the first pair must still open the app it shows, not the app of a view
            // built later.
            helper.loadBanner(screen, new FrameLayout(screen));
            helper.loadNativeAd(screen, new FrameLayout(screen), new FrameLayout(screen));
            for (FrameLayout ad : new FrameLayout[]{banner, nativeAd}) {
                String shown = ((TextView) ad.findViewById(R.id.AddAppName)).getText().toString();
                ad.findViewById(R.id.LL_MainAddArea1).performClick();
                String opened = shadowOf(screen).getNextStartedActivity().getDataString();
                // The expected link is built from the fallback entry whose name matches the shown
                // name, so the check fails if the shown name and the opened package belong to
                // different apps.
                assertEquals(shown, "market://details?id=" + AdRepository.fallbackAds.stream()
                        .filter(item -> item.getAppName().equals(shown)).findFirst().get().getPackageName(), opened);
            }
        }
    }

    @Test
    public void houseAdTapWithNoStoreAppOpensNothing() {
        shadowOf(screen.getApplication()).checkActivities(true);   // no app answers market:// links
        FrameLayout container = new FrameLayout(screen);
        new AdDisplayHelper().loadBanner(screen, container);
        container.findViewById(R.id.LL_MainAddArea1).performClick();
        // When no activity resolves the link, the tap must start nothing and must not throw.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void interstitialRequestEndsInHouseAdDialog() {
        // A failure is reported and its posted work drained before showAds; this is the order the
        // test expects to end in the house-ad dialog.
        AdConstants.reportFailure(screen);
        looper.idle();
        AdConstants.showAds(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InterstitialDialog);
        assertEquals("Pixel Garden", ((TextView) dialog.findViewById(R.id.txtAppName)).getText().toString());
        dialog.findViewById(R.id.LL_MainAddArea1).performClick();
        assertEquals("market://details?id=org.sample.pixelgarden", shadowOf(screen).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.ImgClose).performClick();
        // Gives the close tap up to one second of looper time before the dialog is checked as
        // hidden.
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }
}
