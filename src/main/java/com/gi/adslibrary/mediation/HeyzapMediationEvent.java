/*
 * Adapts Heyzap banners and interstitials to the Google Mobile Ads custom event interfaces. Both
 * request paths need a publisherId in the parsed server parameter and the activity held in the
 * static AdsLibBinding.activity. Both start the Heyzap SDK with these values before creating any
 * ad object. The banner path creates a BannerAdView, listens for its result and loads it; the
 * interstitial path registers a status listener on Heyzap's static InterstitialAd and fetches on
 * the UI thread. The Google listeners are kept in fields that the Heyzap callbacks read when they
 * fire, so a newer request redirects the events of an older one. Any missing input fails the
 * request as invalid.
 */
package com.gi.adslibrary.mediation;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.manager.AdmobMediationAdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

import java.util.Map;

public class HeyzapMediationEvent extends BasicMediationEvent implements CustomEventBanner, CustomEventInterstitial {
    /**
     * Key of the Heyzap publisher id in the parsed server parameter map.
     */
    private static final String PUBLISHER_ID = "publisherId";
   
    /**
     * Replaced on every interstitial request before any validation, so both the failure branches
     * and the status listener report through it.
     */
    private CustomEventInterstitialListener customEventInterstitialListener;
    private InterstitialAd interstitialAd;

    /**
     * Kept so that onDestroy can release the last banner created.
     */
    private BannerAdView bannerAdView;
    /**
     * The banner callbacks read this field at the moment they fire instead of capturing it, so
     * they always report to the most recent banner request.
     */
    private CustomEventBannerListener customEventBannerListener;
    @Override
    public void requestBannerAd(final Context context, 
                              final CustomEventBannerListener customEventBannerListener,
                              final String serverParameter, 
                              AdSize googleAdSize,
                              MediationAdRequest mediationAdRequest, 
                              Bundle bundle) {
        Log.d(AdmobMediationAdManager.TAG, "Heyzap -> Se pide banner");
        this.customEventBannerListener=customEventBannerListener;
        Map<String, String> parameters = checkParameters(serverParameter);
        if(parameters!=null){
            String publisherId = getParameterString(parameters, PUBLISHER_ID);
            // Unlike the interstitial path, a null publisher id and a null activity share one
            // failure branch here, and the banner is built on the activity rather than on the
            // given context.
            if(publisherId!=null && AdsLibBinding.activity!=null){
                //Inicializamos el heyzap
                HeyzapAds.start(publisherId, AdsLibBinding.activity, 1);
                //Creamos el banner
                 bannerAdView = new BannerAdView(AdsLibBinding.activity);
                 bannerAdView.setBannerListener(new HeyzapAds.BannerListener() {
                     // Every Heyzap banner error is reported to mediation as no fill, whatever its
                     // kind.
                     @Override
                     public void onAdError(BannerAdView bannerAdView, HeyzapAds.BannerError bannerError) { 
                         //Error
                        HeyzapMediationEvent.this.customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                        Log.d(AdmobMediationAdManager.TAG, "Heyzap -> Error loading banner");  
                     }

                     // The loaded BannerAdView is passed straight to mediation as the view to
                     // show.
                     @Override
                     public void onAdLoaded(BannerAdView bannerAdView) {
                         //Banner Cargado
                        HeyzapMediationEvent.this.customEventBannerListener.onAdLoaded(bannerAdView);
                        Log.d(AdmobMediationAdManager.TAG, "Heyzap -> loaded banner");  
                         
                     }

                     // Banner clicks are forwarded as clicks, whereas the interstitial path
                     // reports its clicks as leaving the application.
                     @Override
                     public void onAdClicked(BannerAdView bannerAdView) {
                         //LLamamos Listener
                        HeyzapMediationEvent.this.customEventBannerListener.onAdClicked();
                     }
                 });
                 //Cargamos el banner publicitario
                 bannerAdView.load();
            }else {
             customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        } else {
            customEventBannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
        }
    }
    
    

  @Override
  public void onDestroy() {
      // Only the banner is released; the interstitial is handled through Heyzap's static
      // InterstitialAd and is not touched here.
      if (bannerAdView != null) bannerAdView.destroy();
  }

  @Override
  public void onPause() {

  }

  @Override
  public void onResume() {

  }

  @Override
  public void requestInterstitialAd(final Context context, 
                                    final CustomEventInterstitialListener _customEventInterstitialListener,
                                    final String serverParameter, 
                                    MediationAdRequest mediationAdRequest, 
                                    Bundle bundle) {
      Log.d(AdmobMediationAdManager.TAG, "Heyzap -> Se pide interstitial");
      customEventInterstitialListener=_customEventInterstitialListener;
      Map<String, String> parameters = checkParameters(serverParameter);
      if(parameters!=null){
          String publisherId = getParameterString(parameters, PUBLISHER_ID);
          // Three separate checks lead to an invalid-request failure: a rejected server parameter,
          // a missing publisher id and, further in, a missing activity. Only the last of these
          // logs.
          if(publisherId!=null){
              // Without an activity the request fails as an invalid request. Otherwise the status
              // listener is registered through a static call, so it is not bound to this instance.
              if(AdsLibBinding.activity!=null){
                  //Inicializamos el heyzap
                  HeyzapAds.start(publisherId, AdsLibBinding.activity, 1);
                  //Agregamos el Heyzap Listener para capturar la info del intersticial
                  InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {

                      // A fetched interstitial is reported as loaded; every callback in this
                      // listener ignores its tag argument.
                      public void onAvailable(String tag){
                          customEventInterstitialListener.onAdLoaded();
                          Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onAvailable");
                      }

                      public void onFailedToFetch(String tag){
                          customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                          Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onFailedToFetch");
                      }

                      // A show failure is reported as the same no-fill load failure as a fetch
                      // failure, because the Google interstitial listener has no show-failure
                      // event.
                      public void onFailedToShow(String tag){
                          customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                          Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onFailedToShow");
                      }

                      public void onHide(String tag){
                          customEventInterstitialListener.onAdClosed();
                          Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onHide");
                      }

                      public void onShow(String tag){
                          customEventInterstitialListener.onAdOpened();
                          Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onShow");
                      }

                      // Audio start and end are ignored, as they have no Google counterpart.
                      public void onAudioStarted(){}

                      public void onAudioFinished(){}  
                      // A click is reported as leaving the application, not through onAdClicked.
                      public void onClick(String tag) {
                         customEventInterstitialListener.onAdLeftApplication();
                         Log.d(AdmobMediationAdManager.TAG, "HeyZap -> Listener Interstital - onClick");
                      }
                  });
                  //Indicamos que lo buscamos
                  AdsLibBinding.activity.runOnUiThread(new Runnable() {

                      @Override
                      public void run() {
                          // The fetch is posted to the activity's UI thread, so it may run after
                          // this method has returned; its result arrives through the status
                          // listener registered above.
                          InterstitialAd.fetch(); 
                      }
                  });
              }else {
                  Log.d("Ads Error","null activity heyzap init");
                  customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
              }
          }else {
             customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
          }
      } else {
          customEventInterstitialListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
      }
  }

  @Override
  public void showInterstitial() {
      // Display needs both a fetched ad and a live activity; if either is missing, the call is
      // dropped and mediation gets no callback.
      if(InterstitialAd.isAvailable()&&AdsLibBinding.activity!=null) {
          InterstitialAd.display(AdsLibBinding.activity);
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

}
