package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Facebook Audience Network (an ad service): an interstitial. A load with a placement
 * id makes it ready; showing it reports displayed, then dismissed, on the main thread. Once
 * destroyed it is not ready and loads nothing.
 */
public class InterstitialAd implements Ad
{
	private final String placementId;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private InterstitialAdListener adListener;
	private boolean adLoaded;
	private boolean destroyed;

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
			if (destroyed)
				return;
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

	public void destroy()
	{
		destroyed = true;
		adLoaded = false;
	}
}
