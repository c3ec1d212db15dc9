/*
 * Drives the desktop game through its menus. Each test starts from a fresh splash with the Russian
 * locale and level1 as the reached level, then clicks buttons, taps, or calls screen switches, and
 * checks the screen shown, the music file, the recorded handler requests and that screens left
 * behind release their atlases. Scene and widget access goes through onGl, which runs the lambda
 * on the game's GL thread and returns its value; after a screen switch a couple of frames are
 * awaited before its stage is searched. requests collects each handler call as a pipe-separated
 * string and is cleared after setup.
 */
package ru.tallefen.maidan.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static ru.tallefen.maidan.DesktopHarness.button;
import static ru.tallefen.maidan.DesktopHarness.click;
import static ru.tallefen.maidan.DesktopHarness.frames;
import static ru.tallefen.maidan.DesktopHarness.onGl;
import static ru.tallefen.maidan.DesktopHarness.released;
import static ru.tallefen.maidan.DesktopHarness.requests;
import static ru.tallefen.maidan.DesktopHarness.tap;
import static ru.tallefen.maidan.DesktopHarness.waitFor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import ru.tallefen.maidan.DesktopHarness;
import ru.tallefen.maidan.Localization;
import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.Textures;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.Level;
import ru.tallefen.maidan.listeners.ChooseLevelGestureListener;
import ru.tallefen.maidan.model.AnemySniperFellowModel;
import ru.tallefen.maidan.model.FellowModel;
import ru.tallefen.maidan.model.FellowState;
import ru.tallefen.maidan.music.CoreMidiPlayer;
import ru.tallefen.maidan.ui.LoadingPanel;

/** The game's menus and screens, run in the LWJGL3 backend the way the desktop launcher runs them. */
public class GameDesktopTest {

    /**
     * One MaidanGame, with a handler that records its requests, is started once for the whole
     * class; the tests then switch its screens instead of starting a new game.
     */
    @BeforeClass
    public static void startGame() throws Exception {
        DesktopHarness.start(new MaidanGame(new DesktopHarness.RecordingHandler()));
    }

    /**
     * Locale and reached level are static and some tests change them, so both are reset before
     * every test, and the splash is rebuilt so each test sees its own screen.
     */
    @Before
    public void showSplash() throws Exception {
        GlobConst.locale = "ru";
        Level.currentMaxLevel = Level.level1;
        onGl(() -> MaidanGame.game.setSplashScreen());
        frames(2);
        requests.clear();
    }

    /**
     * Only valid while the splash is the current screen; the cast fails otherwise.
     */
    private static SplashMaidanScreen splash() {
        return (SplashMaidanScreen) MaidanGame.game.getScreen();
    }

    /**
     * The current screen's stage, reached through the input processor it installed; the cast
     * assumes that processor is a Stage.
     */
    private static Stage inputStage() {
        return (Stage) Gdx.input.getInputProcessor();
    }

    @Test
    public void splashShowsTheSquareItsPeopleTheCameraPathTheStartPanelAndTheIntro() throws Exception {
        SplashMaidanScreen splash = onGl(() -> splash());
        assertEquals(Localization.start.text(), onGl(() -> splash.startPanel.startBut.getText().toString()));
        assertEquals("maidan_intro.ogg", onGl(() -> MaidanGame.game.midiPlayer.getFile().name()));
        // 15 riot police and 10 Berkut, up to 12 snipers, the sky and the square.
        int entities = onGl(() -> splash.world.entities.size);
        assertTrue(entities > 27 && entities <= 39);
        // Copied, because the camera keeps moving its own position vector.
        Vector3 cameraBefore = onGl(() -> splash.camera.position.cpy());
        // Waits up to 5 s for any enemy sniper to leave Relax.
        assertTrue("the snipers run their cycle", waitFor(() -> {
            for (FellowModel fellow : splash.fellowModelList) {
                if (fellow instanceof AnemySniperFellowModel && fellow.state != FellowState.Relax) {
                    return true;
                }
            }
            return false;
        }, 5));
        // Five more frames give the camera time to move before its position is compared with the
        // copy.
        frames(5);
        assertFalse("the camera flies its path", cameraBefore.equals(onGl(() -> splash.camera.position)));
    }

    @Test
    public void difficultyButtonCyclesAndRelabelsItself() throws Exception {
        // Hardness is static, so it is brought back to Easy and the splash rebuilt, and the
        // button's first label is then the one for Easy.
        while (Level.getCurrentLevelHardness() != ru.tallefen.maidan.levels.LevelHardness.Easy) {
            Level.setNextCurrentLevelHardness();
        }
        onGl(() -> MaidanGame.game.setSplashScreen());
        // The Russian labels expected after each click, in the order Medium, Hard, Easy that the
        // hardness cycle follows.
        String[] labels = {"Средний", "Сложный", "Легкий"};
        for (String label : labels) {
            // splash() is read again on each click, so the button of the current splash is
            // clicked.
            onGl(() -> click(splash().startPanel.levelBut));
            assertEquals(label, onGl(() -> splash().startPanel.levelBut.getText().toString()));
        }
    }

    @Test
    public void helpAndInfoShowTheirTextWithMusicAndReturnToAFreshSplash() throws Exception {
        // The first splash is kept to check that returning builds a new one and releases this
        // one's atlas.
        SplashMaidanScreen first = onGl(() -> splash());
        onGl(() -> click(splash().startPanel.helpBut));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof HelpScreen));
        assertEquals("bestenemy.mid", onGl(() -> MaidanGame.game.midiPlayer.getFile().name()));
        // Opening help is tracked as the gameplay event gotoHelpScreen with no label and value 0.
        assertTrue(requests.contains("trackEvent|gameplay|gotoHelpScreen||0"));
        frames(2);
        // The help screen's return button is kept after leaving it, so its atlas can be checked
        // once another help screen exists.
        TextButton helpReturn = onGl(() -> button(inputStage(), Localization.Return.text()));
        onGl(() -> click(helpReturn));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof SplashMaidanScreen));
        assertNotSame(first, onGl(() -> splash()));
        assertTrue("the left splash's atlas is released", onGl(() -> released(first.startPanel.startBut)));

        onGl(() -> click(splash().startPanel.infoBut));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof InfoScreen));
        assertEquals("bestenemy.mid", onGl(() -> MaidanGame.game.midiPlayer.getFile().name()));
        frames(2);
        onGl(() -> click(button(inputStage(), Localization.Return.text())));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof SplashMaidanScreen));
        // helpReturn belongs to the first help screen; its release is checked only after a second
        // help screen has been built here.
        onGl(() -> MaidanGame.game.setHelpScreen());
        assertTrue("the next help releases the last one's atlas", onGl(() -> released(helpReturn)));
    }

    @Test
    public void aboutSendsALongerTextOnceAndGoesBack() throws Exception {
        onGl(() -> click(splash().startPanel.questionBut));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof AboutScreen));
        frames(2);
        // Finds the about screen's TextArea among the stage's top-level actors; if none is there
        // the lambda gives null and setText below fails.
        TextArea textArea = onGl(() -> {
            for (Actor actor : inputStage().getActors()) {
                if (actor instanceof TextArea) {
                    return (TextArea) actor;
                }
            }
            return null;
        });
        // A two-character text must not be sent: the button labelled @ records nothing for it.
        onGl(() -> textArea.setText("ok"));
        onGl(() -> click(button(inputStage(), "@")));
        assertTrue("two characters are not sent", requests.isEmpty());
        // more snipers is long enough and is sent as an about/user message event.
        onGl(() -> textArea.setText("more snipers"));
        onGl(() -> click(button(inputStage(), "@")));
        // A second text after one was sent records nothing, so the list below holds one event
        // only.
        onGl(() -> textArea.setText("again"));
        onGl(() -> click(button(inputStage(), "@")));
        assertEquals("[trackEvent|about|user message|more snipers|0]", requests.toString());
        // The button with an empty label leads back to the splash.
        onGl(() -> click(button(inputStage(), "")));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof SplashMaidanScreen));
    }

    @Test
    public void chooseLevelOpensAnOpenLevelRefusesAClosedOneAndMovesTheCamera() throws Exception {
        onGl(() -> MaidanGame.game.setChooseLevelGameScreen());
        frames(2);
        ChooseLevelScreen map = onGl(() -> (ChooseLevelScreen) MaidanGame.game.getScreen());
        // With level1 reached, the first level box is drawn green.
        assertEquals(Color.GREEN, onGl(() -> ((ColorAttribute) map.levelInstances.first().materials.first()
                .get(ColorAttribute.Diffuse)).color));

        // phi and radius are static fields of the gesture listener, read before and after the
        // gestures.
        float phi = ChooseLevelGestureListener.phi;
        float radius = ChooseLevelGestureListener.radius;
        // A one-pointer drag from x 600 to 700 pans; then pointers 0 and 1 go down 200 apart and
        // pointer 1 moves from 700 to 600, narrowing the gap to 100, which is a pinch.
        onGl(() -> {
            Gdx.input.getInputProcessor().touchDown(600, 300, 0, 0);
            Gdx.input.getInputProcessor().touchDragged(700, 300, 0);
            Gdx.input.getInputProcessor().touchUp(700, 300, 0, 0);
            Gdx.input.getInputProcessor().touchDown(500, 300, 0, 0);
            Gdx.input.getInputProcessor().touchDown(700, 300, 1, 0);
            Gdx.input.getInputProcessor().touchDragged(600, 300, 1);
            Gdx.input.getInputProcessor().touchUp(600, 300, 1, 0);
            Gdx.input.getInputProcessor().touchUp(500, 300, 0, 0);
        });
        assertTrue("pan turns the camera", ChooseLevelGestureListener.phi != phi);
        assertTrue("a pinch moves the camera back", ChooseLevelGestureListener.radius != radius);

        // With only splash reached, level1 is closed, and the map is rebuilt to show that.
        Level.currentMaxLevel = Level.splash;
        onGl(() -> MaidanGame.game.setChooseLevelGameScreen());
        frames(2);
        // Sums the meshes of every model held by map, the screen read at the start of the test,
        // then measures how far libGDX's managed mesh count drops across its dispose; the drop
        // must cover at least that sum.
        int[] meshes = onGl(() -> {
            int models = 0;
            for (ModelInstance instance : map.instances) {
                models += instance.model.meshes.size;
            }
            for (ModelInstance instance : map.levelInstances) {
                models += instance.model.meshes.size;
            }
            int before = managedMeshes();
            map.dispose();
            return new int[] {models, before - managedMeshes()};
        });
        assertTrue("dispose releases the sky, the map and the boxes", meshes[1] >= meshes[0]);
        onGl(() -> tapOnLevelBox());
        // A closed level answers a tap with this handler message and the map stays shown.
        assertTrue(requests.contains("showMessage|Can't open. It's so far."));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof ChooseLevelScreen));

        // With level1 reached again, the same tap opens the level in the main screen.
        Level.currentMaxLevel = Level.level1;
        onGl(() -> MaidanGame.game.setChooseLevelGameScreen());
        frames(2);
        onGl(() -> tapOnLevelBox());
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof MainMaidanScreen));
        assertEquals(Level.level1, MainMaidanScreen.level);
    }

    /**
     * The status text holds one count per running application, so removing every non-digit leaves
     * the count while a single application runs.
     */
    private static int managedMeshes() {
        return Integer.parseInt(Mesh.getManagedStatus().replaceAll("\\D", ""));
    }

    /**
     * Projects level1's box position through the map's private cam, read by reflection, and taps
     * there; y is flipped because project counts from the bottom and touch input from the top.
     */
    private static void tapOnLevelBox() throws Exception {
        ChooseLevelScreen map = (ChooseLevelScreen) MaidanGame.game.getScreen();
        java.lang.reflect.Field field = ChooseLevelScreen.class.getDeclaredField("cam");
        field.setAccessible(true);
        com.badlogic.gdx.graphics.Camera cam = (com.badlogic.gdx.graphics.Camera) field.get(map);
        Vector3 box = cam.project(Level.level1.getLevelBoxOnMapPosition());
        tap(box.x, Gdx.graphics.getHeight() - box.y);
    }

    @Test
    public void theEndTracksItsReturnAndGoesToTheSplash() throws Exception {
        onGl(() -> MaidanGame.game.setTheEndScreen());
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof TheEndScreen));
        frames(2);
        onGl(() -> click(button(inputStage(), Localization.Return.text())));
        // The return is tracked as the gameplay event theEndAndRet before the splash is shown.
        assertTrue(requests.contains("trackEvent|gameplay|theEndAndRet||0"));
        assertTrue(onGl(() -> MaidanGame.game.getScreen() instanceof SplashMaidanScreen));
    }

    @Test
    public void loadingPanelShowsUntilStopped() throws Exception {
        Stage stage = onGl(() -> splash().staticStage);
        // A LoadingPanel built on the splash's static stage adds a LOADING... label at once.
        LoadingPanel panel = onGl(() -> new LoadingPanel(stage));
        assertTrue(onGl(() -> {
            for (Actor actor : stage.getActors()) {
                if (actor instanceof Label && ((Label) actor).getText().toString().equals("LOADING...")) {
                    return true;
                }
            }
            return false;
        }));
        // The panel's private atlas is read by reflection before stop so its texture can be
        // checked afterwards.
        java.lang.reflect.Field field = LoadingPanel.class.getDeclaredField("atlas");
        field.setAccessible(true);
        Texture atlas = ((TextureAtlas) field.get(panel)).getTextures().first();
        onGl(() -> panel.stop());
        // After stop the stage holds no actors.
        assertEquals(0, (int) onGl(() -> stage.getActors().size));
        // A deleted libGDX texture reads 0 as its GL handle, which is how the release is seen.
        assertEquals("stop releases the atlas", 0, (int) onGl(() -> atlas.getTextureObjectHandle()));
    }

    @Test
    public void fontsHoldEveryCharacterOfEveryLabel() throws Exception {
        // Every character except line breaks, of every localized text in each of the three
        // locales, must be in both fonts; a failure names the label and the character, and the
        // last locale set stays until the next test resets it to ru.
        BitmapFont comic = onGl(() -> Textures.getFontComic());
        BitmapFont arial = onGl(() -> Textures.getFontArial());
        for (String language : new String[] {"en", "ru", "ua"}) {
            GlobConst.locale = language;
            for (Localization label : Localization.values()) {
                for (char c : label.text().toCharArray()) {
                    if (c != '\n') {
                        assertTrue(label + " " + c, comic.getData().hasGlyph(c) && arial.getData().hasGlyph(c));
                    }
                }
            }
        }
    }

    @Test
    public void coreMidiPlayerSendsMidiToTheSequencerAndOtherFilesToMusic() throws Exception {
        // The five game tunes in .mid must each play on the sequencer; an .ogg opened after them
        // leaves isPlaying false though getFile still names it.
        CoreMidiPlayer player = onGl(() -> new CoreMidiPlayer());
        String[] midi = {"lube_atas", "alaska", "m_pogona", "oldhit_boy", "bestenemy"};
        for (String name : midi) {
            onGl(() -> {
                player.open("data/sounds/" + name + ".mid");
                player.play();
            });
            assertTrue(name, onGl(() -> player.isPlaying()));
        }
        onGl(() -> {
            player.open("data/sounds/maidan_end.ogg");
            player.play();
        });
        assertFalse("an Ogg file does not go to the sequencer", onGl(() -> player.isPlaying()));
        assertEquals("maidan_end.ogg", player.getFile().name());
        // A copy of alaska under an absolute temporary path with the .midi extension checks that
        // this extension also goes to the sequencer; the file is removed when the JVM exits.
        java.io.File midiFile = java.io.File.createTempFile("alaska", ".midi");
        midiFile.deleteOnExit();
        java.nio.file.Files.copy(Gdx.files.internal("data/sounds/alaska.mid").read(), midiFile.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        onGl(() -> {
            player.open(midiFile.getPath());
            player.play();
        });
        assertTrue("a .midi file plays on the sequencer it was opened in", onGl(() -> player.isPlaying()));
        // The looping flag is toggled and read outside onGl.
        player.setLooping(true);
        assertTrue(player.isLooping());
        player.setLooping(false);
        assertFalse(player.isLooping());
        // stop comes before release, both on the GL thread.
        onGl(() -> {
            player.stop();
            player.release();
        });
    }
}
