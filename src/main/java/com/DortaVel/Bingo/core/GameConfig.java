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
        for(i=0;i<bingos.size() ;i++){
            bingo +=bingos.get(i)+",";
        }
        json.put("bingos",bingo );
        int a = 0;
        String numbers1 = "";
        for(a=0;a<numbers.size() ;a++){
            numbers1 +=String.valueOf(numbers.get(a))+",";
        }
        json.put("numbers",numbers1 );
        return json.toString();
    }

    public static GameConfig loadFromJson(String jString){
        JSONObject json = new JSONObject(jString);
        GameConfig tmp  = new GameConfig(json.getBoolean("isBingo"),json.getInt("numPlayer"),json.getInt("numSchede"));
        String b = json.getString("bingos");
        StringTokenizer st = new StringTokenizer(b,",");
        ArrayList<String> bingos = new ArrayList<String>();
        while (st.hasMoreElements()){
            String tmp1 = st.nextElement().toString();
            bingos.add(tmp1);
        }
        String n = json.getString("numbers");
        st = new StringTokenizer(n,",");
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        while (st.hasMoreElements()){
            String tmp1 = st.nextElement().toString();
            numbers.add(Integer.valueOf(tmp1));
        }

        tmp.bingos = bingos;
        tmp.ambo = json.getString("ambo");
        tmp.terno = json.getString("terno");
        tmp.quaterna = json.getString("quaterna");
        tmp.cinquina = json.getString("cinquina");
        tmp.tombola = json.getString("tombola");
        tmp.tomboliere = json.getString("tomboliere");
        tmp.numbers = numbers;
        return tmp;
    }

}
