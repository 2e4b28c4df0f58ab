package com.gi.adslibrary.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;

import java.util.Map;

/**
 * Manager de Chartboost. Its ads take over the screen, so its "banner" is its interstitial, shown
 * after a while by its delayed task.
 */
public class ChartBoostAdManager extends CachingAdManager {

	public final static String CONFIG_TAG = "chartboost";

	/** Parameter keys of the Chartboost app */
	private static final String APP_ID = "appId";
	private static final String APP_SIGNATURE = "appSignature";

	/** Chartboost location of the ads */
	private static final String LOCATION = "Default";

	private static ChartBoostAdManager thisManager;

	private ChartBoostAdManager() {
	}

	public static ChartBoostAdManager getInstance() {
		if (thisManager == null) {
			thisManager = new ChartBoostAdManager();
		}

		return thisManager;
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData data, ViewGroup viewGroup, long time) {
		return new ShowAdProviderDelayedTask(this, activity, data, viewGroup, time);
	}

	/**
	 * Starts Chartboost with the provider's app id and signature.
	 */
	@Override
	public void setup(PublicityData data, Activity activity, ViewGroup adsLayoutGroup) throws ConfigAdsException {
		Map<String, String> parameters = data == null ? null : data.getParameters();
		if (activity == null || parameters == null) {
			throw new ConfigAdsException();
		}

		Chartboost.startWithAppId(activity, parameters.get(APP_ID), parameters.get(APP_SIGNATURE));
	}

	@Override
	public void showBanner() {
		showInterstitial(false);
	}

	@Override
	public void showInterstitial(boolean isCacheActivated) {
		if (isCacheActivated) {
			Chartboost.cacheInterstitial(LOCATION);
		} else {
			Chartboost.showInterstitial(LOCATION);
		}
	}
}
