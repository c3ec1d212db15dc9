/*
 * Starts the real game on the desktop harness, opens level 1 and clicks the in-game X button. The
 * test then checks that the music stopped within the same GL call, that the application thread
 * ends within 20 seconds, and that onExit is the only handler request recorded after the level
 * opened.
 */
package ru.tallefen.maidan.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static ru.tallefen.maidan.DesktopHarness.button;
import static ru.tallefen.maidan.DesktopHarness.click;
import static ru.tallefen.maidan.DesktopHarness.frames;
import static ru.tallefen.maidan.DesktopHarness.onGl;
import static ru.tallefen.maidan.DesktopHarness.requests;

import org.junit.Test;

import ru.tallefen.maidan.DesktopHarness;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.levels.Level;

public class ExitButtonDesktopTest {

    @Test
    public void xCallsOnExitStopsTheMusicAndExits() throws Exception {
        DesktopHarness.start(new MaidanGame(new DesktopHarness.RecordingHandler()));
        onGl(() -> MaidanGame.game.setMainGameScreen(Level.level1));
        frames(2);
        // Requests made while the level opened are dropped so only the click's requests are
        // compared.
        requests.clear();
        assertFalse("the music stopped", onGl(() -> {
            // The click and the isPlaying read share one GL call, so the music is checked before
            // the application can shut down.
            click(button(MaidanGame.game.getMainScreen().staticStage, "X"));
            return MaidanGame.game.midiPlayer.isPlaying();
        }));
        // Waits at most 20 s for the application thread to finish after the exit.
        DesktopHarness.appThread.join(20000);
        assertFalse("the application has ended", DesktopHarness.appThread.isAlive());
        assertEquals("[onExit]", requests.toString());
    }
}
