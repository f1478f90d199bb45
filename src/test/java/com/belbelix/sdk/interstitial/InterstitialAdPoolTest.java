/*
 * Robolectric tests that run InterstitialAdPool from load to close. StandIn is given the JSON
 * answer for an ad unit, the pool loads an ad, and the tests follow it through showAd into
 * MraidActivity. They check the HTML shown, the tracking URLs requested and the callback events
 * that Rec records. The helpers build this path: load sets the answer and requests, shown captures
 * the started intent, run starts MraidActivity from it, and click simulates a link tap. Each test
 * uses its own unit id and URL tag, so the requests StandIn records can be told apart.
 */
package com.belbelix.sdk.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belbelix.sdk.interstitial.listeners.InterstitialAdCallback;
import com.belbelix.sdk.mediation.ResponseStatus;
import com.belbelix.sdk.mraid.MRAIDBroadcastReceiver;
import com.belbelix.sdk.mraid.MraidActivity;
import com.norlezo.magicspider.StandIn;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdPoolTest {
    private StandIn standIn;
    private ActivityController<Activity> host;
    /**
     * A shared recorder. request waits on its event count, so its list grows across the loads in
     * one test.
     */
    private final Rec cb = new Rec();

    /**
     * Records callbacks as strings in arrival order; a failure includes the status name, for
     * example "failed NO_FILL".
     */
    static class Rec implements InterstitialAdCallback {
        final List<String> events = new ArrayList<>();
        public void onAdClicked(InterstitialAd ad) { events.add("clicked"); }
        public void onAdClosed(InterstitialAd ad) { events.add("closed"); }
        public void onAdFailed(InterstitialAd ad, ResponseStatus s) { events.add("failed " + s); }
        public void onAdLoaded(InterstitialAd ad) { events.add("loaded"); }
        public void onAdOpened(InterstitialAd ad) { events.add("opened"); }
    }

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
        host = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    /**
     * Builds a show command whose click and impression URLs end in tag, so each test can count its
     * own tracking requests.
     */
    private static String show(String html, String tag) {
        return "{\"type\":\"show\",\"html\":\"" + html + "\",\"click_urls\":[\"http://click.example/" + tag
                + "\"],\"impression_urls\":[\"http://imp.example/" + tag + "\"]}";
    }

    private static String server(String token, String data) {
        return "{\"type\":\"server\",\"mediation_token\":\"" + token + "\",\"request_data\":\"" + data + "\"}";
    }

    /**
     * Gives StandIn the commands as a JSON array for this unit and waits for the load to report.
     * With no commands the answer is the empty array [].
     */
    private InterstitialAd load(String unit, String... commands) throws Exception {
        standIn.answer(unit, "[" + String.join(",", commands) + "]");
        return request(unit);
    }

    private InterstitialAd request(String unit) {
        // Counting events before the load lets the wait succeed on the next callback, whichever it
        // is.
        int before = cb.events.size();
        InterstitialAd ad = InterstitialAdPool.load(host.get(), unit, cb);
        assertTrue(StandIn.await(() -> cb.events.size() > before));
        return ad;
    }

    /**
     * showAd starts MraidActivity from the host, so the next intent Robolectric captured for the
     * host is the one to run.
     */
    private Intent shown(InterstitialAd ad) {
        ad.showAd();
        return shadowOf(host.get()).getNextStartedActivity();
    }

    private static ActivityController<MraidActivity> run(Intent intent) {
        ActivityController<MraidActivity> m = Robolectric.buildActivity(MraidActivity.class, intent).setup();
        StandIn.await(() -> true);
        return m;
    }

    private static WebView web(ActivityController<MraidActivity> m) {
        // MraidActivity sets its WebView as the content view, so the WebView is the first child of
        // android.R.id.content.
        return (WebView) ((ViewGroup) m.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String html(ActivityController<MraidActivity> m) {
        return shadowOf(web(m)).getLastLoadDataWithBaseURL().data;
    }

    private static void click(ActivityController<MraidActivity> m) {
        WebView w = web(m);
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "http://landing.example/");
        StandIn.await(() -> true);
    }

    /**
     * Counts MRAIDBroadcastReceiver registrations on the application, which shows whether the ad
     * is still listening for MraidActivity's broadcasts.
     */
    private static long mraidReceivers() {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof MRAIDBroadcastReceiver).count();
    }

    /**
     * Two loads from one activity for one unit return the same ad, and only the newer listener
     * hears the result. Each load still reaches the server, and this unit has no answer set, so
     * the result is NO_FILL. A different activity gets a new ad bound to it.
     */
    @Test
    public void poolReusesAdPerActivityAndEveryLoadRequestsAgain() throws Exception {
        Rec first = new Rec();
        InterstitialAd ad = InterstitialAdPool.load(host.get(), "u-pool", first);
        assertSame(ad, InterstitialAdPool.load(host.get(), "u-pool", cb));
        assertTrue(StandIn.await(() -> standIn.received("unit_id=u-pool").size() == 2 && !cb.events.isEmpty()));
        assertEquals(List.of("failed NO_FILL"), cb.events);
        assertTrue(first.events.isEmpty());
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd fresh = InterstitialAdPool.load(other, "u-pool", first);
        assertNotSame(ad, fresh);
        assertSame(other, fresh.getContext());
        assertTrue(StandIn.await(() -> standIn.received("unit_id=u-pool").size() == 3 && !first.events.isEmpty()));
    }

    @Test
    public void loadAsksForUnitAndFirstLoadedCommandWins() throws Exception {
        InterstitialAd ad = load("u-load", show("A", "load-a"), show("B", "load-b"));
        assertEquals(List.of("loaded"), cb.events);
        String uri = standIn.received("/ad?").get(0);
        for (String p : new String[] {"unit_id=u-load", "ad_type=INTERSTITIAL", "banner_size=BANNER_SIZE_INTERSTITIAL", "adapters="}) {
            assertTrue(uri, uri.contains(p));
        }
        assertEquals("A", html(run(shown(ad))));
    }

    @Test
    public void loadFailureTellsWhy() throws Exception {
        // An empty command array gives NO_FILL.
        load("u-empty");
        standIn.answer("u-bad", "{not json");
        request("u-bad");
        // Binding port 0 and then closing the socket leaves a port with nothing listening.
        // Pointing the HTTP proxy there makes the request fail to connect, which gives
        // NETWORK_ERROR.
        int closed;
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            request("u-down");
        } finally {
            // Restores the proxy to StandIn's port so that later requests reach it again.
            System.setProperty("http.proxyPort", String.valueOf(standIn.server.getPort()));
        }
        assertEquals(List.of("failed NO_FILL", "failed INVALID_RESPONSE", "failed NETWORK_ERROR"), cb.events);
    }

    @Test
    public void showOpensHtmlAndReportsImpressionClickAndClose() throws Exception {
        ActivityController<MraidActivity> m = run(shown(load("u-show", show("<p>ad</p>", "show"))));
        assertEquals("<p>ad</p>", html(m));
        assertTrue(StandIn.await(() -> standIn.received("imp.example/show").size() == 1));
        click(m);
        Intent view = shadowOf(m.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://landing.example/", view.getDataString());
        assertTrue(StandIn.await(() -> standIn.received("click.example/show").size() == 1));
        m.destroy();
        assertTrue(StandIn.await(() -> cb.events.size() == 4));
        assertEquals(List.of("loaded", "opened", "clicked", "closed"), cb.events);
    }

    @Test
    public void serverCommandRequestsByTokenAndShowsItsAnswer() throws Exception {
        standIn.answer("tok-b", "[" + show("B", "srv") + "]");
        InterstitialAd ad = load("u-srv", "{\"type\":\"server\",\"request_data\":\"d0\"}",
                server("tok-a", "da"), server("tok-b", "db"), show("C", "srv-c"));
        assertEquals(List.of("loaded"), cb.events);
        assertEquals(2, standIn.received("mediation_token=").size());
        assertTrue(standIn.received("mediation_token=tok-a").get(0).contains("request_data=da"));
        assertTrue(standIn.received("mediation_token=tok-b").get(0).contains("request_data=db"));
        assertEquals("B", html(run(shown(ad))));
        assertTrue(StandIn.await(() -> standIn.received("imp.example/srv").size() == 1));
        assertEquals(List.of("loaded", "opened"), cb.events);
    }

    @Test
    public void clientCommandIsSkipped() throws Exception {
        InterstitialAd ad = load("u-client", "{\"type\":\"client\",\"network\":\"x\",\"settings\":{\"k\":\"v\"}}", show("A", "client"));
        assertEquals(List.of("loaded"), cb.events);
        assertEquals("A", html(run(shown(ad))));
    }

    @Test
    public void showWithoutHtmlIsSkipped() throws Exception {
        InterstitialAd ad = load("u-nohtml", show("", "nohtml"), show("B", "nohtml-b"));
        assertEquals(List.of("loaded"), cb.events);
        assertEquals("B", html(run(shown(ad))));
    }

    @Test
    public void destroyingHostReleasesMraidReceiver() throws Exception {
        Intent intent = shown(load("u-life", show("A", "life")));
        assertEquals(1, mraidReceivers());
        host.pause().stop().destroy();
        assertEquals(0, mraidReceivers());
        run(intent);
        assertEquals(List.of("loaded"), cb.events);
    }

    @Test
    public void clickIsReportedOnce() throws Exception {
        ActivityController<MraidActivity> m = run(shown(load("u-twice", show("A", "twice"))));
        click(m);
        click(m);
        assertTrue(StandIn.await(() -> standIn.received("click.example/twice").size() == 1));
        assertEquals(List.of("loaded", "opened", "clicked"), cb.events);
    }

    @Test
    public void nothingIsReportedAfterHide() throws Exception {
        Intent intent = shown(load("u-hide", show("A", "hide")));
        ActivityController<MraidActivity> m = run(intent);
        m.destroy();
        StandIn.await(() -> true);
        click(m);
        run(intent);
        assertEquals(List.of("loaded", "opened", "closed"), cb.events);
    }

    @Test
    public void showBeforeReadyDoesNothing() throws Exception {
        standIn.answer("u-early", "[" + show("A", "early") + "]");
        InterstitialAdPool.load(host.get(), "u-early", cb).showAd();
        assertNull(shadowOf(host.get()).getNextStartedActivity());
        assertTrue(cb.events.isEmpty());
        assertTrue(StandIn.await(() -> !cb.events.isEmpty()));
        assertEquals(List.of("loaded"), cb.events);
    }
}
