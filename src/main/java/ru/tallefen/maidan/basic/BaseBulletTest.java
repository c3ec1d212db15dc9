/*
 * Runs a libGDX application around a Bullet physics world. create() initializes Bullet, builds the
 * world, lights, batches, a 2D stage and a camera, and registers static ground and small box
 * bodies. Each render() steps the physics by the frame time, then draws every entity with the
 * model batch and draws the stage over them. shoot() adds a body through the "sphere" constructor,
 * which must be registered before the first shot, and pushes it along the camera's pick ray.
 */
package ru.tallefen.maidan.basic;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.g3d.loader.ObjLoader;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.physics.bullet.Bullet;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.tallefen.maidan.listeners.contacts.BulletToFellowContactListener;
import ru.tallefen.maidan.model.BulletType;
import ru.tallefen.maidan.screen.BulletModel;

/**
 * Base of the 3D screens: a Bullet world drawn with a perspective camera and lights, and a 2D
 * stage drawn over it. It registers the "ground" and "box" constructors; each screen registers its
 * own "sphere", which shoot throws.
 */
public class BaseBulletTest implements ApplicationListener, GestureDetector.GestureListener {
	public BulletWorld world;
	public ModelBuilder modelBuilder = new ModelBuilder();
	public ObjLoader objLoader = new ObjLoader();
	public Array<Disposable> disposables = new Array<Disposable>();
	public PerspectiveCamera camera;
	public SpriteBatch spriteBatch;
	public Stage staticStage;
	private ModelBatch modelBatch;
	private Environment environment;

	@Override
	public void create() {
		// Must run before any Bullet object exists, since BulletWorld creates its Bullet objects
		// in field initializers.
		Bullet.init();
		world = new BulletWorld();
		environment = new Environment();
		environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
		environment.add(new DirectionalLight().set(0.8f, 0.8f, 0.8f, -0.5f, -1f, -0.7f));
		modelBatch = new ModelBatch();
		spriteBatch = new SpriteBatch();
		staticStage = new Stage(new ScreenViewport(), spriteBatch);

		camera = new PerspectiveCamera(67f, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// The camera sits on the diagonal at (10, 10, 10) looking at the origin, and draws only
		// depths from 1 to 500 units.
		camera.position.set(10f, 10f, 10f);
		camera.lookAt(0, 0, 0);
		camera.near = 1f;
		camera.far = 500f;
		camera.update();

		// The ground is a 20 x 1 x 20 box with mass 0, so its body is static; the box is a 0.2
		// cube with mass 0.1.
		Model groundModel = modelBuilder.createBox(20f, 1f, 20f,
				new Material(ColorAttribute.createDiffuse(Color.WHITE)), Usage.Position | Usage.Normal);
		disposables.add(groundModel);
		world.addConstructor("ground", new BulletConstructor(groundModel, 0f));
		Model boxModel = modelBuilder.createBox(0.2f, 0.2f, 0.2f,
				new Material(ColorAttribute.createDiffuse(Color.WHITE)), Usage.Position | Usage.Normal);
		disposables.add(boxModel);
		world.addConstructor("box", new BulletConstructor(boxModel, 0.1f));
	}

	@Override
	public void render() {
		world.update();
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		// The depth buffer is cleared with the colour so that the last frame's depths do not hide
		// this frame's models.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		modelBatch.begin(camera);
		world.render(modelBatch, environment);
		modelBatch.end();
		// The stage is drawn after the models so its 2D actors lie over the 3D scene.
		staticStage.act(Gdx.graphics.getDeltaTime());
		staticStage.draw();
	}

	/**
	 * Throws a ball from the camera along the pick ray through the screen point. The ball is the
	 * player's bullet.
	 */
	public BulletEntity shoot(float x, float y) {
		return shoot(x, y, 30f);
	}

	/**
	 * Pushes the ball with a central impulse along the unit-length pick ray, so its speed change
	 * is the impulse divided by the sphere's mass: 30 on a mass of 0.1 gives 300 units per second.
	 */
	public BulletEntity shoot(float x, float y, float impulse) {
		Ray ray = camera.getPickRay(x, y);
		// The pick ray starts on the camera's near plane, so the ball starts there and flies away
		// from the viewer into the scene.
		BulletEntity entity = world.add("sphere", ray.origin.x, ray.origin.y, ray.origin.z);
		// Each colour channel is drawn from [0.5, 1), which keeps every ball light.
		entity.setColor(0.5f + 0.5f * (float)Math.random(), 0.5f + 0.5f * (float)Math.random(), 0.5f + 0.5f * (float)Math.random(), 1f);
		// A near-zero motion threshold turns on continuous collision detection at almost any
		// speed, with a 0.1 swept sphere, so a fast ball is less likely to pass through thin
		// bodies between steps.
		entity.body.setCcdMotionThreshold(0.000001f);
		entity.body.setCcdSweptSphereRadius(0.1f);
		((btRigidBody) entity.body).applyCentralImpulse(ray.direction.scl(impulse));
		// The flag and the BulletModel user data mark this body as a player's bullet for the
		// contact listener that checks them.
		entity.body.setContactCallbackFlag(BulletToFellowContactListener.BULLET_FLAG);
		entity.body.userData = new BulletModel(BulletType.playerBullet);
		return entity;
	}

	@Override
	public void dispose() {
		// The world goes first, releasing its bodies and constructors before the models in
		// disposables that they were built from.
		world.dispose();
		for (Disposable disposable : disposables) {
			disposable.dispose();
		}
		disposables.clear();
		modelBatch.dispose();
		// The stage was given this batch, so the batch is disposed separately, after the stage.
		staticStage.dispose();
		spriteBatch.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Returning false from each gesture callback leaves the event unhandled, so later
		// listeners still get it.
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}
}
