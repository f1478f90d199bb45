/*
 * Base class for each ad network wrapper. It holds the activity, that network's JSON config, the
 * callback supplied by the manager, a name used in reports, and an available flag that subclasses
 * set only after their own SDK checks pass. Subclasses implement load(). Helpers probe whether a
 * class is on the classpath and whether the default display is at least as tall as it is wide.
 */
package com.norlezo.magicspider.gutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONObject;

abstract class AdNetwork {
    Activity activity = null;
    JSONObject config = null;

    String networkName = null;

    AdsCallback listener = null;

    /**
     * Stays false unless a subclass constructor passes all its checks; subclasses test it in
     * load() before touching SDK objects.
     */
    boolean available = false;

    AdNetwork(Activity act, JSONObject cnfg, AdsCallback lstnr) {
        activity = act;
        config = cnfg;
        listener = lstnr;
    }

    abstract void load();


    /**
     * Only ClassNotFoundException is caught, so other linkage errors from Class.forName still
     * propagate.
     */
    boolean isClassPresent(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    Display getDisplay() {
        return ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    private Point getScreenSize() {
        Display display = getDisplay();
        Point size = new Point();

        display.getSize(size);

        return size;
    }

    boolean isPortrait() {
        Point screenSize = getScreenSize();
        // Square screens count as portrait, for example 1080 by 1080 gives true.
        return ( screenSize.x <= screenSize.y );
    }
}
