package com.gi.adslibrary.remoteconfig.parser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the remote config file.
 */
public class ConfigParserAds
{
	private static ConfigParserAds configParser;

	public static ConfigParserAds shareConfigParser()
	{
		if(configParser == null)
			configParser = new ConfigParserAds();

		return configParser;
	}

	/**
	 * @param url the config file's URL
	 * @return the JSON object it holds
	 * @throws IOException when it can't be fetched
	 * @throws JSONException when it isn't a JSON object
	 */
	public JSONObject loadConfigParserRequest(String url) throws IOException, JSONException
	{
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			if(con.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("Config request failed: " + con.getResponseCode());

			StringBuilder response = new StringBuilder();
			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			for(String line = in.readLine(); line != null; line = in.readLine())
				response.append(line);
			in.close();

			return new JSONObject(response.toString());
		}
		finally {
			con.disconnect();
		}
	}
}
