/*
 * Shows the last five extracted numbers as balls in a bar, newest on the left. slideDown queues
 * one new number. The update calls that follow slide every ball one slot to the right over
 * ANIM_TIME, then snap each ball to its slot, drop the oldest if five were shown and insert the
 * queued ball in slot 0. setExtracted instead rebuilds the row at once from up to five numbers.
 * Slot positions depend on offsetX and offsetXtoAdd, which only setPosition computes.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

public class BallHolder extends BaseObject {

    /**
     * Length in seconds of the one-slot slide.
     */
    public static final float ANIM_TIME = 0.25f;
    private boolean isBingo = false;
    /**
     * Index 0 holds the oldest ball shown and the last index the newest.
     */
    ArrayList<TextButton> ballExtracted = new ArrayList<TextButton>();
    TextureRegion background, pedina;
    BitmapFont font;
    float pedinaW = 0f, pedinaH = 0f;
    private float yFactor = 0;
    private float passed = 0f;
    /**
     * toSlideDown, passed and numToAdd describe the pending slide. slideDown sets them, and update
     * clears toSlideDown and numToAdd when the slide ends.
     */
    private boolean toSlideDown = false;
    private int numToAdd = -1;
    /**
     * Static, so every BallHolder shares these gaps, and they hold whatever the latest setPosition
     * call on any instance computed.
     */
    static float offsetX = 0;
    static float offsetXtoAdd = 0;
    TextureRegion pedina2;
    TextureRegion pedina3;
    TextureRegion pedina4;
    TextureRegion pedina5;


    public BallHolder(boolean isBingo, float x, float y, Skin skin){
        super(x,y);

        this.isBingo = isBingo;
        background = skin.getRegion("barra_estrazioni");



        setSize(background);
        // Tombola uses a single token region. Bingo keeps five coloured balls, one for each range
        // of 15 numbers.
        if(!isBingo) {
            pedinaH = skin.getRegion("pedina_tombola").getRegionHeight() * Bingo.imageScale;
            pedinaW = skin.getRegion("pedina_tombola").getRegionWidth() * Bingo.imageScale;

            pedina = skin.getRegion("pedina_tombola");
        }else {
            pedinaH = skin.getRegion("pallina_blu_b_bingo").getRegionHeight() * Bingo.imageScale;
            pedinaW = skin.getRegion("pallina_blu_b_bingo").getRegionWidth() * Bingo.imageScale;

            pedina = skin.getRegion("pallina_blu_b_bingo");
            pedina2 =  skin.getRegion("pallina_rossa_i_bingo");
            pedina3 =  skin.getRegion("pallina_verde_n_bingo");
            pedina4 =  skin.getRegion("pallina_arancio_g_bingo");
            pedina5 =  skin.getRegion("pallina_fucsia_o_bingo");
        }

        font = skin.getFont("game_numbers");

    }

    @Override
    public void draw(SpriteBatch batch) {

        batch.draw(background,getPosition().x,getPosition().y,getWidth(),getHeight());

        for(int i = 0; i < ballExtracted.size(); i++){
            ballExtracted.get(i).draw(batch);
        }

    }



    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Five balls plus six gaps fill 95% of the width, so offsetX = (0.95w - 5W) / 6.
        // offsetXtoAdd = (w - 0.95w) / 2 = 0.025w centres that row. With w = 400 and W = 60,
        // offsetX = 13.33 and offsetXtoAdd = 10.
        offsetX = (((0.95f*getWidth())-pedinaW*5)/6);
        offsetXtoAdd = (getWidth() - (pedinaW*5 + offsetX*6))/2;

        for(int i = 0; i < ballExtracted.size(); i++){
            // Slot k starts at x + k*pedinaW + (k+1)*offsetX + offsetXtoAdd. The newest ball (last
            // index) takes slot 0 and the oldest (index 0) the rightmost slot in use.
            int k = ballExtracted.size() - 1 - i;
            ballExtracted.get(i).setPosition(x+k*pedinaW+(k+1)*offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH)/2);
        }
    }

    @Override
    public void update(float dt) {


        // Nothing moves until slideDown has queued a number.
        if(toSlideDown) {
            passed+=dt;
            // While the slide runs, each frame moves every ball right by dt / ANIM_TIME of one
            // slot (its width plus offsetX). When five balls are shown, the oldest also gets its
            // own update.
            if(passed < ANIM_TIME){
                for (int i = 0; i < ballExtracted.size(); i++) {
                    ballExtracted.get(i).setPosition(ballExtracted.get(i).getPosition().x + (ballExtracted.get(i).getWidth() +offsetX) * dt/ANIM_TIME, ballExtracted.get(i).getPosition().y);
                    if (i == 0 && ballExtracted.size() == 5)
                    ballExtracted.get(i).update(dt);

                }
                return;
            }
            // The final snap puts ball i of n into slot n - i. With n = 3, ball 0 goes to slot 3
            // and ball 2 to slot 1, leaving slot 0 free. With n = 5, ball 0 lands in slot 5, past
            // the last slot, and is removed just below.
            for(int i = 0; i < ballExtracted.size(); i++){
                ballExtracted.get(i).setPosition(getPosition().x + (5-i)*pedinaW+(6-i)*offsetX + offsetXtoAdd - ((5-ballExtracted.size())*pedinaW + (5-ballExtracted.size())*offsetX), getPosition().y + (getHeight()-pedinaH)/2);
                if(i == 0 && ballExtracted.size() == 5)
                ballExtracted.get(i).update(dt);

            }
            if(ballExtracted.size() == 5)
                ballExtracted.remove(0);

            // The queued number enters slot 0. In bingo its colour follows the ranges 1-15, 16-30,
            // 31-45, 46-60 and 61-75, and a number above 75 adds no ball here.
            if(numToAdd != -1){
                if(isBingo){
                    if(numToAdd <= 15) {
                        ballExtracted.add(new TextButton(pedina, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2,true));

                    }else if(numToAdd <= 30){
                        ballExtracted.add(new TextButton(pedina2, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2,true));

                    } else if(numToAdd <= 45){
                        ballExtracted.add(new TextButton(pedina3, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2,true));

                    } else if(numToAdd <= 60){
                        ballExtracted.add(new TextButton(pedina4, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2,true));

                    }else if(numToAdd <= 75){
                        ballExtracted.add(new TextButton(pedina5, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2,true));

                    }
                }else
                ballExtracted.add(new TextButton(pedina, font, String.valueOf(numToAdd), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2));

            }
            if(Bingo.debug){
                Gdx.app.log("TombolaBallHolder","Aggiungo pallina in " +String.valueOf(getPosition().x + (getWidth() - pedinaW)/2)+", "+String.valueOf(getPosition().y + 4*pedinaH + 5*offsetX + offsetXtoAdd));

            }

            // Ends the slide, so the next slideDown starts a new one.
            yFactor = 0;
            toSlideDown = false;
            numToAdd = -1;
            return;


        }


    }


    /**
     * Queues num only when no ball shown already carries that number, so repeating a number leaves
     * the row as it is. A second call before the slide ends replaces the queued number and
     * restarts the timer.
     */
    public void slideDown(int num) {

    boolean found = false;

        for(int i = 0; i < ballExtracted.size(); i++){
            if(ballExtracted.get(i).getNumber() == num){
                found = true;

            }
        }
        if(!found ) {
            Gdx.app.log("setExtracted","Not found aggiungo "+num);
            numToAdd = num;
            toSlideDown = true;
            passed = 0f;
        }
    }


    /**
     * Rebuilds the row from five numbers given oldest first, where -1 marks an empty place, and
     * cancels any slide in progress.
     */
    public void setExtracted(int uno, int due, int tre, int quattro, int cinque){
        Gdx.app.log("setExtracted", "Numeri"+uno+","+due+","+tre+","+quattro+","+cinque+",");
        ballExtracted.clear();
        // The numbers come oldest first and the last one given takes the leftmost slot, so each
        // slot below moves left by one more than the number of -1 arguments.
        int shown = (uno != -1 ? 1 : 0) + (due != -1 ? 1 : 0) + (tre != -1 ? 1 : 0) + (quattro != -1 ? 1 : 0) + (cinque != -1 ? 1 : 0);

        if(uno != -1) {
            // Each ball is created at slot 0, and the next line moves it to its own slot.
            ballExtracted.add(new TextButton(ballRegion(uno), font, String.valueOf(uno), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2, isBingo));
            ballExtracted.get(ballExtracted.size()-1).setPosition(getPosition().x + 5 * pedinaW + 6 * offsetX + offsetXtoAdd - ((6-shown)*pedinaW + (6-shown)*offsetX), getPosition().y + (getHeight() - pedinaH) / 2);

        }
        if(due != -1) {
            ballExtracted.add(new TextButton(ballRegion(due), font, String.valueOf(due), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2, isBingo));
            ballExtracted.get(ballExtracted.size()-1).setPosition(getPosition().x + 4 * pedinaW + 5 * offsetX  + offsetXtoAdd- ((6-shown)*pedinaW + (6-shown)*offsetX), getPosition().y + (getHeight() - pedinaH) / 2);

        }
        if(tre != -1) {
            ballExtracted.add(new TextButton(ballRegion(tre), font, String.valueOf(tre), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2, isBingo));
            ballExtracted.get(ballExtracted.size()-1).setPosition(getPosition().x + 3 * pedinaW + 4 * offsetX  + offsetXtoAdd- ((6-shown)*pedinaW + (6-shown)*offsetX), getPosition().y + (getHeight() - pedinaH) / 2);

        }
        if(quattro != -1) {
            ballExtracted.add(new TextButton(ballRegion(quattro), font, String.valueOf(quattro), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2, isBingo));
            ballExtracted.get(ballExtracted.size()-1).setPosition(getPosition().x + 2 * pedinaW + 3 * offsetX  + offsetXtoAdd- ((6-shown)*pedinaW + (6-shown)*offsetX), getPosition().y + (getHeight() - pedinaH) / 2);

        }
        if(cinque != -1) {
            ballExtracted.add(new TextButton(ballRegion(cinque), font, String.valueOf(cinque), getPosition().x + offsetX + offsetXtoAdd, getPosition().y + (getHeight() - pedinaH) / 2, isBingo));
            ballExtracted.get(ballExtracted.size()-1).setPosition(getPosition().x + 1 * pedinaW + 2 * offsetX  + offsetXtoAdd- ((6-shown)*pedinaW + (6-shown)*offsetX), getPosition().y + (getHeight() - pedinaH) / 2);

        }
        yFactor = 0;
        toSlideDown = false;
        numToAdd = -1;
    }

    /**
     * The ball of a number: in bingo its colour follows the ranges of 15, as in update.
     */
    private TextureRegion ballRegion(int num){
        // Outside bingo every number uses the single token region. In bingo every number above 60
        // gets pedina5.
        if(!isBingo || num <= 15) return pedina;
        if(num <= 30) return pedina2;
        if(num <= 45) return pedina3;
        if(num <= 60) return pedina4;
        return pedina5;
    }
}
