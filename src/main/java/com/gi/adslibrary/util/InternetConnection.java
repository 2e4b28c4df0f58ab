package com.gi.adslibrary.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online.
 */
public class InternetConnection
{
	/**
	 * @param context App or Activity context
	 * @return true when the active network is connected
	 */
	public static boolean checkConnection(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();

		return network != null && network.isConnected();
	}
}
