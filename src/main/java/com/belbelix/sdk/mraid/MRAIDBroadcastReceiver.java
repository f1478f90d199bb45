package com.belbelix.sdk.mraid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;

/**
 * Hears what MraidActivity reports. Registered, not exported, from construction until unregister().
 */
public class MRAIDBroadcastReceiver extends BroadcastReceiver {

    /* package */ static final String ACTION_SHOW = "com.belbelix.sdk.mraid.SHOW";
    /* package */ static final String ACTION_CLICK = "com.belbelix.sdk.mraid.CLICK";
    /* package */ static final String ACTION_HIDE = "com.belbelix.sdk.mraid.HIDE";

    public interface Listener {
        void mraidInterstitialClick();

        void mraidInterstitialHide();

        void mraidInterstitialShow();
    }

    @NonNull
    private final Context context;
    @NonNull
    private final Listener listener;

    public MRAIDBroadcastReceiver(@NonNull Context context, @NonNull Listener listener) {
        this.context = context;
        this.listener = listener;
        IntentFilter filter = new IntentFilter(ACTION_SHOW);
        filter.addAction(ACTION_CLICK);
        filter.addAction(ACTION_HIDE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_SHOW.equals(action)) {
            listener.mraidInterstitialShow();
        } else if (ACTION_CLICK.equals(action)) {
            listener.mraidInterstitialClick();
        } else if (ACTION_HIDE.equals(action)) {
            listener.mraidInterstitialHide();
        }
    }
}
