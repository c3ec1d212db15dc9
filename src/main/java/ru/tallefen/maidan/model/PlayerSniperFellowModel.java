/*
 * Keeps the player's sniper body near the first level's player position. The body is placed one
 * unit above that position, rotated 85 degrees, and starts in Relax, the only state action
 * handles. Every 1 or 2 seconds it checks whether the body has drifted more than 2 units away or
 * has toppled, and if so moves it back upright to the start spot. In any other state action only
 * advances the timer.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import ru.tallefen.maidan.basic.BulletWorld;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.utils.MathUtils;

public class PlayerSniperFellowModel extends FellowModel {

    public PlayerSniperFellowModel(BulletWorld world ){
        this.world=world;
        this.initPosition= Level.level1.getPlayerPosition().add(0,1,0);
        model = world.add("sniperukr", new Matrix4().setToTranslation(initPosition).rotate(0, 1, 0, 85));
        model.body.setContactCallbackFlag(BulletToFellowContactListener.PLAYER_SNIPER_FLAG);
        model.body.setContactCallbackFilter(BulletToFellowContactListener.BULLET_FLAG);
        model.body.userData=this;

        //Puting default state to Relax
        state=FellowState.Relax;

    }

    @Override
    public void action(float deltaTime) {
        timerCounter += deltaTime;

        switch (state){

            case Relax:
                // nextInt(2)+1 gives 1 or 2 seconds, re-rolled every call.
                if(timerCounter>(MathUtils.getRnd().nextInt(2)+1)){
                    if(isDiscarded() || isInclined()) rise();
                    timerReset();
                }
                break;
        }
    }

    private boolean isDiscarded() {
        Vector3 pos = ((btRigidBody) model.body).getCenterOfMassPosition();
        // sub changes pos in place; a distance of 2.5 counts as discarded, while 2 exactly does
        // not.
        return pos.sub(Level.level1.getPlayerPosition()).len() > 2;
    }

    private void timerReset() {
        timerCounter=0;
    }

    private void rise() {
        ((btRigidBody) model.body).proceedToTransform( new Matrix4().setToTranslation(Level.level1.getPlayerPosition().add(0,1,0)).rotate(0, 1, 0, 85));

    }
}
