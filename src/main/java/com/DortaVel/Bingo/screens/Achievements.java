/*
 * Shows the player's achievements in a scrollable three-column grid, with a title, a decorative
 * strip and a round home button, all as actors on one scene2d Stage. Each time the screen is
 * shown, show() asks Bingo.multiInterface to load achievements and passes a callback that rebuilds
 * the grid from the returned list. render() draws the shared background and custom components with
 * a SpriteBatch, then acts and draws the stage. The callback's rebuild and the stage's act/draw
 * both hold the same lock, so the table is never drawn while it is only partly rebuilt.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.DortaVel.Bingo.interfaces.MultiplayerInterface;
import com.DortaVel.Bingo.uicomponents.AchievementHolder;
import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;

public class Achievements implements Screen {

    private Bingo bingo;
    private Skin skin;

    private SpriteBatch batch;
    private TextureRegion background;
    private ShapeRenderer shapeRenderer;

    private ScrollPane scroll;
    private Stage stage;
    private Table bigger;
    private Table achievementsTable;
    private Label title;

    private ArrayList<BaseObject> toDraw = new ArrayList<BaseObject>();
    private Image strip;
    private Button home;

    private ArrayList<AchievementHolder> holder = new ArrayList<AchievementHolder>();

    /**
     * Shared monitor between render() and the achievements callback; whichever thread delivers the
     * results, the grid is swapped under this lock.
     */
    private Object lock = new Object();
    private int page = 1;

    public Achievements(Bingo bingo){
        this.bingo = bingo;
        this.skin = bingo.getSkin();
        batch = new SpriteBatch();
        background = bingo.background;
        shapeRenderer = new ShapeRenderer();
        stage = new Stage();
        // Sizing the world to the screen's pixel size lets every position below be given in raw
        // screen pixels scaled by Bingo.scale or Bingo.imageScale.
        stage.getViewport().setWorldSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        bigger = new Table();
        // Outer container that holds the scroll area; it is 80% of the screen height and is raised
        // 50*scale pixels further down.
        bigger.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() * 0.8f);

        achievementsTable = new Table();

        ScrollPane scroll = new ScrollPane(achievementsTable);
        scroll.setFillParent(true);
        // Horizontal scrolling is off and vertical scrolling is on, so the grid's three columns
        // stay fixed while the rows scroll.
        scroll.setScrollingDisabled(true, false);
        scroll.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Stopping the event keeps the touch from reaching parent actors, and returning
                // true makes this pane keep receiving the drag and release that follow, so
                // scrolling works.
                event.stop();
                return true;
            }
        });

        Label.LabelStyle lStyle = new Label.LabelStyle(bingo.getSkin().getFont("custom_settings_font"), Bingo.WHITE);
        // The title text depends on bingo.isBingo(); font and colour are the same either way.
        if(bingo.isBingo())
            title = new Label("ACHIEVEMENTS", lStyle);
        else
            title = new Label("TRAGUARDI", lStyle);

        Table tAc = new Table();
        // The scroll pane gets the full screen width and 70% of the screen height, aligned to the
        // bottom of its cell.
        tAc.add(scroll).align(Align.bottom).width(Gdx.graphics.getWidth()).height(Gdx.graphics.getHeight() * 0.7f);

        bigger.add(tAc);

        strip = new Image(skin.getDrawable("barra_colorata_classifiche"));
        strip.setSize(Gdx.graphics.getWidth(), strip.getHeight() * Bingo.imageScale + 50.0f * Bingo.scale);
        // The strip is added after the table, so it is drawn over it and is hit first; disabling
        // touch lets presses fall through to the scroll pane below.
        strip.setTouchable(Touchable.disabled);

        bigger.setPosition(0.0f, 50.0f * Bingo.scale);
        stage.addActor(bigger);
        stage.addActor(strip);

        home = new Button(bingo.getSkin().getDrawable("round_button_off"), bingo.getSkin().getDrawable("round_button_on"));
        final Button middle = new Button(bingo.getSkin().getDrawable("home"));
        Table tM = new Table();
        tM.add(middle).width(middle.getWidth() * Bingo.imageScale).height(middle.getHeight() * Bingo.imageScale);
        // The home icon is stacked on top of the round two-state button, so it shows on both the
        // up and the pressed images.
        home.stack(tM);
        home.setPosition(Gdx.graphics.getWidth() * 0.04f, Bingo.getBannerHeight());
        home.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Achievements.this.bingo.setScreen(Bingo.HOME_SCREEN);
            }
        });
        home.setSize(skin.getRegion("round_button_off").getRegionWidth() * Bingo.imageScale, skin.getRegion("round_button_off").getRegionHeight() * Bingo.imageScale);

        float arrowWidth = skin.getRegion("freccia_classifiche_off").getRegionWidth() *Bingo.imageScale;

        // Both branches size and place the title the same way; the placement is then overridden
        // further down.
        if(!bingo.isBingo()) {

            title.setSize(title.getWidth() * Bingo.imageScale, title.getHeight() * Bingo.imageScale);

            title.setPosition(20.0f * Bingo.scale, Gdx.graphics.getHeight() - title.getHeight() - 20 * Bingo.scale);
        }else{
            title.setSize(title.getWidth() * Bingo.imageScale, title.getHeight() * Bingo.imageScale);
            title.setPosition(20.0f * Bingo.scale, Gdx.graphics.getHeight() - title.getHeight() - 20 * Bingo.scale);
        }

        stage.addActor(home);
        title.setSize(title.getWidth(), title.getHeight());
        title.setOrigin(title.getWidth() / 2.0f, title.getHeight() / 2.0f);
        // This final placement centres the title horizontally at 85% of the screen height, e.g. a
        // 400 px label on a 1080 px wide screen gets x = 340.
        title.setPosition((Gdx.graphics.getWidth() - title.getWidth()) / 2.0f, Gdx.graphics.getHeight() * 0.85f);
        stage.addActor(title);

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 1f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        update(delta);

        batch.begin();

        // Drawing from -1 with width+1 and height+1 covers the whole screen from -1 up to its
        // right and top edges, leaving no uncovered one-pixel seam.
        batch.draw(background, -1.0f, -1.0f, Gdx.graphics.getWidth() + 1, Gdx.graphics.getHeight() + 1);

        int i;
        // Custom components from group 4 are drawn under the screen's own objects and the stage.
        for (i = 0; i < bingo.getCustomComponents(4).size(); i++) {
            bingo.getCustomComponents(4).get(i).draw(batch);
        }

        for (i = 0; i < toDraw.size(); i++) {
            toDraw.get(i).draw(batch);
        }

        batch.end();

        // Holding the lock keeps the stage from being laid out or drawn while the achievements
        // callback clears and refills the grid.
        synchronized (lock) {
            stage.act(delta);
            stage.draw();
        }

    }

    /**
     * Advances the same two groups that render() draws, custom components first and then the
     * screen's own objects, before anything is drawn.
     */
    private void update(float delta) {

        int i;
        for (i = 0; i < bingo.getCustomComponents(4).size(); i++) {
            bingo.getCustomComponents(4).get(i).update(delta);
        }

        for(i = 0; i<toDraw.size(); i++){
            toDraw.get(i).update(delta);
        }

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

        Gdx.input.setCatchBackKey(true);

        Gdx.input.setInputProcessor(this.stage);
        // Achievements are requested again on every show, so the grid is rebuilt each time the
        // screen opens.
        requestAchievements();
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
        batch.dispose();
        shapeRenderer.dispose();
        stage.dispose();
    }

    /**
     * Builds a callback for multiInterface.loadAchievements; the grid is only filled when the
     * interface calls addBatchAchievements, not when this method returns.
     */
    public void requestAchievements() {
        MultiplayerInterface.AchievementsInterface achievementsInterface = new MultiplayerInterface.AchievementsInterface() {
            @Override
            public void addBatchAchievements(ArrayList<MultiplayerInterface.Achievement> achievements) {

                synchronized (lock) {

                    Gdx.app.log("Leaderboard", "Called");
                    // The table and holder list are cleared first, so a repeated load replaces the
                    // grid rather than adding a second copy.
                    achievementsTable.clear();
                    holder.clear();

                    for(int i = 0; i < achievements.size(); i++){

                        // A new row starts at every third achievement, so indices 0-2 share one
                        // row, 3-5 the next, and so on.
                        if(i % 3 == 0)
                            achievementsTable.row();

                        Gdx.app.log("Leaderboard", "Player: " + achievements.get(i).id);
                        Gdx.app.log("Achievements", "name: " + achievements.get(i).title + " desc: " + achievements.get(i).description+" unlocked: " +achievements.get(i).unlocked);

                        // The column index i % 3 sets the holder's x and y, e.g. i = 4 gives
                        // column 1, so x = 0.25 * width and y = 0.65 * height - 150 * imageScale;
                        // the last argument is true for locked achievements.
                        AchievementHolder a = new AchievementHolder(shapeRenderer, bingo, (i % 3 * (Gdx.graphics.getWidth() * 0.25f)), (Gdx.graphics.getHeight() * 0.65f) - i % 3 * 150 * Bingo.imageScale,
                                achievements.get(i).title, achievements.get(i).description, achievements.get(i).imageLink, achievements.get(i).id, !achievements.get(i).unlocked);
                        holder.add(a);
                        achievementsTable.add(a).pad(Bingo.scale * 10.0f).padLeft(Bingo.scale * 10.0f).padRight(Bingo.scale * 10.0f);
                    }

                    // When at least one achievement was added, an empty 100 x 150 (scaled) cell is
                    // added on its own row, giving the last row some space below it.
                    if(holder.size() > 0){
                        achievementsTable.row();
                        achievementsTable.add(new Table()).height(150.0f * Bingo.scale).width(100.0f * Bingo.scale);
                    }

                    // A negative left padding moves the whole grid 40*scale pixels to the left.
                    achievementsTable.padLeft(-40.0f * Bingo.scale);
                    // Invalidating the outer table makes the stage recompute the layout for the
                    // new rows on its next act or draw.
                    bigger.invalidate();
                }
            }
        };

        Bingo.multiInterface.loadAchievements(achievementsInterface);
    }


}
