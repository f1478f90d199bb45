/*
 * Process-wide singleton that picks one ad network per round, creates that network's wrapper on
 * demand, asks it to load and show an interstitial, and sends a stats request for every ad event.
 * On first construction it copies a network list and per-network configs from a bundled JSON
 * resource into private SharedPreferences, and fetches the advertising ID on a background thread
 * if no profile id is stored. A round runs only once attachActivity has marked ads pending and the
 * profile id is known; whichever of the two comes last calls startLoading. The last network used
 * is kept in preferences so the next round picks the following one. Lifecycle callbacks for the
 * host activity class start another round when it resumes after a long pause and tear the
 * singleton down when it is destroyed.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsManager implements Application.ActivityLifecycleCallbacks, AdsCallback, AdIdLoader.AdIdCallback {
    /**
     * Cleared in onActivityDestroyed; after that getInstance returns null until init or
     * attachActivity creates a new manager.
     */
    private static AdsManager instance = null;

    private SharedPreferences prefs = null;

    private Activity activity = null;

    /**
     * Set by selectNetwork; null means no valid network name was found, and canShowAds then blocks
     * the round.
     */
    private NetworkType currentNetwork = null;
    /**
     * Holds the config of currentNetwork only, taken from the stored configs object by network
     * name.
     */
    private JSONObject config = null;

    /**
     * Each wrapper is created once and reused on later rounds, so its SDK setup in the constructor
     * runs once per manager.
     */
    private HashMap<NetworkType, AdNetwork> networks = new HashMap<>();

    /**
     * Stays empty until the advertising ID is read from preferences or delivered to onIdLoaded;
     * startLoading does nothing while it is empty.
     */
    private String profileUid = "";

    /**
     * Class name of the activity that created the manager; the lifecycle callbacks react only to
     * activities of this class.
     */
    private String activityClassName = "";

    /**
     * Set by markReadyAndLoad and cleared when a round starts or the host activity is destroyed,
     * so each request starts at most one round.
     */
    private boolean adsPending = false;
    private boolean reshowOnResume = true;
    /**
     * Starts at construction time, so the first resume is measured from when the manager was
     * created.
     */
    private long lastPauseTime = System.currentTimeMillis();

    /**
     * Static so the lifecycle callbacks are registered only once across instances; reset in
     * onActivityDestroyed.
     */
    private static boolean initialized = false;

    /**
     * Constant names must match the names in the stored network list and the keys of the configs
     * object, because they are resolved with valueOf and name().
     */
    protected enum NetworkType {
            adcolony, admob, aol, applovin, appnext, belbelix, heyzap, ironsource,
            mobfox, mopub, nativex, revmob, startapp, vungle
    }

    /**
     * codeId is the number sent as the result value in stats requests.
     */
    public enum ErrorCode {
        UNDEFINED_1 (1, "undefined error"),
        TERMINATE_TIMEOUT_2 (2, "terminate with timeout"),
        NETWORK_ERROR_3 (3, "network error"),
        LOADING_7 (7, "loading"),
        INVALID_ADVT_ID_8 (8, "invalid advertiser settings (apk is not registered)"),
        NO_ADS_9 (9, "no ads");

        private int codeId = 1;
        private String message = "";

        ErrorCode(int code, String text) {
            codeId = code;
            message = text;
        }

        public int getCodeId() {
            return codeId;
        }

        public String getMessage() {
            return message;
        }
    }

    public static AdsManager getInstance() {
        return instance;
    }

    /**
     * The first call with a non-null activity creates the instance; later calls only replace the
     * activity. With a null activity and no instance, nothing is created.
     */
    static void init(Activity _activity) {
        if (AdsManager.getInstance() == null) {
            if (_activity != null) {
                AdsManager.instance = new AdsManager(_activity);
            }
        } else {
            if (_activity != null) {
                AdsManager.getInstance().activity = _activity;
            }
        }

        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().registerLifecycle(_activity);
        }
    }

    private void putNetwork(NetworkType type, AdNetwork network) {
        networks.put(type, network);
    }

    private boolean hasNetwork(NetworkType type) {
        return (networks.get(type) != null);
    }

    private AdNetwork getNetwork(NetworkType type) {
        return networks.get(type);
    }

    /**
     * If the profile id is not known yet, startLoading returns early and the pending flag stays
     * set for onIdLoaded to pick up.
     */
    private static void markReadyAndLoad() {
        if (AdsManager.getInstance() != null) {
            AdsManager.getInstance().adsPending = true;
            AdsManager.getInstance().startLoading();
        }
    }

    /**
     * When init creates nothing because the activity is null, markReadyAndLoad also finds no
     * instance and does nothing.
     */
    public static void attachActivity(Activity _activity) {
        if (AdsManager.getInstance() == null) {
            AdsManager.init(_activity);
        } else {
            if (_activity != null) {
                AdsManager.getInstance().activity = _activity;
            }
        }
        AdsManager.markReadyAndLoad();
    }

    public AdsManager(Activity _activity) {
        activity = _activity;
        // The activity must not be null here, because its class name is read straight away.
        activityClassName = _activity.getClass().getName();
        registerLifecycle(_activity);

        // The preference file and key names are fixed strings used by every method below, so
        // renaming one makes the stored value unreachable.
        prefs = activity.getSharedPreferences("d4teTGVGw1FCMuPa", Context.MODE_PRIVATE);
        if (prefs != null) {
            // The bundled settings are copied only while the network list key is absent, so later
            // changes to the resource are not picked up on devices that already stored it.
            if (!prefs.contains("jOSfOnupEZnL8Pn2")) {
                putShippedSettings();
            }
            // Without a stored id, the Play services lookup runs off the calling thread;
            // onIdLoaded stores the result so later constructions skip the lookup.
            if (!prefs.contains("zeWKjf0RRJ8MEb7Q")) {
                BackgroundExecutor.get().execute(new Runnable() {
                    @Override
                    public void run() {
                        AdIdLoader.fetchAdvertisingId(activity, AdsManager.this);
                    }
                });
            } else {
                profileUid = prefs.getString("zeWKjf0RRJ8MEb7Q", "0");
            }
        }
    }

    // The settings file shipped beside this class; the game puts its own networks there
    private void putShippedSettings() {
        // The resource is looked up relative to this class's package. The Scanner with the \A
        // delimiter reads the whole stream as one token. "networks" must be a string and "configs"
        // an object. IO and JSON errors are swallowed, which leaves the list key unset so the next
        // construction tries again.
        try (InputStream in = AdsManager.class.getResourceAsStream("ads_settings.json")) {
            JSONObject settings = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            prefs.edit()
                    .putString("jOSfOnupEZnL8Pn2", settings.getString("networks"))
                    .putString("h6SSC00OB1nbJKEA", settings.getJSONObject("configs").toString())
                    .apply();
        } catch (IOException | JSONException e) {
        }
    }

    private void registerLifecycle(Activity _activity) {
        if ( (!AdsManager.initialized) && (_activity != null) ) {
            AdsManager.initialized = true;
            _activity.getApplication().registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Synchronized because it is called both from the background thread in onIdLoaded and from
     * attachActivity callers. The pending flag is cleared before selection so a second caller
     * cannot start a second round. If selection throws, the round is lost until attachActivity
     * marks ads pending again.
     */
    private synchronized void startLoading() {
        if (adsPending) {
            if (!profileUid.equals("")) {
                try {
                    adsPending = false;
                    selectNetwork();
                    // Wrapper creation and the SDK load calls happen on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            createAndLoadNetwork();
                        }
                    });
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * A wrapper built on an earlier round keeps the config it was given then, because later rounds
     * reuse it from the map instead of rebuilding it. canShowAds also guarantees that
     * currentNetwork is non-null before the switch.
     */
    private void createAndLoadNetwork() {
        if (!canShowAds()) {
            return;
        }

        switch (currentNetwork) {
            case adcolony:
                if (!hasNetwork(NetworkType.adcolony)) {
                    putNetwork(NetworkType.adcolony, new AdColonyNetwork(activity, config, this));
                }
                getNetwork(NetworkType.adcolony).load();
                break;
            case admob:
                if (!hasNetwork(NetworkType.admob)) {
                    putNetwork(NetworkType.admob, new AdMobNetwork(activity, config, this));
                }
                getNetwork(NetworkType.admob).load();
                break;
            case aol:
                if (!hasNetwork(NetworkType.aol)) {
                    putNetwork(NetworkType.aol, new AolNetwork(activity, config, this));
                }
                getNetwork(NetworkType.aol).load();
                break;
            case applovin:
                if (!hasNetwork(NetworkType.applovin)) {
                    putNetwork(NetworkType.applovin, new AppLovinNetwork(activity, config, this));
                }
                getNetwork(NetworkType.applovin).load();
                break;
            case appnext:
                if (!hasNetwork(NetworkType.appnext)) {
                    putNetwork(NetworkType.appnext, new AppnextInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.appnext).load();
                break;
            case belbelix:
                if (!hasNetwork(NetworkType.belbelix)) {
                    putNetwork(NetworkType.belbelix, new BelbelixInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.belbelix).load();
                break;
            case heyzap:
                if (!hasNetwork(NetworkType.heyzap)) {
                    putNetwork(NetworkType.heyzap, new HeyzapInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.heyzap).load();
                break;
            case ironsource:
                if (!hasNetwork(NetworkType.ironsource)) {
                    putNetwork(NetworkType.ironsource, new IronSourceInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.ironsource).load();
                break;
            case mobfox:
                if (!hasNetwork(NetworkType.mobfox)) {
                    putNetwork(NetworkType.mobfox, new MobfoxInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.mobfox).load();
                break;
            case mopub:
                if (!hasNetwork(NetworkType.mopub)) {
                    putNetwork(NetworkType.mopub, new MoPubInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.mopub).load();
                break;
            case nativex:
                if (!hasNetwork(NetworkType.nativex)) {
                    putNetwork(NetworkType.nativex, new NativeXInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.nativex).load();
                break;
            case revmob:
                if (!hasNetwork(NetworkType.revmob)) {
                    putNetwork(NetworkType.revmob, new RevMobInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.revmob).load();
                break;
            case startapp:
                if (!hasNetwork(NetworkType.startapp)) {
                    putNetwork(NetworkType.startapp, new StartAppInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.startapp).load();
                break;
            case vungle:
                if (!hasNetwork(NetworkType.vungle)) {
                    putNetwork(NetworkType.vungle, new VungleInterstitialAd(activity, config, this));
                }
                getNetwork(NetworkType.vungle).load();
                break;
        }
    }

    private void selectNetwork() {
        if (!prefs.contains("jOSfOnupEZnL8Pn2")) {
            return;
        }

        // Picks the network following the one used last time, wrapping around the list
        currentNetwork = null;
        // An empty stored list splits into one empty name, which no constant matches, so
        // currentNetwork stays null.
        String[] ntwUse = prefs.getString("jOSfOnupEZnL8Pn2", "").split("###");
        if (ntwUse.length > 0) {
            // With "admob###applovin###vungle" and "vungle" stored as last, i is 2, nextIndex
            // wraps to 0 and admob is chosen. A last name not in the list falls through to the
            // first valid name.
            String curr = prefs.getString("zKm1MzStbIGYyLmr", "--");
            if (!curr.equals("--")) {
                for (int i = 0; i < ntwUse.length; i++) {
                    if (ntwUse[i].equals(curr)) {
                        int nextIndex = ( (i + 1) >= ntwUse.length ) ? 0 : i + 1;
                        try {
                            currentNetwork = NetworkType.valueOf(ntwUse[nextIndex]);
                        } catch (IllegalArgumentException | NullPointerException iae) {
                            // When the next name is no enum constant, the rest of the list is
                            // scanned. For example, with "admob###bogus###vungle" and last
                            // "admob", vungle is chosen. After a wrap, i + 1 equals the length,
                            // this returns null, and the fallback below starts from index 0.
                            currentNetwork = firstNetwork(ntwUse, i + 1);
                        }
                        break;

                    }
                }
            }
            if (currentNetwork == null) {
                currentNetwork = firstNetwork(ntwUse, 0);
            }
        }

        // The choice is saved before the config is read, so the rotation advances even when the
        // chosen network has no config entry and canShowAds then blocks the round.
        if (currentNetwork != null) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putString("zKm1MzStbIGYyLmr", currentNetwork.name());
            prefsEditor.apply();

            try {
                JSONObject configs = new JSONObject( prefs.getString("h6SSC00OB1nbJKEA", "") );
                config = configs.optJSONObject(currentNetwork.name());
            } catch (JSONException je) {
                config = null;
            }
        }
    }

    /**
     * Returns the first entry from index from onward that names an enum constant, or null when
     * none does.
     */
    private static NetworkType firstNetwork(String[] names, int from) {
        for (int i = from; i < names.length; i++) {
            try {
                return NetworkType.valueOf(names[i]);
            } catch (IllegalArgumentException iae) {
            }
        }
        return null;
    }

    /**
     * Fire and forget: the request runs on the background executor with 10-second connect and read
     * timeouts, and the status code is read only to complete the exchange. Any failure is
     * swallowed and not retried.
     */
    private void sendStats(String statsQueryParams) {
        final String url = "https://collector.example/stats?" + statsQueryParams;
        BackgroundExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    URL server_url = new URL(url);
                    HttpURLConnection connection = (HttpURLConnection)server_url.openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod(decodeBase64("R0VU"));
                    connection.setDoInput(true);
                    connection.connect();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (Throwable th) {
                }
            }
        });
    }

    /**
     * The profile id, package name, network and action are appended as they are, while device
     * strings and the description are Uri-encoded. The locale part joins lower-case language and
     * upper-case country, for example "en" and "us" become "en_US".
     */
    private String buildStatsQuery(String network, String type, int result, String description) {
        return "profileuid=" + profileUid
                + "&unitpackage=" + activity.getPackageName()
                + "&sdkint=" + Build.VERSION.SDK_INT
                + "&manufacturer=" + Uri.encode(Build.MANUFACTURER)
                + "&model=" + Uri.encode(Build.MODEL)
                + "&device=" + Uri.encode(Build.DEVICE)
                + "&locale=" + Locale.getDefault().getLanguage().toLowerCase(Locale.US)
                + "_" + Locale.getDefault().getCountry().toUpperCase(Locale.US)
                + "&network=" + network
                + "&action=" + type
                + "&result=" + result
                + "&description=" + Uri.encode(description);
    }

    private boolean canShowAds() {
        // All three must hold: the device check, a chosen network, and a config found for it.
        return (DeviceState.isReady(activity) && currentNetwork != null && config != null);
    }

    private String decodeBase64(String base64text) {
        // Bytes are turned into a String with the platform default charset.
        return new String(Base64.decode(base64text, Base64.NO_WRAP));
    }

    @Override
    public void onIdLoaded(String uid) {
        if (prefs != null) {
            prefs.edit().putString("zeWKjf0RRJ8MEb7Q", uid).apply();
        }

        profileUid = uid;
        startLoading();
    }

    @Override
    public void reportImpressionError(String network, ErrorCode result, String description) {
		// The result is the error's code id, for example NO_ADS_9 is sent as result=9.
		sendStats(buildStatsQuery(network, "impression", result.getCodeId(), description));
    }

    @Override
    public void reportAdView(String network, String description) {
		// Show failures are sent as a view with result 1 and the failure text.
		sendStats(buildStatsQuery(network, "view", 1, description));
    }

    @Override
    public void reportRequest(String network) {
        // Request, click, impression and view successes below are all sent with result 0 and an
        // empty description.
        sendStats(buildStatsQuery(network, "request", 0, ""));
    }

    @Override
    public void reportClick(String network) {
        sendStats(buildStatsQuery(network, "click", 0, ""));
    }

    @Override
    public void reportImpression(String network) {
        sendStats(buildStatsQuery(network, "impression", 0, ""));
    }

    @Override
    public void reportView(String network) {
        sendStats(buildStatsQuery(network, "view", 0, ""));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            return;
        }

        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying the host activity unregisters the callbacks and clears the singleton and its
        // guard, so the next attachActivity builds a new manager that re-reads preferences.
        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
                AdsManager.getInstance().adsPending = false;
                activity.getApplication().unregisterActivityLifecycleCallbacks(AdsManager.getInstance());
                AdsManager.initialized = false;
                AdsManager.instance = null;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
                // Recorded so onActivityResumed can measure how long the host activity was away.
                AdsManager.getInstance().lastPauseTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
                // For example, a pause of 300000 ms gives 300 seconds, which is over 240 and
                // starts a new round; exactly 240 seconds does not.
                long durationOfPause = System.currentTimeMillis() - lastPauseTime;
                int pauseSec = (int) (durationOfPause / 1000);
                if (reshowOnResume && pauseSec > 240) {
                    // The pause time is reset before the new round so a resume right after does
                    // not trigger again.
                    AdsManager.getInstance().lastPauseTime = System.currentTimeMillis();
                    AdsManager.attachActivity(activity);
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (outState != null) {
            return;
        }

        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (AdsManager.getInstance() != null) {
            if ( AdsManager.getInstance().activityClassName.equals(activity.getClass().getName()) ) {
            }
        }
    }
}
