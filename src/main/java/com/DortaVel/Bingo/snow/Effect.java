package com.DortaVel.Bingo.snow;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

//This is a base class for any kind of Effect you want to apply, it spawn particle and make them move
//Subclasses define how particles are set up and how they respond to collisions

public abstract class Effect {
	
    /**
     * Dead particles wait here for reuse, so they are not allocated again.
     */
    private ArrayList<SnowParticle> _particlePool;
    
	protected ArrayList<SnowParticle> _particles;
	protected ArrayList<ForceField> _forces;
    protected ArrayList<BoxCollider> _colliders;
    
	Vector2 force = new Vector2();
	Vector2 acceleration = new Vector2();
	
	//spawner configuration
    protected IEmitter _emitter;
    protected float _spawnPerSecond;
    private float _spawnCounter;
    protected Texture _texture;

	public Effect(){
		_particlePool = new ArrayList<SnowParticle>();
		_particles = new ArrayList<SnowParticle>();
		_forces = new ArrayList<ForceField>();
		_colliders = new ArrayList<BoxCollider>();
		_spawnCounter = 0;
		_spawnPerSecond = 0.2f;
	}
	
	/**
	 * A new particle takes _texture, so _texture must be set before the first spawn.
	 */
	protected SnowParticle requestParticle(){
			
		//if there is no available particle we create a new one
		SnowParticle p;
		if(_particlePool.size() == 0){
			p = new SnowParticle(_texture);
		} else {
			p = _particlePool.get(0);
			_particlePool.remove(p);
		}
		
		return p;
	}
	
	//add a particle to the pool of available particle so it can be reused
	protected void addParticleToThePool(SnowParticle particle){
		_particlePool.add(particle);
	}
	
	//spawn a particle and initialize, subclass should redefine _setupParticle for custom behaviour
	private void spawnParticle(){
		// init runs first so the emitter and _setupParticle write over the reset values.
		SnowParticle newParticle = requestParticle();
		newParticle.init();
		
		//particle position

		_emitter.generatePosition(newParticle);
		
		//particle properties
		_setupParticle(newParticle);
		
		//add it to the list of active particle
		_particles.add(newParticle);
	}

	public abstract void _setupParticle(SnowParticle particle);
	public abstract void _collisionResponse(SnowParticle particle, BoxCollider collider);
	
	//calculate particle acceleration from active forces
	private Vector2 calculateParticleAcceleration(SnowParticle particle){
		if(_forces.size() == 0){
			return new Vector2(); //no forces,no acceleration
		}
		
		acceleration.set(0, 0);
		for(int i = 0; i < _forces.size(); i ++){
			//calculate the force at particle position
			_forces.get(i).forceInPoint(particle.getPosition().x, particle.getPosition().y, force);

			//add to particle acceleration
			acceleration.x += force.x;
			acceleration.y += force.y;

		}
		
		//divide by particle mass
		acceleration.x /= particle.getMass();
		// Sum of forces divided by mass, so a particle of mass 2 gets half the acceleration.
		acceleration.y /= particle.getMass();
		
		return acceleration;
	}
	
    public void update(float time)
    {
    	// A null emitter turns spawning off. Live particles keep updating.
    	if(_emitter != null){
    		//emit particles
    		_spawnCounter -= time;
    		// Spawns until the counter is positive again. Each spawn adds 1/_spawnPerSecond seconds,
    		// so at 12 per second one spawns every 1/12 s whatever the frame time.
    		while(_spawnCounter <= 0){
    			_spawnCounter += 1f/_spawnPerSecond;
    			spawnParticle();
    		}
    	}
    	
    	//update particles
        for (int i = 0; i < _particles.size(); ++i)
        {
        	//apply forces
        	SnowParticle p = _particles.get(i);
        	p.setAcceleration(calculateParticleAcceleration(p));
        	
        	//process physics and lifetime
            _particles.get(i).update(time);
            
            //check for collisions with colliders
            if(_colliders.size() > 0){
            	// Each collider hit calls the response, so one particle can respond more than once
            	// in a frame.
            	for(int k = 0; k < _colliders.size(); k ++){
            		if(_colliders.get(k).collides(_particles.get(i).getPosition().x, _particles.get(i).getPosition().y)){
            			_collisionResponse(_particles.get(i), _colliders.get(k));
            		}
            	}
            }
            
            //clear particles
            if (_particles.get(i).isDead())
            {
            	//remove it from the active list and put it back into the pool
            	_particles.remove(p);
            	addParticleToThePool(p);
            	//the next particle has moved into this index
            	i--;
            }
        }
    }
    
    public void draw(SpriteBatch batch)
    {
        for(int i = 0; i < _particles.size(); i ++){
        	_particles.get(i).draw(batch);
        }
    }

}
