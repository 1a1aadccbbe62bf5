/*
 * Plays online matches through GamesServer and AppHost under Robolectric. The helpers sign in
 * through the first-time dialog, open the online lobby, choose two players, pass the opponent
 * picker and the waiting room, and have the remote player join. joinGame then sends that player's
 * START with an avatar URL. Other players' messages are injected with GamesServer.remoteSends, and
 * each one is followed by two frames; this player's outgoing messages are read back through sentTo
 * by index. A loopback HttpServer answers every path with one 8×8 PNG so each player's picture can
 * load. Before each test, account resets GamesServer and signs in "me"; stop clears libGDX's Timer
 * and shuts the server down.
 */
package com.DortaVel.Bingo.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.Matrix;
import com.DortaVel.Bingo.uicomponents.Prize;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.games.GamesServer;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Online match through the Play games stand-in. Participant ids are "p_" + player id and the
 * greatest id leads: against "zoe" the other player draws, against "ann" this player ("me") does.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {

    /**
     * This player's participant id; the tests expect it as Bingo.myId and as the p_id of its own
     * join message.
     */
    private static final String ME = "p_me";
    private AppHost host;
    // The players' avatars (a prize shows its winner's picture): the same small PNG for every path.
    private HttpServer images;

    @Before
    public void account() throws IOException {
        // An empty 8×8 ARGB image, encoded to PNG once; every response writes the same bytes.
        BufferedImage avatar = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(avatar, "png", png);
        // Port 0 lets the system pick a free loopback port, read back in avatar().
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", e -> {
            // The declared length is png.size(), matching the body written next.
            e.sendResponseHeaders(200, png.size());
            e.getResponseBody().write(png.toByteArray());
            e.close();
        });
        images.start();
        // Reset before setPlayer, so no room or sent messages carry over from an earlier test.
        GamesServer.reset();
        GamesServer.setPlayer("me", "Me", avatar("me"));
    }

    @After
    public void stop() {
        // Drops libGDX Timer tasks still scheduled by the game, so none run into a later test.
        Timer.instance().clear();
        images.stop(0);
    }

    private String avatar(String player) {
        return "http://localhost:" + images.getAddress().getPort() + "/" + player + "?sz=50";
    }

    @Test
    public void quickMatchForTwoStartsGameWithBothPlayersOnceTheOtherJoins() {
        String zoe = startMatch("zoe");
        GpgsGameScreen game = game();
        assertEquals(ME, Bingo.myId);
        assertEquals(2, game.getNumPlayers());
        // numPlayers is already 2 while only this player is listed, until zoe's join message
        // arrives.
        assertEquals(1, game.getPlayers().size());
        // Index 0 of what reached zoe is this player's START, whose JSON carries p_id ME.
        Message join = Message.loadFromString(sent(zoe, 0));
        assertEquals(Message.START, join.getType());
        assertEquals(ME, new JSONObject(join.getMessage()).getString("p_id"));

        joinGame(zoe);
        assertEquals(2, game.getPlayers().size());
        assertEquals(zoe, game.getPlayers().get(1).getId());
        // "p_zoe" sorts after "p_me", so zoe leads and this player does not draw.
        assertEquals(zoe, game.leaderId);
        assertFalse(game.amIleader);
    }

    @Test
    public void leaderDrawsNumbersThatTheOtherReceives() {
        // "p_ann" sorts before "p_me", so here this player leads.
        String ann = startMatch("ann");
        joinGame(ann);
        assertTrue(game().amIleader);
        // After the join at index 0, the leader sends the draw order as NUMBERS: 75
        // comma-separated values in bingo mode.
        Message numbers = Message.loadFromString(sent(ann, 1));
        assertEquals(Message.NUMBERS, numbers.getType());
        String[] order = numbers.getMessage().split(",");
        assertEquals(75, order.length);

        // Two draw delays give two MOVEs, at indices 2 and 3, carrying order[0] and order[1].
        host.advance(GpgsGameScreen.DELAY);
        host.advance(GpgsGameScreen.DELAY);
        assertEquals(Message.MOVE, Message.loadFromString(sent(ann, 2)).getType());
        assertEquals(order[0], Message.loadFromString(sent(ann, 2)).getMessage());
        assertEquals(order[1], Message.loadFromString(sent(ann, 3)).getMessage());
        assertEquals(List.of(Integer.valueOf(order[0]), Integer.valueOf(order[1])), game().getExtracted());
    }

    @Test
    public void validBingoIsAnnouncedAndTheOthersClaimsShowAsTheirs() {
        String zoe = startMatch("zoe");
        joinGame(zoe);
        GpgsGameScreen game = game();
        // Kept to check the ambo's +2 tickets below.
        long tickets = host.bingo().getSaveGame().tickets_b;
        // oneTo(75) is "1,2,…,75," with a trailing comma; the MOVEs below then draw exactly row
        // 0's numbers in order.
        send(zoe, new Message(2, zoe, oneTo(75), Message.NUMBERS));
        Matrix card = holder().getMatrixes().get(0);
        ArrayList<Integer> row = cardNumbers(card).get(0);
        for (int n : row) {
            send(zoe, new Message(3, zoe, String.valueOf(n), Message.MOVE));
        }
        assertEquals(row, game.getExtracted());
        // Row 0 holds a pizza and a coin at least, besides the card's own prize cells.
        ArrayList<Prize> prizes = (ArrayList<Prize>) field(card, "prizes");
        // The two added prizes lie in row 0, so the counts taken next are at least one each; all
        // of row 0's prizes count, not only these.
        prizes.add(new Prize(Prize.PIZZA, host.bingo().getSkin(), 0, 0, 0, 0));
        prizes.add(new Prize(Prize.MONEY, host.bingo().getSkin(), 0, 0, 0, 1));
        long pizzas = prizes.stream().filter(p -> p.getRow() == 0 && p.getType() == Prize.PIZZA).count();
        long coins = prizes.stream().filter(p -> p.getRow() == 0 && p.getType() == Prize.MONEY).count();
        // A copy taken before the claims, to compare the saved pizza and money totals against.
        SaveGame before = host.bingo().getSaveGame().clone();
        // Covers all five cells of row 0, j from 0 to 4.
        for (int j = 0; j < 5; j++) {
            tapBingoCell(card, 0, j);
        }
        // The card's own button claims; its VICTORY is sent at index 1, after the join at index 0.
        host.tap((BaseObject) field(card, "bingoButton"));
        assertEquals("2," + ME, Message.loadFromString(sent(zoe, 1)).getMessage());
        assertEquals(ME, game.getConfig().ambo);
        assertEquals(tickets + 2, host.bingo().getSaveGame().tickets_b);

        // Prizes 3 and 5 to zoe complete the three bingo prizes, 2, 3 and 5.
        send(zoe, new Message(4, zoe, "3," + zoe, Message.VICTORY));
        assertEquals(zoe, game.getConfig().terno);
        // The third bingo ends the match: the room is left, the results with the prize cells'
        // pizzas and coins stay up, and continue opens the online lobby.
        send(zoe, new Message(5, zoe, "5," + zoe, Message.VICTORY));
        assertEquals(zoe, game.getConfig().cinquina);
        host.frames(2);
        // A null room means the match was left; the game screen itself stays up under the results.
        assertNull(GamesServer.room());
        assertSame(game, host.bingo().getScreen());
        ResultPopup results = (ResultPopup) field(game, "resPopup");
        assertTrue(results.isVisible());
        // The results count row 0's pizzas and coins, and the saved totals grow by exactly those
        // counts.
        assertEquals(String.valueOf(pizzas), field(results, "pizzaTxt"));
        assertEquals(String.valueOf(coins), field(results, "moneyTxt"));
        SaveGame saved = new SaveGame(Gdx.app.getPreferences(Bingo.PREFS_TITLE), "gamestate");
        assertEquals(before.pizza_b + pizzas, saved.pizza_b);
        assertEquals(before.money_b + coins, saved.money_b);
        assertEquals(before.money_total_B + coins, saved.money_total_B);
        host.tap(results.getContinueButton());
        assertTrue(host.bingo().getScreen() instanceof MultiGPGSLobby);

        // A second match on the same screen counts from nothing: the others take every bingo.
        zoe = quickMatch("zoe", "okButton");
        joinGame(zoe);
        // No marks are carried over from the first match.
        assertTrue(((List<?>) field(game, "numberPressed")).isEmpty());
        for (String prize : new String[]{"2", "3", "5"}) {
            send(zoe, new Message(6, zoe, prize + "," + zoe, Message.VICTORY));
        }
        results = (ResultPopup) field(game, "resPopup");
        assertTrue(results.isVisible());
        // With zoe taking every prize, the popup shows zero pizzas, coins and tickets.
        assertEquals(List.of("0", "0", "0"), List.of(field(results, "pizzaTxt"), field(results, "moneyTxt"), field(results, "ticketsTxt")));
    }

    /**
     * The Italian qualifier puts the app in tombola mode, which the test checks through isBingo().
     */
    @Test
    @Config(qualifiers = "it")
    public void tombolaPrizesAreClaimedInOrderAndAnnounced() {
        String zoe = startMatch("zoe");
        assertFalse(host.bingo().isBingo());
        joinGame(zoe);
        GpgsGameScreen game = game();
        // The screen's single claim button; each tap claims the next prize still open.
        BaseObject claim = (BaseObject) field(game, "victoryButton");
        long tickets = host.bingo().getSaveGame().tickets_t;
        send(zoe, new Message(2, zoe, oneTo(90), Message.NUMBERS));
        Matrix card = holder().getMatrixes().get(0);
        HashMap<Integer, ArrayList<Integer>> cells = cardNumbers(card);
        // Row 0's numbers in column order, then the other two rows'.
        ArrayList<int[]> marks = new ArrayList<int[]>();
        // Walks 3 rows × 9 columns and skips -1 empties, so marks lists the filled cells row by
        // row; the claims below use 15 in all.
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 9; j++) {
                if (cells.get(i).get(j) != -1) marks.add(new int[]{i, j});
            }
        }
        // Two marks, then a claim: prize 2 at sent index 1.
        draw(zoe, card, marks.subList(0, 2));
        host.tap(claim);
        assertEquals("2," + ME, Message.loadFromString(sent(zoe, 1)).getMessage());
        // The other player takes the terno; this player's next claim is the quaterna.
        send(zoe, new Message(3, zoe, "3," + zoe, Message.VICTORY));
        assertEquals(zoe, game.getConfig().terno);
        draw(zoe, card, marks.subList(2, 4));
        host.tap(claim);
        assertEquals("4," + ME, Message.loadFromString(sent(zoe, 2)).getMessage());
        // The fifth mark gives the cinquina, prize 5.
        draw(zoe, card, marks.subList(4, 5));
        host.tap(claim);
        assertEquals("5," + ME, Message.loadFromString(sent(zoe, 3)).getMessage());
        // Marks 6 to 15 cover the whole card, so the claim is the tombola, 15.
        draw(zoe, card, marks.subList(5, 15));
        host.tap(claim);
        assertEquals("15," + ME, Message.loadFromString(sent(zoe, 4)).getMessage());
        assertEquals(List.of(ME, zoe, ME, ME, ME), List.of(game.getConfig().ambo, game.getConfig().terno,
                game.getConfig().quaterna, game.getConfig().cinquina, game.getConfig().tombola));
        // Across these claims tickets_t rises by exactly 2.
        assertEquals(tickets + 2, host.bingo().getSaveGame().tickets_t);
        // The tombola's animation (3 s), then the results stay up and the room is left.
        host.frameUntil(((ResultPopup) field(game, "resPopup"))::isVisible, 2000);
        host.frames(2);
        assertSame(game, host.bingo().getScreen());
        assertNull(GamesServer.room());
    }

    @Test
    @Config(qualifiers = "it")
    public void theOthersTombolaShowsOnTheResults() {
        String zoe = startMatch("zoe");
        joinGame(zoe);
        send(zoe, new Message(2, zoe, oneTo(90), Message.NUMBERS));
        // Tombola prize codes in claim order.
        int[] prizes = {2, 3, 4, 5, 15};
        for (int k = 0; k < prizes.length; k++) {
            send(zoe, new Message(3 + k, zoe, prizes[k] + "," + zoe, Message.VICTORY));
        }
        host.frameUntil(((ResultPopup) field(game(), "resPopup"))::isVisible, 2000);
        // The results show each prize with its winner, the tombola last (after 3 s).
        host.advance(3);
        Object results = Bingo.theme.getResultInterface();
        assertEquals(List.of(3, 3, 3, 3, 3), List.of(field(results, "amboDone"), field(results, "ternoDone"),
                field(results, "quaternaDone"), field(results, "cinquinaDone"), field(results, "tombolaDone")));
    }

    @Test
    public void theOthersThirdBingoTakesTheSpacePanelsLastSlot() {
        // Writes theme_id into the "settings" preferences before AppHost is built, so the app
        // starts with that theme.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("theme_id", 3).commit();
        String zoe = startMatch("zoe");
        joinGame(zoe);
        send(zoe, new Message(2, zoe, oneTo(75), Message.NUMBERS));
        // A bingo match's three prizes come as 2, 3 and 5.
        int[] prizes = {2, 3, 5};
        for (int k = 0; k < prizes.length; k++) {
            send(zoe, new Message(3 + k, zoe, prizes[k] + "," + zoe, Message.VICTORY));
        }
        assertEquals(List.of(3, 3, 3), field(Bingo.theme.getVictoryInterface(), "winners"));
    }

    @Test
    public void ballsRebuiltFromTheDrawsKeepTheirSlotsAndColours() {
        String zoe = startMatch("zoe");
        joinGame(zoe);
        send(zoe, new Message(2, zoe, oneTo(75), Message.NUMBERS));
        // Three draws, with host.settle(400) after each one before the holder is read.
        int[] draws = {5, 20, 70};
        for (int k = 0; k < draws.length; k++) {
            send(zoe, new Message(3 + k, zoe, String.valueOf(draws[k]), Message.MOVE));
            host.settle(400);
        }
        BaseObject holder = (BaseObject) field(game(), "ballHolder");
        // Snapshot of the balls as they arrived by sliding in.
        List<String> slid = balls(holder);
        assertEquals(3, slid.size());
        // As the game rebuilds the row from its draws, and as the holder is placed again.
        game().updateExtracted();
        assertEquals(slid, balls(holder));
        // Placing the holder at its own position must not move or change any ball.
        holder.setPosition(holder.getPosition().x, holder.getPosition().y);
        assertEquals(slid, balls(holder));
    }

    // Each ball of the holder, oldest first: its number, x (to the pixel), art and bingo flag.
    @SuppressWarnings("unchecked")
    private static List<String> balls(BaseObject holder) {
        // Each entry is "text x background isBingo"; x is rounded so sub-pixel differences between
        // the runs don't count.
        List<String> out = new ArrayList<String>();
        for (BaseObject b : (List<BaseObject>) field(holder, "ballExtracted")) {
            out.add(field(b, "text") + " " + Math.round(b.getPosition().x) + " " + field(b, "background") + " " + field(b, "isBingo"));
        }
        return out;
    }

    @Test
    public void aPeerWhoLeavesIsDroppedAndTheNextLeaderDraws() {
        String zoe = startMatch("zoe");
        joinGame(zoe);
        GpgsGameScreen game = game();
        // A four-number order from zoe; zoe draws 9, then leaves.
        send(zoe, new Message(2, zoe, "9,8,7,6,", Message.NUMBERS));
        send(zoe, new Message(3, zoe, "9", Message.MOVE));
        GamesServer.remoteLeaves(zoe);
        host.frames(3);
        // zoe stays in the list at index 1, marked not alive; this player takes over as leader.
        assertFalse(game.getPlayers().get(1).isAlive());
        assertTrue(game.amIleader);
        host.advance(GpgsGameScreen.DELAY);
        // Drawing continues from the same order, so the next number is 8.
        assertEquals(List.of(9, 8), game.getExtracted());
    }

    @Test
    public void backKeyAndHomeButtonLeaveTheLobbyAndTheMatchForHome() {
        // Built here rather than through startMatch, so the lobby can be left before any match.
        host = new AppHost();
        signIn();
        toLobby();
        host.back();
        assertTrue(host.bingo().getScreen() instanceof Home);

        // The help popup's never button, after which the popup no longer shows; the later
        // quickMatch therefore passes null.
        String ann = enterMatch("ann", "neverButton");
        joinGame(ann);
        host.back();
        host.frames(2);
        assertTrue(host.bingo().getScreen() instanceof Home);
        assertNull(GamesServer.room());
        // A second match from the same app, now without the help popup, after a cancelled picker;
        // its home button leaves too, and the draws stop.
        toLobby();
        host.tap((BaseObject) field(host.bingo().getScreen(), "dueButton"));
        // Cancelling the picker leaves the lobby ready for the next attempt.
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        host.frames(2);
        ann = quickMatch("ann", null);
        joinGame(ann);
        host.tap((BaseObject) field(game(), "home"));
        host.frames(2);
        assertTrue(host.bingo().getScreen() instanceof Home);
        assertNull(GamesServer.room());
        // The count sent to ann before a draw delay; leaving must stop further draws, so it stays
        // the same.
        int sent = GamesServer.sentTo(ann).size();
        host.advance(GpgsGameScreen.DELAY);
        assertEquals(sent, GamesServer.sentTo(ann).size());
    }

    @Test
    public void invitationReceivedCanBeAccepted() {
        host = new AppHost();
        signIn();
        // The invite raises a dialog; its positive button accepts and opens the waiting room.
        GamesServer.invite("zoe", "Zoe");
        host.frames(2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(3);
        Intent waiting = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", waiting.getAction());
        shadowOf(host.activity).receiveResult(waiting, Activity.RESULT_OK, null);
        host.frameUntil(() -> host.bingo().getScreen() instanceof GpgsGameScreen, 10);
        assertEquals(ME, new JSONObject(Message.loadFromString(sent("p_zoe", 0)).getMessage()).getString("p_id"));
        // The inviter's id is "p_" plus its player id, since no remoteJoins call returned it.
        joinGame("p_zoe");
        assertEquals(2, game().getPlayers().size());
    }

    /**
     * A fresh app for each match, signed in and already through the help popup.
     */
    private String startMatch(String other) {
        host = new AppHost();
        signIn();
        return enterMatch(other, "okButton");
    }

    // Through the first-time dialog.
    private void signIn() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.frames(3);
    }

    // Home -> online lobby -> 2 players (then the help popup's button, if it shows) -> picker
    // (automatch) -> room -> waiting room; the other player joins, then the waiting room answers
    // OK. Returns the other's participant id.
    private String enterMatch(String other, String popupButton) {
        toLobby();
        return quickMatch(other, popupButton);
    }

    // The rest of enterMatch, from the online lobby.
    private String quickMatch(String other, String popupButton) {
        MultiGPGSLobby lobby = (MultiGPGSLobby) host.bingo().getScreen();
        // The two-player button; on first use it opens the help popup, closed through popupButton.
        host.tap((BaseObject) field(lobby, "dueButton"));
        if (popupButton != null) {
            host.tap((BaseObject) field(field(lobby, "popup"), popupButton));
        }
        ShadowActivity.IntentForResult picker = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.SELECT_OPPONENTS", picker.intent.getAction());
        // One opponent to pick for a two-player match.
        assertEquals(1, picker.intent.getIntExtra("max_players", 0));
        shadowOf(host.activity).receiveResult(picker.intent, Activity.RESULT_OK,
                GamesServer.selectOpponentsResult(new ArrayList<String>(), 1, 1));
        host.frames(2);
        Intent waiting = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", waiting.getAction());
        // The other player joins before the waiting room answers OK; its participant id is
        // returned.
        String id = GamesServer.remoteJoins(other, other);
        host.frames(2);
        shadowOf(host.activity).receiveResult(waiting, Activity.RESULT_OK, null);
        host.frameUntil(() -> host.bingo().getScreen() instanceof GpgsGameScreen, 10);
        return id;
    }

    private void toLobby() {
        host.tap((BaseObject) field(host.bingo().getScreen(), "multi_gpgs"));
    }

    // The other player's own join message, as its game sends it on show().
    private void joinGame(String other) {
        // The same keys this player's own join carries, with an avatar served by the local
        // HttpServer.
        JSONObject j = new JSONObject().put("p_id", other).put("google_id", other).put("image_url", avatar(other));
        send(other, new Message(1, other, j.toString(), Message.START));
        // Only once the room is full: waits up to 400 frames until every player's picture has
        // loaded.
        if (game().getPlayers().size() == game().getNumPlayers()) {
            host.frameUntil(() -> game().getPlayers().stream().allMatch(p -> p.getPixmap() != null), 400);
        }
    }

    private void send(String from, Message m) {
        // Two frames after each message give the game time to handle it.
        GamesServer.remoteSends(from, m.toString().getBytes(StandardCharsets.UTF_8));
        host.frames(2);
    }

    // The other draws these cells' numbers; this player covers them.
    private void draw(String from, Matrix card, List<int[]> marks) {
        Vector2 cell = (Vector2) field(card, "cellSize");
        for (int[] m : marks) {
            // Draws the number at row m[0], column m[1] of the card.
            send(from, new Message(3, from, String.valueOf(cardNumbers(card).get(m[0]).get(m[1])), Message.MOVE));
            // Cell centre: x skips 4.7% of the width plus m[1] + 0.5 cells, y 10% of the height
            // plus m[0] + 0.5 cells; e.g. row 1, column 3 is 3.5 cells across and 1.5 cells up.
            host.tap(card.getPosition().x + card.getWidth() * 0.047f + (m[1] + 0.5f) * cell.x,
                    card.getPosition().y + card.getHeight() * 0.1f + (m[0] + 0.5f) * cell.y);
        }
    }

    private void tapBingoCell(Matrix card, int i, int j) {
        Vector2 cell = (Vector2) field(card, "cellSize");
        // Bingo cards count rows down from 70% of the height, with a 3.35% side margin: row 0 sits
        // half a cell above that line and row 2 one and a half cells below it.
        host.tap(card.getPosition().x + card.getWidth() * 0.0335f + (j + 0.5f) * cell.x,
                card.getPosition().y + 0.7f * card.getHeight() - (i - 0.5f) * cell.y);
    }

    private static String oneTo(int max) {
        StringBuilder s = new StringBuilder();
        // E.g. oneTo(3) gives "1,2,3,", trailing comma included.
        for (int i = 1; i <= max; i++) s.append(i).append(',');
        return s.toString();
    }

    private GpgsGameScreen game() {
        return (GpgsGameScreen) host.bingo().getScreen();
    }

    private TableHolder holder() {
        return (TableHolder) field(game(), "tHolder");
    }

    @SuppressWarnings("unchecked")
    private static HashMap<Integer, ArrayList<Integer>> cardNumbers(Matrix card) {
        return (HashMap<Integer, ArrayList<Integer>>) field(card, "numbers");
    }

    private static String sent(String participant, int index) {
        // Index counts the messages sent to that participant in order, starting with this player's
        // join at 0.
        return new String(GamesServer.sentTo(participant).get(index), StandardCharsets.UTF_8);
    }

    private static Object field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }
}
