/*
 * Runs the app's account features end to end under Robolectric: each test starts the app through
 * AppHost with stored settings, drives it with taps and frame steps, and then checks GamesServer's
 * stored state, the Facebook Request posts and the activities the shadow activity saw started.
 * Signing in takes two steps: signInScreen takes the started intent with request code 9001, and
 * signIn answers it with RESULT_OK after putting the player on the server. The helper get reads
 * private fields by reflection, so renaming a field in a screen or widget breaks these tests even
 * when the game still works.
 */
package com.DortaVel.Bingo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.interfaces.DeviceInterface;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.screens.Achievements;
import com.DortaVel.Bingo.screens.GpgsGameScreen;
import com.DortaVel.Bingo.screens.Home;
import com.DortaVel.Bingo.screens.Leaderboard;
import com.DortaVel.Bingo.screens.SingleGameScreen;
import com.DortaVel.Bingo.screens.SingleLobbyScreen;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.Matrix;
import com.DortaVel.Bingo.uicomponents.PagedScrollPane;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.facebook.Request;
import com.facebook.Session;
import com.google.android.gms.games.GamesServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Google sign-in, saving, leaderboards, achievements and social jobs, from the Home screen. */
@RunWith(RobolectricTestRunner.class)
public class AccountServicesTest {

    /**
     * Player id used both for GamesServer's stored state and as the signed-in player.
     */
    private static final String ME = "p1";
    /**
     * A new host is made in start, so each test calls start before anything else touches it.
     */
    private AppHost host;

    @Before
    public void reset() {
        // GamesServer, the posts list and the active session are static, so they are cleared
        // before each test to keep tests independent.
        GamesServer.reset();
        Request.posts.clear();
        Session.setActiveSession(null);
    }

    @Test
    public void firstTimeDialogOkSignsInAndTheButtonSignsOut() {
        // With isFirstTime true, Home opens the Google dialog that dialogButton checks by its
        // title.
        start(true);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts the sign-in screen, and signInScreen asserts its action and
        // request code.
        ShadowActivity.IntentForResult screen = signInScreen();
        signIn(screen);

        assertTrue(Bingo.multiInterface.isSignedIn());
        assertEquals("You are now logged in", get(Bingo.toastManager, "text"));
        BaseObject button = home().getSignInButton();
        // Once the player is signed in, the same button shows the logout region; tapping it signs
        // out and brings back the Google+ region.
        assertSame(host.bingo().getSkin().getRegion("tasto_logout_off"), get(button, "background"));

        host.tap(button);
        assertFalse(Bingo.multiInterface.isSignedIn());
        assertSame(host.bingo().getSkin().getRegion("tasto_googleplus_off"), get(button, "background"));
    }

    @Test
    public void firstTimeDialogLaterTurnsCloudSyncOff() {
        start(true);
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(host.bingo().useGoogleCloudSaving());

        // With cloud saving off, saving at the end of the round starts no sign-in screen, and the
        // preferences copy matches memory.
        playSingle(); // saves
        assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
        assertEquals(host.bingo().getSaveGame().tickets_b, localSave().tickets_b);
    }

    @Test
    public void saveGoesToPreferencesAndCloudAndTheCloudStateIsMergedAtSignIn() {
        SaveGame other = new SaveGame();
        other.level_b = 7;
        other.n_bingo = 12;
        other.tickets_b = 20;
        // Slot 0 already holds another device's state, and the player is set before start, so the
        // cloud values are in the save by the time Home is reached.
        GamesServer.saveFromOtherDevice(ME, 0, other.toBytes());
        GamesServer.setPlayer(ME, "Mario", "");
        start(false);
        assertEquals(7, host.bingo().getSaveGame().level_b);
        assertEquals(12, host.bingo().getSaveGame().n_bingo);

        playSingle(); // one ticket for one card
        // 20 tickets minus one for the single card gives 19 in memory, in preferences and in the
        // cloud, while the cloud keeps level 7.
        assertEquals(19, host.bingo().getSaveGame().tickets_b);
        assertEquals(19, localSave().tickets_b);
        SaveGame cloud = new SaveGame(GamesServer.savedState(ME, 0));
        assertEquals(19, cloud.tickets_b);
        assertEquals(7, cloud.level_b);
    }

    @Test
    public void conflictAtSignInResolvesToTheUnionOnBothSides() {
        start(false);
        ShadowActivity.IntentForResult screen = signInScreen();
        // Progress made while signed out is saved locally, and two frames let the save run before
        // another device writes its own state.
        host.bingo().getSaveGame().level_t = 3; // progress made while signed out
        Bingo.multiInterface.save(host.bingo().getSaveGame());
        host.frames(2);
        SaveGame other = new SaveGame();
        other.level_b = 6;
        other.n_bingo = 20;
        GamesServer.saveFromOtherDevice(ME, 0, other.toBytes());

        // After sign-in, both sides hold level_b 6 and n_bingo 20 from the cloud and level_t 3
        // from the device.
        signIn(screen);
        SaveGame cloud = new SaveGame(GamesServer.savedState(ME, 0));
        assertEquals(6, cloud.level_b);
        assertEquals(20, cloud.n_bingo);
        assertEquals(3, cloud.level_t);
        assertEquals(6, host.bingo().getSaveGame().level_b);
        assertEquals(3, host.bingo().getSaveGame().level_t);
    }

    @Test
    public void leaderboardsShowTheSubmittedScoresAndMyRank() {
        SaveGame other = new SaveGame();
        other.level_b = 2;
        other.n_bingo = 3;
        other.money_total_B = 120;
        other.pizza_b = 4;
        GamesServer.saveFromOtherDevice(ME, 0, other.toBytes());
        start(false);
        ShadowActivity.IntentForResult screen = signInScreen();
        // While signed out, the leaderboard button starts another sign-in screen and the game
        // stays on Home.
        host.tap((BaseObject) get(home(), "leaderboard"));
        signInScreen(); // signed out, the button asks to sign in first
        assertTrue(host.bingo().getScreen() instanceof Home);

        signIn(screen);
        host.tap((BaseObject) get(home(), "leaderboard"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof Leaderboard, 400);
        host.frames(3);
        Leaderboard board = (Leaderboard) host.bingo().getScreen();
        // The bingo leaderboard received n_bingo, 3, as the player's best score.
        assertEquals(3, GamesServer.bestScore(activityString(R.string.leaderboard_n_of_bingos), ME));
        // Expected score for each of the four pages, in page order.
        long[] shown = {3, 120, 120, 4};
        for (int page = 1; page <= 4; page++) {
            if (page > 1) {
                host.tap((Actor) get(board, "goRight"));
                host.frames(3);
            }
            List<Table> pages = get(board, "leaderboards");
            Actor first = pages.get(page - 1).getChildren().get(0);
            assertEquals("Mario", get(first, "nameValue"));
            // Mario is the only entry, so he comes first on every page and the holder below shows
            // rank 1 with the same points.
            assertEquals((int) shown[page - 1], (int) (Integer) get(first, "pointsValue"));
            Object me = get(board, "meHolder");
            assertEquals(1, (int) (Integer) get(me, "positionValue"));
            assertEquals((int) shown[page - 1], (int) (Integer) get(me, "pointsValue"));
        }
        // A swipe back to the first page, then the right arrow: the second page.
        PagedScrollPane pages = get(board, "pageManager");
        // A fast fling back to the first page, with settle letting it finish scrolling before the
        // arrow is tapped.
        pages.fling(0.5f, 100000, 0);
        host.settle(800);
        host.tap((Actor) get(board, "goRight"));
        host.frames(3);
        assertEquals(2, (int) (Integer) get(pages, "currentPage"));
        assertEquals((int) shown[1], (int) (Integer) get(get(board, "meHolder"), "pointsValue"));
    }

    @Test
    public void aLevelReachedInARoundShowsUnlockedInAchievements() {
        // The game's achievements: two of bingo's and one of tombola's.
        GamesServer.defineAchievement(MultiplayerInterface.achievement_level_10, "Level 10", "Reach level 10");
        GamesServer.defineAchievement(MultiplayerInterface.achievement_level_25, "Level 25", "Reach level 25");
        GamesServer.defineAchievement(MultiplayerInterface.achievement_livello_10, "Livello 10", "Raggiungi il livello 10");
        SaveGame other = new SaveGame();
        other.level_b = 10;
        // One marked number from here is enough for the level 10 achievement to show as unlocked
        // on the server.
        other.progress_b = 2495; // 5 short of level 11
        GamesServer.saveFromOtherDevice(ME, 0, other.toBytes());
        GamesServer.setPlayer(ME, "Mario", "");
        start(false);

        SingleGameScreen game = playSingle();
        markDrawnNumber(game);
        assertTrue(GamesServer.isUnlocked(ME, MultiplayerInterface.achievement_level_10));

        // The back key returns to Home, and settle lets the screen transition finish before the
        // next tap.
        host.back();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        host.settle(1000);
        host.tap((BaseObject) get(home(), "achievements"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof Achievements, 400);
        host.frames(3);
        // The bingo list: the level reached unlocked, the next one locked.
        List<?> shown = get(host.bingo().getScreen(), "holder");
        assertEquals(2, shown.size());
        // The list follows the order in which the achievements were defined: level 10 first, then
        // level 25.
        assertEquals(MultiplayerInterface.achievement_level_10, get(shown.get(0), "id"));
        assertFalse((Boolean) get(shown.get(0), "locked"));
        assertEquals(MultiplayerInterface.achievement_level_25, get(shown.get(1), "id"));
        assertTrue((Boolean) get(shown.get(1), "locked"));
    }

    @Test
    public void socialPagesOpenAndResultsAreSharedOnEachNetwork() {
        GamesServer.setPlayer(ME, "Mario", "");
        start(false);
        ShadowActivity activity = shadowOf(host.activity);
        Object social = get(home(), "social");
        host.tap((BaseObject) get(social, "facebook"));
        // Each social button opens one page; opened drains the duplicate intents that a single tap
        // starts.
        assertEquals("fb://page/000000000000000", opened().getDataString());
        host.tap((BaseObject) get(social, "twitter"));
        assertEquals("twitter://user?screen_name=ExampleGames", opened().getDataString());
        host.tap((BaseObject) get(social, "gPlus"));
        assertEquals("com.google.android.apps.plus", opened().getComponent().getPackageName());

        // A wrong bingo call ends a one-card round with the result popup
        SingleGameScreen game = playSingle();
        Matrix card = ((TableHolder) get(game, "tHolder")).getMatrixes().get(0);
        host.tap((BaseObject) get(card, "bingoButton"));
        BaseObject popup = get(game, "resPopup");
        host.frameUntil(() -> popup.isVisible(), 1000);

        host.tap((BaseObject) get(popup, "facebook"));
        host.frames(5);
        // The Facebook share makes a single Graph post to the player's feed.
        assertEquals(1, Request.posts.size());
        assertEquals("me/feed", Request.posts.get(0).getGraphPath());
        host.tap((BaseObject) get(popup, "twitter"));
        assertTrue(opened().getDataString().startsWith("https://twitter.com/intent/tweet?text="));
        host.tap((BaseObject) get(popup, "gPlus"));
        ShadowActivity.IntentForResult plus = activity.getNextStartedActivityForResult();
        // The Google+ share waits for an activity result, which is answered with OK here.
        assertEquals(AndroidMultiplayer.SHARE_GOOGLE_PLUS, plus.requestCode);
        activity.receiveResult(plus.intent, Activity.RESULT_OK, null);

        // The listener hears once all networks answered: the successes, or -1 if none
        final List<int[]> heard = new ArrayList<int[]>();
        DeviceInterface.ShareListener listener = (status, n) -> heard.add(new int[]{status, n});
        // Sharing on all three networks: the listener stays silent until the Google+ result
        // arrives, then hears status 0 with 3 successes.
        Bingo.deviceInterface.shareMessage(listener, new int[]{0, 1, 2});
        plus = activity.getNextStartedActivityForResult();
        host.frames(3);
        assertTrue(heard.isEmpty());
        activity.receiveResult(plus.intent, Activity.RESULT_OK, null);
        assertArrayEquals(new int[]{0, 3}, heard.get(0));
        assertEquals(2, Request.posts.size());
        // With only Google+ asked and its screen cancelled, no network succeeds, so the listener
        // hears -1 and 0.
        Bingo.deviceInterface.shareMessage(listener, new int[]{2});
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertArrayEquals(new int[]{-1, 0}, heard.get(1));
    }

    // ---- helpers ----

    /** Starts the app; a returning player has seen the first-time dialogs. */
    private void start(boolean firstTime) {
        // commit writes the settings before AppHost starts, so Home reads isFirstTime on its first
        // frame.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstTime", firstTime).putBoolean("firstTimePopup", false).commit();
        host = new AppHost();
        // frameUntil gives up after 400 frames; settle lets Home's entry animation finish so taps
        // hit their targets.
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        host.settle(1000);
    }

    private Home home() {
        return (Home) host.bingo().getScreen();
    }


    private void dialogButton(int which) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activityString(R.string.googlePlusTitle), shadowOf(d).getTitle().toString());
        d.getButton(which).performClick();
        host.frames(2);
    }

    private ShadowActivity.IntentForResult signInScreen() {
        ShadowActivity.IntentForResult r = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.SIGN_IN", r.intent.getAction());
        // Same value as GameHelper.RC_RESOLVE, so GameHelper.onActivityResult handles the answer.
        assertEquals(9001, r.requestCode);
        return r;
    }

    /** The player picks an account on the sign-in screen. */
    private void signIn(ShadowActivity.IntentForResult screen) {
        GamesServer.setPlayer(ME, "Mario", "");
        // RESULT_OK makes GameHelper connect again, and five frames let the connection callbacks
        // reach the game.
        shadowOf(host.activity).receiveResult(screen.intent, Activity.RESULT_OK, null);
        host.frames(5);
    }

    /** Home, single player, one card: the round starts with its draw stopped. */
    private SingleGameScreen playSingle() {
        host.tap((BaseObject) get(home(), "single"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof SingleLobbyScreen, 400);
        host.settle(1000);
        host.tap((BaseObject) get(host.bingo().getScreen(), "uno"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof SingleGameScreen, 400);
        // Stopping the Timer holds the first draw, so tests decide when numbers are drawn.
        Timer.instance().stop();
        host.frames(3);
        return (SingleGameScreen) host.bingo().getScreen();
    }

    /** Draws numbers until one is on the first card, then taps it. */
    private void markDrawnNumber(SingleGameScreen game) {
        Matrix card = ((TableHolder) get(game, "tHolder")).getMatrixes().get(0);
        HashMap<Integer, ArrayList<Integer>> numbers = get(card, "numbers");
        List<Integer> extracted = get(game, "extracted");
        // Cell width and height from the card's size; the tap position below must follow the
        // card's layout or it misses the cell.
        float cx = card.getWidth() * 0.925f / 5, cy = card.getHeight() * 0.8f / 5;
        // At most 90 draws, the tombola count; each advance runs one draw task, and the Timer is
        // stopped again so the task it reschedules waits for the next pass.
        for (int k = 0; k < 90; k++) {
            host.advance(GpgsGameScreen.DELAY);
            Timer.instance().stop();
            for (int i = 0; i < 5; i++)
                for (int j = 0; j < 5; j++)
                    if (extracted.contains(numbers.get(i).get(j))) {
                        host.tap(card.getPosition().x + card.getWidth() * 0.0335f + (j + 0.5f) * cx,
                                card.getPosition().y + 0.7f * card.getHeight() - (i - 0.5f) * cy);
                        host.frames(3);
                        return;
                    }
        }
        // Reached only if no number on the card was drawn in 90 passes.
        fail("no number of the card was drawn");
    }

    /** The first page the last tap opened (Home lists the social holder twice, so it answers twice). */
    private Intent opened() {
        Intent first = shadowOf(host.activity).getNextStartedActivity();
        while (shadowOf(host.activity).getNextStartedActivity() != null) ;
        return first;
    }

    private SaveGame localSave() {
        // Reads the copy saved to libGDX preferences under "gamestate", apart from the save held
        // in memory.
        return new SaveGame(Gdx.app.getPreferences(Bingo.PREFS_TITLE), "gamestate");
    }

    private String activityString(int id) {
        return host.activity.getString(id);
    }

    private static <T> T get(Object o, String name) {
        // Robolectric's reflection reads the private field by name, whatever its declared type; T
        // is taken from the caller's assignment.
        return ReflectionHelpers.getField(o, name);
    }
}
