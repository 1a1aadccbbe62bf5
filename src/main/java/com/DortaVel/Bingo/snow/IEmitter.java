/*
 * Contract for an emitter that sets the spawn position of a particle.
 */
package com.DortaVel.Bingo.snow;

public interface IEmitter {
	public void generatePosition(SnowParticle particle);
}
