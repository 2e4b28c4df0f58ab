/*
 * Tests interstitials through AdsLibBinding and the two CachingAdManager subclasses,
 * AdmobMediationAdManager and AdmobAdManager, which are chosen by the provider name in the config.
 * The helpers load a config with one provider holding a main and a promo ad unit, call the
 * binding, run the looper, and compare the game's messages with SHOWN. Other tests call AdsManager
 * and AdmobMediationAdManager directly for provider ids, disabled or offline ads, config errors
 * and the interstitial view group.
 */
package com.gi.adslibrary.manager;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.gi.adslibrary.AdsLibBinding;
import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.AdsTestCase;
import com.gi.adslibrary.data.PublicityData;
import com.gi.adslibrary.exception.ConfigAdsException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InterstitialTest extends AdsTestCase {
    /**
     * Plain interstitials use the 'interstitial' unit; caching the 'interstitialPromo' placement
     * uses the second one.
     */
    private static final String UNITS = "'interstitial': 'unit-main', 'interstitialPromo': 'unit-promo'";
    private static final List<String> SHOWN = asList("OnCacheInterstitialSucceeded", "OnInterstitialDisplayed", "OnInterstitialDismissed");

    private static void interstitial(String name, int id) {
        config("'interstitial': {'default': " + provider(name, id, UNITS) + "}");
    }

    /**
     * With nothing cached, a single showInterstitial call must load and show, producing the whole
     * SHOWN list.
     */
    private void assertShownAtOnce(String name) {
        interstitial(name, 1);
        AdsLibBinding.showInterstitial(activity, OBSERVER);
        idle();
        assertEquals(SHOWN, unity());
    }

    @Test
    public void showInterstitialLoadsAndShowsMediation() {
        assertShownAtOnce("admobmediation");
    }

    @Test
    public void showInterstitialLoadsAndShowsAdmob() {
        assertShownAtOnce("admobinterstitial");
    }

    @Test
    public void showInterstitialWithNothingConfiguredFails() {
        AdsLibBinding.showInterstitial(activity, OBSERVER);
        idle();
        assertEquals(asList("OnCacheInterstitialFailed"), unity());
    }

    /**
     * isInterstitialCached stays false until the looper runs the load callback. Showing twice, the
     * second time through the overload without an observer, still yields a single display
     * sequence, and nothing is left cached.
     */
    private void assertCachedThenShownOnce(String name, CachingAdManager manager) {
        interstitial(name, 1);
        AdsLibBinding.cacheInterstitial(activity, OBSERVER);
        assertFalse(AdsLibBinding.isInterstitialCached());
        idle();
        assertTrue(AdsLibBinding.isInterstitialCached());
        // Read from the manager's field to check that the main unit was used, not the promo one.
        assertEquals("unit-main", manager.cachedInterstitial.getAdUnitId());
        assertEquals(SHOWN.subList(0, 1), unity());

        AdsLibBinding.showCachedInterstitial(activity, OBSERVER);
        idle();
        AdsLibBinding.showCachedInterstitial(activity);
        idle();
        assertEquals(SHOWN, unity());
        assertFalse(AdsLibBinding.isInterstitialCached());
    }

    @Test
    public void cachedMediationInterstitialShowsOnce() {
        assertCachedThenShownOnce("admobmediation", AdmobMediationAdManager.getInstance());
    }

    @Test
    public void cachedAdmobInterstitialShowsOnce() {
        assertCachedThenShownOnce("admobinterstitial", AdmobAdManager.getInstance());
    }

    /**
     * The second placement cache is requested right after the first show, before the looper runs.
     * The list must still end with two full display sequences.
     */
    private void assertPlacementUsesItsAdUnit(String name, CachingAdManager manager) {
        interstitial(name, 1);
        AdsLibBinding.cacheInterstitialPlacement(activity, OBSERVER, "interstitialPromo");
        idle();
        assertTrue(AdsLibBinding.isInterstitialPlacementCached());
        assertEquals("unit-promo", manager.cachedInterstitialPlacement.getAdUnitId());

        AdsLibBinding.showCachedInterstitialPlacement(activity, OBSERVER);
        AdsLibBinding.cacheInterstitialPlacement(activity, OBSERVER, "interstitialPromo");
        idle();
        AdsLibBinding.showCachedInterstitialPlacement(activity);
        idle();
        List<String> shownTwice = new ArrayList<>(SHOWN);
        shownTwice.addAll(SHOWN);
        assertEquals(shownTwice, unity());
    }

    @Test
    public void mediationPlacementUsesItsAdUnit() {
        assertPlacementUsesItsAdUnit("admobmediation", AdmobMediationAdManager.getInstance());
    }

    @Test
    public void admobPlacementUsesItsAdUnit() {
        assertPlacementUsesItsAdUnit("admobinterstitial", AdmobAdManager.getInstance());
    }

    @Test
    public void providerIdsAndDisabledOrOfflineAds() {
        // configInterstitials reports to this observer, which is where the failure messages
        // checked below come from.
        AdsManager.GAME_OBJECT_OBSERVER = OBSERVER;
        AdsManager ads = AdsManager.shareAdsManager();
        // Traced below: provider id RESULT_NOTHING gives -1 and RESULT_FRIEND_COLLECTION gives
        // 1337. Id 5 with false as the second argument gives -1, and a valid call with no active
        // network also gives -1.
        interstitial("admobmediation", AdsManager.RESULT_NOTHING);
        assertEquals(-1, (int) ads.configInterstitials(activity, true, false, null));
        interstitial("admobmediation", AdsManager.RESULT_FRIEND_COLLECTION);
        assertEquals(1337, (int) ads.configInterstitials(activity, true, false, null));
        interstitial("admobmediation", 5);
        assertEquals(-1, (int) ads.configInterstitials(activity, false, false, null));
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(-1, (int) ads.configInterstitials(activity, true, false, null));
        idle();

        // Across the four calls above, exactly three failure messages arrive.
        assertEquals(Collections.nCopies(3, "OnCacheInterstitialFailed"), unity());
        assertFalse(AdsLibBinding.isInterstitialCached());
        // The observer variant called with false also returns -1.
        assertEquals(-1, (int) ads.configInterstitialsObserver(activity, false, false, null));
    }

    @Test(expected = ConfigAdsException.class)
    public void mediationPlacementWithoutAnAdUnitIsAConfigError() throws Exception {
        AdmobMediationAdManager manager = AdmobMediationAdManager.getInstance();
        // The data has a unit only for 'interstitialPromo', but the placement is
        // 'interstitialSplash', so showing the placement must throw ConfigAdsException.
        manager.setupInterstitial(new PublicityData("admobmediation", 1, Collections.singletonMap("interstitialPromo", "u")), activity, null, null, "interstitialSplash");
        manager.showInterstitial(true);
    }

    @Test
    public void mediationPlacementLeavingTheAppIsAnInterstitialEvent() {
        AdsManager.GAME_OBJECT_OBSERVER = OBSERVER;
        // The placement listener's leave-application callback reaches the game as
        // OnInterstitialLeftApp.
        AdmobMediationAdManager.getInstance().getMediationListenerPlacement(true).onAdLeftApplication();
        assertEquals(asList("OnInterstitialLeftApp"), unity());
    }

    @Test
    public void interstitialGroupHoldsOneInterstitialView() throws Exception {
        LinearLayout group = new LinearLayout(activity);
        AdmobMediationAdManager manager = AdmobMediationAdManager.getInstance();
        manager.setup(new PublicityData("admobmediation", 1, Collections.singletonMap("fullBanner", "u")), activity, null, group);

        // After two adds, the group passed to setup holds one child.
        manager.addViewInterstitial(new View(activity));
        manager.addViewInterstitial(new View(activity));

        assertEquals(1, group.getChildCount());
    }
}
