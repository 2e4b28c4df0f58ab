package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): a blank banner view. A load with an ad
 * unit and a size reports loaded, else failed, on the main thread.
 */
public class AdView extends FrameLayout
{
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener = new AdListener() {};

	public AdView(Context context)
	{
		super(context);
	}

	public AdSize getAdSize()
	{
		return adSize;
	}

	public void setAdSize(AdSize adSize)
	{
		this.adSize = adSize;
	}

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

	public void loadAd(AdRequest request)
	{
		final AdListener listener = adListener;
		final boolean valid = adSize != null && AdRequest.isValid(adUnitId);
		AdRequest.callBack(() -> {
			if (valid)
				listener.onAdLoaded();
			else
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
		});
	}
}
