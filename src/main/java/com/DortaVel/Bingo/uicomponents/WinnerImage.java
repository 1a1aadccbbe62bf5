/*
 * Draws a picture texture with a skin region on top, sized to that region; update does nothing.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class WinnerImage extends BaseObject {
    private Texture picture;
    private TextureRegion top;

    public WinnerImage(float gameX, float gameY, Skin skin) {
        super(gameX, gameY );
        top = skin.getRegion("");
        setSize(top);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // picture is drawn at its own texture size times Bingo.imageScale, while top uses the size
        // set from its region in the constructor.
        batch.draw(picture, getPosition().x, getPosition().y, picture.getWidth() * Bingo.imageScale, picture.getHeight() * Bingo.imageScale);
        batch.draw(top, getPosition().x, getPosition().y, getWidth(), getHeight());
    }

    @Override
    public void update(float delta) {

    }
}
