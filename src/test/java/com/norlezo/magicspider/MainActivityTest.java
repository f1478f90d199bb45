package com.norlezo.magicspider;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = new StandIn();
    }

    @After
    public void tearDown() {
        standIn.close();
    }

    @Test
    public void firstStartShowsTheFirstNetworksAd() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(StandIn.await(() -> standIn.received("action=view").size() == 1));
        System.out.println(standIn.server.getReceived());
    }
}
