package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Chartboost SDK (an ad service): its start and its interstitials, each logged
 * under the tag "Chartboost". Ads show once it is started with an app id and signature.
 */
public class Chartboost
{
	private static final String TAG = "Chartboost";

	private static boolean started;

	public static void startWithAppId(Activity activity, String appId, String appSignature)
	{
		started = appId != null && !appId.isEmpty() && appSignature != null && !appSignature.isEmpty();
		Log.i(TAG, started ? "Started with app " + appId : "Not started: no app id or signature");
	}

	public static void cacheInterstitial(String location)
	{
		Log.i(TAG, started ? "Interstitial cached at " + location : "Interstitial not cached: not started");
	}

	public static void showInterstitial(String location)
	{
		Log.i(TAG, started ? "Interstitial displayed at " + location : "Interstitial not displayed: not started");
	}
}
