package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the StartApp SDK (an ad service): its start. Ads load once it is started with an app id.
 */
public class StartAppSDK
{
	private static String appId;

	public static void init(Context context, String appId, boolean returnAds)
	{
		StartAppSDK.appId = appId;
	}

	/** The stand-in's own: whether the SDK was started with an app id. */
	public static boolean isInitialized()
	{
		return appId != null && !appId.isEmpty();
	}

	/** The stand-in's own: runs an SDK callback on the main thread, as the SDK calls back. */
	public static void callBack(Runnable callback)
	{
		new Handler(Looper.getMainLooper()).post(callback);
	}
}
