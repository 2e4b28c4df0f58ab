package com.gi.adslibrary.manager;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.mediation.BasicMediationEvent;
import com.gi.adslibrary.thread.ShowAdProviderDelayedTask;
import com.gi.adslibrary.util.SystemUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The Class AdmobMediationAdManager. Manager de mediación de Admob con caché de anuncios.
 */
public class AdmobMediationAdManager extends CachingAdManager {

	/** The Constant CONFIG_TAG. */
	public final static String CONFIG_TAG = "admobmediation";
	
	/** The Constant TAG. */
	public final static String TAG = AdmobMediationAdManager.class.getSimpleName();

	/** The Constant ID_VIEW_INTERSTITAL. */
	public final static int ID_VIEW_INTERSTITAL = 20130701;

	/** The Constant MIN_WIDTH_FULL_BANNER. */
	private static final int MIN_WIDTH_FULL_BANNER = 319;
	
	/** The Constant MIN_WIDTH_LEADERBOARD. */
	private static final int MIN_WIDTH_LEADERBOARD = 800;
	
	/** The Constant DEBUG. */
	private static final boolean DEBUG = false;
	
	/** The Constant TAG_MEDIATION_BANNER. */
	private static final String TAG_MEDIATION_BANNER = "banner";
	
	/** The Constant TAG_MEDIATION_FULL_BANNER. */
	private static final String TAG_MEDIATION_FULL_BANNER = "fullBanner";
	
	/** The Constant TAG_MEDIATION_LEADERBOARD. */
	private static final String TAG_MEDIATION_LEADERBOARD = "leaderboard";
	
	/** The Constant TAG_MEDIATION_INTERSTITIAL. */
	private static final String TAG_MEDIATION_INTERSTITIAL = "interstitial";
	
	/** The Constant TAG_MEDIATION_INTERSTITIAL_SPLASH. */
	private static final String TAG_MEDIATION_INTERSTITIAL_SPLASH = "interstitialSplash";
	
	/** The Constant TAG_MEDIATION_INTERSTITIAL_PROMO. */
	private static final String TAG_MEDIATION_INTERSTITIAL_PROMO = "interstitialPromo";
	
	/** The this manager. */
	private static AdmobMediationAdManager thisManager;
	
	/** The cleanable events. */
	private List<BasicMediationEvent> cleanableEvents;
	
	/** The publicity data. */
	private  PublicityData mediationProvider;
	
	/** The context. */
	private Activity context;
	
	/** The ads layout group. */
	private ViewGroup adsLayoutGroup;
	
	/** The layout interstitial group. */
	private ViewGroup layoutInterstitialGroup;
	
	/** The ad view. */
	private AdView adView;
	
	/**
	 * Parameter key looked up first when resolving an ad unit. A null or empty value means the
	 * size-based keys are used.
	 */
	private String placement;
	
	/** The interstitial. */
	private InterstitialAd interstitial;
	
	/** The mediation listener. */
	private AdListener mediationListener;
	
	/** The mediation banner listener. */
	private AdListener mediationListenerBanner;
	
	/** The ad controller. */
	private int adController;
	
	/** The mediation placement listener. */
	private AdListener mediationListenerPlacement;
	
	/** The interstitial placement. */
	private InterstitialAd interstitialPlacement;
	
	/**
	 * Instantiates a new mediation ad manager.
	 */
	private AdmobMediationAdManager() {
		
	}

	/**
	 * Getter para el singleton.
	 *
	 * @return the instance
	 */
	public static AdmobMediationAdManager getInstance() {

		// The instance is created lazily with no locking, so the first call should come from a
		// single thread.
		if (thisManager == null) {
			thisManager = new AdmobMediationAdManager();
		}

		return thisManager;
	}

	
	/**
	 * Clean all events.
	 */
	private void cleanAllEvents() {
		
		if (cleanableEvents != null) {
			if (cleanableEvents.size() > 0) {
				// Cleanup takes two passes. The first load callback after an event is registered
				// only marks it ready and keeps it. A later callback calls cleanAds, and the event
				// stays in the list only while cleanAds returns false. Null entries are dropped.
				List<BasicMediationEvent> events = new ArrayList<BasicMediationEvent>();
				for (BasicMediationEvent event : cleanableEvents) {
					if (event != null) {
						if (!event.isReadyToClean()) {
							event.setReadyToClean(true);
							events.add(event);
						} else {
							if (!event.cleanAds()) {
								events.add(event);
							}
						}
					}
				}

				// The list is rebuilt from the survivors, so every event still in it is either
				// newly marked or failed its last cleanAds call.
				cleanableEvents.clear();
				cleanableEvents.addAll(events);
			}
		}
	}

	/**
	 * Gets the ad unit.
	 *
	 * @param activity the activity
	 * @param data the data
	 * @param adSize the ad size
	 * @return the ad unit
	 */
	private String getAdUnit(Activity activity, PublicityData data, AdSize adSize) {
		String adUnit = null;

		if (data != null) {
			Map<String, String> parameters = data.getParameters();
			if (parameters != null) {
				// A placement key in the provider parameters wins over the size-based keys. A null
				// or empty placement, or one absent from the map, falls back to the size lookup.
				// The result is null when data or its parameters are null.
				if (placement != null && !placement.equals("")) {
					if (parameters.containsKey(placement)) {
						adUnit = parameters.get(placement);
					} else {
						adUnit = getAdUnitBySize(activity, adSize, parameters);
					}
				} else {
					adUnit = getAdUnitBySize(activity, adSize, parameters);
				}
			}
		}
		
		Log.d(TAG, "AdUnit: " + adUnit );

		return adUnit;
	}

	/**
	 * Gets the ad unit by size.
	 *
	 * @param activity the activity
	 * @param adSize the ad size
	 * @param parameters the parameters
	 * @return the ad unit by size
	 */
	private String getAdUnitBySize(Activity activity, AdSize adSize,
			Map<String, String> parameters) {
		String adUnit;
		if (adSize == null) {
			//interstitial
			adUnit = parameters.get(TAG_MEDIATION_INTERSTITIAL);
					
		} else {
			// LEADERBOARD is matched by reference, so only the AdSize.LEADERBOARD constant selects
			// the "leaderboard" key.
			if (adSize == AdSize.LEADERBOARD) {
				adUnit = parameters.get(TAG_MEDIATION_LEADERBOARD);
			} else {
				// The banner key depends on the screen width from SystemUtility, not on the AdSize
				// chosen for the view. For example, a width of 320 selects "fullBanner" and a
				// width of 319 selects "banner".
				int imageWidth = SystemUtility.getWidthScreen(activity);
				if (imageWidth > MIN_WIDTH_FULL_BANNER) {
					adUnit = parameters.get(TAG_MEDIATION_FULL_BANNER);
				} else {
					adUnit = parameters.get(TAG_MEDIATION_BANNER);
				}
			}
		}
		return adUnit;
	}

	/**
	 * Gets the correct ad size.
	 *
	 * @param activity the activity
	 * @return the correct ad size
	 */
	private AdSize getCorrectAdSize(Activity activity) {

		AdSize adSize = AdSize.SMART_BANNER;

		float x = SystemUtility.getWidthScreenDpiX(activity);
		float y = SystemUtility.getWidthScreenDpiY(activity);
		// The smaller of the two dpi dimensions decides, truncated to int. For example, x=600.7
		// and y=1024 give 600. That is above 319 and below 800, so the result is FULL_BANNER on a
		// tablet and BANNER otherwise. Any min of 319 or less gives BANNER.
		int min = (x <= y) ? (int) x : (int) y;
		if (min > MIN_WIDTH_FULL_BANNER) {
			if (min >= MIN_WIDTH_LEADERBOARD) {
				adSize = AdSize.LEADERBOARD;
			} else if (SystemUtility.isTabletNewCriteria(activity)) {
				adSize = AdSize.FULL_BANNER;
			} else {
				adSize = AdSize.BANNER;
			}
		} else {
			adSize = AdSize.BANNER;
		}
		
		Log.d(TAG, "AdSize: " + adSize );

		return adSize;
	}

	/**
	 * Adds the cleanable event.
	 *
	 * @param event the event
	 */
	public void addCleanableEvent(BasicMediationEvent event) {

		// The list is created on first use. Null events are ignored.
		if (cleanableEvents == null) {
			cleanableEvents = new ArrayList<BasicMediationEvent>();
		}

		if (event != null) {
			Log.d(TAG, "Anotado evento para la limpieza");
			cleanableEvents.add(event);
		}
	}

	/**
	 * Adds the view interstitial.
	 *
	 * @param view the view
	 */
	public void addViewInterstitial(View view) {
		if (view != null && layoutInterstitialGroup != null) {
			// This replaces any earlier view carrying ID_VIEW_INTERSTITAL, so at most one such
			// view sits in the interstitial group.
			cleanViewInterstitial();
			
			view.setId(ID_VIEW_INTERSTITAL);
			layoutInterstitialGroup.addView(view);
		}
	}

	/**
	 * Clean view interstitial.
	 */
	protected void cleanViewInterstitial() {
		if (layoutInterstitialGroup != null) {
			View view = layoutInterstitialGroup.findViewById(ID_VIEW_INTERSTITAL);
			if (view != null) {
				layoutInterstitialGroup.removeView(view);
			}
		}
	}

	/**
	 * Config mediation ad.
	 *
	 * @param activity the activity
	 * @param data the data
	 * @throws ConfigAdsException the config ads exception
	 */
	public void configMediationAd(Activity activity, PublicityData data)
			throws ConfigAdsException {
		if (activity == null || data == null) {
			throw new ConfigAdsException();
		}

		// Obtener el tamaño que debe utilizar el admanager
		AdSize adSize = getCorrectAdSize(activity);
		
		getAdUnit(activity, data, adSize);
	}
	
	/**
	 * Config mediation ad banner.
	 *
	 * @param activity the activity
	 * @param data the data
	 * @throws ConfigAdsException the config ads exception
	 */
	public void configMediationAdBanner(Activity activity, PublicityData data)
			throws ConfigAdsException {
		if (activity == null || data == null) {
			throw new ConfigAdsException();
		}

		// Obtener el tamaño que debe utilizar el admanager
		AdSize adSize = getCorrectAdSize(activity);
		
		//Crear el adView
		String adUnit = getAdUnit(activity, data, adSize);

		// Both the ad unit and the size must be resolved before an AdView is created. A missing
		// parameter key stops setup here.
		if(adUnit == null || adSize == null) {
			throw new ConfigAdsException();
			
		}
		adView = new AdView(activity);
		adView.setAdSize(adSize);
		adView.setAdUnitId(adUnit);
		
		// All banners share one cached listener instance.
		adView.setAdListener(getMediationListenerBanner(false));
		
		//En caso de que tenga que añadirse lo añado, si no no lo añado
		if (adsLayoutGroup != null && !adUnit.equals(TAG_MEDIATION_INTERSTITIAL)) {
			RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// Emptying the group first leaves the new banner as its only child, so repeated setup
			// calls do not stack banners.
			if(adsLayoutGroup.getChildCount() >= 1) {
				adsLayoutGroup.removeAllViews();
			}
			
			adsLayoutGroup.addView(adView, relativeParams);
		}
	}


	/**
	 * Gets the ads layout group.
	 *
	 * @return the ads layout group
	 */
	public ViewGroup getAdsLayoutGroup() {
		return adsLayoutGroup;
	}

	
	@Override
	public String getConfigTag() {
		return CONFIG_TAG;
	}


	@Override
	public ShowAdProviderDelayedTask getDelayedTask(Activity activity,
			PublicityData data, ViewGroup viewGroup, long time) {
		// This manager provides no delayed task. Callers receive null.
		return null;
	}

	/**
	 * Gets the mediation listener for the interstitial.
	 *
	 * @param cacheInterstitial the cache interstitial
	 * @return the mediation listener
	 */
	public AdListener getMediationListener(boolean cacheInterstitial) {
		if (mediationListener == null) {

			mediationListener = new AdListener() {


				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdClosed interstitial");

					// Unity messages are sent only when an observer game object name is set.
					// Otherwise the event is only logged.
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDismissed",
								"Interstitial dismissed.");
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdFailedToLoad interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed",
								"Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
					}
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLeftAplication interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialLeftApp",
								"Interstitial left application");
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: " + isCacheActivated);
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,  "OnCacheInterstitialSucceeded",
								"Interstitial cached successfully.");
					}
					
					// This flag is set on every successful load. No code in this class clears it.
					AdsManager.interstitialCached = true;
					
					// This runs on every interstitial load, so registered events move one step
					// through the two-pass cleanup each time an ad loads.
					cleanAllEvents();
					
					//Si la cache no está activada mostrar directamente el anuncio
					if (!isCacheActivated) {
						if(interstitial != null &&  interstitial.isLoaded()) {
							interstitial.show();
						}
					} else if (interstitial != null) {
						// The listener reads the interstitial field at callback time. A new
						// showInterstitial call that replaces the field before the load finishes
						// means the newer object is the one cached.
						cachedInterstitial = interstitial;
					}

					// The banner is raised after each interstitial load so it stays above views
					// added to its parent in the meantime.
					if (adView != null) {
						adView.bringToFront();
					}
				}

				@Override
				public void onAdOpened() {
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdOpened interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDisplayed",
								"Interstitial displayed.");
					}
					
					super.onAdOpened();
				}
			};

		}
		return mediationListener;
	}
	
	
	/**
	 * Gets the mediation listener for the banner.
	 *
	 * @param cacheInterstitial the cache interstitial
	 * @return the mediation listener banner
	 */
	public AdListener getMediationListenerBanner(boolean cacheInterstitial) {
		if (mediationListenerBanner == null ) {

			mediationListenerBanner = new AdListener() {
			
				
				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdClosed banner");
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					// The failure is reported to Unity before the base handler runs.
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnBannerFailed",
								"OnBannerFailed");
					}
					super.onAdFailedToLoad(errorCode);
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdFailed banner");
				}

				@Override
				public void onAdLeftApplication() {
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLeftAplication banner");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnBannerLeftApp",
								"OnBannerLeftApp");
					}
					super.onAdLeftApplication();
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLoaded banner. isCacheActivated: " + isCacheActivated);
			
					cleanAllEvents();
					if (adView != null) {
						adView.bringToFront();
					}
				}

				@Override
				public void onAdOpened() {
					super.onAdOpened();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdOpened banner");
				}
			};

		}
		return mediationListenerBanner;
	}
	
	/**
	 * Gets the mediation listener placement.
	 *
	 * @param cacheInterstitial the cache interstitial
	 * @return the mediation listener placement
	 */
	public AdListener getMediationListenerPlacement(boolean cacheInterstitial) {
		if (mediationListenerPlacement == null) {

			mediationListenerPlacement = new AdListener() {


				@Override
				public void onAdClosed() {
					super.onAdClosed();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdClosed interstitial");
					
					// Closing drops the cached placement interstitial and clears the global flag,
					// so the next placement show has to load a new one.
					cachedInterstitialPlacement = null;
					AdsManager.interstitialPlacementCached = false;

					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDismissed",
								"Interstitial dismissed.");
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdFailedToLoad interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed",
								"Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
					}
				}

				@Override
				public void onAdLeftApplication() {
					super.onAdLeftApplication();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLeftAplication interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialLeftApp",
								"Interstitial left application");
					}
				}

				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdLoaded. isCacheActivated: " + isCacheActivated);
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,  "OnCacheInterstitialSucceeded",
								"Interstitial cached successfully.");
					}
					
					// This flag is cleared again only in onAdClosed.
					AdsManager.interstitialPlacementCached = true;
					
					cleanAllEvents();
					
					//Si la cache no está activada mostrar directamente el anuncio
					if (!isCacheActivated) {
						if(interstitialPlacement.isLoaded()) {
							interstitialPlacement.show();
						}
					} else if (interstitialPlacement != null) {
						cachedInterstitialPlacement = interstitialPlacement;
					}

					if (adView != null) {
						adView.bringToFront();
					}
				}

				@Override
				public void onAdOpened() {
					Log.d(TAG,"ADMOB MEDIATION -> Se llama al onAdOpened interstitial");
					if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
						UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInterstitialDisplayed",
								"Interstitial displayed.");
					}
					
					super.onAdOpened();
				}
			};

		}
		return mediationListenerPlacement;
	}

	/**
	 * Gets the publicity data.
	 *
	 * @return the publicity data
	 */
	public PublicityData getMediationProvider() {
		return mediationProvider;
	}

	/**
	 * Sets the publicity data.
	 *
	 * @param mediationProvider the new publicity data
	 */
	public void setMediationProvider(PublicityData mediationProvider) {
		this.mediationProvider = mediationProvider;
	}

	@Override
	public void setup(PublicityData mediationProvider, Activity context,
			ViewGroup adsLayoutGroup) throws ConfigAdsException {
		// With no interstitial group, addViewInterstitial does nothing until setup is called with
		// one.
		setup (mediationProvider, context, adsLayoutGroup, null);
	}
	
	/**
	 * Setup. Configuración en el caso de que se desee usar un layout para el interstitial y otro para los banners
	 *
	 * @param mediationProvider the publicity data
	 * @param context the context
	 * @param adsLayoutGroup the ads layout group para los banners
	 * @param adsLayoutInterstitialGroup the ads layout interstitial group para los interstitials
	 * @throws ConfigAdsException the config ads exception
	 */
	public void setup(PublicityData mediationProvider, Activity context,
			ViewGroup adsLayoutGroup, ViewGroup adsLayoutInterstitialGroup) throws ConfigAdsException {
		if (mediationProvider == null || context == null) {
			throw new ConfigAdsException();
		}
		
		this.mediationProvider = mediationProvider;
		this.context = context;
		this.adsLayoutGroup = adsLayoutGroup;
		this.layoutInterstitialGroup = adsLayoutInterstitialGroup;
		
		// The banner view is created and attached here, but nothing loads until showBanner is
		// called.
		configMediationAdBanner(context, mediationProvider);
		
	}
	
	/**
	 * Setup interstitial.
	 *
	 * @param mediationProvider the mediation provider
	 * @param context the context
	 * @param adsLayoutGroup the ads layout group
	 * @param adsLayoutInterstitialGroup the ads layout interstitial group
	 * @param placement the placement
	 * @throws ConfigAdsException the config ads exception
	 */
	public void setupInterstitial(PublicityData mediationProvider, Activity context,
			ViewGroup adsLayoutGroup, ViewGroup adsLayoutInterstitialGroup, String placement) throws ConfigAdsException {
		// The placement is stored before the null checks, so it changes even when this call
		// throws.
		this.placement = placement;
		if (mediationProvider == null || context == null) {
			throw new ConfigAdsException();
		}
		
		this.mediationProvider = mediationProvider;
		this.context = context;
		// Only the interstitial group is updated here. The banner group and adView stay as the
		// last setup left them.
		this.layoutInterstitialGroup = adsLayoutInterstitialGroup;
		
		configMediationAd(context, mediationProvider);
	}


	@Override
	public void showBanner() throws ConfigAdsException {
		try {
			if (adView != null) {
				AdRequest adRequest = new AdRequest.Builder().build();

				// The temporary view is removed before the request is made, so it is gone before
				// the banner loads.
				AdsManager.shareAdsManager().removeTemporaryView();

				adView.loadAd(adRequest);
			} else {
				throw new ConfigAdsException();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new ConfigAdsException();
		}
	}


	@Override
	public void showInterstitial(boolean isCacheActivated) throws ConfigAdsException {
		if (context != null &&  mediationProvider != null) {
				// A null size tells getAdUnitBySize that an interstitial unit is wanted.
				String adUnit = getAdUnit(context, mediationProvider, null);
				
				//Con placement se usa el interstitial de placement
				// A placement with no ad unit goes to the else branch, which raises the config error.
				if (placement != null && adUnit != null) {
					interstitialPlacement = new InterstitialAd(context);
					interstitialPlacement.setAdUnitId(adUnit);
					interstitialPlacement.setAdListener(getMediationListenerPlacement(isCacheActivated));
		
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitialPlacement.loadAd(adRequest);
				}else {
					if (adUnit != null ) {
						interstitial = new InterstitialAd(context);
						interstitial.setAdUnitId(adUnit);
						interstitial.setAdListener(getMediationListener(isCacheActivated));
			
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitial.loadAd(adRequest);
					}  else {
						throw new ConfigAdsException();
					}
				}
		} else {
			throw new ConfigAdsException();
		}
		
	}
	

}
