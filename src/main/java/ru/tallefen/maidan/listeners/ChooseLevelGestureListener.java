/*
 * Turns touch gestures on the level-choice screen into camera moves and picks. Taps become pick
 * rays passed to ChooseLevelScreen, drags orbit the camera around the origin, and pinches move it
 * along its view direction. Orbit state lives in static fields, so it carries over between
 * listener instances.
 */
package ru.tallefen.maidan.listeners;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.collision.Ray;

import ru.tallefen.maidan.screen.ChooseLevelScreen;

public class ChooseLevelGestureListener implements GestureDetector.GestureListener {

    private Camera cam;
    private ChooseLevelScreen chooseLevelScreen;

    /**
     * Spherical camera coordinates with angles in degrees; radius is the distance from the origin
     * and is rewritten by zoom.
     */
    public static float radius = 13f;
    public static float theta = 10f;
    public static float phi = 90f;

    public ChooseLevelGestureListener(Camera cam, ChooseLevelScreen chooseLevelScreen) {
        this.cam = cam;
        this.chooseLevelScreen = chooseLevelScreen;
    }
    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // The viewport is the whole screen, so x and y are used as raw screen coordinates.
        Ray pickRay = cam.getPickRay(x,y,0,0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        chooseLevelScreen.tap(pickRay);
        return true;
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
        // Half a degree of rotation per pixel dragged.
        phi += deltaX * 0.5;
        theta += deltaY * 0.5;

        float cx = (float) ((radius * Math.sin(Math.PI / 180 * theta) * Math.cos(Math.PI / 180 * phi)));
        float cy = (float) ((radius * Math.sin(Math.PI / 180 * theta) * Math.sin(Math.PI / 180 * phi)));
        float cz = (float) ((radius * Math.cos(Math.PI / 180 * theta)));

        // y and z are swapped, making the world y axis the polar axis.
        cam.position.set(cx, cz, cy);
        cam.lookAt(0, 0, 0);

        // The up vector uses the same formula with 10 added to the polar angle after its
        // conversion to radians.
        float ccx = (float) ((radius * Math.sin(Math.PI / 180 * theta +10) * Math.cos(Math.PI / 180 * phi)));
        float ccy = (float) ((radius * Math.sin(Math.PI / 180 * theta +10) * Math.sin(Math.PI / 180 * phi)));
        float ccz = (float) ((radius * Math.cos(Math.PI / 180 * theta +10)));

        cam.up.set(ccx, ccz, ccy);

        cam.update();

        return true;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Example: radius 20 and fingers spreading from 200 to 300 give dist -100, which is below
        // 2, so the first branch moves the camera 0.08 inward.
        float dist = (initialDistance - distance);

        if (dist < 2 && radius > 15) {
            // nor() normalizes the direction in place before scaling.
            cam.position.add(cam.direction.nor().scl(0.08f));
            cam.update();

            // Radius is recomputed from the new position, so later pans orbit at the zoomed
            // distance.
            radius = cam.position.len();
        } else if (dist > -2 && radius < 100) {
            cam.position.sub(cam.direction.nor().scl(0.08f));
            cam.update();

            radius = cam.position.len();
        } else return false;

        return true;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
