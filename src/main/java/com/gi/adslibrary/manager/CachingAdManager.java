package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Base of the ad provider managers. An interstitial is either shown as soon as it loads or,
 * with the cache activated, kept by the subclass's listener in cachedInterstitial (or
 * cachedInterstitialPlacement) until it is asked for.
 */
public abstract class CachingAdManager
{
	/** Whether the interstitial being loaded is kept for later instead of shown */
	protected boolean isCacheActivated;

	/** The loaded interstitial kept for showCachedInterstitial */
	protected InterstitialAd cachedInterstitial;

	/** The loaded placement interstitial kept for showCachedInterstitialPlacement */
	protected InterstitialAd cachedInterstitialPlacement;

	/**
	 * @return the provider name that selects this manager in the config
	 */
	public abstract String getConfigTag();

	/**
	 * @return the task that shows this provider's ad in the group after the given time, or null
	 */
	public abstract ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData data, ViewGroup viewGroup, long time);

	public abstract void setup(PublicityData data, Activity activity, ViewGroup adsLayoutGroup) throws ConfigAdsException;

	public abstract void showBanner() throws ConfigAdsException;

	/**
	 * Loads an interstitial.
	 *
	 * @param isCacheActivated true keeps it once loaded, false shows it once loaded
	 */
	public abstract void showInterstitial(boolean isCacheActivated) throws ConfigAdsException;

	public void showInterstitial() throws ConfigAdsException
	{
		isCacheActivated = false;
		showInterstitial(false);
	}

	public void cacheInterstitial() throws ConfigAdsException
	{
		isCacheActivated = true;
		showInterstitial(true);
	}

	public void showInterstitialPlacement() throws ConfigAdsException
	{
		showInterstitial();
	}

	public void cacheInterstitialPlacement() throws ConfigAdsException
	{
		cacheInterstitial();
	}

	/**
	 * Shows the cached interstitial, once.
	 */
	public void showCachedInterstitial()
	{
		if(cachedInterstitial != null && cachedInterstitial.isLoaded())
			cachedInterstitial.show();

		cachedInterstitial = null;
	}

	/**
	 * Shows the cached placement interstitial, once.
	 */
	public void showCachedInterstitialPlacement()
	{
		if(cachedInterstitialPlacement != null && cachedInterstitialPlacement.isLoaded())
			cachedInterstitialPlacement.show();

		cachedInterstitialPlacement = null;
	}
}
