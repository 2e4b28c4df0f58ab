package com.google.android.gms.ads.reward;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): the reward of a rewarded video.
 */
public interface RewardItem
{
	String getType();

	int getAmount();
}
