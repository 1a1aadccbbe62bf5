/*
 * Draws a column of traffic-light lamps on a pole, lighting one lamp for each of the victory
 * numbers 2, 3, 4 and 5, and a crown with the tombola sign for 15. It has a four-lamp variant and,
 * when no orange region is given, a three-lamp variant that also shows a badge with the remaining
 * count. The constructor sizes every skin region by Bingo.imageScale and stacks the lamps bottom
 * to top, and setPosition recomputes that layout and places the badge. The notifyVictory overloads
 * write per-lamp state codes, either at once or after a libGDX Timer delay, and some also swap in
 * a new glow texture. draw reads those codes every frame, and reset and resetVictories turn every
 * lamp off again.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.VictoryInterface;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Timer;

/**
 * Each lamp has a state int. A value of -1 means off and any other value lights the lamp; 0 or 2
 * also overlays an icon tinted in the lamp colour. The tombola state is drawn only when it equals
 * 1.
 */
public class Semaforo extends BaseObject implements VictoryInterface {

    // Dimension,	Position

    private Vector2 greenPos = new Vector2(), greenSize = new Vector2();
    private Vector2 yellowPos = new Vector2(), yellowSize = new Vector2();
    private Vector2 orangePos = new Vector2(), orangeSize = new Vector2();
    private Vector2 redPos = new Vector2(), redSize = new Vector2();
    /**
     * Glow rectangles are 2*Bingo.scale larger than their region on each axis and are centred
     * horizontally on their lamp body.
     */
    private Vector2 greenPosOn = new Vector2(), greenSizeOn = new Vector2();
    private Vector2 yellowPosOn = new Vector2(), yellowSizeOn = new Vector2();
    private Vector2 orangePosOn = new Vector2(), orangeSizeOn = new Vector2();
    private Vector2 redPosOn = new Vector2(), redSizeOn = new Vector2();
    private Vector2 paloSize = new Vector2();
    private Vector2 crownSize = new Vector2();
    private Vector2 tombolaSize = new Vector2();
    private Vector2 bingoSize;

    /**
     * Cleared in the constructor when no orange region is passed, which selects the three-lamp
     * layout, the remaining-count badge and a different mapping of victory numbers to lamps.
     */
    private boolean isComplete = true;
    private Vector2 paloPos = new Vector2();
    private boolean isTombola = false;
    private boolean isResult = false;
    /**
     * Y at which the pole's lower end is drawn; it stays 0 until setResult supplies another value.
     */
    private float startPaloBottom = 0;
    /**
     * Scratch colour reused to restore the batch tint after each icon, so draw allocates no Color
     * for it.
     */
    Color old = new Color();
    private float offsetX = 20*Bingo.scale;

    //Stato dei bingo
    private int amboDone = -1;
    private int ternoDone = -1;
    private int quaternaDone = -1;
    private int cinquinaDone = -1;
    private int tombolaDone = -1;

    private Skin skin;

    // Texture del Semaforo
    private TextureRegion palo;
    private TextureRegion red, orange, yellow, green;
    private BitmapFont font;
    private TextureRegion bingoLeft;
    private Vector2 bingoPos;

    private TextureRegion crown;
    private TextureRegion tombolaSign;

    /**
     * Counts down from 3 as victories come in, and bingosLeft is its drawn text, though some
     * overloads write the raw victory number into that text instead.
     */
    private int bingoLeftValue = 3;
    private String bingosLeft = "3";

    private TextureRegion redOn;
    private TextureRegion orangeOn;
    private TextureRegion yellowOn;
    private TextureRegion greenOn;
    private TextureRegion off;
    private TextureRegion bot;
    private TextureRegion bluetooth;

    public Semaforo(Skin skin, TextureRegion palo, TextureRegion red, TextureRegion orange, TextureRegion yellow, TextureRegion green,
                                            float x, float y) {
        super(x, y);
        this.skin = skin;
        this.palo = palo;
        this.red = red;
        this.orange = orange;
        this.yellow = yellow;
        this.green = green;

        // A null orange region is the only switch between the two variants; orangeSize then stays
        // zero, so orange adds no height.
        if(orange == null) isComplete = false;

        font = skin.getFont("game_numbers");
        bingoLeft = skin.getRegion("bingo_left");
        bingoSize = new Vector2();
        bingoSize.set(bingoLeft.getRegionWidth() * Bingo.imageScale, bingoLeft.getRegionHeight() * Bingo.imageScale);
        bingoPos = new Vector2();

        this.crown = skin.getRegion("crown");
        // Only the complete variant loads the tombola sign, so draw never shows the crown and sign
        // for the three-lamp one.
        if(isComplete) this.tombolaSign = skin.getRegion("titolo_home_tombola");

        crownSize.set(crown.getRegionWidth()*Bingo.imageScale, crown.getRegionHeight()*Bingo.imageScale);
        // The sign is drawn at a quarter of its scaled size.
        if(tombolaSign != null) tombolaSize.set(tombolaSign.getRegionWidth()*Bingo.imageScale*.25f, tombolaSign.getRegionHeight()*Bingo.imageScale*.25f);

        redOn = skin.getRegion("semaforo_red_on");
        orangeOn = skin.getRegion("semaforo_orange_on");
        yellowOn = skin.getRegion("semaforo_yellow_on");
        greenOn = skin.getRegion("semaforo_green_on");
        off = skin.getRegion("semaforo_off");

        //----- Dimensione ------
        greenSize.set(green.getRegionWidth()*Bingo.imageScale, green.getRegionHeight()*Bingo.imageScale);
        yellowSize.set(yellow.getRegionWidth()*Bingo.imageScale, yellow.getRegionHeight()*Bingo.imageScale);
        if(isComplete) orangeSize.set(orange.getRegionWidth()*Bingo.imageScale, orange.getRegionHeight()*Bingo.imageScale);
        redSize.set(red.getRegionWidth()*Bingo.imageScale, red.getRegionHeight()*Bingo.imageScale);



        // Height sums all four bodies; in the three-lamp variant orangeSize is zero, so this is
        // green plus yellow plus red.
        setHeight(greenSize.y + yellowSize.y + orangeSize.y + redSize.y);
        setWidth(greenSize.x);

        // Centres the lamp column vertically on the screen, and the space below it becomes the
        // pole height. Example: screen 1080 and column 400 give paloPos.y = 340 and a pole 340
        // tall.
        paloPos.y = (Gdx.graphics.getHeight()-getHeight())/2;
        greenPos.set(getPosition().x,paloPos.y);
        if(isComplete){
            yellowPos.set(greenPos.x,greenPos.y+greenSize.y);
            orangePos.set(yellowPos.x,yellowPos.y+yellowSize.y);
        }
        else orangePos.set(greenPos.x,greenPos.y+greenSize.y);
        redPos.set(orangePos.x,orangePos.y+orangeSize.y);

        paloSize.set(palo.getRegionWidth()*Bingo.imageScale, paloPos.y);
        // Centres the pole horizontally under the green lamp.
        paloPos.x = greenPos.x+(greenSize.x-paloSize.x)/2;

        //Posizioni dei led accessi
        redSizeOn.set(redOn.getRegionWidth()*Bingo.imageScale + Bingo.scale*2, redOn.getRegionHeight()*Bingo.imageScale + Bingo.scale*2);
        greenSizeOn.set(greenOn.getRegionWidth()*Bingo.imageScale + Bingo.scale*2, greenOn.getRegionHeight()*Bingo.imageScale + Bingo.scale*2);
        yellowSizeOn.set(yellowOn.getRegionWidth()*Bingo.imageScale + Bingo.scale*2, yellowOn.getRegionHeight()*Bingo.imageScale + Bingo.scale*2);
        orangeSizeOn.set(orangeOn.getRegionWidth()*Bingo.imageScale + Bingo.scale*2, orangeOn.getRegionHeight()*Bingo.imageScale + Bingo.scale*2);
        // Glow rectangles here sit 30% up each body; setPosition later replaces these offsets with
        // different ones.
        redPosOn.set(redPos.x+ (redSize.x-redSizeOn.x)/2, redPos.y+ redSize.y*.3f);
        greenPosOn.set(greenPos.x+ (greenSize.x-greenSizeOn.x)/2, greenPos.y+ greenSize.y*.3f);
        yellowPosOn.set(yellowPos.x+ (yellowSize.x-yellowSizeOn.x)/2, yellowPos.y+ yellowSize.y*.3f);
        orangePosOn.set(orangePos.x+ (orangeSize.x-orangeSizeOn.x)/2, orangePos.y+ orangeSize.y*.3f);

        bot = skin.getRegion("bot_winned");
        bluetooth = skin.getRegion("bluetooth_winned");

        setVisible(true);
    }

    /**
     * Switches to the result presentation: the upper pole piece and the count badge are hidden and
     * the crown may show. startPaloBottom moves the pole's lower end.
     */
    public void setResult(boolean isResult, float startPaloBottom){
        this.isResult = isResult;
        this.startPaloBottom = startPaloBottom;
    }

    @Override
    public void draw(SpriteBatch batch) {

        // The pole keeps height paloSize.y wherever it starts, so a nonzero startPaloBottom shifts
        // it rather than shortening it.
        batch.draw(palo,paloPos.x,startPaloBottom,paloSize.x,paloSize.y);
        // Outside result mode a second pole piece, 60% as tall, rises above the red lamp.
        if(!isResult)batch.draw(palo,paloPos.x,redPos.y+redSize.y,paloSize.x,paloSize.y*.6f);

        //GREEN
        if(amboDone != -1) {

            //Disegno il neon sulle lampadine
            batch.draw(greenOn, greenPosOn.x, greenPosOn.y, greenSizeOn.x, greenSizeOn.y);
            // When lit, the glow is drawn first and the body over it. In the unlit branch the body
            // is drawn first and the off region covers it, so the order decides which layer shows.
            batch.draw(green, greenPos.x, greenPos.y, greenSize.x, greenSize.y);
        }
        else {
            batch.draw(green, greenPos.x, greenPos.y, greenSize.x, greenSize.y);
            batch.draw(off, greenPosOn.x, greenPosOn.y, greenSizeOn.x, greenSizeOn.y);
        }
        // Codes 0 and 2 add the bot_winned or bluetooth_winned region at its scaled size, centred
        // in the glow rectangle. Code 1 lights the lamp with no icon. Example: a glow 60 wide and
        // an icon 40 wide give an x offset of (60-40)/2 = 10.
        if(amboDone == 0 || amboDone == 2) {
            old.set(batch.getColor());
            batch.setColor(Bingo.GREEN);
            if (amboDone == 0) batch.draw(bot, greenPosOn.x + (greenSizeOn.x - bot.getRegionWidth() * Bingo.imageScale) / 2,
                    greenPosOn.y + (greenSizeOn.y - bot.getRegionHeight() * Bingo.imageScale) / 2, bot.getRegionWidth() * Bingo.imageScale, bot.getRegionHeight() * Bingo.imageScale);
            else
                batch.draw(bluetooth, greenPosOn.x + (greenSizeOn.x - bluetooth.getRegionWidth() * Bingo.imageScale) / 2,
                        greenPosOn.y + (greenSizeOn.y - bluetooth.getRegionHeight() * Bingo.imageScale) / 2, bluetooth.getRegionWidth() * Bingo.imageScale, bluetooth.getRegionHeight() * Bingo.imageScale);
            // Restores the tint saved in old so that later draws are not coloured.
            batch.setColor(old);
        }
        //YELLOW
        if(ternoDone != -1) {

            batch.draw(yellowOn, yellowPosOn.x, yellowPosOn.y,yellowSizeOn.x,yellowSizeOn.y);
            batch.draw(yellow, yellowPos.x, yellowPos.y, yellowSize.x, yellowSize.y);
        }
        else {
            batch.draw(yellow, yellowPos.x, yellowPos.y, yellowSize.x, yellowSize.y);
            batch.draw(off, yellowPosOn.x, yellowPosOn.y,yellowSizeOn.x,yellowSizeOn.y);
        }
        if(ternoDone == 0 || ternoDone == 2) {
            old.set(batch.getColor());
            batch.setColor(Bingo.YELLOW);
            if (ternoDone == 0) batch.draw(bot, yellowPosOn.x + (yellowSizeOn.x - bot.getRegionWidth() * Bingo.imageScale) / 2,
                    yellowPosOn.y + (yellowSizeOn.y - bot.getRegionHeight() * Bingo.imageScale) / 2, bot.getRegionWidth() * Bingo.imageScale, bot.getRegionHeight() * Bingo.imageScale);
            else
                batch.draw(bluetooth, yellowPosOn.x + (yellowSizeOn.x - bluetooth.getRegionWidth() * Bingo.imageScale) / 2,
                        yellowPosOn.y + (yellowSizeOn.y - bluetooth.getRegionHeight() * Bingo.imageScale) / 2, bluetooth.getRegionWidth() * Bingo.imageScale, bluetooth.getRegionHeight() * Bingo.imageScale);
            batch.setColor(old);
        }

        //ORANGE, only on the complete semaforo
        if(isComplete) {

            // Orange exists only in the four-lamp variant; in the three-lamp one a notification
            // for 4 lights red instead.
            if (quaternaDone != -1) {
                batch.draw(orangeOn, orangePosOn.x, orangePosOn.y, orangeSizeOn.x, orangeSizeOn.y);
                batch.draw(orange, orangePos.x, orangePos.y, orangeSize.x, orangeSize.y);
            }
            else {
                batch.draw(orange, orangePos.x, orangePos.y, orangeSize.x, orangeSize.y);
                batch.draw(off, orangePosOn.x, orangePosOn.y,orangeSizeOn.x,orangeSizeOn.y);
            }
            if(quaternaDone == 0 || quaternaDone == 2) {
                old.set(batch.getColor());
                batch.setColor(Bingo.ORANGE);
                if (quaternaDone == 0) batch.draw(bot, orangePosOn.x + (orangeSizeOn.x - bot.getRegionWidth() * Bingo.imageScale) / 2,
                        orangePosOn.y + (orangeSizeOn.y - bot.getRegionHeight() * Bingo.imageScale) / 2, bot.getRegionWidth() * Bingo.imageScale, bot.getRegionHeight() * Bingo.imageScale);
                else
                    batch.draw(bluetooth, orangePosOn.x + (orangeSizeOn.x - bluetooth.getRegionWidth() * Bingo.imageScale) / 2,
                            orangePosOn.y + (orangeSizeOn.y - bluetooth.getRegionHeight() * Bingo.imageScale) / 2, bluetooth.getRegionWidth() * Bingo.imageScale, bluetooth.getRegionHeight() * Bingo.imageScale);
                batch.setColor(old);
            }
        }
        //RED
        if (cinquinaDone != -1) {

            batch.draw(redOn, redPosOn.x, redPosOn.y, redSizeOn.x, redSizeOn.y);
            batch.draw(red, redPos.x, redPos.y, redSize.x,  redSize.y);
        }
        else {
            batch.draw(red, redPos.x, redPos.y, redSize.x,  redSize.y);
            batch.draw(off, redPosOn.x, redPosOn.y, redSizeOn.x, redSizeOn.y);
        }
        if(cinquinaDone == 0 || cinquinaDone == 2) {
            old.set(batch.getColor());
            batch.setColor(Bingo.RED_TEXT);
            if (cinquinaDone == 0) batch.draw(bot, redPosOn.x + (redSizeOn.x - bot.getRegionWidth() * Bingo.imageScale) / 2,
                    redPosOn.y + (redSizeOn.y - bot.getRegionHeight() * Bingo.imageScale) / 2, bot.getRegionWidth() * Bingo.imageScale, bot.getRegionHeight() * Bingo.imageScale);
            else
                batch.draw(bluetooth, redPosOn.x + (redSizeOn.x - bluetooth.getRegionWidth() * Bingo.imageScale) / 2,
                        redPosOn.y + (redSizeOn.y - bluetooth.getRegionHeight() * Bingo.imageScale) / 2, bluetooth.getRegionWidth() * Bingo.imageScale, bluetooth.getRegionHeight() * Bingo.imageScale);

            batch.setColor(old);
        }

        //Ad animare solo se vincitore
        if(isResult && tombolaSign != null && tombolaDone ==1){
            batch.draw(crown,redPos.x + (redSize.x-crownSize.x)/2,redPos.y + redSize.y - crownSize.y*.3f,crownSize.x,crownSize.y);
            batch.draw(tombolaSign,redPos.x + (redSize.x-tombolaSize.x)/2,redPos.y + redSize.y + crownSize.y*.8f,tombolaSize.x,tombolaSize.y);
        }

        // Only setPosition sets bingoPos, so the badge sits at the origin until that is called.
        if(!isComplete && !isResult){
            batch.draw(bingoLeft,bingoPos.x,bingoPos.y,bingoSize.x,bingoSize.y);
            font.setColor(Bingo.WHITE);
            // BitmapFont draws from the top of the text, so adding the layout height to the
            // centred bottom edge centres the digits vertically.
            font.draw(batch,bingosLeft,bingoPos.x + (bingoSize.x-new GlyphLayout(font, bingosLeft).width)/2,bingoPos.y + (bingoSize.y-new GlyphLayout(font, bingosLeft).height)/2 + new GlyphLayout(font, bingosLeft).height);
            // The font comes from the shared skin, so its colour is left black after drawing.
            font.setColor(Bingo.BLACK);
        }

    }

    @Override
    public void update(float dt) {

    }

    /**
     * Recomputes the layout for a new x. The lamps ignore y and stay centred on the screen height.
     * Here lamps overlap by one unit, and glow offsets are 10% of the body minus 3*Bingo.scale
     * (green: 20% minus 2*Bingo.scale) instead of the constructor's 30%.
     */
    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        paloPos.y = (Gdx.graphics.getHeight()-getHeight())/2;
        greenPos.set(getPosition().x,paloPos.y);
        paloPos.x = greenPos.x+(greenSize.x-paloSize.x)/2;
        if(isComplete){
            yellowPos.set(greenPos.x,greenPos.y+greenSize.y - 1);
            orangePos.set(yellowPos.x,yellowPos.y+yellowSize.y - 1);
            redPos.set(orangePos.x,orangePos.y+orangeSize.y - 1);
        }
        else {
            // The three-lamp variant stacks yellow and then red directly, leaving orangePos as the
            // constructor set it.
            yellowPos.set(greenPos.x,greenPos.y+greenSize.y -1);
            redPos.set(yellowPos.x,yellowPos.y+yellowSize.y - 1);
        }
        redPosOn.set(redPos.x+ (redSize.x-redSizeOn.x)/2, redPos.y+ redSize.y*.1f - Bingo.scale*3);
        greenPosOn.set(greenPos.x+ (greenSize.x-greenSizeOn.x)/2, greenPos.y+ greenSize.y*.2f - Bingo.scale*2);
        yellowPosOn.set(yellowPos.x+ (yellowSize.x-yellowSizeOn.x)/2, yellowPos.y+ yellowSize.y*.1f - Bingo.scale*3);
        orangePosOn.set(orangePos.x+ (orangeSize.x-orangeSizeOn.x)/2, orangePos.y+ orangeSize.y*.1f - Bingo.scale*3);

        // The badge is centred on the pole, with its bottom a third of its height below the pole's
        // midpoint. Example: a pole 340 high and a badge 60 high give y = 170 - 20 = 150.
        bingoPos.set(paloPos.x+(paloSize.x-bingoSize.x)/2,paloSize.y/2 - bingoSize.y/3);
    }

    public void turnOffAmbo() {
        amboDone = -1;
    }

    public void turnOffTerno() {

        ternoDone = -1;
    }

    public void turnOffQuaterna() {

        quaternaDone = -1;
    }

    public void turnOffCinquina() {

        cinquinaDone = -1;
    }

    /**
     * Clears every lamp and the tombola state but leaves the remaining count and any swapped glow
     * regions as they are.
     */
    public void turnOffAll() {
        amboDone = -1;
        ternoDone = -1;
        quaternaDone = -1;
        cinquinaDone = -1;
        tombolaDone = -1;
    }

    /**
     * In the four-lamp variant, numbers 2, 3 and 4 decrement the count and light green, yellow and
     * orange. 5 lights red and 15 records tombola without touching the count. Example: count 3 and
     * num 3 give count 2, text "2" and ternoDone = type.
     */
    @Override
    public void notifyVictory(int type,int num) {

        if(isComplete){
            switch(num){
                case 2:
                bingoLeftValue--;
                bingosLeft = String.valueOf(bingoLeftValue);
                    amboDone = type;
                    break;
                case 3:
                    bingoLeftValue--;
                    bingosLeft = String.valueOf(bingoLeftValue);
                    ternoDone = type;
                    break;
                case 4:
                    bingoLeftValue--;
                    bingosLeft = String.valueOf(bingoLeftValue);
                    quaternaDone = type;
                    break;
                case 5:
                    cinquinaDone = type;
                    break;
                case 15:
                    tombolaDone = type;
                    isTombola=true;
                    break;
                default:break;
            }
        }
        else {
            // The raw number is written first and stays as the text for any number other than 2, 3
            // or 4. Those cases overwrite it with the decremented count, and 4 lights red because
            // there is no orange lamp.
            bingosLeft = String.valueOf(num);
            switch(num){
                case 2:
                    bingoLeftValue--;
                    bingosLeft = String.valueOf(bingoLeftValue);
                    amboDone = type;
                    break;
                case 3:
                    bingoLeftValue--;
                    bingosLeft = String.valueOf(bingoLeftValue);
                    ternoDone = type;
                    break;
                case 4:
                    bingoLeftValue--;
                    bingosLeft = String.valueOf(bingoLeftValue);
                    cinquinaDone = type;
                    break;
                default:break;

            }
        }

    }

    @Override
    public void resetVictories() {
        turnOffAll();
    }

    /**
     * Besides clearing the lamps, it sets the count back to 3 and reloads the four glow regions
     * from the skin, undoing any texture a notifyVictory overload swapped in.
     */
    @Override
    public void reset() {

        bingoLeftValue = 3;
        bingosLeft = "3";

        redOn = skin.getRegion("semaforo_red_on");
        orangeOn = skin.getRegion("semaforo_orange_on");
        yellowOn = skin.getRegion("semaforo_yellow_on");
        greenOn = skin.getRegion("semaforo_green_on");
        resetVictories();
    }

    @Override
    public int getBingosLeft() {
        return bingoLeftValue;
    }

    /**
     * The libGDX Timer runs the task on the main loop after time seconds. Unlike the immediate
     * form it never changes the count. The three-lamp branch shows the raw number as text, lights
     * red for 4 or 5 and records tombola for 15. Nothing cancels the task, so it still applies
     * after a reset that happens before it fires.
     */
    @Override
    public void notifyVictory(final int type, final int number, float time) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                if(isComplete){
                    switch(number){
                        case 2:
                            amboDone = type;
                            break;
                        case 3:
                            ternoDone = type;
                            break;
                        case 4:
                            quaternaDone = type;
                            break;
                        case 5:
                            cinquinaDone = type;
                            break;
                        case 15:
                            tombolaDone = type;
                            break;
                        default:break;
                    }
                }
                else {
                    bingosLeft = String.valueOf(number);
                    switch(number){
                        case 2:
                            amboDone = type;
                            break;
                        case 3:
                            ternoDone = type;
                            break;
                        case 4:
                            cinquinaDone = type;
                            break;
                        case 5:
                            cinquinaDone = type;
                            break;
                        case 15:
                            tombolaDone = type;
                            break;
                        default:break;

                    }
                }
            }
        },time);
    }

    /**
     * Replaces the won lamp's glow region with the given texture, wrapped in a new full-size
     * TextureRegion, before marking the lamp lit. Only the three-lamp branch changes the count,
     * and it decrements once per call for any number, even one that matches no case.
     */
    @Override
    public void notifyVictory(int type, final int number, Texture tex) {

        final TextureRegion tR = new TextureRegion(tex);
        if(isComplete){
            switch(number){
                case 2:
                    greenOn = tR;
                    amboDone = type;
                    break;
                case 3:
                    yellowOn = tR;
                    ternoDone = type;
                    break;
                case 4:
                    orangeOn = tR;
                    quaternaDone = type;
                    break;
                case 5:
                    redOn = tR;
                    cinquinaDone = type;
                    break;
                case 15:
                    tombolaDone = type;
                    break;
                default:break;
            }
        }
        else {
            bingoLeftValue --;
            bingosLeft = String.valueOf(bingoLeftValue);
            switch(number){
                case 2:
                    greenOn = tR;
                    amboDone = type;
                    break;
                case 3:
                    yellowOn = tR;
                    ternoDone = type;
                    break;
                // A 4 lights red as a 5 does in the three-lamp variant.
                case 4:
                case 5:
                    redOn = tR;
                    cinquinaDone = type;
                    break;
                default:break;

            }
        }
    }

    /**
     * The region is built at once but assigned only when the Timer task runs after time seconds.
     * The count never changes. The three-lamp branch writes the raw number as text and lights
     * lamps only for 2, 3 and 4.
     */
    @Override
    public void notifyVictory(final int type, final int number, Texture tex, float time) {

        final TextureRegion tR = new TextureRegion(tex);
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {

                if (isComplete) {
                    switch (number) {
                        case 2:
                            greenOn = tR;
                            amboDone = type;
                            break;
                        case 3:
                            yellowOn = tR;
                            ternoDone = type;
                            break;
                        case 4:
                            orangeOn = tR;
                            quaternaDone = type;
                            break;
                        case 5:
                            redOn = tR;
                            cinquinaDone = type;
                            break;
                        case 15:
                            tombolaDone = type;
                            break;
                        default:
                            break;
                    }
                } else {
                    bingosLeft = String.valueOf(number);
                    switch (number) {
                        case 2:
                            greenOn = tR;
                            amboDone = type;
                            break;
                        case 3:
                            yellowOn = tR;
                            ternoDone = type;
                            break;
                        case 4:
                            redOn = tR;
                            cinquinaDone = type;
                            break;
                        default:
                            break;

                    }
                }
            }
        }, time);
    }

}
