/*
 * Runs the main 3D game screen on top of a base Bullet physics world. create loads the character
 * OBJ models and registers each one in the world under a string key, then spawns every fellow
 * (rioters, Berkut, enemy snipers, Ukrainian snipers and the player) into fellowModelList, builds
 * the skybox and level mesh, the static panel and the music. Each render steps the base world,
 * then the optional camera driver, then every fellow's action, then the floating tip label. Touch
 * input comes through a GestureDetector: pan orbits the camera around the player, zoom moves it
 * along its view direction, and tap shoots. badTheEnd and goodTheEnd set endGameCome, which makes
 * pan, zoom and shoot do nothing, and start a scripted camera flight with a closing panel.
 */
package ru.tallefen.maidan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.Collision;
import com.badlogic.gdx.physics.bullet.collision.btBvhTriangleMeshShape;
import com.badlogic.gdx.physics.bullet.collision.btSphereShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.utils.Timer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.basic.BaseBulletTest;
import ru.tallefen.maidan.basic.BulletConstructor;
import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.model.AnemySniperFellowModel;
import ru.tallefen.maidan.model.BerkutFellowModel;
import ru.tallefen.maidan.model.CamDriver;
import ru.tallefen.maidan.model.FellowModel;
import ru.tallefen.maidan.model.FellowState;
import ru.tallefen.maidan.model.PlayerSniperFellowModel;
import ru.tallefen.maidan.model.RiotFellowModel;
import ru.tallefen.maidan.model.UkrSniperFellowModel;
import ru.tallefen.maidan.ui.CongratulatePanel;
import ru.tallefen.maidan.ui.GameOverPanel;
import ru.tallefen.maidan.ui.StaticPanel;
import ru.tallefen.maidan.utils.MathUtils;

/**
 * The main game screen which contains the bullet world.
 *
 */
public class MainMaidanScreen extends BaseBulletTest implements Screen {

    /**
     * Static, yet assigned by every constructor call, so creating a new screen replaces the level
     * seen by all code that reads MainMaidanScreen.level.
     */
    public static Level level;

    BulletToFellowContactListener bulletContactListener;

    /**
     * Vertical offset of the level mesh in createLevel; fellows spawn at y = -6.5, which is 0.5
     * above this -7.
     */
    public static final int LEVELDY = -7;

    /**
     * Holds every fellow created by this screen; dead fellows stay in the list, so every counter
     * and target scan filters by state instead.
     */
    private List<FellowModel> fellowModelList = new ArrayList<FellowModel>();

    /**
     * Stays null until an ending builds a CamDriver; from then on render advances it every frame.
     */
    private CamDriver camDriver = null;

    public MainMaidanScreen(Level level) {
        this.level = level;

    }



    /**
     * The base render runs first, so the tip label drawn at the end lands on top of the 3D scene.
     */
    @Override
    public void render(float delta) {
        super.render();
        if (camDriver != null) {
            camDriver.runStep(delta);
        }

        for (FellowModel md : fellowModelList) {
            md.action(delta);
        }

        tipControllerAct();

    }

    float timeCounter = 0;

    /**
     * Both the global tip switch and the per-tip flag must be true; showTip sets tippedModel
     * together with the flag, so the body read here is never from a null model. The position is
     * re-read each frame, so the label follows the falling or moving body.
     */
    private void tipControllerAct() {

        if (GlobConst.isTipsShowing & currentTipIsShowing) {

            Vector3 pos = ((btRigidBody)tippedModel.model.body).getCenterOfMassPosition();

            drawTextOnPoint(killBillMessage, Color.YELLOW, pos);


        }
    }

    /**
     * Draws only when the point is inside the view frustum. The point is copied before projecting,
     * so the body's position vector is left unchanged. The text is centred by half its
     * glyph-layout width: with a projected x of 400 and a text width of 80, drawing starts at x =
     * 360, and y is the projected screen height.
     */
    private void drawTextOnPoint(String text, Color color, Vector3 point) {
        if (camera.frustum.pointInFrustum(point)) {
            spriteBatch.begin();
            Vector3 pt = point.cpy();
            camera.project(pt);

            Textures.getFontComic().setColor(color);
            Textures.getFontComic().draw(spriteBatch, text,
                    pt.x - new GlyphLayout(Textures.getFontComic(), text).width / 2,
                    pt.y);
            spriteBatch.end();
        }
    }

    /**
     * Counts expired tips; the timer checks it before incrementing, so the task that finds it at
     * 21 (the 22nd expiry) switches tips off globally.
     */
    private int tipCounter = 0;
    public boolean currentTipIsShowing = false;
    private FellowModel tippedModel = null;

    /**
     * The message and model are set at once and a 2-second timer clears the flag. A second call
     * within those 2 seconds replaces tippedModel, and the first call's timer then clears the flag
     * for the newer tip as well.
     */
    public void showTip(FellowModel fellowModel) {
        float period = 2;
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                if (tipCounter > 20) {
                    GlobConst.isTipsShowing = false;
                }
                tipCounter++;
                currentTipIsShowing = false;
            }
        }, period);

        killBillMessage =  Localization.KillBill.text();
        tippedModel = fellowModel;
        currentTipIsShowing = true;
    }

    private  String killBillMessage = "";






    /**
     * Entities that pass the test have their contact filter cleared, their deactivation time
     * zeroed and simulation disabled, so their bodies take no further part in the physics step.
     */
    private void deleteBullets() {
        for (BulletEntity be : world.entities) {
            // removal is attempted for every bullet, active or not
            if ((be.body.userData instanceof BulletModel) && (be.body.isActive()==false & world.entities.removeValue(be, true))) {
                be.body.setContactCallbackFilter(0);
                be.body.setDeactivationTime(0);
                be.body.forceActivationState(Collision.DISABLE_SIMULATION);
            }
        }
    }


    @Override
    public void resize(int width, int height) {
    }

    /**
     * pan with zero deltas places the camera on its initial orbit (theta 98, phi 260) without
     * changing the angles.
     */
    @Override
    public void show() {
        create();
        pan(0, 0, 0, 0);
    }

    /**
     * The static panel is built after createSniperPeople because its starting number comes from
     * getAnemyCount, which counts only snipers already in fellowModelList.
     */
    @Override
    public void create() {
        super.create();
        // The stage is first in the multiplexer, so UI widgets that handle a touch keep it from
        // reaching the gesture detector and firing a shot.
        Gdx.input.setInputProcessor(new InputMultiplexer(staticStage, new GestureDetector(this)));

        //riot
        final Model riotModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/riotpl1.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        // Each loaded model goes into disposables together with the screen's other resources.
        disposables.add(riotModel);
        BulletConstructor riotConstr = new BulletConstructor(riotModel, 1f);
        riotConstr.bodyInfo.setRestitution(0.1f);
        // Only this rioter constructor sets a linear sleeping threshold; the other character
        // constructors leave it as it is.
        riotConstr.bodyInfo.setLinearSleepingThreshold(1f);
        world.addConstructor("riotpl", riotConstr);

        //riot2
        final Model riot2Model = objLoader.loadModel(Gdx.files.internal("data/models/peoples/riotpl2.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(riot2Model);
        BulletConstructor riot2Constr = new BulletConstructor(riot2Model, 1f);
        riot2Constr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("riotpl2", riot2Constr);

        //berkut
        final Model berkutModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/berkut.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(berkutModel);
        BulletConstructor berkutConstr = new BulletConstructor(berkutModel, 1f);
        berkutConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("berkut", berkutConstr);

        //anemy sniper
        final Model anemySniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/sniperusa.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(anemySniperModel);
        BulletConstructor anemySniperConstr = new BulletConstructor(anemySniperModel, 1f);
        anemySniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("sniperusa", anemySniperConstr);

        //anemy sniper
        final Model anemyEurSniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/snipereur.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(anemyEurSniperModel);
        BulletConstructor anemyEurSniperConstr = new BulletConstructor(anemyEurSniperModel, 1f);
        anemyEurSniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("snipereur", anemyEurSniperConstr);

        //ukr sniper
        final Model ukrSniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/sniperukr.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(ukrSniperModel);
        BulletConstructor ukrSniperConstr = new BulletConstructor(ukrSniperModel, 1f);
        ukrSniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("sniperukr", ukrSniperConstr);


        createRiotPeople();
        createBerkutPeople();
        createSniperPeople();
        createUkrSniperPeople();
        createPlayerSniper();

        createLevel();




        createBallModel();


        // Shows the count of living enemy snipers; updateSniperCounter refreshes it later.
        staticPanel = new StaticPanel(staticStage, getAnemyCount());
        disposables.add(staticPanel);


        createMusic();
    }

    StaticPanel staticPanel;

    /**
     * The player model is kept both in the field and in the list, so render drives it while
     * isPlayerDead and getPlayerPosition read it; both need create to have run first.
     */
    private void createPlayerSniper() {
        playerSniperModel = new PlayerSniperFellowModel(world);
        fellowModelList.add(playerSniperModel);
    }

    public boolean isPlayerDead() {
        return playerSniperModel.state.equals(FellowState.Dead);
    }

    /**
     * Recounts living enemy snipers by a full scan of fellowModelList each time it is called.
     */
    public void updateSniperCounter() {
        staticPanel.setSniperNumber(getAnemyCount());
    }

    public Vector3 getPlayerPosition() {
        return ((btRigidBody) playerSniperModel.model.body).getCenterOfMassPosition();
    }

    private void createUkrSniperPeople() {
        // Positions come back as a Set, so duplicate positions produce a single sniper.
        Set<Vector3> snipers = level.getSnipersPositions(2, false);
        for (Vector3 vr : snipers) {
            fellowModelList.add(new UkrSniperFellowModel(world, vr));
        }
    }


    /**
     * Every Ukrainian sniper is switched to Attack with no state check, dead ones included.
     */
    public void ukrSniperGoAttack() {
        for (FellowModel fellowModel : fellowModelList) {
            if (fellowModel instanceof UkrSniperFellowModel) {
                fellowModel.state = FellowState.Attack;
            }
        }
    }

    /**
     * The hardness must be Easy, Medium or Hard, because the loop below needs a non-null set. Easy
     * requests 4 positions, Medium 12, Hard 24.
     */
    private void createSniperPeople() {

        Set<Vector3> snipers = null;
        switch (level.getCurrentLevelHardness()) {

            case Easy:
                snipers = level.getSnipersPositions(4, true);
                break;
            case Medium:
                snipers = level.getSnipersPositions(12, true);

                break;
            case Hard: {
                snipers = level.getSnipersPositions(24, true);
                break;
            }

        }

        for (Vector3 vr : snipers) {
            fellowModelList.add(new AnemySniperFellowModel(world, vr));

        }

    }

    /**
     * j runs -2 to -4 and i runs -5 to -1, giving 3 rows of 5 rioters (15): x from -10 to -2 in
     * steps of 2, z at -5, -7.5 and -10.
     */
    private void createRiotPeople() {

        for (int j=-2; j > -5; j--) {
            for (int i = -5; i < 0; i++) {
                RiotFellowModel r = new RiotFellowModel(world, new Vector3(i * 2f, -6.5f, j * 2.5f));

                fellowModelList.add(r);
            }
        }
    }

    /**
     * Builds one rioter on a random grid point: for example nextInt values 0 and 3 give (-2, -6.5,
     * -12.5), one row further back than the initial crowd reaches.
     */
    public void addNewRiot() {
        RiotFellowModel r = new RiotFellowModel(world, new Vector3(
                -(MathUtils.getRnd().nextInt(5) + 1) * 2f,
                -6.5f,
                -(MathUtils.getRnd().nextInt(4) + 2) * 2.5f
        ));
        fellowModelList.add(r);

    }

    /**
     * j runs -1 to -4 and i takes 2 and 3, giving 8 Berkut at x = 4 or 6 and z from -2.5 to -10.
     */
    private void createBerkutPeople() {

        for (int j=-1; j > -5; j--) {
            for (int i = 2; i < 4; i++) {
                BerkutFellowModel  b = new BerkutFellowModel(world, new Vector3(i * 2f, -6.5f, j * 2.5f));
                fellowModelList.add(b);
            }
        }
    }


    /**
     * Builds a new list on each call holding the bodies of living rioters and Berkut only; snipers
     * and the player are left out.
     */
    public List<btRigidBody> getTargetList() {
        List<btRigidBody> tmpList = new ArrayList<btRigidBody>();
        for (FellowModel fellowModel : fellowModelList) {
            boolean isTarget = (fellowModel instanceof RiotFellowModel) || (fellowModel instanceof BerkutFellowModel);
            if (isTarget && fellowModel.state.equals(FellowState.Dead)==false) {
                tmpList.add((btRigidBody) fellowModel.model.body);
            }
        }
        return tmpList;
    }

    public int getBerkutCount() {
        int count = 0;
        for (FellowModel fellowModel : fellowModelList) {
            boolean isBerkut = (fellowModel instanceof BerkutFellowModel);
            if (fellowModel.state.equals(FellowState.Dead)==false & isBerkut) {
                count++;
            }
        }
        return count;
    }

    /**
     * The non-short-circuit & evaluates both tests for every fellow; the result is the number of
     * enemy snipers not in the Dead state.
     */
    public int getAnemyCount() {
        int count = 0;
        for (FellowModel fellowModel : fellowModelList) {
            boolean isAnemySniper = (fellowModel instanceof AnemySniperFellowModel);
            if (fellowModel.state.equals(FellowState.Dead)==false & isAnemySniper) {
                count++;
            }
        }
        return count;
    }

    public int getRiotCount() {
        int count = 0;
        for (FellowModel fellowModel : fellowModelList) {
            boolean isRiot = (fellowModel instanceof RiotFellowModel);
            if (fellowModel.state.equals(FellowState.Dead)==false & isRiot) {
                count++;
            }
        }
        return count;
    }



    private PlayerSniperFellowModel playerSniperModel;

    /**
     * Opens and plays the level's track; either ending later reopens the player with its own file.
     */
    private void createMusic() {
        MaidanGame.game.midiPlayer.open(level.getMusicMidiFilePath());
        MaidanGame.game.midiPlayer.play();
    }

    private void createBallModel() {
        // The visible sphere is 0.1 across, while the collision shape below has radius 0.2, so the
        // body collides at four times the drawn diameter.
        Model sphereModel = modelBuilder.createSphere(0.1f, 0.1f, 0.1f, 4, 4, new Material(ColorAttribute.createDiffuse(Color.WHITE), ColorAttribute.createSpecular(Color.WHITE)), VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal);
        disposables.add(sphereModel);
        BulletConstructor sphereConstructor = new BulletConstructor(sphereModel, 0.1f, new btSphereShape(0.2f));
        sphereConstructor.bodyInfo.setRestitution(0.1f);
        world.addConstructor("sphere", sphereConstructor);
    }


    /**
     * Both meshes use btBvhTriangleMeshShape with 0 passed to the constructor, so they act as
     * fixed scenery. The contact listener receives the world's entity array itself, and it must
     * exist before either ending calls disable on it.
     */
    private void createLevel() {

        // sky
        final Model spaceModel = objLoader.loadModel(Gdx.files.internal("data/skybox.obj"),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(spaceModel);
        BulletConstructor spaceConstructor = new BulletConstructor(spaceModel, 0f, new btBvhTriangleMeshShape(spaceModel.meshParts));
        world.addConstructor("space", spaceConstructor);
        // The skybox mesh is scaled 150 times around the origin so the whole scene sits inside it.
        world.add("space", new Matrix4().setToTranslation(0f, 0f, 0f).scale(150f, 150f, 150f));

        // level

        final Model level1Model = objLoader.loadModel(Gdx.files.internal(level.getLevelObjModelPath()),
                new ObjLoader.ObjLoaderParameters(true));
        disposables.add(level1Model);
        BulletConstructor level1Constructor = new BulletConstructor(level1Model, 0f, new btBvhTriangleMeshShape(level1Model.meshParts));
        world.addConstructor("flat1", level1Constructor);
        world.add("flat1", new Matrix4().setToTranslation(0f, LEVELDY, 0f).scale(1f, 1f, 1f));

        bulletContactListener = new BulletToFellowContactListener();
        bulletContactListener.entities = world.entities;


        disposables.add(bulletContactListener);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {
        super.dispose();

    }

    /**
     * Every tap becomes a shot; returning true marks the gesture as handled.
     */
    @Override
    public boolean tap(float x, float y, int count, int button) {

        shoot(x, y);

        return true;
    }

    private boolean endGameCome = false;

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {

        if (endGameCome) return false;

        // orbit the camera around the player position using spherical angles in degrees
        phi += deltaX*0.5;
        theta += (deltaY*0.5);
        orbitCenter = level.getPlayerPosition();
        // Math.PI / 180 converts degrees to radians; the camera sits radius away from the player
        // on a sphere given by theta and phi.
        float cx = (float) (radius * Math.sin(Math.PI / 180 * theta) * Math.cos(Math.PI / 180 * phi));
        float cy = (float) (radius * Math.sin(Math.PI / 180 * theta) * Math.sin(Math.PI / 180 * phi));
        float cz = (float) (radius * Math.cos(Math.PI / 180 * theta));
        // cz goes into Y and cy into Z, so the spherical formula's polar axis becomes the world's
        // up axis.
        tmp.set(cx,cz,cy);
        camera.position.set(orbitCenter.add(tmp));
        // add changes orbitCenter in place, so the look target is the camera position plus the
        // offset again, and the view points outward along the ray from the player through the
        // camera.
        camera.lookAt(orbitCenter.add(tmp).add(tmp));

        // The +10 is added after the degree-to-radian conversion, so the up vector uses theta in
        // radians plus 10 radians, with the same phi.
        float ccx = (float) (radius * Math.sin(Math.PI / 180 * theta+10) * Math.cos(Math.PI / 180 * phi));
        float ccy = (float) (radius * Math.sin(Math.PI / 180 * theta+10) * Math.sin(Math.PI / 180 * phi));
        float ccz = (float) (radius * Math.cos(Math.PI / 180 * theta+10));
        camera.up.set(ccx,ccz,ccy);

        camera.update();

        return true;
    }

    /**
     * At the start values, theta 98 and phi 260 give an offset of about (-0.017, -0.014, -0.098):
     * 0.1 from the player, slightly below it and mostly toward -Z.
     */
    private float radius = 0.1f;
    private float theta = 98;
    private float phi = 260;
    Vector3 orbitCenter = new Vector3(0,0,0);
    Vector3 tmp = new Vector3(0,0,0);

    /**
     * d is positive when the fingers close in, which moves the camera 0.05 forward; when they
     * spread apart it moves 0.05 back. A change of 2 pixels or less does nothing.
     */
    @Override
    public boolean zoom(float initialDistance, float distance) {

        if (endGameCome) return false;

        float d = initialDistance - distance;
        if ((d > 2) & (radius >= 0.1f) & (radius <= 10f) ) {
            camera.position.add(camera.direction.nor().scl(0.05f));
            camera.update();
            // radius becomes the camera's distance from the player.
            radius = camera.position.dst(level.getPlayerPosition());
            return true;
        } else if ((d < -2) & (radius >= 0.09) & (radius <= 10f)) {
            camera.position.sub(camera.direction.nor().scl(0.05f));
            camera.update();
            radius = camera.position.dst(level.getPlayerPosition());
            return true;
        } else {
            if (radius < 0.1) radius = 0.1f;
            if (radius > 10) radius = 10f;
            return false;
        }
    }

    @Override
    public BulletEntity shoot(float x, float y) {
        // After an ending no sound plays and no bullet is made; the caller gets null.
        if (endGameCome) return null;

        MaidanGame.soundPlayer.gunSniper.play();
        return shoot(x, y, 10);
    }


    /**
     * The endGameCome check makes repeated calls do nothing. The camera flies through four
     * waypoints around the player position, a game-over panel is added and the bullet contact
     * listener is switched off.
     */
    public void badTheEnd() {
        if (endGameCome==false) {
            endGameCome = true;
            Vector3[] path = {
                    new Vector3(-15,8,-5),
                    new Vector3(10,8,-5),
                    new Vector3(10,16,10),
                    new Vector3(-10,26,10),
            };
            camDriver = new CamDriver(camera, Arrays.asList(path), 20, level.getPlayerPosition());

            MaidanGame.game.midiPlayer.open("data/sounds/maidan_end.ogg");
            MaidanGame.game.midiPlayer.play();

            disposables.add(new GameOverPanel(staticStage, 10));

            bulletContactListener.disable();
        }
    }

    /**
     * Returns on the first living enemy sniper, so it matches getAnemyCount() > 0 without scanning
     * the rest; with an empty list it returns false.
     */
    public boolean isAnybodyAnemySniperAlive() {
        for (FellowModel fellowModel : fellowModelList) {
            boolean isAnemySniper = fellowModel instanceof AnemySniperFellowModel;
            if (!fellowModel.state.equals(FellowState.Dead) & isAnemySniper ) return true;
        }
        return false;
    }

    /**
     * Unlike badTheEnd there is no endGameCome check, so each call rebuilds the camera flight,
     * restarts the music and adds another CongratulatePanel.
     */
    public void goodTheEnd() {
        endGameCome = true;
        Vector3[] path = {
                new Vector3(-15,8,-5),
                new Vector3(10,8,-5),
                new Vector3(10,16,10),
                new Vector3(-10,26,10),
        };
        camDriver = new CamDriver(camera, Arrays.asList(path), 20, level.getPlayerPosition());

        MaidanGame.game.midiPlayer.open("data/sounds/bestenemy.mid");
        MaidanGame.game.midiPlayer.play();

        disposables.add(new CongratulatePanel(staticStage, 10));

        bulletContactListener.disable();
    }
}
