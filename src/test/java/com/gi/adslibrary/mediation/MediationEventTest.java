package com.gi.adslibrary.mediation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
    private final RecordingListener listener = new RecordingListener();

    /** As the SDK does: a banner, then an interstitial that is shown once loaded. */
    private <E extends CustomEventBanner & CustomEventInterstitial> List<String> serve(E event, String parameter) {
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

    private int dp(int dp) {
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    private LinearLayout facebookBannerGroup() {
        LinearLayout group = new LinearLayout(activity);
        AdsManager.shareAdsManager().layoutAdsGroup = group;
        assertEquals(asList("loaded AdView", "loaded", "opened", "closed"), serve(new FacebookMediationEvent(), "{'placementid': 'fb-1'}"));
        assertSame(listener.banner, group.getChildAt(0));
        return group;
    }

    @Test
    public void facebookBannerGoesIntoTheAdsGroup() {
        assertEquals(dp(50), facebookBannerGroup().getChildAt(0).getLayoutParams().height);
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void facebookBannerIsHigherOnTablets() {
        assertEquals(dp(90), facebookBannerGroup().getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void heyzapServesThroughTheGamesActivity() {
        AdsLibBinding.activity = activity;
        assertEquals(asList("loaded BannerAdView", "loaded", "opened", "closed"), serve(new HeyzapMediationEvent(), "{'publisherId': 'hz-1'}"));
    }

    @Test
    public void startAppBannerIsHandedOverAtTheRequestedSize() {
        // The banner is handed over at once, and again when StartApp reports it.
        assertEquals(asList("loaded Banner", "loaded Banner", "loaded", "opened", "closed"),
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
        AdsLibBinding.activity = null;
        request(new HeyzapMediationEvent(), "{'publisherId': 'hz-1'}"); // the interstitial only logs

        assertEquals(Collections.nCopies(9, "failed " + AdRequest.ERROR_CODE_INVALID_REQUEST), listener.events);
    }

    @Test
    public void eventsAreCleanedUpByTheMediationManager() {
        HeyzapMediationEvent event = new HeyzapMediationEvent();
        assertFalse(event.isReadyToClean());
        config("'banner': {'default': " + provider("admobmediation", 0, "'fullBanner': 'unit-full'") + "}");

        AdsLibBinding.startServingBanner(activity);
        idle();

        assertTrue(event.isReadyToClean());
    }
}
