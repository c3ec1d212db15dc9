/*
 * Keeps two settings in the private SharedPreferences file prefs_stars: whether ads were bought
 * off, and the value of the static Level.currentMaxLevel. Construction loads both, then derives
 * GlobConst.isAdWareShowing from the raw releasetype properties. The ad flag therefore reflects
 * the stored choice only as of construction.
 */
package ru.tallefen.maidan.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ru.tallefen.maidan.R;
import ru.tallefen.maidan.levels.GlobConst;
import ru.tallefen.maidan.levels.Level;

public class GamePreferences {
    private Context context;

    public GamePreferences(Context context) {
        this.context = context;
        // restorePreferences must run first, because fillGlobConst reads the isAdwareRemoved value
        // it loads.
        restorePreferences();
        fillGlobConst(context);
    }

    private void fillGlobConst(Context context) {
        Resources resources = context.getResources();
        try {
            InputStream releaseStream = resources.openRawResource(R.raw.releasetype);
            Properties releaseProperties = new Properties();
            releaseProperties.load(releaseStream);
            System.out.println("The properties are now loaded");
            System.out.println("properties: " + releaseProperties);

            // A missing mode key counts as free. For example, mode=free with no purchase gives
            // isAdWareShowing true, while a bought removal or any other mode gives false. If the
            // resource cannot be read, GlobConst is left as it was.
            boolean isItFree = releaseProperties.getProperty("mode", "free").equals("free");
            GlobConst.isAdWareShowing =  isItFree && !isAdwareRemoved;
        } catch (Resources.NotFoundException e) {
            System.err.println("Did not find raw resource: " + e);
        } catch (IOException e) {
            System.err.println("Failed to open microlog property file");
        }
    }

    private static final String PREFS_NAME = "prefs_stars";
    private boolean isAdwareRemoved = false;

    public void restorePreferences() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        isAdwareRemoved = settings.getBoolean("isAdwareRemoved", false);
        // maxLevel holds the string form of a Level, read back with Level.valueOf; level1 is the
        // default on a first run.
        Level.currentMaxLevel = Level.valueOf(settings.getString("maxLevel", "" + Level.level1));
    }

    public void savePreferences() {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isAdwareRemoved", isAdwareRemoved);
        editor.putString("maxLevel", "" + Level.currentMaxLevel);
        // Commit the edits!
        editor.commit();
    }

    public void removeAdware() {
        // Saves straight away so the purchase persists even if the app stops before onStop;
        // GlobConst is not updated here.
        isAdwareRemoved = true;
        savePreferences();
    }



}
