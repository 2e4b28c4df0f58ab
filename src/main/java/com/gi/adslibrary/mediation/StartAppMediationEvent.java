/*
 * Adapts StartApp banners and interstitials to the Google Mobile Ads custom event interfaces. Each
 * request reads a developer id and an app id from the parsed server parameter and initialises
 * StartAppSDK and StartAppAd with them. A request fails as invalid when either id or the whole map
 * is missing. The banner path builds a Banner whose listener forwards receive, click and failure
 * events, and sizes it to the requested Google size. The interstitial path keeps a StartAppAd and
 * one listener object in fields; that listener handles both the load and the display callbacks,
 * and showInterstitial reuses it.
 */
package com.gi.adslibrary.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Map;

public class StartAppMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {

    public static final String CONFIG_TAG = "StartApp";
    /**
     * Keys of the two ids in the parsed server parameter map; both must be present for either ad
     * type.
     */
    private static final String DEVELOPER_ID = "developerid";
    private static final String APP_ID = "appid";

    private Banner startAppBanner;

    /**
     * Created on every interstitial request whose parameters parse, even when the ids then turn
     * out to be missing; showInterstitial checks readiness before using it.
     */
    private StartAppAd startAppAd;

    private CustomEventInterstitialListener customEventInterstitialListener; 
    /**
     * Set only when both ids are present, so a non-null value shows that some request has reached
     * loadAd.
     */
    private StartAppInterstitialListener startAppInterstitialListener;
    
    @Override
    public void requestBannerAd(final Context context, 
            final CustomEventBannerListener customEventBannerListener,
            final String serverParameter, 
            AdSize googleAdSize,
            MediationAdRequest mediationAdRequest, 
            Bundle bundle) {

        Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Se pide banner");

        //Configuraciones
        Map<String, String> parameters = checkParameters(serverParameter);
        
        if(parameters!=null){
            String developerId = getParameterString(parameters, DEVELOPER_ID);
            String appId = getParameterString(parameters, APP_ID);
            // Both ids are required, and a single missing one fails the request just as an
            // unparsable parameter does.
            if(developerId != null && appId != null) {
                //Iniciamos el start app
                StartAppSDK.init(context,appId, false);
                // The SDK is initialised with the app id before the ad class is initialised with
                // both ids, and this pair of calls is repeated on every request.
                StartAppAd.init(context, developerId, appId);
                // The banner is created on the given context, and every failure to receive is
                // reported as no fill.
                Banner banner = new Banner(context, new BannerListener() {

                    @Override
                    public void onReceiveAd(View banner) {
                        //Si el banner esta cargado le informamos al adapter del mediation
                        //mandando el banner
                        customEventBannerListener.onAdLoaded(banner);
                    }

                    @Override
                    public void onClick(View banner) {
                       //Llamamos al listener de clic el banner
                        customEventBannerListener.onAdClicked();
                    }

                    @Override
                    public void onFailedToReceiveAd(View banner) {
                        //Si no se cargó el banner se le informa el mensaje al adapter del mediation
                       customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                    }
                });

                //Configuraciones Banner
                LinearLayout.LayoutParams b_params = new LinearLayout.LayoutParams(googleAdSize.getWidthInPixels(context),
                        googleAdSize.getHeightInPixels(context));
                // The Google size is converted to pixels for this context, so a 320 x 50 request
                // at density 2.0 gives 640 x 100 pixels, and the banner is centred horizontally
                // within that box.
                b_params.gravity = Gravity.CENTER_HORIZONTAL;
                // The banner is handed over by onReceiveAd, once StartApp has loaded it.
                banner.setLayoutParams(b_params); 

            } else {
                customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        }else {
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);

        }
    }

    /**
     * No StartApp object is released or paused in these lifecycle hooks.
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(final Context context,
            final CustomEventInterstitialListener customEventInterstitialListener, 
            final String serverParameter,
            MediationAdRequest mediationAdRequest,
            Bundle bundle) {
        
        Log.d(AdmobMediationAdManager.TAG, "START_APP -> Se pide interstitial");

        // Stored in a field and also passed to the StartApp listener below.
        this.customEventInterstitialListener = customEventInterstitialListener;
        //Configuraciones
        Map<String, String> parameters = checkParameters(serverParameter);
        if(parameters!=null){
            this.startAppAd = new StartAppAd(context);

            //Obtenemos los id del panel de administración
            String developerId = getParameterString(parameters, DEVELOPER_ID);
            String appId = getParameterString(parameters, APP_ID);
            //Si existen
            if(developerId != null && appId != null) {
                StartAppSDK.init(context,appId, false);
                StartAppAd.init(context, developerId, appId);
                // The listener is created per request and kept, because showInterstitial passes
                // the same object to showAd for the display events.
                this.startAppInterstitialListener = new StartAppInterstitialListener(customEventInterstitialListener);
               
                // loadAd uses the listener in its AdEventListener role, so the result arrives in
                // onReceiveAd or onFailedToReceiveAd.
                this.startAppAd.loadAd(this.startAppInterstitialListener);
                
            } else {
                customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        }else {
            customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);

        }    
    }

    @Override
    public void showInterstitial() {
        // All three conditions are needed: a StartAppAd from a parsed request, an ad that StartApp
        // reports ready, and the listener from a request that had both ids. Otherwise nothing is
        // shown and no callback is sent.
        if(this.startAppAd!=null&&
                this.startAppAd.isReady()&&
                this.startAppInterstitialListener!=null){
           this.startAppAd.showAd(this.startAppInterstitialListener);
        }
         
    }

    @Override
    public boolean cleanAds() {
        // Reports that no ads were cleaned; getPublisher below returns null.
        return false;
    }

    @Override
    public String getPublisher() {
        return null;
    }
    
    public class StartAppInterstitialListener implements AdEventListener,AdDisplayListener{
        /**
         * Google listener, fixed at construction, that receives every StartApp load and display
         * event.
         */
        private CustomEventInterstitialListener listener;
        
        public StartAppInterstitialListener(CustomEventInterstitialListener listener){
            this.listener = listener;
        }

        @Override
        public void onFailedToReceiveAd(Ad ad) {
           listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }

        @Override
        public void onReceiveAd(Ad ad) {
            // An ad that is received but null is treated as no fill rather than as a load.
            if(ad!=null){
                Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Success");
                listener.onAdLoaded();
            } else {
                Log.d(AdmobMediationAdManager.TAG, "STARTAPP -> Listener Interstital - Se llama a onReceiveAd Failure");
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }

        }

        @Override
        public void adClicked(Ad ad) {
            listener.onAdClicked();
        }

        /**
         * Display and hide map to the Google opened and closed events, and a click maps to
         * onAdClicked.
         */
        @Override
        public void adDisplayed(Ad ad) {
            listener.onAdOpened();
        }

        @Override
        public void adHidden(Ad ad) {
            listener.onAdClosed();
        }

        /**
         * A failed display is reported as no fill, as Heyzap's failure to show is.
         */
        @Override
        public void adNotDisplayed(Ad ad) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
        
    }
}
