/*
 * Runs one GetAdCall on a new thread for each load call and hands the result back on the
 * Activity's UI thread. The Listener then gets onCommandsLoaded with the commands or onLoadFailed
 * with a status. An I/O failure maps to NETWORK_ERROR and a JSON failure to INVALID_RESPONSE.
 */
package com.belbelix.sdk.network;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.belbelix.sdk.base.MediationCommand;
import com.belbelix.sdk.logger.Logger;
import com.belbelix.sdk.mediation.ResponseStatus;

import org.json.JSONException;

import java.io.IOException;
import java.util.List;

/**
 * Runs a GetAdCall off the UI thread and delivers its answer on the UI thread.
 */
public class GetAdLoadable {

    public interface Listener {
        @UiThread
        void onCommandsLoaded(@NonNull List<MediationCommand> commands);

        @UiThread
        void onLoadFailed(@NonNull ResponseStatus status);
    }

    @NonNull
    private final Activity activity;
    @NonNull
    private final GetAdCall call;

    public GetAdLoadable(@NonNull Activity activity, @NonNull GetAdCall call) {
        this.activity = activity;
        this.call = call;
    }

    /**
     * Each call starts its own thread, so several loads in flight may finish in any order, and
     * nothing here cancels them.
     */
    public void load(@NonNull final Listener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<MediationCommand> commands = call.execute();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCommandsLoaded(commands);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Logger.warn("Ad request failed: " + e);
                    // The multi-catch gives one variable, so a type test picks the status. For
                    // example, an HTTP 500 that HttpClient turns into an IOException gives
                    // NETWORK_ERROR, while a JSONException gives INVALID_RESPONSE.
                    final ResponseStatus status = e instanceof IOException ? ResponseStatus.NETWORK_ERROR : ResponseStatus.INVALID_RESPONSE;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadFailed(status);
                        }
                    });
                }
            }
        }, "GetAdLoadable").start();
    }
}
