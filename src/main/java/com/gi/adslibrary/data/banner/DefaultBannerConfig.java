package com.gi.adslibrary.data.banner;

import android.app.Activity;
import android.view.View;

/**
 * The app's own default banner, shown until a provider's banner is requested.
 * The app that calls AdsManager.configAds hands it in.
 */
public interface DefaultBannerConfig
{
	/**
	 * @param context the Activity that shows the banner
	 * @return the view of the default banner
	 */
	View getBanner(Activity context);
}
