/*
 * Plain AdMob ads: setup builds a smart-size banner AdView in the given group and showBanner loads
 * it, while setupInterstitial stores the provider, Activity and placement key that a later
 * showInterstitial uses to build and load a new InterstitialAd. The inner listener then shows that
 * interstitial or keeps it in the base class's cache fields, and reports each event to the Unity
 * observer. setup must come before showBanner, and setupInterstitial before showInterstitial, or a
 * ConfigAdsException is thrown.
 */
package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.Map;

/**
 * Manager de AdMob sin mediación: banner e interstitial, con caché de interstitials.
 */
public class AdmobAdManager extends CachingAdManager {

	/** Provider name of the AdMob banner */
	public final static String CONFIG_TAG = "admob";

	/** Provider name of the AdMob interstitial */
	public final static String INTERSTITIAL_CONFIG_TAG = "admobinterstitial";

	public final static String TAG = AdmobAdManager.class.getSimpleName();

	/** Parameter keys of the ad units */
	private static final String TAG_BANNER = "banner";
	private static final String TAG_INTERSTITIAL = "interstitial";

	/**
	 * One shared instance, made on the first getInstance call, so the banner view and interstitial
	 * settings in its fields carry over between callers.
	 */
	private static AdmobAdManager thisManager;

	/**
	 * Set only by setupInterstitial; the context parameter of setup never reaches this field.
	 */
	private Activity context;
	private AdView adView;

	private PublicityData interstitialProvider;
	/** Parameter key of the placement's ad unit, or null for the interstitial's */
	private String placement;

	private AdmobAdManager() {
	}

	public static AdmobAdManager getInstance() {
		if (thisManager == null) {
			thisManager = new AdmobAdManager();
		}

		return thisManager;
	}

	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}

	public String getInterstitialConfigTag() {
		return INTERSTITIAL_CONFIG_TAG;
	}

	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity, PublicityData data, ViewGroup viewGroup, long time) {
		// AdMob shows its banner at once, with no delayed task.
		return null;
	}

	/**
	 * Makes the AdView of the provider's banner ad unit in the group, as its only view.
	 */
	@Override
	public void setup(PublicityData provider, Activity context, ViewGroup adsLayoutGroup) throws ConfigAdsException {
		String adUnit = getParameter(provider, TAG_BANNER);
		// A provider with null parameters or no "banner" key gives a null unit and fails here,
		// before any view is made.
		if (context == null || adUnit == null) {
			throw new ConfigAdsException();
		}

		adView = new AdView(context);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(adUnit);

		// With a null group the AdView is still made and can be loaded, but it is attached
		// nowhere.
		if (adsLayoutGroup != null) {
			adsLayoutGroup.removeAllViews();
			adsLayoutGroup.addView(adView);
		}
	}

	@Override
	public void showBanner() throws ConfigAdsException {
		if (adView == null) {
			throw new ConfigAdsException();
		}

		AdsManager.shareAdsManager().removeTemporaryView();
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * @param placement the parameter key of the placement's ad unit, or null for the interstitial's
	 */
	public void setupInterstitial(PublicityData provider, Activity context, String placement) throws ConfigAdsException {
		if (provider == null || context == null) {
			throw new ConfigAdsException();
		}

		this.interstitialProvider = provider;
		this.context = context;
		this.placement = placement;
	}

	@Override
	public void showInterstitial(boolean isCacheActivated) throws ConfigAdsException {
		// A set placement picks the unit by its own key, e.g. placement "levelEnd" reads
		// parameters.get("levelEnd"); with no placement the "interstitial" key is read. A missing
		// key throws.
		String adUnit = getParameter(interstitialProvider, placement != null ? placement : TAG_INTERSTITIAL);
		if (context == null || adUnit == null) {
			throw new ConfigAdsException();
		}

		// Each call builds a new InterstitialAd with its own listener, so a load still running
		// from an earlier call can also show or be cached.
		InterstitialAd interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(adUnit);
		// Tells the listener whether this is a placement load, so it sets the matching AdsManager
		// flag and cache field.
		interstitial.setAdListener(new InterstitialListener(interstitial, placement != null));
		interstitial.loadAd(new AdRequest.Builder().build());
	}

	private static String getParameter(PublicityData provider, String key) {
		Map<String, String> parameters = provider == null ? null : provider.getParameters();
		return parameters == null ? null : parameters.get(key);
	}

	/**
	 * Sends nothing while no observer name is set.
	 */
	private static void notifyUnity(String method, String message) {
		if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, method, message);
		}
	}

	/**
	 * Shows or caches its interstitial once loaded and tells Unity each event.
	 */
	private class InterstitialListener extends AdListener {

		private final InterstitialAd interstitial;
		private final boolean isPlacement;

		InterstitialListener(InterstitialAd interstitial, boolean isPlacement) {
			this.interstitial = interstitial;
			this.isPlacement = isPlacement;
		}

		@Override
		public void onAdLoaded() {
			// isCacheActivated is the manager's field, read when the load finishes, so it holds
			// the last showInterstitial or cacheInterstitial choice at that moment, not the one
			// that started this load.
			Log.d(TAG, "ADMOB -> onAdLoaded interstitial. isCacheActivated: " + isCacheActivated);
			notifyUnity("OnCacheInterstitialSucceeded", "Interstitial cached successfully.");

			if (isPlacement) {
				AdsManager.interstitialPlacementCached = true;
			} else {
				AdsManager.interstitialCached = true;
			}

			// Without caching the ad shows now; with caching it waits for showCachedInterstitial
			// or showCachedInterstitialPlacement, which show it once and clear the field.
			if (!isCacheActivated) {
				interstitial.show();
			} else if (isPlacement) {
				cachedInterstitialPlacement = interstitial;
			} else {
				cachedInterstitial = interstitial;
			}
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A failed load sets no flag and caches nothing.
			Log.d(TAG, "ADMOB -> onAdFailedToLoad interstitial: " + errorCode);
			notifyUnity("OnCacheInterstitialFailed", "Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
		}

		@Override
		public void onAdOpened() {
			notifyUnity("OnInterstitialDisplayed", "Interstitial displayed.");
		}

		@Override
		public void onAdClosed() {
			// Only the placement cache is reset on close; cachedInterstitial is cleared by
			// showCachedInterstitial, and AdsManager.interstitialCached keeps its value.
			if (isPlacement) {
				cachedInterstitialPlacement = null;
				AdsManager.interstitialPlacementCached = false;
			}

			notifyUnity("OnInterstitialDismissed", "Interstitial dismissed.");
		}

		@Override
		public void onAdLeftApplication() {
			notifyUnity("OnInterstitialLeftApp", "Interstitial left application");
		}
	}
}
