/*
 * Holds one game's settings and turns them into a JSON string and back: toString writes every
 * field as a JSON property and flattens the two lists into comma-separated text, and loadFromJson
 * reads that same shape into a new instance. Both methods depend on the same key names, so a field
 * added to one must also be added to the other.
 */
package com.DortaVel.Bingo.core;

import java.util.ArrayList;
import java.util.StringTokenizer;

import org.json.JSONObject;

public class GameConfig {

    public boolean isBingo = false;
    public String tomboliere = "";

    public int numPlayer = 2;
    public int numSchede = 1;

    public String ambo = "";
    public String terno = "";
    public String quaterna = "";
    public String cinquina = "";
    public String tombola = "";

    public ArrayList<String> bingos = new ArrayList<String>();

    public ArrayList<Integer> numbers = new ArrayList<Integer>();

    public GameConfig(){
    }

    public GameConfig(boolean isBingo, int numPlayer, int numSchede) {
        this.isBingo = isBingo;
        this.numPlayer = numPlayer;
        this.numSchede = numSchede;
    }

    public void setNumbers(ArrayList<Integer> numbers) {
        this.numbers = numbers;
    }

    @Override
    public String toString(){
        JSONObject json = new JSONObject();
        json.put("isBingo",isBingo);
        json.put("tomboliere",tomboliere);
        json.put("numPlayer",numPlayer);
        json.put("numSchede",numSchede);
        json.put("ambo",ambo);
        json.put("terno",terno);
        json.put("quaterna",quaterna);
        json.put("cinquina",cinquina);
        json.put("tombola",tombola);
        int i = 0;
        String bingo = "";
        // Each entry is followed by a comma, so ["a","b"] becomes "a,b," and an empty list becomes
        // "". An entry that itself contains a comma splits into two entries on reload.
        for(i=0;i<bingos.size() ;i++){
            bingo +=bingos.get(i)+",";
        }
        json.put("bingos",bingo );
        int a = 0;
        String numbersText = "";
        for(a=0;a<numbers.size() ;a++){
            numbersText +=String.valueOf(numbers.get(a))+",";
        }
        json.put("numbers",numbersText );
        return json.toString();
    }

    public static GameConfig loadFromJson(String jString){
        JSONObject json = new JSONObject(jString);
        // The org.json getters throw JSONException when a key is missing or has the wrong type, so
        // the input must come from toString or have the same keys.
        GameConfig config  = new GameConfig(json.getBoolean("isBingo"),json.getInt("numPlayer"),json.getInt("numSchede"));
        String b = json.getString("bingos");
        // StringTokenizer skips empty tokens, so the trailing comma adds no element and "" gives
        // an empty list; for example "3,17," gives [3,17].
        StringTokenizer st = new StringTokenizer(b,",");
        ArrayList<String> bingos = new ArrayList<String>();
        while (st.hasMoreElements()){
            bingos.add(st.nextElement().toString());
        }
        String n = json.getString("numbers");
        st = new StringTokenizer(n,",");
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        while (st.hasMoreElements()){
            // A token that is not an integer makes Integer.valueOf throw NumberFormatException,
            // which is not caught here.
            numbers.add(Integer.valueOf(st.nextElement().toString()));
        }

        config.bingos = bingos;
        config.ambo = json.getString("ambo");
        config.terno = json.getString("terno");
        config.quaterna = json.getString("quaterna");
        config.cinquina = json.getString("cinquina");
        config.tombola = json.getString("tombola");
        config.tomboliere = json.getString("tomboliere");
        config.numbers = numbers;
        return config;
    }

}
