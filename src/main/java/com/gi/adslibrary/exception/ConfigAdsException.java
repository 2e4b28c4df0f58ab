package com.gi.adslibrary.exception;

/**
 * Thrown when an ad provider can't be set up with the configuration it was given.
 */
public class ConfigAdsException extends Exception
{
	private static final long serialVersionUID = 1L;
}
