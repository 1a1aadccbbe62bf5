/*
 * Boots the whole app under Robolectric through an AppHost and checks what Home's settings popup,
 * start-up bonus, rate prompt, quit button, ads, analytics, sounds and vibration do. Each test
 * writes any preferences it needs first, then calls start() to reach Home, because the app reads
 * them while booting. It taps widgets taken from private fields by reflection, then reads the
 * results from shared preferences, the save game, the Android view tree, the sound pool, the
 * vibrator and the tracker and ad report lists. The report lists and Bingo.numMatch are static, so
 * they are reset before every test to keep counts from carrying over.
 */
package com.DortaVel.Bingo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.screens.Home;
import com.DortaVel.Bingo.screens.SingleGameScreen;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;
import com.DortaVel.Bingo.snow.SnowStorm;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.MyImageButton;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.SettingsPopUp;
import com.DortaVel.Bingo.uicomponents.SnowManager2;
import com.DortaVel.Bingo.uicomponents.ToggleActor;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Home's settings popup, bonus, rate prompt, quit, ads, analytics, sound and vibration, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDeviceTest {

    /**
     * One hour in milliseconds (60 × 60 × 1000), used to move last_checked and the first-launch
     * date into the past.
     */
    private static final long HOUR = 3600000L;

    /**
     * Set by start(), so every test works on a freshly built host.
     */
    private AppHost host;

    @Before
    public void reset() {
        // Static lists keep their entries across tests, so each test checks only the hits it
        // caused itself.
        EasyTracker.sent.clear();
        AdView.reported.clear();
        InterstitialAd.reported.clear();
        // The interstitial test counts rounds from zero and expects numMatch back at 0 after the
        // ad, so any leftover count would change when the ad loads.
        Bingo.numMatch = 0;
    }

    @Test
    public void startGivesBonusShowsBannerAndSendsAnalytics() {
        Home home = start();
        SaveGame save = host.bingo().getSaveGame();
        // With no earlier check, the start in bingo mode grants the bonus to the bingo fields: 25
        // money and 2 tickets over the standard values.
        assertEquals(SaveGame.MONEY_STANDARD + 25, save.money_b);
        assertEquals(SaveGame.TICKET_STANDARD + 2, save.tickets_b);
        assertEquals("Added $25 and 2 tickets to play in the game!", topPopup().getText().toString());
        // The bonus check stores its time in last_checked, so that value must be less than an hour
        // old.
        assertTrue(System.currentTimeMillis() - host.bingo().getSettingsPrefs().getLong("last_checked") < HOUR);

        // Hits are maps of Measurement Protocol keys: &t is the hit type, &cd the screen name, and
        // &ec, &ea, &el and &ev the event's category, action, label and value.
        assertTrue(EasyTracker.sent.contains(Map.of("&t", "appview", "&cd", "Home Bingo")));
        // The default theme reports itself as CITY.
        assertTrue(EasyTracker.sent.contains(Map.of("&t", "event", "&ec", "Theme", "&ea", "CITY", "&el", "Theme used", "&ev", "0")));

        // The banner's answer comes seconds after the request: shown, its height reported, sign-in moved right above it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After the looper runs, one frame lets the game loop apply the banner height to Home's
        // layout.
        host.frame();
        // find walks the decor view depth-first and returns the first AdView it reaches.
        AdView banner = find(host.activity.getWindow().getDecorView(), AdView.class);
        assertEquals(List.of("onAdLoaded"), AdView.reported);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getHeight() > 0);
        assertEquals(banner.getHeight(), Bingo.getBannerHeight());
        MyImageButton signin = home.getSignInButton(), quit = home.getQuitButton();
        // The sign-in button's right margin equals the quit button's left margin. For example,
        // with a width of 1280, quit at x 20 and sign-in 100 wide, sign-in sits at x 1160; the
        // tolerance absorbs float rounding.
        assertEquals(AppHost.WIDTH - signin.getWidth() - quit.getPosition().x, signin.getPosition().x, 0.5f);
        // The sign-in button's bottom edge sits at or above the banner's top, so the banner never
        // covers it.
        assertTrue(signin.getPosition().y >= Bingo.getBannerHeight());

        // Hidden, the banner stays hidden when a new ad arrives
        Bingo.ads.showAd(false);
        // The ad is hidden before a new load, so this checks that a later load does not make it
        // visible again.
        Bingo.ads.loadAd();
        // idle runs the tasks already posted; idleFor then lets the delayed answer arrive.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // A second onAdLoaded shows that the load really happened while the banner was hidden.
        assertEquals(List.of("onAdLoaded", "onAdLoaded"), AdView.reported);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void bonusWaitsSixHours() {
        // The test runs in tombola mode with the last check one minute short of six hours ago, so
        // the bonus is not yet due at start.
        prefs("settings").edit().putBoolean("tombola", true).putLong("last_checked", System.currentTimeMillis() - 6 * HOUR + 60000).commit();
        // These popups are turned off in advance because the app reads them at boot.
        prefs("prefs").edit().putBoolean("automatic_first", false).commit();
        prefs("settings").edit().putBoolean("firstTimePopup", false).commit();
        Home home = start();
        SaveGame save = host.bingo().getSaveGame();
        // The tombola fields still hold the standard values, so no bonus was granted at start.
        assertEquals(SaveGame.MONEY_STANDARD, save.money_t);
        assertEquals(SaveGame.TICKET_STANDARD, save.tickets_t);

        // Six hours later, back to Home from the lobby
        host.bingo().getSettingsPrefs().putLong("last_checked", System.currentTimeMillis() - 6 * HOUR - 60000).flush();
        // Leaving Home and coming back makes the bonus check run again, now past the six hours.
        host.tap((BaseObject) get(home, "single"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof SingleLobbyScreen, 400);
        host.tap((BaseObject) get(host.bingo().getScreen(), "home"));
        // The return reuses the existing Home instance rather than building a new one.
        assertSame(home, host.bingo().getScreen());
        assertEquals(SaveGame.MONEY_STANDARD + 25, save.money_t);
        // In tombola mode the bonus gives 3 tickets, against 2 in bingo mode.
        assertEquals(SaveGame.TICKET_STANDARD + 3, save.tickets_t);
        // The bonus text follows the mode; in tombola mode it is in Italian.
        assertEquals("Aggiunti 25$ e 3 biglietti per giocare!", topPopup().getText().toString());
    }

    @Test
    public void togglesSwitchMusicSoundsAndVibration() {
        start();
        Bingo bingo = host.bingo();
        bingo.playNumberTouchedSound();
        bingo.vibrateQuick();
        // Sound, vibration and music start off, so these calls produce nothing.
        assertEquals(0, playedSounds().size());
        assertEquals(0, vibrator().getMilliseconds());
        assertFalse(Bingo.m.isPlaying());

        SettingsPopUp popup = openSettings();
        tap(popup, "musicaT");
        tap(popup, "suoniT");
        tap(popup, "vibrazioneT");
        SharedPreferences settings = prefs("settings");
        // Each toggle writes its own key to the settings preferences.
        assertTrue(settings.getBoolean("music", false) && settings.getBoolean("sounds", false) && settings.getBoolean("vibration", false));
        assertTrue(Bingo.m.isPlaying());
        bingo.playNumberTouchedSound();
        bingo.vibrateWrong();
        assertEquals(1, playedSounds().size());
        // This is Android's vibration pattern: wait 0 ms, vibrate 200 ms, pause 200 ms, then
        // vibrate 400 ms.
        assertArrayEquals(new long[] {0, 200, 200, 400}, vibrator().getPattern());

        // The test waits until the music toggle reports on before tapping it again.
        host.frameUntil(((ToggleActor) get(popup, "musicaT"))::isOn, 400);
        tap(popup, "musicaT");
        assertFalse(settings.getBoolean("music", true));
        assertFalse(Bingo.m.isPlaying());

        tap(popup, "exit");
        // Exit closes the popup, and its stage stops being the input processor.
        host.frameUntil(() -> !(Gdx.input.getInputProcessor() instanceof Stage), 400);
    }

    @Test
    public void modeSwitchRebuildsScreensInTheOtherMode() {
        Home home = start();
        Object lobby = get(host.bingo(), "singleLobby");
        // Switching the mode from Home rebuilds Home and the single lobby as new instances, so the
        // old references must differ.
        tap(openSettings(), "tombola");
        assertNotSame(home, host.bingo().getScreen());
        assertNotSame(lobby, get(host.bingo(), "singleLobby"));
        assertTrue(prefs("settings").getBoolean("tombola", false));
        assertFalse(host.bingo().isBingo());
        // In tombola mode the skin drops the bingo board region.
        assertFalse(host.bingo().getSkin().has("tabellone_bingo", TextureRegion.class));
        assertTrue(EasyTracker.sent.contains(Map.of("&t", "appview", "&cd", "Home Tombola")));
        SettingsPopUp popup = openSettings();
        // The popup's labels follow the mode: Italian in tombola mode, English in bingo mode.
        assertEquals("MUSICA", ((Label) get(popup, "musica")).getText().toString());

        tap(popup, "tombolaBingoT");
        assertTrue(host.bingo().isBingo());
        assertFalse(prefs("settings").getBoolean("tombola", true));
        assertTrue(host.bingo().getSkin().has("tabellone_bingo", TextureRegion.class));
        assertEquals("MUSIC", ((Label) get(openSettings(), "musica")).getText().toString());
    }

    @Test
    public void eachThemeBringsItsArtAndMusic() {
        start();
        SettingsPopUp popup = openSettings();
        // Music is turned on so that each theme's soundtrack can be checked as playing.
        tap(popup, "musicaT");
        // From city: space, zoo, christmas, city again (each popup offers the three themes not in use)
        String[] buttons = {"theme1", "theme2", "theme3", "theme1"};
        // These are the theme ids expected after each tap; they are matched by index with the
        // buttons, backgrounds and events.
        int[] ids = {3, 1, 0, 2};
        String[] backgrounds = {"home_space_backgorund.jpg", "home_zoo_backgorund.png", "sfondo_home_tombola.jpg", "home_city_backgorund.png"};
        String[] events = {"SPACE", "ZOO", "CHRISTMAS", "CITY"};
        for (int i = 0; i < ids.length; i++) {
            // The theme's atlas, the bingo atlas, a shared atlas and the board texture in use before the change
            List<Texture> old = List.of(host.bingo().background.getTexture(), host.bingo().getSkin().getRegion("tabellone_bingo").getTexture(),
                    host.bingo().getSkin().getRegion(Bingo.HOME_ICON).getTexture(), host.bingo().tomboliere);
            // The first pass reuses the popup already open; later passes open a new one.
            tap(i == 0 ? popup : openSettings(), buttons[i]);
            // In libGDX a disposed texture's handle reads 0, so every texture of the old theme
            // must be released.
            for (Texture t : old) assertEquals(0, t.getTextureObjectHandle());
            assertEquals(ids[i], prefs("settings").getInt("theme_id", -1));
            assertEquals(ids[i], Bingo.theme.getThemeId());
            assertEquals(backgrounds[i], ((FileTextureData) host.bingo().background.getTexture().getTextureData()).getFileHandle().name());
            assertTrue(EasyTracker.sent.contains(Map.of("&t", "event", "&ec", "Theme", "&ea", events[i], "&el", "Theme used", "&ev", "0")));
            // Theme 0 plays the Christmas soundtrack and every other theme plays the game
            // soundtrack; the next assertions check that only one of them plays.
            assertSame(ids[i] == 0 ? host.bingo().getChristmasOst() : host.bingo().getGameOst(), Bingo.m);
            assertTrue(Bingo.m.isPlaying());
            assertFalse((ids[i] == 0 ? host.bingo().getGameOst() : host.bingo().getChristmasOst()).isPlaying());
            if (ids[i] == 0) {
                // Christmas's snow falls by time: a quarter of a second brings three flakes, a
                // frame of no time (the first after a resume) none.
                SnowStorm snow = get(Bingo.theme.getCustomComponents(0).stream().filter(o -> o instanceof SnowManager2).findFirst().get(), "snowStorm");
                // The particle list is read by reflection and cleared, so the count below starts
                // from zero.
                List<?> flakes = get(snow, "_particles");
                flakes.clear();
                snow.update(0.25f);
                // A quarter second of update spawns three flakes, give or take one.
                assertEquals(3, flakes.size(), 1);
                snow.update(0);
                // An update with zero elapsed time adds no flakes, so the count is unchanged.
                assertEquals(3, flakes.size(), 1);
            }
        }
    }

    @Test
    public void ratePromptAfterFourLaunchesAndADay() {
        // The stored launch count is 3, so this start is the fourth launch, and the first launch
        // was 25 hours ago, more than a day.
        prefs("apprate").edit().putLong("launch_count", 3).putLong("date_firstlaunch", System.currentTimeMillis() - 25 * HOUR).commit();
        // These flags are cleared so that the latest dialog is the rate prompt and not the
        // first-time Google dialog.
        prefs("settings").edit().putBoolean("isFirstTime", false).putBoolean("useGoogle", false).commit();
        start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate Bingo", shadowOf(dialog).getTitle().toString());

        // "No, thanks" asks for suggestions by e-mail
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // One frame lets the click's effect run before the started activity is read.
        host.frame();
        Intent mail = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Suggestions for Bingo", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void quitLeavesTheApp() {
        Home home = start();
        host.tap(home.getQuitButton());
        host.frame();
        // The quit tap only finishes the activity; the process is still running.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void interstitialLoadsOnSecondRoundAndShowsAfterThird() {
        // The lobby's welcome popup would capture the taps on "uno", so it is turned off.
        prefs("settings").edit().putBoolean("firstTimePopup", false).commit();
        start();
        // Two cycles: the second's ad, too, waits for its third round's continue.
        for (int cycle = 1; cycle <= 2; cycle++) {
            // The list is cleared each cycle, so each cycle's ad events are checked on their own.
            InterstitialAd.reported.clear();
            for (int round = 1; round <= 3; round++) {
                // Rounds 2 and 3 start from Home. The second cycle's first round starts in the
                // lobby, because the third round's continue leads there.
                if (host.bingo().getScreen() instanceof Home) {
                    host.tap((BaseObject) get(host.bingo().getScreen(), "single"));
                    host.frameUntil(() -> host.bingo().getScreen() instanceof SingleLobbyScreen, 400);
                }
                // This waits for the lobby to finish sliding in before its card button is tapped.
                host.settle(500);
                host.tap((BaseObject) get(host.bingo().getScreen(), "uno"));
                host.frameUntil(() -> host.bingo().getScreen() instanceof SingleGameScreen, 400);
                // The interstitial loads on entering round 2 and is not loaded again in round 3.
                assertEquals(round == 1 ? List.of() : List.of("onAdLoaded"), InterstitialAd.reported);
                assertTrue(EasyTracker.sent.contains(Map.of("&t", "appview", "&cd", "Single Player Bingo")));
                if (round < 3) {
                    host.tap((BaseObject) get(host.bingo().getScreen(), "home"));
                    host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
                    host.settle(500);
                }
            }
            // Third round: a wrong BINGO call on the only card ends it; continue shows the ad
            SingleGameScreen game = (SingleGameScreen) host.bingo().getScreen();
            // BINGO is called on the first and only card without a winning card, which ends the
            // round with a result popup.
            host.tap((BaseObject) get(game.getTableHolder().getMatrixes().get(0), "bingoButton"));
            ResultPopup results = get(game, "resPopup");
            host.frameUntil(results::isVisible, 600);
            host.tap(results.getContinueButton());
            // Continue shows the loaded ad, which opens and closes within the same tap.
            assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), InterstitialAd.reported);
            // The match count starts again from zero after the ad, so the second cycle repeats the
            // same pattern.
            assertEquals(0, Bingo.numMatch);
            assertTrue(host.bingo().getScreen() instanceof SingleLobbyScreen);
        }
    }

    /**
     * The caller must not tap until start() returns, because the settle lets Home's entry
     * animations finish first.
     */
    private Home start() {
        host = new AppHost();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        host.settle(500);
        return (Home) host.bingo().getScreen();
    }


    /** Taps Home's settings button; the popup is the only actor of the stage that then takes the input. */
    private SettingsPopUp openSettings() {
        // The wait lets Home's animations end so that the settings tap lands on the button's final
        // place.
        host.settle(500);
        host.tap((BaseObject) get(host.bingo().getScreen(), "settings"));
        SettingsPopUp popup = (SettingsPopUp) ((Stage) Gdx.input.getInputProcessor()).getActors().first();
        // The popup runs actions while it opens, and taps are sent only once none remain.
        host.frameUntil(() -> popup.getActions().size == 0, 400);
        return popup;
    }

    private void tap(SettingsPopUp popup, String actor) {
        // The field must hold an Actor, or the cast fails.
        host.tap((Actor) get(popup, actor));
    }

    private static SharedPreferences prefs(String name) {
        // The app's libGDX preferences are stored as Android SharedPreferences files of the same
        // name, so they can be read or preset here directly.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The top popup's text (AndroidInterface's only TextView). */
    private TextView topPopup() {
        // This is the first TextView found in depth-first order.
        return find(host.activity.getWindow().getDecorView(), TextView.class);
    }

    private List<?> playedSounds() {
        // Sounds are counted from the Robolectric shadow of the SoundPool held in libGDX audio's
        // soundPool field.
        return ReflectionHelpers.getField(shadowOf((android.media.SoundPool) ReflectionHelpers.getField(Gdx.audio, "soundPool")), "playedSounds");
    }

    private org.robolectric.shadows.ShadowVibrator vibrator() {
        // The shadow records the duration or pattern of the last vibrate call.
        return shadowOf((Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /**
     * The search is depth-first, parent before children; it returns null when no view of the type
     * exists.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        return null;
    }

    private static <T> T get(Object o, String field) {
        // The result is cast to the caller's type, so a wrong field type fails with a
        // ClassCastException at the call site.
        return ReflectionHelpers.getField(o, field);
    }
}
