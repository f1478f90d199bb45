/*
 * Robolectric tests that start the game's MainActivity and check, through the stats requests
 * StandIn records, which ad network AdsManager picks, when it shows an ad and what it stores in
 * its preference file. given fills that file with a profile id and an optional network list,
 * configs and last-used name. start and end track every launched activity, so tearDown destroys
 * any a test left running. The picked network is read from the network parameter of each recorded
 * view request.
 */
package com.norlezo.magicspider;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.norlezo.magicspider.gutils.AdsManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.norlezo.magicspider.gutils") // AdsManager's System.currentTimeMillis follows idleFor
public class MainActivityTest {
    // AdsManager's preference file and keys: list, configs, last used, profile id
    private static final String LIST = "jOSfOnupEZnL8Pn2", CONFIGS = "h6SSC00OB1nbJKEA",
            LAST = "zKm1MzStbIGYyLmr", UID = "zeWKjf0RRJ8MEb7Q";
    /**
     * Configs for two networks, used where both listed names must be showable.
     */
    private static final String TWO = "{\"adcolony\":{\"app_id\":\"a\",\"zone_id\":\"z\"},\"admob\":{\"ad_unit_id\":\"u\"}}";

    private StandIn standIn;
    /**
     * tearDown ends whatever is still here; end removes a game before destroying it, so nothing is
     * destroyed twice.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> game : new ArrayList<>(started)) {
            end(game);
        }
        standIn.close();
    }

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(game);
        return game;
    }

    private void end(ActivityController<MainActivity> game) {
        started.remove(game);
        game.pause().stop().destroy();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("d4teTGVGw1FCMuPa", Context.MODE_PRIVATE);
    }

    /** A known profile, so no id is fetched; null values stay unset. */
    private static void given(String list, String configs, String last) {
        // clear drops state left by an earlier call in the same test, such as a stored last-used
        // name.
        SharedPreferences.Editor edit = prefs().edit().clear().putString(UID, "p1");
        if (list != null) edit.putString(LIST, list);
        if (configs != null) edit.putString(CONFIGS, configs);
        if (last != null) edit.putString(LAST, last);
        edit.commit();
    }

    private boolean viewed(String network, int count) {
        // Matches the network parameter directly followed by action=view, the order the stats URL
        // in the first test shows.
        return StandIn.await(() -> standIn.received("network=" + network + "&action=view").size() == count);
    }

    /** Idles the main looper for a short while and asserts the collector got nothing more. */
    private void assertNoMoreStats(int count) throws InterruptedException {
        // Thirty rounds of idling plus a 10 ms sleep, about 300 ms in all, give background work
        // time to send any further stats before the count is checked.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, standIn.received("/stats").size());
    }

    @Test
    public void firstStartFetchesProfileIdAndShowsFirstShippedNetwork() {
        start();
        assertTrue(viewed("adcolony", 1));
        String uid = prefs().getString(UID, "");
        // Parsing with UUID.fromString and comparing the result checks that the stored id is a
        // canonical UUID string.
        assertEquals(uid, UUID.fromString(uid).toString());
        assertEquals("adcolony", prefs().getString(LAST, null));
        // Each stats request repeats the device fields and differs only in action. The first start
        // sends request, impression and view in that order, all with result 0.
        String stats = "http://collector.example/stats?profileuid=" + uid
                + "&unitpackage=" + RuntimeEnvironment.getApplication().getPackageName()
                + "&sdkint=" + Build.VERSION.SDK_INT + "&manufacturer=" + Uri.encode(Build.MANUFACTURER)
                + "&model=" + Uri.encode(Build.MODEL) + "&device=" + Uri.encode(Build.DEVICE)
                + "&locale=en_US&network=adcolony&action=";
        assertEquals(List.of(stats + "request&result=0&description=", stats + "impression&result=0&description=",
                stats + "view&result=0&description="), standIn.received("/stats"));
    }

    @Test
    public void laterStartShowsNetworkAfterLastUsedAndStoresIt() {
        given(null, null, "adcolony");
        start();
        assertTrue(StandIn.await(() -> standIn.received("network=admob&").size() == 3));
        assertEquals(3, standIn.received("profileuid=p1&").size());
        assertEquals("admob", prefs().getString(LAST, null));
    }

    @Test
    public void resumeAfterLongPauseShowsNextAdAndDestroyDropsManager() throws Exception {
        given("adcolony###admob", TWO, null);
        ActivityController<MainActivity> game = start();
        assertTrue(viewed("adcolony", 1));
        AdsManager first = AdsManager.getInstance();

        game.pause();
        // A 200-second pause is too short, so resuming sends no stats beyond the first three.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        game.resume();
        assertNoMoreStats(3);

        game.pause();
        // A 241-second pause leads to the next listed network being shown on resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(241));
        game.resume();
        assertTrue(viewed("admob", 1));

        end(game);
        // Destroying the activity clears the manager instance; a new start builds a fresh one,
        // which begins the list again.
        assertNull(AdsManager.getInstance());
        start();
        assertNotNull(AdsManager.getInstance());
        assertNotSame(first, AdsManager.getInstance());
        assertTrue(viewed("adcolony", 2));
    }

    /**
     * Starts and ends a game, then checks that the first listed name is still stored as last-used
     * even though no stats were sent.
     */
    private void assertNoAd(String configs) throws InterruptedException {
        given("adcolony###admob", configs, null);
        end(start());
        assertEquals("adcolony", prefs().getString(LAST, null));
        assertNoMoreStats(0);
    }

    @Test
    public void noAdWithoutSettingsConfigOrConnection() throws Exception {
        // Covers no configs, configs without the first listed network, and no active network.
        assertNoAd(null);
        assertNoAd("{\"admob\":{\"ad_unit_id\":\"u\"}}");
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNoAd(TWO);
    }

    /**
     * Returns the network of the single view request sent by a fresh start with the given list and
     * last-used name.
     */
    private String picks(String list, String last) {
        given(list, TWO, last);
        int before = standIn.received("action=view").size();
        ActivityController<MainActivity> game = start();
        assertTrue(StandIn.await(() -> standIn.received("action=view").size() == before + 1));
        end(game);
        String view = standIn.received("action=view").get(before);
        // Captures the lowercase name between &network= and the next &.
        return view.replaceAll(".*&network=([a-z]+)&.*", "$1");
    }

    @Test
    public void rotationWrapsAroundAndPassesOverUnknownNames() {
        // Unknown names are skipped, the search wraps to the start of the list after the last
        // entry, and a last-used name that is not in the list starts again at the first entry.
        assertEquals("admob", picks("adcolony###bogus###admob", "adcolony"));
        assertEquals("adcolony", picks("bogus###adcolony", null));
        assertEquals("adcolony", picks("adcolony###admob###bogus", "admob"));
        assertEquals("adcolony", picks("adcolony###admob", "vungle")); // last used no longer listed
    }
}
