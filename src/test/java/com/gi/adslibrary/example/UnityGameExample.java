/*
 * Runs the library end to end and prints a transcript instead of asserting. play serves the config
 * from stubs/bucket, then drives the binding through the banner, interstitial, placement, rewarded
 * video and banner stop. After each call, step runs the looper and prints only the Unity log lines
 * added since the previous step, tracked by printed. mediate then feeds each mediation custom
 * event a JSON parameter and prints what it reported to a RecordingListener.
 */
package com.gi.adslibrary.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.R;
import com.gi.adslibrary.mediation.FacebookMediationEvent;
import com.gi.adslibrary.mediation.HeyzapMediationEvent;
import com.gi.adslibrary.mediation.RecordingListener;
import com.gi.adslibrary.mediation.StartAppMediationEvent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;

import configbucket.ConfigBucketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

/**
 * The start: plays the hosts. As a Unity game, it calls AdsLibBinding in a game's order and prints
 * each message the library sends to the game; as the Google Mobile Ads SDK, it asks each mediation
 * custom event for a banner and an interstitial and prints what the event reports. The config
 * comes from the stand-in bucket serving stubs/bucket. Run it with
 * mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    private static final String OBSERVER = "AdsObserver";
    /**
     * Number of Unity log lines already printed. It only grows, so each step prints just the new
     * lines.
     */
    private int printed;

    /** Lets the ads' callbacks run for a moment, then prints the new Unity messages. */
    private void step(String call) throws InterruptedException {
        System.out.println("> " + call);
        // Ten rounds of a 50 ms sleep plus a looper idle give about half a second. That is enough
        // for work finishing off the main thread to post its callbacks and have them run.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag("Unity");
        for (; printed < messages.size(); printed++)
            System.out.println("  UnitySendMessage " + messages.get(printed).msg);
    }

    /**
     * The intersection type lets one event serve as both banner and interstitial custom event.
     * Both requests share one listener, so its list interleaves their reports in order. The
     * activity comes from AdsLibBinding.activity, which must already be set. The interstitial is
     * shown only after the looper has run the loads.
     */
    private <E extends CustomEventBanner & CustomEventInterstitial> void mediate(E event, String parameter) {
        RecordingListener listener = new RecordingListener();
        event.requestBannerAd(AdsLibBinding.activity, listener, parameter, AdSize.BANNER, null, null);
        event.requestInterstitialAd(AdsLibBinding.activity, listener, parameter, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        event.showInterstitial();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("> " + event.getClass().getSimpleName() + " " + parameter + "\n  listener: " + listener.events);
    }

    @Test
    public void play() throws Exception {
        // The path is relative to the directory the test runs in.
        ConfigBucketServer bucket = new ConfigBucketServer(new File("stubs/bucket"));
        System.setProperty(AdsManager.CONFIG_BUCKET_PROPERTY, bucket.getBucketUrl());
        // The reward must be set before the video is cached and shown, keyed by ad unit id.
        MobileAds.setReward("example-rewarded-video", "coins", 50); // the ad service's setting
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdsLibBinding.loadAdsConfig(activity, OBSERVER);
        step("loadAdsConfig from " + bucket.getBucketUrl());
        AdsLibBinding.startServingBanner(activity);
        step("startServingBanner");
        // The banner is taken as the first child of layoutAdsGroup; the cast fails if that child
        // is not an AdView.
        AdView banner = (AdView) ((ViewGroup) activity.findViewById(R.id.layoutAdsGroup)).getChildAt(0);
        System.out.println("  layoutAdsGroup shows " + banner.getAdSize() + " banner " + banner.getAdUnitId());
        AdsLibBinding.cacheInterstitial(activity, OBSERVER);
        step("cacheInterstitial");
        // Read after step, so the load callback has already run.
        System.out.println("  isInterstitialCached: " + AdsLibBinding.isInterstitialCached());
        AdsLibBinding.showCachedInterstitial(activity, OBSERVER);
        step("showCachedInterstitial");
        AdsLibBinding.cacheInterstitialPlacement(activity, OBSERVER, "interstitialPromo");
        step("cacheInterstitialPlacement interstitialPromo");
        System.out.println("  isInterstitialPlacementCached: " + AdsLibBinding.isInterstitialPlacementCached());
        AdsLibBinding.showCachedInterstitialPlacement(activity, OBSERVER);
        step("showCachedInterstitialPlacement");
        AdsLibBinding.cacheRewardedVideo(activity, OBSERVER);
        step("cacheRewardedVideo");
        AdsLibBinding.showRewardedVideo(activity, OBSERVER);
        step("showRewardedVideo");
        AdsLibBinding.stopServingBanner(activity);
        step("stopServingBanner");

        // Each event gets JSON with the key it reads; StartAppMediationEvent needs two.
        mediate(new FacebookMediationEvent(), "{\"placementid\": \"example-placement\"}");
        mediate(new HeyzapMediationEvent(), "{\"publisherId\": \"example-publisher\"}");
        mediate(new StartAppMediationEvent(), "{\"developerid\": \"example-developer\", \"appid\": \"example-app\"}");
        bucket.stop();
    }
}
