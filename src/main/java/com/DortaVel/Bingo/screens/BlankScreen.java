/*
 * Splash screen that draws a single image, scaled by Bingo.imageScale and centred, over a light
 * grey background on every frame.
 */
package com.DortaVel.Bingo.screens;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

public class BlankScreen implements Screen {

    String temp = "";

    private Texture splash;
    private Vector2 size;
    private Vector2 pos;
    private SpriteBatch batch;

    public BlankScreen(){
        splash =  new Texture(Gdx.files.internal(Bingo.dataPrefix + "/splash.png"));
        size = new Vector2();
        // The image size is scaled once here and the centred position is derived from it, e.g. a
        // 512 px wide image with imageScale 2 becomes 1024 px, giving x = 28 on a 1080 px wide
        // screen.
        size.set(splash.getWidth() * Bingo.imageScale, splash.getHeight() * Bingo.imageScale);

        pos = new Vector2();
        // Position is computed only here, so it is not recomputed after a change in screen size
        // because resize() does nothing.
        pos.set((Gdx.graphics.getWidth() - size.x) / 2.0f, (Gdx.graphics.getHeight() - size.y) / 2.0f);

        batch = new SpriteBatch();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.929f, 0.929f, 0.929f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        batch.draw(splash, pos.x, pos.y, size.x, size.y);

        batch.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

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

    /**
     * The texture and the batch are both owned by this screen and are freed here.
     */
    @Override
    public void dispose() {
        splash.dispose();
        batch.dispose();
    }
}
