/*
 * Drives an enemy sniper body through a timed loop: Relax picks a wait, Attack steps toward the
 * window and may show a tip, Aim waits, Shoot fires a box body at the nearest target from the main
 * screen's list, and Retire steps back to Relax. Every transition resets the shared timerCounter
 * and picks the actionDelay that the next state waits for, so each wait is measured from when its
 * state was entered. In Dead the body is only nudged with random horizontal impulses while it is
 * upright.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.screen.BulletModel;
import ru.tallefen.maidan.utils.MathUtils;

/**
 * Driver which show sniper offensive
 * <br>Hierarchic:</br>(Relax)->(Attack)->(Aim)->(Shoot)->(Retire)->(Relax)
 */
public class  AnemySniperFellowModel extends FellowModel {


    /**
     * When true, Shoot still advances to Retire on schedule but spawns no projectile.
     */
    private boolean skipShoot= false;
	/**
	 * Seconds the current state waits; the initial 5 is overwritten by Relax on the first action
	 * call, because the constructor sets state to Relax.
	 */
	float actionDelay = 5;
	public AnemySniperFellowModel(BulletWorld world, Vector3 pos) {
		this.world = world;
		this.initPosition = pos;
		// The 85-degree turn about Y is repeated in moveToWindow and moveFromWindow, so the figure
		// keeps facing the same way after each step.
		model = world.add(getName(), new Matrix4().setToTranslation(pos.x, pos.y, pos.z).rotate(0, 1, 0, 85));
		// The flag marks this body for the contact listener, the filter limits callbacks to bodies
		// flagged BULLET_FLAG, and userData lets the listener reach this model from the body.
		model.body.setContactCallbackFlag(BulletToFellowContactListener.ANEMY_SNIPER_FLAG);
		model.body.setContactCallbackFilter(BulletToFellowContactListener.BULLET_FLAG);
		model.body.setCcdSweptSphereRadius(0.5f);
		model.body.userData = this;

		//Puting default state to Relax
		state=FellowState.Relax;

	}

    /**
     * Constructor with possibility to skip shoot (this means do not dispose any bullets)
     * @param world
     * @param pos
     * @param skipShoot -  if true - skip any shoots
     */
    public AnemySniperFellowModel(BulletWorld world, Vector3 pos, boolean skipShoot){
        // Chains to the two-argument constructor so body setup and the Relax start are shared,
        // then stores the flag.
        this(world, pos);
        this.skipShoot=skipShoot;
    }

	private String getName(){
		// Picks one of two model names at random, so instances vary in appearance.
		return MathUtils.getRnd().nextBoolean()? "sniperusa":"snipereur";
	}



	@Override
	public void action(float deltaTime) {
		timerCounter += deltaTime;

		switch (state){
			case Relax:
				// Relax never waits: nextInt(5)+3 gives a whole number of seconds from 3 to 7,
				// which Attack then waits before moving.
				actionDelay = MathUtils.getRnd().nextInt(5)+3;
				state=FellowState.Attack;
				timerReset();
				break;
			case Attack:
				// activate wakes the Bullet body so that the transform change and later physics
				// apply even if the body was sleeping.
				if(timerCounter>actionDelay){
					((btRigidBody) model.body).activate();
					// nextInt(3) gives 0 to 2; with 0, Aim advances on the next frame because any
					// positive delta makes timerCounter exceed 0.
					actionDelay = MathUtils.getRnd().nextInt(3);
					moveToWindow();
					tryShowTip();
					state=FellowState.Aim;
					timerReset();
				}
			break;
			case Aim:
				if(timerCounter>actionDelay){
					((btRigidBody) model.body).activate();
					// Shoot fires after 1 or 2 seconds.
					actionDelay = MathUtils.getRnd().nextInt(2)+1;
					state=FellowState.Shoot;
					timerReset();
				}
				break;
			case Shoot:
				if(timerCounter>actionDelay){
					((btRigidBody) model.body).activate();
					actionDelay = MathUtils.getRnd().nextInt(2)+1;
					if(!skipShoot)
					    shoot(getNearestTargetPosition());
					state=FellowState.Retire;
					timerReset();
				}
				break;
			case Retire:
				if(timerCounter>actionDelay){
					((btRigidBody) model.body).activate();
					actionDelay = MathUtils.getRnd().nextInt(2)+1;
					// Undoes the 1.3-unit step made by moveToWindow in Attack.
					moveFromWindow();
					state=FellowState.Relax;
					timerReset();
				}
				break;

			case Dead:
				// The 1 to 5 second threshold is re-rolled on every call, so the push interval is
				// random; the Gaussian impulse is horizontal and scaled by 2.
				if(!isInclined() && timerCounter>(MathUtils.getRnd().nextInt(5)+1)){
					((btRigidBody) model.body).activate();
					((btRigidBody) model.body).setDeactivationTime(3);
					((btRigidBody) model.body).applyCentralImpulse(new Vector3((float)MathUtils.getRnd().nextGaussian(),0,(float)MathUtils.getRnd().nextGaussian()).scl(2));
					timerCounter=0;
				}

				break;
		}
	}
	private void tryShowTip(){

		// & binds tighter than &&, so a null main screen stops evaluation before either flag is
		// read.
		if(MaidanGame.game.getMainScreen()!=null && !MaidanGame.game.getMainScreen().currentTipIsShowing & GlobConst.isTipsShowing )
			MaidanGame.game.getMainScreen().showTip(this);
	}

	private Vector3 getNearestTargetPosition(){
		// Returns a copy, so the arithmetic in shoot does not change the vector the body reports.
		return getNearestTarget().getCenterOfMassPosition().cpy();
	}

	/**
	 * Linear scan by Euclidean distance; with an empty target list the result stays null.
	 */
	private btRigidBody getNearestTarget(){
		Vector3 pos = ((btRigidBody) model.body).getCenterOfMassPosition();
		float currentLen, minLen = Float.MAX_VALUE;
		btRigidBody nearest=null;

		for (btRigidBody target : MaidanGame.game.getMainScreen().getTargetList()){
			currentLen = pos.cpy().sub(target.getCenterOfMassPosition()).len();
			// Strict < keeps the earlier target on a tie.
			if (currentLen<minLen){
				nearest=target;
				minLen = currentLen;
			}
		}

		return nearest;
	}

	private void timerReset(){
		timerCounter=0;

	}

	private void moveToWindow(){
		// add shifts pos in place by 1.3 units along -X; the transform is rebuilt from that
		// translation plus the fixed turn, so any tilt the body had is dropped.
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos.add(-1.3f,0,0)).rotate(0, 1, 0, 85));
	}

	private void moveFromWindow(){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(pos.add(1.3f,0,0)).rotate(0, 1, 0, 85));
	}

	/**
	 * Spawns the projectile 3 units from the shooter's center toward the target, then pushes it
	 * with an impulse of length 6; for a shooter at (0,0,0) and a target at (10,0,0), it spawns at
	 * (3,0,0) with impulse (6,0,0).
	 */
	public BulletEntity shoot(Vector3 targetPos){
		Vector3 pos=((btRigidBody) model.body).getCenterOfMassPosition();
		// pos is moved in place to the spawn point, so later lines measure from there.
		pos.add(targetPos.cpy().sub(pos).nor().scl(3));

		BulletEntity entity  = world.add("box", pos.x, pos.y, pos.z);
		// Each color channel is random in the range 0.5 to 1.
		entity.setColor((float)Math.random() * 0.5f + 0.5f, (float)Math.random() * 0.5f + 0.5f, (float)Math.random() * 0.5f + 0.5f, 1f);
		// The tiny threshold turns on continuous collision for almost any motion, so the fast box
		// does not pass through thin bodies between steps.
		entity.body.setCcdMotionThreshold(0.000001f);
		entity.body.setCcdSweptSphereRadius(0.1f);


		Vector3 imp = targetPos.cpy().sub(pos).nor().scl(6);
		System.out.println(targetPos+"|"+imp);

		((btRigidBody) entity.body).applyCentralImpulse(imp);
		entity.body.setContactCallbackFlag(BulletToFellowContactListener.BULLET_FLAG);
		// Tags the body as an enemy-sniper projectile so the contact listener can tell who fired
		// it.
		entity.body.userData=new BulletModel(BulletType.anemySniperBullet);

		MaidanGame.soundPlayer.gunRifle.play();
		return entity;
	}


}
