/*
 * Builds the animated title scene: a Bullet physics world with a skybox, the splash level mesh and
 * rows of riot, Berkut and sniper figures, plus a start panel and MIDI music. show() runs
 * create(), which registers one named BulletConstructor per model, adds the static skybox and
 * level bodies, spawns each FellowModel into fellowModelList, then builds the camera path. Each
 * render() calls the base render, moves the camera along its path and lets every figure act for
 * the frame delta. The start button hands control to the game screen, and dispose() leaves all
 * cleanup to the base class.
 */
package ru.tallefen.maidan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btBvhTriangleMeshShape;
import com.badlogic.gdx.physics.bullet.collision.btSphereShape;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.basic.BaseBulletTest;
import ru.tallefen.maidan.basic.BulletConstructor;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.model.AnemySniperFellowModel;
import ru.tallefen.maidan.model.BerkutFellowModel;
import ru.tallefen.maidan.model.CamDriver;
import ru.tallefen.maidan.model.FellowModel;
import ru.tallefen.maidan.model.RiotFellowModel;
import ru.tallefen.maidan.ui.StartPanel;

public class SplashMaidanScreen  extends BaseBulletTest implements Screen{

    /**
     * Stays null until create() runs, so render() must not be called before show().
     */
    CamDriver camDriver;
    StartPanel startPanel; 
    /**
     * Holds every spawned figure in spawn order (riot, then Berkut, then snipers), and render()
     * calls action on each in that order.
     */
    List<FellowModel> fellowModelList = new ArrayList<FellowModel>();

    public SplashMaidanScreen() {

    }

    public void render(float delta)
    {
        super.render();
        // The camera and the figures are all advanced by the same frame delta.
        camDriver.runStep(delta);
        for (FellowModel md : fellowModelList)
        {
            md.action(delta);
        }
        
    }

    public void resize(int width, int height)
    {
        
    }

    public void show()
    {
        // Each call to show() rebuilds the whole scene through create().
        create();

        
    }
 
    public void create ()
    {
       super.create();

       // The stage comes first in the multiplexer, so start-panel widgets see touch events before
       // the gesture detector, which reports its gestures to this screen.
       Gdx.input.setInputProcessor(new InputMultiplexer(staticStage,
                       new GestureDetector(this)));
     

        //create a sphere
		Model sphereModel = modelBuilder.createSphere(2f, 2f, 2f, 83, 8, new Material(ColorAttribute.createDiffuse(Color.WHITE),
                                            ColorAttribute.createSpecular(Color.WHITE)), Usage.Position | Usage.Normal);
		disposables.add(sphereModel);
        // Mass 1 makes sphere bodies dynamic, and the collision radius of 1 matches the visual
        // sphere, which is 2 units across.
        BulletConstructor sphereConstructor = new BulletConstructor(sphereModel, 1f, new btSphereShape(1f));
		sphereConstructor.bodyInfo.setRestitution(0.1f);
		world.addConstructor("sphere", sphereConstructor);

        // Space:
        Model spaceModel = objLoader.loadModel(Gdx.files.internal("data/skybox.obj"),new ObjLoader.ObjLoaderParameters(true));
        disposables.add(spaceModel);
        // Zero mass makes the skybox a static body, which suits a BVH triangle-mesh shape built
        // straight from its mesh parts.
        BulletConstructor space = new BulletConstructor(spaceModel, 0f, new btBvhTriangleMeshShape(spaceModel.meshParts));
        world.addConstructor("space", space);
        // Only the skybox and the level are added directly here; scaled 50 times about the origin,
        // the skybox surrounds the whole scene.
        world.add("space", new Matrix4().setToTranslation(0, 0, 0).scale(50, 50, 50));
        
        // Level1:
        Model level1Model = objLoader.loadModel(Gdx.files.internal(Level.splash.getLevelObjModelPath()),
                        new ObjLoader.ObjLoaderParameters(true));
        
        disposables.add(level1Model);
        BulletConstructor level1Constructor = new BulletConstructor(level1Model, 0f,
                        new btBvhTriangleMeshShape(level1Model.meshParts));
        world.addConstructor("flat1", level1Constructor);
        // Unit scale keeps the level at its modelled size, so the spawn coordinates below are in
        // the model's own units.
        world.add("flat1", new Matrix4().setToTranslation(0, 0, 0).scale(1, 1, 1));
        
        // Riot men creation:
        Model riotModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/riotpl1.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(riotModel);
        BulletConstructor riotConstr = new BulletConstructor(riotModel, 1f);
        riotConstr.bodyInfo.setRestitution(0.1f);
        // A linear sleeping threshold of 1 lets slow riot bodies go to sleep; the sniper
        // constructors below leave this setting alone.
        riotConstr.bodyInfo.setLinearSleepingThreshold(1.f);
        
        // The names given to addConstructor are the keys for placing bodies later, as world.add
        // does with "space" and "flat1".
        world.addConstructor("riotpl", riotConstr);
        
        Model riot2Model = objLoader.loadModel(Gdx.files.internal("data/models/peoples/riotpl2.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(riot2Model);
        BulletConstructor riot2Constr = new BulletConstructor(riot2Model, 1f);
        riot2Constr.bodyInfo.setRestitution(0.1f);
        riot2Constr.bodyInfo.setLinearSleepingThreshold(1.f);
        world.addConstructor("riotpl2", riot2Constr);

        // Berkut anemy man creation:
        Model berkutModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/berkut.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(berkutModel);
        BulletConstructor berkutConstr = new BulletConstructor(berkutModel, 1f);
        berkutConstr.bodyInfo.setRestitution(0.1f);
        berkutConstr.bodyInfo.setLinearSleepingThreshold(1.f);
        world.addConstructor("berkut", berkutConstr);

        // Anemy snipers creation:
        Model anemySniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/sniperusa.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(anemySniperModel);
        BulletConstructor anemySniperConstr = new BulletConstructor(anemySniperModel, 1f);
        anemySniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("sniperusa", anemySniperConstr);

        Model anemyEurSniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/snipereur.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(anemyEurSniperModel);
        BulletConstructor anemyEurSniperConstr = new BulletConstructor(anemyEurSniperModel, 1f);
        anemyEurSniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("snipereur", anemyEurSniperConstr);
       
        Model ukrSniperModel = objLoader.loadModel(Gdx.files.internal("data/models/peoples/sniperukr.obj"),
                        new ObjLoader.ObjLoaderParameters(true));
        disposables.add(ukrSniperModel);
        BulletConstructor ukrSniperConstr = new BulletConstructor(ukrSniperModel, 1f);
        ukrSniperConstr.bodyInfo.setRestitution(0.1f);
        world.addConstructor("sniperukr", ukrSniperConstr);

        // These calls must follow the constructor registrations, because each figure is built
        // against world.
        createRiotPeople();
        createBerkutPeople();
        createSniperPeople();
        
        
         setupStartPanel();
         
        Vector3[] path = 
        {new Vector3(-15, 8, -5),
            new Vector3(10, 8, -5),
            new Vector3(10, 24, 10),
            new Vector3(-10, 32, 10),
            };
        // The extra point (4, 0.5, -5) is the same as one Berkut spawn position (i = 2, j = -2).
        camDriver = new CamDriver(camera, Arrays.asList(path), 20, new Vector3(4f, 0.5f, -5));

        // Music starts only after the scene, panel and camera are set up.
        setMusic();    
    }

    private void createSniperPeople()
    {
        // Positions come from Level.level1; because they come back as a Set, equal positions
        // produce only one sniper.
        Set<Vector3> snipers = Level.level1.getSnipersPositions(12, true);
        for (Vector3 vr : snipers)
        {
            fellowModelList.add(new AnemySniperFellowModel(world, vr, true)) ;
        }
    }

    private void createRiotPeople()
    {
        // j takes -2, -3 and -4 and i runs from -5 to -1, giving 15 riot figures at x = -10 to -2
        // in steps of 2, z = -5, -7.5 and -10, all at height 0.5.
        for (int j =-2;j>-5;j--)
        {
            for (int i =-5;i<0;i++)
            {
                fellowModelList.add(new RiotFellowModel(world, new Vector3(i*2,0.5f,j*2.5f)));
            }
        }
        
    }

    private void createBerkutPeople()
    {
        
        // j runs from -1 to -5 and i takes 2 and 3, giving 10 Berkut figures in two columns at x =
        // 4 and 6, with z from -2.5 to -12.5 in steps of 2.5.
        for (int j =-1;j>-6;j--)
        {
            for (int i =2;i<4;i++)
            {
                fellowModelList.add(new BerkutFellowModel(world, new Vector3(i*2,0.5f,j*2.5f)));
            }
        }
        
    }

    private void setupStartPanel()
    {
        // The panel is placed on staticStage, which the input multiplexer already routes, so its
        // button receives clicks.
        startPanel = new StartPanel(staticStage);
        disposables.add(startPanel);
        startPanel.startBut.addListener( new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                // The game starts at Level.currentMaxLevel, not at a fixed first level.
                MaidanGame.game.setMainGameScreen(Level.currentMaxLevel);
            };
        });
    }

    private void setMusic()
    {
        // The splash level's MIDI file is opened before play() is called.
        MaidanGame.game.midiPlayer.open(Level.splash.getMusicMidiFilePath());
        MaidanGame.game.midiPlayer.play();
        
    }
 

    public void hide()
    {
    }

    @Override
    public void pause()
    {

        
    }

    @Override
    public void resume()
    {

        
    }

    @Override
    public void dispose()
    {
        // All cleanup is left to the base class; the models and the start panel were put in
        // disposables during create().
        super.dispose();

    }

  
}
