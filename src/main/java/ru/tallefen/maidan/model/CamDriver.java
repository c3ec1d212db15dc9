/*
 * Moves a camera around a closed Catmull-Rom spline through the given points, one lap every
 * pathVisitingTime seconds. It always looks at a fixed point, then rolls the camera about its view
 * direction to keep the horizon level.
 */
package ru.tallefen.maidan.model;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.Vector3;

import java.util.List;

public class CamDriver {

    /**
     * Factor that converts radians to degrees.
     */
    public static final double TO_GRAD=180/Math.PI;

	private PerspectiveCamera cam;
	private List<Vector3> points;
	private CatmullRomSpline<Vector3> spline;
	private int pathVisitingTime;
	private float timeCounter;
	private Vector3 tmp = new Vector3(), lookAt;


	public CamDriver(PerspectiveCamera cam, List<Vector3> points,
			int pathVisitingTime, Vector3 lookAt) {
		spline = new CatmullRomSpline<Vector3>();
		this.cam = cam;
		this.points = points;
		this.pathVisitingTime = pathVisitingTime;
		this.lookAt = lookAt;
		// The spline is built once from an array of the current points; true makes it a closed
		// loop.
		spline.set(points.toArray(new Vector3[points.size()]), true);
	}

	public void addPoint(Vector3 pt) {
		// Appends to the list only; the spline keeps the control points it received in the
		// constructor.
		points.add(pt);
	}

	public void runStep(float delay) {

		timeCounter += delay;
		// Wraps time so that t stays in [0, 1): with pathVisitingTime 10, a counter of 12.5
		// becomes 2.5 and t becomes 0.25.
		timeCounter %=pathVisitingTime;
		cam.position.set(spline.valueAt(tmp, timeCounter / pathVisitingTime));
		cam.lookAt(lookAt);
        camFlatYstabilization();
		cam.update();
	}

    private void camFlatYstabilization(){
        // direction × up is the camera's right vector; its y component measures roll, and asin of
        // y over the length turns that into degrees for the counter-rotation.
        Vector3 norm=cam.direction.cpy().crs(cam.up).cpy().nor();
        float angle= (float) (Math.asin(norm.y/ norm.len())*TO_GRAD);
        cam.rotate(cam.direction, angle);
    }

}
