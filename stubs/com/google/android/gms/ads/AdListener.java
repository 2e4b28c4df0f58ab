package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): the events of a banner or interstitial.
 */
public abstract class AdListener
{
	public void onAdClosed() {}

	public void onAdFailedToLoad(int errorCode) {}

	public void onAdLeftApplication() {}

	public void onAdLoaded() {}

	public void onAdOpened() {}
}
