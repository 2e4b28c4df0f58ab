/*
 * Tests how the ads config reaches AdsParser in three ways: fetched over HTTP from a local
 * ConfigBucketServer, passed in as a JSON string, or chosen by store and by device country. Tests
 * that fetch call serve first, which starts one server on a temp directory and points
 * AdsManager.CONFIG_BUCKET_PROPERTY at it; stopServer shuts it down after each test. Results are
 * read back through AdsParser.shareAdsParser() and the game messages in unity(). Because fetches
 * are asynchronous, those tests wait for a message before asserting.
 */
package com.gi.adslibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gi.adslibrary.parser.AdsParser;

import configbucket.ConfigBucketServer;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

public class ConfigTest extends AdsTestCase {
    private File bucket;
    private ConfigBucketServer server;

    /**
     * Starts the server only on the first call, so tests that never serve run without one, and
     * later calls reuse the same bucket directory. A null file just makes sure the server is
     * running, so every config file is still missing. Single quotes in the text become double
     * quotes before writing, so {'ads': 1} is stored as {"ads": 1}.
     */
    private void serve(String file, String text) throws Exception {
        if (server == null) {
            bucket = Files.createTempDirectory("bucket").toFile();
            server = new ConfigBucketServer(bucket);
            System.setProperty(AdsManager.CONFIG_BUCKET_PROPERTY, server.getBucketUrl());
        }
        if (file != null)
            Files.write(new File(bucket, file).toPath(), text.replace('\'', '"').getBytes("UTF-8"));
    }

    /**
     * JUnit makes a new instance for each test, so a test that never called serve has a null
     * server and nothing to stop.
     */
    @After
    public void stopServer() {
        if (server != null)
            server.stop();
    }

    /**
     * Passing false makes the device's country count. If no interstitial provider applies, the
     * parser returns null and getName throws.
     */
    private static String interstitialName() {
        return AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false).getName();
    }

    @Test
    public void loadAdsConfigLoadsTheServedFileAndTellsTheGame() throws Exception {
        serve("config_com.gi.adslibrary.json", "{'ads': {'interstitial': {'default': " + provider("admobmediation", 1, "") + "}}}");

        AdsLibBinding.loadAdsConfig(activity, OBSERVER);

        // The fetch finishes off the calling thread, so the test polls until the game has received
        // a message.
        waitFor(() -> !unity().isEmpty());
        assertEquals(asList("OnInitSucceeded"), unity());
        assertEquals("admobmediation", interstitialName());
    }

    @Test
    public void loadAdsConfigFailsOnceWithoutServerFileOrJson() throws Exception {
        // Three failures in a row: first a 404 with the server stopped so nothing answers, then a
        // fresh server on the still empty bucket, then a body that is not JSON. Each one must add
        // exactly one message.
        serve(null, null); // nothing served: 404
        server.stop(); // no server
        AdsLibBinding.loadAdsConfig(activity, OBSERVER);
        waitFor(() -> unity().size() == 1);

        server = new ConfigBucketServer(bucket);
        System.setProperty(AdsManager.CONFIG_BUCKET_PROPERTY, server.getBucketUrl());
        AdsLibBinding.loadAdsConfig(activity, OBSERVER);
        waitFor(() -> unity().size() == 2);

        serve("config_com.gi.adslibrary.json", "not json");
        AdsLibBinding.loadAdsConfig(activity, OBSERVER);
        waitFor(() -> unity().size() == 3);

        // Waits, then runs the looper again, so any late extra message from the three failures
        // would appear before the list is checked.
        Thread.sleep(200);
        idle();
        assertEquals(asList("OnInitFailed", "OnInitFailed", "OnInitFailed"), unity());
        // None of the failed loads leaves an interstitial provider behind.
        assertNull(AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false));
    }

    @Test
    public void customConfigIsWhatLaterCallsGetAndBadJsonChangesNothing() {
        config("'interstitial': {'default': " + provider("admob", 1, "") + "}");
        assertEquals("admob", interstitialName());

        // loadAds takes the ads object without the 'ads' wrapper. Because it skips config(), the
        // single quotes from provider() are swapped here by hand.
        AdsLibBinding.loadAds("{\"interstitial\": {\"default\": " + provider("admobmediation", 1, "").replace('\'', '"') + "}}");
        assertEquals("admobmediation", interstitialName());

        // Both truncated strings must be rejected without clearing or replacing the config loaded
        // just above.
        AdsLibBinding.loadAdsConfigCustom("{'ads': ");
        AdsLibBinding.loadAds("[");
        assertEquals("admobmediation", interstitialName());
    }

    @Test
    public void loadConfigFetchesTheAmazonFileOnAmazon() throws Exception {
        serve("config_com.gi.adslibrary.json", "{'ads': {'interstitial': {'default': " + provider("admob", 1, "") + "}}}");
        serve("config_com.gi.adslibrary_amazon.json", "{'ads': {'interstitial': {'default': " + provider("amazon", 1, "") + "}}}");

        // true fetches the file with the _amazon suffix; false goes back to the plain file.
        AdsManager.shareAdsManager().loadConfig(activity, true);
        waitFor(() -> AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false) != null);
        assertEquals("amazon", interstitialName());

        // The parser keeps the previous provider until the new fetch lands, so the test waits for
        // the switch instead of asserting at once.
        AdsManager.shareAdsManager().loadConfig(activity, false);
        waitFor(() -> interstitialName().equals("admob"));
    }

    @Test
    public void providerOfTheDevicesCountryElseTheDefault() {
        // Before any config exists, the parser has no banner provider.
        assertNull(AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false));
        config("'banner': {'default': " + provider("admob", 0, "") + ", 'ES': " + provider("admobmediation", 0, "") + "}");

        // A Spanish locale picks the 'ES' entry, while true skips the country and takes 'default'.
        Locale.setDefault(new Locale("es", "ES"));
        assertEquals("admobmediation", AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false).getName());
        assertEquals("admob", AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(true).getName());

        // France has no entry, so 'default' applies. A config with only banners leaves
        // interstitials unset.
        Locale.setDefault(Locale.FRANCE);
        assertEquals("admob", AdsParser.shareAdsParser().getBannerPublisherByCountryIsoCode(false).getName());
        assertNull(AdsParser.shareAdsParser().getInterstitialPublisherByCountryIsoCode(false));
    }
}
