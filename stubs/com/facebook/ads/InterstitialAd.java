package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (an ad service): an interstitial. A load with a placement
 * id makes it ready; showing it reports displayed, then dismissed, on the main thread.
 */
public class InterstitialAd implements Ad
{
	private final String placementId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener adListener;
	private boolean adLoaded;

	public InterstitialAd(Context context, String placementId)
	{
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener)
	{
		this.adListener = adListener;
	}

	public boolean isAdLoaded()
	{
		return adLoaded;
	}

	public void loadAd()
	{
		handler.post(() -> {
			adLoaded = placementId != null && !placementId.isEmpty();
			if (adLoaded)
				adListener.onAdLoaded(this);
			else
				adListener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "No placement id"));
		});
	}

	public boolean show()
	{
		if (!adLoaded)
			return false;

		adLoaded = false;
		handler.post(() -> adListener.onInterstitialDisplayed(this));
		handler.post(() -> adListener.onInterstitialDismissed(this));
		return true;
	}
}
