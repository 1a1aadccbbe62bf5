package com.DortaVel.Bingo.snow;

import com.DortaVel.Bingo.Bingo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

import java.util.ArrayList;

public class SnowStorm extends Effect {
	private DirectionalField _wind;
	private float _counter = 0;

	float boxColliderHeight;


	float particleLevel;
	float collisionDepth;
	public SnowStorm(ArrayList<BoxCollider> worldCollision){
		super();
		//Load texture
		_texture = new Texture(Gdx.files.internal("data/snow_particle.png"));
		// Spawn band just above the top of the screen. A height of 800 gives y in [800, 880).
		_emitter = new Box(0, Gdx.graphics.getHeight(), Gdx.graphics.getWidth(), Gdx.graphics.getHeight()*1.1f);
		// Twelve flakes a second: one every fifth frame at 60 frames a second.
		 _spawnPerSecond = 12f;
		
		//Create gravity force
		DirectionalField gravity = new DirectionalField(0, -49.05f);
		//Create wind force using directional field
		_wind = new DirectionalField(1, 0);
		
		//Add forces to scene
		_forces.add(gravity);
		_forces.add(_wind);
		// Shares the caller's list, so colliders added later still take effect.
		this._colliders = worldCollision;
		
	}
	@Override
	public void _setupParticle(SnowParticle particle) {
		particle.fadeInOut = true;
		particle.alpha = 1f;

		// Lifetime lies in [3, 4).
		particle.setStartingLife((float) (3 + Math.random()));
		// cos and sin each use their own random angle, so speed is not fixed at 30. Each component
		// stays within [-30, 30].
		particle.velocity.set((float)(Math.cos(Math.random()*Math.PI*2) * 30), (float)(Math.sin(Math.random()*Math.PI*2) * 30));
		particle.rotation = (float) (Math.PI*2*Math.random());
		// Scale lies in [0.2, 0.9).
		particle.scaleX = particle.scaleY = (float) (0.2f + Math.random()*0.7f); 
	}
	@Override
	public void _collisionResponse(SnowParticle particle,
			BoxCollider collider) {
		//Collision response when snow particule touches ground
		
		particle.movable = false;
	}
	@Override
	public void update(float time) {
		_counter += time;
		// The base is in [0,1] and the fourth power keeps it there, so wind is never negative and
		// only pushes right. Scaled by Bingo.scale, it ranges from 0 to 50, and is 3.125 when sin
		// is 0.
		_wind.forceVectorX = (float) (50*Math.pow(0.5f + 0.5f * (Math.sin(_counter)),4) * Bingo.scale);
		// Fast vertical jitter with amplitude 20, scaled by Bingo.scale.
		_wind.forceVectorY = (float) (20*Math.sin(_counter*100) * Bingo.scale);
		super.update(time);
	}
	
}
