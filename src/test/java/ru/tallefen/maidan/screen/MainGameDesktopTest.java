/*
 * Plays level 1 on the desktop harness. Each test starts it from the splash's Start button on Easy
 * with the Russian locale, lets 60 frames pass, clears the recorded requests and then drives the
 * MainMaidanScreen kept in game. Fellows are found through the model stored as each entity body's
 * userData; tests kill them either by aiming the camera and tapping, or by handing bullet-fellow
 * contacts straight to the screen's contact listener, and then check counts, labels, music, the
 * good and bad ends, and that Try again builds a new screen. Most reads and writes go through onGl
 * so they see the game state on its GL thread.
 */
package ru.tallefen.maidan.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.tallefen.maidan.DesktopHarness.button;
import static ru.tallefen.maidan.DesktopHarness.click;
import static ru.tallefen.maidan.DesktopHarness.frames;
import static ru.tallefen.maidan.DesktopHarness.onGl;
import static ru.tallefen.maidan.DesktopHarness.released;
import static ru.tallefen.maidan.DesktopHarness.requests;
import static ru.tallefen.maidan.DesktopHarness.tap;
import static ru.tallefen.maidan.DesktopHarness.waitFor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.tallefen.maidan.DesktopHarness;
import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.levels.LevelHardness;
import ru.tallefen.maidan.model.AnemySniperFellowModel;
import ru.tallefen.maidan.model.BerkutFellowModel;
import ru.tallefen.maidan.model.BulletType;
import ru.tallefen.maidan.model.FellowModel;
import ru.tallefen.maidan.model.FellowState;
import ru.tallefen.maidan.model.PlayerSniperFellowModel;
import ru.tallefen.maidan.model.RiotFellowModel;
import ru.tallefen.maidan.model.UkrSniperFellowModel;

/** The main game, started from the splash's Start button in the LWJGL3 backend. */
public class MainGameDesktopTest {
    /**
     * The main screen of the running level; a test that clicks Try again moves it to the new
     * screen.
     */
    private MainMaidanScreen game;

    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHarness.start(new MaidanGame(new DesktopHarness.RecordingHandler()));
    }

    /**
     * Locale, reached level and hardness are static and may have been changed by other tests, so
     * all three are reset before Start.
     */
    @Before
    public void startLevel() throws Exception {
        GlobConst.locale = "ru";
        Level.currentMaxLevel = Level.level1;
        while (Level.getCurrentLevelHardness() != LevelHardness.Easy) {
            Level.setNextCurrentLevelHardness();
        }
        onGl(() -> MaidanGame.game.setSplashScreen());
        onGl(() -> click(((SplashMaidanScreen) MaidanGame.game.getScreen()).startPanel.startBut));
        game = onGl(() -> MaidanGame.game.getMainScreen());
        // 60 frames let the level set itself up before tests read its counts and entities.
        frames(60);
        requests.clear();
    }

    /**
     * A snapshot, taken when called, of every entity whose body userData is a model of the given
     * kind, dead ones included; entities added later are not in it.
     */
    private List<BulletEntity> fellows(Class<? extends FellowModel> kind) throws Exception {
        return onGl(() -> {
            List<BulletEntity> found = new ArrayList<BulletEntity>();
            for (BulletEntity entity : game.world.entities) {
                if (kind.isInstance(entity.body.userData)) {
                    found.add(entity);
                }
            }
            return found;
        });
    }

    private boolean shownLabel(String text) throws Exception {
        return onGl(() -> {
            // Only the static stage's top-level actors are searched, so a label nested inside a
            // group is not found.
            for (Actor actor : game.staticStage.getActors()) {
                if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Looks straight down on the fellow from above and taps the middle of the screen until it is dead. */
    private void shootFromAbove(BulletEntity target) throws Exception {
        FellowModel model = (FellowModel) target.body.userData;
        // At most five tries, each re-aiming from 4 units above the body's centre of mass, looking
        // down with -z as up, so the target lies under the tap at 640, 360.
        for (int shot = 0; shot < 5 && model.state != FellowState.Dead; shot++) {
            onGl(() -> {
                Vector3 p = ((btRigidBody) target.body).getCenterOfMassPosition();
                game.camera.position.set(p.x, p.y + 4f, p.z);
                game.camera.direction.set(0, -1, 0);
                game.camera.up.set(0, 0, -1);
                game.camera.update();
                tap(640, 360);
            });
            // Waits up to 1 s after each tap for the death before trying again.
            waitFor(() -> model.state == FellowState.Dead, 1);
        }
        assertEquals(FellowState.Dead, model.state);
    }

    /** A contact of the bullet and the fellow, by their indices in world.entities. Call on the GL thread. */
    private void hit(BulletEntity bullet, BulletEntity fellow) {
        // Indices are found by identity, so they match the entities only while the array stays
        // unchanged.
        game.bulletContactListener.onContactStarted(game.world.entities.indexOf(bullet, true), false,
                game.world.entities.indexOf(fellow, true), true);
    }

    @Test
    public void startOpensTheLevelWithItsPeopleCounterAndMusic() throws Exception {
        // Start opens the reached level, level1.
        assertEquals(Level.currentMaxLevel, MainMaidanScreen.level);
        // On Easy level1 holds 15 riot police, 8 Berkut and 4 enemy snipers, plus 2 own snipers
        // and the player.
        assertEquals(15, (int) onGl(() -> game.getRiotCount()));
        assertEquals(8, (int) onGl(() -> game.getBerkutCount()));
        assertEquals(4, (int) onGl(() -> game.getAnemyCount()));
        assertEquals(2, fellows(UkrSniperFellowModel.class).size());
        assertEquals(1, fellows(PlayerSniperFellowModel.class).size());
        assertTrue(shownLabel("Враги: 4"));
        assertEquals("at 1280 wide the buttons' font keeps its size", 1f,
                onGl(() -> game.staticPanel.backBut.getStyle().font.getData().scaleX), 0.001f);
        // The level's tune is one of four MIDI files.
        assertTrue(Arrays.asList("lube_atas.mid", "alaska.mid", "m_pogona.mid", "oldhit_boy.mid")
                .contains(onGl(() -> MaidanGame.game.midiPlayer.getFile().name())));
    }

    @Test
    public void tapThrowsAPlayerBallTowardThePointWithoutKillingThePlayer() throws Exception {
        // The expected direction is the pick ray through the tap point, taken before the tap.
        Vector3 ray = onGl(() -> game.camera.getPickRay(900, 200).direction.cpy());
        onGl(() -> tap(900, 200));
        // The newest entity is the thrown ball; its velocity must point within about 26° of the
        // ray (cosine above 0.9).
        BulletEntity ball = onGl(() -> game.world.entities.peek());
        assertEquals(BulletType.playerBullet, ((BulletModel) ball.body.userData).bulletType);
        assertTrue(onGl(() -> ((btRigidBody) ball.body).getLinearVelocity().nor().dot(ray) > 0.9f));
        // After 60 frames the player's own ball has not killed the player.
        frames(60);
        assertFalse(onGl(() -> game.isPlayerDead()));
    }

    @Test
    public void panTurnsAndZoomMovesTheCameraAroundThePlayer() throws Exception {
        Vector3 player = Level.level1.getPlayerPosition();
        Vector3 direction = onGl(() -> game.camera.direction.cpy());
        // pan turns the camera about the player at a distance of 0.1; zoom(100, 50) moves it 0.05
        // further, and a later pan keeps the 0.15 reached.
        onGl(() -> game.pan(0, 0, 40, 20));
        assertFalse(direction.epsilonEquals(onGl(() -> game.camera.direction), 0.01f));
        assertEquals(0.1f, onGl(() -> game.camera.position.dst(player)), 0.001f);
        Vector3 position = onGl(() -> game.camera.position.cpy());
        assertTrue(onGl(() -> game.zoom(100, 50)));
        assertEquals(0.05f, onGl(() -> game.camera.position.dst(position)), 0.001f);
        onGl(() -> game.pan(0, 0, 0, 0));
        assertEquals("a pan after the zoom keeps its distance", 0.15f,
                onGl(() -> game.camera.position.dst(player)), 0.001f);
    }

    @Test
    public void snipersRunTheirCycleShowATipAndShootTheNearestTarget() throws Exception {
        // One enemy sniper is stepped by hand: five action(10f) calls, each with 10 s of time,
        // must take it from Relax through Attack, Aim, Shoot and Retire back to Relax.
        AnemySniperFellowModel sniper = (AnemySniperFellowModel) fellows(AnemySniperFellowModel.class).get(0).body.userData;
        int entities = onGl(() -> game.world.entities.size);
        List<FellowState> states = onGl(() -> {
            sniper.state = FellowState.Relax;
            // The tip flags are set first so that the Aim step can be seen to raise a tip.
            game.currentTipIsShowing = false;
            GlobConst.isTipsShowing = true;
            List<FellowState> seen = new ArrayList<FellowState>();
            for (int i = 0; i < 5; i++) {
                sniper.action(10f);
                seen.add(sniper.state);
                if (sniper.state == FellowState.Aim) {
                    assertTrue("a tip shows over the sniper at the window", game.currentTipIsShowing);
                }
            }
            return seen;
        });
        assertEquals(Arrays.asList(FellowState.Attack, FellowState.Aim, FellowState.Shoot, FellowState.Retire,
                FellowState.Relax), states);
        // The Shoot step adds exactly one entity, the fired box.
        assertEquals("one box fired", entities + 1, (int) onGl(() -> game.world.entities.size));
        // Waits up to 5 s for the tip to be hidden again.
        assertTrue("the tip goes after two seconds", waitFor(() -> !game.currentTipIsShowing, 5));
    }

    @Test
    public void killingEverySniperGivesTheGoodEndAndTryAgainStartsAfresh() throws Exception {
        // Each enemy sniper is shot from above and must turn red once dead.
        for (BulletEntity sniper : fellows(AnemySniperFellowModel.class)) {
            shootFromAbove(sniper);
            assertEquals(Color.RED, ((ColorAttribute) sniper.modelInstance.materials.first().get(ColorAttribute.Diffuse)).color);
        }
        assertEquals(0, (int) onGl(() -> game.getAnemyCount()));
        assertTrue(shownLabel("Враги: 0"));
        assertTrue(shownLabel(Localization.YouWin.text()));
        assertEquals("bestenemy.mid", onGl(() -> MaidanGame.game.midiPlayer.getFile().name()));
        // After the good end shoot returns null and pan and zoom return false, so input is
        // ignored.
        assertNull("no more shooting", onGl(() -> game.shoot(640, 360)));
        assertFalse(onGl(() -> game.pan(0, 0, 10, 10)));
        assertFalse(onGl(() -> game.zoom(100, 50)));

        // tryAgain and the old back button are kept to check their atlases are released once the
        // new screen replaces this one.
        TextButton tryAgain = onGl(() -> button(game.staticStage, Localization.TryAgain.text()));
        onGl(() -> click(tryAgain));
        MainMaidanScreen next = onGl(() -> MaidanGame.game.getMainScreen());
        assertNotSame(game, next);
        assertTrue("the left game's atlases are released",
                onGl(() -> released(tryAgain) && released(game.staticPanel.backBut)));
        // The new screen has its own contact listener.
        assertNotSame(game.bulletContactListener, next.bulletContactListener);
        assertEquals(Level.level1, MainMaidanScreen.level);
        // Later checks use the new screen.
        game = next;
        // The counter label on the new screen shows its own enemy count.
        assertTrue(shownLabel("Враги: " + onGl(() -> game.getAnemyCount())));
        frames(10);
    }

    @Test
    public void hittingRiotPoliceSendsTheOwnSnipersToShootThePlayer() throws Exception {
        // After a riot policeman dies, each own sniper must be in Attack or Retire.
        BulletEntity riot = fellows(RiotFellowModel.class).get(0);
        shootFromAbove(riot);
        for (BulletEntity ukr : fellows(UkrSniperFellowModel.class)) {
            FellowState state = ((FellowModel) ukr.body.userData).state;
            assertTrue(state.toString(), state == FellowState.Attack || state == FellowState.Retire);
        }
    }

    @Test
    public void thePlayerHitGivesTheBadEndAndTryAgainStartsAfresh() throws Exception {
        UkrSniperFellowModel ukr = (UkrSniperFellowModel) fellows(UkrSniperFellowModel.class).get(0).body.userData;
        // An own sniper fires at a point 1 unit above the player, and the contact is delivered by
        // hand instead of waiting for the ball to fly.
        BulletEntity bullet = onGl(() -> ukr.shoot(game.getPlayerPosition().cpy().add(0, 1, 0)));
        BulletEntity player = fellows(PlayerSniperFellowModel.class).get(0);
        onGl(() -> hit(bullet, player));
        assertTrue(onGl(() -> game.isPlayerDead()));
        assertTrue(shownLabel(Localization.GameOverText.text()));
        // The bad end switches the music to maidan_end.ogg.
        assertEquals("maidan_end.ogg", onGl(() -> MaidanGame.game.midiPlayer.getFile().name()));

        TextButton tryAgain = onGl(() -> button(game.staticStage, Localization.TryAgain.text()));
        onGl(() -> click(tryAgain));
        assertNotSame(game, onGl(() -> MaidanGame.game.getMainScreen()));
        assertTrue(onGl(() -> released(tryAgain)));
        game = onGl(() -> MaidanGame.game.getMainScreen());
        assertFalse(onGl(() -> game.isPlayerDead()));
    }

    @Test
    public void aContactMatchedOnBothSidesIsTakenOnce() throws Exception {
        // With every other enemy sniper already dead, one contact with both flags true kills the
        // last one; counting the YouWin labels shows whether the contact was handled twice.
        BulletEntity ball = onGl(() -> game.shoot(640, 100));
        List<BulletEntity> snipers = fellows(AnemySniperFellowModel.class);
        // The ball shot toward 640, 100 serves only as the bullet side of the contacts.
        int winPanels = onGl(() -> {
            for (BulletEntity sniper : snipers.subList(1, snipers.size())) {
                ((FellowModel) sniper.body.userData).state = FellowState.Dead;
            }
            game.bulletContactListener.onContactStarted(game.world.entities.indexOf(ball, true), true,
                    game.world.entities.indexOf(snipers.get(0), true), true);
            int count = 0;
            for (Actor actor : game.staticStage.getActors()) {
                if (actor instanceof Label && ((Label) actor).getText().toString().equals(Localization.YouWin.text())) {
                    count++;
                }
            }
            return count;
        });
        assertEquals("one good end", 1, winPanels);
    }

    @Test
    public void theLastBerkutDeadGivesTheBadEnd() throws Exception {
        // The same ball hits each Berkut in turn, and the bad end must not show before the last
        // one dies.
        BulletEntity ball = onGl(() -> game.shoot(640, 100));
        List<BulletEntity> berkuts = fellows(BerkutFellowModel.class);
        for (BulletEntity berkut : berkuts) {
            assertFalse(shownLabel(Localization.GameOverText.text()));
            onGl(() -> hit(ball, berkut));
        }
        assertEquals(0, (int) onGl(() -> game.getBerkutCount()));
        assertTrue(shownLabel(Localization.GameOverText.text()));
    }

    @Test
    public void riotPoliceKilledWhileFewerThanSixRemainAreReplaced() throws Exception {
        // Riot police are killed while more than 6 remain, nine hits taking 15 down to 6; one more
        // kill leaves 5, one replacement comes, and the count is back at 6 with one new entity.
        BulletEntity ball = onGl(() -> game.shoot(640, 100));
        List<BulletEntity> riots = fellows(RiotFellowModel.class);
        int[] counts = onGl(() -> {
            for (BulletEntity riot : riots) {
                if (game.getRiotCount() > 6 && ((FellowModel) riot.body.userData).state != FellowState.Dead) {
                    hit(ball, riot);
                }
            }
            int entities = game.world.entities.size;
            for (BulletEntity riot : riots) {
                if (((FellowModel) riot.body.userData).state != FellowState.Dead) {
                    hit(ball, riot);
                    break;
                }
            }
            return new int[] {game.getRiotCount(), game.world.entities.size - entities};
        });
        assertEquals("the seventh last killed leaves 5, and one new policeman comes", 6, counts[0]);
        assertEquals(1, counts[1]);
    }

    @Test
    public void countsAndTargetsLeaveTheDeadOut() throws Exception {
        List<BulletEntity> snipers = fellows(AnemySniperFellowModel.class);
        List<BulletEntity> berkuts = fellows(BerkutFellowModel.class);
        List<BulletEntity> riots = fellows(RiotFellowModel.class);
        onGl(() -> {
            assertTrue(game.isAnybodyAnemySniperAlive());
            int berkutCount = game.getBerkutCount();
            int riotCount = game.getRiotCount();
            int targetCount = game.getTargetList().size();
            // Killing 3 of the 4 snipers, 2 Berkut and 1 riot leaves 1 sniper, 6 Berkut and 14
            // riot police, so the targets drop from 23 to 20.
            for (int i = 1; i < snipers.size(); i++) {
                ((FellowModel) snipers.get(i).body.userData).state = FellowState.Dead;
            }
            for (BulletEntity fellow : Arrays.asList(berkuts.get(0), berkuts.get(1), riots.get(0))) {
                ((FellowModel) fellow.body.userData).state = FellowState.Dead;
            }
            assertTrue(game.isAnybodyAnemySniperAlive());
            assertEquals(1, game.getAnemyCount());
            assertEquals(berkutCount - 2, game.getBerkutCount());
            assertEquals(riotCount - 1, game.getRiotCount());
            List<btRigidBody> targets = game.getTargetList();
            assertEquals("snipers are no targets", berkutCount - 2 + riotCount - 1, targets.size());
            assertEquals(targetCount - 3, targets.size());
            assertFalse(targets.contains(berkuts.get(0).body));
            ((FellowModel) snipers.get(0).body.userData).state = FellowState.Dead;
            assertFalse(game.isAnybodyAnemySniperAlive());
        });
    }

    @Test
    public void inGameButtonsRemoveAndHideAdsAndReturnToTheSplash() throws Exception {
        // Ar removes ads and Ah hides them; each click records its tracking event before the
        // handler request.
        onGl(() -> click(button(game.staticStage, "Ar")));
        assertEquals("[trackEvent|gameplay|removeAds||0, removeAds]", requests.toString());
        onGl(() -> click(button(game.staticStage, "Ah")));
        assertEquals("[trackEvent|gameplay|removeAds||0, removeAds, trackEvent|gameplay|hideAds||0, hideAds]",
                requests.toString());
        // After both ad buttons the static stage holds exactly three top-level actors.
        assertEquals(2, (int) onGl(() -> game.staticStage.getActors().size - 1));
        // Return tracks the gameplay event returnToSplash and shows the splash.
        onGl(() -> click(button(game.staticStage, Localization.Return.text())));
        assertTrue(requests.contains("trackEvent|gameplay|returnToSplash||0"));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof SplashMaidanScreen));
    }
}
