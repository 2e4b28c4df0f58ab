package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): its start and its one rewarded video
 * instance. The reward of an ad unit is the ad service's setting: setReward sets it here.
 */
public class MobileAds
{
	private static final Map<String, RewardItem> REWARDS = new HashMap<>();
	private static RewardedVideoAd rewardedVideoAd;

	public static void initialize(Context context, String applicationCode)
	{
		Log.i("Ads", "MobileAds initialized with application " + applicationCode);
	}

	/** The ad service's setting: the reward that the ad unit's videos give. */
	public static void setReward(String adUnitId, final String type, final int amount)
	{
		REWARDS.put(adUnitId, new RewardItem() {
			public String getType() { return type; }
			public int getAmount() { return amount; }
			public String toString() { return amount + " " + type; }
		});
	}

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
	{
		if (rewardedVideoAd == null)
			rewardedVideoAd = new Video();

		return rewardedVideoAd;
	}

	/** A video loads for any ad unit; it plays: opened, started, the unit's reward if it has one, closed. */
	private static class Video implements RewardedVideoAd
	{
		private RewardedVideoAdListener listener;
		private String loadedAdUnitId;

		public boolean isLoaded()
		{
			return loadedAdUnitId != null;
		}

		public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
		{
			this.listener = listener;
		}

		public void loadAd(final String adUnitId, AdRequest request)
		{
			AdRequest.callBack(() -> {
				if (AdRequest.isValid(adUnitId)) {
					loadedAdUnitId = adUnitId;
					listener.onRewardedVideoAdLoaded();
				} else {
					listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			});
		}

		public void show()
		{
			final RewardItem reward = REWARDS.get(loadedAdUnitId);
			loadedAdUnitId = null;
			AdRequest.callBack(() -> {
				listener.onRewardedVideoAdOpened();
				listener.onRewardedVideoStarted();
				if (reward != null)
					listener.onRewarded(reward);
				listener.onRewardedVideoAdClosed();
			});
		}
	}
}
