/*
 * A drawable player that carries its ids, image URL and optional leaderboard points and rank.
 * Other players get a random screen position when they are built. The local player is moved to the
 * top-right corner the first time its texture is created. Nothing is drawn until setPixmap
 * supplies an image, and the texture is then built once from it.
 */
package com.DortaVel.Bingo.core;

import com.DortaVel.Bingo.uicomponents.BaseObject;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.Random;

public class Player extends BaseObject {

    public final static String ID = "p_id";
    public final static String GOOGLE_ID = "google_id";
    public final static String IMAGE_URL = "image_url";

    private String id = "";
    private String google_id = "";
    private String image_url = "";
    private Pixmap pixmap;
    private Texture texture = null;
    private boolean isMe = false;

    private Random random = new Random();
    /**
     * Both fields stay at -1 unless the leaderboard constructor sets them.
     */
    private long positionLeaderboard = -1;
    private long points = -1;
    private boolean isAlive = true;

    public Player(String id, String google_id, String image_url, boolean isMe){
        super(0,0);
        this.isMe = isMe;

        this.id = id;
        this.google_id = google_id;
        this.image_url = image_url;

        if(!isMe) {
            // x falls in [0, 0.9*width) and y in [0, 0.6*height+150). For a 1000x800 screen that
            // is x 0–899 and y 0–629. A width that rounds to 0 makes nextInt throw
            // IllegalArgumentException.
            this.setPosition(random.nextInt(Math.round(Gdx.graphics.getWidth() * 0.9f)), random.nextInt(Math.round(Gdx.graphics.getHeight() * 0.6f) + 150));
        }
        // Logged after positioning, so the local player still shows (0,0) here, because it only
        // moves in getTexture.
        Gdx.app.log( getClass().getSimpleName(),"Posizione player "+id+" x,y "+this.getPosition().x+","+this.getPosition().y);
    }

    //for leaderboard
    public Player(String id, String google_id, String image_url, boolean isMe, long points, long pos){
        // Same setup as the first constructor, plus the points and rank shown on the leaderboard.
        super(0,0);
        this.isMe = isMe;

        this.id = id;
        this.google_id = google_id;
        this.image_url = image_url;
        this.points = points;
        this.positionLeaderboard = pos;
        if(!isMe) {
            this.setPosition(random.nextInt(Math.round(Gdx.graphics.getWidth() * 0.9f)), random.nextInt(Math.round(Gdx.graphics.getHeight() * 0.6f) + 150));
        }
        Gdx.app.log( getClass().getSimpleName(),"Posizione player "+id+" x,y "+this.getPosition().x+","+this.getPosition().y);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoogle_id() {
        return google_id;
    }

    public void setGoogle_id(String google_id) {
        this.google_id = google_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setPixmap(Pixmap pix){
        // A null argument leaves the previous pixmap in place.
        if(pix!=null) this.pixmap = pix;
    }
    public Pixmap getPixmap(){
        return this.pixmap;
    }

    @Override
    public void draw(SpriteBatch batch) {
        // The pixmap check means getTexture is only reached once a pixmap exists, because new
        // Texture needs one.
        if(pixmap!=null) batch.draw(getTexture(),getPosition().x,getPosition().y);
    }

    @Override
    public void update(float delta) {

    }

    // the local player's image is anchored to the top-right corner
    public Texture getTexture(){
        // The texture is cached, so a later setPixmap does not change what is drawn.
        if(texture==null) {
            texture = new Texture(pixmap);
            // For example, a 1080x1920 screen with a 100x100 texture places the player at
            // (980,1820).
            if(isMe)setPosition(Gdx.graphics.getWidth() - texture.getWidth(), Gdx.graphics.getHeight()- texture.getHeight());
        }
        return texture;
    }

    public long getPositionLeaderboard() {
        return positionLeaderboard;
    }

    public long getPoints() {
        return points;
    }

    public void setAlive(boolean alive) {
        isAlive = alive;
    }

    public boolean isAlive() {
        return isAlive;
    }
}
