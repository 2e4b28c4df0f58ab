package com.google.android.gms.ads.mediation.customevent;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): what an interstitial custom event reports.
 */
public interface CustomEventInterstitialListener
{
	void onAdLoaded();

	void onAdFailedToLoad(int errorCode);

	void onAdOpened();

	void onAdClosed();

	void onAdClicked();

	void onAdLeftApplication();
}
