package com.startapp.android.publish.ads.banner;

import android.view.View;

/**
 * Stand-in for the StartApp SDK (an ad service): the events of a banner.
 */
public interface BannerListener
{
	void onReceiveAd(View banner);

	void onFailedToReceiveAd(View banner);

	void onClick(View banner);
}
