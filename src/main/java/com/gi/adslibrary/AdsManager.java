package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.data.banner.DefaultBannerConfig;
import com.gi.adslibrary.exception.ConfigAdsException;
import com.gi.adslibrary.manager.AdmobAdManager;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.gi.adslibrary.manager.ChartBoostAdManager;
import com.gi.adslibrary.parser.AdsParser;
import com.gi.adslibrary.remoteconfig.parser.ConfigParserAds;
import com.gi.adslibrary.util.InternetConnection;
import com.gi.adslibrary.util.RewardedVideoListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Admob Manager
 * Example to include banner, interstitial and video ads
 */ 	
public class AdsManager
{
	/** Log TAG */
	private static final String TAG = AdsManager.class.getSimpleName();

	/** Parameter keys of the rewarded video configuration */
	private static final String AD_UNIT_ID_VIDEO = "Rewarded-Video-AdUnit";
	private static final String APP_ID_VIDEO = "Rewarded-Video-AppId";

	/** Default time to retry a failing ad */
	public static final int DEFAULT_RETRYTIME = 1000 * 60;
	/**
	 * Key under which a retry time can be configured. The default is 1000 * 60 = 60000, which is
	 * one minute if read as milliseconds.
	 */
	public static final String RETRYTIME = "retry_time";
	
	/** S3 Bucket with configuration files */
	private static final String S3_ADSLIBRARY_BUCKET = "https://adslibrary-config.example/Android/config_";
	/** System property that, when set, replaces the bucket prefix (AdsManager's and AdsLibBinding's) */
	public static final String CONFIG_BUCKET_PROPERTY = "adslibrary.config.bucket";

	/** Result when no interstitial was set up */
	public static final int RESULT_NOTHING = -1;
	/** Result interstitial shown */
	public static final int RESULT_INTERSTITIAL = 0;
	/** Result when the provider is the friends collection */
	public static final int RESULT_FRIEND_COLLECTION = 1337;

	/** To put the id of the tag of friends collection */
	public static final String FRIEND_COLLECTION = "friend_collection";

	/** Observer of caching interstitials in UNITY. */
	public static String GAME_OBJECT_OBSERVER = "";
	
	/** Interstitial ad cached. */
	public static boolean interstitialCached = false;
	/**
	 * Static, so shared by every instance and by the Unity entry points.
	 */
	public static boolean interstitialPlacementCached = false;
	
	/** Publicidad que se muestra por defecto / inicialmente **/
	public PublicityData provider;
	
	/** Views that we asign into the layout */
	ArrayList<View> adsViewList;

	/** Context - Activity to show the ads **/
	protected Activity context;

	/** Layer that we includes the banners ads**/
	public ViewGroup layoutAdsGroup;
	/** Layer that we includes the interstitial ads**/
	protected ViewGroup layoutInterstitialGroup;

	/** ads library singleton */
	protected static AdsManager adsManager;

	/** Temporary view */
	private View temporaryView;
	/** Show temporary view? */
	private boolean showTemporary = true;

	/** Default constructor*/
	protected AdsManager() {super();}

	/**
	 * Remove the ads showed on the Banner
	 * 
	 * @param context App or Activity context
	 */
	public static void removeAds(Activity context)
	{
		// A null context does nothing. The layout is looked up by the resource name
		// layoutAdsGroup.
		if(context != null)
			removeAds(context, context.getResources().getIdentifier("layoutAdsGroup", "id", context.getPackageName()));
	}

	/**
	 * Remove the ads in the provided layout
	 * 
	 * @param context App of Activity context
	 * @param idLayout Layout id
	 */
	public static void removeAds(final Activity context, final int idLayout)
	{
		// The view changes run later on the UI thread, so callers on other threads can use this.
		// The removal may happen after the method returns.
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {

    				ViewGroup layoutAds = context.findViewById(idLayout);

    				if(layoutAds != null)
    				{
    					// The layout is also set to GONE so the empty area takes no space.
    					layoutAds.removeAllViews();
    					layoutAds.setVisibility(View.GONE);
    				}
    			} 
    			catch (Exception e) {
    				e.printStackTrace();
    			}
			}
			});
	}

	/**
	 * This is the main function, this organise and decide wich publisher penetrate
	 * 
	 * @param mapView - ArrayList<View>
	 * @param provider Banner publisher
	 * @throws ConfigAdsException
	 */
	private void setupProvider(ArrayList<View> mapView, PublicityData provider) throws ConfigAdsException
	{
		// A null provider or name sets nothing up and throws nothing.
		if(provider != null && provider.getName() != null)
		{		
			String providerName = provider.getName().toLowerCase();

			/* MANGER OF DIFERENTS ADPROVIDER MANAGERS */
			if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getConfigTag()))
			{
				AdmobAdManager.getInstance().setup(provider, context, layoutAdsGroup);
				AdmobAdManager.getInstance().showBanner();
			}
			else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()))
			{
				AdmobMediationAdManager.getInstance().setup(provider, context, layoutAdsGroup, layoutInterstitialGroup);
				AdmobMediationAdManager.getInstance().showBanner();
			}
		}
	}
	
	/**
	 * This is the main function, this organise and decide wich Interstitial we are going to show
	 * 
	 * @param provider
	 * 
	 * @throws ConfigAdsException
	 */
	private void setupProviderInterstitial(PublicityData provider) throws ConfigAdsException
	{
		if(provider != null && provider.getName() != null)
		{
			String providerName = provider.getName().toLowerCase();

			if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
			{
				AdmobAdManager.getInstance().setupInterstitial(provider, context, placement);	
			}
			else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()))
			{
				// Reads the placement field, which configInterstitials sets before calling this.
				AdmobMediationAdManager.getInstance().setupInterstitial(provider, context, layoutAdsGroup, layoutInterstitialGroup, placement);	
			}
		}
	}
	
	/**
	 * The cache flags are reset only when the singleton is first created, not on later calls.
	 */
	public static AdsManager shareAdsManager()
	{
		if(adsManager == null)
		{
			adsManager = new AdsManager();
			interstitialCached = false;
			interstitialPlacementCached = false;
		}

		return adsManager;
	}
	
	private String placement;

	/**
	 * Check up the interstitial to be shown
	 * 
	 * @param provider
	 * @param show
	 */
	private void showInterstitial(Activity context, PublicityData provider, boolean show)
	{
		if(provider != null)
		{
			// The provider is recorded even when neither tag matches.
			this.provider = provider;
			
			try {
				String providerName = provider.getName().toLowerCase();

				// Admob is matched on its interstitial tag, while mediation is matched on its
				// banner tag and must also report hasInterstitial. The first match wins.
				if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
				{
					Log.d(TAG, "Publicidad seleccionada AdMobInterstitial");
					
					// Passing true shows the interstitial now. Passing false only caches it for a
					// later showCached call.
					if(show)
					{
						if(placement != null)
							AdmobAdManager.getInstance().showInterstitialPlacement();
						else
							AdmobAdManager.getInstance().showInterstitial();
					}
					else
					{
						if(placement != null)
							AdmobAdManager.getInstance().cacheInterstitialPlacement();
						else
							AdmobAdManager.getInstance().cacheInterstitial();
					}
				}
				else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) )
				{
					if(provider.hasInterstitial())
					{
						Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial");
						
						if(show)
						{
							if(placement != null)
								AdmobMediationAdManager.getInstance().showInterstitialPlacement();
							else
								AdmobMediationAdManager.getInstance().showInterstitial();
						}
						else
						{
							if(placement != null)
								AdmobMediationAdManager.getInstance().cacheInterstitialPlacement();
							else
								AdmobMediationAdManager.getInstance().cacheInterstitial();
						}
					}
				}
			} 
			catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the temporary default banner view into the ads layout
	 */
	public void addTemporaryView()
	{
		if(temporaryView != null && layoutAdsGroup != null && showTemporary)
		{
			try 
			{
				// addView throws if temporaryView already has a parent, which happens when this is
				// called twice. The exception is caught here.
				layoutAdsGroup.addView(temporaryView);
				layoutAdsGroup.invalidate();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * This function has to be called from onCreate method of Activity
	 * You need to include the ads_container in xml where is initialiced the host of webView 
	 * 
	 * @param context Activity
	 * @param layout View group that includes the ads
	 */
	public void configAds(Activity context, View layout, boolean adsEnabled)
	{
		configAds(context, layout, adsEnabled, null);
	}
	
	/**
	 * This function has to return "healthly" some function...
	 * any case if the parse of the properties or the JSON goes wrong
	 * we catch this exception even do the way to give the right publisher ads
	 * 
	 * @param context Activity
	 * @param layout View group that includes the ads
	 */
	public void configAds(Activity context, View layout, boolean adsEnabled, DefaultBannerConfig defaultBanner)
	{
		try {
			
			this.context = context;
			
			// A layout that is not a ViewGroup fails this cast and goes to the outer catch.
			this.layoutAdsGroup = (ViewGroup)layout;

			adsViewList = new ArrayList<View>();
			
			// The default banner's add is posted, so it runs after this method returns. That is
			// after the removals below, and after the layout is hidden when ads are disabled.
			configDefaultBanner(context, defaultBanner);

			if(adsEnabled && InternetConnection.checkConnection(this.context))
			{
				/* SETUP PUBLISHER WITH THEIR CONFIGURATION PARAMETERS */
				PublicityData provider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false);

				// After a failed setup the default provider is tried. If that also throws,
				// the outer catch clears and hides the layout.
				try 
				{
					
					setupProvider(adsViewList, provider);
				} 
				catch (Exception e) 
				{
					Log.e(TAG, "Error initializing ads, insert default");

					Log.d(TAG, "Error -> Publicidad seleccionada AdWhirl");
					
					PublicityData providerDefault = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);

					setupProvider(adsViewList, providerDefault);
				}
				
				
				/* DELETE ALL PREVIUSLY VIEWS */
				if(layoutAdsGroup != null && adsViewList.size() > 0)
				{					
					for(View view : adsViewList)
					{
						layoutAdsGroup.removeView(view);
					}
				}
			}
			else
			{
				Log.e(TAG, "Ads disabled");
				
				if(layoutAdsGroup != null)
				{
					layoutAdsGroup.removeAllViews();
					layoutAdsGroup.setVisibility(View.GONE);
				}
			}
		} 
		catch (Exception e){
			Log.e(TAG, "Error initializing ads");
			
			if(layout != null)
			{
				ViewGroup layoutAds = (ViewGroup) layout;
				layoutAds.removeAllViews();
				layoutAds.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Easy way to get the configAds function but you have to call this from Activity (not ads)
	 * @param context
	 * @param adsEnabled
	 */
	public void configAds(Activity context, boolean adsEnabled)
	{
		configAds(context, adsEnabled, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}


	/**
	 * Easy way to get the configAds function but you have to call this from Activity (not ads)
	 * 
	 * @param pContext
	 * @param adsEnabled
	 * @param gravity
	 */
	public void configAds(final Activity pContext, final boolean adsEnabled, final int gravity)
	{
		if(pContext != null)
		{
			pContext.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					Resources resources = pContext.getResources();
					String packageName = pContext.getPackageName();

					try 
					{
						// The root view is later cast to FrameLayout. Any other root type throws,
						// and the exception is caught below.
						ViewGroup parentView = (ViewGroup) pContext.getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
	
						// An existing layoutAdsGroup is reused, so repeated calls do not stack
						// extra containers.
						ViewGroup layoutAds = parentView.findViewById(resources.getIdentifier("layoutAdsGroup", "id", packageName));

						if(layoutAds == null)
						{
							// The container is inflated without a parent, so the layout attributes
							// on its root are not applied before addView.
							ViewGroup adsContainer = (ViewGroup) pContext.getLayoutInflater().inflate(resources.getIdentifier("ads_container", "layout", packageName), null);

							// These casts require layoutAdsGroup in ads_container to be a
							// LinearLayout.
							layoutAds = adsContainer.findViewById(resources.getIdentifier("layoutAdsGroup", "id", packageName));
							((LinearLayout) layoutAds).setGravity(gravity);
							((LinearLayout) layoutAds).setHorizontalGravity(Gravity.CENTER);

							((FrameLayout) parentView).addView(adsContainer);
							// This keeps the ads container drawn above the activity content.
							adsContainer.bringToFront();
							adsContainer.requestLayout();
							adsContainer.invalidate();
						}

						// The layout is cleared and made visible on every call, which undoes a
						// GONE left by an earlier disabled call.
						layoutAds.removeAllViews();
						layoutAds.setVisibility(View.VISIBLE);

						configAds(pContext, layoutAds, adsEnabled);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				});
		}
	}
	
	public void configDefaultBanner(Activity context, DefaultBannerConfig defaultBanner)
	{
		if(defaultBanner != null)
		{
			// layoutAdsGroup must already be set when a default banner is given, otherwise this
			// throws. The catch in configAds then hides the layout.
			layoutAdsGroup.setVisibility(View.VISIBLE);

			temporaryView = defaultBanner.getBanner(context);

			layoutAdsGroup.post(new Runnable() {
				public void run() {
					// The flag is checked again when the post runs, because removeTemporaryView
					// may have been called in between.
					if(showTemporary)
						addTemporaryView();
				}
			});
		}
	}

	/**
	 * Setup and set interstitials
	 * 
	 * @param context - Activity
	 */
	public Integer configInterstitials(Activity context, boolean adsEnabled)
	{
		// Shows immediately, with no placement and no interstitial layout.
		return configInterstitials(context, adsEnabled, true, null);
	}
	
	/**
	 * Setup and set interstitials
	 * 
	 * @param context - Activity
	 */
	public Integer configInterstitials(Activity context, boolean adsEnabled, boolean showInterstitial, ViewGroup layoutInterstitialGroup, String placement)
	{
		// The result is -1 when ads are disabled, offline, no provider is found or an exception is
		// thrown. A provider id of -1 or 1337 is returned unchanged and nothing is set up. Any
		// other id, for example 5, is replaced by 0 after setup.
		Integer interstitialId = AdsManager.RESULT_NOTHING;
		
		this.context = context;
		
		// The placement must be stored before setupProviderInterstitial and showInterstitial run,
		// because both read this field. A null placement selects the non-placement calls.
		this.placement = placement;

		this.layoutInterstitialGroup = layoutInterstitialGroup;

		if(adsEnabled && InternetConnection.checkConnection(this.context))
		{
			try 
			{
				PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);

				if(provider != null)
				{
					interstitialId = provider.getId();

					if(interstitialId != AdsManager.RESULT_NOTHING && interstitialId != AdsManager.RESULT_FRIEND_COLLECTION)
					{
						setupProviderInterstitial(provider);

						showInterstitial(context, provider, showInterstitial);
						
						interstitialId = AdsManager.RESULT_INTERSTITIAL;
					}
				}

			} 
			catch (Exception e) {

				Log.e(TAG, "Error showing interstitial");

				interstitialId = AdsManager.RESULT_NOTHING;
			}
		}
		
		Log.e(TAG, "Interstitial " + interstitialId);
		
		// Unity is told about the failure only when the result is -1 and an observer name has been
		// set. A result of 1337 sends no message.
		if(interstitialId == AdsManager.RESULT_NOTHING && !AdsManager.GAME_OBJECT_OBSERVER.equals(""))
		{
			//Observer of caching interstitials in UNITY
			try {
				UnityPlayer.UnitySendMessage(GAME_OBJECT_OBSERVER, "OnCacheInterstitialFailed", "Interstitial failed to cache. Be sure to initialized AdsLib before caching an interstitial.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return interstitialId;
	}

	/**
	 * Setup and set interstitials
	 * 
	 * @param context - Activity
	 */
	public Integer configInterstitials(Activity context, boolean adsEnabled, boolean showInterstitial, String placement)
	{
		return configInterstitials(context, adsEnabled, showInterstitial, null, placement);
	}

	/**
	 * Bypass for Unity
	 * 
	 * @param activity - Activity
	 */
	public void configInterstitials(final Activity activity)
	{
		if(activity != null)
		{
			// The work is moved to the UI thread and always shows, with no placement.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					configInterstitials(activity, true);
				}
				});
		}
	}
	
	/**
	 * Setup and set interstitials
	 * 
	 * @param activity - Activity
	 */
	public Integer configInterstitialsObserver(Activity activity, boolean adsEnabled, boolean showInterstitial, String gameObservator)
	{
		// The observer is static, so each call replaces the one used by all later Unity messages.
		GAME_OBJECT_OBSERVER = gameObservator != null ? gameObservator : "";

		return configInterstitials(activity, adsEnabled, showInterstitial, null);
	}
	
	/**
	 * Bypass for Unity
	 * 
	 * @param activity - Activity
	 */
	public void configInterstitialsObserver(Activity activity, String gameObservator)
	{
		GAME_OBJECT_OBSERVER = gameObservator != null ? gameObservator : "";

		configInterstitials(activity);
	}

	private RewardItem rewardItem;
	private RewardedVideoAd mRewardedVideoAd;

	/**
	 * Loads a new rewarded video
	 * @param activity
	 */
	public void configRewardedVideo(Activity activity, String gameObservator)
	{
		configRewardedVideo(activity, gameObservator, null);
	}
	public void configRewardedVideo(Activity activity, String gameObservator, RewardedVideoListener mListener)
	{
		GAME_OBJECT_OBSERVER = gameObservator;
		// A null observer is stored as the empty string so that the later equals("") check on the
		// observer still works.
		if(GAME_OBJECT_OBSERVER == null)
			GAME_OBJECT_OBSERVER = "";

		PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);

		if(provider != null)
		{
			Map<String, String> parameters = provider.getParameters();
			if(parameters != null)
			{
				if(parameters.containsKey(AD_UNIT_ID_VIDEO))
				{
					String adUnitId = parameters.get(AD_UNIT_ID_VIDEO);
					if(adUnitId != null && !adUnitId.equals(""))
					{
						MobileAds.initialize(activity, parameters.get(APP_ID_VIDEO));
						mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
						// A new load starts only when no video is loaded. An already loaded video
						// keeps the listener it was loaded with, and the listener passed here is
						// ignored.
						if(mRewardedVideoAd != null && !mRewardedVideoAd.isLoaded())
						{
							if(mListener != null)
								mRewardedVideoAd.setRewardedVideoAdListener(mListener);
							else
								mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoListener());
							
	
							Bundle extras = new Bundle();
							extras.putBoolean("_noRefresh", true);
	
							mRewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder()
							.addNetworkExtrasBundle(AdMobAdapter.class, extras)
							.build());
						}
						else Log.d("Rewarded Video", "Video already cached");
					}
					else Log.d("Rewarded Video", "Error requesting video parameters");
				}
				else Log.d("Rewarded Video", "Error requesting video parameters");
			}
			else Log.d("Rewarded Video", "Error requesting video parameters");
		}
	}
	
	/**
	 * Returns reward
	 * @return reward for the video watched
	 */
	public RewardItem consumeReward()
	{
		// Each reward is handed out once. A copy is returned and the stored item is cleared, so a
		// second call returns null until setRewardItem stores a new one.
		RewardItem temp;
		if(rewardItem != null)
		{
			// The copy reads from this captured reference, so a later setRewardItem does not
			// change an item already returned.
			final RewardItem reward = rewardItem;
			temp = new RewardItem() {
				@Override
				public String getType() {
					return reward.getType();
				}
				@Override
				public int getAmount() {
					return reward.getAmount();
				}
			};
			rewardItem = null;
		}
		else
		{
			temp = null;
		}
		return temp;
	}
	
	public PublicityData getProvider() {
		return provider;
	}
	
	public RewardItem getRewardItem() {
		return rewardItem;
	}

	/**
	 * Always false here. The method is protected so a subclass can override it.
	 */
	protected boolean hasAnotherProviders(PublicityData provider) throws ConfigAdsException {
		return false;
	}

	public void loadConfig(final Activity activity, final boolean isDeployOnAmazon)
	{
		// The fetch runs off the main thread. Any failure, including a missing "ads" key, is only
		// printed and nothing tells the caller.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... voids) {
				try {
					// With package com.example.game, not on Amazon and adsversion 3, the URL ends
					// in config_com.example.game.json?version=3. On Amazon it ends in
					// config_com.example.game_amazon.json?version=3.
					String url = System.getProperty(CONFIG_BUCKET_PROPERTY, S3_ADSLIBRARY_BUCKET) + activity.getPackageName();

					if(isDeployOnAmazon)
						url += "_amazon.json?version=" + activity.getResources().getString(R.string.adsversion);
					else
						url += ".json?version=" + activity.getResources().getString(R.string.adsversion);

					Log.i(TAG, "AdsLib Version " + activity.getResources().getString(R.string.adsversion));

					JSONObject jsonObject = ConfigParserAds.shareConfigParser().loadConfigParserRequest(url);
					AdsParser.shareAdsParser().loadAdsParser(jsonObject.getJSONObject("ads"));					
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();	      
	}

	public void removeTemporaryView()
	{
		Log.d(TAG, "Removing Temporary View");
		
		// The flag is cleared before the removal is posted. A pending add posted by
		// configDefaultBanner then sees false and does nothing. The temporary view is never shown
		// again on this instance.
		showTemporary = false;
		
		if(temporaryView != null && layoutAdsGroup != null)
		{
			try {
				layoutAdsGroup.post(new Runnable() {

					@Override
					public void run() {
						layoutAdsGroup.removeView(temporaryView);
						Log.d(TAG, "Removed Temporary View");
					}
				});
				
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setRewardItem(RewardItem rewardItem) {
		this.rewardItem = rewardItem;
	}
	
	public void showCachedInterstitial()
	{
		if(interstitialCached)
		{
			// The flag is cleared before the show is attempted. Each cached flag leads to at most
			// one show attempt, even if that attempt fails.
			interstitialCached = false;
			
			PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			
			if(provider != null)
			{
				this.provider = provider;
				
				try {
					String providerName = provider.getName().toLowerCase();
					
					if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
					{
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");
						
						AdmobAdManager.getInstance().showCachedInterstitial();
					}
					else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()))
					{
						if(provider.hasInterstitial())
						{
							Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
							AdmobMediationAdManager.getInstance().showCachedInterstitial();
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reproduces the cached interstitial advert
	 */
	public void showCachedInterstitialObserver(String gameObject)
	{
		if(interstitialCached)
		{
			interstitialCached = false;

			GAME_OBJECT_OBSERVER = gameObject != null ? gameObject : "";

			PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);

			if(provider != null)
			{
				this.provider = provider;

				try {
					String providerName = provider.getName().toLowerCase();

					if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
					{
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");
						AdmobAdManager.getInstance().showCachedInterstitial();
					}
					else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()) )
					{
						if(provider.hasInterstitial())
						{
							Log.d(TAG, "Publicidad seleccionada AdmobMediation con Interstitial Cacheada");
							AdmobMediationAdManager.getInstance().showCachedInterstitial();
						}
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reproduces the cached interstitial placement advert
	 */
	public void showCachedInterstitialPlacement()
	{
		if(interstitialPlacementCached)
		{
			// This flag is separate from interstitialCached. Clearing one does not affect the
			// other.
			interstitialPlacementCached = false;
			
			PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);
			
			if(provider != null)
			{
				this.provider = provider;
				
				try {
					String providerName = provider.getName().toLowerCase();
					
					if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
					{
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");
						
						AdmobAdManager.getInstance().showCachedInterstitialPlacement();
					}
					else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()))
					{
						if(provider.hasInterstitial())
						{
							Log.d(TAG, "Publicidad seleccionada AdmobMediation con InterstitialPlacement Cacheada");
							// The mediation placement show also needs the placement stored by the
							// last configInterstitials call.
							if(placement != null)
								AdmobMediationAdManager.getInstance().showCachedInterstitialPlacement();
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Reproduces the cached interstitial placement advert
	 */
	public void showCachedInterstitialPlacementObserver(String gameObject)
	{
		if(interstitialPlacementCached)
		{
			interstitialPlacementCached = false;

			GAME_OBJECT_OBSERVER = gameObject != null ? gameObject : "";

			PublicityData provider = AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false);

			if(provider != null)
			{
				this.provider = provider;

				try {
					String providerName = provider.getName().toLowerCase();

					if(providerName.equalsIgnoreCase(AdmobAdManager.getInstance().getInterstitialConfigTag()))
					{
						Log.d(TAG, "Publicidad seleccionada AdMobInterstitial Cacheada");
						
						if(placement != null)
							AdmobAdManager.getInstance().showCachedInterstitialPlacement();
					}
					else if(providerName.equalsIgnoreCase(AdmobMediationAdManager.getInstance().getConfigTag()))
					{
						if(provider.hasInterstitial())
						{
							Log.d(TAG, "Publicidad seleccionada AdmobMediation con InterstitialPlacement Cacheada");
							if(placement != null)
								AdmobMediationAdManager.getInstance().showCachedInterstitialPlacement();
						}
					}
				} 
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Empty in this class. Subclasses override it to handle non-ChartBoost defaults.
	 */
	protected void showCustomDefaultAdProviderForAWhile(PublicityData definitiveData, PublicityData defaultData, long timeToShowAlt) {

	}

	public void showDefaultAdProvider()
	{
		if(layoutAdsGroup != null)
		{
			// The work is posted to the layout's thread. The argument true is passed to the
			// publisher lookup, and on failure the layout is hidden.
			layoutAdsGroup.post(new Runnable() {
				public void run() {
					layoutAdsGroup.removeAllViews();

					Log.d(TAG, "Publicidad seleccionada AdWhirl");

					try {
						/* LOAD ANOTHER PROVIDER OR PUT THE DEFAULT */
						PublicityData provider = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);

						/* SETUP PUBLISHER WITH THEIR CONFIGURATION PARAMETERS */
						setupProvider(null, provider);
					} 
					catch (Exception e) {
						layoutAdsGroup.removeAllViews();
						layoutAdsGroup.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * This function has to be called to remove the current ad provider 
	 * And inserted the default during a while, this case is better for a Chartboost show
	 * Or other takeover ad providers
	 * 
	 * @param definitiveData
	 * @param timeToShowAlt
	 */
	public void showDefaultAdProviderForAWhile(PublicityData definitiveData, long timeToShowAlt)
	{		
		// The default provider is posted first. The timed switch below is scheduled only for a
		// positive time with both providers present.
		showDefaultAdProvider();
		
		PublicityData defaultData = AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true);
		
		Log.d("ADS", "ShowForAWhile " + timeToShowAlt);
		
		if(definitiveData != null && defaultData != null && defaultData.getName() != null && timeToShowAlt > 0)
		{
			try {
				if(defaultData.getName().equalsIgnoreCase(ChartBoostAdManager.getInstance().getConfigTag()))
				{
					// ChartBoost gets its own delayed task. Every other default goes to the
					// overridable hook.
					ChartBoostAdManager.getInstance().getDelayedTask(context, defaultData, layoutAdsGroup, timeToShowAlt).execute();
				}
				else
				{
					/* MANGER OF DIFERENTS ADPROVIDER MANAGERS */
					showCustomDefaultAdProviderForAWhile(definitiveData, defaultData, timeToShowAlt);
				}
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}


	}
	
	public void showRewardedVideo() {
		// The video is shown only once it has loaded. Otherwise the call just logs.
		if(mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()) {
			mRewardedVideoAd.show();
		}
		else Log.d("Rewarded Video", "Tried to show a video reward not ready yet");
	}
}
