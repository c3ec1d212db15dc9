/*
 * Handles Bullet physics contacts between a bullet and a character body. Each callback's user
 * values index the static entities array, so that array must be filled, with indices matching the
 * bodies' user values, before contacts arrive. The handler works out which body is the bullet and
 * marks the other character dead, colouring it red. Then, by character type, it plays sounds,
 * spawns replacements or ends the game through the main screen.
 */
package ru.tallefen.maidan.listeners.contacts;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.physics.bullet.collision.ContactListener;
import com.badlogic.gdx.utils.Array;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.model.AnemySniperFellowModel;
import ru.tallefen.maidan.model.BerkutFellowModel;
import ru.tallefen.maidan.model.BulletType;
import ru.tallefen.maidan.model.FellowState;
import ru.tallefen.maidan.model.PlayerSniperFellowModel;
import ru.tallefen.maidan.model.RiotFellowModel;
import ru.tallefen.maidan.screen.BulletModel;

public class BulletToFellowContactListener extends ContactListener {

    /**
     * Distinct single bits used as contact callback flags and filters, so they can be combined
     * with bitwise or.
     */
    public static int BULLET_FLAG = 1<<4;
    public static int RIOT_FLAG = 1<<1;
    public static int ANEMY_SNIPER_FLAG = 1<<2;
    public static int BERKUT_FLAG = 1<<3;
    public static int PLAYER_SNIPER_FLAG = 1<<5;

    public static Array<BulletEntity> entities;

    @Override
    public void onContactStarted(int userValue0, boolean match0, int userValue1, boolean match1) {
        // dead takes the pair once, even when both match flags are true.
        if(match0){
            Gdx.app.log("ContactCallbackTest", "Contact started m0");
            dead(userValue0, userValue1);
        }
        if(match1 && !match0) {
            dead(userValue0, userValue1);
            Gdx.app.log("ContactCallbackTest", "Contact started m1");
        }
        Gdx.app.log("ContactCallbackTest", "proccess m0");
    }

    private void dead(int userValue0, int userValue1) {
        BulletEntity  e1 = entities.get(userValue1);
        BulletEntity  e0 = entities.get(userValue0);

        BulletEntity fellowEntity, bulletEntity;
        // If e0 is not a BulletModel, e1 is taken as the bullet, and the cast below then requires
        // e1's userData to be a BulletModel.
        if(((e0.body.userData) instanceof BulletModel)) {
            bulletEntity = e0;
            fellowEntity = e1;
        } else {
            fellowEntity = e0;
            bulletEntity = e1;
        }
        boolean isRiotOrBerkut = fellowEntity.body.userData instanceof RiotFellowModel || fellowEntity.body.userData instanceof BerkutFellowModel;
        // A player bullet hitting a riot or Berkut model calls ukrSniperGoAttack on the main
        // screen and plays sayProvokator.
        if ((((BulletModel)bulletEntity.body.userData).bulletType.equals(BulletType.playerBullet)) & isRiotOrBerkut) {
            System.out.println("riot defended");
            MaidanGame.game.getMainScreen().ukrSniperGoAttack();
            MaidanGame.soundPlayer.sayProvokator.play();
        }

        System.out.println(entities.size);
        // With a zero filter this body matches no flag, so its side of later contacts stops
        // reporting a match.
        fellowEntity.body.setContactCallbackFilter(0);
        if(fellowEntity.body.userData instanceof AnemySniperFellowModel){
            fellowEntity.setColor(Color.RED);
            AnemySniperFellowModel model =  (AnemySniperFellowModel)fellowEntity.body.userData;
            model.state = FellowState.Dead;
            MaidanGame.soundPlayer.dieMonster.play();
            // The game is won once no enemy sniper is left alive, and the counter is updated after
            // that check.
            if(!MaidanGame.game.getMainScreen().isAnybodyAnemySniperAlive()){
                MaidanGame.game.getMainScreen().goodTheEnd();
            }
            MaidanGame.game.getMainScreen().updateSniperCounter();
        }
        if(fellowEntity.body.userData instanceof BerkutFellowModel){
            fellowEntity.setColor(Color.RED);
                    BerkutFellowModel model =  (BerkutFellowModel)fellowEntity.body.userData;
                    model.state = FellowState.Dead;
            // Losing the last Berkut ends the game badly.
            if(MaidanGame.game.getMainScreen().getBerkutCount() == 0){
                System.out.println("Berkut dead. The End.");
                MaidanGame.game.getMainScreen().badTheEnd();
            }
        }

        if(fellowEntity.body.userData instanceof RiotFellowModel){
            fellowEntity.setColor(Color.RED);
            RiotFellowModel model =  (RiotFellowModel)fellowEntity.body.userData;
            model.state = FellowState.Dead;
            // Riots are replenished while fewer than 6 remain; for example, 5 left adds one more.
            if(MaidanGame.game.getMainScreen().getRiotCount() < 6) {
                System.out.println("need add riot.");
                MaidanGame.game.getMainScreen().addNewRiot();
            }
        }

        // The player's sniper dying always ends the game in a loss.
        if(fellowEntity.body.userData instanceof PlayerSniperFellowModel){
            fellowEntity.setColor(Color.RED);
            PlayerSniperFellowModel model =  (PlayerSniperFellowModel)fellowEntity.body.userData;
            model.state = FellowState.Dead;
            MaidanGame.soundPlayer.diePeople.play();
            System.out.println("Player die. The End.");
            MaidanGame.game.getMainScreen().badTheEnd();
        }
    }
}
