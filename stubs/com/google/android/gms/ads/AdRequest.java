package com.google.android.gms.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): an ad request, and the error codes.
 */
public class AdRequest
{
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {}

	/** Runs an SDK callback on the main thread, as the SDK calls back. */
	static void callBack(Runnable callback)
	{
		new Handler(Looper.getMainLooper()).post(callback);
	}

	static boolean isValid(String adUnitId)
	{
		return adUnitId != null && !adUnitId.isEmpty();
	}

	public static class Builder
	{
		public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
