package com.google.android.gms.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): what a banner custom event reports.
 */
public interface CustomEventBannerListener
{
	void onAdLoaded(View view);

	void onAdFailedToLoad(int errorCode);

	void onAdClicked();
}
