/*
 * Starts the app from MainActivity through an AppHost and checks that Home's buttons reach each
 * screen and that the back key or a screen's home button returns to Home. Widgets are read from
 * private fields by reflection, and each wait runs frames until the expected screen is current.
 * The games server is reset before each test, so a player set for the signed-in test does not leak
 * into the others.
 */
package com.DortaVel.Bingo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.screens.Achievements;
import com.DortaVel.Bingo.screens.Home;
import com.DortaVel.Bingo.screens.Leaderboard;
import com.DortaVel.Bingo.screens.MultiBluetoothLobby;
import com.DortaVel.Bingo.screens.MultiGPGSLobby;
import com.DortaVel.Bingo.screens.SingleGameScreen;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.TextPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.google.android.gms.games.GamesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;


/**
 * From MainActivity to Home, and from Home's buttons to each screen and back again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAndNavigationTest {

    private AppHost host;

    @Before
    public void setUp() {
        // The player state is static, so it is cleared before every test.
        GamesServer.reset();
    }

    private Home start() {
        host = new AppHost();
        // Unlike the settings tests, this one does not settle after reaching Home.
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        return (Home) host.bingo().getScreen();
    }

    private void tap(Object widget) {
        host.tap((BaseObject) widget);
    }

    private void tapAndWait(Object widget, Class<? extends Screen> target) {
        // The tap alone may leave the old screen current; frames run until the target screen
        // shows, for up to 400.
        tap(widget);
        host.frameUntil(() -> target.isInstance(host.bingo().getScreen()), 400);
    }

    private void backTo(Class<? extends Screen> target) {
        host.back();
        // The failure message gives the screen that is actually current.
        assertTrue(host.bingo().getScreen().toString(), target.isInstance(host.bingo().getScreen()));
    }

    private static <T> T get(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    @Test
    public void singlePlayerScreensAndBackKey() {
        Home home = start();
        tapAndWait(get(home, "single"), SingleLobbyScreen.class);
        // The first visit shows the welcome popup, which holds input until its OK.
        host.tap(((TextPopup) Gdx.input.getInputProcessor()).getOkButton());
        backTo(Home.class);

        tapAndWait(get(home, "single"), SingleLobbyScreen.class);
        // A card tapped while the lobby still slides in.
        tapAndWait(get(host.bingo().getScreen(), "uno"), SingleGameScreen.class);
        backTo(Home.class);

        // On Home the back key quits, as the quit button does.
        host.back();
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void bluetoothLobbyAfterTheEnableRequest() {
        Home home = start();
        // With Bluetooth off, the button asks the system to enable it instead of opening the
        // lobby.
        BluetoothAdapter.getDefaultAdapter().disable();
        tap(get(home, "multi_bluetooth"));
        Intent request = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
        // The system turns Bluetooth on, then answers the request.
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(host.activity).receiveResult(request, Activity.RESULT_OK, null);
        host.frameUntil(() -> host.bingo().getScreen() instanceof MultiBluetoothLobby, 400);
        backTo(Home.class);
    }

    @Test
    public void signedInScreens() {
        // The player is set before start(), so sign-in finds it.
        GamesServer.setPlayer("p1", "Player One", null);
        Home home = start();
        // The first-time Google dialog's OK signs in.
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clicking OK starts an asynchronous sign-in, and the frames run until it completes.
        host.frameUntil(() -> Bingo.multiInterface.isSignedIn(), 400);

        tapAndWait(get(home, "multi_gpgs"), MultiGPGSLobby.class);
        backTo(Home.class);

        tapAndWait(get(home, "leaderboard"), Leaderboard.class);
        // These screens' home buttons are tapped as plain Actors.
        host.tap((Actor) get(host.bingo().getScreen(), "home"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 100);

        tapAndWait(get(home, "achievements"), Achievements.class);
        host.tap((Actor) get(host.bingo().getScreen(), "home"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 100);

        tap(get(home, "settings"));
        // Settings opens a popup whose stage then takes the input.
        assertTrue(Gdx.input.getInputProcessor() instanceof Stage);
    }
}
