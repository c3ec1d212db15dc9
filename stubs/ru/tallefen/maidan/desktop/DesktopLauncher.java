// Desktop start, standing in for the Android device that hosts the game: runs MaidanGame in
// libGDX's LWJGL3 backend (or, given the argument "mesh", the MeshShapeTest demo). The program
// ends when the application does.
package ru.tallefen.maidan.desktop;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.input.GestureDetector;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.MeshShapeTest;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MaidanGame");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(listener(args), config);
        // The application has ended; as Android ends the activity's process, so ends this one
        // (the music's sequencer thread would keep it alive).
        System.exit(0);
    }

    public static ApplicationListener listener(String[] args) {
        if (args.length > 0 && args[0].equals("mesh")) {
            // The demo's host hands it the gestures; the game's screens take theirs themselves.
            return new MeshShapeTest() {
                @Override
                public void create() {
                    super.create();
                    Gdx.input.setInputProcessor(new GestureDetector(this));
                }
            };
        }
        return new MaidanGame(new DesktopRequestHandler());
    }
}
