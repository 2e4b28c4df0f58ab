/*
 * Forwards rewarded-video ad callbacks to a Unity game object. Each handler logs the event. When
 * AdsManager.GAME_OBJECT_OBSERVER is non-empty, it also sends a named message through
 * UnityPlayer.UnitySendMessage. The observer name is read on every callback, so it can be set
 * after this listener is registered. onRewarded also stores the reward on the shared AdsManager.
 */
package com.gi.adslibrary.util;

import android.util.Log;

import com.gi.adslibrary.AdsManager;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.player.UnityPlayer;

/**
 * Classe que repassa os eventos de vídeo recompensado para a unity
 */
public class RewardedVideoListener implements RewardedVideoAdListener
{
    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        Log.d("Rewarded Video", "Rewarded with ->" + rewardItem.toString());
        // The reward is stored before the observer check, so it is kept even when no game object
        // is set to receive messages.
        AdsManager.shareAdsManager().setRewardItem(rewardItem);
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            // The payload joins type and amount with a colon; for example, type "coins" with
            // amount 10 becomes "coins:10".
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnVideoReward", rewardItem.getType() +
                                                          ":" + rewardItem.getAmount());
        }
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Log.d("Rewarded Video", "Video closed");
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            // Apart from onRewarded, each handler sends its own Java callback name as the
            // argument, so Unity tells events apart by method name alone.
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnVideoDismissed", "onRewardedVideoAdClosed");
        }
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode)
    {
        Log.d("Rewarded Video", "Video failed to load - error: " + errorCode);
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            // The numeric error code appears only in the log; Unity receives just the fixed
            // callback name.
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnCacheVideoFailed", "onRewardedVideoAdFailedToLoad");
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
        Log.d("Rewarded Video", "Video left application");
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnVideoLeftApp", "onRewardedVideoAdLeftApplication");
        }
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
        Log.d("Rewarded Video", "Video Loaded");
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnCacheVideoSucceeded", "onRewardedVideoAdLoaded");
        }
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
        Log.d("Rewarded Video", "Video open");
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))
        {
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnVideoOpened", "onRewardedVideoAdOpened");
        }
    }

    @Override
    public void onRewardedVideoStarted()
    {
        Log.d("Rewarded Video", "Video started");
        // Started is reported to Unity as OnVideoPlaying, separate from OnVideoOpened.
        if (!(AdsManager.GAME_OBJECT_OBSERVER.equals("")))

        {
            UnityPlayer.UnitySendMessage(AdsManager.GAME_OBJECT_OBSERVER,
                                         "OnVideoPlaying", "onRewardedVideoStarted");
        }
    }
}
