/*
 * Pairs a Bullet rigid body with the model instance that draws it. The body's motion state wraps
 * the instance's own transform matrix. Bullet reads its starting transform from that matrix, which
 * holds the transform given at creation, and each transform Bullet writes after a step moves the
 * drawn instance.
 */
package ru.tallefen.maidan.basic;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.physics.bullet.collision.btCollisionObject;
import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;
import com.badlogic.gdx.physics.bullet.linearmath.btMotionState;
import com.badlogic.gdx.utils.Disposable;

/**
 * One body in the world and the model instance drawn for it. The motion state keeps the instance
 * on the body, so a scale given at creation stays on static bodies.
 */
public class BulletEntity implements Disposable {
	public ModelInstance modelInstance;
	public btCollisionObject body;
	private MotionState motionState;

	public BulletEntity(Model model, btRigidBody body, Matrix4 transform) {
		// The given matrix is copied because BulletWorld passes one shared scratch matrix for
		// every add; without the copy, all entities would share one transform.
		modelInstance = new ModelInstance(model, transform.cpy());
		this.body = body;
		motionState = new MotionState(modelInstance.transform);
		body.setMotionState(motionState);
	}

	public void setColor(Color color) {
		setColor(color.r, color.g, color.b, color.a);
	}

	public void setColor(float r, float g, float b, float a) {
		for (Material material : modelInstance.materials) {
			material.set(ColorAttribute.createDiffuse(r, g, b, a));
		}
	}

	@Override
	public void dispose() {
		// BulletWorld removes the body from the dynamics world before calling this.
		body.dispose();
		motionState.dispose();
	}

	static class MotionState extends btMotionState {
		private final Matrix4 transform;

		MotionState(Matrix4 transform) {
			this.transform = transform;
		}

		@Override
		public void getWorldTransform(Matrix4 worldTrans) {
			worldTrans.set(transform);
		}

		@Override
		public void setWorldTransform(Matrix4 worldTrans) {
			transform.set(worldTrans);
		}
	}
}
