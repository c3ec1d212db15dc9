/*
 * Checks three helpers directly: the format of the UTC time query string, the random bamboo names,
 * and that CamDriver wraps its time at the lap length.
 */
package ru.tallefen.maidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import ru.tallefen.maidan.model.CamDriver;
import ru.tallefen.maidan.util.Time;

public class PublicCallsTest {

    @Test
    public void utcTimeIsAnEncodedQueryFragment() {
        assertTrue(Time.GetUTCparsedTimeAsString().matches("UT=\\d\\d%3A\\d\\d%3A\\d\\d&DATE=\\d\\d%2F\\d\\d%2F\\d{4}"));
    }

    @Test
    public void randomBambooNameIsAlwaysOneOfTheTwentySevenNames() {
        Set<String> names = new HashSet<String>();
        // 3000 draws from the 27 names (three prefixes with digits 1 to 9) make it near certain
        // that each name appears.
        for (int i = 0; i < 3000; i++) {
            String name = Textures.getRandomBambooName();
            assertTrue(name, name != null && name.matches("(bamboo|pin|man)[1-9]"));
            names.add(name);
        }
        assertEquals(27, names.size());
    }

    @Test
    public void camDriverTimeWrapsAtTheLap() {
        // Loads the libGDX natives that the camera's matrix code needs outside a running
        // application.
        GdxNativesLoader.load();
        Vector3[] path = {new Vector3(-15, 8, -5), new Vector3(10, 8, -5), new Vector3(10, 24, 10)};
        PerspectiveCamera first = new PerspectiveCamera(67, 1280, 720);
        PerspectiveCamera second = new PerspectiveCamera(67, 1280, 720);
        // Times of 3 and 23 seconds differ by exactly the lap of 20 passed in, so equal positions
        // show that the time wraps.
        new CamDriver(first, Arrays.asList(path), 20, new Vector3()).runStep(3f);
        new CamDriver(second, Arrays.asList(path), 20, new Vector3()).runStep(23f);
        assertTrue(first.position.epsilonEquals(second.position, 0.001f));
        // The camera must also have left the first path point, which shows the step moved it.
        assertTrue(first.position.dst(path[0]) > 1f);
    }
}
