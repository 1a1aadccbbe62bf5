/*
 * Represents one network message made of a numeric id, a sender id, a text payload whose format
 * depends on the type, and a type code. toString writes it as a JSON object with the keys id,
 * id_sender, message and type, and loadFromString and loadFromJson read those same four keys back,
 * so the text form round-trips through either loader.
 */
package com.DortaVel.Bingo.network;

import com.badlogic.gdx.Gdx;

import org.json.JSONObject;

public class Message {

    /**
     * Type codes read by MessageHandler's switch; END stands apart at 99.
     */
    public final static int START = 0;
    public final static int NUMBERS = 1;
    public final static int MOVE = 2;
    public final static int VICTORY = 3;
    public final static int END = 99;

    String id_sender = "";
    int id = -1;
    String message = "";
    int type = -1;

    public Message(int id, String id_sender, String message, int type){
        this.id = id; this.id_sender = id_sender; this.message = message; this.type = type;
    }

    /**
     * This JSON text is the wire form, so its key names must stay in step with both loaders.
     */
    public String toString(){
        JSONObject body = new JSONObject();
        body.put("id",id);
        body.put("id_sender",id_sender);
        body.put("message",message);
        body.put("type",type);
        return body.toString();
    }

    /**
     * org.json getInt and getString throw JSONException when a key is missing, so a malformed
     * message fails here instead of producing defaults; this variant also logs the raw object.
     */
    static  public Message loadFromJson(JSONObject j){
        Gdx.app.log("Message","M: "+j.toString());
        return new Message(j.getInt("id"),j.getString("id_sender"), j.getString("message"),j.getInt("type"));
    }

    /**
     * Same as loadFromJson but parses the text first and does not log; the JSONObject constructor
     * throws JSONException on text that is not a JSON object.
     */
    static  public Message loadFromString(String j){
        JSONObject jj = new JSONObject(j);
        return new Message(jj.getInt("id"),jj.getString("id_sender"), jj.getString("message"),jj.getInt("type"));
    }

    public String getId_sender() {
        return id_sender;
    }

    public void setId_sender(String id_sender) {
        this.id_sender = id_sender;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
