/*
 * Draws one achievement row as a scene2d Table: a white outlined pill that is filled red when
 * unlocked, a round picture, and a title above a wrapped description. The constructor builds the
 * labels and asks Bingo.multiInterface for the picture. The reply comes through setPixmap, which
 * only stores the pixmap and raises a flag. The next draw sees the flag and calls setPlayerImage,
 * which makes the Texture and fills the inner container. The picture and text enter the layout
 * only there, after that first draw following setPixmap.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

public class AchievementHolder extends Table {

    private Bingo bingo;

    private Skin skin;
    private Vector2 size = new Vector2();
    private ShapeRenderer shapeRenderer;
    private Table container;
    private Label title, description;
    private Image achievementImage;
    private Pixmap pixmap;

    private String titleValue = "Jordan";
    private String descrValue = "Jordan";
    private String id = "";
    private String imageUrl = FAKE_ADDRESS;
    private boolean locked;
    /**
     * Radius of the red fill. radius2 is the outer white radius, so the white border is radius2 -
     * radius = 4 units thick before Bingo.scale is applied.
     */
    int radius = 54;
    int radius2 = 58;
    /**
     * Set by setPixmap and cleared by setPlayerImage. It makes Texture creation wait for draw,
     * which runs in the render loop.
     */
    private boolean toSetPixmap = false;

    public static final String FAKE_ADDRESS ="http://english.ckgsb.edu.cn/sites/default/files/default-user-icon-profile_2.jpg";

    public AchievementHolder(ShapeRenderer shapeRenderer,Bingo bingo, float x, float y, String title, String descr,String imageUrl,  String id, boolean locked) {

        this.bingo = bingo;
        titleValue = title;
        descrValue = descr;
        this.id = id;
        this.locked = locked;
        this.imageUrl = imageUrl;
        this.shapeRenderer = shapeRenderer;


        // Titles keep only their first 15 characters: a 20-character title keeps characters 0 to
        // 14.
        if(titleValue.length() > 15)
                titleValue = titleValue.substring(0,15);
        skin = bingo.getSkin();
        container = new Table();

        // Width is the player_background_classifica region scaled by imageScale and widened by
        // 1.4. Height is the outer pill's diameter, 2 * 58 * Bingo.scale.
        size.x = skin.getRegion("player_background_classifica").getRegionWidth()*Bingo.imageScale * 1.4f;
        size.y = radius2*2 *Bingo.scale ;


        Label.LabelStyle labelStyle = null;

        // Locked rows get black text, because only unlocked rows get the red fill behind it.
        if (!locked)
            labelStyle = new Label.LabelStyle(skin.getFont("game_font"), Bingo.WHITE);
        else
            labelStyle = new Label.LabelStyle(skin.getFont("game_font"), Bingo.BLACK);


        this.title = new Label(titleValue.toUpperCase(), labelStyle);
        description = new Label(descrValue, labelStyle);

        // An empty URL requests nothing here; setImage can supply one later.
        if(!imageUrl.equals("")){
            Bingo.multiInterface.getBitmapForAchievement(this,imageUrl);

        }

        this.add(container).width(size.x).height(size.y).align(Align.left);

        this.setSize(size.x, size.y);
        setPosition(x,y);

        setWidth(size.x);
        setHeight(size.y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // In libGDX the Batch must be ended before ShapeRenderer begins, since only one of them
        // can draw at a time. The Batch is begun again before the children are drawn.
        batch.end();


        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

        shapeRenderer.setColor(Bingo.WHITE);
        // Shapes are centred vertically at getY() + 1.25 * height. The white band starts 56 *
        // scale in from the left, that is 58 plus (54 - 58) / 2, and spans size.x - 116 * scale.
        // White circles of radius 58 * scale close both ends.
        shapeRenderer.rect(getX() + radius2*Bingo.scale + Bingo.scale*(radius-radius2)/2 , getY() + getHeight()*1.25f - radius2*Bingo.scale, size.x - radius2*2*Bingo.scale, radius2*2*Bingo.scale);
        shapeRenderer.circle(getX() + getWidth()- Bingo.scale * radius2, getY() + getHeight()*1.25f, radius2* Bingo.scale, 50);
        shapeRenderer.setColor(Bingo.RED);

        // The red fill starts 58 * scale in and is 108 * scale tall, so the white edge still shows
        // above and below it.
        if(!locked)
            shapeRenderer.rect(getX() + radius2*Bingo.scale , getY() + getHeight()*1.25f - radius*Bingo.scale, size.x - radius2*2*Bingo.scale, radius*2*Bingo.scale);

        shapeRenderer.setColor(Bingo.WHITE);
        shapeRenderer.circle(getX() + radius2*Bingo.scale + Bingo.scale*(radius-radius2)/2 , getY() + getHeight()*1.25f, radius2*Bingo.scale, 50);

        if(!locked) {
            shapeRenderer.setColor(Bingo.RED);
            shapeRenderer.circle(getX() + getWidth()- Bingo.scale *radius2 - Bingo.scale*(radius2-radius)/2 , getY() + getHeight()*1.25f, radius*Bingo.scale, 50);
        }

        shapeRenderer.end();

        batch.begin();

        // Runs here so the Texture is created inside draw, after the shapes are drawn and before
        // the children.
        if(toSetPixmap)
            setPlayerImage();

        super.draw(batch, parentAlpha);
    }

    public String getImage_url() {
        return imageUrl;
    }

    /**
     * Builds a Texture from the delivered pixmap, or from data/userImage.jpg when the pixmap is
     * null. The image and the text table are added to container only while achievementImage is
     * null, so this layout is built once.
     */
    private void setPlayerImage(){
        Texture tex;

        if(pixmap != null) {
               tex = new Texture(pixmap);

           }
        else
          tex =  new Texture(Gdx.files.internal("data/userImage.jpg"));

        tex.setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);

        Table tab = new Table();

        if(achievementImage == null) {
            achievementImage = new Image(tex);

            description.setWrap(true);
            tab.add(title);
            tab.row();
            tab.add(description).width(0.58f * size.x).height(0.5f * size.y);

            // The picture is 110 * scale square and is pulled 36 * scale to the left, over the
            // left end of the pill.
            container.add(achievementImage).width(Bingo.scale*110).height(Bingo.scale*110).left().padLeft(-36*Bingo.scale);
            container.add(tab).left().padLeft(10*Bingo.scale);
        }

        toSetPixmap = false;
    }
            public void setPixmap(Pixmap pixmap){
                this.pixmap = pixmap;
                toSetPixmap = true;
            }

    /**
     * Does nothing when imageUrl is already non-empty. Otherwise it stores the URL and requests
     * the picture, which later arrives through setPixmap.
     */
    public void setImage(String url_image){
            if(imageUrl.equals("")){
                imageUrl = url_image;
                Bingo.multiInterface.getBitmapForAchievement(this,imageUrl);

            }
    }
}
