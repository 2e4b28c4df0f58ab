package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap SDK (an ad service): the interstitial. A fetch makes it available once
 * Heyzap is started; displaying it reports shown, then hidden, on the main thread.
 */
public class InterstitialAd
{
	private static final String TAG = "default";

	private static HeyzapAds.OnStatusListener statusListener;
	private static boolean available;

	public static void setOnStatusListener(HeyzapAds.OnStatusListener listener)
	{
		statusListener = listener;
	}

	public static void fetch()
	{
		HeyzapAds.callBack(() -> {
			available = HeyzapAds.isStarted();
			if (available)
				statusListener.onAvailable(TAG);
			else
				statusListener.onFailedToFetch(TAG);
		});
	}

	public static boolean isAvailable()
	{
		return available;
	}

	public static void display(Activity activity)
	{
		if (!available) {
			HeyzapAds.callBack(() -> statusListener.onFailedToShow(TAG));
			return;
		}

		available = false;
		HeyzapAds.callBack(() -> statusListener.onShow(TAG));
		HeyzapAds.callBack(() -> statusListener.onHide(TAG));
	}
}
