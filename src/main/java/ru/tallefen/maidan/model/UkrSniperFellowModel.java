/*
 * Drives a sniper that sits idle in Relax until destroyPlayer switches it to Attack. Attack runs
 * in a single frame: it steps toward the window, fires two projectiles at the player, moves to
 * Retire and picks a wait of 1 or 2 seconds. After that wait Retire steps back, then returns to
 * Relax if the main screen reports the player dead, or to Attack again otherwise. Its body uses
 * the same contact flag as the enemy sniper, and its projectiles spawn 2 units out, get an impulse
 * of length 10 and are tagged ukrSniperBullet.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.screen.BulletModel;
import ru.tallefen.maidan.utils.MathUtils;

public class UkrSniperFellowModel extends FellowModel {



	/**
	 * The initial 5 is never read, because Retire is only reached through Attack, which assigns a
	 * new delay first.
	 */
	float actionDelay = 5;
	public UkrSniperFellowModel(BulletWorld world, Vector3 pos) {
		this.world = world;
		this.initPosition = pos;
		model = world.add("sniperukr", new Matrix4().setToTranslation(pos.x, pos.y, pos.z).rotate(0, 1, 0, 85));
		// Shares ANEMY_SNIPER_FLAG with the enemy sniper, so the contact listener sees both kinds
		// the same way.
		model.body.setContactCallbackFlag(BulletToFellowContactListener.ANEMY_SNIPER_FLAG);
		model.body.setContactCallbackFilter(BulletToFellowContactListener.BULLET_FLAG);
		model.body.userData = this;

		//Puting default state
		state=FellowState.Relax;

	}

	public void destroyPlayer(){
		// Only sets the state; the next action call runs the Attack step.
		this.state=FellowState.Attack;
	}

	/**
	 * Keeps shooting at the player until the player is dead.
	 * @param deltaTime
	 */
	public void action(float deltaTime) {
		timerCounter += deltaTime;

		switch (state){
			case Attack:
				((btRigidBody) model.body).activate();
				moveToWindow();
				// Two shots aimed 1 and 2 units above the player position, using copies so the
				// screen's vector is not changed.
				shoot(MaidanGame.game.getMainScreen().getPlayerPosition().cpy().add(0,1,0));
				shoot(MaidanGame.game.getMainScreen().getPlayerPosition().cpy().add(0,2,0));
				state=FellowState.Retire;
				timerReset();
				actionDelay = MathUtils.getRnd().nextInt(2)+1;
				break;
			case Retire:
				if(timerCounter>actionDelay){
					((btRigidBody) model.body).activate();
					actionDelay = MathUtils.getRnd().nextInt(2)+1;
					moveFromWindow();
					// The loop ends only once the player is dead; Relax has no case here, so the
					// sniper then stays idle until destroyPlayer is called again.
					if(MaidanGame.game.getMainScreen().isPlayerDead())
						state=FellowState.Relax;
					else
						state=FellowState.Attack;

					timerReset();
				}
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

	private void timerReset(){
		timerCounter=0;

	}

	private void moveToWindow(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos.add(-1.3f,0,0)).rotate(0, 1, 0, 85));
	}

	private void moveFromWindow(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos.add(1.3f,0,0)).rotate(0, 1, 0, 85));
	}

	/**
	 * Spawns the projectile 2 units from the shooter's center toward the target; for a shooter at
	 * (0,0,0) and a target at (0,0,5), it spawns at (0,0,2) with impulse (0,0,10).
	 */
	public BulletEntity shoot(Vector3 targetPos){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		pos.add(targetPos.cpy().sub(pos).nor().scl(2));

		BulletEntity entity  = world.add("box", pos.x, pos.y, pos.z);
		entity.setColor((float)Math.random() * 0.5f + 0.5f, (float)Math.random() * 0.5f + 0.5f, (float)Math.random() * 0.5f + 0.5f, 1f);
		// A near-zero threshold turns on continuous collision so the fast box does not pass
		// through thin bodies.
		entity.body.setCcdMotionThreshold(0.000001f);
		entity.body.setCcdSweptSphereRadius(0.1f);


		Vector3 imp = targetPos.cpy().sub(pos).nor().scl(10);
		System.out.println(targetPos+"|"+imp);

		((btRigidBody) entity.body).applyCentralImpulse(imp);
		entity.body.setContactCallbackFlag(BulletToFellowContactListener.BULLET_FLAG);
		// Tags the body so the contact listener can tell this sniper's projectiles apart.
		entity.body.userData=new BulletModel(BulletType.ukrSniperBullet);

        MaidanGame.soundPlayer.gunPistol.play();
		return entity;
	}

	private void rise(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos).rotate(0, 1, 0, 85));
		state=FellowState.Stay;
	}


}
