package ru.tallefen.maidan.basic;

import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.physics.bullet.collision.btBoxShape;
import com.badlogic.gdx.physics.bullet.collision.btCollisionShape;
import com.badlogic.gdx.physics.bullet.collision.btCompoundShape;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody.btRigidBodyConstructionInfo;
import com.badlogic.gdx.utils.Disposable;

/**
 * Makes entities of one kind: the model to draw and the rigid body info they share. A mass of 0
 * gives static bodies.
 */
public class BulletConstructor implements Disposable {
	public Model model;
	public btRigidBodyConstructionInfo bodyInfo;
	private btCollisionShape shape;

	/**
	 * The collision shape is a box fitted to the model's bounds, which need not be centred on the
	 * model's origin.
	 */
	public BulletConstructor(Model model, float mass) {
		this(model, mass, fittedBox(model));
	}

	public BulletConstructor(Model model, float mass, btCollisionShape shape) {
		this.model = model;
		this.shape = shape;
		Vector3 localInertia = new Vector3();
		if (mass > 0f) {
			shape.calculateLocalInertia(mass, localInertia);
		}
		bodyInfo = new btRigidBodyConstructionInfo(mass, null, shape, localInertia);
	}

	private static btCollisionShape fittedBox(Model model) {
		BoundingBox bounds = model.calculateBoundingBox(new BoundingBox());
		btCompoundShape shape = new btCompoundShape();
		shape.addChildShape(new Matrix4().setToTranslation(bounds.getCenter(new Vector3())),
				new btBoxShape(bounds.getDimensions(new Vector3()).scl(0.5f)));
		return shape;
	}

	public BulletEntity construct(Matrix4 transform) {
		return new BulletEntity(model, new btRigidBody(bodyInfo), transform);
	}

	@Override
	public void dispose() {
		bodyInfo.dispose();
		shape.dispose();
	}
}
