package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): a banner size in dp. The smart banner
 * takes the screen's width and a height by the screen's height.
 */
public final class AdSize
{
	public static final AdSize BANNER = new AdSize(320, 50, "320x50");
	public static final AdSize FULL_BANNER = new AdSize(468, 60, "468x60");
	public static final AdSize LEADERBOARD = new AdSize(728, 90, "728x90");
	public static final AdSize SMART_BANNER = new AdSize(-1, -2, "smart_banner");

	private final int width;
	private final int height;
	private final String name;

	private AdSize(int width, int height, String name)
	{
		this.width = width;
		this.height = height;
		this.name = name;
	}

	public int getWidthInPixels(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return width < 0 ? metrics.widthPixels : Math.round(width * metrics.density);
	}

	public int getHeightInPixels(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenHeight = metrics.heightPixels / metrics.density;
		int dp = height >= 0 ? height : screenHeight <= 400 ? 32 : screenHeight <= 720 ? 50 : 90;
		return Math.round(dp * metrics.density);
	}

	@Override
	public String toString()
	{
		return name;
	}
}
