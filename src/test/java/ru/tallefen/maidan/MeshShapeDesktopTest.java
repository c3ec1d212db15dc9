/*
 * Launches the mesh-shape demo in the desktop harness and waits until every sphere of the grid
 * lies between heights 0.5 and 9. It then taps the window centre and checks that one more body
 * appears and is moving.
 */
package ru.tallefen.maidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.tallefen.maidan.DesktopHarness.onGl;
import static ru.tallefen.maidan.DesktopHarness.tap;
import static ru.tallefen.maidan.DesktopHarness.waitFor;

import com.badlogic.gdx.physics.bullet.dynamics.btRigidBody;

import org.junit.Test;

import ru.tallefen.maidan.basic.BulletEntity;
import ru.tallefen.maidan.desktop.DesktopLauncher;

/** The Bullet demo, run in the LWJGL3 backend as the desktop launcher runs it given "mesh". */
public class MeshShapeDesktopTest {

    @Test
    public void spheresFallOntoTheSceneAndGroundAndATapShoots() throws Exception {
        final MeshShapeTest demo = (MeshShapeTest) DesktopLauncher.listener(new String[] {"mesh"});
        DesktopHarness.start(demo);
        // The scene, the ground and a 10 x 10 grid of spheres.
        assertEquals(102, (int) onGl(() -> demo.world.entities.size));
        assertTrue("every sphere comes down and rests above the ground", waitFor(() -> {
            // Starts at index 2 to skip the scene and the ground, which are the first two
            // entities.
            for (int i = 2; i < demo.world.entities.size; i++) {
                float y = demo.world.entities.get(i).modelInstance.transform.getTranslation(new com.badlogic.gdx.math.Vector3()).y;
                if (y > 9f || y < 0.5f) {
                    return false;
                }
            }
            return true;
        }, 20));

        // The point 640, 360 is the middle of the harness's 1280 x 720 window.
        onGl(() -> tap(640, 360));
        BulletEntity ball = onGl(() -> demo.world.entities.peek());
        assertEquals(103, (int) onGl(() -> demo.world.entities.size));
        // A speed above 1 shows that the shot's impulse reached the ball.
        assertTrue(onGl(() -> ((btRigidBody) ball.body).getLinearVelocity().len() > 1f));
    }
}
