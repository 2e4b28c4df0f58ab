package com.gi.adslibrary.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Screen measures that choose the banner's size and ad unit.
 */
public class SystemUtility
{
	/** Smallest width, in dp, of a tablet */
	private static final int TABLET_SMALLEST_WIDTH_DP = 600;

	/**
	 * @return the screen's width in pixels
	 */
	public static int getWidthScreen(Activity activity)
	{
		return getMetrics(activity).widthPixels;
	}

	/**
	 * @return the screen's width in dp
	 */
	public static float getWidthScreenDpiX(Activity activity)
	{
		DisplayMetrics metrics = getMetrics(activity);
		return metrics.widthPixels / metrics.density;
	}

	/**
	 * @return the screen's height in dp
	 */
	public static float getWidthScreenDpiY(Activity activity)
	{
		DisplayMetrics metrics = getMetrics(activity);
		return metrics.heightPixels / metrics.density;
	}

	/**
	 * @return true when the screen's smallest width is a tablet's (600 dp or more)
	 */
	public static boolean isTabletNewCriteria(Activity activity)
	{
		return activity.getResources().getConfiguration().smallestScreenWidthDp >= TABLET_SMALLEST_WIDTH_DP;
	}

	private static DisplayMetrics getMetrics(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}
}
