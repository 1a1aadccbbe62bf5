/*
 * Runs one multiplayer match in which the numbers 1 to 90 are drawn one at a time. show()
 * broadcasts a START message with this player's ids, and start() picks as leader the player whose
 * id sorts highest. The leader shuffles the 90 numbers, broadcasts the whole list as a NUMBERS
 * message, then draws one every five seconds with a self-rescheduling Timer task that sends a MOVE
 * message. When peers leave, onPeerDisconnected removes them and elects a new leader if the leader
 * left. render() shows the player count, the current numbers list and each player.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.input.GameInput;
import com.DortaVel.Bingo.network.Message;
import com.DortaVel.Bingo.network.MessageHandler;
import com.DortaVel.Bingo.uicomponents.HomeButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class Game implements Screen {

    private int numPlayers;
    private HomeButton sendMessage;
    private SpriteBatch batch;
    private BitmapFont font;
    private ArrayList<Player> players = new ArrayList<Player>();
    private String text = "Numero di giocatori: ";
    private Texture background;
    boolean amIleader = false;

    private ArrayList<Integer> numbers = new ArrayList<Integer>();
    /**
     * Static sequence number that is pre-incremented for every outgoing message, so it keeps
     * growing across all Game instances for the life of the process.
     */
    public static int messageCounter = 0;
    private MessageHandler mHandler;

    private String ambo_idPlayer = "";
    private String terno_idPlayer = "";
    private String quaterna_idPlayer = "";
    private String cinquina_idPlayer = "";
    private String tombola_idPlayer = "";

    private Bingo bingo;

    public Game(Bingo bingo) {
        this.bingo = bingo;
        sendMessage = new HomeButton(bingo.getSkin().getFont("home_button_font"), "SEND MESSAGE", 0, Gdx.graphics.getHeight() * 0.7f);
        sendMessage.setAlign(HomeButton.Align.CENTER_HORIZONTAL);

        batch = new SpriteBatch();
        font = bingo.getSkin().getFont("home_button_font");

    }

    @Override
    public void render(float delta) {

        // The clear colour shows whether this device is the leader: yellow for the leader, magenta
        // for everyone else.
        if (amIleader)
            Gdx.gl.glClearColor(1, 1, 0, 1);
        else
            Gdx.gl.glClearColor(1, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();
        sendMessage.draw(batch);
        font.draw(batch, text + players.size(), 0.0f, Gdx.graphics.getHeight());

        temp = "";
        int i;
        for (i = 0; i < numbers.size(); i++) {
            // A line break follows every index that is a multiple of 10, so the first line holds
            // only element 0 and each later line holds ten elements, e.g. indices 1 to 10, then 11
            // to 20.
            if (i % 10 == 0)
                temp += numbers.get(i) + "-\n";
            else
                temp += numbers.get(i) + "-";
        }
        font.draw(batch, temp, 0.0f, Gdx.graphics.getHeight() / 2);

        for (i = 0; i < players.size(); i++) {
            players.get(i).draw(batch);
        }
        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    //Listeners goes here
    public HomeButton getSendMessageButton() {
        return sendMessage;
    }


    int counter = 0;

    public void onSendMessageButtonPressed() {
        counter++;
        Bingo.toastManager.showToast("Send message n." + counter);
        // The message carries type code 2 and the freshly incremented messageCounter as its number
        // and in its text; counter only numbers the toast.
        Bingo.multiInterface.sendMessage(new Message(++messageCounter, Bingo.myId, "Message n. " + messageCounter, 2).toString());
    }

    public void onHomeButtonTouched() {
        bingo.setScreen(Bingo.HOME_SCREEN);
    }

    boolean matchStarted = false;

    @Override
    public void show() {
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(new GameInput(this));
        // The START payload is a JSON object with this player's p_id, google_id and image_url,
        // sent only while matchStarted is false.
        if (!matchStarted) {

            JSONObject json = new JSONObject();
            json.put("p_id", Bingo.myId);
            json.put("google_id", Bingo.multiInterface.getGoogleId());
            json.put("image_url", Bingo.multiInterface.getImageUrl());

            Bingo.multiInterface.sendMessage(new Message(++messageCounter, Bingo.myId, json.toString(), Message.START).toString());
        }
    }

    public void start() {

        Gdx.app.log(this.getClass().getSimpleName(), "Chiamato Start!");
        int i;
        for (i = 0; i < players.size(); i++) {
            // A bitmap request is made for every known player before the leader is chosen.
            Bingo.multiInterface.getBitmapForPlayer(players.get(i));
        }
        // Every device runs the same election over its own players list, so they agree on the
        // leader only if their lists match.
        leaderId = players.get(getNextLeader()).getId();

        if (Bingo.myId.equals(leaderId)) { // the player with the greatest id becomes leader
            amIleader = true;
            Bingo.toastManager.showToast("SONO IO IL LEADER");

            ArrayList<Integer> numbers = new ArrayList<Integer>();
            // Even numbers are added first and then odd ones, 45 of each, giving all 90 values;
            // the shuffles that follow make this order irrelevant.
            for (i = 1; i <= 90; i++) {
                if (i % 2 == 0) {
                    numbers.add(i);
                }
            }
            for (i = 1; i <= 90; i++) {
                if (i % 2 != 0) {
                    numbers.add(i);
                }
            }

            Collections.shuffle(numbers);
            Collections.shuffle(numbers);
            Collections.shuffle(numbers);

            // The leader's own numbers list becomes the queue that scheduleNewTask() drains from
            // the front.
            this.numbers = numbers;

            //Now send all the array numbers using the leader protocol
            String message = "";
            // The list is sent as comma-separated values with a trailing comma, e.g.
            // "17,4,...,63,".
            for (i = 0; i < numbers.size(); i++) {
                message += String.valueOf(numbers.get(i)) + ",";
            }
            Bingo.multiInterface.sendMessage(new Message(++messageCounter, Bingo.myId, message, Message.NUMBERS).toString());
            scheduleNewTask();
        }
    }

    /**
     * Returns the index of the player whose id is greatest under String.compareTo, which is
     * lexicographic, so "p10" sorts before "p9". Because the search starts from "", it returns -1
     * when the list is empty or every id is empty.
     */
    public int getNextLeader() {

        int bigger = -1;
        String biggerId = "";
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getId().compareTo(biggerId) > 0) {
                bigger = i;
                biggerId = players.get(i).getId();
            }
        }

        return bigger;
    }

    float delay = 5.0f;

    /**
     * Schedules a one-shot task that takes the head of numbers, announces it and broadcasts it as
     * a MOVE, then schedules the next one; the chain stops once the list is empty, so 90 numbers
     * take about 90 * 5 = 450 seconds.
     */
    public void scheduleNewTask() {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // all numbers have been drawn
                if (numbers.isEmpty())
                    return;
                int extracted = numbers.get(0);
                numbers.remove(0);
                Bingo.toastManager.showToast("Tomboliere: " + extracted);
                Bingo.multiInterface.sendMessage(new Message(++messageCounter, Bingo.myId, String.valueOf(extracted), Message.MOVE).toString());
                scheduleNewTask();
            }
        }, delay);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        batch.dispose();
    }

    public ArrayList<Player> getPlayers() {
        return players;
    }

    public void handleMessage(Message message) {
        mHandler.handleMessage(message);
    }

    public void setNumPlayers(int numPlayers) {
        this.numPlayers = numPlayers;
    }

    public int getNumPlayers() {
        return numPlayers;
    }

    String temp = "";

    /**
     * Replaces the list reference without copying it, so later draws or renders act on the
     * caller's list.
     */
    public void setNumbers(ArrayList<Integer> numbers) {
        this.numbers = numbers;
    }

    public ArrayList<Integer> getNumbers() {
        return numbers;
    }

    /**
     * Collects the indices of players whose id is in peersWhoLeft, removes them, and if one of
     * them was the leader, runs the election again over the remaining players.
     */
    public void onPeerDisconnected(List<String> peersWhoLeft) {
        Gdx.app.log(this.getClass().getSimpleName(), "Chiamato onPeerDisconnected");
        ArrayList<Integer> toRemove = new ArrayList<Integer>();
        for (int i = 0; i < this.getPlayers().size(); i++) {
            boolean found = false;
            for (int j = 0; j < peersWhoLeft.size(); j++) {
                if (this.getPlayers().get(i).getId().equals(peersWhoLeft.get(j))) {
                    Gdx.app.log(this.getClass().getSimpleName(), "Player " + peersWhoLeft + " left the room");
                    found = true;
                }
            }
            if (found) {
                Gdx.app.log(this.getClass().getSimpleName(), "Rimuovo player con id: " + this.getPlayers().get(i).getId());
                toRemove.add(i);
            }
        }

        boolean isLeaderGone = false;

        // remove from the highest index down so the remaining indices stay valid
        for (int i = toRemove.size() - 1; i >= 0; i--) {
            if(this.players.get(toRemove.get(i)).getId().equals(this.leaderId))
                isLeaderGone = true;

            Gdx.app.log(this.getClass().getSimpleName(), "toRemove: " + i + " che ? numero: " + String.valueOf(toRemove.get(i)));
            // intValue() makes this call remove(int), which removes by index, rather than
            // remove(Object), which would look for an equal Integer element.
            this.getPlayers().remove(toRemove.get(i).intValue());
        }

        if(isLeaderGone){
            leaderId = players.get(this.getNextLeader()).getId();
            if (Bingo.myId.equals(leaderId)) { // the player with the greatest id becomes leader
                amIleader = true;
                Bingo.toastManager.showToast("SONO IO IL LEADER");
                // A newly elected leader continues drawing from its own current numbers list
                // instead of building and broadcasting a new one.
                scheduleNewTask();
            }
        }
    }

    String leaderId = "";
    Random random = new Random();
}
