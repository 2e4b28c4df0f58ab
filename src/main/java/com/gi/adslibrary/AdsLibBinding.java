package com.gi.adslibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Log;

import com.gi.adslibrary.parser.AdsParser;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class has static methods to accept calls from Unity3D.
 * These methods will link JNI calls and Unity calls.
 * 
 */
public class AdsLibBinding {
	
	private static final String TAG = AdsLibBinding.class.getSimpleName();
	private static final String S3_ADSLIBRARY_BUCKET = "https://ads.example/Android/config_";
    private static final String S3_ADSLIBRARY_BUCKETV2 = "https://ads.example/Android/v2/config_";
	private static final String INTERSTITIAL_PROMO = "interstitialPromo";
	private static final String INTERSTITIAL_SPLASH = "interstitialSplash";
	
    public static Activity activity;
    private static StringBuffer response =  null;
    private static String cleanConfigUrl = null;
    private static String versionedConfigUrl = null;
    private static boolean exceptionLaunched = false;
	
    /** This method cache an interstitial
	 * @param activity, the app activity
	 */
	public static void cacheInterstitial(final Activity activity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().configInterstitials(activity, true, false, null);
				}
			});
		}
	}
	
    /** This method cache an interstitial
     * @param activity, the app activity
     * @param gameObjectObserverAux, the GameObject name in your game that will receive AdsLib messages
     */
    public static void cacheInterstitial(final Activity activity, final String gameObjectObserverAux) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserverAux != null ? gameObjectObserverAux : "";
                    AdsManager.shareAdsManager().configInterstitials(activity, true, false, null);
                }
            });
        }
    }
    
    /** Caches an specific placement of the Interstitial campaign
     *  @param activity a reference to the current activity
     *  @param placement the name of the placement you want to cache
     */
    public static void cacheInterstitialPlacement(final Activity activity, final String placement) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().configInterstitials(activity, true, false, placement);
                }
            });
        }
    }
    
    /** Caches an specific placement of the Interstitial campaign
     *  @param activity a reference to the current activity
     *  @param placement the name of the placement you want to cache
     *  @param gameObjectObserverAux, the GameObject name in your game that will receive AdsLib messages
     */
    public static void cacheInterstitialPlacement(final Activity activity, final String gameObjectObserverAux, final String placement) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserverAux != null ? gameObjectObserverAux : "";
                    AdsManager.shareAdsManager().configInterstitials(activity, true, false, placement);
                }
            });
        }
    }
    
    /** This method cache a rewarded video
     * @param activity, the app activity
     */
    public static void cacheRewardedVideo(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().configRewardedVideo(activity, null);
                }
            });
        }
    }
    
    
    /** This method cache a rewarded video
     * @param activity, the app activity
     * @param gameObjectObserverAux, the GameObject name in your game that will receive RewardedVideo messages
     */
    public static void cacheRewardedVideo(final Activity activity, final String gameObjectObserverAux) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().configRewardedVideo(activity, gameObjectObserverAux);
                }
            });
        }
    }
	
	/** This method returns if an interstitial is cached
	 * @return true if an interstitial is cached
	 */
	public static boolean isInterstitialCached() {
		return AdsManager.interstitialCached;
	}
	
	/** This method returns if a placement of the interstitial campaign is cached
	 * @return true if the placement is cached
	 */
	public static boolean isInterstitialPlacementCached() {
		return AdsManager.interstitialPlacementCached;
	}

	/** This method loads an specific ad
	 * @param adInfo, the string whit all the parameters of the ad
	 */
	public static void loadAds(String adInfo) {
		if (adInfo != null) {
			try {
				JSONObject jsonAdInfo = new JSONObject(adInfo);
				AdsParser.shareAdsParser().loadAdsParser(jsonAdInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/** This method loads the AdLibrary config
	 * @param activity, the app activity
	 */
	public static void loadAdsConfig(final Activity activity)  {

	  	final String bundleID = activity.getPackageName();
		AdsLibBinding.activity = activity;

        cleanConfigUrl = System.getProperty(AdsManager.CONFIG_BUCKET_PROPERTY, S3_ADSLIBRARY_BUCKET)+bundleID;

        Resources aResources = activity.getResources();
        String adsLibraryVersion = aResources.getString(aResources.getIdentifier("adsversion", "string", bundleID));

		cleanConfigUrl += ".json";
        versionedConfigUrl = cleanConfigUrl + "?version=" + adsLibraryVersion;
        Log.i(TAG, "Config URL: " + versionedConfigUrl);
        Log.i(TAG, "AdsLib Version " + adsLibraryVersion);
        response = null;
        
        AsyncTask<Void, Void, Void> asyncTask = new AsyncTask<Void, Void, Void>() {
        	
            @Override
            protected Void doInBackground(Void... params) {
                try {
                	
                	exceptionLaunched = false;
            		URL obj = new URL(versionedConfigUrl);

            		HttpURLConnection con = (HttpURLConnection) obj.openConnection();
          
                    int responseCode = 0;
                    if (con != null) {
                        responseCode = con.getResponseCode();

                        Log.i(TAG, "POST Response Code :: " + responseCode);
                        if (responseCode == HttpURLConnection.HTTP_OK) { //request accepted.
                            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                            String inputLine;
                            response = new StringBuffer();
         
                            try {
                                while ((inputLine = in.readLine()) != null) {
                                    response.append(inputLine);
                                }
                            } finally {
                                in.close();
                            }
                            //printing result from response
                            Log.i(TAG, response.toString());
                        } else {
                            Log.i(TAG, "POST request did not work.");
                        }
                        con.disconnect();
                    } else {
                    	if (!exceptionLaunched)
                    		unitySendMessageFailed(cleanConfigUrl);
                	}
	            } catch (ProtocolException e) {
                	e.printStackTrace();
                	if (!exceptionLaunched)
                		unitySendMessageFailed(cleanConfigUrl);
                } catch (MalformedURLException e) {
                	e.printStackTrace();
                	if (!exceptionLaunched)
                		unitySendMessageFailed(cleanConfigUrl);
                } catch (IOException e) {
                	e.printStackTrace();
                	if (!exceptionLaunched)
                		unitySendMessageFailed(cleanConfigUrl);
                } catch (Exception e) {
                	e.printStackTrace();
                	if (!exceptionLaunched)
                		unitySendMessageFailed(cleanConfigUrl);
                }
                return null;
            }
        
            protected void onPostExecute(Void result) {
            	try {
	             	/* Parse the JSON */
	                JSONObject jsonObject = new JSONObject(response.toString());
	              	if (jsonObject.has("ads")) {
	              		AdsParser.shareAdsParser().loadAdsParser(jsonObject.getJSONObject("ads"));
		    			if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
		    				UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInitSucceeded", "AdsLib initialized successfully.");
		    			}
	              	} else if (!exceptionLaunched) {
	              		unitySendMessageFailed(cleanConfigUrl);
	              	}
            	} catch (JSONException e) {
            		e.printStackTrace();
			    	if (!exceptionLaunched)
			    		unitySendMessageFailed(cleanConfigUrl);
            	} catch (Exception e) {
            		e.printStackTrace();
			    	if (!exceptionLaunched)
			    		unitySendMessageFailed(cleanConfigUrl);
            	}
            }
        };
         asyncTask.execute();
    }
	
    /** This method loads the AdLibrary config, setting the GameObject name in the Unity game that will revice AdsLib notififications.
	 * @param activity, the app activity
     * @param gameObjectObserverAux, the GameObject name in your game that will receive AdsLib messages
	 */
	public static void loadAdsConfig(final Activity activity, String gameObjectObserverAux)  {
		AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserverAux != null ? gameObjectObserverAux : "";
		loadAdsConfig(activity);
	}
	
    /** This method loads our AdLibrary custom config
     * @param adsConfig, the configuration of ads
     */
    public static void loadAdsConfigCustom(String adsConfig)  {
        try {
            JSONObject jsonMetadata = new JSONObject(adsConfig);

            if (jsonMetadata.has("ads")) {
                loadAds(jsonMetadata.getJSONObject("ads").toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
	/** This method shows a cached interstitial.
	 *	@param activity a reference to the actual activity.
	 */
	public static void showCachedInterstitial(final Activity activity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().showCachedInterstitial();
				}
			});
		}
	}
	
	/** This method shows a cached interstitial, notifying the given observer.
	 *	@param activity a reference to the actual activity.
	 */
	public static void showCachedInterstitial(final Activity activity, final String gameObjectObserverAux) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					AdsManager.shareAdsManager().showCachedInterstitialObserver(gameObjectObserverAux);
				}
			});
		}
	}
	
    /** Shows a cached placement of the Interstitial campaign
     *  @param activity a reference to the current activity
     */
    public static void showCachedInterstitialPlacement(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().showCachedInterstitialPlacement();
                }
            });
        }
    }
    
    /** Shows a cached placement of the Interstitial campaign, notifying the given observer.
     *  @param activity a reference to the current activity
     */
    public static void showCachedInterstitialPlacement(final Activity activity, final String gameObjectObserverAux) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().showCachedInterstitialPlacementObserver(gameObjectObserverAux);
                }
            });
        }
    }
	
	/** This method shows an Interstitial.
	 *	@param activity a reference to the actual activity.
	 */
	public static void showInterstitial(final Activity activity) {
		AdsManager.shareAdsManager().configInterstitials(activity);
	}
	
	/** This method shows an Interstitial.
	 *	@param activity a reference to the actual activity.
	 *  @param gameObjectObserverAux, the GameObject name in your game that will receive AdsLib messages
	 */
	public static void showInterstitial(final Activity activity, String gameObjectObserverAux) {
		AdsManager.shareAdsManager().configInterstitialsObserver(activity, gameObjectObserverAux);
	}
    
    /** This method shows a rewarded video.
     *  @param activity a reference to the actual activity.
     */
    public static void showRewardedVideo(final Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.shareAdsManager().showRewardedVideo();
                }
            });
        }
    }
    
    /** This method shows a rewarded video, setting the observer first.
     *  @param activity a reference to the actual activity.
     *  @param gameObjectObserverAux, the GameObject name in your game that will receive RewardedVideo messages
     */
    public static void showRewardedVideo(final Activity activity, final String gameObjectObserverAux) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    AdsManager.GAME_OBJECT_OBSERVER = gameObjectObserverAux != null ? gameObjectObserverAux : "";
                    AdsManager.shareAdsManager().showRewardedVideo();
                }
            });
        }
    }
	
	/** This method starts serving a banner.
	 *	@param activity a reference to the actual activity.
	 */
	public static void startServingBanner(Activity activity) {
		AdsManager.shareAdsManager().configAds(activity, true);
	}
	
	/** This method starts serving a banner at the wished gravity.
	 *	@param activity a reference to the actual activity.
	 *	@param gravity the gravity of the layout where the banner will be added.
	 */
	public static void startServingBanner(Activity activity, int gravity) {
		AdsManager.shareAdsManager().configAds(activity, true, gravity);
	}
	
	/** This method stops serving the banner.
	 *	@param activity a reference to the actual activity.
	 */
	public static void stopServingBanner(Activity activity) {
		AdsManager.removeAds(activity);
	}
	
    private static void unitySendMessageFailed(String cleanConfigUrl) {
		if (!AdsManager.GAME_OBJECT_OBSERVER.equals("")) {
			UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER, "OnInitFailed", "AdsLib failed to initialize. Be sure to upload a valid JSON config file at Amazon S3, named as your bundle identifier, and with public read permissions.");
			exceptionLaunched = true;
		}
	}
	
}
