package com.DortaVel.Bingo.screens;

import static org.junit.Assert.*;

import android.content.Context;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.LevelManager;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.Matrix;
import com.DortaVel.Bingo.uicomponents.Prize;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.games.GamesServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The single-player round, from Home's single button through the lobby to the result popup. */
@RunWith(RobolectricTestRunner.class)
public class SingleGameTest {

    private AppHost host;

    @Test
    public void bingoCalledOnACompletedCardWinsAndTheResultsAreSaved() {
        SingleLobbyScreen lobby = lobby(false);
        SaveGame sg = host.bingo().getSaveGame();
        long tickets = sg.tickets_b, level = sg.level_b, progress = sg.progress_b, powerUps = sg.powerupsB;
        SingleGameScreen game = start(lobby, "due");
        assertEquals(tickets - 2, sg.tickets_b);
        assertEquals(1, sg.single_b);
        Matrix card = game.getTableHolder().getMatrixes().get(0), other = game.getTableHolder().getMatrixes().get(1);
        // The middle row (four numbers and the free centre) comes out first.
        ArrayList<Integer> row = new ArrayList<>(numbers(card).get(2));
        row.remove(Integer.valueOf(-1));
        drawFirst(game, row);

        tick();
        assertEquals(row.subList(0, 1), game.getExtracted());
        assertEquals(74, game.getNumbers().size());
        // A bingo on a card with one number drawn is refused and sets the card aside.
        tapBingo(other);
        host.frameUntil(other::isWrong, 2000);
        assertEquals("", game.getConfig().ambo);
        assertEquals(tickets - 2, sg.tickets_b);

        tick(); tick(); tick();
        long pizza = sg.pizza_b, coins = sg.money_total_B;
        for (int n : row) mark(card, n);
        // Three drawn numbers marked fill the power-up bar, however quickly they come.
        assertEquals(powerUps + 1, sg.powerupsB);
        assertEquals(pizza + prizes(card, row, Prize.PIZZA), sg.pizza_b);
        assertEquals(coins + prizes(card, row, Prize.MONEY), sg.money_total_B);
        tapBingo(card);
        assertEquals("a", game.getConfig().ambo);
        assertEquals(tickets, sg.tickets_b);
        assertEquals(1, sg.n_bingo);

        // No card is left: the round ends with the result popup, and continue goes to the lobby.
        ResultPopup popup = get(game, "resPopup");
        host.frameUntil(popup::isVisible, 2000);
        assertEquals("2", get(popup, "ticketsTxt"));
        assertTrue(((String) get(popup, "numeriEstrattiTxt")).endsWith("4"));
        // The results light the lamp of the bingo taken, not those nobody took.
        host.advance(2.5f);
        Object results = Bingo.theme.getResultInterface();
        assertEquals(List.of(VictoryInterface.PLAYER, -1, -1), List.of(get(results, "amboDone"), get(results, "ternoDone"), get(results, "cinquinaDone")));
        // Once the level bar has taken the round's points, the save holds them past the levels
        // they filled.
        Object bar = get(game, "level");
        host.frameUntil(() -> (float) get(bar, "pResiduo") < 0, 2000);
        long points = progress + (long) get(game, "collectedExperience");
        while (points >= LevelManager.getMaxBingo((int) level)) points -= LevelManager.getMaxBingo((int) level++);
        assertEquals(List.of(level, points), List.of(sg.level_b, sg.progress_b));
        host.tap(popup.getContinueButton());
        assertTrue(host.bingo().getScreen() instanceof SingleLobbyScreen);
        SaveGame saved = new SaveGame(Gdx.app.getPreferences(Bingo.PREFS_TITLE), "gamestate");
        assertEquals(tickets, saved.tickets_b);
        assertEquals(1, saved.n_bingo);
        assertEquals(1, saved.single_b);
        assertEquals(sg.pizza_b, saved.pizza_b);
    }

    @Test
    public void tombolaPrizesAreClaimedInOrder() {
        SingleLobbyScreen lobby = lobby(true);
        SaveGame sg = host.bingo().getSaveGame();
        long tickets = sg.tickets_t;
        SingleGameScreen game = start(lobby, "uno");
        assertEquals(tickets - 1, sg.tickets_t);
        Matrix card = game.getTableHolder().getMatrixes().get(0);
        // The bottom row first, then the rest of the card: each prize is claimed on the draw that
        // completes it, so the bot, which plays before the next draw, never holds it first.
        ArrayList<Integer> all = new ArrayList<>();
        for (int i = 0; i < 3; i++) all.addAll(numbers(card).get(i));
        all.removeIf(n -> n == -1);
        drawFirst(game, all);
        GameConfig config = game.getConfig();

        tick();
        mark(card, all.get(0));
        host.tap(game.getVictoryButton());
        assertEquals("", config.ambo);
        String[] names = {"ambo", "terno", "quaterna", "cinquina"};
        for (int k = 1; k <= 4; k++) {
            tick();
            mark(card, all.get(k));
            host.tap(game.getVictoryButton());
            assertEquals(names[k - 1], "a", get(config, names[k - 1]));
            // The next prize is not yet complete: a second claim takes nothing.
            host.tap(game.getVictoryButton());
            assertEquals(k == 4 ? 15 : k + 2, game.getNextRequirement());
        }
        assertEquals(tickets, sg.tickets_t);
        for (int k = 5; k < 15; k++) {
            tick();
            mark(card, all.get(k));
        }
        host.tap(game.getVictoryButton());
        assertEquals("a", config.tombola);
        assertEquals(tickets + 2, sg.tickets_t);
        assertArrayEquals(new long[]{1, 1, 1, 1, 1, 1}, new long[]{sg.n_ambo, sg.n_terno, sg.n_quaterna, sg.n_cinquina, sg.n_tombola, sg.single_t});
        ResultPopup popup = get(game, "resPopup");
        host.frameUntil(popup::isVisible, 2000);
        assertEquals("3", get(popup, "ticketsTxt"));
        // The round has ended: no more draws.
        tick();
        assertEquals(15, game.getExtracted().size());
    }

    @Test
    public void aBotTakesAPrizeItsCardCompletesFirst() {
        SingleGameScreen game = start(lobby(true), "uno");
        for (int i = 0; i < 90 && game.getConfig().ambo.isEmpty(); i++) tick();
        assertEquals("bot", game.getConfig().ambo);
        assertEquals(VictoryInterface.BOT, (int) get(Bingo.theme.getVictoryInterface(), "amboDone"));
        assertEquals(3, game.getNextRequirement());
        assertEquals(0, host.bingo().getSaveGame().n_ambo);
    }

    @Test
    public void botsTakeTheThreeBingosAndTheResultsLightTheirLamps() {
        // Three cards: the bot plays three as well.
        SingleGameScreen game = start(lobby(false), "tre");
        for (int i = 0; i < 80 && game.getConfig().cinquina.isEmpty(); i++) tick();
        assertEquals("bot", game.getConfig().cinquina);
        host.frameUntil(((ResultPopup) get(game, "resPopup"))::isVisible, 2000);
        host.advance(2.5f);
        Object results = Bingo.theme.getResultInterface();
        assertEquals(List.of(0, 0, 0), List.of(get(results, "amboDone"), get(results, "ternoDone"), get(results, "cinquinaDone")));
    }

    /** Christmas, zoo and space draw their own prize panels: the next round starts without the last one's tombola. */
    @Test
    public void eachThemesPanelsDropTheLastTombolaWhenARoundStarts() {
        lobby(true);
        Bingo bingo = host.bingo();
        for (int theme : new int[]{0, 1, 3}) {
            bingo.getSettingsPrefs().putInteger("theme_id", theme);
            bingo.getSettingsPrefs().flush();
            bingo.reloadTheme();
            host.frames(2);
            VictoryInterface results = Bingo.theme.getResultInterface();
            results.notifyVictory(VictoryInterface.PLAYER, 15);
            assertTrue(get(results, "isTombola"));
            GameConfig config = new GameConfig();
            config.numSchede = 1;
            bingo.setScreen(new SingleGameScreen(bingo, config));
            host.frames(2);
            assertFalse("theme " + theme, get(results, "isTombola"));
            host.back();
        }
    }

    @Test
    public void backKeyAndHomeButtonLeaveTheRound() {
        SingleLobbyScreen lobby = lobby(false);
        SingleGameScreen game = start(lobby, "uno");
        tick();
        host.back();
        assertTrue(host.bingo().getScreen() instanceof Home);
        tick();
        assertEquals(1, game.getExtracted().size());

        host.settle(1000);
        host.tap((BaseObject) get(host.bingo().getScreen(), "single"));
        host.frameUntil(() -> host.bingo().getScreen() == lobby, 400);
        host.settle(1000);
        game = start(lobby, "uno");
        host.tap((BaseObject) get(game, "home"));
        assertTrue(host.bingo().getScreen() instanceof Home);
        tick();
        assertEquals(0, game.getExtracted().size());
    }

    @Test
    public void theLobbyMovesItsHolderOnceAFrame() {
        SingleLobbyScreen lobby = lobby(false);
        lobby.appear();
        lobby.render(0.1f);
        assertEquals(0.1f, (float) get(get(lobby, "holder"), "animProgress"), 1e-6f);
    }

    /** Starts the app in the given mode (a returning player: no welcome popup, no Google account) and opens the single lobby. */
    private SingleLobbyScreen lobby(boolean tombola) {
        GamesServer.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("automatic_first", false).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putBoolean("tombola", tombola).putBoolean("firstTimePopup", false).commit();
        host = new AppHost();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        host.settle(1000);
        host.tap((BaseObject) get(host.bingo().getScreen(), "single"));
        host.frameUntil(() -> host.bingo().getScreen() instanceof SingleLobbyScreen, 400);
        host.settle(1000);
        return (SingleLobbyScreen) host.bingo().getScreen();
    }

    /** Taps a card-count button of the lobby and waits for the round; its draws then come only from tick(). */
    private SingleGameScreen start(SingleLobbyScreen lobby, String button) {
        host.tap((BaseObject) get(lobby, button));
        host.frameUntil(() -> host.bingo().getScreen() instanceof SingleGameScreen, 400);
        Timer.instance().stop();
        return (SingleGameScreen) host.bingo().getScreen();
    }


    /** One tick of the round: the timer moves on by DELAY and stops again. */
    private void tick() {
        host.advance(GpgsGameScreen.DELAY);
        Timer.instance().stop();
    }

    private static void drawFirst(SingleGameScreen game, ArrayList<Integer> first) {
        game.getNumbers().removeAll(first);
        game.getNumbers().addAll(0, first);
    }

    /** Taps the cell of the card that holds n (cell bounds as the cards' isTouched reads them). */
    private void mark(Matrix m, int n) {
        HashMap<Integer, ArrayList<Integer>> rows = numbers(m);
        boolean bingo = rows.size() == 5;
        for (int i = 0; i < rows.size(); i++) {
            int j = rows.get(i).indexOf(n);
            if (j < 0) continue;
            float w = m.getWidth(), h = m.getHeight(), x = m.getPosition().x, y = m.getPosition().y;
            if (bingo) host.tap(x + w * 0.0335f + (j + 0.5f) * w * 0.185f, y + 0.7f * h - (i - 0.5f) * h * 0.16f);
            else host.tap(x + w * 0.047f + (j + 0.5f) * w * 0.91f / 9, y + 0.1f * h + (i + 0.5f) * h * 0.7f / 3);
            return;
        }
        fail(n + " is not on the card");
    }

    /** The bingo button straddles the card's bottom edge, in the middle. */
    private void tapBingo(Matrix m) {
        host.tap(m.getPosition().x + m.getWidth() / 2, m.getPosition().y);
    }

    /** Prizes of the type in the cells of the given numbers. */
    private static long prizes(Matrix m, ArrayList<Integer> ns, int type) {
        ArrayList<Prize> prizes = get(m, "prizes");
        return prizes.stream().filter(p -> p.getType() == type && ns.contains(numbers(m).get(p.getRow()).get(p.getColumn()))).count();
    }

    private static HashMap<Integer, ArrayList<Integer>> numbers(Matrix m) {
        return get(m, "numbers");
    }

    /** Private fields, also of the superclasses. */
    private static <T> T get(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }
}
