/*
 * Shows a prize icon, pizza or cash, tied to a grid row and column. Before it is won, draw()
 * renders it grey and translucent. After winned(), only secondDraw() renders it, and update()
 * fades its alpha and drifts it upward until it hides itself. Both draw paths and the size getters
 * apply the same scale.
 */
package com.DortaVel.Bingo.uicomponents;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class Prize extends BaseObject {
    public static final int PIZZA = 1;
    public static final int MONEY = 2;

    private TextureRegion image;

    /**
     * Row and column stay -1 only if the constructor is given -1.
     */
    private int type = -1;
    private int row = -1;
    private int column = -1;
    /**
     * Replaced with opaque white by winned(); its alpha drives the fade.
     */
    Color fadeColor = new Color();
    private boolean winned = false;

    private float scale = 1;

    public Prize(int type, Skin skin, float x, float y, int row, int column) {
        super(x, y);
        this.row = row;
        this.column = column;
        this.type = type;
        if (type == PIZZA) {
            this.image = skin.getRegion("icona_pizza");
        } else if (type == MONEY) {
            this.image = skin.getRegion("icona_cash");
        }
        this.setSize(image);
        this.setVisible(true);
    }

    @Override
    public void draw(SpriteBatch batch) {
        // Unwon prizes draw here and won ones draw in secondDraw(), so the two states can be
        // rendered in separate passes.
        if (isVisible() && !winned) {
            batch.setColor(Bingo.GREY_TRANSPARENT);
            batch.draw(this.image, getPosition().x, getPosition().y, width * scale, height * scale);
            // Resets the batch tint so later draws are not greyed.
            batch.setColor(Bingo.WHITE);
        }
    }

    public void secondDraw(SpriteBatch batch) {
        if (isVisible() && winned) {
            batch.setColor(fadeColor);
            batch.draw(this.image, getPosition().x, getPosition().y, width * scale, height * scale);
            batch.setColor(Bingo.WHITE);
        }
    }

    @Override
    public void update(float dt) {
        if (this.winned) {
            // Alpha drops 0.01 per update, about 100 updates, while y rises by dt / 0.016, about
            // one unit per 16 ms frame.
            if (fadeColor.a >= 0.01f) {
                fadeColor.a -= 0.01f;
                getPosition().y += 1 * dt / (0.016f);
            } else {
                this.setVisible(false);
            }
        }
    }

    public int getRow() {
        return this.row;
    }

    public int getColumn() {
        return this.column;
    }

    /**
     * Repeated calls leave a fade already running untouched.
     */
    public void winned() {
        if (!winned) {
            this.fadeColor = new Color(1, 1, 1, 1);
            this.winned = true;
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Reports the scaled size, as both draw() and secondDraw() draw it.
     */
    @Override
    public float getWidth() {
        return this.width * this.scale;
    }

    @Override
    public float getHeight() {
        return this.height * this.scale;
    }

    public int getType() {
        return this.type;
    }
}
