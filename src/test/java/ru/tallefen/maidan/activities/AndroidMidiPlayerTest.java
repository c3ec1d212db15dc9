/*
 * Runs the Android MIDI player through its whole life under Robolectric: it opens a game sound,
 * plays, pauses, stops, plays again, turns looping off and releases, checking isPlaying and
 * isLooping after each step.
 */
package ru.tallefen.maidan.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AndroidMidiPlayerTest {

    @Test
    public void playsPausesStopsLoopsAndReleasesAGameAsset() {
        // Every data source is reported as 2000 ms long with no preparation delay, so the shadow
        // player can open the asset and reach the playing state.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        AndroidMidiPlayer player = new AndroidMidiPlayer(RuntimeEnvironment.getApplication());
        // Looping is set before any file is opened, and the check after open shows the flag
        // survives opening.
        player.setLooping(true);
        player.open("data/sounds/bestenemy.mid");
        assertTrue(player.isLooping());
        player.play();
        assertTrue(player.isPlaying());
        player.pause();
        assertFalse(player.isPlaying());
        player.play();
        player.stop();
        assertFalse(player.isPlaying());
        player.play();
        assertTrue("a stopped file plays again", player.isPlaying());
        player.setLooping(false);
        assertFalse(player.isLooping());
        // After release the player must answer isPlaying with false rather than throw.
        player.release();
        assertFalse(player.isPlaying());
    }
}
