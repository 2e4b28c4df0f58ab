package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.startapp.android.publish.adsCommon.StartAppSDK;

/**
 * Stand-in for the StartApp SDK (an ad service): a blank banner view that loads as it is made,
 * once the SDK is started with an app id.
 */
public class Banner extends FrameLayout
{
	public Banner(Context context, final BannerListener listener)
	{
		super(context);
		StartAppSDK.callBack(() -> {
			if (StartAppSDK.isInitialized())
				listener.onReceiveAd(this);
			else
				listener.onFailedToReceiveAd(this);
		});
	}
}
