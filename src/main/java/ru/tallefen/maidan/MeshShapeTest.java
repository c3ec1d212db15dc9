/*
 * Sets up a Bullet physics scene in which a 10 by 10 grid of bouncy spheres falls onto a mesh
 * loaded from data/scene.obj, and fires a shot on each tap. Render models and collision shapes are
 * paired in BulletConstructor objects registered by name with the world, and instances are then
 * added by that name.
 */
package ru.tallefen.maidan;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.bullet.collision.btBvhTriangleMeshShape;
import com.badlogic.gdx.physics.bullet.collision.btSphereShape;

import ru.tallefen.maidan.basic.BaseBulletTest;
import ru.tallefen.maidan.basic.BulletConstructor;

public class MeshShapeTest extends BaseBulletTest {
	@Override
	public void create () {
		// Runs first, since the steps below use the inherited world, modelBuilder, objLoader and
		// disposables.
		super.create();
		
		Model renderModel;
		BulletConstructor constructor;
		
		renderModel = modelBuilder.createSphere(0.5f, 0.5f, 0.5f, 8, 8,
			new Material(ColorAttribute.createDiffuse(Color.WHITE), ColorAttribute.createSpecular(Color.WHITE)),
			Usage.Position | Usage.Normal);
		disposables.add(renderModel);
		
		// The collision sphere's radius of 0.25 matches the render sphere, whose size of 0.5 is
		// its diameter.
		constructor = new BulletConstructor(renderModel, 0.25f, new btSphereShape(0.25f));
		constructor.bodyInfo.setRestitution(1.0f);
		world.addConstructor("sphere", constructor);
		
		renderModel = objLoader.loadModel(Gdx.files.internal("data/scene.obj"));
		disposables.add(renderModel);

		constructor = new BulletConstructor(renderModel, 0, new btBvhTriangleMeshShape(renderModel.meshParts));
		constructor.bodyInfo.setRestitution(0.25f);
		world.addConstructor("scene", constructor);
		
		world.add("scene", new Matrix4().setToTranslation(0, 2f, 0).rotate(Vector3.Y, -90f))
			.setColor(0.5f * 0.5f + (float)Math.random() * 0.5f, 0.5f * 0.5f + (float)Math.random() * 0.5f, 0.5f * 0.5f + (float)Math.random() * 0.5f, 1f);
		world.add("ground", 0, 0, 0).setColor(0.5f * 0.5f + (float)Math.random() * 0.5f, 0.5f * 0.5f + (float)Math.random() * 0.5f, 0.5f * 0.5f + (float)Math.random() * 0.5f, 1f);
		
		// x runs -3 to 6 and z -5 to 4, ten values each, so 100 spheres start between heights 10
		// and 10.1.
		for (float x = -3f; x < 7f; x += 1f)
			for (float z = -5f; z < 5f; z += 1f)
				world.add("sphere", x, 10f + (float)Math.random() * 0.1f, z)
					.setColor(0.5f + 0.5f * (float)Math.random(), 0.5f + 0.5f * (float)Math.random(), 0.5f + 0.5f * (float)Math.random(), 1f);
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		shoot(x, y);
		// Returning true marks the tap as handled.
		return true;
	}
}
