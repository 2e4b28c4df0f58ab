/*
 * Adapts Facebook ads banners and interstitials to the Google Mobile Ads custom event interfaces.
 * Each request method parses the server parameter through checkParameters, reads the placement id,
 * builds the Facebook ad object, attaches a listener that forwards Facebook callbacks to the
 * Google listener, and starts loading. The banner view and the interstitial are kept in fields, so
 * that showInterstitial can display the interstitial later and onDestroy can release both. A
 * server parameter that checkParameters rejects ends the request at once with an invalid-request
 * failure.
 */
package com.gi.adslibrary.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.util.Map;

public class FacebookMediationEvent extends BasicMediationEvent implements CustomEventInterstitial, CustomEventBanner{
    /**
     * Key under which the placement id is read from the parsed server parameter map, for both
     * banners and interstitials.
     */
    private static final String PLACEMENT_ID = "placementid";

    /**
     * Set by requestBannerAd and replaced by each later request; the anonymous banner listener
     * reads this field when the load finishes, so it hands back whichever view was created last.
     */
    private AdView adView;
    /**
     * Set by requestInterstitialAd and read by showInterstitial and onDestroy; it stays null until
     * an interstitial request gets past the parameter check.
     */
    private InterstitialAd interstitialAd;

  @Override
  public void requestBannerAd(final Context context, 
                              final CustomEventBannerListener customEventBannerListener,
                              final String serverParameter, 
                              AdSize googleAdSize,
                              MediationAdRequest mediationAdRequest, 
                              Bundle bundle) {
      Map<String, String> parameters = checkParameters(serverParameter);
      if(parameters!=null){
          String placementID = getParameterString(parameters, PLACEMENT_ID);
          //Obtenemos el tamaño el dispositivo
          DisplayMetrics metrics = new DisplayMetrics();
          WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
          windowManager.getDefaultDisplay().getMetrics(metrics);
          int widthPixels = metrics.widthPixels;
          int heightPixels = metrics.heightPixels;

          boolean isTablet = false;
          float density = metrics.density;
          // Both screen sides are converted from pixels to density-independent units, and the
          // shorter one must exceed 600. A 1080x1920 screen at density 3.0 gives 360 x 640, so min
          // 360 keeps the 50-high banner, while 1600x2560 at density 2.0 gives 800 x 1280 and
          // selects the 90-high one; exactly 600 still counts as a phone.
          if (Math.min(widthPixels / density, heightPixels / density) > 600) {
            isTablet = true;
          }

          // The Facebook size comes only from this screen check, not from the googleAdSize that
          // mediation passed in.
          adView = new AdView(context, placementID, isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
          adView.setAdListener(new AdListener() {

              @Override
              public void onAdLoaded(Ad ad) {
               customEventBannerListener.onAdLoaded(adView);
              }

              @Override
              public void onAdClicked(Ad ad) {
                
              }

              @Override
              public void onError(Ad ad, AdError error) {
                  // An exception thrown while forwarding the failure is printed instead of
                  // propagating into the Facebook SDK callback; the Facebook error code is passed
                  // on unchanged.
                  try {
                      customEventBannerListener.onAdFailedToLoad(error.getErrorCode());
                  } catch (Exception ex) {
                      ex.printStackTrace();
                  }
              }
              
              
          });
          //Cargamos el ad
          adView.loadAd(); 
          
          
      } else {
          customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
      }
      
  }

  @Override
  public void onDestroy() {
      // Either object may still be null if its request never got past the parameter check, so each
      // is released only when present.
      if (adView != null) adView.destroy();
      if (interstitialAd != null) interstitialAd.destroy();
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
      Map<String, String> parameters = checkParameters(serverParameter);
      if(parameters != null){
          String placementID = getParameterString(parameters, PLACEMENT_ID);
          this.interstitialAd = new InterstitialAd(context, placementID);
          this.interstitialAd.setAdListener(new InterstitialAdListenerFacebook(customEventInterstitialListener));
          this.interstitialAd.loadAd();
          
      } else {
          customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
      }
      
  
  }

  @Override
  public void showInterstitial() {
      // The ad is displayed only once Facebook reports it loaded; otherwise the call does nothing
      // and no callback is sent.
      if(this.interstitialAd.isAdLoaded()){
          this.interstitialAd.show();
      }
      
  }
  
  //Listener del Facebook
  public class InterstitialAdListenerFacebook implements InterstitialAdListener{
      /**
       * Google listener, fixed at construction, that receives every Facebook interstitial event.
       */
      private CustomEventInterstitialListener customEventInterstitialListener;
      
      public InterstitialAdListenerFacebook(CustomEventInterstitialListener customEventInterstitialListener){
          this.customEventInterstitialListener=customEventInterstitialListener;
      }
        /**
         * Facebook display and dismissal map to the Google opened and closed events; load, click
         * and error events map one to one below.
         */
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            customEventInterstitialListener.onAdOpened();
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            customEventInterstitialListener.onAdClosed();
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            try {
                customEventInterstitialListener.onAdFailedToLoad(adError.getErrorCode());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            customEventInterstitialListener.onAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            customEventInterstitialListener.onAdClicked();
        }
        
    }

  @Override
  public boolean cleanAds() {
    // Reports that no ads were cleaned; getPublisher below likewise returns no publisher name.
    return false;
  }

  @Override
  public String getPublisher() {
      return null;
   }

}
