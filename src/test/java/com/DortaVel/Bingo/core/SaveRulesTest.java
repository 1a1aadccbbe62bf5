/*
 * Checks the save and configuration rules without a running game: SaveGame storage through
 * preferences and Protezione encoding, merging a local save with a cloud save, level thresholds,
 * and the JSON round trips of GameConfig and network Message. Only Gdx.app is set, to a proxy,
 * before each test, because SaveGame logs through it.
 */
package com.DortaVel.Bingo.core;

import static org.junit.Assert.*;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class SaveRulesTest {

    @Before
    public void quietApp() {
        // SaveGame logs through Gdx.app; no libGDX application runs in these tests.
        Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Application.class}, (p, m, a) -> null);
    }

    @Test
    public void saveGameStoredInPreferencesReadsBackThroughProtezione() {
        // These are libGDX preferences on an Android SharedPreferences file, as the app uses them
        // on the device.
        Preferences prefs = new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences("bingo_state", Context.MODE_PRIVATE));
        SaveGame sg = new SaveGame();
        sg.money_b = 123456; sg.level_t = 7; sg.n_tombola = 42; sg.pizza_b = 9; sg.date = 1700000000000L;
        sg.save(prefs, "gamestate");

        String stored = prefs.getString("gamestate", "");
        // The stored text does not contain the value 123456 in plain digits.
        assertFalse(stored.contains("123456"));
        SaveGame back = new SaveGame(prefs, "gamestate");
        assertEquals(123456, back.money_b);
        assertEquals(7, back.level_t);
        assertEquals(42, back.n_tombola);
        assertEquals(9, back.pizza_b);
        assertEquals(1700000000000L, back.date);
        // A field never set keeps its starting value through the round trip.
        assertEquals(SaveGame.TICKET_STANDARD, back.tickets_t);

        // A missing or malformed save loads as the starting values.
        assertEquals(SaveGame.MONEY_STANDARD, new SaveGame(prefs, "nothing").money_b);
        // A malformed JSON string gives level 1.
        assertEquals(1, new SaveGame("{not json").level_b);
    }

    @Test
    public void protezioneRoundTripsEveryDigit() {
        // The values cover zero, single digits, repeated digits and ten-digit numbers.
        for (long v : new long[]{0, 1, 9, 1234567890L, 9876543210L, 55555}) {
            String c = Protezione.crypt("k", v);
            assertEquals(v, Protezione.decrypt("k", c));
        }
        // A string that does not decode gives 0.
        assertEquals(0, Protezione.decrypt("k", "garbage"));
    }

    @Test
    public void unionTakesEachModeGroupFromTheHigherLevel() {
        SaveGame local = new SaveGame();
        local.level_b = 3; local.money_b = 10; local.n_bingo = 1;
        local.level_t = 4; local.money_t = 20; local.n_ambo = 2;
        SaveGame cloud = new SaveGame();
        cloud.level_b = 5; cloud.money_b = 99; cloud.n_bingo = 8;
        cloud.level_t = 4; cloud.money_t = 77; cloud.n_ambo = 9;

        // In the bingo group, level 5 beats level 3, so the cloud's whole bingo group wins. In the
        // tombola group both levels are 4, so the local group stays.
        SaveGame merged = local.unionWith(cloud);
        assertEquals(5, merged.level_b);
        assertEquals(99, merged.money_b);
        assertEquals(8, merged.n_bingo);
        // A tie keeps this instance's tombola group.
        assertEquals(20, merged.money_t);
        assertEquals(2, merged.n_ambo);
        // Neither input changes.
        assertEquals(3, local.level_b);
        // The merge returns a new object.
        assertEquals(77, cloud.money_t);
    }

    @Test
    public void levelThresholdsFollowTheTablesThenGrowLinearly() {
        assertEquals(10, LevelManager.getMaxTombola(1));
        assertEquals(1000, LevelManager.getMaxTombola(9));
        // Past the table, the thresholds step by a fixed amount: level 9 is 1000 and level 11 is
        // 2000.
        assertEquals(2000, LevelManager.getMaxTombola(11));
        assertEquals(75, LevelManager.getMaxBingo(3));
        assertEquals(4500, LevelManager.getMaxBingo(13));
        // For bingo, level 13 is 4500 and level 15 is 6500, which is 1000 per level.
        assertEquals(6500, LevelManager.getMaxBingo(15));
    }

    @Test
    public void gameConfigAndMessageSurviveJson() {
        GameConfig c = new GameConfig(true, 3, 2);
        c.tomboliere = "AA:BB"; c.ambo = "p1"; c.tombola = "bot";
        c.bingos.add("p1"); c.bingos.add("p2");
        c.numbers.add(5); c.numbers.add(75); c.numbers.add(12);
        // toString gives the JSON that loadFromJson reads back.
        GameConfig back = GameConfig.loadFromJson(c.toString());
        assertTrue(back.isBingo);
        assertEquals(3, back.numPlayer);
        assertEquals(2, back.numSchede);
        assertEquals("AA:BB", back.tomboliere);
        assertEquals("p1", back.ambo);
        assertEquals("bot", back.tombola);
        assertEquals(c.bingos, back.bingos);
        assertEquals(c.numbers, back.numbers);

        // The Message carries the config's JSON as its payload string, as a START message.
        com.DortaVel.Bingo.network.Message m = new com.DortaVel.Bingo.network.Message(4, "me", c.toString(), com.DortaVel.Bingo.network.Message.START);
        com.DortaVel.Bingo.network.Message m2 = com.DortaVel.Bingo.network.Message.loadFromString(m.toString());
        assertEquals(4, m2.getId());
        assertEquals("me", m2.getId_sender());
        assertEquals(com.DortaVel.Bingo.network.Message.START, m2.getType());
        // The payload decodes again into a config with the same numbers in the same order.
        assertEquals(c.numbers, GameConfig.loadFromJson(m2.getMessage()).numbers);
    }
}
