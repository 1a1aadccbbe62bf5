/*
 * Applies each received Message to the match state held by a GpgsGameScreen, choosing the action
 * by type. START messages announce the other players, who are added to the player list and
 * counted, and the game starts once every other player has announced. NUMBERS loads the draw
 * sequence, MOVE consumes one drawn number and shows it, and VICTORY records who won a prize and
 * notifies the screen. Other type codes, END included, match no case and are ignored.
 */
package com.DortaVel.Bingo.network;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.DortaVel.Bingo.screens.GpgsGameScreen;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class MessageHandler {

    private GpgsGameScreen game;
    /**
     * Counts START messages for the whole life of this handler; nothing in this class resets it.
     */
    private int startReceived =0;

    public MessageHandler(GpgsGameScreen g){
        this.game=g;
    }

    public void handleMessage(Message m){
        switch (m.getType()){

            case Message.START :{
                // registrare l'id del player sulla board (o in memoria), visto che tutti gli altri inviano il messaggio, chi lo riceve dovr? saper chi ?
                 startReceived++;
                // The START payload is a nested JSON object with keys p_id, google_id and
                // image_url; getString throws JSONException if any of them is missing.
                JSONObject j = new JSONObject(m.getMessage());
                String id = j.getString("p_id");
                String google_id = j.getString("google_id");
                String imgUrl = j.getString("image_url");
                Gdx.app.log(MessageHandler.class.getSimpleName(),"Aggiungo a Players: "+m.getMessage()+" startReceived: "+ startReceived +" numPlayers: "+game.getNumPlayers());
                game.getPlayers().add(new Player(id,google_id,imgUrl,false));
                // The local player sends no START to itself, so the test waits for numPlayers
                // minus one: with 4 players, start() runs on the third START, and since the test
                // is equality, a fourth would not start the game again.
                if(startReceived ==game.getNumPlayers()-1){
                    Gdx.app.log(MessageHandler.class.getSimpleName(),"Ho ricevuto gli id di tutti gli altri giocatori, il gioco pu? partire");
                    game.start();
                }
                break;
            }

            case Message.NUMBERS : {
                // The payload is a comma-separated list, for example "12,5,88" becomes [12, 5,
                // 88]; a non-numeric token makes Integer.valueOf throw NumberFormatException.
                StringTokenizer st = new StringTokenizer(m.getMessage(),",");
                ArrayList<Integer> numbers = new ArrayList<Integer>();
                while(st.hasMoreElements()){
                    numbers.add(Integer.valueOf(st.nextElement().toString()));
                }
                game.setNumbers(numbers);
                break;
            }

            case Message.MOVE : {

                // The match is marked started before the guard below, so even a duplicate or late
                // MOVE sets the flag.
                game.setMatchStarted(true);

                int n = Integer.valueOf(m.getMessage());
                // Skips numbers already extracted, such as a repeated message, and does nothing
                // once the pending list is empty; n is autoboxed for the contains check.
                if(!game.getExtracted().contains(n) && game.getNumbers().size() > 0) {
                    Gdx.app.log("MessageHandler", "Numero estratto ricevuto: " + n);
                    // Drops the head of the pending list without comparing it to n, so the list
                    // counts how many draws remain rather than which ones.
                    game.getNumbers().remove(0);
                    game.getExtracted().add(n);
                    game.getBallHolder().slideDown(n);
                    // In bingo mode the number is marked on the bingo table; otherwise the smorfia
                    // for it is shown.
                    if(!game.getBingo().isBingo())game.getSmorfia().showSmorfia(n);
                    else game.getbTable().numberExtracted(n);
                }
                break;
            }
            case Message.VICTORY :{
                // notifiare la vittoria
                StringTokenizer t = new StringTokenizer(m.getMessage(),",");
                String num = t.nextToken();
                String address = t.nextToken();
                // Prize codes 2, 3, 4, 5 and 15 map to the config fields ambo, terno, quaterna,
                // cinquina and tombola; any other code records nothing and notifies no one.
                if(num.equals("2")){
                    game.getConfig().ambo=address;
                    // A winner id equal to Bingo.myId is reported as a PLAYER victory; any other
                    // id goes out as a GPGS victory that carries the winner's id.
                    if(address.equals(Bingo.myId)){
                        game.notifyVictory(VictoryInterface.PLAYER,2);
                    }
                    else {
                        game.notifyVictory(VictoryInterface.GPGS,2, address);
                    }
                }
                else if(num.equals("3")){
                    game.getConfig().terno=address;
                    if(address.equals(Bingo.myId)){
                        game.notifyVictory(VictoryInterface.PLAYER,3);
                    }
                    else {
                        game.notifyVictory(VictoryInterface.GPGS,3, address);
                    }
                }
                else if(num.equals("4")){
                    game.getConfig().quaterna=address;
                    if(address.equals(Bingo.myId)){
                        game.notifyVictory(VictoryInterface.PLAYER,4);
                    }
                    else {
                        game.notifyVictory(VictoryInterface.GPGS,4, address);
                    }
                }
                else if(num.equals("5")){
                    game.getConfig().cinquina=address;
                    if(address.equals(Bingo.myId)){
                        game.notifyVictory(VictoryInterface.PLAYER,5);
                    }
                    else {
                        game.notifyVictory(VictoryInterface.GPGS,5, address);
                    }
                }
                else if(num.equals("15")){
                    game.getConfig().tombola=address;
                    if(address.equals(Bingo.myId)){
                        game.notifyVictory(VictoryInterface.PLAYER,15);
                    }
                    else {
                        game.notifyVictory(VictoryInterface.GPGS,15, address);
                    }
                }
                break;
            }

        }
    }




}
