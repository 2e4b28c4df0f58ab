package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network (an ad service): a blank banner as high as its size. A
 * load with a placement id reports loaded, else an error, on the main thread, unless destroyed.
 */
public class AdView extends FrameLayout implements Ad
{
	private final String placementId;
	private AdListener adListener;
	private boolean destroyed;

	public AdView(Context context, String placementId, AdSize adSize)
	{
		super(context);
		this.placementId = placementId;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density)));
	}

	public void setAdListener(AdListener adListener)
	{
		this.adListener = adListener;
	}

	public void loadAd()
	{
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed)
				return;
			if (placementId != null && !placementId.isEmpty())
				adListener.onAdLoaded(this);
			else
				adListener.onError(this, new AdError(AdError.INTERNAL_ERROR_CODE, "No placement id"));
		});
	}

	public void destroy()
	{
		destroyed = true;
	}
}
