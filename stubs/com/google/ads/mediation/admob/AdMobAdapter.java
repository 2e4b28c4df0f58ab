package com.google.ads.mediation.admob;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): the AdMob network, whose class keys
 * the extras of a request.
 */
public final class AdMobAdapter
{
}
