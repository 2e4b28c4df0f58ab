/*
 * Drives banner serving through AdsLibBinding and AdsManager under Robolectric and checks the
 * views that result: which AdView is added, its ad unit and AdSize on several screen sizes, the
 * container's gravity and visibility, the fallback to the "default" provider and the delayed
 * Chartboost path. Configs are built with the base class's config and provider helpers, and idle
 * runs posted main-thread work before a check.
 */
package com.gi.adslibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gi.adslibrary.data.PublicityData;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Locale;

public class BannerTest extends AdsTestCase {
    /**
     * A separate ad unit under each size key, so the unit chosen shows which size branch ran.
     */
    private static final String MEDIATION = provider("admobmediation", 0,
            "'banner': 'unit-banner', 'fullBanner': 'unit-full', 'leaderboard': 'unit-leader'");
    private static final String ADMOB = provider("admob", 0, "'banner': 'unit-admob'");

    /**
     * assertSame needs the view to hold the very AdSize constant, such as AdSize.BANNER, not just
     * an equal one.
     */
    private static void assertBanner(ViewGroup group, String adUnit, AdSize size) {
        assertEquals(1, group.getChildCount());
        AdView banner = (AdView) group.getChildAt(0);
        assertEquals(adUnit, banner.getAdUnitId());
        assertSame(size, banner.getAdSize());
    }

    /**
     * The container is added by posted work, so the looper is idled before looking it up by
     * R.id.layoutAdsGroup.
     */
    private ViewGroup servedBanner() {
        AdsLibBinding.startServingBanner(activity);
        idle();
        return activity.findViewById(R.id.layoutAdsGroup);
    }

    @Test
    public void startServingBannerAddsTheContainerOnceAndStopEmptiesIt() {
        config("'banner': {'default': " + MEDIATION + "}");
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        int views = root.getChildCount();

        // Two calls in a row must add just one container to the decor view, checked by views + 1
        // below.
        AdsLibBinding.startServingBanner(activity, Gravity.TOP);
        AdsLibBinding.startServingBanner(activity, Gravity.TOP);
        idle();

        assertEquals(views + 1, root.getChildCount());
        LinearLayout group = activity.findViewById(R.id.layoutAdsGroup);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, group.getGravity());
        // On the default test screen the expected pair is the "fullBanner" unit with
        // AdSize.BANNER.
        assertBanner(group, "unit-full", AdSize.BANNER);

        AdsLibBinding.stopServingBanner(activity);
        idle();
        // Stopping keeps the container but empties it and sets it GONE.
        assertEquals(0, group.getChildCount());
        assertEquals(View.GONE, group.getVisibility());
    }

    @Test
    public void startServingBannerLoadsPlainAdmob() {
        config("'banner': {'default': " + ADMOB + "}");
        // Plain AdMob gets SMART_BANNER whatever the screen size, as AdmobAdManager.setup sets it.
        assertBanner(servedBanner(), "unit-admob", AdSize.SMART_BANNER);
    }

    /**
     * At 300 dp wide and ldpi the "banner" unit is expected with AdSize.BANNER.
     */
    @Test
    @Config(qualifiers = "w300dp-h500dp-ldpi")
    public void smallScreenGetsTheBannerUnit() {
        config("'banner': {'default': " + MEDIATION + "}");
        assertBanner(servedBanner(), "unit-banner", AdSize.BANNER);
    }

    /**
     * A 600 dp smallest width expects the "fullBanner" unit at FULL_BANNER size.
     */
    @Test
    @Config(qualifiers = "sw600dp-w600dp-h960dp")
    public void tabletGetsAFullBanner() {
        config("'banner': {'default': " + MEDIATION + "}");
        assertBanner(servedBanner(), "unit-full", AdSize.FULL_BANNER);
    }

    /**
     * An 800 by 1280 dp screen expects the "leaderboard" unit at LEADERBOARD size.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void largeScreenGetsTheLeaderboard() {
        config("'banner': {'default': " + MEDIATION + "}");
        assertBanner(servedBanner(), "unit-leader", AdSize.LEADERBOARD);
    }

    @Test
    public void defaultBannerShowsUntilAProviderBannerIsAsked() {
        View house = new View(activity);
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout); // the default banner is posted to the shown layout

        // No providers are loaded yet (the base class resets to an empty config), so the house
        // view is expected in the layout.
        AdsManager.shareAdsManager().configAds(activity, layout, true, context -> house);
        idle();
        assertSame(house, layout.getChildAt(0));
        assertEquals(View.VISIBLE, layout.getVisibility());

        // With a provider loaded, a second configAds call must replace the house view with the
        // mediation banner.
        config("'banner': {'default': " + MEDIATION + "}");
        AdsManager.shareAdsManager().configAds(activity, layout, true, context -> house);
        idle();
        assertBanner(layout, "unit-full", AdSize.BANNER);
    }

    @Test
    public void disabledOfflineAndRemovedAdsHideTheLayout() {
        config("'banner': {'default': " + ADMOB + "}");
        LinearLayout disabled = new LinearLayout(activity);
        disabled.addView(new View(activity));
        // Ads disabled: even the child added above must be removed.
        AdsManager.shareAdsManager().configAds(activity, disabled, false);

        LinearLayout removed = new LinearLayout(activity);
        removed.setId(View.generateViewId());
        activity.setContentView(removed);
        AdsManager.shareAdsManager().configAds(activity, removed, true);
        assertEquals(1, removed.getChildCount());
        // removeAds takes the layout's id, which is why the layout gets a generated id and is set
        // as the content view.
        AdsManager.removeAds(activity, removed.getId());

        // With no active network, InternetConnection.checkConnection returns false, the offline
        // case.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LinearLayout offline = new LinearLayout(activity);
        AdsManager.shareAdsManager().configAds(activity, offline, true);
        idle();

        for (ViewGroup layout : Arrays.asList(disabled, removed, offline)) {
            assertEquals(0, layout.getChildCount());
            assertEquals(View.GONE, layout.getVisibility());
        }
    }

    @Test
    public void mediationBannerIsAnchoredToTheBottom() {
        config("'banner': {'default': " + MEDIATION + "}");
        RelativeLayout layout = new RelativeLayout(activity);

        AdsManager.shareAdsManager().configAds(activity, layout, true);

        // In a RelativeLayout the banner must be bottom-aligned and centred horizontally.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, params.getRule(RelativeLayout.CENTER_HORIZONTAL));
    }

    @Test
    public void failingProviderFallsBackToTheDefault() {
        // With the ES locale the "ES" provider is picked first; it has no ad units, so the
        // "default" AdMob banner is expected instead.
        Locale.setDefault(new Locale("es", "ES"));
        config("'banner': {'ES': " + provider("admobmediation", 0, "") + ", 'default': " + ADMOB + "}");
        LinearLayout layout = new LinearLayout(activity);

        AdsManager.shareAdsManager().configAds(activity, layout, true);

        assertBanner(layout, "unit-admob", AdSize.SMART_BANNER);
    }

    @Test
    public void showDefaultAdProviderReplacesTheBanner() {
        Locale.setDefault(new Locale("es", "ES"));
        config("'banner': {'ES': " + MEDIATION + ", 'default': " + ADMOB + "}");
        LinearLayout layout = new LinearLayout(activity);
        activity.setContentView(layout);
        AdsManager.shareAdsManager().configAds(activity, layout, true);
        assertBanner(layout, "unit-full", AdSize.BANNER);

        // Must switch the same layout from the country's mediation banner to the default AdMob
        // one, checked after idling.
        AdsManager.shareAdsManager().showDefaultAdProvider();
        idle();

        assertBanner(layout, "unit-admob", AdSize.SMART_BANNER);
    }

    @Test
    public void chartboostDefaultShowsItsAdAfterTheTime() throws Exception {
        config("'banner': {'default': " + provider("chartboost", 0, "'appId': 'cb-app', 'appSignature': 'cb-signature'") + "}");
        AdsManager.shareAdsManager().configAds(activity, new LinearLayout(activity), true);

        // The expected log is from Chartboost, the configured default, not from the admob data
        // passed in; nothing is logged before the 300 ms delay ends.
        AdsManager.shareAdsManager().showDefaultAdProviderForAWhile(new PublicityData("admob", 0, null), 300);
        idle();
        assertTrue(logs("Chartboost").isEmpty());

        // waitFor checks every 20 ms and idles the looper, so the delayed task's onPostExecute can
        // run.
        waitFor(() -> logs("Chartboost").contains("Interstitial displayed at Default"));
    }
}
