/*
 * Drives the app through AppHost under Robolectric and plays the other phones by hand at the far
 * ends of the app's Bluetooth sockets. The helpers start the app, where an Italian locale selects
 * tombola mode, and open the Bluetooth lobby by granting the enable request. From there a test
 * either hosts with connected phones or joins a discovered host. Each Phone wraps one socket: send
 * writes a message into the socket's input feeder and waits until the app has read it, while a
 * daemon thread splits the socket's output sink into JSON messages that next() hands out, running
 * frames while it waits. tearDown clears the connections and restores the locale that start may
 * change.
 */
package com.DortaVel.Bingo.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.Runnables;
import com.DortaVel.Bingo.core.GameConfig;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.host.AppHost;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.ResultPopup;
import com.DortaVel.Bingo.uicomponents.TableHolder;
import com.DortaVel.Bingo.uicomponents.TableMatrix;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A Bluetooth game through the app; the other phones are played through Robolectric's Bluetooth
 * shadows, at the far end of this phone's sockets.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothGameTest {

    /**
     * ME is set as this adapter's own address, so it is what the app writes into config.tomboliere
     * and into the sender of its messages; OTHER and THIRD are the remote phones.
     */
    private static final String ME = "00:11:22:33:44:55", OTHER = "AA:BB:CC:DD:EE:01", THIRD = "AA:BB:CC:DD:EE:02";

    /**
     * Captured when the test object is built, so tearDown can undo the Locale.ITALY that
     * start(true) sets.
     */
    private final Locale locale = Locale.getDefault();
    /**
     * Stays null until start runs; tearDown only clears the Bluetooth connections when it was set.
     */
    private AppHost host;

    @Before
    public void setUp() {
        ShadowBluetoothAdapter adapter = shadowOf(BluetoothAdapter.getDefaultAdapter());
        adapter.setAddress(ME);
        // Bluetooth starts off, so openLobby's tap must produce the ACTION_REQUEST_ENABLE request
        // it asserts.
        adapter.setEnabled(false);
    }

    @After
    public void tearDown() {
        // No reads left waiting on this test's pipes.
        if (host != null) Bingo.blueInterface.clearConnections();
        Locale.setDefault(locale);
    }

    /** Tombola mode comes from an Italian phone on the first launch. */
    private void start(boolean tombola) {
        // Set before AppHost is built, so the app's first launch already sees it; the assertion
        // below expects isBingo to be false exactly when tombola was asked for.
        if (tombola) Locale.setDefault(Locale.ITALY);
        host = new AppHost();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 200);
        assertEquals(!tombola, host.bingo().isBingo());
    }

    /** Home's Bluetooth button; Bluetooth is off, so the system asks and the user says yes. */
    private MultiBluetoothLobby openLobby() {
        host.tap((BaseObject) ReflectionHelpers.getField(host.bingo().getScreen(), "multi_bluetooth"));
        ShadowActivity.IntentForResult asked = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked.intent.getAction());
        // The shadow adapter is enabled before RESULT_OK is delivered, so the app finds Bluetooth
        // on when it handles the result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(host.activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        host.frames(2);
        assertTrue(host.bingo().getScreen() instanceof MultiBluetoothLobby);
        return (MultiBluetoothLobby) host.bingo().getScreen();
    }

    private Runnables threads() {
        // blueInterface's private "run" holds the accept threads (one per channel) and the manage
        // threads that the tests read sockets from.
        return ReflectionHelpers.getField(Bingo.blueInterface, "run");
    }

    private <T> T field(Object o, String name) {
        return ReflectionHelpers.getField(o, name);
    }

    private BluetoothGameScreen game() {
        assertTrue(host.bingo().getScreen() instanceof BluetoothGameScreen);
        return (BluetoothGameScreen) host.bingo().getScreen();
    }

    /** Hosts: discoverable for 900 s, then the other phones connect on channels 0, 1, ... */
    private ArrayList<Phone> hostWith(MultiBluetoothLobby lobby, String... others) throws Exception {
        host.tap((BaseObject) field(lobby, "tomboliereButton"));
        ShadowActivity.IntentForResult asked = shadowOf(host.activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, asked.intent.getAction());
        shadowOf(host.activity).receiveResult(asked.intent, 900, null);
        ArrayList<Phone> phones = new ArrayList<>();
        for (int i = 0; i < others.length; i++) {
            BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(others[i]);
            shadowOf(d).setName("PHONE" + i);
            // The i-th accept thread owns channel i's server socket; deviceConnected hands back
            // the socket this accept yields, and Phone wraps its far end.
            phones.add(new Phone(others[i], shadowOf((BluetoothServerSocket) field(threads().accepts.get(i), "serverSocket")).deviceConnected(d)));
            // One at a time, so that the lobby hears of them in this order.
            int k = i + 1;
            // k is a fresh effectively-final copy of i + 1 for the lambda; waiting for each count
            // keeps the lobby's device list in connect order.
            host.frameUntil(() -> ((ArrayList<?>) field(lobby, "devices")).size() == k, 200);
        }
        int n = others.length;
        host.frame();
        // The newest row of the lobby's list is the last phone's name plus a trailing space, e.g.
        // "PHONE1 " when two phones connected.
        assertEquals("PHONE" + (n - 1) + " ", ((Label) ((Table) field(lobby, "content")).getChildren().peek()).getText().toString());
        return phones;
    }

    @Test
    public void hostingSendsConfigAndDrawsAndShowsTheOtherPlayersClaim() throws Exception {
        start(true);
        MultiBluetoothLobby lobby = openLobby();
        Phone other = hostWith(lobby, OTHER).get(0);
        assertEquals(1, Bingo.blueInterface.getNumConnectedDevices());

        host.tap((BaseObject) field(lobby, "playButton"));
        // Pressing play sends each connected phone a START whose body is the GameConfig JSON.
        Message start = other.next();
        assertEquals(Message.START, start.getType());
        GameConfig config = GameConfig.loadFromJson(start.getMessage());
        assertEquals(ME, config.tomboliere);
        // Tombola mode draws from 90 numbers, and numPlayer counts the host plus the one phone,
        // giving 2.
        assertEquals(90, config.numbers.size());
        assertEquals(2, config.numPlayer);
        host.frames(2);
        assertNotNull(game().getTomboliere());

        // After one draw delay the host sends the first number of the configured order as a MOVE
        // and records it as extracted.
        host.advance(GpgsGameScreen.DELAY);
        Message drawn = other.next();
        assertEquals(Message.MOVE, drawn.getType());
        assertEquals(ME, drawn.getId_sender());
        assertEquals(String.valueOf(config.numbers.get(0)), drawn.getMessage());
        assertEquals(Arrays.asList(config.numbers.get(0)), game().numbersExtracted());

        // A VICTORY body is "prize,winner": 2 is the ambo, so the next prize anyone can claim
        // becomes 3.
        other.send(Message.VICTORY, "2," + OTHER);
        host.frameUntil(() -> OTHER.equals(((GameConfig) field(game(), "config")).ambo), 200);
        assertEquals(3, game().getNextRequirement());

        // Prize 15 is the tombola, which ends the game and brings up the results popup.
        other.send(Message.VICTORY, "15," + OTHER);
        ResultPopup results = field(game(), "resPopup");
        host.frameUntil(results::isVisible, 200);
        assertEquals(1, host.bingo().getSaveGame().multi_blue_t);
        // Reading a fresh SaveGame from the preferences shows the win count was written out, not
        // only kept in memory.
        assertEquals(1, new SaveGame(Gdx.app.getPreferences(Bingo.PREFS_TITLE), "gamestate").multi_blue_t);
        host.tap(results.getContinueButton());
        assertTrue(host.bingo().getScreen() instanceof MultiBluetoothLobby);
    }

    @Test
    public void joiningConnectsToTheListedHostPlaysAndClaims() throws Exception {
        start(true);
        MultiBluetoothLobby lobby = openLobby();
        // The join path: this button starts device discovery, asserted just below.
        host.tap((BaseObject) field(lobby, "cartellaButton"));
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());
        // Two phones found before the next frame: both are listed.
        BluetoothDevice near = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(THIRD);
        shadowOf(near).setName("NEAR");
        host.activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, near));
        BluetoothDevice hostDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(OTHER);
        shadowOf(hostDevice).setName("HOST");
        host.activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, hostDevice));
        // Both ACTION_FOUND broadcasts reach the list in send order, NEAR first and HOST last.
        host.frames(3);
        Array<?> rows = ((Table) field(lobby, "content")).getChildren();
        assertEquals(2, rows.size);
        assertEquals("NEAR ", ((Label) rows.first()).getText().toString());
        Label label = (Label) rows.peek();
        assertEquals("HOST ", label.getText().toString());

        // The list is a Stage: the lobby's input hands it the tap.
        host.tap(label);
        // Connecting to the tapped host fills manageThreads[0]; the socket it holds is the one
        // Phone then plays the host through.
        host.frameUntil(() -> threads().manageThreads[0] != null, 400);
        Phone other = new Phone(OTHER, field(threads().manageThreads[0], "socket"));
        // Italian text because start(true) set Locale.ITALY.
        host.frameUntil(() -> "Connesso al tomboliere, attendi l'inizio della partita".equals(field(Bingo.toastManager, "text")), 200);

        GameConfig config = new GameConfig(false, 2, 2);
        // The draw order runs from 90 down to 1.
        for (int i = 90; i > 0; i--) config.numbers.add(i);
        config.tomboliere = OTHER;
        other.send(Message.START, config.toString());
        host.frameUntil(() -> host.bingo().getScreen() instanceof BluetoothGameScreen, 200);
        host.frames(2);
        // Only the hosting phone has a tomboliere; on a joining phone it stays null.
        assertNull(game().getTomboliere());
        TableHolder cards = field(game(), "tHolder");
        assertEquals(2, cards.getMatrixes().size());

        // The host draws two numbers of the first card's first row; this phone marks them and claims the ambo.
        TableMatrix card = (TableMatrix) cards.getMatrixes().get(0);
        // Row 0 of the first card; -1 marks an empty cell, which the loop below skips without
        // counting it.
        ArrayList<Integer> row = ((HashMap<Integer, ArrayList<Integer>>) field(card, "numbers")).get(0);
        Vector2 cell = field(card, "cellSize");
        // j walks row 0's columns and stops once two filled cells are marked, e.g. with row 0
        // starting -1, 4, 12 it draws and marks 4 and 12.
        for (int j = 0, marked = 0; marked < 2; j++) {
            int n = row.get(j);
            if (n == -1) continue;
            other.send(Message.MOVE, String.valueOf(n));
            // Waits until the draw is in numbersExtracted, since the tap that follows is what
            // marks the cell.
            host.frameUntil(() -> game().numbersExtracted().contains(n), 200);
            // Cell centre of row 0, column j: x skips a 4.7% margin of the card's width plus j +
            // 0.5 cells, y skips 10% of its height plus half a cell.
            host.tap(card.getPosition().x + card.getWidth() * 0.047f + (j + 0.5f) * cell.x, card.getPosition().y + card.getHeight() * 0.1f + cell.y / 2);
            marked++;
        }
        host.tap((BaseObject) field(game(), "victoryButton"));
        Message claim = other.next();
        assertEquals(Message.VICTORY, claim.getType());
        // The claim names this phone as winner of prize 2, the ambo.
        assertEquals("2," + ME, claim.getMessage());
        assertEquals(ME, claim.getId_sender());
        assertEquals(3, game().getNextRequirement());

        // Back leaves as the home button does: the host is told, this phone goes home.
        host.back();
        assertTrue(host.bingo().getScreen() instanceof Home);
        assertEquals(Message.END, other.next().getType());
    }

    @Test
    public void hostRelaysAClientsClaimAndGoesHomeWhenAPlayerLeaves() throws Exception {
        start(false);
        MultiBluetoothLobby lobby = openLobby();
        ArrayList<Phone> phones = hostWith(lobby, OTHER, THIRD);
        host.tap((BaseObject) field(lobby, "playButton"));
        Phone a = phones.get(0), b = phones.get(1);
        GameConfig config = GameConfig.loadFromJson(a.next().getMessage());
        assertEquals(75, config.numbers.size());
        assertEquals(3, config.numPlayer);
        assertEquals(Message.START, b.next().getType());
        host.frames(2);
        assertNull(game().getTomboliere());

        a.send(Message.VICTORY, "2," + OTHER);
        Message relayed = b.next();
        assertEquals(Message.VICTORY, relayed.getType());
        assertEquals("2," + OTHER, relayed.getMessage());

        // The other player leaves: its leave notice, then the connection drops.
        a.send(Message.END, "");
        // Closing the feeder ends the stream the app reads from, which is how the dropped
        // connection shows up after the END notice.
        a.feeder.close();
        host.frameUntil(() -> host.bingo().getScreen() instanceof Home, 400);
        assertEquals("THE OTHER PLAYER LEFT THE GAME", field(Bingo.toastManager, "text"));
    }

    /** The far end of one of this phone's sockets. */
    private class Phone {
        /**
         * Sent as the sender id of every message this phone writes.
         */
        final String address;
        /**
         * Bytes written here come out of the app's input stream for this socket.
         */
        final OutputStream feeder;
        /**
         * The app's end of the input, polled by send to learn when a message has been consumed.
         */
        final InputStream in;
        /**
         * Messages the app wrote to this phone, filled by the reader thread and drained by next().
         */
        final LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<>();

        Phone(String address, BluetoothSocket mine) throws Exception {
            this.address = address;
            feeder = shadowOf(mine).getInputStreamFeeder();
            in = mine.getInputStream();
            // Yields whatever the app writes to this socket.
            InputStream sink = shadowOf(mine).getOutputStreamSink();
            Thread reader = new Thread(() -> {
                // Splits what this phone wrote into JSON messages.
                StringBuilder sb = new StringBuilder();
                // depth counts braces outside string literals, str is true inside one, and esc
                // skips the character after a backslash, so in {"t":"}"} the quoted brace does not
                // end the message.
                int depth = 0, c;
                boolean str = false, esc = false;
                try {
                    // read returns -1 once the sink is closed, which ends the thread.
                    while ((c = sink.read()) >= 0) {
                        sb.append((char) c);
                        if (esc) esc = false;
                        else if (str) { if (c == '\\') esc = true; else if (c == '"') str = false; }
                        else if (c == '"') str = true;
                        else if (c == '{') depth++;
                        else if (c == '}' && --depth == 0) { got.add(Message.loadFromString(sb.toString())); sb.setLength(0); }
                    }
                } catch (Exception e) {
                    // this phone closed the socket
                }
            });
            // A daemon thread, so a read still blocked at the end of the test cannot keep the JVM
            // alive.
            reader.setDaemon(true);
            reader.start();
        }

        /** One message a read, as the channel has no framing: waits until this phone has read it. */
        void send(int type, String body) throws Exception {
            // One write per message, so each arrives whole.
            feeder.write(new Message(0, address, body, type).toString().getBytes());
            feeder.flush();
            // Polls up to 400 times at 5 ms (about 2 s) until the app has read every byte, so the
            // next send cannot land in the same read.
            for (int i = 0; i < 400 && in.available() > 0; i++) Thread.sleep(5);
        }

        Message next() throws Exception {
            // Up to 200 polls of 5 ms, each followed by a frame so the app can keep producing
            // output; fails if nothing arrives.
            for (int i = 0; i < 200; i++) {
                Message m = got.poll(5, TimeUnit.MILLISECONDS);
                if (m != null) return m;
                host.frame();
            }
            throw new AssertionError("nothing sent to " + address);
        }
    }
}
