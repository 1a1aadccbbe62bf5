/*
 * Draws a vertical column of n prize slots (3, or 4 when complete) from skin regions, each with a
 * light, an optional winner icon and a holder frame, plus two cords and a remaining-bingo counter
 * while not in result mode. The notifyVictory overloads decrement the counter and record a winner
 * type (and optionally a texture) per slot, either at once or after a libGDX Timer delay. draw
 * reads winners, resultRegions, isTombola and isResult on each call to choose what to paint.
 * setResult switches to the result layout, and reset or resetVictories empty the slots again.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;

public class ZooVictory extends BaseObject implements VictoryInterface {

    // Nel costruttore si decide se utilizzare tombola o solo 3 bingi
    TextureRegion holder, off;
    private TextureRegion corda;

    private boolean isComplete = true;
    private Vector2 cascoSize = new Vector2();
    /**
     * Slot count, always 3 or 4 after construction; it sizes winners and resultRegions and picks
     * the light colours and title region.
     */
    private int n = 4;  // numero di premi
    /**
     * Vertical gap between stacked slots, scaled with the screen like every other size here.
     */
    private float padding = 15 * Bingo.scale;
    private Vector2 lightSize = new Vector2();
    private Vector2 botSize = new Vector2();
    private Vector2 blueSize = new Vector2();
    private Vector2 crownSize = new Vector2();
    private Vector2 tombolaSize = new Vector2();
    private Vector2 bingoSize = new Vector2();

    private TextureRegion bingoLeft;

    private BitmapFont font;
    private String bingosLeft = "";
    /**
     * Counter shown under a three-slot column; it starts at 3, each notifyVictory call lowers it
     * by one with no lower bound, so a fourth call gives -1.
     */
    private int bingosLeftValue = 3;

    private TextureRegion crown, tombolaSign;

    private ArrayList<Integer> winners = new ArrayList<Integer>(); // 0 lupo, 1 persona, 2 bluetoot, -1 niente

    private TextureRegion green, yellow, orange, red;
    private TextureRegion bot, bluetooth;
    private Skin skin;

    /**
     * Scratch colour that keeps the batch tint while a winner icon is drawn tinted, so the holder
     * drawn afterwards is untinted.
     */
    Color old = new Color();

    private boolean isTombola = false;
    /**
     * Once set by setResult it stays true until the object is rebuilt; reset does not clear it.
     */
    private boolean isResult = false;

    /**
     * Per-slot texture that replaces the coloured light; null means the normal light colour is
     * used.
     */
    ArrayList<TextureRegion> resultRegions = new ArrayList<>();

    public ZooVictory(boolean isComplete, Skin sk, TextureRegion reg, float x, float y) {
        super(x, y);

        skin = sk;
        bingosLeftValue = 3;
        bingosLeft = String.valueOf(bingosLeftValue);
        this.isComplete = isComplete;
        holder = reg;
        off = skin.getRegion("semaforo_off");
        corda = skin.getRegion("zoo_corda");

        // cascoSize records the single-slot size here, before setHeight stretches the object to
        // the whole column.
        setSize(reg);   // casco rombo
        cascoSize.set(width, height);

        if (isComplete) {
            // Column height is n slots plus n-1 gaps, e.g. a 100-pixel slot at scale 1 gives 100*4
            // + 15*3 = 445.
            setHeight(height * 4 + padding * 3);
            n = 4;
        } else {
            setHeight(height * 3 + padding * 2);
            n = 3;
        }

        bingoLeft = skin.getRegion("bingo_left");
        bingoSize.set(bingoLeft.getRegionWidth() * Bingo.imageScale, bingoLeft.getRegionHeight() * Bingo.imageScale);

        font = skin.getFont("game_numbers");

        crown = skin.getRegion("crown");
        // The title region drawn with the crown depends on the slot count, although the crown is
        // only drawn with four slots.
        if (n == 4)
            tombolaSign = skin.getRegion("titolo_home_tombola");
        else
            tombolaSign = skin.getRegion("titolo_bingo_home");

        crownSize.set(crown.getRegionWidth() * Bingo.imageScale, crown.getRegionHeight() * Bingo.imageScale);
        tombolaSize.set(tombolaSign.getRegionWidth() * Bingo.imageScale * 0.25f, tombolaSign.getRegionHeight() * Bingo.imageScale * 0.25f);

        green = skin.getRegion("semaforo_green_on");
        yellow = skin.getRegion("semaforo_yellow_on");
        orange = skin.getRegion("semaforo_orange_on");
        red = skin.getRegion("semaforo_red_on");

        bot = skin.getRegion("bot_winned");
        bluetooth = skin.getRegion("bluetooth_winned");

        lightSize.set(green.getRegionWidth() * Bingo.imageScale, green.getRegionHeight() * Bingo.imageScale);
        botSize.set(bot.getRegionWidth() * Bingo.imageScale * 0.8f, bot.getRegionHeight() * Bingo.imageScale * 0.8f);
        blueSize.set(bluetooth.getRegionWidth() * Bingo.imageScale * 0.8f, bluetooth.getRegionHeight() * Bingo.imageScale * 0.8f);

        // winners and resultRegions always hold exactly n entries, starting as -1 and null. Every other
        // method indexes into them by slot.
        for (int i = 0; i < n; i++) {
            winners.add(-1);
            resultRegions.add(null);
        }
    }

    @Override
    public void draw(SpriteBatch batch) {

        if (!isResult) {

            // Both cords start one cord height above the column top; the left one is inset half a
            // cord width from the left edge and the right one 1.5 cord widths from the right edge,
            // so the pair sits symmetrically.
            batch.draw(corda, getPosition().x + corda.getRegionWidth() * Bingo.imageScale * 0.5f, getPosition().y + getHeight() + corda.getRegionHeight() * Bingo.imageScale, corda.getRegionWidth() * Bingo.imageScale, corda.getRegionHeight() * Bingo.imageScale);
            batch.draw(corda, getPosition().x + cascoSize.x - corda.getRegionWidth() * Bingo.imageScale * 1.5f, getPosition().y + getHeight() + corda.getRegionHeight() * Bingo.imageScale, corda.getRegionWidth() * Bingo.imageScale, corda.getRegionHeight() * Bingo.imageScale);
        }

        if (n == 3 && !isResult) {
            // The counter badge is centred under the column and raised 10 * Bingo.scale so it
            // overlaps the bottom slot.
            batch.draw(bingoLeft, getPosition().x + (cascoSize.x - bingoSize.x) / 2, getPosition().y - bingoSize.y + 10 * Bingo.scale, bingoSize.x, bingoSize.y);

            font.setColor(Bingo.WHITE);

            // font.draw takes the top of the text, so adding the glyph height to the centring
            // offset places the number vertically centred within the lower 69% of the badge.
            float newY = getPosition().y - bingoSize.y + 10 * Bingo.scale + (bingoSize.y * 0.69f - new GlyphLayout(font, bingosLeft).height) / 2 + new GlyphLayout(font, bingosLeft).height;

            font.draw(batch, bingosLeft, getPosition().x + (cascoSize.x - bingoSize.x) / 2 + (bingoSize.x - new GlyphLayout(font, bingosLeft).width) / 2 - 1 * Bingo.scale, newY);

            // The font colour is set back to black after the white counter text.
            font.setColor(Bingo.BLACK);
        }

        // Slots stack upwards from the bottom, one slot height plus padding apart, and each light
        // sits 4 * Bingo.scale above its slot. Light colours go green, yellow, orange (only with
        // four slots), and red on the top slot. A texture stored in resultRegions replaces the coloured
        // light.
        for (int i = 0; i < n; i++) {
            // The -1 check comes first, so an empty slot shows the off light whatever
            // resultRegions holds; a slot with a winner but no texture falls to the colour for its
            // index.
            if (winners.get(i) == -1)
                batch.draw(off, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);
            else if (i == 0 && resultRegions.get(i) == null)
                batch.draw(green, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);
            else if (i == 1 && resultRegions.get(i) == null)
                batch.draw(yellow, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);
            else if (i == 2 && n == 4 && resultRegions.get(i) == null)
                batch.draw(orange, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);
            else if ((i == 2 && n == 3 || i == 3) && resultRegions.get(i) == null)
                batch.draw(red, getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);
            else if (resultRegions.get(i) != null)
                batch.draw(resultRegions.get(i), getPosition().x + (cascoSize.x - lightSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale, lightSize.x, lightSize.y);


            // Winner type 0 and type 2 draw an icon at 80% size centred on the light, tinted to
            // match the slot colour; type 1 draws no icon.
            if (winners.get(i) == 0) {  // lupo cattivo
                if (i == 0) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.GREEN);
                } else if (i == 1) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.YELLOW);
                } else if (i == 2) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.ORANGE);
                } else if (i == 3) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.RED_TEXT);
                }
                batch.draw(bot, getPosition().x + (cascoSize.x - lightSize.x) / 2 + (lightSize.x - botSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale + (lightSize.y - botSize.y) / 2, botSize.x, botSize.y);
                batch.setColor(old);

            } else if (winners.get(i) == 2) {   // bluetooth

                if (i == 0) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.GREEN);
                } else if (i == 1) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.YELLOW);
                } else if (i == 2) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.ORANGE);
                } else if (i == 3) {
                    old.set(batch.getColor());
                    batch.setColor(Bingo.RED_TEXT);
                }

                batch.draw(bluetooth, getPosition().x + (cascoSize.x - lightSize.x) / 2 + (lightSize.x - blueSize.x) / 2, getPosition().y + i * cascoSize.y + i * padding + 4 * Bingo.scale + (lightSize.y - blueSize.y) / 2, blueSize.x, blueSize.y);
                batch.setColor(old);
            }

            // The holder frame is drawn last in each slot so it sits over the light and icon.
            batch.draw(holder, getPosition().x, getPosition().y + i * cascoSize.y + i * padding, cascoSize.x, cascoSize.y);

            // Crown and title only appear on the top slot of a four-slot column in result mode
            // after a step-15 win marked isTombola.
            if (isResult && i == n - 1 && n == 4) {
                if (isTombola) {
                    // aggiungere corona
                    batch.draw(crown, getPosition().x + (cascoSize.x - crownSize.x) / 2, getPosition().y + (i + 1) * cascoSize.y + i * padding - crownSize.y * 0.72f, crownSize.x / 2, -cascoSize.y * 0.3f, crownSize.x, crownSize.y, 1, 1, -29f);
                    // The crown is drawn rotated by -29 degrees around a pivot below its base,
                    // overlapping the top edge of the last slot, and the title at quarter size
                    // sits above it.
                    batch.draw(tombolaSign, getPosition().x + (cascoSize.x - tombolaSize.x) / 2, getPosition().y + (i + 1) * cascoSize.y + i * padding + crownSize.y * 0.4f, tombolaSize.x, tombolaSize.y);

                }
            }
        }
    }

    public void setResult() {
        isResult = true;
    }

    @Override
    public void update(float dt) {
    }

    @Override
    public void notifyVictory(int winType, int step) {

        // The counter drops even when the step falls outside the slots.
        bingosLeftValue--;
        bingosLeft = String.valueOf(bingosLeftValue);

        // Step 2 maps to slot 0, step 3 to slot 1 and so on; with n = 4, step 6 gives 4, which is
        // not below n, so no slot changes.
        if (step - 2 < n)
            winners.set(step - 2, winType);

        // Only a type-1 win at step 15 marks the column as a tombola; every other combination
        // leaves the flag as it was.
        if (step == 15 && winType == 1) {
            isTombola = true;
        }

    }

    @Override
    public void resetVictories() {

        // Clears slot contents only; the counter, isTombola and the light regions are left as they
        // are.
        for (int i = 0; i < n; i++) {
            winners.set(i, -1);
            resultRegions.set(i, null);
        }
    }

    @Override
    public void reset() {
        // Rebuilds winners with n entries of -1, and also restores the counter to 3, clears
        // isTombola and fetches the four light regions from the skin again.
        winners.clear();
        for (int i = 0; i < n; i++) {
            winners.add(-1);
        }
        bingosLeftValue = 3;
        bingosLeft = String.valueOf(bingosLeftValue);
        isTombola = false;

        red = skin.getRegion("semaforo_red_on");
        orange = skin.getRegion("semaforo_orange_on");
        yellow = skin.getRegion("semaforo_yellow_on");
        green = skin.getRegion("semaforo_green_on");

        for (int i = 0; i < resultRegions.size(); i++) {
            resultRegions.set(i, null);
        }
    }

    @Override
    public int getBingosLeft() {
        return bingosLeftValue;
    }


    @Override
    public void notifyVictory(final int winType, final int step, float delay) {
        // The counter drops immediately, while the slot and tombola flag change only when the
        // timer fires after delay seconds, so getBingosLeft can run ahead of what draw shows.
        bingosLeftValue--;
        bingosLeft = String.valueOf(bingosLeftValue);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                if (step - 2 < n)
                    winners.set(step - 2, winType);

                if (step == 15 && winType == 1) {
                    isTombola = true;
                }
            }
        }, delay);

    }

    @Override
    public void notifyVictory(int winType, int step, Texture tex) {
        bingosLeftValue--;
        bingosLeft = String.valueOf(bingosLeftValue);


        // The whole texture is wrapped in a new region, which draw then scales to the light size.
        TextureRegion trRegion = new TextureRegion(tex);

        // The texture replaces the light for that slot, and the winner type chooses the icon drawn
        // over it.
        // With three slots the third prize comes as step 5 and takes slot 2.
        if (step - 2 < n || (n == 3 && step == 5)) {

            if (n == 3 && step == 5)
                resultRegions.set(2, trRegion);
            else
                resultRegions.set(step - 2, trRegion);

            // The same slot index as the texture is used, so draw shows the texture with the
            // matching winner icon on top; for example n = 3 and step 5 fill slot 2, and n = 4
            // with step 3 fills slot 1.
            winners.set(n == 3 && step == 5 ? 2 : step - 2, winType);
        }

    }

    @Override
    public void notifyVictory(final int type, final int number, Texture tex, float delay) {
        // Counter updates now; the slot texture, winner type and tombola flag follow after the
        // delay.
        bingosLeftValue--;
        bingosLeft = String.valueOf(bingosLeftValue);

        final TextureRegion trRegion = new TextureRegion(tex);

        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // Slot index is number - 2 without the step-5 case of the undelayed overload, so
                // with n = 3 a number of 5 gives 3 and leaves the slots unchanged.
                if (number - 2 < n) {
                    resultRegions.set(number - 2, trRegion);
                    winners.set(number - 2, type);
                }

                // Here number 15 sets isTombola for any type, unlike the other overloads, which
                // also require type 1.
                if (number == 15) {
                    isTombola = true;
                }
            }
        }, delay);
    }

}
