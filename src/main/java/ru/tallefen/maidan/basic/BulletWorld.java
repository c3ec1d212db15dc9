/*
 * Owns a Bullet discrete dynamics world, the named constructors that build entities, and the
 * entities in the order they were added. add() looks up a constructor by name, builds an entity,
 * stores its index and then adds its body to the simulation. update() steps the physics and
 * render() draws each entity. dispose() tears everything down in dependency order.
 */
package ru.tallefen.maidan.basic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btCollisionDispatcher;
import com.badlogic.gdx.physics.bullet.collision.btDbvtBroadphase;
import com.badlogic.gdx.physics.bullet.collision.btDefaultCollisionConfiguration;
import com.badlogic.gdx.physics.bullet.dynamics.btDiscreteDynamicsWorld;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btSequentialImpulseConstraintSolver;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The Bullet dynamics world with its entities. Each body's user value is its index in entities,
 * which is how contact listeners find the entity of a body.
 */
public class BulletWorld implements Disposable {
	public final Array<BulletEntity> entities = new Array<BulletEntity>();
	private final ObjectMap<String, BulletConstructor> constructors = new ObjectMap<String, BulletConstructor>();
	private final btDefaultCollisionConfiguration collisionConfiguration = new btDefaultCollisionConfiguration();
	private final btCollisionDispatcher dispatcher = new btCollisionDispatcher(collisionConfiguration);
	private final btDbvtBroadphase broadphase = new btDbvtBroadphase();
	private final btSequentialImpulseConstraintSolver solver = new btSequentialImpulseConstraintSolver();
	private final btDiscreteDynamicsWorld dynamicsWorld = new btDiscreteDynamicsWorld(dispatcher, broadphase, solver, collisionConfiguration);
	private final Matrix4 tmpM = new Matrix4();

	public BulletWorld() {
		// Gravity pulls along -y at 10 units per second squared.
		dynamicsWorld.setGravity(new Vector3(0, -10f, 0));
	}

	public void addConstructor(String name, BulletConstructor constructor) {
		constructors.put(name, constructor);
	}

	public BulletEntity add(String name, Matrix4 transform) {
		// The name must have been registered through addConstructor, or no constructor is found.
		BulletEntity entity = constructors.get(name).construct(transform);
		entities.add(entity);
		// The index is taken after the append, so the first entity gets 0 and the hundredth gets
		// 99. Nothing in this class removes entities before dispose, so these indices stay valid.
		entity.body.setUserValue(entities.size - 1);
		dynamicsWorld.addRigidBody((btRigidBody) entity.body);
		return entity;
	}

	public BulletEntity add(String name, float x, float y, float z) {
		return add(name, tmpM.setToTranslation(x, y, z));
	}

	public void update() {
		// Advances the world in fixed 1/60 s steps, up to 5 per call: a 0.05 s frame gives 3
		// steps, and frame time beyond 5/60 s is dropped.
		dynamicsWorld.stepSimulation(Gdx.graphics.getDeltaTime(), 5, 1f / 60f);
	}

	public void render(ModelBatch batch, Environment environment) {
		for (BulletEntity entity : entities) {
			batch.render(entity.modelInstance, environment);
		}
	}

	@Override
	public void dispose() {
		for (BulletEntity entity : entities) {
			// Each body leaves the world before it is disposed. Constructors are disposed after
			// the bodies built from their shapes, and the world before the solver, broadphase,
			// dispatcher and configuration it was built on.
			dynamicsWorld.removeRigidBody((btRigidBody) entity.body);
			entity.dispose();
		}
		entities.clear();
		for (BulletConstructor constructor : constructors.values()) {
			constructor.dispose();
		}
		constructors.clear();
		dynamicsWorld.dispose();
		solver.dispose();
		broadphase.dispose();
		dispatcher.dispose();
		collisionConfiguration.dispose();
	}
}
