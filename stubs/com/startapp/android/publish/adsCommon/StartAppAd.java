package com.startapp.android.publish.adsCommon;

import android.content.Context;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

/**
 * Stand-in for the StartApp SDK (an ad service): an interstitial. A load makes it ready once the
 * SDK is started with a developer id and an app id; showing it reports displayed, then hidden, on
 * the main thread.
 */
public class StartAppAd extends Ad
{
	private static String developerId;
	private boolean ready;

	public StartAppAd(Context context)
	{
	}

	public static void init(Context context, String developerId, String appId)
	{
		StartAppAd.developerId = developerId;
		StartAppSDK.init(context, appId, true);
	}

	public void loadAd(final AdEventListener listener)
	{
		StartAppSDK.callBack(() -> {
			ready = developerId != null && !developerId.isEmpty() && StartAppSDK.isInitialized();
			if (ready)
				listener.onReceiveAd(this);
			else
				listener.onFailedToReceiveAd(this);
		});
	}

	public boolean isReady()
	{
		return ready;
	}

	public boolean showAd(final AdDisplayListener listener)
	{
		if (!ready) {
			StartAppSDK.callBack(() -> listener.adNotDisplayed(this));
			return false;
		}

		ready = false;
		StartAppSDK.callBack(() -> listener.adDisplayed(this));
		StartAppSDK.callBack(() -> listener.adHidden(this));
		return true;
	}
}
