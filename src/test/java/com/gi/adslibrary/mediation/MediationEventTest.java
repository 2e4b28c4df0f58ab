/*
 * Tests the mediation custom events by calling them the way the ads SDK does, with one
 * RecordingListener recording every report. serve requests a banner and an interstitial, runs the
 * looper so the posted loads complete, then shows the interstitial and returns the event list.
 * Other tests cover banner heights, destroyed events, invalid parameters and cleanup by the
 * mediation manager. Some events read the static AdsLibBinding.activity, so tests set or clear it
 * first.
 */
package com.gi.adslibrary.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.AdsTestCase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

public class MediationEventTest extends AdsTestCase {
    /**
     * Shared by every request in a test, so reports from several events pile up in one list.
     */
    private final RecordingListener listener = new RecordingListener();

    /** As the SDK does: a banner, then an interstitial that is shown once loaded. */
    private <E extends CustomEventBanner & CustomEventInterstitial> List<String> serve(E event, String parameter) {
        // The show comes after request has run the looper, because the loads complete on the main
        // thread.
        request(event, parameter);
        event.showInterstitial();
        idle();
        return listener.events;
    }

    private <E extends CustomEventBanner & CustomEventInterstitial> void request(E event, String parameter) {
        event.requestBannerAd(activity, listener, parameter, AdSize.BANNER, null, null);
        event.requestInterstitialAd(activity, listener, parameter, null, null);
        idle();
    }

    /**
     * Rounds dp times density the same way the banner's height is set; at density 2, dp(50) is
     * 100.
     */
    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    /** The SDK adds the banner to its own view, which sits in the ads group. */
    private View facebookBanner() {
        LinearLayout group = new LinearLayout(activity);
        View sdkBanner = new View(activity);
        group.addView(sdkBanner);
        // Lets the checks below confirm that the SDK's own view stays at index 0 and that the
        // banner given to the listener has no parent, so it can be added elsewhere.
        AdsManager.shareAdsManager().layoutAdsGroup = group;
        assertEquals(asList("loaded AdView", "loaded", "opened", "closed"), serve(new FacebookMediationEvent(), "{'placementid': 'fb-1'}"));
        assertNull(listener.banner.getParent());
        assertSame(sdkBanner, group.getChildAt(0));
        return listener.banner;
    }

    @Test
    public void facebookBannerIsHandedOverFree() {
        assertEquals(dp(50), facebookBanner().getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void facebookBannerIsHigherOnTablets() {
        assertEquals(dp(90), facebookBanner().getLayoutParams().height);
    }

    @Test
    public void destroyedEventsLoadNoMore() {
        FacebookMediationEvent facebook = new FacebookMediationEvent();
        facebook.requestBannerAd(activity, listener, "{'placementid': 'fb-1'}", AdSize.BANNER, null, null);
        facebook.requestInterstitialAd(activity, listener, "{'placementid': 'fb-1'}", null, null);
        AdsLibBinding.activity = activity;
        HeyzapMediationEvent heyzap = new HeyzapMediationEvent();
        heyzap.requestBannerAd(activity, listener, "{'publisherId': 'hz-1'}", AdSize.BANNER, null, null);

        // Destroyed before the looper runs the posted loads, so no load report arrives.
        facebook.onDestroy();
        heyzap.onDestroy();
        idle();

        assertEquals(Collections.emptyList(), listener.events);
    }

    @Test
    public void heyzapServesThroughTheGamesActivity() {
        AdsLibBinding.activity = activity;
        assertEquals(asList("loaded BannerAdView", "loaded", "opened", "closed"), serve(new HeyzapMediationEvent(), "{'publisherId': 'hz-1'}"));
    }

    @Test
    public void startAppBannerIsHandedOverAtTheRequestedSize() {
        assertEquals(asList("loaded Banner", "loaded", "opened", "closed"),
                serve(new StartAppMediationEvent(), "{'developerid': 'sa-dev', 'appid': 'sa-app'}"));
        assertEquals(AdSize.BANNER.getWidthInPixels(activity), listener.banner.getLayoutParams().width);
        assertEquals(AdSize.BANNER.getHeightInPixels(activity), listener.banner.getLayoutParams().height);
    }

    @Test
    public void unreadableOrIncompleteParametersAreInvalidRequests() {
        request(new FacebookMediationEvent(), "placementid=fb-1");
        request(new HeyzapMediationEvent(), null);
        request(new HeyzapMediationEvent(), "{'placementid': 'hz-1'}");
        request(new StartAppMediationEvent(), "{'appid': 'sa-app'}");
        // With AdsLibBinding.activity cleared, HeyzapMediationEvent fails even with a valid
        // publisher id.
        AdsLibBinding.activity = null;
        request(new HeyzapMediationEvent(), "{'publisherId': 'hz-1'}");

        // Five requests, each a banner and an interstitial, give ten failures: unparseable text,
        // null, wrong key, missing developerid, and no activity.
        assertEquals(Collections.nCopies(10, "failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), listener.events);
    }

    @Test
    public void eventsAreCleanedUpByTheMediationManager() {
        HeyzapMediationEvent event = new HeyzapMediationEvent();
        // This instance is never used, yet serving a banner through the binding makes it ready, so
        // the flag does not depend on this event's own requests.
        assertFalse(event.isReadyToClean());
        config("'banner': {'default': " + provider("admobmediation", 0, "'fullBanner': 'unit-full'") + "}");

        AdsLibBinding.startServingBanner(activity);
        idle();

        assertTrue(event.isReadyToClean());
    }
}
