// Starts the app on the test host (README: "Start the app"): MainActivity under Robolectric, frames until Home shows.
package com.DortaVel.Bingo.host;

import static org.junit.Assert.assertTrue;

import com.DortaVel.Bingo.screens.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 200);
        host.frames(60);
        assertTrue(host.bingo().getScreen() instanceof Home);
        System.out.println("Home screen shows.");
    }
}
