package com.heyzap.sdk.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Heyzap SDK (an ad service): its start, and its listeners. Ads load once it is
 * started with a publisher id.
 */
public class HeyzapAds
{
	static String publisherId;

	public static void start(String publisherId, Activity activity, int flags)
	{
		HeyzapAds.publisherId = publisherId;
	}

	static boolean isStarted()
	{
		return publisherId != null && !publisherId.isEmpty();
	}

	/** Runs an SDK callback on the main thread, as the SDK calls back. */
	static void callBack(Runnable callback)
	{
		new Handler(Looper.getMainLooper()).post(callback);
	}

	public static class BannerError
	{
	}

	public interface BannerListener
	{
		void onAdClicked(BannerAdView banner);

		void onAdLoaded(BannerAdView banner);

		void onAdError(BannerAdView banner, BannerError error);
	}

	public interface OnStatusListener
	{
		void onShow(String tag);

		void onClick(String tag);

		void onHide(String tag);

		void onFailedToShow(String tag);

		void onAvailable(String tag);

		void onFailedToFetch(String tag);

		void onAudioStarted();

		void onAudioFinished();
	}
}
