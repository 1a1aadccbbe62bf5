/*
 * Builds a leaderboard screen: four vertically scrolling tables inside a horizontal
 * PagedScrollPane, a home button, two arrow buttons, a header whose last image changes with the
 * page, and a holder showing the local player's own rank. show and every page change through
 * scrolledToPage ask Bingo.multiInterface for that page's rankings and for the player's position.
 * The answers arrive through LeaderboardInterface and MeInterface callbacks, which rebuild one
 * page's table or update the holder. The field page tracks the shown page and filters position
 * answers. The callbacks and render's stage.act/draw share the lock object, so table changes never
 * interleave with drawing the stage.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.core.Player;
import com.DortaVel.Bingo.core.ThemeManager;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.DortaVel.Bingo.uicomponents.PagedScrollPane;
import com.DortaVel.Bingo.uicomponents.PlayerHolder;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

/**
 * Registered as the pager's listener, so the pane reports page changes to scrolledToPage, which
 * drives data requests, arrow states and the header image.
 */
public class Leaderboard implements Screen, PagedScrollPane.PagedScrollPaneInterface {

    private Bingo bingo;
    private Skin skin;
    private  SpriteBatch batch;
    private TextureRegion background;
    /**
     * Updated in update and drawn in render after the custom components, inside the SpriteBatch
     * pass, so it is drawn beneath every stage actor.
     */
    private ArrayList<BaseObject> toDraw=new ArrayList<BaseObject>();
    /**
     * Holds only the holders made by the most recent batch, whichever page that batch was for,
     * because each batch clears it first; its size tells whether that batch was non-empty.
     */
    private ArrayList<PlayerHolder> holder=new ArrayList<PlayerHolder>();
    /**
     * One content table per page, indexed by page id minus one, so a batch with id 1 fills
     * leaderboards.get(0).
     */
    private ArrayList<Table> leaderboards=new ArrayList<Table>();

    private Stage stage;
    private PagedScrollPane pageManager;
    private Table bigger;
    private Image strip;
    private Button home;
    private Button goRight;
    private Button goLeft;
    Table goLeftTable;
    Table goRightTable;
    private ScrollPane scroll;
    /**
     * Shared guard: render acts and draws the stage while holding it, and both data callbacks
     * change tables or meHolder only while holding it.
     */
    private Object lock=new Object();
    private Table me=new Table();
    /**
     * Keeps the fixed values given to its constructor until a matching addMe sets position, score
     * and image.
     */
    private PlayerHolder meHolder;
    private Image intro;
    private Image section;
    private Image title;

    /**
     * Builds every actor once from the screen size at construction; resize is empty, so a later
     * size change does not re-lay out anything.
     */
    public Leaderboard(Bingo bingo) {
        this.bingo = bingo;
        skin=bingo.getSkin();
        batch=new SpriteBatch();
        background=bingo.background;

        stage=new Stage();
        // World size equals the screen's pixel size, so every position and size below is in screen
        // pixels.
        stage.getViewport().setWorldSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());

        pageManager=new PagedScrollPane(this);
        pageManager.setFlingTime(0.5f);
        pageManager.setPageSpacing(5* Bingo.scale);

        bigger=new Table();
        // The pager area takes 80% of the screen height and sits 50*scale above the bottom edge.
        bigger.setSize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight()*0.8f);


        // Pages are added in order, and leaderboards gets the same order, so pager page n
        // corresponds to leaderboards.get(n-1).
        for (int i=0;i<4;i++){
            Table leaderboard=new Table();
            // This local scroll shadows the field of the same name. The field is not set in this
            // loop.
            final ScrollPane scroll=new ScrollPane(leaderboard);

            scroll.setFillParent(true);
            // Horizontal scrolling is off and vertical is on, so each page only moves its rows up
            // and down inside the pager.
            scroll.setScrollingDisabled(true,false);
            scroll.addListener(new InputListener() {



                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Stopping the event keeps ancestor actors' listeners from also handling this
                    // touch; returning true makes this listener receive the rest of the touch.
                    event.stop();

                    return true;
                }

            });

            leaderboards.add(leaderboard);

            Table t=new Table();
            // Each page is one bottom-aligned cell, full screen width and 70% of the screen
            // height.
            t.add(scroll).align(Align.bottom).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight()*0.7f);
            pageManager.addPage(t);
        }



        strip=new Image(skin.getDrawable("barra_colorata_classifiche"));
        // The strip's height is its scaled image height plus 50*scale, the same offset bigger is
        // raised by; it is added after bigger, so it draws on top of the pager.
        strip.setSize(Gdx.graphics.getWidth(),strip.getHeight()* Bingo.imageScale+(50*Bingo.scale));
        // Not touchable, so touches on the strip reach the actors beneath it.
        strip.setTouchable(Touchable.disabled);

        bigger.add(pageManager);
        bigger.setPosition(0,(50*Bingo.scale));

        stage.addActor(bigger);
        stage.addActor(strip);

        home=new Button(bingo.getSkin().getDrawable("round_button_off"),bingo.getSkin().getDrawable("round_button_on"));
        Button middle = new Button(bingo.getSkin().getDrawable("home"));
        Table tM = new Table();
        tM.add(middle).width(middle.getWidth()* Bingo.imageScale).height(middle.getHeight()*Bingo.imageScale);
        // The home icon is stacked over the round button, so both draw as one button and the click
        // listener fires for either.
        home.stack(tM);
        home.setPosition(Gdx.graphics.getWidth()*0.04f, Bingo.getBannerHeight());

        home.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Leaderboard.this.bingo.setScreen(Bingo.HOME_SCREEN);
            }
        });
        home.setSize(skin.getRegion("round_button_off").getRegionWidth()* Bingo.imageScale,skin.getRegion("round_button_off").getRegionHeight()* Bingo.imageScale);


        goRight=new Button(skin.getDrawable("freccia_classifiche_off"),skin.getDrawable("freccia_classifiche_on"),skin.getDrawable("freccia_classifiche_disabled"));
        goRight.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log("Leaderboard", "GORIGHT");


                // page follows every page change, by arrow or by swipe, through scrolledToPage.
                if (page<4)
                    page++;

                pageManager.scrollToPage(page);

            }
        });


        goRight.setSize(skin.getRegion("freccia_classifiche_off").getRegionWidth()* Bingo.imageScale,skin.getRegion("freccia_classifiche_off").getRegionHeight()* Bingo.imageScale);

        goLeft=new Button(skin.getDrawable("freccia_classifiche_off"),skin.getDrawable("freccia_classifiche_on"),skin.getDrawable("freccia_classifiche_disabled"));
        goLeft.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if (page>0)
                    page--;
                pageManager.scrollToPage(page);
            }
        });
        // Button's third drawable is its checked image, here the disabled arrow; since page starts
        // at 1, the left arrow starts looking disabled and ignoring touches.
        goLeft.setChecked(true);
        goLeft.setTouchable(Touchable.disabled);
        goLeft.setSize(skin.getRegion("freccia_classifiche_off").getRegionWidth()* Bingo.imageScale,skin.getRegion("freccia_classifiche_off").getRegionHeight()* Bingo.imageScale);






        goLeftTable=new Table();
        goRightTable=new Table();
        goRightTable.add(goRight).width(skin.getRegion("freccia_classifiche_off").getRegionWidth()* Bingo.imageScale).height(skin.getRegion("freccia_classifiche_off").getRegionHeight()* Bingo.imageScale);
        goLeftTable.add(goLeft).width(skin.getRegion("freccia_classifiche_off").getRegionWidth()* Bingo.imageScale).height(skin.getRegion("freccia_classifiche_off").getRegionHeight()* Bingo.imageScale);
        // mirrored so the right arrow graphic points left
        goLeftTable.setTransform(true);
        goLeftTable.setScale(-1,1);
        float w=skin.getRegion("freccia_classifiche_off").getRegionWidth()* Bingo.imageScale;
        // Because of the negative x scale, goLeftTable draws to the left of its position. This puts the left
        // arrow to the left of the right arrow.
        goLeftTable.setPosition(Gdx.graphics.getWidth()-(w*1.8f),170*Bingo.scale);
        goRightTable.setPosition(Gdx.graphics.getWidth()-(w/2f),170*Bingo.scale);




        meHolder=new PlayerHolder(true,bingo,0,0,1,123,"","");
        me.add(meHolder);

        // Places the own-rank holder at the lower right, 1.3 holder widths in from the right edge.
        me.setPosition(Gdx.graphics.getWidth()-(meHolder.getWidth()*1.3f),130*Bingo.scale);

        // Two header layouts: without isBingo the section image sits at the right edge; with it,
        // intro and section are rotated and grouped right of the title.
        if (!bingo.isBingo()){

            intro=new Image(skin.getDrawable("maggiornumero"));
            section=new Image(skin.getDrawable("di tombole"));
            // The Christmas theme only swaps the title image; positions are computed the same way.
            if (Bingo.theme.getThemeId()==ThemeManager.CHRISTMAS) {

                title=new Image(skin.getDrawable("scritta_classifica_tombola_natale"));
            }
            else{
                title=new Image(skin.getDrawable("scritta_classifica"));


            }
            title.setSize(title.getWidth()* Bingo.imageScale,title.getHeight()* Bingo.imageScale);
            intro.setSize(intro.getWidth()* Bingo.imageScale,intro.getHeight()* Bingo.imageScale);


            title.setPosition(20* Bingo.scale,Gdx.graphics.getHeight()-title.getHeight()-(20* Bingo.scale));
            // wi equals intro width plus half the section width; with a 1000 wide screen, title
            // ending at 400, intro 300 and section 200 wide, wi is 400 and introX is
            // (1000-400-400)/2 = 100, centering the group in the 600 pixels right of the title.
            float wi=intro.getWidth()-section.getWidth()/2f+section.getWidth();
            float introX = (Gdx.graphics.getWidth() - (title.getX() + title.getWidth())-wi)/2;
            intro.setPosition((title.getX() + title.getWidth())+introX, Gdx.graphics.getHeight()-(intro.getHeight()*1.05f));
            // Anchored to the right edge with 5% of its width as margin, and lowered by half the
            // intro's height.
            section.setPosition(Gdx.graphics.getWidth()-(section.getWidth()*1.05f), intro.getY()-intro.getHeight()/2f);



        }
        else{
            title=new Image(skin.getDrawable("leaderboard"));
            intro=new Image(skin.getDrawable("number of"));
            section=new Image(skin.getDrawable("ofbingos"));
            section.setSize(skin.getRegion("ofbingos").getRegionWidth()* Bingo.imageScale,skin.getRegion("ofbingos").getRegionHeight()* Bingo.imageScale);
            title.setSize(title.getWidth()* Bingo.imageScale,title.getHeight()* Bingo.imageScale);

            intro.setSize(intro.getWidth()* Bingo.imageScale,intro.getHeight()* Bingo.imageScale);
            // Origin at the centre so the 6 degree rotation turns the image in place instead of
            // around its lower left corner.
            intro.setOrigin(intro.getWidth()/2f,intro.getHeight()/2f);
            intro.setRotation(6);




            title.setPosition(20* Bingo.scale,Gdx.graphics.getHeight()-title.getHeight()-(20* Bingo.scale));
            float wi=intro.getWidth()-section.getWidth()/2f+section.getWidth();
            float introX = (Gdx.graphics.getWidth() - (title.getX() + title.getWidth())-wi)/2f;
            intro.setPosition((title.getX() + title.getWidth())+introX, Gdx.graphics.getHeight()-(intro.getHeight()*1.5f));
            // Section starts half its width before the intro's right edge; in the example above
            // intro spans 500 to 800 and section spans 700 to 900, leaving 100 on each side.
            section.setPosition((title.getX() + title.getWidth())+introX+(intro.getWidth()-section.getWidth()/2f), intro.getY()-((section.getHeight())*0.8f));

            section.setOrigin(section.getWidth()/2f,section.getHeight()/2f);
            section.setRotation(7);



        }

        // Actors draw in the order added, so the header images come last and draw above everything
        // else.
        stage.addActor(home);

        stage.addActor(goRightTable);
        stage.addActor(goLeftTable);
        stage.addActor(me);

        stage.addActor(title);
        stage.addActor(intro);
        stage.addActor(section);








    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        update(delta);

        batch.begin();
        // The background is drawn from -1 to one pixel past each screen edge, so it covers the
        // whole screen.
        batch.draw(background,-1,-1,Gdx.graphics.getWidth()+1,Gdx.graphics.getHeight()+1);


        int i;
        // Components with key 4 are drawn first, then toDraw; getCustomComponents(4) is called
        // again on every iteration.
        for (i=0;i<bingo.getCustomComponents(4).size();i++){
            bingo.getCustomComponents(4).get(i).draw(batch);
        }
        for (i=0;i<toDraw.size();i++){
            toDraw.get(i).draw(batch);
        }

        batch.end();
        // act and draw happen under the lock, so a callback can't clear or refill a table partway
        // through.
        synchronized (lock) {
            stage.act(delta);
            stage.draw();
        }
    }

    /**
     * Advances the same two lists render draws, before they are drawn, so each frame shows the
     * updated state.
     */
    private void update(float delta) {
        int i;
        for (i=0;i<bingo.getCustomComponents(4).size();i++){
            bingo.getCustomComponents(4).get(i).update(delta);
        }
        for (i=0;i<toDraw.size();i++){
            toDraw.get(i).update(delta);
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {
        // The back key is caught and stage becomes the input processor, so buttons and scroll
        // panes receive touches only while this screen is shown.
        Gdx.input.setCatchBackKey(true);
        Gdx.input.setInputProcessor(stage);

        Bingo.multiInterface.updateLeaderboard();
        // Page id 0 falls to the switch's default, which requests the same ranking as page 1;
        // position is asked for page 1, matching page's starting value.
        requestLeaderboard(0);
        requestMyPosition(1);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        // Releases the batch and stage created in the constructor; nothing else is disposed here.
        batch.dispose();
        stage.dispose();
    }

    /**
     * Asks for the player's own rank on the given page; the answer is applied only if that page is
     * still shown when it arrives.
     */
    public void requestMyPosition(final int pageId){

        MultiplayerInterface.MeInterface Mi=new MultiplayerInterface.MeInterface() {
            @Override
            public void addMe(Player me,int leaderboardId) {
                // Only the shown page's answer sets the holder, under the lock render draws with.
                synchronized (lock) {
                    if (leaderboardId != page)
                        return;
                    meHolder.setPosition(me.getPositionLeaderboard());
                    meHolder.setScore(me.getPoints());
                    meHolder.setImage(me.getImage_url());
                }

            }
        };

        // The isBingo flag is passed so the request matches the game mode the screen was built
        // for.
        Bingo.multiInterface.getMyPosition(pageId,bingo.isBingo(),Mi);
    }

    /**
     * Shown page id; starts at 1 and is set by scrolledToPage, and the arrows step it, stopping at
     * 4 going right and at 0 going left.
     */
    private int page=1;




    /**
     * Requests the ranking for a page; the callback rebuilds whichever table its id names, not
     * necessarily the one for pageId.
     */
    public void requestLeaderboard(int pageId){


        MultiplayerInterface.LeaderboardInterface Li=new MultiplayerInterface.LeaderboardInterface() {
            @Override
            public void addBatchPlayer(ArrayList<Player> add, int id) {
                // The callback may come from outside the render thread. All table changes happen
                // under lock, which render holds while drawing.
                synchronized (lock) {

                    Gdx.app.log("Leaderboard", "Called");

                    // id must be 1 to 4; any other id makes ArrayList.get throw
                    // IndexOutOfBoundsException.
                    final Table leaderboard = leaderboards.get(id - 1);
                    // Clearing first removes the previous rows, so each batch replaces the page's
                    // content instead of adding to it.
                    leaderboard.clear();
                    holder.clear();
                    int i;
                    for (i = 0; i < add.size(); i++) {


                        // A new row starts every four players; 10 players give rows of 4, 4 and 2.
                        if (i % 4 == 0)
                            leaderboard.row();

                        Gdx.app.log("Leaderboard", "Player: " + add.get(i).getId());


                        // Column i%4 sets x at a quarter screen width per column, so player i=5
                        // gets x = 0.25 * width; rank and points are cast to int, dropping any
                        // fraction.
                        PlayerHolder p = new PlayerHolder(false, bingo, (i % 4) * Gdx.graphics.getWidth() * 0.25f, (Gdx.graphics.getHeight() * 0.65f) - (i % 4) * 150 * Bingo.imageScale, (int) add.get(i).getPositionLeaderboard(), (int) add.get(i).getPoints(), add.get(i).getId(), add.get(i).getImage_url());


                        // holder keeps this batch's holders only.
                        holder.add(p);

                        // Side padding of 30*scale plus 10*scale elsewhere separates the four
                        // holders in a row.
                        leaderboard.add(p).pad(10 * Bingo.scale).padLeft(30 * Bingo.scale).padRight(30 * Bingo.scale);


                    }



                    // Only a non-empty batch gets the spacer.
                    if (holder.size() > 0) {
                        // The spacer row, 150*scale tall, leaves room below the last players at
                        // the bottom of the scroll.
                        leaderboard.row();
                        leaderboard.add(new Table()).height(150 * Bingo.scale).width(100 * Bingo.scale);


                    }
                    // Negative left padding moves the whole grid 40*scale to the left.
                    leaderboard.padLeft(-40 * Bingo.scale);
                    // Invalidating bigger makes the table lay out again with the new rows on the
                    // next act.
                    bigger.invalidate();
                }
            }
        };

        // Each page id selects one request, choosing the bingo or tombola call from isBingo.
        switch (pageId) {
            case 1:
                if (bingo.isBingo()) {
                    Bingo.multiInterface.getNumberOfBingo(Li);

                } else {
                    //get tombole
                    Bingo.multiInterface.getNumberOfTombola(Li);

                }
                break;
            case 2:

                if (bingo.isBingo()) {
                    //get money all time
                    Bingo.multiInterface.getNumberOfDollarsAlltimeBingo(Li);


                } else {
                    Bingo.multiInterface.getNumberOfDollarsAllTimeTombola(Li);


                }

                break;
            case 3:
                if (bingo.isBingo()) {
                    Bingo.multiInterface.getNumberOfDollarsTodayBingo(Li);


                } else {
                    Bingo.multiInterface.getNumberOfDollarsTodayTombola(Li);


                }

                break;
            case 4:
                if (bingo.isBingo()) {
                    Bingo.multiInterface.getNumberOfPizzeBingo(Li);

                } else {
                    Bingo.multiInterface.getNumberOfPizzeTombola(Li);
                }

                break;
            // Any id other than 1 to 4, such as the 0 sent from show, gets the page 1 request.
            default:
                if (bingo.isBingo()) {

                    Bingo.multiInterface.getNumberOfBingo(Li);

                } else {
                    //tombole
                    Bingo.multiInterface.getNumberOfTombola(Li);
                }
                break;
        }
    }

    public void addBatchPlayer(ArrayList<Player> add){
        Gdx.app.log("C","A");



    }

    /**
     * Runs on every page change: records the page, requests its data, sets the arrow states and
     * swaps the header's section image.
     */
    @Override
    public void scrolledToPage(int newDisplayedPage) {
        page = newDisplayedPage;
        requestLeaderboard(newDisplayedPage);
        requestMyPosition(newDisplayedPage);

        // On page 1 the left arrow shows its checked, disabled image and takes no touches;
        // otherwise it is active again.
        if (newDisplayedPage==1) {
            goLeft.setChecked(true);
            goLeft.setTouchable(Touchable.disabled);
        }
        else{
            goLeft.setChecked(false);
            goLeft.setTouchable(Touchable.enabled);

        }
        // Likewise the right arrow is disabled only on page 4, the last page.
        if (newDisplayedPage==4){
            goRight.setChecked(true);
            goRight.setTouchable(Touchable.disabled);

        }
        else{
            goRight.setChecked(false);
            goRight.setTouchable(Touchable.enabled);

        }

        // Only the isBingo branches resize section to the new region's scaled size; the other
        // branches change just the drawable.
        switch (newDisplayedPage){
            case 1:
                if (bingo.isBingo()) {
                    section.setDrawable(skin.getDrawable("ofbingos"));
                    section.setSize(skin.getRegion("ofbingos").getRegionWidth()* Bingo.imageScale, skin.getRegion("ofbingos").getRegionHeight()* Bingo.imageScale);

                }
                else{
                    section.setDrawable(skin.getDrawable("di tombole"));


                }
                break;
            case 2:
                if (bingo.isBingo()) {
                    section.setDrawable(skin.getDrawable("dollars all-time"));
                    section.setSize(skin.getRegion("dollars all-time").getRegionWidth()* Bingo.imageScale, skin.getRegion("dollars all-time").getRegionHeight()* Bingo.imageScale);

                }
                else{
                    section.setDrawable(skin.getDrawable("di dollari di sempre"));


                }
                break;
            case 3:
                if (bingo.isBingo()) {
                    section.setDrawable(skin.getDrawable("dollars today"));
                    section.setSize(skin.getRegion("dollars today").getRegionWidth()* Bingo.imageScale, skin.getRegion("dollars today").getRegionHeight()* Bingo.imageScale);


                }
                else{
                    section.setDrawable(skin.getDrawable("di dollari di oggi"));


                }
                break;
            case 4:
                if (bingo.isBingo()) {
                    section.setDrawable(skin.getDrawable("pizzas collected"));
                    section.setSize(skin.getRegion("pizzas collected").getRegionWidth()* Bingo.imageScale, skin.getRegion("pizzas collected").getRegionHeight()* Bingo.imageScale);


                }
                else{
                    section.setDrawable(skin.getDrawable("di pizze"));
                }
                break;
        }


        // The section size can change above, so the header positions are worked out again with the
        // same formulas as the constructor.
        if (!bingo.isBingo()){
            float wi=intro.getWidth()-section.getWidth()/2f+section.getWidth();
            float introX = (Gdx.graphics.getWidth() - (title.getX() + title.getWidth())-wi)/2;
            intro.setPosition((title.getX() + title.getWidth())+introX, Gdx.graphics.getHeight()-(intro.getHeight()*1.05f));
            section.setPosition(Gdx.graphics.getWidth()-(section.getWidth()*1.05f), intro.getY()-intro.getHeight()/2f);


        }
        else{
            float wi=intro.getWidth()-section.getWidth()/2f+section.getWidth();
            float introX = (Gdx.graphics.getWidth() - (title.getX() + title.getWidth())-wi)/2f;
            intro.setPosition((title.getX() + title.getWidth())+introX, Gdx.graphics.getHeight()-(intro.getHeight()*1.5f));
            section.setPosition((title.getX() + title.getWidth())+introX+(intro.getWidth()-section.getWidth()/2f), intro.getY()-((section.getHeight())*0.8f));
            // The origin is set again after the size change, so the 7 degree rotation stays around
            // the image's new centre.
            section.setOrigin(section.getWidth()/2f,section.getHeight()/2f);
            section.setRotation(7);




        }
    }
}
