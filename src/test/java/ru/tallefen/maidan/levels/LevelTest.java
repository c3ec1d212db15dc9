/*
 * Tests Level's static game rules without a backend: sniper cells picked from a fixed grid with no
 * repeats until a reset, the hardness cycle, advancing the current max level, and which levels
 * count as open. Several tests write shared static state (Level.currentMaxLevel,
 * MainMaidanScreen.level, the current hardness), so each one sets what it needs first rather than
 * rely on test order.
 */
package ru.tallefen.maidan.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector3;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import ru.tallefen.maidan.screen.MainMaidanScreen;

public class LevelTest {

    @Test
    public void sniperPositionsAreDistinctUnusedSinceResetAndOnTheGrid() {
        // The grid has nine x columns and four window rows, the rows written as heights lowered by
        // 7, so 9 × 4 = 36 cells.
        List<Float> xs = Arrays.asList(0.8f, -15.0f, -12.0f, -9.0f, -6.0f, 7.2f, 10.2f, 13.2f, 16.2f);
        List<Float> ys = Arrays.asList(1.5f - 7, 4.0f - 7, 6.5f - 7, 9.0f - 7);
        // true frees the used cells before picking and false keeps those already given out, so 12
        // + 12 gives 24 distinct cells.
        Set<Vector3> first = Level.level1.getSnipersPositions(12, true);
        Set<Vector3> second = Level.level1.getSnipersPositions(12, false);
        assertEquals(12, first.size());
        assertEquals(12, second.size());
        Set<Vector3> all = new HashSet<Vector3>(first);
        all.addAll(second);
        assertEquals("no cell is given twice before a reset", 24, all.size());
        for (Vector3 v : all) {
            assertTrue(xs.contains(v.x));
            assertTrue(ys.contains(v.y));
            // A cell's z depends only on its column: x 0.8 sits at z -13 and every other column at
            // z -15.2, compared exactly.
            assertEquals("z is paired with x", v.x == 0.8f ? -13.0f : -15.2f, v.z, 0f);
        }
        // After a reset the used cells are free again: 36 cells hold 30 new ones.
        assertEquals(30, Level.level1.getSnipersPositions(30, true).size());
    }

    @Test
    public void hardnessCyclesAndWrapsToEasy() {
        // Hardness is static and other tests may have left it anywhere, so it is stepped until
        // Easy to start the cycle from a known point.
        while (Level.getCurrentLevelHardness() != LevelHardness.Easy) {
            Level.setNextCurrentLevelHardness();
        }
        // setNextCurrentLevelHardness returns the new value: Easy → Medium → Hard → Easy.
        assertEquals(LevelHardness.Medium, Level.setNextCurrentLevelHardness());
        assertEquals(LevelHardness.Hard, Level.setNextCurrentLevelHardness());
        assertEquals(LevelHardness.Easy, Level.setNextCurrentLevelHardness());
        assertEquals(LevelHardness.Easy, Level.getCurrentLevelHardness());
    }

    @Test
    public void nextLevelAdvancesOnlyFromTheCurrentMaxLevelWhileOneFollows() {
        // Splash is both the reached level and the level being played, the one case in which a
        // following level is taken.
        Level.currentMaxLevel = Level.splash;
        MainMaidanScreen.level = Level.splash;
        assertTrue(Level.nextLevelSetAsCurrent());
        assertEquals(Level.level1, Level.currentMaxLevel);

        MainMaidanScreen.level = Level.level1;
        assertFalse("level1 is the last level", Level.nextLevelSetAsCurrent());
        assertEquals(Level.level1, Level.currentMaxLevel);

        MainMaidanScreen.level = Level.splash;
        assertFalse("only playing the current max level advances", Level.nextLevelSetAsCurrent());
        assertEquals(Level.level1, Level.currentMaxLevel);
    }

    @Test
    public void levelsOpenUpToTheCurrentMaxLevel() {
        // A level counts as opened only once currentMaxLevel has reached it.
        Level.currentMaxLevel = Level.splash;
        assertFalse(Level.level1.isOpened());
        Level.currentMaxLevel = Level.level1;
        assertTrue(Level.level1.isOpened());
    }
}
