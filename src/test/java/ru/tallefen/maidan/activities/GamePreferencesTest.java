/*
 * Checks how GamePreferences sets the global ad flag from the raw release-type properties. Each
 * constructor reads the mode and writes GlobConst.isAdWareShowing. A free build stays without ads
 * once removeAdware has been called on an earlier instance, because the state it keeps outlives
 * that instance.
 */
package ru.tallefen.maidan.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.tallefen.maidan.levels.GlobConst;

@RunWith(RobolectricTestRunner.class)
public class GamePreferencesTest {

    /** The app's context with another raw releasetype. */
    private static Context releasedAs(final String properties) {
        final Context app = RuntimeEnvironment.getApplication();
        // Every raw resource id yields the given properties text, so whichever raw file
        // GamePreferences opens it reads these bytes; a fresh stream is built on each call.
        final Resources resources = new Resources(app.getAssets(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return new ByteArrayInputStream(properties.getBytes());
            }
        };
        // Only getResources is replaced and everything else goes to the real application context,
        // so state kept through it carries from one GamePreferences to the next, as the last check
        // needs.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    @Test
    public void aMissingModeCountsAsFreeAndAnyOtherModeHidesTheAds() {
        // No mode key at all: the ads show, as for a free build.
        new GamePreferences(releasedAs("build=1\n"));
        assertEquals(true, GlobConst.isAdWareShowing);
        // Any mode other than free, here paid, hides the ads.
        new GamePreferences(releasedAs("mode=paid\n"));
        assertEquals(false, GlobConst.isAdWareShowing);
        GamePreferences bought = new GamePreferences(releasedAs("mode=free\n"));
        assertEquals(true, GlobConst.isAdWareShowing);
        bought.removeAdware();
        // A new instance made after removeAdware reads the removal back, so the ads stay hidden
        // even in a free build.
        new GamePreferences(releasedAs("mode=free\n"));
        assertEquals("adware removed", false, GlobConst.isAdWareShowing);
    }
}
