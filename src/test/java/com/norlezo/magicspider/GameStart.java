package com.norlezo.magicspider;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test: the README's start command. Robolectric hosts the game's MainActivity as a device
 * would, with the stand-in server as collector and ad server. It prints the network picked; the
 * server prints each request it got.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void start() throws Exception {
        try (StandIn standIn = new StandIn()) {
            ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
            StandIn.await(() -> !standIn.received("action=view").isEmpty());
            game.pause().stop().destroy();
            for (String request : standIn.received("action=request")) {
                System.out.println("network picked: " + Uri.parse(request).getQueryParameter("network"));
            }
        }
    }
}
