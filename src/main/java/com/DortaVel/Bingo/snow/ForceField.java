package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.math.Vector2;

/**
 * Implementations must write the field's force into the given vector and set both components.
 */
public interface ForceField {
    /**
     * This will return the values of the forces induced by this field at the 
     * point provided.
     */
    public void forceInPoint(float x, float y, Vector2 force);
}
