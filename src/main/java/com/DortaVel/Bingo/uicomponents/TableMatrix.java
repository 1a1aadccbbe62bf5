/*
 * Builds, draws and scores one bingo card of 3 rows by 9 columns, and turns taps on its cells into
 * covered numbers, experience, prizes and sounds through tInterface. The constructor creates three
 * maps keyed by row index 0 to 2: numbers holds the card values, pedine the ordinary cover tokens
 * and powerUpped the power-up tokens, so row i, column j names the same cell in all three.
 * setPosition, draw and isTouched share one grid layout whose origin is 4.7% of the width and 10%
 * of the height in from the card's corner, stepping by cellSize. Cell state lives in token
 * visibility, so checkVictory reads only what isTouched, coverAll and powerUpPressed have made
 * visible.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class TableMatrix extends Matrix {

    private int rows = 3;
    private int columns = 9;
    private TextureRegion background;
    private BitmapFont font;
    /**
     * Row index to its 9 column values; -1 marks a cell left blank at creation or cleared by a
     * power-up.
     */
    private HashMap<Integer,ArrayList<Integer>> numbers = new HashMap<>();
    /**
     * Ordinary cover tokens, one per cell in the same row and column order as numbers; a visible
     * token means the cell is covered.
     */
    private HashMap<Integer,ArrayList<Pedina>> pedine = new HashMap<>();
    /**
     * Power-up tokens in the same grid order; a visible one means the cell was cleared by
     * powerUpPressed and counts toward a win.
     */
    private HashMap<Integer,ArrayList<Pedina>> powerUpped = new HashMap<>();
    /**
     * Prize overlays, each holding its own row and column, which isTouched matches to award it and
     * powerUpPressed uses to remove it.
     */
    private ArrayList<Prize> prizes = new ArrayList<>();
    private TextureRegion pedina;
    private TextureRegion pedinaUp;
    private TextureRegion saetta;
    /**
     * Width and height of one grid cell, derived in the constructor from the scaled card size.
     */
    private Vector2 cellSize = new Vector2();
    private Texture texture;
    /**
     * Random label drawn in white by draw at a theme-defined spot on the card.
     */
    private String num = "";
    /**
     * Saved font colour, restored at the end of draw so other users of the shared skin font are
     * not left with this card's colours.
     */
    private Color old = new Color();
    private Skin skin;
    int touched = -1;
    ArrayList<Integer> winned = new ArrayList<>();
    private Random random;
    private TableHolder.TableInterface tInterface;

    public TableMatrix(TableHolder.TableInterface tInterface, float x, float y, Skin skin) {
        super(x, y);
        this.tInterface = tInterface;
        background = skin.getRegion("cartella_gioco");
        font = skin.getFont("game_numbers");
        pedina = skin.getRegion("pedina_tombola");
        pedinaUp = skin.getRegion("pedina_tombola_powerup");
        saetta = skin.getRegion("saetta");
        this.skin = skin;

        ArrayList<Integer> first = new ArrayList<>();
        ArrayList<Integer> second = new ArrayList<>();
        ArrayList<Integer> third = new ArrayList<>();
        random = new Random();
        int i, j;
        // Column i only takes values from i*10+1 to i*10+9, for example column 3 takes 31 to 39,
        // and the retry loops keep the three rows distinct within a column.
        for(i = 0; i < columns; i++){
            for(j = 0; j < rows; j++){
                if(j == 0){
                    first.add((random.nextInt(9) + 1) + (i*10));
                } else if(j == 1){
                    Integer t;
                    do {
                        t = (random.nextInt(9) + 1) + (i * 10);
                    } while(first.contains(t));
                    second.add(t);
                } else if(j == 2){
                    Integer t;
                    do {
                        t = (random.nextInt(9) + 1) + (i * 10);
                    } while(first.contains(t) || second.contains(t));
                    third.add(t);
                }
            }
        }

        // Sanity check: deliberately crash if any number appears in two rows
        for(i = 0; i < first.size(); i++){
            for(j = 0; j < second.size(); j++){
                if(first.get(i) == second.get(j)){
                    String nullS = null;
                    nullS.toString();
                }
            }
            for(j = 0; j < third.size(); j++){
                if(first.get(i) == third.get(j)){
                    String nullS = null;
                    nullS.toString();
                }
            }
        }
        for(i = 0; i < second.size(); i++){
            for(j = 0; j < third.size(); j++){
                if(second.get(i) == third.get(j)){
                    String nullS = null;
                    nullS.toString();
                }
            }
        }

        // Blank 4 distinct cells in each row, picking again whenever the chosen cell is already
        // -1, so every row keeps 5 numbers and the card 15.
        int ind;
        for(i = 0; i < 4; i++){
            do {
                ind = random.nextInt(9);
            } while(first.get(ind) == -1);
            first.set(ind, -1);
            do {
                ind = random.nextInt(9);
            } while(second.get(ind) == -1);
            second.set(ind, -1);
            do {
                ind = random.nextInt(9);
            } while(third.get(ind) == -1);
            third.set(ind, -1);
        }
        // Row keys 0, 1 and 2 are what the index loops here and in the other methods rely on.
        numbers.put(0, first);
        numbers.put(1, second);
        numbers.put(2, third);
        // One token of each kind is created per cell, blank cells included, so token lists stay
        // the same length as the number lists.
        for(i = 0; i < numbers.size(); i++){
            ArrayList<Pedina> p = new ArrayList<>();
            ArrayList<Pedina> po = new ArrayList<>();
            for(j = 0; j < numbers.get(i).size(); j++) {
                p.add(new Pedina(pedina));
                po.add(new Pedina(pedinaUp, saetta));
            }
            pedine.put(i, p);
            powerUpped.put(i, po);
        }

        // The card is drawn at 1.4 times the background region size; cells take 91% of the width
        // over 9 columns and 70% of the height over 3 rows, so a 700 pixel wide card gives cells
        // about 70.8 pixels wide.
        setSize(background);
        setWidth(getWidth()*1.4f);
        setHeight(getHeight()*1.4f);
        cellSize.set(0.91f*getWidth()/columns, 0.7f*getHeight()/rows);

        // A 1x1 texture filled with black at 70% opacity; the Pixmap is disposed once the Texture
        // is built from it.
        Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        p.setColor(0, 0, 0, 0.7f);
        p.fill();
        texture = new Texture(p);
        p.dispose();

        // Random.nextInt(99) yields 0 to 98.
        num = String.valueOf(random.nextInt(99));

        // Prizes are only placed when tInterface reports the game is not over Bluetooth.
        if(!tInterface.getIsBluetooth()) {
        for(i = 0; i < first.size(); i++){
            if(first.get(i) != -1){
                Prize pr = null;
                // Each numbered cell has a 1 in 10 chance of a pizza prize and 1 in 10 of money,
                // since w takes one of ten values and two of them are chosen.
                int w = random.nextInt(10);
                if(w == 2) {
                    pr = new Prize(Prize.PIZZA, skin, 0, 0, 0, i);
                } else if (w == 6) {
                    pr = new Prize(Prize.MONEY, skin, 0, 0, 0, i);
                }
                if(pr != null) {
                    // Centres the prize inside its cell, using the same grid origin as the tokens.
                    pr.setPosition(getPosition().x + getWidth() * 0.047f + i * cellSize.x + (cellSize.x - pr.getWidth()) / 2, getPosition().y + (getHeight() * 0.1f) + (2 * cellSize.y) + (cellSize.y - pr.getHeight()) / 2);
                    prizes.add(pr);
                }
            }
        }

        for(i = 0; i < second.size(); i++){
            if(second.get(i) != -1){
                Prize pr = null;
                int w = random.nextInt(10);
                if(w == 1) {
                    pr = new Prize(Prize.PIZZA, skin, 0, 0, 1, i);
                } else if (w == 8) {
                    pr = new Prize(Prize.MONEY, skin, 0, 0, 1, i);
                }
                if(pr != null){
                    pr.setPosition(getPosition().x + getWidth() * 0.047f + i * cellSize.x + (cellSize.x - pr.getWidth()) / 2, getPosition().y + (getHeight() * 0.1f) + (1 * cellSize.y) + (cellSize.y - pr.getHeight()) / 2);
                    prizes.add(pr);
                }
            }
        }

        for(i = 0; i < third.size(); i++){
            if(third.get(i) != -1){
                Prize pr = null;
                int w = random.nextInt(10);
                if(w == 3){
                    pr = new Prize(Prize.PIZZA, skin, 0, 0, 2, i);
                } else if(w == 8){
                    pr = new Prize(Prize.MONEY, skin, 0, 0, 2, i);
                }
                if(pr != null) {
                    pr.setPosition(getPosition().x + getWidth() * 0.047f + i * cellSize.x + (cellSize.x - pr.getWidth()) / 2, getPosition().y + (getHeight() * 0.1f) + (0 * cellSize.y) + (cellSize.y - pr.getHeight()) / 2);
                    prizes.add(pr);
                }
            }
        }
        }
    }

    @Override
    public int getId() {
        return -1;
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
        // Moving the card re-lays every prize and token so they stay centred in their cells; each
        // prize uses its own stored row and column.
        for(int i = 0; i < prizes.size(); i++){
            Prize pg = prizes.get(i);
            pg.setPosition((getPosition().x + (getWidth()*0.047f)) + (prizes.get(i).getColumn()*cellSize.x) + (cellSize.x - prizes.get(i).getWidth())/2,
                    (getPosition().y + getHeight()*0.1f) + prizes.get(i).getRow()*cellSize.y + (cellSize.y - prizes.get(i).getHeight())/2);
        }
        for(int i = 0; i < pedine.size(); i++){
            for(int j = 0; j < pedine.get(i).size(); j++) {
                Pedina p =  pedine.get(i).get(j);
                p.setPosition((getPosition().x + (getWidth()*0.047f)) + (j*cellSize.x) + (cellSize.x - pedine.get(i).get(j).getWidth())/2, (getPosition().y + getHeight()*0.1f) + i*cellSize.y + (cellSize.y - pedine.get(i).get(j).getHeight())/2);
            }
        }
        for(int i = 0; i < powerUpped.size(); i++){
            for(int j = 0; j < powerUpped.get(i).size(); j++) {
                Pedina p = powerUpped.get(i).get(j);
                p.setPosition((getPosition().x + (getWidth()*0.047f)) + (j*cellSize.x) + (cellSize.x - p.getWidth())/2, (getPosition().y + getHeight()*0.1f) + i*cellSize.y + (cellSize.y - p.getHeight())/2);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(background, getPosition().x, getPosition().y, getWidth(), getHeight());
        // Order matters: background, prizes, tokens, then numbers, then prizes' second pass, so
        // later layers appear on top.
        old.set(font.getColor());
        for(int i = 0; i < prizes.size(); i++){
            prizes.get(i).draw(batch);
        }
        int i,j;
        for(i = 0; i < pedine.size(); i++){
            for(j = 0; j < pedine.get(i).size(); j++) {
                pedine.get(i).get(j).draw(batch);
            }
        }
        for(i = 0; i < powerUpped.size(); i++){
            for(j = 0; j < powerUpped.get(i).size(); j++) {
                powerUpped.get(i).get(j).draw(batch);
            }
        }
        font.setColor(Bingo.BLACK);
        for(i = 0; i < numbers.size(); i++){
            for(j = 0; j < numbers.get(i).size(); j++) {
                // Blank and power-upped cells hold -1 and so draw no number.
                if(numbers.get(i).get(j) > 0) {
                    // Numbers under an ordinary token are drawn red, others black.
                    if(pedine.get(i).get(j).isVisible()){
                        font.setColor(Bingo.RED);
                    } else {
                        font.setColor(Bingo.BLACK);
                    }
                    if (!powerUpped.get(i).get(j).isVisible()) {
                        // The number is centred horizontally in the cell and its baseline sits one
                        // text height above a vertically centred box, since BitmapFont draws down
                        // from the given y.
                        font.draw(batch, String.valueOf(numbers.get(i).get(j)), (getPosition().x + (getWidth() * 0.047f)) + (j * cellSize.x) + (cellSize.x - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).width) / 2, (getPosition().y + getHeight() * 0.1f) + i * cellSize.y + (new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height) + (cellSize.y - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height) / 2);
                    }
                }
            }
        }

        for(i = 0; i < prizes.size(); i++){
            prizes.get(i).secondDraw(batch);
        }

        font.setColor(Bingo.WHITE);
        // The label is placed by fractions of the card size taken from the current theme.
        font.draw(batch, num, getPosition().x + ((getWidth()*Bingo.theme.getTableMatrixPos().x) - (new GlyphLayout(font, num).width))/2, getPosition().y + (getHeight()*Bingo.theme.getTableMatrixPos().y));

        // Restores the colour saved at the start of draw.
        font.setColor(old);
    }

    @Override
    public void update(float dt) {
        int i, j;
        // Advances prize and token animations by the frame time dt.
        for(i = 0; i < prizes.size(); i++){
            prizes.get(i).update(dt);
        }
        for(i = 0; i < pedine.size(); i++){
            for(j = 0; j < pedine.get(i).size(); j++) {
                pedine.get(i).get(j).update(dt);
            }
        }
        for(i = 0; i < powerUpped.size(); i++){
            for(j = 0; j < powerUpped.get(i).size(); j++) {
                powerUpped.get(i).get(j).update(dt);
            }
        }
    }

    @Override
    public int isTouched(float x, float y) {
        // k is never changed, so the method always returns -1; the tap's effects happen through
        // tokens and tInterface.
        int k = -1;
        for(int i = 0; i < numbers.size(); i++){
            for(int j = 0; j < numbers.get(i).size(); j++) {
                // Hit test: a tap lands in row i, column j when it is strictly inside that cell's
                // rectangle, with row 0 at the bottom of the grid.
                if(x > getPosition().x + (getWidth()*0.047f) + (j*cellSize.x) && x < getPosition().x + (getWidth()*0.047f) + ((j+1)*cellSize.x)) {
                    if(y > getPosition().y + (getHeight()*0.1f) + (i*cellSize.y) && y < getPosition().y + (getHeight()*0.1f) + ((i+1)*cellSize.y)) {
                        boolean toSound = false;
                        boolean isPedina = false;
                        // A numbered cell reacts only if its number is not yet drawn or it is not
                        // yet covered; so a token on an undrawn number toggles on and off, while a
                        // token on a drawn number cannot be removed.
                        if(numbers.get(i).get(j) != -1 && (!tInterface.numbersExtracted().contains(numbers.get(i).get(j)) || !pedine.get(i).get(j).isVisible())) {
                            // Power-upped cells ignore taps entirely.
                            if(!powerUpped.get(i).get(j).isVisible()) {
                                pedine.get(i).get(j).setVisible(!pedine.get(i).get(j).isVisible());
                                // Only covering a number already drawn counts: it reports the
                                // press, animates the token, awards experience and may pay out a
                                // prize.
                                if (tInterface.numbersExtracted().contains(numbers.get(i).get(j))) {
                                    tInterface.numberPressed(numbers.get(i).get(j));
                                    pedine.get(i).get(j).startAnim();
                                    tInterface.addExpPoints();
                                    isPedina = true;
                                    // Any prize on this exact row and column is awarded by type
                                    // and plays the prize sound instead of the normal touch sound.
                                    for (int u = 0; u < prizes.size(); u++) {
                                        if (prizes.get(u).getColumn() == j && prizes.get(u).getRow() == i) {
                                            prizes.get(u).winned();
                                            prizes.get(u).winned();
                                            if (prizes.get(u).getType() == Prize.PIZZA) {
                                                tInterface.addPizza();
                                            } else if (prizes.get(u).getType() == Prize.MONEY) {
                                                tInterface.addMoney();
                                            }
                                            toSound = true;
                                            tInterface.playPrizeWonSound();
                                        }
                                    }
                                }
                            }
                        }
                        // The plain touch sound plays only when a drawn number was covered and no
                        // prize sound already played.
                        if (!toSound && numbers.get(i).get(j) != -1 && isPedina) {
                            tInterface.playCellTouchedSound();
                        }
                    }
                }
            }
        }
        return k;
    }

    public void setTouched(int touched){
        this.touched = touched;
    }

    /**
     * Puts a token on every cell, for a bot's card: checkVictory then counts the drawn numbers.
     */
    public void coverAll(){
        for(int i = 0; i < pedine.size(); i++){
            for(int j = 0; j < pedine.get(i).size(); j++) {
                pedine.get(i).get(j).setVisible(true);
            }
        }
    }

    @Override
    public void setWrong(){
    }


    /**
     * Counts covered cells whose numbers appear in numbers_out, plus power-upped cells, and
     * reports whether the count reaches required.
     */
    @Override
    public boolean checkVictory(ArrayList<Integer> numbers_out, int required){
        winned.clear();
        int equals = 0;
        for(int i = 0; i < numbers.size(); i++){
            for(int j = 0; j < numbers.get(i).size(); j++) {
                // A -1 cell counts only when its power-up token is visible; cells blanked at
                // creation never count.
                if(numbers.get(i).get(j) == -1 && powerUpped.get(i).get(j).isVisible()){
                    equals += 1;
                }  else if(numbers.get(i).get(j) != -1 ) {
                    for (int k = 0; k < numbers_out.size(); k++) {
                        // A numbered cell counts once when it matches a drawn number and carries a
                        // visible ordinary token.
                        if (numbers.get(i).get(j) == numbers_out.get(k) && pedine.get(i).get(j).isVisible()) {
                            equals += 1;
                        }
                    }
                }
            }
            // The check runs after each row, so for required of 5 or less the count resets per row
            // and one full row of 5 wins; for larger values it accumulates, so required 15 needs
            // the whole card.
            if(equals >= required){
                return true;
            } else if(required <= 5){
                equals = 0;
            }
        }
        return false;
    }

    @Override
    public void powerUpPressed() {
        // Collects every numbered cell that is uncovered and not power-upped, storing the row in x
        // and the column in y of each Vector2.
        ArrayList<Vector2> coveredVecRef = new ArrayList<>();
        for(int i = 0; i < numbers.size(); i++){
            for(int j = 0; j < numbers.get(i).size(); j++) {
                if(!pedine.get(i).get(j).isVisible() && numbers.get(i).get(j) != -1 && !powerUpped.get(i).get(j).isVisible()){
                    coveredVecRef.add(new Vector2(i, j));
                }
            }
        }
        // With no candidate cell the power-up does nothing but log a message.
        if(coveredVecRef.size() > 0) {
            int x = random.nextInt(coveredVecRef.size());
            // The chosen cell's number becomes -1 and its power-up token is shown, so draw hides
            // the number and checkVictory counts the cell.
            numbers.get((int)coveredVecRef.get(x).x).set((int)coveredVecRef.get(x).y, -1);
            powerUpped.get((int)coveredVecRef.get(x).x).get((int)coveredVecRef.get(x).y).setVisible(true);
            powerUpped.get((int)coveredVecRef.get(x).x).get((int)coveredVecRef.get(x).y).startPowerUpAnim();
            int pri = -1;
            // Any prize on the chosen cell is removed, so it can no longer be won by tapping.
            for(int i = 0; i < prizes.size(); i++){
                if(prizes.get(i).getRow() == (int)coveredVecRef.get(x).x && prizes.get(i).getColumn() == (int)coveredVecRef.get(x).y){
                    pri = i;
                }
            }
            if(pri != -1){
                prizes.remove(pri);
            }
        } else {
            Gdx.app.log("BingoMatrix - powerup", "Covered not found");
        }
        coveredVecRef.clear();
    }

}
