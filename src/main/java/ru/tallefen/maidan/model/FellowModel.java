/*
 * Base for the crowd figures: holds the physics entity, the world, the start position, a timer
 * shared with subclasses, and a state that starts at Stay. The default action flags a tilted body
 * as Lay, gives a standing body random small pushes, and stands a laid body back up. Subclasses
 * set up their own bodies and override action; with the no-argument constructor, model stays null
 * until a subclass assigns it.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.utils.MathUtils;

public class FellowModel {
	
	/**
	 * Seconds since the last reset; action adds each frame's delta.
	 */
	float timerCounter;
	byte health = 100;
	BulletWorld world;
	Vector3 initPosition;
	public BulletEntity model;
	public FellowState state = FellowState.Stay;
	
	public FellowModel(){
			
	}
	
	public FellowModel(BulletWorld world, Vector3 pos){
		this.world=world;
		this.initPosition=pos;
		model = world.add("riotpl", new Matrix4().setToTranslation(pos.x, pos.y, pos.z));
	}
	
	/**
	 * Common action: random pushes while standing, rising back after falling over.
	 * Override this method for specific behaviour.
	 * @param deltaTime
	 */
	public void action(float deltaTime) {
		timerCounter+=deltaTime;
		
		if(isInclined()) state=FellowState.Lay;
		 
		// The 1 to 5 second threshold is re-rolled each call; a body marked Lay this frame is not
		// pushed and is stood up in the same call.
		if(timerCounter>(MathUtils.getRnd().nextInt(5)+1) & state.equals(FellowState.Stay)){
			((btRigidBody) model.body).activate();
			((btRigidBody) model.body).applyCentralImpulse(new Vector3((float)MathUtils.getRnd().nextGaussian(),0,(float)MathUtils.getRnd().nextGaussian()).scl(0.5f));

			timerCounter=0;
		}
	
		if(state.equals(FellowState.Lay)) rise();
	}
	/**
	 * Keeps the position and drops all rotation, then returns to Stay.
	 */
	private void rise(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos));
		state=FellowState.Stay;
		
	}
	protected boolean isInclined(){
		// Angle about Z in degrees; a body counts as inclined within 2 degrees of 90 or 270, so
		// 89.5 is inclined and 45 is not.
		float angle = ((btRigidBody) model.body).getOrientation().getAngleAround(Vector3.Z);
		angle=Math.abs(angle);
		return (angle<92 & angle>88)|(angle<272 & angle>268); 
	}

}
