package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): an interstitial. A load with an ad unit
 * makes it ready; showing it reports opened, then closed, on the main thread.
 */
public final class InterstitialAd
{
	private String adUnitId;
	private AdListener adListener = new AdListener() {};
	private boolean loaded;

	public InterstitialAd(Context context) {}

	public String getAdUnitId()
	{
		return adUnitId;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void loadAd(AdRequest request)
	{
		final boolean valid = AdRequest.isValid(adUnitId);
		AdRequest.callBack(() -> {
			loaded = valid;
			if (valid)
				adListener.onAdLoaded();
			else
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		});
	}

	public void show()
	{
		if (!loaded)
			return;

		loaded = false;
		AdRequest.callBack(() -> adListener.onAdOpened());
		AdRequest.callBack(() -> adListener.onAdClosed());
	}
}
