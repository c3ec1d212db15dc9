package ru.tallefen.maidan;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.tallefen.maidan.desktop.DesktopRequestHandler;

/**
 * Runs an application in libGDX's LWJGL3 backend, as the desktop launcher does, and drives it from
 * the test thread: code runs on the GL thread between frames, taps go through the input processor.
 */
public class DesktopHarness {
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    public static Thread appThread;

    /** The launcher's handler, also recording each request. */
    public static class RecordingHandler extends DesktopRequestHandler {
        @Override
        protected void request(String name, Object... args) {
            super.request(name, args);
            StringBuilder line = new StringBuilder(name);
            for (Object arg : args) {
                line.append('|').append(arg);
            }
            requests.add(line.toString());
        }
    }

    public interface GlTask {
        void run() throws Exception;
    }

    public static void start(final ApplicationListener listener) throws Exception {
        appThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
                config.setWindowedMode(1280, 720);
                new Lwjgl3Application(listener, config);
            }
        });
        appThread.setDaemon(true);
        appThread.start();
        while (Gdx.app == null) {
            Thread.sleep(20);
        }
        frames(2);
    }

    public static <T> T onGl(final Callable<T> task) throws Exception {
        final List<T> result = new ArrayList<T>();
        final Throwable[] error = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    result.add(task.call());
                } catch (Throwable t) {
                    error[0] = t;
                } finally {
                    done.countDown();
                }
            }
        });
        if (!done.await(60, TimeUnit.SECONDS)) {
            throw new AssertionError("the GL thread did not run the task");
        }
        if (error[0] instanceof Error) {
            throw (Error) error[0];
        }
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return result.get(0);
    }

    public static void onGl(final GlTask task) throws Exception {
        onGl(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                task.run();
                return null;
            }
        });
    }

    public static void frames(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            onGl(new Callable<Object>() {
                @Override
                public Object call() {
                    return null;
                }
            });
        }
    }

    /** Waits, frame by frame, up to the given seconds for the condition to hold on the GL thread. */
    public static boolean waitFor(Callable<Boolean> condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            if (onGl(condition)) {
                return true;
            }
        }
        return false;
    }

    /** A tap at a screen point (y down), through the current input processor. Call on the GL thread. */
    public static void tap(float x, float y) {
        InputProcessor processor = Gdx.input.getInputProcessor();
        processor.touchDown((int) x, (int) y, 0, 0);
        processor.touchUp((int) x, (int) y, 0, 0);
    }

    /** A tap on the middle of the actor. Call on the GL thread. */
    public static void click(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        actor.getStage().stageToScreenCoordinates(point);
        tap(point.x, point.y);
    }

    /** The button with this text on the stage that takes the input. Call on the GL thread. */
    public static TextButton button(Stage stage, String text) {
        for (Actor actor : stage.getActors()) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(text)) {
                return (TextButton) actor;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Whether the atlas texture behind the button's look has been disposed. Call on the GL thread. */
    public static boolean released(TextButton button) {
        return ((NinePatchDrawable) button.getStyle().up).getPatch().getTexture().getTextureObjectHandle() == 0;
    }
}
