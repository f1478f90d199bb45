package com.norlezo.magicspider;

import android.app.Activity;
import android.os.Bundle;

import com.norlezo.magicspider.gutils.AdsManager;

/**
 * The game's start: it hands itself to AdsManager, which shows the ads from then on.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.attachActivity(this);
    }
}
