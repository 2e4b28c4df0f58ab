package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network (an ad service): why an ad failed.
 */
public class AdError
{
	/** The placement id is missing */
	public static final int INTERNAL_ERROR_CODE = 2001;

	private final int errorCode;
	private final String errorMessage;

	public AdError(int errorCode, String errorMessage)
	{
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public int getErrorCode()
	{
		return errorCode;
	}

	@Override
	public String toString()
	{
		return errorCode + " " + errorMessage;
	}
}
