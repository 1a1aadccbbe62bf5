/*
 * Shows a scrollable board of the numbers 1 to 90, laid out as six cards of three rows by five
 * columns, and lets the player toggle a marker on each number by tapping. It also checks whether
 * enough extracted numbers are covered on one of two randomly chosen cards. The constructor fills
 * numbers and pedine in parallel, so row i, column j holds i*10+j+1 and its marker. setPosition
 * places the markers and the six card overlays, and its first call builds vectors, which
 * changeSelections needs. touchDown and drag drive scrolling and tap detection, touchUp toggles
 * markers through tInterface, and checkVictory reads the markers and then asks checkValid whether
 * the card counts.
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

public class Tomboliere extends BaseObject {
    private BitmapFont font;
    private TextureRegion pedina;
    private int rows = 9;
    private int columns = 10;
    /**
     * Keyed by row 0 to 8, and each list holds ten numbers, so row 4, column 7 holds 48.
     */
    private HashMap<Integer, ArrayList<Integer>> numbers = new HashMap<>();
    /**
     * Markers parallel to numbers; a marker counts as placed when it is visible.
     */
    private HashMap<Integer, ArrayList<Pedina>> pedine = new HashMap<>();
    private Vector2 cellSize = new Vector2();
    private Texture background;
    private Texture t;
    private String num = "";
    private TextureRegion sel;
    private Vector2 sel1 = new Vector2();
    private Vector2 sel2 = new Vector2();
    private Vector2 sel3 = new Vector2();
    private Vector2 sel4 = new Vector2();
    private Vector2 sel5 = new Vector2();
    private Vector2 sel6 = new Vector2();
    ArrayList<Vector2> vectors = new ArrayList<>();
    private Vector2 valid1 = new Vector2();
    private Vector2 valid2 = new Vector2();
    Color old = new Color();
    Color black = new Color(0f, 0f, 0f, 1f);
    Color white = new Color(1f, 1f, 1f, 1f);
    Color red = new Color(1f, 0f, 0f, 1f);
    /**
     * Reused by draw for the downward shift of each three-row card.
     */
    float offsetY = 0f;
    /**
     * Scroll distance added to every drawn y, kept between 0 and 570 * Bingo.scale by drag.
     */
    float scrollY = 0f;
    int touched = -1;
    ArrayList<Integer> winned = new ArrayList<>();
    boolean firstTime = false;
    /**
     * Last drag y; -1 means no drag since the last touchUp, so the first drag event after a touch
     * only records y.
     */
    float previous = -1f;
    /**
     * The y recorded at touchDown, which touchUp compares with its own y to tell a tap from a
     * drag.
     */
    int down = -1;
    /**
     * True until the first setPosition builds vectors and picks the valid cards.
     */
    private boolean firstTime2 = true;
    private TableHolder.TableInterface tInterface;
    private Random random;
    /**
     * Card indices 0 to 5 chosen by changeSelections; they stay -1 until then, a value checkValid
     * never matches.
     */
    int validCard1 = -1;
    int validCard2 = -1;


    public Tomboliere(TableHolder.TableInterface tInterface, float gameX, float gameY, Skin skin){
        super(gameX, gameY);
        this.tInterface = tInterface;
        background = new Texture(Gdx.files.internal("data/cartellone_tomboliere_citta.png"));
        background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        font  = skin.getFont("game_numbers");
        pedina = skin.getRegion("pedina_tombola");
        sel = skin.getRegion("tomboliere_sel");
        random = new Random();
        for(int i = 0 ; i < rows ; i++){
            ArrayList<Integer> n = new ArrayList<>();
            ArrayList<Pedina> c = new ArrayList<>();
            for(int j = 0 ; j < columns ; j++){
                n.add(i*columns+j+1);
                c.add(new Pedina(pedina));
            }
            numbers.put(i,n);
            pedine.put(i, c);
        }
        setWidth(background.getWidth()* Bingo.imageScale);
        setHeight(background.getHeight() * Bingo.imageScale);
        // Each cell is a tenth of 91% of the width and 92% of the height; for example, a board
        // 1000 wide gives cells 91 wide.
        cellSize.set(0.91f * getWidth() / 10, 0.92f * getHeight()/ 10);
        // One-pixel texture of 70% opaque black.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0, 0, 0, 0.7f);
        pixmap.fill();
        t = new Texture(pixmap);
        pixmap.dispose();
        num = String.valueOf(random.nextInt(99));
        // sel1 and sel2 are still zero here, so the overlays only take real positions when the
        // first setPosition runs changeSelections.
        valid1.set(sel1);
        valid2.set(sel2);
    }

    @Override
    public void draw(SpriteBatch batch) {
        batch.draw(background, getPosition().x, getPosition().y + scrollY, getWidth(), getHeight());
        old.set(font.getColor());
        // The overlays are drawn before the markers and numbers, so they appear beneath them.
        batch.draw(sel, valid1.x, valid1.y + scrollY, sel.getRegionWidth() * Bingo.imageScale * 2, sel.getRegionHeight() * Bingo.imageScale * 2);
        batch.draw(sel, valid2.x, valid2.y + scrollY, sel.getRegionWidth() * Bingo.imageScale * 2, sel.getRegionHeight() * Bingo.imageScale * 2);

        for(int i = 0 ; i <numbers.size() ; i++){
            // Rows 0-2, 3-5 and 6-8 form separate cards, and each group sits 3.7% of the width
            // lower than the one above; setPosition and touchUp use the same offsets so drawing,
            // markers and hit tests line up.
            if(i < 3){
                offsetY = 0;
            } else if (i < 6){
                offsetY = (-getWidth() * 0.037f);
            } else if (i < 10){
                offsetY = (-2 *getWidth() * 0.037f);
            }
            for(int j = 0 ; j < numbers.get(i).size() ; j++){
                pedine.get(i).get(j).draw(batch);
                // A number under a placed marker turns red and any other is black; the font's
                // earlier color is restored after the loop.
                if(!pedine.get(i).get(j).isVisible())
                    font.setColor(black);
                else
                    font.setColor(red);
                // Columns 5 to 9 start at 5.9% of the width instead of 3%, leaving a gap between
                // the left and right cards; each number is centred in its cell both ways.
                if(j<5)
                    font.draw(batch, String.valueOf(numbers.get((i)).get(j)), getPosition().x + getWidth() *0.03f + j * cellSize.x + (cellSize.x - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).width)/2,offsetY + scrollY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y +new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height + (cellSize.y - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height)/2 );
                else
                    font.draw(batch, String.valueOf(numbers.get((i)).get(j)), getPosition().x + getWidth() *0.059f + j * cellSize.x + (cellSize.x - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).width)/2,offsetY + scrollY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y +new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height + (cellSize.y - new GlyphLayout(font, String.valueOf(numbers.get(i).get(j))).height)/2 );
            }
        }
        font.setColor(old);
    }

    @Override
    public void update(float delta) {
        // Advances each marker's animation, such as the one touchUp starts.
        for(int i = 0 ; i < pedine.size() ; i++){
            for(int j = 0 ; j < pedine.get(i).size() ; j++){
                pedine.get(i).get(j).update(delta);
            }
        }
    }

    @Override
    public int isTouched(float screenX, float screenY) {
        // Always reports 0, since taps are handled in touchUp instead.
        return 0;
    }

    public void setTouched(int touched){
        this.touched = touched;
    }

    /**
     * Returns true when some row has at least howmany placed markers on numbers in numbers_out,
     * or, when howmany is above 5, some whole card does, and that card is one of the two valid
     * ones; winned lists the numbers matched.
     */
    public boolean checkVictory(ArrayList<Integer> numbers_out, int howmany){
        int counter = 0;
        // In the left-half pass winned is cleared only here, so it gathers the matches of each
        // left row scanned; the right-half pass clears it for every row.
        winned.clear();

        for(int i = 0  ; i< numbers.size() ; i++){
            // left half of the row
            for(int j = 0 ; j < 5 ; j++){
                for(int k = 0 ; k < numbers_out.size() ; k++){
                    if (numbers.get(i).get(j) == numbers_out.get(k) && pedine.get(i).get(j).isVisible()) {
                        counter++;
                        winned.add(numbers.get((i)).get(j));
                    }
                }
            }
            // For example, with howmany 15 the count runs over rows 0, 1 and 2, so a full left
            // card 0 can only reach 15 at row 2.
            if(counter >= howmany && checkValid(i, 0))
                return true;
            // more than a row's worth keeps counting across the three rows of a card
            if(howmany <= 5 || i == 2 || i == 5)
                counter = 0;

        }
        // Right-half pass over columns 5 to 9, which belong to cards 1, 3 and 5.
        counter = 0;
        for(int i = 0  ; i< numbers.size() ; i++){
            winned.clear();
            for(int j = 5 ; j < numbers.get(i).size() ; j++){
                for(int k = 0 ; k < numbers_out.size() ; k++){
                    if (numbers.get(i).get(j) == numbers_out.get(k) && pedine.get(i).get(j).isVisible()) {
                        counter++;
                        winned.add(numbers.get((i)).get(j));
                    }
                }
            }
            if(counter >= howmany && checkValid(i, 5))
                return true;
            if(howmany <= 5 || i == 2 || i == 5)
                counter = 0;
        }
        return false;
    }

    /**
     * Maps a row and a column to the card index (line/3)*2 + column/5 and returns true only if
     * that card is validCard1 or validCard2; for example, row 4, column 7 gives card 3. Rows
     * beyond 8 and columns beyond 9 return false.
     */
    public boolean checkValid(int line, int column){
        if((line/3) == 0) {
            if ((column / 5) == 0) {
                if (validCard1 == 0 || validCard2 == 0)
                    return true;
                else
                    return false;
            } else if ((column / 5) == 1) {
                if (validCard1 == 1 || validCard2 == 1)
                    return true;
                else
                    return false;
            }
        } else if((line/3) == 1) {
            if ((column / 5) == 0) {
                if (validCard1 == 2 || validCard2 == 2)
                    return true;
                else
                    return false;
            } else if ((column / 5) == 1) {
                if (validCard1 == 3 || validCard2 == 3)
                    return true;
                else
                    return false;
            }
        } else if ( (line/3) == 2) {
            if ((column / 5) == 0) {
                if (validCard1 == 4 || validCard2 == 4)
                    return true;
                else
                    return false;
            } else if ((column / 5) == 1) {
                if (validCard1 == 5 || validCard2 == 5)
                    return true;
                else
                    return false;
            }
        }
        return false;

    }

    public void drag(int x, int y){
        if(previous != -1) {
            // scrollY changes by the opposite of the y movement since the previous drag event.
            scrollY -= (y - previous);
        }
        if(scrollY > 570 * Bingo.scale)
            scrollY = (570 * Bingo.scale);
        if(scrollY < 0 )
            scrollY = (0);
        // Calling setPosition with the unchanged position re-places the markers so they follow the
        // new scrollY.
        this.setPosition(this.getPosition().x, this.getPosition().y);


        previous = y;
    }

    public void touchDown(int x, int y){
        down = y;
    }

    @Override
    public void setPosition(float gameX, float gameY) {
        super.setPosition(gameX, gameY);
        float offsetY = 0f;
        for(int i = 0 ; i < pedine.size() ; i++) {
            if (i < 3) {
                offsetY = 0;
            } else if (i < 6) {
                offsetY = (-getWidth() * 0.037f);
            } else if (i < 10) {
                offsetY = (-2 * getWidth() * 0.037f);
            }

            for (int j = 0; j < pedine.get(i).size(); j++) {
                if (j < 5)
                    pedine.get(i).get(j).setPosition(getPosition().x + getWidth() * 0.03f + j * cellSize.x + (cellSize.x - pedina.getRegionWidth() * Bingo.imageScale) / 2, scrollY + offsetY + getPosition().y + 0.8325f * getHeight() - i * cellSize.y + (cellSize.y - pedina.getRegionHeight() * Bingo.imageScale) / 2);
                else
                    pedine.get(i).get(j).setPosition(getPosition().x + getWidth() * 0.059f + j * cellSize.x + (cellSize.x - pedina.getRegionWidth() * Bingo.imageScale) / 2, scrollY + offsetY + getPosition().y + 0.8325f * getHeight() - i * cellSize.y + (cellSize.y - pedina.getRegionHeight() * Bingo.imageScale) / 2);

            }
        }
        float height = (sel.getRegionHeight() * Bingo.imageScale * 2);
        float width = sel.getRegionWidth() * Bingo.imageScale *2;
        sel1.set(getPosition().x + getWidth() * 0.03f, getPosition().y + 0.8325f * getHeight() + cellSize.y - height);
        sel2.set(sel1.x +(width + getWidth() * 0.03f), sel1.y);
        sel3.set(sel1.x, sel1.y - height - getHeight() * 0.031f);
        sel4.set(sel1.x + (width + getWidth() * 0.03f), sel1.y - height - getHeight() * 0.031f);
        sel5.set(sel1.x, sel1.y - 2 * height - getHeight() * 0.062f);
        sel6.set(sel1.x + (width + getWidth() * 0.03f), sel1.y - 2 * height - getHeight() * 0.062f);
        // vectors holds references to sel1 to sel6, so later calls update it in place, and its
        // order matches checkValid's card index. valid1 and valid2 are copies and move only when
        // changeSelections runs.
        if(firstTime2) {
            vectors.clear();
            vectors.add(sel1);
            vectors.add(sel2);
            vectors.add(sel3);
            vectors.add(sel4);
            vectors.add(sel5);
            vectors.add(sel6);
            firstTime2 = false;
            changeSelections();
        }
    }

    @Override
    public void touchUp(float x, float y) {
        super.touchUp(x, y);
        float offsetY = 0f;
        // Counts as a tap only if the finger moved less than 10 * Bingo.scale since touchDown;
        // larger moves were drags.
        if(Math.abs((down - y)) < 10*Bingo.scale) {
            for (int i = 0; i < numbers.size(); i++) {
                if (i < 3) {
                    offsetY = 0;
                } else if (i < 6) {
                    offsetY = (-getWidth() * 0.037f);
                } else if (i < 10) {
                    offsetY = (-2 * getWidth() * 0.037f);
                }

                for (int j = 0; j < numbers.get(i).size(); j++) {
                    if (j < 5) {
                        // A tap hits a cell when x and y fall inside its box, using the same
                        // offsets as draw; a placed marker on an extracted number cannot be
                        // removed, so only empty cells or unextracted numbers toggle.
                        if (x > getPosition().x + getWidth() * 0.03f + j * cellSize.x && x < getPosition().x + getWidth() * 0.03f + j * cellSize.x + cellSize.x && y > scrollY + offsetY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y && y < scrollY + offsetY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y + cellSize.y && (!tInterface.numbersExtracted().contains(numbers.get(i).get(j)) || !pedine.get(i).get(j).isVisible()))
                        {
                            pedine.get(i).get(j).setVisible(!pedine.get(i).get(j).isVisible());
                            // The marker was hidden and is now placed, so covering an extracted
                            // number reports it, animates it, adds experience and plays the sound,
                            // while toggling an unextracted number only flips the marker.
                            if(tInterface.numbersExtracted().contains(numbers.get(i).get(j))) {
                                tInterface.numberPressed(numbers.get(i).get(j));
                                pedine.get(i).get(j).startAnim();
                                tInterface.addExpPoints();
                                tInterface.playCellTouchedSound();
                            }
                        }
                    } else {

                        // Same test as for the left half, with columns starting at 5.9% of the
                        // width.
                        if (x > getPosition().x + getWidth() * 0.059f + j * cellSize.x && x < getPosition().x + getWidth() * 0.059f + j * cellSize.x + cellSize.x && y > scrollY + offsetY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y && y < scrollY + offsetY + getPosition().y + getHeight() * 0.8325f - i * cellSize.y + cellSize.y && (!tInterface.numbersExtracted().contains(numbers.get(i).get(j)) || !pedine.get(i).get(j).isVisible())) {
                            pedine.get(i).get(j).setVisible(!pedine.get(i).get(j).isVisible());
                            if(tInterface.numbersExtracted().contains(numbers.get(i).get(j))) {
                                tInterface.numberPressed(numbers.get(i).get(j));
                                pedine.get(i).get(j).startAnim();
                                tInterface.addExpPoints();
                                tInterface.playCellTouchedSound();
                            }
                        }
                    }
                }
            }
        }
        // Resets down and previous so the next drag starts afresh.
        down = 0;
        previous = -1f;
    }

    /**
     * Picks two different cards from indices 0 to 5, redrawing until they differ, and moves the
     * overlays onto them.
     */
    public void changeSelections(){
        // Reads vectors, so it depends on setPosition having run once.
        int uno = random.nextInt(6);
        int due = uno;
        while(due == uno)
            due = random.nextInt(6);

        validCard1 = uno;
        validCard2 = due;

        // Copies the positions, so valid1 and valid2 keep them until the next call here.
        valid1.set(vectors.get(uno));
        valid2.set(vectors.get(due));
    }

}
