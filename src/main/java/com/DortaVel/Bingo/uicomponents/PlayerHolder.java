/*
 * Builds one leaderboard row as a scene2d Table: a name label above a background table whose
 * drawable depends on whether the row belongs to the local player. The constructor creates the
 * labels and, when a URL is given, asks Bingo.multiInterface for the player's picture. setPixmap
 * only stores the picture; the next draw builds a texture and stacks the picture, points and
 * position in the background table. The setters update the labels in place, and setImage starts a
 * picture request only for a row created without a URL.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

/**
 * Questo è il singolo elemento da inserire nella classifica
 */
public class PlayerHolder extends Table{
    public static final String FAKE_ADDRESS = "http://english.ckgsb.edu.cn/sites/default/files/default-user-icon-profile_2.jpg";
    private int positionValue = 0;
    private int pointsValue = 0;
    private String nameValue = "Mario";
    private Image playerImage;
    private Label points;
    private Label position;
    private Label name;
    /**
     * Row size: the background region's size times Bingo.imageScale, used for both the background
     * cell and the table itself.
     */
    private Vector2 size = new Vector2();
    private Skin skin;
    private String imageUrl ="http://english.ckgsb.edu.cn/sites/default/files/default-user-icon-profile_2.jpg";
    private boolean isMe = false;
    /**
     * Raised by setPixmap and cleared by setPlayerImage, so the texture is built at draw time.
     */
    private boolean toSetPixmap = false;
    private Bingo bingo;
    private Table container;
    private Pixmap pixmap;
    /**
     * Created by setPlayerImage and disposed when a newer picture replaces it.
     */
    private Texture texture;

    /**
     * Costruttore della classe
     * @param positionV Posizione del player in classifica.
     * @param pointsV Punteggio del player.
     * @param nameV Nome del player
     * @param image_url URL per la foto del player, se è un player "virtuale" non occorre.
     */
    public PlayerHolder(boolean isMe, Bingo _bingo , float x_from, float y_from,
            int positionV, int pointsV, String nameV, String image_url) {
        super();
        bingo = _bingo;

        this.isMe = isMe;
        pointsValue = pointsV;
        nameValue = nameV;
        positionValue=positionV;
        imageUrl = image_url;

        // Names longer than 11 characters are cut, so a 14-character name keeps its first 11.
        if (nameValue.length() > 11)
            nameValue = nameValue.substring(0, 11);

        skin = bingo.getSkin();

        container = new Table();

        if (!this.isMe)
            container.setBackground(this.skin.getDrawable("player_background_classifica"));
        else
            container.setBackground(this.skin.getDrawable("player_background_me"));
        // Both dimensions come from the non-local region even when the local background is drawn,
        // so all rows get the same size.
        this.size.x = (this.skin.getRegion("player_background_classifica").getRegionWidth()*Bingo.imageScale);
        this.size.y = (this.skin.getRegion("player_background_classifica").getRegionHeight()*Bingo.imageScale);

        Label.LabelStyle labelStyle = new Label.LabelStyle(this.skin.getFont("game_font"), Bingo.theme.getColorPosition());
        Label.LabelStyle labelStyleName = new Label.LabelStyle(this.skin.getFont("game_font"), Bingo.theme.getColorName());
        Label.LabelStyle labelStylePoints = new Label.LabelStyle(this.skin.getFont("settings_font2"), Bingo.theme.getColorPoints());
        Label.LabelStyle positionMeStyle = new Label.LabelStyle(this.skin.getFont("game_font"), Bingo.theme.getColorPositionMe());
        Label.LabelStyle meStyle = new Label.LabelStyle(this.skin.getFont("game_font"), Bingo.theme.getColorMe());

        this.name = new Label(nameValue, labelStyleName);
        // Other players' labels show bare numbers; the local player's points are a centred
        // three-line label with a blank first line and a word chosen by bingo.isBingo().
        if (!isMe) {
            this.points = new Label(String.valueOf(pointsValue), labelStylePoints);
            this.position = new Label(String.valueOf(positionValue)+"°", labelStyle);
        } else {
            if (bingo.isBingo())
                this.points = new Label("\nPOINTS\n"+String.valueOf(pointsValue), meStyle);
            else
                this.points = new Label("\nPUNTEGGIO\n"+String.valueOf(pointsValue), meStyle);
            this.points.setAlignment(Align.center);
            this.position = new Label(String.valueOf(positionValue)+"°", positionMeStyle);
        }

        // An empty URL skips the request, and the row then has no picture until setImage or
        // setPixmap is called.
        if (!image_url.equals(""))
            Bingo.multiInterface.getBitmapForPlayer(this);

        // Negative padding shifts the name and makes it overlap the background below; all offsets
        // scale with Bingo.scale.
        this.add(name).right().padRight(-19*Bingo.scale+(this.size.x*0.43f-name.getWidth())/2);
        this.row();
        this.add(container).width(this.size.x).height(this.size.y).padTop(-25*Bingo.scale).padRight(-30*Bingo.scale);

        this.setSize(this.size.x, this.size.y);
        this.setPosition(x_from, y_from);
        this.setWidth(this.size.x);
        this.setHeight(this.size.y);

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // The texture is created here in draw, on the rendering thread that holds the GL context,
        // rather than in setPixmap.
        if (toSetPixmap) setPlayerImage();
        super.draw(batch, parentAlpha);
    }

    public String getImage_url() {
        return imageUrl;
    }

    private void setPlayerImage() {
        //A table for every single piece of image/text.
        Texture t;
        // A picture set before is replaced: its texture is released and its layers removed.
        if (texture != null) {
            texture.dispose();
            container.clearChildren();
        }
        // A null pixmap falls back to the bundled data/userImage.jpg.
        if (pixmap != null)
            t = new Texture(pixmap);
        else
            t = new Texture(Gdx.files.internal("data/userImage.jpg"));

        t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Kept so the next replacement can dispose it.
        texture = t;

        Table imgFoto = new Table();
        Table positionTable = new Table();
        Table pointsTable = new Table();

        this.playerImage = new Image(t);
        this.playerImage.setOrigin(0, 0);

        // Outside bingo mode the picture is tilted by 10 degrees around the bottom-left origin set
        // above.
        if (!bingo.isBingo())
            this.playerImage.setRotation(10);
        this.playerImage.setPosition(0 * Bingo.scale, 2 * Bingo.scale);

        this.playerImage.setAlign(Align.bottom | Align.left);



        // The padding offsets for the 60-unit picture differ by mode and for the local row.
        if (!bingo.isBingo()) {
            if (!isMe) {
                imgFoto.add(this.playerImage).width(60*Bingo.scale).height(60*Bingo.scale).padBottom(-17 * Bingo.scale).padRight(103 * Bingo.scale);
            }
            else {
                imgFoto.add(this.playerImage).width(60*Bingo.scale).height(60*Bingo.scale).padBottom(-17 * Bingo.scale).padRight(124*Bingo.scale);
            }
        } else
            imgFoto.add(this.playerImage).width(60*Bingo.scale).height(60*Bingo.scale).padBottom(-5*Bingo.scale).padRight(145*Bingo.scale);

        //Table Points
        pointsTable.add(this.points);

        //Table position
        positionTable.add(this.position);
        // Transform must be on for rotateBy to change how the table is drawn.
        positionTable.setTransform(true);

        if (!bingo.isBingo()) {
            positionTable.rotateBy(10);
            if (!isMe)
                this.container.stack(imgFoto, pointsTable.padTop(12 * Bingo.scale).padRight(-140 * Bingo.scale), positionTable.padTop(60 * Bingo.scale).padRight(190 * Bingo.scale));
            else
                this.container.stack(imgFoto, pointsTable.padTop(-5 * Bingo.scale).padRight(-130 * Bingo.scale), positionTable.padTop(60 * Bingo.scale).padRight(210 * Bingo.scale));
        } else {
            if (!isMe)
                this.container.stack(imgFoto, pointsTable.padTop(20*Bingo.scale).padRight(-80*Bingo.scale), positionTable.padTop(85*Bingo.scale).padRight(180*Bingo.scale));
            else
                this.container.stack(imgFoto, pointsTable.padTop(-5*Bingo.scale).padRight(-80*Bingo.scale), positionTable.padTop(85*Bingo.scale).padRight(180*Bingo.scale));
        }

        // Cleared last so the rebuild runs once per setPixmap call.
        toSetPixmap = false;
    }

    /**
     * Serve a settare il pixmap scaricato; l'immagine viene applicata al prossimo draw.

     * @param pixmap nel caso di user.jpg, si passa null.
     */

    public void setPixmap(Pixmap pixmap) {
        // Only stores the value; a null is allowed and later selects the default picture.
        this.pixmap = pixmap;
        toSetPixmap = true;


    }

    /**
     * Permette di sostituire il nome del player
     * @param name The new name of the player
     */

    @Override
    public void setName(String name){
        // Updates the stored name and the label; unlike the constructor, it does not shorten the
        // name to 11 characters.
        nameValue = name;
        this.name.setText(name);
    }

    /**
     * Permette di sostituire la posizione del player in classifica
     * @param position The new position
     */
    public void setPosition(long position){
        // The long is narrowed to int; for example, 3 is shown as "3°".
        positionValue = (int) position;
        this.position.setText(String.valueOf(this.positionValue)+"°");
    }

    /**
     * Permette di settare il nuovo punteggio del player
     * @param score The score
     */
    public void setScore(long score){
        // Writes the three-line format for any row, including rows that were built with a bare
        // number.
        pointsValue=(int) score;

        if (bingo.isBingo())
            this.points.setText("\nPOINTS\n"+String.valueOf(this.pointsValue));
        else
            this.points.setText("\nPUNTEGGIO\n"+String.valueOf(this.pointsValue));
    }

    public void setImage(String url) {
        // Only a row created with an empty URL takes the new URL and requests its picture;
        // otherwise the call has no effect.
        if (this.imageUrl.equals(""))
        {
            this.imageUrl = url;
            Bingo.multiInterface.getBitmapForPlayer(this);
        }

    }
}
