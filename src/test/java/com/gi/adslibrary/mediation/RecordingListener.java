/*
 * Turns each custom event callback into a string in events, in arrival order, so a test can
 * compare one list with the expected sequence.
 */
package com.gi.adslibrary.mediation;

import android.view.View;

import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.ArrayList;
import java.util.List;

/** Plays the Google Mobile Ads SDK's listener: records what a custom event reports. */
public class RecordingListener implements CustomEventBannerListener, CustomEventInterstitialListener {
    public final List<String> events = new ArrayList<>();
    /**
     * The last banner view reported; tests check its parent and layout params.
     */
    public View banner;

    public void onAdLoaded(View view) {
        banner = view;
        // The simple class name shows which banner type the event handed over, such as AdView or
        // Banner.
        events.add("loaded " + view.getClass().getSimpleName());
    }

    public void onAdLoaded() { events.add("loaded"); }

    /**
     * The code stays in the text, as in "failed 1" for an invalid request.
     */
    public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }

    public void onAdOpened() { events.add("opened"); }

    public void onAdClosed() { events.add("closed"); }

    public void onAdClicked() { events.add("clicked"); }

    public void onAdLeftApplication() { events.add("left"); }
}
