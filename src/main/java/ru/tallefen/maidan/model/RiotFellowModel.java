/*
 * Places a riot figure with a random model and runs its state loop from the inherited Stay state.
 * In Stay, after a random 1 to 5 seconds, the body is woken and gets a small random horizontal
 * push if it is almost still; the tilt check runs at the same moment. A tilted body becomes Lay,
 * and Lay stands it upright with no rotation in one frame. In Dead, an upright body gets larger
 * random pushes at random intervals with a deactivation time of 3.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.utils.MathUtils;

public class RiotFellowModel extends FellowModel {



	public RiotFellowModel(BulletWorld world, Vector3 pos){
		this.world=world;
		this.initPosition=pos;
		model = world.add(getRiotName(), new Matrix4().setToTranslation(pos.x, pos.y, pos.z));
		model.body.setContactCallbackFlag(BulletToFellowContactListener.RIOT_FLAG);
		model.body.setContactCallbackFilter(BulletToFellowContactListener.BULLET_FLAG);
		model.body.userData=this;
	}
	
	private String getRiotName(){
		// One of two model names is chosen at random.
		return (MathUtils.getRnd().nextBoolean())? "riotpl" : "riotpl2";
		
	}
	@Override
	public void action(float deltaTime) {
		timerCounter+=deltaTime;
		
		switch (state) {
	
		case Stay:
			// The threshold is re-rolled every call, so checks come at irregular intervals.
			if(timerCounter>(MathUtils.getRnd().nextInt(5)+1)){
				((btRigidBody) model.body).activate();
				float linVel = ((btRigidBody) model.body).getLinearVelocity().len();
				// push only when almost at rest
				if(((btRigidBody) model.body).getAngularVelocity().len()+linVel<0.05){
                    ((btRigidBody) model.body).applyCentralImpulse(new Vector3((float) MathUtils.getRnd().nextGaussian(), 0, (float) MathUtils.getRnd().nextGaussian()).scl(0.5f));
				}
				// The timer resets whether or not a push was applied.
				timerCounter=0;
				// Tilt is only checked at these ticks, so a fallen figure can lie for up to about
				// 5 seconds before Lay.
				if(isInclined()) state=FellowState.Lay;
			}
			break;
		
		case Lay:
			rise();
			break;
			
			
		case Dead:
			// A Dead body is pushed only while upright, at a 1 to 5 second threshold that is
			// re-rolled each call.
			if(!isInclined() && timerCounter>(MathUtils.getRnd().nextInt(5)+1)){
				((btRigidBody) model.body).activate();
				((btRigidBody) model.body).setDeactivationTime(3);
				((btRigidBody) model.body).applyCentralImpulse(new Vector3((float)MathUtils.getRnd().nextGaussian(),0,(float)MathUtils.getRnd().nextGaussian()).scl(2));
				timerCounter=0;
			}
			
			break;
			
		}
	}
	
	private void rise(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos));
		state=FellowState.Stay;		
	}
		
	
}
