/*
 * Maps a level number to a maximum value, with one table for tombola and one for bingo. Levels
 * past the end of each table grow linearly from its last entry.
 */
package com.DortaVel.Bingo.core;

public class LevelManager {

    public static final int getMaxTombola(int level){
        switch (level){
            case 1:
                return 10;
            case 2:
                return 25;
            case 3:
                return 50;
            case 4:
                return 100;
            case 5:
                return 150;
            case 6:
                return 250;
            case 7:
                return 500;
            case 8:
                return 750;
            case 9:
                return 1000;
            default:
                // For example, level 11 gives 1000 + 2*500 = 2000. Level 0 or below also reaches
                // this branch and gives less than 1000; for example, level 0 gives -3500.
                return getMaxTombola(9) + ((level - 9) * 500);
        }
    }

    public static final int getMaxBingo(int level){
        switch (level){
            case 1:
                return 10;
            case 2:
                return 25;
            case 3:
                return 75;
            case 4:
                return 150;
            case 5:
                return 300;
            case 6:
                return 650;
            case 7:
                return 1000;
            case 8:
                return 1500;
            case 9:
                return 2000;
            case 10:
                return 2500;
            case 11:
                return 3000;
            case 12:
                return 3750;
            case 13:
                return 4500;
            default:
                // For example, level 15 gives 4500 + 2*1000 = 6500.
                return getMaxBingo(13) + ((level - 13) * 1000);
        }
    }

}
