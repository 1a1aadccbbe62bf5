package com.DortaVel.Bingo;

import static org.junit.Assert.*;

import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.screens.Home;
import com.DortaVel.Bingo.screens.SingleGameScreen;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each art tier, picked from the screen size, loads through the app's own code in both modes
 * and all four themes: atlases, regions, images, fonts and sounds, with nothing missing.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetTiersTest {

    /** The screens shown without sign-in; initSkin builds every screen, these also draw. */
    private static final int[] SCREENS = {Bingo.SINGLE_LOBBY_SCREEN, Bingo.MULTI_BLUETOOTH_LOBBY,
            Bingo.MULTI_GPGS_LOBBY_SCREEN, Bingo.ACHIEVEMENT_SCREEN};

    private void loadsEverything(int width, int height, String tier) {
        AppHost host = new AppHost(width, height);
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        assertEquals(tier, Bingo.dataPrefix);
        Bingo bingo = host.bingo();
        // The single lobby's bar and the two multiplayer lobbies each trim one pixel off each side of their own copy of the center strip.
        TextureAtlas settings = new TextureAtlas(Gdx.files.internal(tier + "/settings.txt"));
        for (Object o : new Object[]{ReflectionHelpers.getField(ReflectionHelpers.getField(bingo, "singleLobby"), "holder"),
                ReflectionHelpers.getField(bingo, "multiBluetoothLobby"), ReflectionHelpers.getField(bingo, "multiGpgsLobby")}) {
            TextureRegion center = ReflectionHelpers.getField(o, "center");
            assertEquals(settings.findRegion("holder_center").getRegionWidth() - 2, center.getRegionWidth());
        }
        settings.dispose();
        TextureAtlas smorfia = bingo.getSmorfiaAtlas();
        for (int n = 1; n <= 90; n++) {
            assertNotNull(tier + " smorfia " + n, smorfia.findRegion(String.valueOf(n)));
        }
        Preferences prefs = bingo.getSettingsPrefs();
        for (int theme = 0; theme < 4; theme++) {
            for (boolean tombola : new boolean[]{false, true}) {
                // As the settings popup switches theme and mode.
                prefs.putInteger("theme_id", theme);
                prefs.putBoolean("tombola", tombola);
                prefs.flush();
                bingo.reloadTheme();
                host.frames(2);
                for (int screen : SCREENS) {
                    bingo.setScreen(screen);
                    host.frames(2);
                }
                // A round builds the cards, whose art differs by theme and mode.
                GameConfig config = new GameConfig();
                config.numSchede = 1;
                bingo.setScreen(new SingleGameScreen(bingo, config));
                host.frames(2);
                host.back();
                assertTrue(bingo.getScreen() instanceof Home);
            }
        }
    }

    @Test
    public void data() {
        loadsEverything(1280, 720, "data");
    }

    @Test
    public void datamid() {
        loadsEverything(800, 450, "datamid");
    }

    @Test
    public void datascaled() {
        loadsEverything(640, 360, "datascaled");
    }
}
