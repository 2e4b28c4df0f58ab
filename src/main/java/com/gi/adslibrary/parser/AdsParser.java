package com.gi.adslibrary.parser;

import com.gi.adslibrary.AdsManager;
import com.gi.adslibrary.data.PublicityData;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * Keeps the banner and interstitial providers of the config's "ads" object, each under the
 * country ISO code it is meant for ("ES", "US") or under "default".
 */
public class AdsParser
{
	private static final String BANNER = "banner";
	private static final String INTERSTITIAL = "interstitial";
	private static final String DEFAULT = "default";

	private static AdsParser adsParser;

	private Map<String, PublicityData> bannerPublishers;
	private Map<String, PublicityData> interstitialPublishers;

	public static AdsParser shareAdsParser()
	{
		if(adsParser == null)
			adsParser = new AdsParser();

		return adsParser;
	}

	/**
	 * Replaces the providers with those of the given "ads" object. Nothing changes when it can't be read.
	 */
	public void loadAdsParser(JSONObject ads) throws JSONException
	{
		Map<String, PublicityData> banners = parsePublishers(ads.optJSONObject(BANNER));
		Map<String, PublicityData> interstitials = parsePublishers(ads.optJSONObject(INTERSTITIAL));

		bannerPublishers = banners;
		interstitialPublishers = interstitials;
	}

	public PublicityData getBannerPublisherByCountryIsoCode(boolean defaultPublisher)
	{
		return getPublisher(bannerPublishers, defaultPublisher);
	}

	public PublicityData getInterstitialPublisherByCountryIsoCode(boolean defaultPublisher)
	{
		return getPublisher(interstitialPublishers, defaultPublisher);
	}

	/**
	 * @param defaultPublisher true for the default provider, false for the one of the device's country, else the default
	 */
	private PublicityData getPublisher(Map<String, PublicityData> publishers, boolean defaultPublisher)
	{
		if(publishers == null)
			return null;

		PublicityData publisher = defaultPublisher ? null : publishers.get(Locale.getDefault().getCountry());

		return publisher != null ? publisher : publishers.get(DEFAULT);
	}

	private Map<String, PublicityData> parsePublishers(JSONObject section) throws JSONException
	{
		Map<String, PublicityData> publishers = new HashMap<String, PublicityData>();

		if(section != null)
		{
			Iterator<String> countries = section.keys();
			while(countries.hasNext())
			{
				String country = countries.next();
				JSONObject publisher = section.getJSONObject(country);

				Map<String, String> parameters = new HashMap<String, String>();
				JSONObject jsonParameters = publisher.optJSONObject("parameters");
				if(jsonParameters != null)
				{
					Iterator<String> keys = jsonParameters.keys();
					while(keys.hasNext())
					{
						String key = keys.next();
						parameters.put(key, jsonParameters.getString(key));
					}
				}

				publishers.put(country, new PublicityData(publisher.getString("name"), publisher.optInt("id", AdsManager.RESULT_INTERSTITIAL), parameters));
			}
		}

		return publishers;
	}
}
