/*
 * Tests the rewarded video path from caching to the reward handout. The config puts the video's ad
 * unit and app id in the interstitial provider's data. MobileAds.setReward sets up what the SDK
 * grants for that unit. Each binding call is followed by idle() before the messages in unity() are
 * compared.
 */
package com.gi.adslibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gi.adslibrary.util.RewardedVideoListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RewardedVideoTest extends AdsTestCase {
    /**
     * Rewarded-Video-AdUnit must match the unit given to MobileAds.setReward, and
     * Rewarded-Video-AppId is the id the Ads log line must name.
     */
    private static final String VIDEO = "'interstitial': {'default': "
            + provider("admobmediation", 1, "'Rewarded-Video-AdUnit': 'unit-video', 'Rewarded-Video-AppId': 'app-video'") + "}";

    @Test
    public void videoPlaysAndItsRewardIsHandedOutOnce() {
        MobileAds.setReward("unit-video", "coins", 10);
        config(VIDEO);

        AdsLibBinding.cacheRewardedVideo(activity, OBSERVER);
        idle();
        AdsLibBinding.showRewardedVideo(activity, OBSERVER);
        idle();

        assertEquals(asList("OnCacheVideoSucceeded", "OnVideoOpened", "OnVideoPlaying", "OnVideoReward", "OnVideoDismissed"), unity());
        assertTrue(logs("Unity").contains(OBSERVER + ".OnVideoReward: coins:10"));
        assertTrue(logs("Ads").contains("MobileAds initialized with application app-video"));
        // consumeReward returns the reward once; the second call returns null.
        RewardItem reward = AdsManager.shareAdsManager().consumeReward();
        assertEquals("coins", reward.getType());
        assertEquals(10, reward.getAmount());
        assertNull(AdsManager.shareAdsManager().consumeReward());
    }

    @Test
    public void nothingPlaysBeforeALoadOrWithoutAnAdUnit() {
        // A show before any config, then a config with only an interstitial unit and no video
        // unit: nothing caches or plays, and the game gets no message.
        AdsLibBinding.showRewardedVideo(activity, OBSERVER);
        config("'interstitial': {'default': " + provider("admobmediation", 1, "'interstitial': 'unit-main'") + "}");
        AdsLibBinding.cacheRewardedVideo(activity, OBSERVER);
        AdsLibBinding.showRewardedVideo(activity, OBSERVER);
        idle();

        assertEquals(Collections.emptyList(), unity());
        assertNull(AdsManager.shareAdsManager().consumeReward());
    }

    @Test
    public void theGivenListenerGetsTheVideo() {
        final List<String> events = new ArrayList<>();
        config(VIDEO);

        // configRewardedVideo takes a listener directly instead of going through the binding. The
        // listener here only records the load, yet the game still receives OnVideoDismissed.
        AdsManager.shareAdsManager().configRewardedVideo(activity, OBSERVER, new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                events.add("loaded");
            }
        });
        idle();
        AdsManager.shareAdsManager().showRewardedVideo();
        idle();

        assertEquals(asList("loaded"), events);
        assertEquals("OnVideoDismissed", unity().get(unity().size() - 1));
    }
}
