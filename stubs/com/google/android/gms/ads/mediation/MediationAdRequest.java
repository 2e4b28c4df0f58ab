package com.google.android.gms.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads SDK (an ad service): the request that a custom event gets.
 */
public interface MediationAdRequest
{
}
