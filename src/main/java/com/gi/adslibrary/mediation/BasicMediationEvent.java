package com.gi.adslibrary.mediation;

import android.util.Log;

import com.gi.adslibrary.manager.AdmobMediationAdManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the mediation custom events. Each registers itself for AdmobMediationAdManager's
 * cleanup when it is made, and reads its settings from the custom event's parameter string, a
 * JSON object such as {"placementid":"123"}.
 */
public abstract class BasicMediationEvent
{
	private boolean readyToClean = false;

	public BasicMediationEvent()
	{
		AdmobMediationAdManager.getInstance().addCleanableEvent(this);
	}

	/**
	 * @param serverParameter the custom event's parameter string
	 * @return its keys and values, or null when it is missing or can't be read
	 */
	protected Map<String, String> checkParameters(String serverParameter)
	{
		if(serverParameter == null)
			return null;

		try {
			JSONObject json = new JSONObject(serverParameter);
			Map<String, String> parameters = new HashMap<String, String>();
			Iterator<String> keys = json.keys();
			while(keys.hasNext())
			{
				String key = keys.next();
				parameters.put(key, json.getString(key));
			}
			return parameters;
		}
		catch (Exception e) {
			Log.e(AdmobMediationAdManager.TAG, "Wrong mediation parameters: " + serverParameter);
			return null;
		}
	}

	/**
	 * @return the value under the key, or null when it is absent
	 */
	protected String getParameterString(Map<String, String> parameters, String key)
	{
		return parameters == null ? null : parameters.get(key);
	}

	public boolean isReadyToClean()
	{
		return readyToClean;
	}

	public void setReadyToClean(boolean readyToClean)
	{
		this.readyToClean = readyToClean;
	}

	/**
	 * Frees the event's ads.
	 *
	 * @return true when they are freed, and the event can be dropped
	 */
	public abstract boolean cleanAds();

	/**
	 * @return the name of the ad network
	 */
	public abstract String getPublisher();
}
