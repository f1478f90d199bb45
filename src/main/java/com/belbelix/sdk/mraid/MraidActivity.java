/*
 * Displays HTML passed in its starting intent in a full-screen WebView and sends show, click and
 * hide as broadcasts limited to the app's own package. buildIntent stores the HTML under one
 * extra, and onCreate reads it back from there. Show is sent only on a fresh start and hide only
 * on a final destroy, so a rotation sends neither.
 */
package com.belbelix.sdk.mraid;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belbelix.sdk.logger.Logger;

/**
 * Shows an ad's HTML full screen. It reports show, click (a link the user follows, which it opens)
 * and hide (the activity closes) to MRAIDBroadcastReceiver.
 */
public class MraidActivity extends Activity {

    private static final String EXTRA_HTML = "com.belbelix.sdk.mraid.HTML";

    @NonNull
    public static Intent buildIntent(@NonNull Context context, @NonNull String html) {
        return new Intent(context, MraidActivity.class).putExtra(EXTRA_HTML, html);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The click is broadcast before the launch is tried, so it is reported even when
                // no app can open the URL.
                report(MRAIDBroadcastReceiver.ACTION_CLICK);
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.warn("No app opens " + url);
                }
                // Returning true keeps the WebView on the ad; the page itself never navigates.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, getIntent().getStringExtra(EXTRA_HTML), "text/html", "UTF-8", null);
        setContentView(webView);
        // savedInstanceState is non-null only when the activity is recreated, so show is reported
        // once per display.
        if (savedInstanceState == null) {
            report(MRAIDBroadcastReceiver.ACTION_SHOW);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isChangingConfigurations()) {
            report(MRAIDBroadcastReceiver.ACTION_HIDE);
        }
    }

    private void report(@NonNull String action) {
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }
}
