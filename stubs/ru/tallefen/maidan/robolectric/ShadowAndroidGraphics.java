// GPU stand-in for Robolectric, which has no OpenGL ES: answers libGDX's GL ES 2.0 check with yes,
// so that AndroidApplication.initializeForView makes the game view. Nothing is drawn there.
package ru.tallefen.maidan.robolectric;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
