/*
 * Places a figure rotated 175 degrees about Y and runs a small state loop starting from the
 * inherited Stay state. In Stay, a tilt check runs after a random 1 to 5 seconds and switches to
 * Lay, Lay stands the body upright in one frame, and Dead nudges the body with random horizontal
 * impulses while it is upright.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.utils.MathUtils;

public class BerkutFellowModel extends FellowModel {

	public BerkutFellowModel(BulletWorld world, Vector3 pos){
		this.world=world;
		this.initPosition=pos;
		model = world.add("berkut", new Matrix4().setToTranslation(pos.x, pos.y, pos.z).rotate(0, 1, 0, 175));
		model.body.setContactCallbackFlag(BulletToFellowContactListener.BERKUT_FLAG);
		model.body.setContactCallbackFilter(BulletToFellowContactListener.BULLET_FLAG);
		model.body.userData=this;
	}
	
	
	public void action(float deltaTime) {
		timerCounter+=deltaTime;
		
		switch (state) {
	
		case Stay:
			// The threshold is re-rolled every call; the timer resets whether or not the body is
			// tilted.
			if(timerCounter>(MathUtils.getRnd().nextInt(5)+1)){
				timerCounter=0;
				if(isInclined()) state=FellowState.Lay;
			}
			break;
		
		case Lay:
			rise();
			break;
			
			
		case Dead:
			if(!isInclined() && timerCounter>(MathUtils.getRnd().nextInt(5)+1)){
				((btRigidBody) model.body).activate();
				((btRigidBody) model.body).setDeactivationTime(3);
				((btRigidBody) model.body).applyCentralImpulse(new Vector3((float)MathUtils.getRnd().nextGaussian(),0,(float)MathUtils.getRnd().nextGaussian()).scl(2));
				timerCounter=0;
			}
			
			break;
			
		}
	}
	
	/**
	 * Rebuilds the transform from the current position and the original 175-degree turn, so any
	 * tilt is dropped, then returns to Stay.
	 */
	private void rise(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos).rotate(0, 1, 0, 175));
		state=FellowState.Stay;
		
	}
		
	
}
