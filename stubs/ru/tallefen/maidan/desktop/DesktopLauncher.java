// Desktop start, standing in for the Android device that hosts the game: runs MaidanGame in
// libGDX's LWJGL3 backend (or, given the argument "mesh", the MeshShapeTest demo).
package ru.tallefen.maidan.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import ru.tallefen.maidan.MaidanGame;
import ru.tallefen.maidan.MeshShapeTest;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("MaidanGame");
        config.setWindowedMode(1280, 720);
        if (args.length > 0 && args[0].equals("mesh")) {
            new Lwjgl3Application(new MeshShapeTest(), config);
        } else {
            new Lwjgl3Application(new MaidanGame(new DesktopRequestHandler()), config);
        }
    }
}
