package com.gi.adslibrary.data;

import java.util.Map;

/**
 * One ad provider of the config: its name, its id and its parameters (ad units and ids).
 */
public class PublicityData
{
	/** Parameter key of the interstitial ad unit */
	private static final String INTERSTITIAL = "interstitial";

	private String name;
	private int id;
	private Map<String, String> parameters;

	public PublicityData(String name, int id, Map<String, String> parameters)
	{
		this.name = name;
		this.id = id;
		this.parameters = parameters;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return AdsManager.RESULT_NOTHING, AdsManager.RESULT_FRIEND_COLLECTION or any other id for an interstitial
	 */
	public int getId() {
		return id;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	/**
	 * @return true when the provider has an interstitial ad unit
	 */
	public boolean hasInterstitial() {
		return parameters != null && parameters.get(INTERSTITIAL) != null && !parameters.get(INTERSTITIAL).equals("");
	}
}
