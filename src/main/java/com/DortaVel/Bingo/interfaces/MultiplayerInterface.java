/*
 * Declares the online-services layer: sign-in, quick matches and leaving a room, message sending,
 * achievements, leaderboards and saved games. Most queries are void and hand their results to a
 * callback object the caller passes in: the leaderboard getters to
 * LeaderboardInterface.addBatchPlayer, getMyPosition to MeInterface.addMe, and loadAchievements to
 * AchievementsInterface.addBatchAchievements. Only getGoogleId, getImageUrl, isSignedIn and load
 * return a value directly. The string fields at the end are named achievement ids.
 */
package com.DortaVel.Bingo.interfaces;

import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.SaveGame;
import com.DortaVel.Bingo.uicomponents.AchievementHolder;
import com.DortaVel.Bingo.uicomponents.PlayerHolder;

import java.util.ArrayList;

public interface MultiplayerInterface {

    public void updateLeaderboard();

    public void startQuickMatch(int numPlayers);

    /**
     * Overloaded by the PlayerHolder version further down; both return nothing, so whatever they
     * fetch is not handed back by return value.
     */
    public void getBitmapForPlayer(Player p);

    public void loadAchievements(AchievementsInterface ai);

    public void unlockAchievement(String achievement_id);

    public void sendMessage(String m);

    public String getGoogleId();

    public String getImageUrl();

    public void doLogin();

    public void doLogout();

    public void openAchievement();

    /**
     * The position is not returned; it reaches the caller through me.addMe together with an int
     * list type.
     */
    public void getMyPosition(int typeToShow, boolean isBingo, MeInterface me);

    /**
     * Each leaderboard getter delivers a batch of players through li.addBatchPlayer, which also
     * receives an int list type, letting one receiver object tell the batches of the different
     * boards apart.
     */
    public void getNumberOfBingo(LeaderboardInterface li);

    public void getNumberOfTombola(LeaderboardInterface li);

    public void getNumberOfDollarsAlltimeBingo(LeaderboardInterface li);

    public void getNumberOfDollarsTodayBingo(LeaderboardInterface li);

    public void getNumberOfDollarsAllTimeTombola(LeaderboardInterface li);

    public void getNumberOfDollarsTodayTombola(LeaderboardInterface li);

    public void getNumberOfPizzeBingo(LeaderboardInterface li);

    public void getNumberOfPizzeTombola(LeaderboardInterface li);

    public void leaveRoom();

    /**
     * save takes a SaveGame, while load returns one directly instead of going through a callback.
     */
    public void save(SaveGame sg);

    public SaveGame load();

    /**
     * The achievement image fetch takes the image URL as an explicit argument, whereas the player
     * version works from the holder alone.
     */
    public void getBitmapForAchievement(AchievementHolder achievementHolder, String imgUrl);

    public void getBitmapForPlayer(PlayerHolder leaderActorHolder);

    public interface LeaderboardInterface {
        void addBatchPlayer(ArrayList<Player> players, int typeOfList);
    }

    public interface MeInterface {
        void addMe(Player player, int typeOfList);
    }

    public interface AchievementsInterface {
        void addBatchAchievements(ArrayList<Achievement> achievements);
    }

    public boolean isSignedIn();

    /**
     * Plain data holder for one achievement as delivered to AchievementsInterface; every field is
     * public and mutable and is set by the constructor exactly as given.
     */
    public class Achievement {
        public String id;
        public String description;
        public String title;
        public String imageLink;
        public boolean unlocked;

        public Achievement(String id, String description, String title, String imageLink, boolean unlocked) {
            this.id = id;
            this.description = description;
            this.title = title;
            this.imageLink = imageLink;
            this.unlocked = unlocked;
        }
    }



    /**
     * Interface fields are implicitly public static final, so these are shared constants read
     * through the interface name; each value is an opaque id that differs from every other id in
     * this list.
     */
    public final String achievement_bingo = "CgkI576XzpULEAIQBQ";
    public final String achievement_city_bingo = "CgkI576XzpULEAIQAg";
    public final String achievement_space_bingo = "CgkI576XzpULEAIQAw";
    public final String achievement_zoo_bingo = "CgkI576XzpULEAIQBA";
    public final String achievement_fast_bingo = "CgkI576XzpULEAIQBg";
    public final String achievement_fast = "CgkI576XzpULEAIQIQ";

    /**
     * These English-named level ids are separate values from the achievement_livello_ group below,
     * so choosing one name over the other refers to a different achievement.
     */
    public final String achievement_level_10 = "CgkI576XzpULEAIQBw";
    public final String achievement_level_25 = "CgkI576XzpULEAIQCA";
    public final String achievement_level_50 = "CgkI576XzpULEAIQCQ";
    public final String achievement_level_75 = "CgkI576XzpULEAIQCg";
    public final String achievement_level_100 = "CgkI576XzpULEAIQCw";

    /**
     * Likewise these ids differ from the achievement_mancato_ group further down.
     */
    public final String achievement_missed = "CgkI576XzpULEAIQDA";
    public final String achievement_missed_x_10 = "CgkI576XzpULEAIQDQ";
    public final String achievement_missed_x_100 = "CgkI576XzpULEAIQDg";

    public final String achievement_cinquina = "CgkI576XzpULEAIQHA";
    public final String achievement_cinquina_x_10 = "CgkI576XzpULEAIQIA";
    public final String achievement_terno = "CgkI576XzpULEAIQGg";
    public final String achievement_terno_x_10 = "CgkI576XzpULEAIQHg";
    public final String achievement_quaterna = "CgkI576XzpULEAIQGw";
    public final String achievement_quaterna_x_10 = "CgkI576XzpULEAIQHw";
    public final String achievement_ambo = "CgkI576XzpULEAIQGQ";
    public final String achievement_ambo_x_10 = "CgkI576XzpULEAIQHQ";

    public final String achievement_bingo_x10 = "CgkI576XzpULEAIQLA";

    public final String achievement_bingo_x100 = "CgkI576XzpULEAIQLQ";

    public final String achievement_tombola = "CgkI576XzpULEAIQJg";
    public final String achievement_tombola_x_10 = "CgkI576XzpULEAIQJw";
    public final String achievement_tombola_x_100 = "CgkI576XzpULEAIQKA";
    public final String achievement_tombola_zoo_x_10 = "CgkI576XzpULEAIQFg";
    public final String achievement_tombola_city_x_10 = "CgkI576XzpULEAIQGA";
    public final String achievement_tombola_space_x_10 = "CgkI576XzpULEAIQFQ";
    public final String achievement_mancato = "CgkI576XzpULEAIQKQ";
    public final String achievement_mancato_x_10 = "CgkI576XzpULEAIQKg";
    public final String achievement_mancato_x_100 = "CgkI576XzpULEAIQKw";
    public final String achievement_livello_10 = "CgkI576XzpULEAIQIg";
    public final String achievement_livello_25 = "CgkI576XzpULEAIQIw";
    public final String achievement_livello_50 = "CgkI576XzpULEAIQJA";
    public final String achievement_livello_75 = "CgkI576XzpULEAIQJQ";
    public final String achievement_christmas_bingo = "CgkI576XzpULEAIQLg";
    public final String achievement_tombola_christmas_x_10 = "CgkI576XzpULEAIQLw";

}
