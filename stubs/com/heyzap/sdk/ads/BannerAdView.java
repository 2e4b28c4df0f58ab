package com.heyzap.sdk.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the Heyzap SDK (an ad service): a blank banner view, loaded once Heyzap is started,
 * unless destroyed.
 */
public class BannerAdView extends FrameLayout
{
	private HeyzapAds.BannerListener bannerListener;
	private boolean destroyed;

	public BannerAdView(Activity activity)
	{
		super(activity);
	}

	public void setBannerListener(HeyzapAds.BannerListener bannerListener)
	{
		this.bannerListener = bannerListener;
	}

	public void load()
	{
		HeyzapAds.callBack(() -> {
			if (destroyed)
				return;
			if (HeyzapAds.isStarted())
				bannerListener.onAdLoaded(this);
			else
				bannerListener.onAdError(this, new HeyzapAds.BannerError());
		});
	}

	public void destroy()
	{
		destroyed = true;
	}
}
