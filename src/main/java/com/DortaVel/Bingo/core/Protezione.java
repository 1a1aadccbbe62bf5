/*
 * Encodes a long as a randomized string and decodes it back. crypt adds offset, reverses the
 * decimal digits and writes a random key digit from 0 to 4. It then writes each digit as a
 * three-character group whose middle character carries the digit, and adds one random trailing
 * digit. decrypt drops the first and last characters, reads the key, splits the rest into groups
 * of three, maps each middle character back to a digit, reverses the digits and subtracts offset.
 * The same value gives different strings on each call, and any failure while decoding returns 0.
 */
package com.DortaVel.Bingo.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Protezione {

    public static final int offset = 75;

    private static final String alphabet = "0123456789,:*ABCDEFGHIJKLMN-OPQRSTUVZabcdefghijklmnopqrstuvz-?!+<>.";

    public static final boolean debug = false;

    public static String crypt(String key, long value){
        // For example, value 25 gives temp "100" and reverse "001".
        String temp = String.valueOf(offset+value);
        String reverse = new StringBuffer(temp).reverse().toString();
        Random random = new Random();
        int mKey = random.nextInt(5);
        String cifrato = String.valueOf(mKey);
        for(int i=0;i<reverse.length();i++){
            cifrato += convertNumberToLetter(random, mKey, reverse.substring(i,i+1));
        }
        // This trailing digit, from 0 to 8, carries nothing; decrypt removes it together with the
        // key digit.
        cifrato += ""+(int)(Math.random()*9);
        return cifrato;
    }

    public static long decrypt(String key, String value){
        try{
            String tmp = value.substring(1, value.length()-1);
            int mKey = Integer.valueOf(value.charAt(0)+"");
            // Groups of three match the three characters crypt writes per digit. If the length is
            // not a multiple of 3, the last group is shorter.
            List<String> parts = getParts(tmp,3);
            String tmp2 = "";
            for(int i=0;i<parts.size();i++){
                tmp2 += convertLetterToNumber(mKey,parts.get(i));
            }

            String reverse = new StringBuffer(tmp2).reverse().toString();

            // An empty or malformed string throws somewhere above and ends in the catch, so the
            // method returns 0.
            return Long.valueOf(reverse)-offset;
        }catch (Exception ex){}

        return 0;
    }

    private static String convertNumberToLetter(Random random, int key, String value){
        // The bound is length-1, so the last character of alphabet is never picked as filler.
        int start = random.nextInt(alphabet.length()-1);
        int end = random.nextInt(alphabet.length()-1);
            String s = alphabet.charAt(start)+"";
            String s1 = alphabet.charAt(end)+"";
        // Only the middle character holds the digit, either as a fixed letter or as key plus a
        // small shift. For example, with key 3 the digit 2 becomes s+"7"+s1. A value that is not a
        // single digit returns "".
        if(value.equals("0")) return s+"b"+s1;
        if(value.equals("1")) return s+(key)+s;
        if(value.equals("2")) return s+(key+4)+s1;
        if(value.equals("3")) return s+"a"+s1;
        if(value.equals("4")) return s+"l"+s1;
        if(value.equals("5")) return s1+(key+2)+s;
        if(value.equals("6")) return s1+"-"+s1;
        if(value.equals("7")) return s1+"v"+s;
        if(value.equals("8")) return s+"x"+s1;
        if(value.equals("9")) return s1+(key+1)+s1;
        return "";
    }

    private static String convertLetterToNumber(int key, String value){
        // Only the middle character is read; the outer filler characters are ignored.
        String temp = value.substring(1,2);
        try{
            // A numeric middle character is shifted back by the key; for example, "7" with key 3
            // gives 4, which returns "2". Any other difference falls through to the letter checks
            // below.
            int tmp = Integer.valueOf(temp) - key;
            if(tmp == 0) return "1";
            if(tmp == 1) return "9";
            if(tmp == 2) return "5";
            if(tmp == 4) return "2";
        }catch (NumberFormatException ex){}

        if(temp.equals("b")) return "0";
        if(temp.equals("3")) return "1";
        if(temp.equals("d")) return "2";
        if(temp.equals("a")) return "3";
        if(temp.equals("l")) return "4";
        if(temp.equals("s")) return "5";
        if(temp.equals("-")) return "6";
        if(temp.equals("v")) return "7";
        if(temp.equals("x")) return "8";
        if(temp.equals("2")) return "9";
        return "";
    }

    private static List<String> getParts(String string, int partitionSize) {
        List<String> parts = new ArrayList<String>();
        int len = string.length();
        // The last part can be shorter than partitionSize; for example, a length of 7 gives parts
        // of 3, 3 and 1.
        for (int i=0; i<len; i+=partitionSize)
        {
            parts.add(string.substring(i, Math.min(len, i + partitionSize)));
        }
        return parts;
    }
}
