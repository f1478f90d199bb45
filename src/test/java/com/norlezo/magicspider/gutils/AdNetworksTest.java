/*
 * Robolectric tests that make each ad network wrapper load, show, fail and click, either by
 * letting AdsManager pick it or by calling its callbacks directly, and then check the stats
 * requests the StandIn server received. setUp builds a fresh StandIn, stores a preference, clears
 * Vungle's listeners, starts a plain activity and initialises AdsManager on it. tearDown destroys
 * every started activity, newest first, and closes the StandIn. Stats leave from AdsManager's
 * background executor, so each test waits with flush() or StandIn.await before reading them
 * through count(), which matches the end of each received URI.
 */
package com.norlezo.magicspider.gutils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belbelix.sdk.mraid.MraidActivity;
import com.google.android.gms.ads.AdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.millennialmedia.InterstitialAd.InterstitialErrorStatus;
import com.mopub.mobileads.MoPubErrorCode;
import com.nativex.monetization.enums.AdEvent;
import com.nativex.monetization.mraid.AdInfo;
import com.norlezo.magicspider.StandIn;
import com.vungle.publisher.VunglePub;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {
    /**
     * The order matters to pick(), which stores the entry just before the chosen one, wrapping at
     * the start: "admob" (index 1) stores "adcolony" (index 0), and "adcolony" stores "vungle"
     * (index 13).
     */
    private static final List<String> SHIPPED = List.of("adcolony", "admob", "aol", "applovin", "appnext",
            "belbelix", "heyzap", "ironsource", "mobfox", "mopub", "nativex", "revmob", "startapp", "vungle");

    /**
     * New controllers go to the front, so tearDown destroys them in reverse order of starting, for
     * example MraidActivity before the activity it was launched from.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private StandIn standIn;
    private Activity activity;
    private AdsManager ads;

    @Before
    public void setUp() throws Exception {
        // Built first, so the JVM's HTTP proxy already points at this test's server before any ad
        // code runs.
        standIn = new StandIn();
        // commit() writes synchronously, so the value is stored before the activity below is
        // started.
        prefs().edit().putString("zeWKjf0RRJ8MEb7Q", "tester").commit();
        // The Vungle singleton keeps earlier tests' wrappers as listeners; they would play and report here.
        ((List<?>) field(VunglePub.getInstance(), "listeners")).clear();
        activity = start(Activity.class, null); // its destruction drops AdsManager's static state
        AdsManager.init(activity);
        ads = AdsManager.getInstance();
    }

    @After
    public void tearDown() {
        // List order is newest first, as start() inserts at the front.
        started.forEach(ActivityController::destroy);
        // Stops the server and clears the proxy properties, so the next test's StandIn sets its
        // own port.
        standIn.close();
    }

    @Test
    public void everyNetworkPickedByAdsManagerLoadsAndShowsWithItsShippedSettings() throws Exception {
        // The server is not reset inside the loop, so counts pile up, but the network name in each
        // stat's tail keeps them apart.
        for (String network : SHIPPED) {
            if (!network.equals("belbelix")) { // shows through MraidActivity: own test
                pick(network);
                shadowOf(Looper.getMainLooper()).idle(); // NativeX's session
                flush();
                for (String action : new String[] {"request", "impression", "view"}) {
                    // Each action only needs at least one stat with result 0 and an empty
                    // description, not exactly one.
                    assertNotEquals(network + " " + action, 0, count(network, action, 0, ""));
                }
            }
        }
    }

    @Test
    public void belbelixShowsThePooledAdInMraidActivityAndReportsShowAndClick() throws Exception {
        // Stored as example-belbelix-unit.json in the answers folder; the single quotes are
        // accepted by the JSON parsing this test relies on.
        standIn.answer("example-belbelix-unit", "[{'type':'show','html':'<p>ad</p>','click_urls':['http://t.example/c'],"
                + "'impression_urls':['http://t.example/i']}]");
        pick("belbelix");
        assertTrue(StandIn.await(() -> count("belbelix", "impression", 0, "") == 1));
        // The trailing & makes the match require further query parameters after the unit id, and
        // the size check shows the unit was requested exactly once.
        assertEquals(1, standIn.received("/ad?unit_id=example-belbelix-unit&").size());
        // The pooled ad is shown by starting MraidActivity from the test activity, so its intent
        // is read from the started-activity queue.
        Intent shown = shadowOf(activity).getNextStartedActivity();
        assertEquals(MraidActivity.class.getName(), shown.getComponent().getClassName());

        // Started with the captured intent and through start(), so tearDown destroys it as well.
        MraidActivity mraid = start(MraidActivity.class, shown);
        // The impression URL goes through the HTTP proxy to the StandIn, because only
        // collector.example is excluded from proxying.
        assertTrue(StandIn.await(() -> count("belbelix", "view", 0, "") == 1 && standIn.received("t.example/i").size() == 1));
        WebView webView = (WebView) ((ViewGroup) mraid.findViewById(android.R.id.content)).getChildAt(0);
        // Calling the WebView client's navigation hook directly stands for a tap on a link, which
        // should send the click stat and fetch the click URL.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://x.example/");
        assertTrue(StandIn.await(() -> count("belbelix", "click", 0, "") == 1 && standIn.received("t.example/c").size() == 1));
        // Showing and clicking must not have triggered a second ad request.
        assertEquals(1, count("belbelix", "request", 0, ""));
    }

    @Test
    public void adColonyRequestsNothingWithoutAppIdOrZoneId() throws Exception {
        // The first config lacks app_id and the second has an empty zone_id; neither may send any
        // stat at all.
        new AdColonyNetwork(activity, json("{zone_id:'z'}"), ads).load();
        new AdColonyNetwork(activity, json("{app_id:'a',zone_id:''}"), ads).load();
        flush();
        assertEquals(List.of(), standIn.received("network=adcolony"));
    }

    @Test
    public void moPubLoadsTheUnitOfTheOrientationOnlyWhenSwitchedOn() throws Exception {
        // moPubViewsAfterLoading returns the view count for the whole test, so the four values are
        // cumulative: 1, 1, 1, 2 means only the first and fourth loads showed an ad.
        assertEquals(1, moPubViewsAfterLoading("{ad_unit_id:'on',ad_unit_id_p:'p'}"));
        assertEquals(1, moPubViewsAfterLoading("{ad_unit_id_p:'p',ad_unit_id_l:'l'}"));
        // Later loads see a landscape configuration, so only ad_unit_id_l can apply to them.
        RuntimeEnvironment.setQualifiers("land");
        assertEquals(1, moPubViewsAfterLoading("{ad_unit_id:'on',ad_unit_id_p:'p'}"));
        assertEquals(2, moPubViewsAfterLoading("{ad_unit_id:'on',ad_unit_id_l:'l'}"));
    }

    @Test
    public void nativeXFetchesOnceItsSessionSucceedsAndShowsOnlyTheFirstFetchOfALoad() throws Exception {
        NativeXInterstitialAd failed = new NativeXInterstitialAd(activity, json("{app_id:'',ad_placement:'p'}"), ads);
        shadowOf(Looper.getMainLooper()).idle(); // session fails, reported
        // Loading after the failed session must send nothing more than the failure report.
        failed.load();
        flush();
        // The only nativex stat is the session failure with result 8.
        assertEquals(1, standIn.received("network=nativex").size());
        assertEquals(1, count("nativex", "impression", 8, "Session not created: app id is empty"));
        // The session's success loads; the empty placement falls back to Game_Launch, which fills.
        NativeXInterstitialAd ad = new NativeXInterstitialAd(activity, json("{app_id:'a',ad_placement:''}"), ads);
        ad.load(); // before the session: nothing
        shadowOf(Looper.getMainLooper()).idle();
        ad.onEvent(AdEvent.FETCHED, new AdInfo(), null); // a second FETCHED of that load
        flush();
        // The failed wrapper's stat has result 8, so it is not counted here; each count of 1 shows
        // the extra FETCHED neither showed nor reported again.
        for (String action : new String[] {"request", "impression", "view"}) {
            assertEquals(action, 1, count("nativex", action, 0, ""));
        }
    }

    @Test
    public void vungleSplitsItsPlacementsPlaysABufferedAdFirstAndReportsInitFailure() throws Exception {
        VungleInterstitialAd ad = new VungleInterstitialAd(activity, json("{app_id:'v',placement_id:'a#b'}"), ads);
        VunglePub.getInstance().loadAd("a"); // init buffered a or b, now both are
        VunglePub.getInstance().loadAd("b");
        ad.load();
        // Only constructed, never loaded: its empty app id is reported as an init failure.
        new VungleInterstitialAd(activity, json("{app_id:'',placement_id:'a'}"), ads);
        flush();
        // Results 0 and 8 are counted apart, so the init failure does not add to these 2
        // impressions.
        assertEquals(2, count("vungle", "impression", 0, ""));
        assertEquals(1, count("vungle", "view", 0, ""));
        assertEquals(1, count("vungle", "impression", 8, "Vungle init failed: app id is empty"));
    }

    @Test
    public void adMobMapsLoadErrorsAndReportsClicks() throws Exception {
        // With an empty ad unit id the shown InterstitialAd fails with ERROR_CODE_NO_FILL, which
        // the wrapper reports as result 9.
        AdMobNetwork ad = new AdMobNetwork(activity, json("{ad_unit_id:''}"), ads);
        ad.load(); // the stand-in's no fill
        // The listener is private to the SDK object, so it is read by reflection to replay error
        // codes directly.
        AdListener listener = (AdListener) field(ad.interstitial, "listener");
        // By the expectations below, 0, 1 and 2 give the matching ERROR_CODE_ names with results
        // 1, 1 and 3, and 42, which matches no constant, gives "--" with result 1.
        for (int code : new int[] {0, 1, 2, 42}) {
            listener.onAdFailedToLoad(code);
        }
        listener.onAdLeftApplication();
        assertErrorsAndClick("admob", 9, "ERROR_CODE_NO_FILL", 1, "ERROR_CODE_INTERNAL_ERROR", 1, "ERROR_CODE_INVALID_REQUEST",
                3, "ERROR_CODE_NETWORK_ERROR", 1, "--");
    }

    @Test
    public void appLovinMapsLoadErrorsAndReportsClicks() throws Exception {
        // The shown AdLovin ad service fails an empty SDK key with 204, the NO_FILL pair below.
        AppLovinNetwork ad = new AppLovinNetwork(activity, json("{sdk_key:''}"), ads);
        ad.load(); // 204
        // These four codes are expected to give the other four pairs, one each.
        for (int code : new int[] {-102, -103, -6, 7}) {
            ad.failedToReceiveAd(code);
        }
        ad.adClicked(null);
        assertErrorsAndClick("applovin", 9, "NO_FILL", 3, "FETCH_AD_TIMEOUT", 3, "NO_NETWORK", 1, "UNABLE_TO_RENDER_AD", 1, "--");
    }

    @Test
    public void appnextMapsTheExactErrorTextsAndReportsClicks() throws Exception {
        AppnextInterstitialAd ad = new AppnextInterstitialAd(activity, json("{placement_id:''}"), ads);
        ad.load(); // "No ads"
        ad.adError("No internet connection");
        ad.adError("Too slow connection.");
        // Without the final period this text is not matched exactly, so it falls to result 1 while
        // "Too slow connection." gets 3.
        ad.adError("Too slow connection");
        ad.adClicked();
        assertErrorsAndClick("appnext", 1, "No ads", 3, "No internet connection", 3, "Too slow connection.",
                1, "Too slow connection");
    }

    @Test
    public void ironSourceMapsLoadErrorsAndReportsClicks() throws Exception {
        IronSourceInterstitialAd ad = new IronSourceInterstitialAd(activity, json("{appKey:''}"), ads);
        ad.load(); // 509
        for (int code : new int[] {501, 505, 506, 508, 520, 510}) {
            // The description sent is the error's message, so each code is told apart by its "e"
            // text: 501 to 508 give 8, 520 gives 3 and 510 gives 1.
            ad.onInterstitialAdLoadFailed(new IronSourceError(code, "e" + code));
        }
        ad.onInterstitialAdClicked();
        assertErrorsAndClick("ironsource", 9, "No ads to load", 8, "e501", 8, "e505", 8, "e506", 8, "e508", 3, "e520", 1, "e510");
    }

    @Test
    public void moPubMapsLoadErrorsAndReportsClicks() throws Exception {
        MoPubInterstitialAd ad = new MoPubInterstitialAd(activity, new JSONObject(), ads);
        // Indexed by ordinal, so it must have one entry per MoPubErrorCode in declaration order;
        // an extra enum value would throw ArrayIndexOutOfBoundsException.
        int[] results = {9, 9, 3, 3, 3, 1}; // NO_FILL, NETWORK_NO_FILL, SERVER_ERROR, NO_CONNECTION, NETWORK_TIMEOUT, UNSPECIFIED
        for (MoPubErrorCode code : MoPubErrorCode.values()) {
            ad.onInterstitialFailed(null, code);
        }
        ad.onInterstitialClicked(null);
        // With no pairs this only checks the click, after flushing.
        assertErrorsAndClick("mopub");
        for (MoPubErrorCode code : MoPubErrorCode.values()) {
            // The description is the code's toString(), not necessarily its name().
            assertEquals(code.name(), 1, count("mopub", "impression", results[code.ordinal()], code.toString()));
        }
    }

    @Test
    public void failedShowsAreReportedAsAdViewErrors() throws Exception {
        // Each hears "loaded" after an empty id's no fill, and its show fails.
        HeyzapInterstitialAd heyzap = new HeyzapInterstitialAd(activity, json("{pub_id:''}"), ads);
        heyzap.load();
        // Called after a failed fetch, so the wrapper believes an ad is ready, while the shown
        // Heyzap display() has nothing available and calls onFailedToShow with tag "default".
        heyzap.onAvailable("default");
        IronSourceInterstitialAd ironSource = new IronSourceInterstitialAd(activity, json("{appKey:''}"), ads);
        ironSource.load();
        ironSource.onInterstitialAdReady();
        new RevMobInterstitialAd(activity, json("{placement_id:''}"), ads).onRmAdReceived(); // '' is never cached
        StartAppInterstitialAd startApp = new StartAppInterstitialAd(activity, json("{app_id:''}"), ads);
        startApp.load();
        startApp.onReceiveAd(null);
        // The AOL stand-in never fails a show itself.
        Constructor<InterstitialErrorStatus> status = InterstitialErrorStatus.class.getDeclaredConstructor(String.class);
        status.setAccessible(true);
        new AolNetwork(activity, json("{placement_id:'p'}"), ads).onShowFailed(null, status.newInstance("Ad expired"));
        flush();
        // Each failed show is a view stat with result 1 whose description is that network's own
        // failure text.
        assertEquals(1, count("heyzap", "view", 1, "default"));
        assertEquals(1, count("ironsource", "view", 1, "No ads to show"));
        assertEquals(1, count("revmob", "view", 1, "No interstitial cached for this placement"));
        assertEquals(1, count("startapp", "view", 1, "AD_NOT_READY"));
        assertEquals(1, count("aol", "view", 1, "Ad expired"));
    }

    /**
     * The count covers every mopub view this test has received, not only this load's.
     */
    private long moPubViewsAfterLoading(String config) throws Exception {
        new MoPubInterstitialAd(activity, json(config), ads).load();
        flush();
        return count("mopub", "view", 0, "");
    }

    /** One click, and one impression error per pair of result and description. */
    private void assertErrorsAndClick(String network, Object... expected) throws InterruptedException {
        flush();
        assertEquals(1, count(network, "click", 0, ""));
        for (int i = 0; i < expected.length; i += 2) {
            assertEquals(expected[i + 1].toString(), 1, count(network, "impression", (int) expected[i], (String) expected[i + 1]));
        }
    }

    /** Stats received; AdsManager puts the description last, Uri-encoded. */
    private long count(String network, String action, int result, String description) {
        // The description is encoded as Uri.encode does, so "Too slow connection." must arrive as
        // "Too%20slow%20connection.", and because endsWith is used any parameter after it would
        // stop the match.
        String tail = "&network=" + network + "&action=" + action + "&result=" + result + "&description=" + Uri.encode(description);
        return standIn.server.getReceived().stream().filter(uri -> uri.endsWith(tail)).count();
    }

    /** Waits until the stats queued so far are sent, in turn on AdsManager's one thread. */
    private static void flush() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The executor runs tasks in turn on one thread, so this countdown runs only after every
        // stat queued before it.
        BackgroundExecutor.get().execute(done::countDown);
        // Fails the test instead of hanging when the queue does not drain within 10 seconds.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /** As MainActivity does, with the network before as last used, so AdsManager picks and loads this one. */
    private void pick(String network) {
        // (i + 13) % 14 is the previous entry, wrapping: for "mopub" (9) it stores "mobfox" (8).
        prefs().edit().putString("zKm1MzStbIGYyLmr", SHIPPED.get((SHIPPED.indexOf(network) + 13) % 14)).commit();
        AdsManager.attachActivity(activity);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so it is visible like a
        // launched one.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(0, controller);
        return controller.get();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("d4teTGVGw1FCMuPa", Context.MODE_PRIVATE);
    }

    private static JSONObject json(String text) throws JSONException {
        return new JSONObject(text);
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there and not in a superclass.
        Field field = owner.getClass().getDeclaredField(name);
        // Needed because the fields read this way are private.
        field.setAccessible(true);
        return field.get(owner);
    }
}
