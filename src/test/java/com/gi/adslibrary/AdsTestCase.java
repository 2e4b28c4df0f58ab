package com.gi.adslibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.gi.adslibrary.parser.AdsParser;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The library's singletons outlive a test: each test starts from a new AdsManager and no config. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdsTestCase {
    protected static final String OBSERVER = "Game";
    protected Activity activity;

    @Before
    public void resetLibrary() throws Exception {
        Locale.setDefault(Locale.US);
        AdsManager.adsManager = null;
        AdsManager.GAME_OBJECT_OBSERVER = "";
        AdsLibBinding.activity = null;
        AdsParser.shareAdsParser().loadAdsParser(new JSONObject());
        System.clearProperty(AdsManager.CONFIG_BUCKET_PROPERTY);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Loads {"ads": {...}} the way a game hands its config in; quotes may be written as '. */
    protected static void config(String ads) {
        AdsLibBinding.loadAdsConfigCustom("{'ads': {" + ads + "}}".replace('\'', '"'));
    }

    protected static String provider(String name, int id, String parameters) {
        return "{'name': '" + name + "', 'id': " + id + ", 'parameters': {" + parameters + "}}";
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work done off the main thread. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The methods called on the game's objects, from the Unity stand-in's log. */
    protected static List<String> unity() {
        List<String> methods = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            methods.add(item.msg.substring(item.msg.indexOf('.') + 1, item.msg.indexOf(':')));
        return methods;
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }
}
