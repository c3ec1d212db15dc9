/*
 * Starts the game in the desktop harness, calls onErrorExit on the GL thread, and checks two
 * things: that the application thread ends, and that the recorded requests are one tracking event
 * followed by one message.
 */
package ru.tallefen.maidan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.tallefen.maidan.DesktopHarness.onGl;
import static ru.tallefen.maidan.DesktopHarness.requests;

import org.junit.Test;

public class ErrorExitDesktopTest {

    @Test
    public void onErrorExitTracksTheErrorShowsTheMessageAndExits() throws Exception {
        DesktopHarness.start(new MaidanGame(new DesktopHarness.RecordingHandler()));
        // Drops the requests made during startup, so only those from onErrorExit are compared.
        requests.clear();
        onGl(() -> MaidanGame.game.onErrorExit("no GL"));
        DesktopHarness.appThread.join(20000);
        assertFalse("the application has ended", DesktopHarness.appThread.isAlive());
        assertEquals("[trackEvent|error|onErrorExit|no GL|100, showMessage|"
                + MaidanGame.SORRY_THIS_APPLICATION_CAN_T_WORK_ON_YOUR_DEVICE + "]", requests.toString());
    }
}
