package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (an ad service): a banner's height in dp.
 */
public enum AdSize
{
	BANNER_HEIGHT_50(50),
	BANNER_HEIGHT_90(90);

	private final int height;

	AdSize(int height)
	{
		this.height = height;
	}

	public int getHeight()
	{
		return height;
	}
}
