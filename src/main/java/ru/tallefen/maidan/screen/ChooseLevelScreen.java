/*
 * Shows the level map as a 3D scene: a scaled skybox, a map mesh and one cube per level, green
 * when the level is opened and red when not. show() sets up batches, the shared stage, lights,
 * cameras and input, and only raises the loading flag; the first render() then loads the models
 * and starts the music. ChooseLevelGestureListener turns taps into pick rays and calls tap(),
 * which picks the hit cube nearest the camera and opens its level. The stage is drawn over the 3D
 * scene each frame.
 */
package ru.tallefen.maidan.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.PointLight;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.MeshBuilder;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.listeners.ChooseLevelGestureListener;

/**
 * Экран выбора уровня. Отображает карту с кубами уровней.
 * 
 */
public class ChooseLevelScreen implements Screen
{
	ModelBuilder modelBuilder = new ModelBuilder();
	MeshBuilder meshBuilder = new MeshBuilder();

	public ObjLoader objLoader = new ObjLoader();
	/**
	 * Scenery drawn every frame but never hit-tested: the sky and the map.
	 */
	public Array<ModelInstance> instances = new Array<ModelInstance>();

	/**
	 * One cube per level with the Level in userData; tap() searches only these.
	 */
	public Array<ModelInstance> levelInstances = new Array<ModelInstance>();

	Vector3 tempVector = new Vector3();

	/**
	 * Scratch list reused across taps; it holds the cubes one ray hit and is emptied before
	 * navigating.
	 */
	List<ModelInstance> miCandidates = new ArrayList<ModelInstance>();
	
	private ModelBatch modelBatch;
	private Environment lights;
	private PerspectiveCamera cam;
	private SpriteBatch spriteBatch;
	private OrthographicCamera oCam;
	/**
	 * Static and replaced on each show(), so code reading it sees the stage of the last shown
	 * screen.
	 */
	public static Stage staticStage;
	private boolean loading;

	public ChooseLevelScreen()
	{
	}
	
	@Override
	public void render(float delta)
	{
		if(loading)
		{
			// Loading runs inside the first frame after show(), so that frame already draws the
			// loaded scene.
			doLoading();
		}
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		modelBatch.begin(cam);
		Iterator<ModelInstance> iterator = instances.iterator();
		while (iterator.hasNext())
		{
			ModelInstance instance = iterator.next();
			modelBatch.render(instance, lights);
		}
		iterator = levelInstances.iterator();
		while (iterator.hasNext())
		{
			ModelInstance instance = iterator.next();
			modelBatch.render(instance, lights);
		}
		modelBatch.end();
		// The stage is drawn after the 3D batch ends, so its widgets overlay the scene.
		staticStage.act(delta);
		staticStage.draw();
	}	

	private void doLoading()
	{
		Model spaceModel = objLoader.loadModel(Gdx.files.internal("data/skybox.obj"), new ObjLoader.ObjLoaderParameters(true));
		// Scales the skybox mesh vertices by 50 in place; the zero translation leaves it centred
		// at the origin.
		spaceModel.meshParts.first().mesh.transform(new Matrix4().setToTranslation(0, 0, 0).scale(50f, 50f, 50f));
		instances.add(new ModelInstance(spaceModel));

		Model flat = objLoader.loadModel(Gdx.files.internal("data/chooselevel.obj"), new ObjLoader.ObjLoaderParameters(true));
		instances.add(new ModelInstance(flat));

		standUpBoxesOnMap();

		createMusic();
		loading = false;
	}

	private void createMusic()
	{
		MaidanGame.game.midiPlayer.open("data/sounds/bestenemy.mid");
		MaidanGame.game.midiPlayer.play();
	}

	private void standUpBoxesOnMap()
	{
		for (Level lvl : Level.values())
		{
			// The splash entry has no cube on the map.
			if (lvl.equals(Level.splash)) { continue; }
			Model md;
			if (lvl.isOpened())
				md = getColoredLevelModel(Color.GREEN);
			else md = getColoredLevelModel(Color.RED);
			ModelInstance mi = new ModelInstance(md);
			mi.transform.setToTranslation(lvl.getLevelBoxOnMapPosition());
			// userData links the cube back to its level for goToLevelByModelInstance().
			mi.userData = lvl;
			levelInstances.add(mi);
		}
	}

	private Model getColoredLevelModel(Color color)
	{
		// Builds a new 0.4-unit cube Model on each call, lit by the material's diffuse color.
		return modelBuilder.createBox(0.4f, 0.4f, 0.4f, new Material(ColorAttribute.createDiffuse(color)),
				Usage.Position | Usage.Normal | Usage.TextureCoordinates | Usage.Generic);
	}
	
	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void show()
	{
		modelBatch = new ModelBatch();
		spriteBatch = new SpriteBatch();
		Viewport viewport = new ScreenViewport();
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		staticStage = new Stage(viewport, spriteBatch);
		
		lights = new Environment();
		lights.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.7f, 0.7f, 0.7f, 0.7f));
		lights.add(new PointLight().set(Color.WHITE, new Vector3(30f, 30f, 30f), 200f));
		lights.add(new PointLight().set(Color.WHITE, new Vector3(-30f, 30f, 0f), 200f));

		cam = new PerspectiveCamera(67, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		cam.update();

		cam.near = .1f;
		cam.far = 4400f;
		cam.update();

		oCam = new OrthographicCamera(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		spriteBatch.setProjectionMatrix(oCam.combined);
		spriteBatch.getProjectionMatrix().setToOrtho2D(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		oCam.update();
		ChooseLevelGestureListener gestureListener = new ChooseLevelGestureListener(cam, this);
		// The stage comes first, so widgets get input before the gesture detector.
		Gdx.input.setInputProcessor(new InputMultiplexer(staticStage, new GestureDetector(gestureListener)));
		// A zero pan runs the listener's pan handling once before any touch, so the camera starts
		// in whatever state that handling sets.
		gestureListener.pan(0, 0, 0, 0);
		
		loading = true;
	}

	@Override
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
		spriteBatch.dispose();
		modelBatch.dispose();
		// Each instance has a model of its own: the sky, the map and one box per level.
		for (ModelInstance instance : instances)
			instance.model.dispose();
		for (ModelInstance instance : levelInstances)
			instance.model.dispose();
	}

	public void tap(Ray pickRay)
	{
		for (final ModelInstance levelModelInstance : levelInstances)
		{
			levelModelInstance.transform.getTranslation(tempVector);
			Vector3 intersection = new Vector3();
			// Each cube is tested as a sphere of radius 0.5, which encloses the 0.4 cube whose
			// corner lies about 0.35 from its centre; a null ray hits nothing.
			if (pickRay != null && Intersector.intersectRaySphere(pickRay, tempVector, 0.5f, intersection))
			{
				miCandidates.add(levelModelInstance);
			}
		}
		if (miCandidates.size() > 0)
		{
			// Picks the hit nearest the camera by Euclidean distance: with the camera at (0,5,0)
			// and hits at (0,0,0) and (0,1,0), distances 5 and 4 select the second.
			ModelInstance nearestModelInstance = miCandidates.get(0);
			Vector3 cm = cam.position;
			Vector3 cub = new Vector3();
			float len = Float.MAX_VALUE;
			for (ModelInstance mi : miCandidates)
			{
				mi.transform.getTranslation(cub);
				float newlen = (float) Math.sqrt(Math.pow(cm.x - cub.x, 2) + Math.pow(cm.y - cub.y, 2) + Math.pow(cm.z - cub.z, 2));
				if (len > newlen)
				{
					nearestModelInstance = mi;
					len = newlen;
				}
			}
			// Cleared before navigating so the next tap starts from an empty list.
			miCandidates.clear();
			goToLevelByModelInstance(nearestModelInstance);
		}
	}

	void goToLevelByModelInstance(ModelInstance modelInstance)
	{
		Level lvl = (Level) modelInstance.userData;
		// A locked level only shows a message; the screen stays.
		if (lvl.isOpened())
			MaidanGame.game.setMainGameScreen(lvl);
		else MaidanGame.requestHandler.showMessage("Can't open. It's so far.");
	}
}
